package app.screen;

import app.midlet.DialogLayout;
import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import ui.ScreenManager;

public final class CreditsScreen extends DialogScreen {

    public CreditsScreen(boolean allowReturn, int returnState, boolean fullScreen, ScreenManager manager) {
        super(DialogLayout.x, DialogLayout.y,
              Game.screenWidth - 2 * DialogLayout.x, DialogLayout.height, true, 0, false, manager);
        autoClose = false;
        layoutContent();
        setTitle(Game.texts.getText(OptionsScreen.language, "TID_CREDITS"));
        setMessage(Game.texts.getText(OptionsScreen.language, "TID_CREDITS_TEXT"));
        setSoftKeys(null, null, Images.back, Images.backSelected);
    }

    public final boolean onCancel() {
        return previous != null && (closing = true);
    }

    public final boolean onOk() {
        return false;
    }
}
