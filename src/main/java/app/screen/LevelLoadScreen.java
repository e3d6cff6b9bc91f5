/*
 * Loading screen shown before a level. It stops the music and draws a row of six balls over a
 * loading bar, greying them one by one, then loads the map. paintContent counts introTimer up to
 * 50 and sets appState to 3. tick turns that count into ball progress and, at 50, loads, prepares
 * and releases the map, sets appState to 4 and clears the current screen. Progress therefore
 * follows painted frames, not elapsed time.
 */
package app.screen;

import java.util.Random;
import java.util.Vector;

public final class LevelLoadScreen extends app.screens.OverlayScreen {
    private int introTimer;
    private int lineCount;
    private int tileWidth;
    private int stepFrames;
    private int visibleItemCount;
    private Vector lines;
    private int startX;
    private int baseY;
    private int lineHeight;

    static {
        new Random();
    }

    public LevelLoadScreen() {
        introTimer = 0;
        lineCount = 0;
        tileWidth = 0;
        stepFrames = 0;
        visibleItemCount = 0;
        startX = 0;
        baseY = 0;
        lineHeight = app.graphics.GameState.getFont(0).getLineHeight();
        lines = new Vector();
        showFrame = false;
        showHint = false;

        app.graphics.GameState.music.stopMusic();
        // Centres the six-ball row: half the screen width minus three ball widths, so a 240-wide
        // screen with 20-pixel balls gives 120 - 60 = 60.
        startX = app.graphics.GameState.screenWidth / 2 - platform.Assets.rollBalls[0].getWidth() * 3;
        // The row sits two ball heights above the bottom edge.
        baseY = app.graphics.GameState.screenHeight - (platform.Assets.rollBalls[0].getHeight() << 1);
        Math.abs(app.graphics.GameState.random.nextInt());

        String text = "";
        lines = app.graphics.RenderUtils.splitAndWrap(text, "+", app.graphics.GameState.screenWidth, 0);
        stepFrames = 8;
        tileWidth = platform.Assets.rollBalls[0].getWidth();
    }

    public final void layout() {
    }

    public final void paintBackground() {
        super.paintBackground();
    }

    public final void paintContent() {
        app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.loadingBarBackground, app.graphics.GameState.screenWidth / 2, baseY, 3);

        for (int i = 0; i < 6; i++) {
            app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.rollBalls[0], startX + tileWidth * i, baseY, 6);
        }
        // Grey balls are drawn over the first visibleItemCount coloured ones.
        for (int i = 0; i < visibleItemCount; i++) {
            app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.greyRollBalls[0], startX + tileWidth * i, baseY, 6);
        }

        int lineCountTotal = lines.size();
        // Starting half the block's total height above the middle centres the lines vertically.
        int y = app.graphics.GameState.screenHeight / 2 - lineCountTotal * lineHeight / 2;

        for (int j = 0; j < lineCountTotal; j++) {
            app.graphics.RenderUtils.drawText((String) lines.elementAt(j), app.graphics.GameState.screenWidth / 2, y, 17, 0);
            y += lineHeight;
        }

        if (introTimer < 50) {
            introTimer++;
        }

        app.graphics.GameState.appState = 3;
    }

    public final void tick(float deltaTime) {
        // Light up one more ball every stepFrames frames
        for (int i = 1; i <= 6; i++) {
            // With stepFrames 8, counts of 8, 16, ... 48 set visibleItemCount to 1 through 6.
            // Between those values it keeps the last one.
            if (introTimer == stepFrames * i) {
                visibleItemCount = i;
            }
        }

        if (introTimer >= 50) {
            String mapName = "/map_1_1.lrs";
            if (game.GameController.direction >= 0 || game.GameController.mode == 3) {
                mapName = "/map_1_1.lrs";
            }

            app.graphics.GameState.getPlatform().load(mapName);
            app.graphics.GameState.getPlatform().prepare(mapName);
            app.graphics.GameState.getPlatform().prepare(mapName);
            app.graphics.GameState.getPlatform().prepare(mapName);
            app.graphics.GameState.getPlatform().prepare(mapName);
            app.graphics.GameState.getPlatform().release(mapName);

            app.graphics.GameState.appState = 4;
            app.ui.Screen.setCurrent(null);
        }
    }
}
