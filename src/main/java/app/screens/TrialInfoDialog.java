/*
 * Explains the trial, appending the remaining demo allowances to its text when they apply. OK
 * consumes the key and leaves the dialog open; Back returns to MainMenu.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class TrialInfoDialog extends DialogScreen {
	public TrialInfoDialog() {
		super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP,
				GameState.screenWidth - (ScreenLayout.MARGIN_X * 2),
				ScreenLayout.MENU_HEIGHT, false);
		layoutContent();
		setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_TRIAL_INFO_HEADER"));
		String body = GameState.texts.findString(OptionsScreen.languageIndex,"ID_TRIAL_INFO_TEXT");

		if (GameState.demoTimerRunning) {
			// Remaining time is held in milliseconds and shown in whole seconds, e.g. 125000
			// becomes "+125 " ahead of the time-limit text; each appended part ends with a
			// remapped "+".
			String s = GameState.font.remapString("+" + (GameState.demoTimeRemaining / 1000) + " ");
					body  += s+ GameState.texts.findString(OptionsScreen.languageIndex, "ID_DEMO_TIME_LIMIT");
					body+=GameState.font.remapString("+");
		}

		if (GameState.demoTimeLimited) {
			String s = GameState.font.remapString("+" + GameState.demoLimitRemaining + " ");			
					body  += s+ GameState.texts.findString(OptionsScreen.languageIndex, "ID_DEMO_LEVEL_LIMIT");
					body+=GameState.font.remapString("+");
		}

		setItemsWithSeparator(body);

		setSoftKeys(Assets.ok, Assets.okSelected, Assets.back,
				Assets.backSelected);
	}

	public boolean onLeftSoftKey() {
		return true;
	}

	public boolean onRightSoftKey() {
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
