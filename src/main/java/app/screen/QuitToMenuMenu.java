package app.screen;

import app.midlet.DialogLayout;
import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import ui.ScreenManager;

public final class QuitToMenuMenu extends DialogScreen {

    public QuitToMenuMenu() {
        super(DialogLayout.x, DialogLayout.y,
              Game.screenWidth - 2 * DialogLayout.x, DialogLayout.height, false);
        layoutContent();
        setTitle(Game.texts.getText(OptionsScreen.language, "TID_QUIT_TO_MAIN_MENU"));
        setMessage(Game.texts.getText(OptionsScreen.language, "TID_ARE_YOU_SURE"));
        setSoftKeys(Images.ok, Images.okSelected, Images.cancel, Images.cancelSelected);
    }

    public final boolean onOk() {
        ScreenManager.setCurrent((ScreenManager) null);
        Game.state = 3;
        Game.unloadLevel();
        Game.returnToMainMenu();
        return true;
    }
}
