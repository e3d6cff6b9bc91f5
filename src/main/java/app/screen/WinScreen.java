package app.screen;

import app.midlet.DialogLayout;
import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import gfx.Canvas2;
import gfx.Image;
import gfx.ImageLoader;
import ui.ScreenManager;

public final class WinScreen extends DialogScreen {

    private static Image icon = ImageLoader.load("/menu/a_achive_on.png");

    public WinScreen(boolean allowReturn, int returnState, boolean fullScreen, ScreenManager manager) {
        super(DialogLayout.x, DialogLayout.y + icon.getHeight(),
                Game.screenWidth - 2 * DialogLayout.x, DialogLayout.height - icon.getHeight(), true, 0, false, manager);
        autoClose = false;
        layoutContent();
        setTitle(Game.texts.getText(OptionsScreen.language, "TID_RESULT_WIN"));
        setMessage(Game.texts.getText(OptionsScreen.language, "TID_ENDGAME"));
        setSoftKeys(Images.ok, Images.okSelected, null, null);
    }

    public final void paintBackground() {
        super.paintBackground();
        if (icon != null) {
            Canvas2.drawImage(icon, Game.screenWidth / 2 - icon.getWidth(), 5, 8 | 16);
        }
    }

    public final boolean onOk() {
        Game.returnToMainMenu();
        return true;
    }

    public final boolean onCancel() {
        return false;
    }
}
