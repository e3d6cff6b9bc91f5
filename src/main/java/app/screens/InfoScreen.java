/*
 * Dialog that spans the screen width inside the menu margins and shows a localised info title and
 * message with a single OK soft key. Pressing that key sets finished only when the dialog has a
 * parent screen.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class InfoScreen extends DialogScreen {

	public InfoScreen(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent) {
		super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2*ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, scrollable, fontIndex, fixedPosition, parent);
		layoutContent();
		setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_INFO"));
		setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "ID_STRING_EXISTS"));
		setSoftKeys(Assets.ok, Assets.okSelected, null, null);
	}

	/**
	 * With no parent this returns false, so the key is left unhandled and the dialog stays up.
	 */
	public boolean onLeftSoftKey() {
		if (parent != null) {
			finished = true;
			return true;
		} else {
			return false;
		}
	}

	public boolean onRightSoftKey() {
		return false;
	}
}
