/*
 * Asks whether to quit to the main menu. Confirming with the left soft key clears the current
 * screen, sets GameState.appState to 3, restarts the scene music and shows the start screen. The
 * right soft key keeps DialogScreen's handling.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class QuitToMenuScreen extends DialogScreen
{
    public QuitToMenuScreen()
    {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_QUIT_TO_MAIN_MENU"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    }

    public boolean onLeftSoftKey()
    {
        // Clears the current screen before the state change and before the start screen is shown.
        Screen.setCurrent(null);
        GameState.appState = 3;

        GameState.playSceneMusic();
        GameState.showStartScreen();
        return true;
    }

}
