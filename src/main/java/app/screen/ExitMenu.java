/*
 * Quit confirmation dialog. The left soft key (ok) calls GameState.clearPendingSuspend, and the
 * right soft key (cancel) opens a new main menu.
 */
package app.screen;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public final class ExitMenu extends DialogScreen {

    public ExitMenu() {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP,
              GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_QUIT"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    }

    public final boolean onRightSoftKey() {
        Screen.setCurrent(new MainMenuScreen());
        return true;
    }

    public final boolean onLeftSoftKey() {
        GameState.clearPendingSuspend();
        return true;
    }
}
