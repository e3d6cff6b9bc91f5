/*
 * Shows a galaxy image with its one-based "n/3" counter and a localized unlock message for the
 * given world index. Only the left and center soft keys are set. Confirming or firing opens
 * LevelSelect with the world and level stored in SelectionState, while onBack returns false and so
 * does not handle the back key itself.
 */
package app.screen;

import app.core.GameContext;
import app.core.TextRenderer;
import app.ui.Session;
import app.ui.TextBox;
import app.gfx.ImageLoader;
import app.gfx.ScreenManager;
import app.gfx.Texture;
import app.main.MenuAssets;
import app.main.StringBundle;
import breakout.gameplay.SelectionState;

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
        Cell.levelIndex = 0;
        active = true;
        showFooter = true;
        title = GameContext.strings.getString(StringBundle.bundle, "TID_ADVENTURE");
        setSoftKeys(MenuAssets.leftSoftKey, MenuAssets.centerSoftKey, null, null);
        // The image name is one-based (galaxy_1.png to galaxy_3.png), but the unlock string key
        // below uses the zero-based index.
        galaxyImage = ImageLoader.load(
                new StringBuffer().append("/menu/galaxy_").append(worldIndex + 1).append(".png").toString()
        );
        // Always null at this point in a new instance. The label is placed just below the galaxy
        // image, which is centred at height/2.
        if (unlockLabel == null) {
            unlockLabel = new TextBox(false, 0, GameContext.height / 2 + galaxyImage.height() / 2, GameContext.width, GameContext.height / 4);
        }
        unlockLabel.setText(GameContext.strings.getString(StringBundle.bundle, new StringBuffer().append("TID_UNLOCK_WORLD_").append(worldIndex).toString()));
    }

    public final void reset() {
        selectedIndex = 0;
        selectedButton = defaultButton;
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void tick() {
        ScreenManager.draw(galaxyImage, GameContext.width / 2, GameContext.height / 2, 3);
        String label = new StringBuffer().append(worldIndex + 1).append("/3").toString();
        // The counter's y is (height - imageHeight) >> 1, which is the top edge of the centred
        // image. With height 320 and a 100-pixel image that is 110, the same as 160 - 50.
        TextRenderer.draw(GameContext.font.format(label), GameContext.width >> 1, GameContext.height - galaxyImage.height() >> 1, 33, 0);
        unlockLabel.draw();
    }

    public final boolean onConfirm() {
        // Uses SelectionState rather than the worldIndex field, so the world shown here does not
        // by itself decide which LevelSelect opens.
        Session.show(new LevelSelect(SelectionState.worldIndex, SelectionState.levelIndex));
        return true;
    }

    public final boolean onKey(int keyCode, boolean down) {
        return super.onKey(keyCode, down);
    }

    public final boolean onFire() {
        return onConfirm();
    }

    public final boolean onBack() {
        return false;
    }

    private TextBox unlockLabel;
    private int worldIndex;
    private Texture galaxyImage;
}
