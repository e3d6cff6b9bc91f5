/*
 * Help submenu for game modes with two entries, single race and career. Each opens a DialogScreen
 * with this screen as parent, titled with the entry and filled with its help text split on "+". A
 * released command chooses entry id - 1000, and the right soft key returns to HelpMenuScreen.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class HelpModesScreen extends MenuScreen {

    public HelpModesScreen() {
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_SINGLE_RACE"));
        addItem(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_CAREER"));

        setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        // The title is set only in appState 3. Otherwise setTitle is never called here.
        if (GameState.appState == 3) {
            setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_HELP"));
        }
    }

    public void resetCommands() {
        super.resetCommands();

        selectedItem = 0;
    }

    /**
     * Left and right call these; up and down move the selection. Left opens OptionsScreen, and
     * right opens CreditsScreen with this screen as its parent.
     */
    public boolean onLeftKey() {
        Screen.setCurrent(new OptionsScreen());
        return true;
    }

    public boolean onRightKey() {
        Screen.setCurrent(new CreditsScreen(false, 2, true, this));
        return true;
    }

    public void onItemMoved(int oldIndex, int newIndex) {
    }

    public void onItemChosen(int index) {
        // Same margins as HintPopupScreen: MARGIN_X on both sides, from MENU_TOP, MENU_HEIGHT
        // tall.
        DialogScreen dialog = new DialogScreen(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, true, this);

        String bodyText = "";
        // Index 0 is single race and 1 is career. Any other index yields an untitled dialog with
        // an empty body.
        switch (index) {
            case 0:
                dialog.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_SINGLE_RACE"));
                break;

            case 1:
                dialog.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "HELP_MENU_CAREER"));
                break;

            default:
        }

        switch (index) {
            case 0:
                bodyText = GameState.texts.findString(OptionsScreen.languageIndex, "HELP_SINGLE_RACE");
                break;

            case 1:
                bodyText = GameState.texts.findString(OptionsScreen.languageIndex, "HELP_CAREER");
                break;

            default:
        }

        dialog.setSoftKeys(null, null, Assets.back, Assets.backSelected);
        dialog.layoutContent();
        dialog.setItems(bodyText, "+");

        Screen.setCurrent(dialog);
    }

    public boolean selectCommand(int commandId, boolean pressed) {
        if (!pressed) {
            // Releasing command 1001 opens the career help.
            onItemChosen(commandId - 1000);
            return true;
        }

        return super.selectCommand(commandId, pressed);
    }

    public boolean onRightSoftKey() {
        Screen.setCurrent(new HelpMenuScreen());
        return true;
    }

    public boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }
}
