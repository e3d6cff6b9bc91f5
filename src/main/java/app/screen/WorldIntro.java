/*
 * Shows a galaxy image with its one-based "n/3" counter and a localized unlock message for the
 * given world index. Only the left soft key is set. onLeftSoftKey or onSelectKey opens
 * LevelSelect with the world and level stored in GameController, while onRightSoftKey returns
 * false and so does not handle the back key itself.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.ui.ScrollList;
import app.draw.SpriteRegistry;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import platform.Assets;
import platform.OptionsScreen;
import game.GameController;

// World intro screen
public final class WorldIntro extends BaseScreen {

    public WorldIntro(int idx) {
        galaxyImage = null;
        final String[] gName = new String[]{
                "TID_GALAXY_NAME_0",
                "TID_GALAXY_NAME_1",
                "TID_GALAXY_NAME_2"
        };

        worldIndex = idx;
        CareerResultScreen.pendingWorld = 0;
        active = true;
        showFooter = true;
        title = GameState.texts.findString(OptionsScreen.languageIndex, "TID_ADVENTURE");
        setSoftKeys(Assets.ok, Assets.okSelected, null, null);
        // The image name is one-based (galaxy_1.png to galaxy_3.png), but the unlock string key
        // below uses the zero-based index.
        galaxyImage = SpriteRegistry.loadOrGet(
                new StringBuffer().append("/menu/galaxy_").append(worldIndex + 1).append(".png").toString()
        );
        // Always null at this point in a new instance. The label is placed just below the galaxy
        // image, which is centred at height/2.
        if (unlockLabel == null) {
            unlockLabel = new ScrollList(false, 0, GameState.screenHeight / 2 + galaxyImage.getHeight() / 2, GameState.screenWidth, GameState.screenHeight / 4);
        }
        unlockLabel.setText(GameState.texts.findString(OptionsScreen.languageIndex, new StringBuffer().append("TID_UNLOCK_WORLD_").append(worldIndex).toString()));
    }

    public final void layoutContent() {
        scrollX = 0;
        scrollY = height;
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void paintContent() {
        GraphicsUtil.drawSpriteAt(galaxyImage, GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        String label = new StringBuffer().append(worldIndex + 1).append("/3").toString();
        // The counter's y is (height - imageHeight) >> 1, which is the top edge of the centred
        // image. With height 320 and a 100-pixel image that is 110, the same as 160 - 50.
        RenderUtils.drawText(GameState.font.remapString(label), GameState.screenWidth >> 1, GameState.screenHeight - galaxyImage.getHeight() >> 1, 33, 0);
        unlockLabel.draw();
    }

    public final boolean onLeftSoftKey() {
        // Uses GameController rather than the worldIndex field, so the world shown here does not
        // by itself decide which LevelSelect opens.
        Screen.setCurrent(new LevelSelect(GameController.stage, GameController.frame));
        return true;
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        return super.selectCommand(keyCode, pressed);
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    public final boolean onRightSoftKey() {
        return false;
    }

    private ScrollList unlockLabel;
    private int worldIndex;
    private Sprite galaxyImage;
}
