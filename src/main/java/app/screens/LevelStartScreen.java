/*
 * Loading screen shown before a level starts. It stops music and draws a centred loading bar of
 * six balls plus centred wrapped text. paintContent counts painted frames up to 50. tick greys one
 * more ball every 8 frames, and at 50 loads the map file, sets appState 4 and clears the current
 * screen. One static int is saved and loaded around this screen.
 */
package app.screens;

import app.graphics.GameState;
import app.draw.GraphicsUtil;
import app.graphics.RenderUtils;
import app.ui.Screen;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;
import game.GameController;
import platform.Assets;

/**
 * Pre-level loading screen. It fills a row of balls step by step, then loads the map and leaves.
 */
public class LevelStartScreen extends OverlayScreen {
    private final static int MAX_LIGHTS = 4;
    private final static int COUNTDOWN_FRAMES = 10;
    private static final int GRID_SLOTS = 5;
    /**
     * Written and read as a single int by saveState and loadState, which must stay in the same
     * order.
     */
    private static int persistedValue = 0;
    private static Random random = new Random();

    private int frameCounter = 0;

    private int fontIndex = 0;
    protected int itemSpacing = 0;
    protected int stepInterval = 0;
    protected int currentStep = 0;

    protected int originX = 0;
    protected int originY = 0;

    /**
     * Read during field initialisation, where fontIndex is already 0 because it is declared above.
     */
    protected int lineHeight = GameState.getFont(fontIndex).getLineHeight();
    private Vector lines = new Vector();

    public LevelStartScreen() {

        super();

        showFrame = false;
        showHint = false;

        GameState.music.stopMusic();

        // Centres six balls, for example width 240 and ball 20 give 120 - 60 = 60, spanning 60 to
        // 180.
        originX = GameState.screenWidth / 2 - Assets.rollBalls[0].getWidth() * 3;
        originY = GameState.screenHeight - Assets.rollBalls[0].getHeight() * 2;

        int trophyVariant = Math.abs(GameState.random.nextInt()) % 4;

        setText("");

        // At 8 frames per step, the sixth ball greys at frame 48, before loading starts at 50.
        stepInterval = 8;
        itemSpacing = Assets.rollBalls[0].getWidth();

        initLayout();
    }

    public void layout() {

    }

    public void paintBackground() {
        super.paintBackground();

    }

    public void paintForeground() {

    }

    private void initLayout() {
    }

    public static void loadState(DataInputStream inputStream) throws IOException {
        persistedValue = inputStream.readInt();
    }

    public static void saveState(DataOutputStream outputStream) throws IOException {
        outputStream.writeInt(persistedValue);
    }

    public void setWrappedText(String text, String crlfToken) {

        this.lines = RenderUtils.splitAndWrap(text, crlfToken, GameState.screenWidth - 0, fontIndex);
    }

    public void setText(String text) {
        setWrappedText(text, "+");
    }

    @Override
    public void paintContent() {

        int i;

        GraphicsUtil.drawSpriteAt(Assets.loadingBarBackground, GameState.screenWidth / 2, originY, 3);

        for (i = 0; i < (6); i++) {
            GraphicsUtil.drawSpriteAt(Assets.rollBalls[0], originX + (itemSpacing * i), originY, 6);
        }

        // Grey balls are drawn over the first currentStep normal ones.
        for (i = 0; i < currentStep; i++) {
            GraphicsUtil.drawSpriteAt(Assets.greyRollBalls[0], originX + (itemSpacing * i), originY, 6);
        }

        int count = lines.size();
        // Text is centred vertically, for example 2 lines of 16 px on 320 start at y 144.
        int currentY = (GameState.screenHeight / 2) - (count * lineHeight) / 2;

        for (i = 0; i < count; i++) {
            RenderUtils.drawText((String) lines.elementAt(i), GameState.screenWidth / 2, currentY, 17, 0);

            currentY += lineHeight;
        }

        if (frameCounter == 21) {
        }

        // The counter advances in paintContent, not tick, so timing follows painted frames. It
        // stops at 50.
        if (frameCounter < 50) {
            ++frameCounter;
        }

        GameState.appState = 3;
    }

    public void tick(float deltaSeconds) {
        for (int i = 1; i <= 6; i++) {
            // currentStep changes only on exact multiples, for example frame 24 gives 3, and it
            // keeps that value until frame 32.
            if (frameCounter == (stepInterval * i)) {
                currentStep = i;
            }
        }

        if (frameCounter >= 50) {

            String filePath = "/map_1_1.lrs";
            if (GameController.direction >= 0 || GameController.mode == 3) {
                filePath = "/map_1_1.lrs";
            }

            GameState.getPlatform().load(filePath);
            GameState.getPlatform().prepare(filePath);
            GameState.getPlatform().prepare(filePath);
            GameState.getPlatform().prepare(filePath);
            GameState.getPlatform().prepare(filePath);
            GameState.getPlatform().release(filePath);

            // appState 4 with no current screen hands control to gameplay.
            GameState.appState = 4;
            Screen.setCurrent(null);
        }
    }
}
