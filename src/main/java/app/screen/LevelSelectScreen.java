package app.screen;

public final class LevelSelectScreen extends BaseScreen {
    private int worldIndex;
    private boolean levelUnlocked;
    private gfx.Image levelImage;
    private ui.TextBox scoreText;
    private static int levelIndex = 0;

    public LevelSelectScreen(int world) {
        levelUnlocked = true;
        levelImage = null;
        showTitle = true;
        showText = true;
        title = "";
        int textHeight = core.Game.font.getHeight();
        levelUnlocked = true;
        worldIndex = world;
        levelImage = gfx.ImageLoader.load("/menu/level_locked.png");

        setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, app.midlet.Images.back, app.midlet.Images.backSelected);

        int buttonX = 9 * core.Game.screenWidth / 10 - app.midlet.Images.arrowRight.getWidth() / 2;
        int buttonY = core.Game.screenHeight / 4;
        int levelBottom = buttonY;
        if (levelBottom < app.midlet.Images.topBar.getHeight() + levelImage.getHeight() / 2 + 2) {
            levelBottom = app.midlet.Images.topBar.getHeight() + levelImage.getHeight() / 2 + 2;
        }

        int buttonRow = levelBottom - app.midlet.Images.arrowRight.getHeight() / 2;
        ui.ArrowButton nextArrow = new ui.ArrowButton(buttonX, buttonRow, app.midlet.Images.arrowRight, app.midlet.Images.arrowRightSelected, 101);
        nextArrow.setListener(this);
        nextArrow.setDirection(1.0F);
        addComponent(nextArrow);

        buttonX = core.Game.screenWidth / 10 - app.midlet.Images.arrowRight.getWidth() / 2;
        ui.ArrowButton prevArrow = new ui.ArrowButton(buttonX, buttonRow, app.midlet.Images.arrowLeft, app.midlet.Images.arrowLeftSelected, 100);
        prevArrow.setListener(this);
        prevArrow.setDirection(-1.0F);
        addComponent(prevArrow);

        scoreText = new ui.TextBox(true, 0, core.Game.screenHeight / 2, core.Game.screenWidth, core.Game.font.getHeight() * 5);
        refreshLevelState();
    }

    public LevelSelectScreen(int world, int level) {
        this(world);
        levelIndex = level;
        refreshLevelState();
    }

    public final void layout() {
        int scrollOffset = width;
        viewY = 0;
        viewHeight = height;
    }

    private void refreshLevelState() {
        // Each world has 12 levels; progress counts levels across all worlds
        boolean gameActive = game.GameState.getProgress() >= worldIndex * 12 + levelIndex;
        levelUnlocked = gameActive;
        if (gameActive) {
            levelImage = gfx.ImageLoader.load("/menu/level_unlocked.png");
        } else {
            levelImage = gfx.ImageLoader.load("/menu/level_locked.png");
        }

        findComponent(ui.ScreenManager.okButtonId).setEnabled(levelUnlocked);
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    public final void draw() {
        int centerName = core.Game.screenHeight / 4;
        centerName -= levelImage.getHeight() / 2;
        if (centerName < app.midlet.Images.topBar.getHeight() + 2) {
            centerName = app.midlet.Images.topBar.getHeight() + 2;
        }

        gfx.Canvas2.drawImage(levelImage, core.Game.screenWidth / 2, centerName, 17);

        String starText = new StringBuffer().append(worldIndex + 1).append(" - ").append(levelIndex + 1).toString();
        starText = core.Game.font.formatText(starText);
        int starSize = core.Game.screenWidth / 2;
        core.TextRenderer.drawString(starText, starSize, centerName - core.Game.font.getHeight(), 17, 0);

        if (!levelUnlocked) {
            gfx.Canvas2.drawImage(app.midlet.Images.lock, core.Game.screenWidth / 2, centerName, 17);
        }

        int starCenterY = core.Game.screenHeight / 4 + levelImage.getHeight() / 2;
        int levelIndex2 = (worldIndex * 12) + levelIndex;
        scoreText.setText(new StringBuffer().append(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_SCORE_HEADER")).append((char) 255).append(core.Game.font.formatText(new StringBuffer().append(game.GameState.levelStars[levelIndex2]).toString())).toString());

        int starSlot = game.GameState.levelRecords[levelIndex2].stars;
        for (int slot = 1; slot <= 3; slot++) {
            int starIndex = core.Game.screenWidth / 4 * slot;
            gfx.Image starImage = app.midlet.Images.levelStarEmpty;
            if (starSlot >= slot) {
                starImage = app.midlet.Images.levelStar;
            }

            gfx.Canvas2.drawImage(starImage, starIndex, starCenterY, 17);
        }

        if (!levelUnlocked) {
            scoreText.setText(new StringBuffer().append(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_UNLOCK_REQUIREMENT")).append(core.Game.font.formatText(new StringBuffer().append(" ").append(worldIndex + 1).append(" - ").append(levelIndex).toString())).toString());
        }

        scoreText.draw();
    }

    public final boolean onCancel() {
        gfx.ImageLoader.release(levelImage);
        ui.ScreenManager.setScreen(new WorldSelectScreen());
        return true;
    }

    public final boolean onConfirm() {
        if (levelUnlocked) {
            switch (game.Game.world) {
                case 0:
                    if (levelIndex < 6) {
                        game.GameRenderer.backgroundIndex = 0;
                    } else {
                        game.GameRenderer.backgroundIndex = 1;
                    }
                    break;
                case 1:
                    if (levelIndex < 6) {
                        game.GameRenderer.backgroundIndex = 2;
                    } else {
                        game.GameRenderer.backgroundIndex = 3;
                    }
                    break;
                case 2:
                    if (levelIndex < 6) {
                        game.GameRenderer.backgroundIndex = 4;
                    } else {
                        game.GameRenderer.backgroundIndex = 5;
                    }
                    break;
            }
            game.Game.challenge = -1;
            game.Game.level = levelIndex;
            gfx.ImageLoader.release(levelImage);
            ui.ScreenManager.setScreen(new LevelLoadScreen());
        }

        return true;
    }

    public final boolean showNext() {
        levelIndex++;
        if (levelIndex > 11) {
            levelIndex = 0;
        }
        refreshLevelState();
        return true;
    }

    public final boolean showPrevious() {
        levelIndex--;
        if (levelIndex < 0) {
            levelIndex = 11;
        }
        refreshLevelState();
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
}
