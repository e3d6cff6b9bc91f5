/*
 * Lets the player cycle through three galaxies with two arrow buttons or the matching key codes,
 * and then confirm one to move on to level selection. The constructor lays out the arrows, loads
 * the lock overlay and calls refreshWorld. refreshWorld runs again after every change of the
 * static currentWorld and is the only place that updates the unlock flag, the galaxy image, the
 * story text and the enabled state of the main button. tick() draws from that cached state. Both
 * onBack and onConfirm release the galaxy image before handing control to the next screen.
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

// World (galaxy) selector
public final class WorldSelect extends BaseScreen {

    public WorldSelect() {
        active = true;
        showFooter = true;
        title = "";
        worldUnlocked = true;

        setSoftKeys(MenuAssets.leftSoftKey, MenuAssets.centerSoftKey, MenuAssets.rightSoftKey, MenuAssets.extraSoftKey);

        // Each arrow's x is a tenth-mark minus half the right arrow's width, so with width 240 and
        // a 20-pixel arrow the next arrow gets 216 - 10 = 206. Both arrows share a y that is
        // height/3 less half the arrow height, which lines them up with the galaxy image drawn at
        // height/3.
        int offset = 9 * GameContext.width / 10;
        int xPos = offset - MenuAssets.arrowRight.width() / 2;
        int yPos = GameContext.height / 3 - MenuAssets.arrowRight.height() / 2;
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

        lockedImage = ImageLoader.load("/menu/b_locked.png");
        // Runs last so that the unlock flag, image and main button match currentWorld. Because
        // currentWorld is static, it may still hold the galaxy picked on an earlier visit.
        refreshWorld();
    }

    public final void reset() {
        selectedIndex = 0;
        selectedButton = defaultButton;
    }

    /**
     * Resource names are one-based: world index 0 loads galaxy_1.png and index 2 loads
     * galaxy_3.png.
     */
    private void refreshWorld() {
        worldUnlocked = CareerData.isSectionOpen(currentWorld);
        String path = new StringBuffer().append("/menu/galaxy_").append(currentWorld + 1).append(".png").toString();
        galaxyImage = ImageLoader.load(path);

        // Built only once per instance and placed just below the first image loaded. Images loaded
        // later reuse that position.
        if (infoLabel == null)
            infoLabel = new TextBox(false, 0, GameContext.height / 3 + galaxyImage.height() / 2,
                    GameContext.width, GameContext.height / 4);

        // Only worlds 1 and 2 have story text, and world 0 sets an empty string. The label is
        // drawn only while the world is locked.
        String text = "";
        if (currentWorld == 1) text = GameContext.strings.getString(StringBundle.bundle, "TID_INFO_STORY_W2_UNLOCK");
        if (currentWorld == 2) text = GameContext.strings.getString(StringBundle.bundle, "TID_INFO_STORY_W3_UNLOCK");
        infoLabel.setText(text);

        // The result is used without a null check, so a button with Session.mainButtonId must
        // already exist whenever this runs.
        MenuButton mainBtn = findButton(Session.mainButtonId);
        mainBtn.setEnabled(worldUnlocked);
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void tick() {
        ScreenManager.draw(galaxyImage, GameContext.width / 2, GameContext.height / 3, 3);

        if (!worldUnlocked)
            ScreenManager.draw(lockedImage, GameContext.width / 2, GameContext.height / 3, 3);

        // The counter's y is computed as (height/3 - imageHeight/2) >> 1, because the shift binds
        // after the subtraction. With height 300 and a 100-pixel image that is (100 - 50) >> 1 =
        // 25, halfway between the screen top and the image top.
        String counter = GameContext.font.format(new StringBuffer().append(currentWorld + 1).append("/3").toString());
        TextRenderer.draw(counter, GameContext.width >> 1,
                GameContext.height / 3 - galaxyImage.height() / 2 >> 1, 3, 0);

        if (!worldUnlocked) infoLabel.draw();
    }

    public final boolean onBack() {
        ImageLoader.release(galaxyImage);
        Session.show(new MainMenu());
        return true;
    }

    public final boolean onConfirm() {
        // LevelSelect.onConfirm later reads this value to choose the sprite theme.
        SelectionState.worldIndex = currentWorld;
        ImageLoader.release(galaxyImage);
        Session.show(new LevelSelect(currentWorld));
        return true;
    }

    public final boolean onKey(int keyCode, boolean up) {
        if (super.onKey(keyCode, up)) return true;

        if (!up) {
            resetInput();
            // The key codes 100 and 101 are the same ids given to the previous and next arrow
            // buttons.
            if (keyCode == 100) { selectPrevious(); return true; }
            if (keyCode == 101) { selectNext(); return true; }
        }
        return false;
    }

    public final boolean pressNext() {
        MenuButton b = findButton(101);
        if (b != null) { b.setPressed(true); return true; }
        return false;
    }

    public final boolean pressPrevious() {
        MenuButton b = findButton(100);
        if (b != null) { b.setPressed(true); return true; }
        return false;
    }

    public final boolean selectNext() {
        // Wraps around, so next from world 2 goes to 0 and previous from 0 goes to 2.
        currentWorld++;
        if (currentWorld >= 3) currentWorld = 0;
        refreshWorld();
        return true;
    }

    public final boolean selectPrevious() {
        currentWorld--;
        if (currentWorld < 0) currentWorld = 2;
        refreshWorld();
        return true;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    /**
     * Static, so the chosen galaxy survives leaving this screen and creating a new instance.
     * reset() does not clear it.
     */
    private static int currentWorld = 0;
    private boolean worldUnlocked;
    private Texture galaxyImage;
    private Texture lockedImage;
    private TextBox infoLabel;
}
