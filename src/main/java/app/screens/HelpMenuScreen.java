/*
 * Top-level help menu with four entries. Entry 2 opens HelpModesScreen. Every other entry opens a
 * DialogScreen, with this screen as its parent, titled with the entry's text and filled with a
 * help body split on "+". A released command chooses entry id - 1000, and the right soft key
 * leaves to PauseMenuScreen or MainMenu depending on appState.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class HelpMenuScreen extends MenuScreen {

    public HelpMenuScreen() {
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_CONTROLS"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "ID_HELP_MENU_HOW_TO_PLAY"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_GAME_MODES"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_ACHIEVEMENTS"));

        setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_HELP"));
        selectedItem = 0;
    }

    public void onItemMoved(int oldIndex, int newIndex) {
    }

    public void onItemChosen(int index) {
        // Indexes follow the addItem order above, so reordering items means updating both
        // switches.
        if (index == 2) {
            Screen.setCurrent(new HelpModesScreen());
        } else {
            DialogScreen dialog = new DialogScreen(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, true, this);

            // An index outside 0, 1 and 3 gets no title and this empty body.
            String bodyText = "";
            switch (index) {
                case 0:
                    dialog.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_CONTROLS"));
                    break;

                case 1:
                    dialog.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_HELP_MENU_HOW_TO_PLAY"));
                    break;

                case 3:
                    dialog.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_ACHIEVEMENTS"));
                    break;

                default:
            }

            switch (index) {
                case 0:
                    // The controls text uses the _TS variant while GameState.paused is set.
                    bodyText = GameState.texts.findString(OptionsScreen.languageIndex, GameState.paused ? "HELP_CONTROLS_TS" : "HELP_CONTROLS");
                    break;

                case 1:
                    bodyText = GameState.texts.findString(OptionsScreen.languageIndex, "HELP_HOW_TO_PLAY");
                    break;

                case 3:
                    bodyText = GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_ACHIEVEMENTS");
                    break;

                default:
            }

            // The dialog offers only back, which returns through the parent passed to its
            // constructor.
            dialog.setSoftKeys(null, null, Assets.back, Assets.backSelected);
            dialog.layoutContent();
            dialog.setItems(bodyText, "+");

            Screen.setCurrent(dialog);
        }
    }

    public void resetCommands() {
        super.resetCommands();

        selectedItem = 0;
    }

    public boolean selectCommand(int commandId, boolean pressed) {
        if (!pressed) {
            // Command ids are item indexes offset by 1000, for example 1003 opens the achievements
            // help.
            onItemChosen(commandId - 1000);
            return true;
        }

        return super.selectCommand(commandId, pressed);
    }

    public boolean onRightSoftKey() {

        // appState 3 is set by result and loading screens, and in that state back leads to the
        // main menu instead of the pause menu.
        if (GameState.appState != 3) {
            Screen.setCurrent(new PauseMenuScreen());
        } else {
            Screen.setCurrent(new MainMenu());
        }

        return true;
    }

    public boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }
}
