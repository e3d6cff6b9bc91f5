package app.screen;

import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import game.Session;
import ui.ScreenManager;
import ui.TextBox;

public final class LostScreen extends BaseScreen {

    private TextBox message;

    public LostScreen() {
        fullScreen = true;
        scrollable = true;

        setTitle(Game.texts.getText(OptionsScreen.language, "TID_RESULT_LOST"));
        setSoftKeys(Images.ok, Images.okSelected,
                Images.cancel, Images.cancelSelected);

        message = new TextBox(true, 0, Game.screenHeight / 2 - (Game.font.getHeight() << 1),
                Game.screenWidth, Game.font.getHeight() << 2);
        message.setText(Game.texts.getText(OptionsScreen.language, "TID_REPEAT_MISSION"));

        Game.state = 3;
    }

    public final void layoutContent() {
        int contentWidth = width;
        contentTop = 0;
        contentBottom = height;
    }

    public final void update(float dt) {
        super.update(dt);
        message.update(dt);
    }

    public final void paintContent() {
        message.paint();
    }

    public final boolean onCancel() {
        Game.unloadLevel();
        ScreenManager.setCurrent(new LevelSelectScreen(Session.world));
        return true;
    }

    public final boolean onOk() {
        ScreenManager.setCurrent(new LevelLoadScreen());
        return true;
    }

    public final boolean onSelect() {
        return onOk();
    }
}
