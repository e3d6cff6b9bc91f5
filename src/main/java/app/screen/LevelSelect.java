/*
 * Shows one of twelve levels in a world and lets the arrows or key codes 100/101 step through
 * them, wrapping at both ends. refreshLevel works out whether the current level is open from
 * CareerData.getScore(), swaps the level image and enables or disables the main button. tick()
 * then draws the image, a one-based "world - level" label, the lock icon, three stars and a score
 * or unlock-requirement text. onConfirm writes the chosen level and a sprite theme into shared
 * static state before opening LevelIntroScreen, and onBack returns to WorldSelect.
 */
package app.screen;

import app.core.GameContext;
import app.core.TextRenderer;
import app.ui.ArrowButton;
import app.ui.MenuButton;
import app.ui.Session;
import app.ui.TextBox;
import app.gfx.ImageLoader;
import app.gfx.ScreenManager;
import app.gfx.Texture;
import app.main.MenuAssets;
import app.main.StringBundle;
import breakout.gameplay.CareerData;
import breakout.gameplay.SelectionState;
import breakout.gameplay.SpriteRenderer;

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
        levelImage = ImageLoader.load("/menu/level_locked.png");
        setSoftKeys(MenuAssets.leftSoftKey, MenuAssets.centerSoftKey, MenuAssets.rightSoftKey, MenuAssets.extraSoftKey);

        int offset = 9 * GameContext.width / 10;
        int xPos = offset - MenuAssets.arrowRight.width() / 2;
        // The arrow line is height/4, raised to at least the title bar height plus half the image
        // height plus 2. With height 160, a 20-pixel bar and a 60-pixel image, 40 becomes 52. Half
        // the arrow height is then subtracted to centre the arrow on that line.
        int yPos = GameContext.height / 4;
        if (yPos < MenuAssets.titleBar.height() + levelImage.height() / 2 + 2)
            yPos = MenuAssets.titleBar.height() + levelImage.height() / 2 + 2;
        yPos -= MenuAssets.arrowRight.height() / 2;
        ArrowButton nextBtn = new ArrowButton(xPos, yPos, MenuAssets.arrowRight, MenuAssets.arrowRightFocus, 101);
        nextBtn.setListener(this);
        nextBtn.setDirection(1.0F);
        addButton(nextBtn);

        offset = GameContext.width / 10;
        xPos = offset - MenuAssets.arrowRight.width() / 2;
        ArrowButton prevBtn = new ArrowButton(xPos, yPos, MenuAssets.arrowLeft, MenuAssets.arrowLeftFocus, 100);
        prevBtn.setListener(this);
        prevBtn.setDirection(-1.0F);
        addButton(prevBtn);

        scoreText = new TextBox(true, 0, GameContext.height / 2, GameContext.width,
                GameContext.font.lineHeight() * 5);
        refreshLevel();
    }

    public final void reset() {
        selectedIndex = 0;
        selectedButton = defaultButton;
    }

    /**
     * A level counts as open when its global index (world*12 + level) is no greater than
     * CareerData.getScore(). For example, world 1 level 3 has index 15 and needs a score of at
     * least 15.
     */
    private void refreshLevel() {
        unlocked = CareerData.getScore() >= worldIndex * 12 + levelIndex;
        if (!unlocked) levelImage = ImageLoader.load("/menu/level_locked.png");
        else levelImage = ImageLoader.load("/menu/level_unlocked.png");

        // Dereferenced without a null check, so the main button must already exist before the
        // first call from the constructor.
        MenuButton mainBtn = findButton(Session.mainButtonId);
        mainBtn.setEnabled(unlocked);
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void tick() {
        // yPos is the image's top edge, clamped to sit 2 pixels below the title bar. The label
        // goes one font line above it.
        int yPos = GameContext.height / 4 - levelImage.height() / 2;
        if (yPos < MenuAssets.titleBar.height() + 2)
            yPos = MenuAssets.titleBar.height() + 2;

        ScreenManager.draw(levelImage, GameContext.width / 2, yPos, 17);
        String label = new StringBuffer().append(worldIndex + 1).append(" - ").append(levelIndex + 1).toString();
        TextRenderer.draw(GameContext.font.format(label), GameContext.width / 2,
                yPos - GameContext.font.lineHeight(), 17, 0);
        if (!unlocked)
            ScreenManager.draw(MenuAssets.lockIcon, GameContext.width / 2, yPos, 17);

        yPos = GameContext.height / 4 + levelImage.height() / 2 + MenuAssets.starEmpty.height() / 2;
        // Indexes the flat per-level arrays in CareerData, so world 2 level 11 uses entry 35.
        int worldLevel = worldIndex * 12 + levelIndex;
        scoreText.setText(new StringBuffer()
                .append(GameContext.strings.getString(StringBundle.bundle, "TID_SCORE_HEADER"))
                .append('\u00ff')
                .append(GameContext.font.format(new StringBuffer().append("").append(CareerData.levelStates[worldLevel]).toString()))
                .toString());

        int stars = CareerData.levels[worldLevel].stars;
        // Star i is filled when the stored stars value is at least i, so a value of 2 draws
        // filled, filled, empty at width/4, width/2 and 3*width/4.
        for (int i = 1; i <= 3; i++) {
            Texture starIcon = stars < i ? MenuAssets.starEmpty : MenuAssets.starFilled;
            ScreenManager.draw(starIcon, GameContext.width / 4 * i, yPos, 17);
        }

        // Overrides the score text while the level is locked. It appends the zero-based
        // levelIndex, so for a level labelled "1 - 4" the requirement reads "1 - 3".
        if (!unlocked)
            scoreText.setText(new StringBuffer()
                    .append(GameContext.strings.getString(StringBundle.bundle, "TID_UNLOCK_REQUIREMENT"))
                    .append(GameContext.font.format(
                            new StringBuffer().append(" ").append(worldIndex + 1).append(" - ").append(levelIndex).toString()))
                    .toString());

        scoreText.draw();
    }

    public final boolean pressNext() {
        MenuButton b = findButton(101);
        if (b != null) { b.setPressed(true); return true; }
        return false;
    }

    public final boolean selectNext() {
        levelIndex++;
        // Levels 0 to 11 wrap in both directions.
        if (levelIndex > 11) levelIndex = 0;
        refreshLevel();
        return true;
    }

    public final boolean selectPrevious() {
        levelIndex--;
        if (levelIndex < 0) levelIndex = 11;
        refreshLevel();
        return true;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    public final boolean onBack() {
        ImageLoader.release(levelImage);
        Session.show(new WorldSelect());
        return true;
    }

    public final boolean onKey(int keyCode, boolean up) {
        if (super.onKey(keyCode, up)) return true;

        if (!up) {
            resetInput();
            if (keyCode == 100) { selectPrevious(); return true; }
            if (keyCode == 101) { selectNext(); return true; }
        }
        return false;
    }

    public final boolean pressPrevious() {
        MenuButton b = findButton(100);
        if (b != null) { b.setPressed(true); return true; }
        return false;
    }

    public final boolean onConfirm() {
        if (unlocked) {
            // Reads SelectionState.worldIndex rather than the worldIndex field and picks two
            // themes per world: levels 0 to 5 get theme 2*world and levels 6 to 11 get 2*world +
            // 1, so world 1 level 7 uses theme 3. Any other world leaves the theme unchanged.
            switch (SelectionState.worldIndex) {
                case 0:
                    if (levelIndex < 6) SpriteRenderer.theme = 0;
                    else SpriteRenderer.theme = 1;
                    break;
                case 1:
                    if (levelIndex < 6) SpriteRenderer.theme = 2;
                    else SpriteRenderer.theme = 3;
                    break;
                case 2:
                    if (levelIndex < 6) SpriteRenderer.theme = 4;
                    else SpriteRenderer.theme = 5;
                    break;
                default:
                    break;
            }
            // The level choice is handed to LevelIntroScreen through SelectionState, with
            // activeLevel set to -1.
            SelectionState.activeLevel = -1;
            SelectionState.levelIndex = levelIndex;
            ImageLoader.release(levelImage);
            Session.show(new LevelIntroScreen());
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
    private Texture levelImage;
    private TextBox scoreText;
}
