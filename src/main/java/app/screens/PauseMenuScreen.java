/*
 * In-game pause menu with four entries: resume, restart, settings and main menu. It sets
 * GameController.paused when built, and only Resume clears it here. Main menu goes through
 * QuitToMenuScreen with this menu as its parent. Released commands choose entry id - 1000, and
 * pressed ones go to the superclass.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import game.GameController;

public class PauseMenuScreen extends MenuScreen {

    public PauseMenuScreen() {
        GameController.paused = true;
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_MENU_RESUME"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_MENU_RESTART"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_SETTINGS"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_MAIN_MENU"));

        // While GameState.paused is set no soft keys are shown. Otherwise only ok is shown.
        if (GameState.paused) {
            setSoftKeys(null, null, null, null);
        } else {
            setSoftKeys(Assets.ok, Assets.okSelected, null, null);
        }

        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_PAUSE_MENU"));
    }

    public void resetCommands() {
        super.resetCommands();

        selectedItem = 0;
    }

    public void onItemMoved(int oldIndex, int newIndex) {
    }

    public void onItemChosen(int index) {
        switch (index) {
            case 0: {
                GameController.paused = false;
                returnToGame();

                break;
            }

            case 1: {

                // Restart works only when this menu has no parent. Otherwise choosing it does
                // nothing.
                if (parent == null) {
                    Screen.setCurrent(new LevelStartScreen());
                }

                break;
            }
            case 2:
                Screen.setCurrent(new OptionsScreen());
                break;

            case 3:
                Screen quitScreen = new QuitToMenuScreen();
                // The quit screen gets this menu as parent so it can come back here.
                quitScreen.setParent(this);
                Screen.setCurrent(quitScreen);
                break;

            default:
                break;
        }
    }

    public boolean selectCommand(int commandId, boolean pressed) {
        if (pressed) {
            return super.selectCommand(commandId, pressed);
        } else {
            // Command 1000 resumes and 1003 opens the quit prompt.
            onItemChosen(commandId - 1000);
            return true;
        }
    }

    public void returnToGame() {
        Screen.setCurrent(parent);
    }

    public boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }
}
