package app.screen;

import app.midlet.DialogLayout;
import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import ui.ScreenManager;

public final class ExitMenu extends DialogScreen {

    public ExitMenu() {
        super(DialogLayout.x, DialogLayout.y,
              Game.screenWidth - 2 * DialogLayout.x, DialogLayout.height, false);
        layoutContent();
        setTitle(Game.texts.getText(OptionsScreen.language, "TID_QUIT"));
        setMessage(Game.texts.getText(OptionsScreen.language, "TID_ARE_YOU_SURE"));
        setSoftKeys(Images.ok, Images.okSelected, Images.cancel, Images.cancelSelected);
    }

    public final boolean onCancel() {
        ScreenManager.setCurrent(new MainMenuScreen());
        return true;
    }

    public final boolean onOk() {
        Game.exit();
        return true;
    }
}
