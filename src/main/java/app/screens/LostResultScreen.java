/*
 * Result screen after a lost level. It shows the lost title and, above the soft keys, a four-line
 * scroll list with the repeat-mission text. The left soft key or select restarts through
 * LevelStartScreen. The right soft key returns to the stage's level select with scene music.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import app.ui.ScrollList;
import game.GameController;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class LostResultScreen extends OverlayScreen {

    private ScrollList messageText;

    public LostResultScreen() {
        showFrame = true;
        showHint = true;

        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_RESULT_LOST"));
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);

        // The list is four font lines tall, placed so its bottom sits two ok-key heights above the
        // screen bottom.
        messageText = new ScrollList(true, 0, GameState.screenHeight - 2 * Assets.ok.getHeight() - GameState.font.getLineHeight() * 4, GameState.screenWidth, GameState.font.getLineHeight() * 4);

        GameState.appState = 3;
        showRepeatMessage();
    }

    public void layoutContent() {
        // The content area is inset by INSET_LEFT/INSET_RIGHT horizontally and INSET_TOP/INSET_BOTTOM
        // vertically.
        scrollX = ScreenLayout.INSET_LEFT;
        baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
        scrollY = ScreenLayout.INSET_TOP;
        contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
    }

    private void showRepeatMessage() {
        messageText.setText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_REPEAT_MISSION"));
    }

    public void tick(float deltaSeconds) {
        super.tick(deltaSeconds);

        // Updated every tick so the list can scroll its text.
        messageText.update(deltaSeconds);
    }

    public void paintContent() {
        messageText.draw();
    }

    public boolean onRightSoftKey() {
        GameState.playSceneMusic();
        Screen.setCurrent(new LevelSelectScreen(GameController.stage));
        return true;
    }

    public boolean onLeftSoftKey() {
        // Restarting builds a fresh LevelStartScreen, which stops music and reloads the map.
        Screen.setCurrent(new LevelStartScreen());
        return true;
    }

    public boolean onSelectKey() {
        return onLeftSoftKey();
    }
}
