package app.screen;

import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import game.Session;
import ui.ScreenManager;

public final class PauseMenu extends ListMenuScreen {

    public PauseMenu() {
        Session.paused = true;

        addEntry(Game.texts.getText(OptionsScreen.language, "TID_MENU_RESUME"));
        addEntry(Game.texts.getText(OptionsScreen.language, "TID_MENU_RESTART"));

        addEntry(Game.texts.getText(OptionsScreen.language, "TID_SETTINGS"));
        addEntry(Game.texts.getText(OptionsScreen.language, "TID_MAIN_MENU"));

        if (Game.touchScreen)
            setSoftKeys(null, null, null, null);
        else
            setSoftKeys(Images.ok, Images.okSelected, null, null);

        setTitle(Game.texts.getText(OptionsScreen.language, "ID_PAUSE_MENU"));
    }

    public final void onActivate() {
        super.onActivate();
        selectedIndex = 0;
    }

    public final void runMenuAction(int actionCode) {
        switch (actionCode) {
            case 0:
                Session.paused = false;
                ScreenManager.setCurrent(previous);
                break;

            case 1:
                if (previous == null)
                    ScreenManager.setCurrent(new LevelLoadScreen());
                break;

            case 2:
                OptionsScreen optionsMenu = new OptionsScreen();
                ScreenManager.setCurrent(optionsMenu);
                break;

            case 3:
                QuitToMenuMenu exitMenu = new QuitToMenuMenu();
                exitMenu.setPrevious(this);
                ScreenManager.setCurrent(exitMenu);
                break;
        }
    }

    public final boolean onKey(int keyCode, boolean repeat) {
        if (repeat) {
            return super.onKey(keyCode, repeat);
        }

        // menu entries report their index offset by 1000
        int actionCode = keyCode - 1000;
        runMenuAction(actionCode);
        return true;
    }

    public final boolean onOk() {
        runMenuAction(selectedIndex);
        return true;
    }
}
