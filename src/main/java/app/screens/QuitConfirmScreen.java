/*
 * Asks the user to confirm quitting. The right soft key returns to MainMenu, and the left one
 * calls GameState.clearPendingSuspend.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class QuitConfirmScreen extends DialogScreen
{
    public QuitConfirmScreen()
    {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_QUIT"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    }

    public boolean onRightSoftKey()
    {
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public boolean onLeftSoftKey()
    {
        // Returns true without opening another screen.
        GameState.clearPendingSuspend();
        return true;
    }

}
