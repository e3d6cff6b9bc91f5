/*
 * Shows one of twelve levels in a world and lets the arrows or key codes 100/101 step through
 * them, wrapping at both ends. refreshLevel works out whether the current level is open from
 * Career.getProgress(), swaps the level image and enables or disables the main button.
 * paintContent() then draws the image, a one-based "world - level" label, the lock icon, three
 * stars and a score or unlock-requirement text. onLeftSoftKey writes the chosen level and a
 * sprite theme into shared static state before opening LevelIntroScreen, and onRightSoftKey
 * returns to WorldSelect.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.PaddedWobbleWidget;
import app.ui.Widget;
import app.ui.Screen;
import app.ui.ScrollList;
import app.draw.SpriteRegistry;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import platform.Assets;
import platform.OptionsScreen;
import game.Career;
import game.GameController;
import game.GameRenderer;

// Per-world level selector
public final class LevelSelect extends BaseScreen {

    /**
     * Delegates to the one-argument constructor and then overwrites the static levelIndex. It
     * calls refreshLevel a second time so the unlock state matches the new level rather than the
     * one left over from before.
     */
    public LevelSelect(int worldIdx, int levelIdx) {
        this(worldIdx);
        levelIndex = levelIdx;
        refreshLevel();
    }

    public LevelSelect(int worldIdx) {
        levelImage = null;
        active = true;
        showFooter = true;
        title = "";
        unlocked = true;
        worldIndex = worldIdx;

        // The locked image is loaded before layout so that its height is available for placing the
        // arrows. refreshLevel may replace it afterwards.
        levelImage = SpriteRegistry.loadOrGet("/menu/level_locked.png");
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);

        int offset = 9 * GameState.screenWidth / 10;
        int xPos = offset - Assets.arrowRight.getWidth() / 2;
        // The arrow line is height/4, raised to at least the title bar height plus half the image
        // height plus 2. With height 160, a 20-pixel bar and a 60-pixel image, 40 becomes 52. Half
        // the arrow height is then subtracted to centre the arrow on that line.
        int yPos = GameState.screenHeight / 4;
        if (yPos < Assets.topBar.getHeight() + levelImage.getHeight() / 2 + 2)
            yPos = Assets.topBar.getHeight() + levelImage.getHeight() / 2 + 2;
        yPos -= Assets.arrowRight.getHeight() / 2;
        PaddedWobbleWidget nextBtn = new PaddedWobbleWidget(xPos, yPos, Assets.arrowRight, Assets.arrowRightSelected, 101);
        nextBtn.setClock(this);
        nextBtn.setWobbleAmount(1.0F);
        addCommand(nextBtn);

        offset = GameState.screenWidth / 10;
        xPos = offset - Assets.arrowRight.getWidth() / 2;
        PaddedWobbleWidget prevBtn = new PaddedWobbleWidget(xPos, yPos, Assets.arrowLeft, Assets.arrowLeftSelected, 100);
        prevBtn.setClock(this);
        prevBtn.setWobbleAmount(-1.0F);
        addCommand(prevBtn);

        scoreText = new ScrollList(true, 0, GameState.screenHeight / 2, GameState.screenWidth,
                GameState.font.getLineHeight() * 5);
        refreshLevel();
    }

    public final void layoutContent() {
        scrollX = 0;
        scrollY = height;
    }

    /**
     * A level counts as open when its global index (world*12 + level) is no greater than
     * Career.getProgress(). For example, world 1 level 3 has index 15 and needs a score of at
     * least 15.
     */
    private void refreshLevel() {
        unlocked = Career.getProgress() >= worldIndex * 12 + levelIndex;
        if (!unlocked) levelImage = SpriteRegistry.loadOrGet("/menu/level_locked.png");
        else levelImage = SpriteRegistry.loadOrGet("/menu/level_unlocked.png");

        // Dereferenced without a null check, so the main button must already exist before the
        // first call from the constructor.
        Widget mainBtn = findCommand(Screen.leftCommandId);
        mainBtn.setEnabled(unlocked);
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void paintContent() {
        // yPos is the image's top edge, clamped to sit 2 pixels below the title bar. The label
        // goes one font line above it.
        int yPos = GameState.screenHeight / 4 - levelImage.getHeight() / 2;
        if (yPos < Assets.topBar.getHeight() + 2)
            yPos = Assets.topBar.getHeight() + 2;

        GraphicsUtil.drawSpriteAt(levelImage, GameState.screenWidth / 2, yPos, 17);
        String label = new StringBuffer().append(worldIndex + 1).append(" - ").append(levelIndex + 1).toString();
        RenderUtils.drawText(GameState.font.remapString(label), GameState.screenWidth / 2,
                yPos - GameState.font.getLineHeight(), 17, 0);
        if (!unlocked)
            GraphicsUtil.drawSpriteAt(Assets.lock, GameState.screenWidth / 2, yPos, 17);

        yPos = GameState.screenHeight / 4 + levelImage.getHeight() / 2 + Assets.levelStarEmpty.getHeight() / 2;
        // Indexes the flat per-level arrays in Career, so world 2 level 11 uses entry 35.
        int worldLevel = worldIndex * 12 + levelIndex;
        scoreText.setText(new StringBuffer()
                .append(GameState.texts.findString(OptionsScreen.languageIndex, "TID_SCORE_HEADER"))
                .append('\u00ff')
                .append(GameState.font.remapString(new StringBuffer().append("").append(Career.levelFlags[worldLevel]).toString()))
                .toString());

        int stars = Career.levels[worldLevel].rating;
        // Star i is filled when the stored stars value is at least i, so a value of 2 draws
        // filled, filled, empty at width/4, width/2 and 3*width/4.
        for (int i = 1; i <= 3; i++) {
            Sprite starIcon = stars < i ? Assets.levelStarEmpty : Assets.levelStar;
            GraphicsUtil.drawSpriteAt(starIcon, GameState.screenWidth / 4 * i, yPos, 17);
        }

        // Overrides the score text while the level is locked. It appends the zero-based
        // levelIndex, so for a level labelled "1 - 4" the requirement reads "1 - 3".
        if (!unlocked)
            scoreText.setText(new StringBuffer()
                    .append(GameState.texts.findString(OptionsScreen.languageIndex, "TID_UNLOCK_REQUIREMENT"))
                    .append(GameState.font.remapString(
                            new StringBuffer().append(" ").append(worldIndex + 1).append(" - ").append(levelIndex).toString()))
                    .toString());

        scoreText.draw();
    }

    public final boolean onRightPress() {
        Widget b = findCommand(101);
        if (b != null) { b.setSelected(true); return true; }
        return false;
    }

    public final boolean onRightKey() {
        levelIndex++;
        // Levels 0 to 11 wrap in both directions.
        if (levelIndex > 11) levelIndex = 0;
        refreshLevel();
        return true;
    }

    public final boolean onLeftKey() {
        levelIndex--;
        if (levelIndex < 0) levelIndex = 11;
        refreshLevel();
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    public final boolean onRightSoftKey() {
        SpriteRegistry.remove(levelImage);
        Screen.setCurrent(new WorldSelect());
        return true;
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        if (super.selectCommand(keyCode, pressed)) return true;

        if (!pressed) {
            clearSelection();
            if (keyCode == 100) { onLeftKey(); return true; }
            if (keyCode == 101) { onRightKey(); return true; }
        }
        return false;
    }

    public final boolean onLeftPress() {
        Widget b = findCommand(100);
        if (b != null) { b.setSelected(true); return true; }
        return false;
    }

    public final boolean onLeftSoftKey() {
        if (unlocked) {
            // Reads GameController.stage rather than the worldIndex field and picks two
            // themes per world: levels 0 to 5 get theme 2*world and levels 6 to 11 get 2*world +
            // 1, so world 1 level 7 uses theme 3. Any other world leaves the theme unchanged.
            switch (GameController.stage) {
                case 0:
                    if (levelIndex < 6) GameRenderer.themeIndex = 0;
                    else GameRenderer.themeIndex = 1;
                    break;
                case 1:
                    if (levelIndex < 6) GameRenderer.themeIndex = 2;
                    else GameRenderer.themeIndex = 3;
                    break;
                case 2:
                    if (levelIndex < 6) GameRenderer.themeIndex = 4;
                    else GameRenderer.themeIndex = 5;
                    break;
                default:
                    break;
            }
            // The level choice is handed to LevelIntroScreen through GameController, with
            // direction set to -1.
            GameController.direction = -1;
            GameController.frame = levelIndex;
            SpriteRegistry.remove(levelImage);
            Screen.setCurrent(new LevelIntroScreen());
        }
        // Returns true even when the level is locked, so the key is consumed but nothing happens.
        return true;
    }

    /**
     * Static, so the highlighted level carries over between instances and between worlds.
     */
    private static int levelIndex = 0;
    private boolean unlocked = true;
    private int worldIndex;
    private Sprite levelImage;
    private ScrollList scoreText;
}
