/*
 * Tells the user the trial has ended, with a localised header and text and only an OK key, which
 * leads to FullVersionScreen.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class TrialExpiredDialog extends DialogScreen {

	public TrialExpiredDialog() {
		// The dialog fills the menu area, inset by MARGIN_X on both sides.
		super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP,
				GameState.screenWidth - (ScreenLayout.MARGIN_X * 2),
				ScreenLayout.MENU_HEIGHT, false);
		layoutContent();
		setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_TRIAL_EXPIRED_HEADER"));
		setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex,"ID_TRIAL_EXPIRED_TEXT"));

		setSoftKeys(Assets.ok, Assets.okSelected, null, null);
	}

	public boolean onLeftSoftKey() {
		Screen.setCurrent(new FullVersionScreen());
		return true;
	}
}
