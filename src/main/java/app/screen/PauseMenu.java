/*
 * In-game pause list with resume, restart, settings and main-menu entries. Constructing it sets
 * GameController.paused. An entry is chosen either by releasing a list item, whose id is its index
 * plus 1000, or by the left soft key, which uses selectedItem. Two OptionsScreen classes are
 * involved: the imported app.midlet one is opened as the settings screen, and the fully qualified
 * platform one supplies languageIndex.
 */
package app.screen;

import app.graphics.GameState;
import app.midlet.OptionsScreen;
import app.ui.Screen;
import game.GameController;
import platform.Assets;

public final class PauseMenu extends ListMenuScreen {

    public PauseMenu() {
        GameController.paused = true;

        addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_MENU_RESUME"));
        addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_MENU_RESTART"));

        addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_SETTINGS"));
        addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_MAIN_MENU"));

        // Shows no soft keys at all while GameState.paused is set, and only ok otherwise.
        if (GameState.paused)
            setSoftKeys(null, null, null, null);
        else
            setSoftKeys(Assets.ok, Assets.okSelected, null, null);

        setTitle(GameState.texts.findString(platform.OptionsScreen.languageIndex, "ID_PAUSE_MENU"));
    }

    public final void resetCommands() {
        super.resetCommands();
        // Each command reset puts the highlight back on the first entry, resume.
        selectedItem = 0;
    }

    /**
     * 0 unpauses and returns to the parent. 1 loads the level only when there is no parent, and
     * otherwise does nothing. 2 opens settings. 3 opens the quit confirmation with this menu as
     * its parent.
     */
    public final void onItemChosen(int actionCode) {
        switch (actionCode) {
            case 0:
                GameController.paused = false;
                Screen.setCurrent(parent);
                break;

            case 1:
                if (parent == null)
                    Screen.setCurrent(new LevelLoadScreen());
                break;

            case 2:
                OptionsScreen optionsMenu = new OptionsScreen();
                Screen.setCurrent(optionsMenu);
                break;

            case 3:
                QuitToMenuMenu exitMenu = new QuitToMenuMenu();
                exitMenu.setParent(this);
                Screen.setCurrent(exitMenu);
                break;
        }
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        if (pressed) {
            // Presses go to the base list; only a release picks an entry.
            return super.selectCommand(keyCode, pressed);
        }

        // menu entries report their index offset by 1000
        int actionCode = keyCode - 1000;
        onItemChosen(actionCode);
        return true;
    }

    public final boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }
}
