package app.screen;

public final class WorldSelectScreen extends BaseScreen {
    private boolean worldUnlocked;
    private gfx.Image worldImage;
    private ui.TextBox lockedIcon;
    private gfx.Image lockedImage;

    public WorldSelectScreen() {
        worldImage = null;
        lockedImage = null;
        worldUnlocked = true;
        showTitle = true;
        showText = true;
        title = "";
        worldUnlocked = true;

        setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, app.midlet.Images.back, app.midlet.Images.backSelected);

        int imageX = 9 * core.Game.screenWidth / 10 - app.midlet.Images.arrowRight.getWidth() / 2;
        int imageY = core.Game.screenHeight / 3 - app.midlet.Images.arrowRight.getHeight() / 2;
        ui.ArrowButton rightArrow = new ui.ArrowButton(imageX, imageY, app.midlet.Images.arrowRight, app.midlet.Images.arrowRightSelected, 101);
        rightArrow.setListener(this);
        rightArrow.setDirection(1.0F);
        addComponent(rightArrow);

        imageX = core.Game.screenWidth / 10 - app.midlet.Images.arrowRight.getWidth() / 2;
        ui.ArrowButton leftArrow = new ui.ArrowButton(imageX, imageY, app.midlet.Images.arrowLeft, app.midlet.Images.arrowLeftSelected, 100);
        leftArrow.setListener(this);
        leftArrow.setDirection(-1.0F);
        addComponent(leftArrow);

        lockedImage = gfx.ImageLoader.load("/menu/b_locked.png");
        refreshWorldState();
    }

    public final void layout() {
        int scrollOffset = width;
        viewY = 0;
        viewHeight = height;
    }

    private void refreshWorldState() {
        worldUnlocked = game.GameState.isStageUnlocked(worldIndex);
        worldImage = gfx.ImageLoader.load(new StringBuffer().append("/menu/galaxy_").append(worldIndex + 1).append(".png").toString());

        if (lockedIcon == null) {
            lockedIcon = new ui.TextBox(false, 0, core.Game.screenHeight / 3 + worldImage.getHeight() / 2, core.Game.screenWidth, core.Game.screenHeight / 4);
        }

        String message = "";
        if (worldIndex == 1) {
            message = core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_INFO_STORY_W2_UNLOCK");
        }
        if (worldIndex == 2) {
            message = core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_INFO_STORY_W3_UNLOCK");
        }

        lockedIcon.setText(message);
        findComponent(ui.ScreenManager.okButtonId).setEnabled(worldUnlocked);
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    public final void draw() {
        gfx.Canvas2.drawImage(worldImage, core.Game.screenWidth / 2, core.Game.screenHeight / 3, 3);

        if (!worldUnlocked) {
            gfx.Canvas2.drawImage(lockedImage, core.Game.screenWidth / 2, core.Game.screenHeight / 3, 3);
        }

        String pageIndicator = new StringBuffer().append(worldIndex + 1).append("/3").toString();
        pageIndicator = core.Game.font.formatText(pageIndicator);
        int text = core.Game.screenWidth >> 1;
        int y = core.Game.screenHeight / 3;
        int imageHalfHeight = worldImage.getHeight() / 2;
        core.TextRenderer.drawString(pageIndicator, text, (y - imageHalfHeight) >> 1, 3, 0);

        if (!worldUnlocked) {
            lockedIcon.draw();
        }
    }

    public final boolean onCancel() {
        gfx.ImageLoader.release(worldImage);
        ui.ScreenManager.setScreen(new GameModeMenuScreen());
        return true;
    }

    public final boolean onConfirm() {
        game.Game.world = worldIndex;
        gfx.ImageLoader.release(worldImage);
        ui.ScreenManager.setScreen(new LevelSelectScreen(worldIndex));
        return true;
    }

    public final boolean showNext() {
        worldIndex++;
        if (worldIndex >= 3) {
            worldIndex = 0;
        }
        refreshWorldState();
        return true;
    }

    public final boolean showPrevious() {
        worldIndex--;
        if (worldIndex < 0) {
            worldIndex = 2;
        }
        refreshWorldState();
        return true;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    public final boolean pressPrevious() {
        ui.Component item = findComponent(100);

        if (item != null) {
            item.setPressed(true);
            return true;
        }

        return false;
    }

    public final boolean pressNext() {
        ui.Component item = findComponent(101);

        if (item != null) {
            item.setPressed(true);
            return true;
        }

        return false;
    }

    public final boolean handleKey(int keyCode, boolean pointerAction) {
        if (super.handleKey(keyCode, pointerAction)) {
            return true;
        }

        if (!pointerAction) {
            invalidate();
            // 100 and 101 are the ids of the left and right arrow buttons
            if (keyCode == 100) {
                showPrevious();
                return true;
            }

            if (keyCode == 101) {
                showNext();
                return true;
            }
        }

        return false;
    }

    private static int worldIndex = 0;
}
