package app.screen;

import java.util.Random;
import java.util.Vector;

public final class LevelLoadScreen extends BaseScreen {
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
        lineHeight = core.Game.getFont(0).getHeight();
        lines = new Vector();
        showTitle = false;
        showText = false;

        core.Game.sound.closeMidi();
        startX = core.Game.screenWidth / 2 - app.midlet.Images.rollBallGrey[0].getWidth() * 3;
        baseY = core.Game.screenHeight - (app.midlet.Images.rollBallGrey[0].getHeight() << 1);
        Math.abs(core.Game.random.nextInt());

        String text = "";
        lines = core.TextRenderer.wrapText(text, "+", core.Game.screenWidth, 0);
        stepFrames = 8;
        tileWidth = app.midlet.Images.rollBallGrey[0].getWidth();
    }

    public final void refreshLines() {
    }

    public final void drawBackground() {
        super.drawBackground();
    }

    public final void draw() {
        gfx.Canvas2.drawImage(app.midlet.Images.titleBar, core.Game.screenWidth / 2, baseY, 3);

        for (int i = 0; i < 6; i++) {
            gfx.Canvas2.drawImage(app.midlet.Images.rollBallGrey[0], startX + tileWidth * i, baseY, 6);
        }
        for (int i = 0; i < visibleItemCount; i++) {
            gfx.Canvas2.drawImage(app.midlet.Images.rollBall[0], startX + tileWidth * i, baseY, 6);
        }

        int lineCountTotal = lines.size();
        int y = core.Game.screenHeight / 2 - lineCountTotal * lineHeight / 2;

        for (int j = 0; j < lineCountTotal; j++) {
            core.TextRenderer.drawString((String) lines.elementAt(j), core.Game.screenWidth / 2, y, 17, 0);
            y += lineHeight;
        }

        int timer = introTimer;
        if (introTimer < 50) {
            introTimer = timer + 1;
        }

        core.Game.nextScene = 3;
    }

    public final void update(float deltaTime) {
        // Light up one more ball every stepFrames frames
        for (int i = 1; i <= 6; i++) {
            if (introTimer == stepFrames * i) {
                visibleItemCount = i;
            }
        }

        if (introTimer >= 50) {
            String mapName = "/map_1_1.lrs";
            if (game.Game.challenge >= 0 || game.Game.gameMode == 3) {
                mapName = "/map_1_1.lrs";
            }

            core.Game.levelLoader().beginLoading();
            core.Game.levelLoader().load(mapName);
            core.Game.levelLoader().load(mapName);
            core.Game.levelLoader().load(mapName);
            core.Game.levelLoader().load(mapName);
            core.Game.levelLoader().finishLoading();

            core.Game.nextScene = 4;
            ui.ScreenManager.setScreen((ui.ScreenManager) null);
        }
    }
}
