/*
 * Screen shown after a level is lost: a title, a scrolling "repeat mission" message, and ok/cancel
 * soft keys. Ok, and the select key, reload the level through LevelLoadScreen. Cancel restarts the
 * scene music and opens level selection for the current stage.
 */
package app.screen;

import app.graphics.GameState;
import app.screens.OverlayScreen;
import app.ui.Screen;
import app.ui.ScrollList;
import game.GameController;
import platform.Assets;
import platform.OptionsScreen;

public final class LostScreen extends OverlayScreen {

    private ScrollList message;

    public LostScreen() {
        showFrame = true;
        showHint = true;

        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_RESULT_LOST"));
        setSoftKeys(Assets.ok, Assets.okSelected,
                Assets.cancel, Assets.cancelSelected);

        // The message box is four lines high and centred, starting two lines above mid-screen.
        message = new ScrollList(true, 0, GameState.screenHeight / 2 - (GameState.font.getLineHeight() << 1),
                GameState.screenWidth, GameState.font.getLineHeight() << 2);
        message.setText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_REPEAT_MISSION"));

        // The same appState value is set by ResultScreen and QuitToMenuMenu.
        GameState.appState = 3;
    }

    /**
     * Resets the scroll and makes the content as tall as the screen, so the overlay itself does
     * not scroll.
     */
    public final void layoutContent() {
        scrollY = 0;
        contentHeight = height;
    }

    public final void tick(float dt) {
        super.tick(dt);
        // Forwards dt so the message box can scroll.
        message.update(dt);
    }

    public final void paintContent() {
        message.draw();
    }

    public final boolean onRightSoftKey() {
        GameState.playSceneMusic();
        Screen.setCurrent(new LevelSelectScreen(GameController.stage));
        return true;
    }

    public final boolean onLeftSoftKey() {
        Screen.setCurrent(new LevelLoadScreen());
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }
}
