/*
 * Lets the player cycle through three galaxies with two arrow buttons or the matching key codes,
 * and then confirm one to move on to level selection. The constructor lays out the arrows, loads
 * the lock overlay and calls refreshWorld. refreshWorld runs again after every change of the
 * static currentWorld and is the only place that updates the unlock flag, the galaxy image, the
 * story text and the enabled state of the main button. paintContent() draws from that cached
 * state. Both onRightSoftKey and onLeftSoftKey release the galaxy image before handing control
 * to the next screen.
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
import app.screens.MainMenu;
import platform.Assets;
import platform.OptionsScreen;
import game.Career;
import game.GameController;

// World (galaxy) selector
public final class WorldSelect extends BaseScreen {

    public WorldSelect() {
        active = true;
        showFooter = true;
        title = "";
        worldUnlocked = true;

        setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);

        // Each arrow's x is a tenth-mark minus half the right arrow's width, so with width 240 and
        // a 20-pixel arrow the next arrow gets 216 - 10 = 206. Both arrows share a y that is
        // height/3 less half the arrow height, which lines them up with the galaxy image drawn at
        // height/3.
        int offset = 9 * GameState.screenWidth / 10;
        int xPos = offset - Assets.arrowRight.getWidth() / 2;
        int yPos = GameState.screenHeight / 3 - Assets.arrowRight.getHeight() / 2;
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

        lockedImage = SpriteRegistry.loadOrGet("/menu/b_locked.png");
        // Runs last so that the unlock flag, image and main button match currentWorld. Because
        // currentWorld is static, it may still hold the galaxy picked on an earlier visit.
        refreshWorld();
    }

    public final void layoutContent() {
        scrollX = 0;
        scrollY = height;
    }

    /**
     * Resource names are one-based: world index 0 loads galaxy_1.png and index 2 loads
     * galaxy_3.png.
     */
    private void refreshWorld() {
        worldUnlocked = Career.isTierOpen(currentWorld);
        String path = new StringBuffer().append("/menu/galaxy_").append(currentWorld + 1).append(".png").toString();
        SpriteRegistry.remove(galaxyImage);
        galaxyImage = SpriteRegistry.loadOrGet(path);

        // Built only once per instance and placed just below the first image loaded. Images loaded
        // later reuse that position.
        if (infoLabel == null)
            infoLabel = new ScrollList(false, 0, GameState.screenHeight / 3 + galaxyImage.getHeight() / 2,
                    GameState.screenWidth, GameState.screenHeight / 4);

        // Only worlds 1 and 2 have story text, and world 0 sets an empty string. The label is
        // drawn only while the world is locked.
        String text = "";
        if (currentWorld == 1) text = GameState.texts.findString(OptionsScreen.languageIndex, "TID_INFO_STORY_W2_UNLOCK");
        if (currentWorld == 2) text = GameState.texts.findString(OptionsScreen.languageIndex, "TID_INFO_STORY_W3_UNLOCK");
        infoLabel.setText(text);

        // The result is used without a null check, so a button with Screen.leftCommandId must
        // already exist whenever this runs.
        Widget mainBtn = findCommand(Screen.leftCommandId);
        mainBtn.setEnabled(worldUnlocked);
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void paintContent() {
        GraphicsUtil.drawSpriteAt(galaxyImage, GameState.screenWidth / 2, GameState.screenHeight / 3, 3);

        if (!worldUnlocked)
            GraphicsUtil.drawSpriteAt(lockedImage, GameState.screenWidth / 2, GameState.screenHeight / 3, 3);

        // The counter's y is computed as (height/3 - imageHeight/2) >> 1, because the shift binds
        // after the subtraction. With height 300 and a 100-pixel image that is (100 - 50) >> 1 =
        // 25, halfway between the screen top and the image top.
        String counter = GameState.font.remapString(new StringBuffer().append(currentWorld + 1).append("/3").toString());
        RenderUtils.drawText(counter, GameState.screenWidth >> 1,
                GameState.screenHeight / 3 - galaxyImage.getHeight() / 2 >> 1, 3, 0);

        if (!worldUnlocked) infoLabel.draw();
    }

    public final boolean onRightSoftKey() {
        SpriteRegistry.remove(galaxyImage);
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onLeftSoftKey() {
        if (!worldUnlocked) return true;
        // LevelSelect.onLeftSoftKey later reads this value to choose the sprite theme.
        GameController.stage = currentWorld;
        SpriteRegistry.remove(galaxyImage);
        Screen.setCurrent(new LevelSelect(currentWorld));
        return true;
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        if (super.selectCommand(keyCode, pressed)) return true;

        if (!pressed) {
            clearSelection();
            // The key codes 100 and 101 are the same ids given to the previous and next arrow
            // buttons.
            if (keyCode == 100) { onLeftKey(); return true; }
            if (keyCode == 101) { onRightKey(); return true; }
        }
        return false;
    }

    public final boolean onRightPress() {
        Widget b = findCommand(101);
        if (b != null) { b.setSelected(true); return true; }
        return false;
    }

    public final boolean onLeftPress() {
        Widget b = findCommand(100);
        if (b != null) { b.setSelected(true); return true; }
        return false;
    }

    public final boolean onRightKey() {
        // Wraps around, so next from world 2 goes to 0 and previous from 0 goes to 2.
        currentWorld++;
        if (currentWorld >= 3) currentWorld = 0;
        refreshWorld();
        return true;
    }

    public final boolean onLeftKey() {
        currentWorld--;
        if (currentWorld < 0) currentWorld = 2;
        refreshWorld();
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    /**
     * Static, so the chosen galaxy survives leaving this screen and creating a new instance.
     * layoutContent() does not clear it.
     */
    private static int currentWorld = 0;
    private boolean worldUnlocked;
    private Sprite galaxyImage;
    private Sprite lockedImage;
    private ScrollList infoLabel;
}
