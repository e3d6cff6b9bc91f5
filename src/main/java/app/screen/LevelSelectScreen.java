/*
 * Level picker for one world. It shows a locked or unlocked level picture with a world-level
 * label, three star slots, and either the level's score or its unlock requirement, with wobbling
 * arrow buttons to page through twelve levels. levelIndex is static, so the chosen level survives
 * between instances unless the two-argument constructor overrides it. refreshLevelState runs after
 * each level change to swap the picture and set whether OK is enabled. Confirming an unlocked
 * level picks a render theme, records the level and opens the loading screen.
 */
package app.screen;

public final class LevelSelectScreen extends app.screens.OverlayScreen {
    private int worldIndex;
    private boolean levelUnlocked;
    private app.draw.Sprite levelImage;
    private app.ui.ScrollList scoreText;
    private static int levelIndex = 0;

    /**
     * The one-argument form keeps the static levelIndex from the last visit. The arrow row sits at
     * a quarter of screen height, pushed down where needed so the picture clears the top bar by 2
     * pixels.
     */
    public LevelSelectScreen(int world) {
        levelUnlocked = true;
        levelImage = null;
        showFrame = true;
        showHint = true;
        title = "";
        int textHeight = app.graphics.GameState.font.getLineHeight();
        levelUnlocked = true;
        worldIndex = world;
        levelImage = app.draw.SpriteRegistry.loadOrGet("/menu/level_locked.png");

        setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, platform.Assets.back, platform.Assets.backSelected);

        // The right arrow is centred at 90% of screen width; the left one below uses 10%.
        int buttonX = 9 * app.graphics.GameState.screenWidth / 10 - platform.Assets.arrowRight.getWidth() / 2;
        int buttonY = app.graphics.GameState.screenHeight / 4;
        int levelBottom = buttonY;
        if (levelBottom < platform.Assets.topBar.getHeight() + levelImage.getHeight() / 2 + 2) {
            levelBottom = platform.Assets.topBar.getHeight() + levelImage.getHeight() / 2 + 2;
        }

        int buttonRow = levelBottom - platform.Assets.arrowRight.getHeight() / 2;
        // Ids 101 and 100 are what selectCommand, onLeftPress and onRightPress look up for these
        // arrows.
        app.ui.PaddedWobbleWidget nextArrow = new app.ui.PaddedWobbleWidget(buttonX, buttonRow, platform.Assets.arrowRight, platform.Assets.arrowRightSelected, 101);
        nextArrow.setClock(this);
        nextArrow.setWobbleAmount(1.0F);
        addCommand(nextArrow);

        buttonX = app.graphics.GameState.screenWidth / 10 - platform.Assets.arrowRight.getWidth() / 2;
        app.ui.PaddedWobbleWidget prevArrow = new app.ui.PaddedWobbleWidget(buttonX, buttonRow, platform.Assets.arrowLeft, platform.Assets.arrowLeftSelected, 100);
        prevArrow.setClock(this);
        prevArrow.setWobbleAmount(-1.0F);
        addCommand(prevArrow);

        scoreText = new app.ui.ScrollList(true, 0, app.graphics.GameState.screenHeight / 2, app.graphics.GameState.screenWidth, app.graphics.GameState.font.getLineHeight() * 5);
        refreshLevelState();
    }

    /**
     * Sets the static level after the main constructor has run, then refreshes again so the
     * picture and OK state match it.
     */
    public LevelSelectScreen(int world, int level) {
        this(world);
        levelIndex = level;
        refreshLevelState();
    }

    public final void layoutContent() {
        scrollY = 0;
        contentHeight = height;
    }

    private void refreshLevelState() {
        // Each world has 12 levels; progress counts levels across all worlds
        boolean unlocked = game.Career.getProgress() >= worldIndex * 12 + levelIndex;
        // A level opens when career progress is at least its overall number, so world 1, level 3
        // needs progress 15.
        levelUnlocked = unlocked;
        if (unlocked) {
            levelImage = app.draw.SpriteRegistry.loadOrGet("/menu/level_unlocked.png");
        } else {
            levelImage = app.draw.SpriteRegistry.loadOrGet("/menu/level_locked.png");
        }

        // Disables the OK command for a locked level; onLeftSoftKey also checks the flag.
        findCommand(app.ui.Screen.leftCommandId).setEnabled(levelUnlocked);
    }

    public final void tick(float deltaTime) {
        super.tick(deltaTime);
    }

    public final void paintContent() {
        // The picture's top is a quarter of screen height minus half the picture's height, but
        // never less than 2 pixels below the top bar.
        int imageTop = app.graphics.GameState.screenHeight / 4;
        imageTop -= levelImage.getHeight() / 2;
        if (imageTop < platform.Assets.topBar.getHeight() + 2) {
            imageTop = platform.Assets.topBar.getHeight() + 2;
        }

        app.draw.GraphicsUtil.drawSpriteAt(levelImage, app.graphics.GameState.screenWidth / 2, imageTop, 17);

        // The label shows one-based numbers, so world 0, level 4 reads "1 - 5".
        String label = new StringBuffer().append(worldIndex + 1).append(" - ").append(levelIndex + 1).toString();
        label = app.graphics.GameState.font.remapString(label);
        int centerX = app.graphics.GameState.screenWidth / 2;
        app.graphics.RenderUtils.drawText(label, centerX, imageTop - app.graphics.GameState.font.getLineHeight(), 17, 0);

        if (!levelUnlocked) {
            app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.lock, app.graphics.GameState.screenWidth / 2, imageTop, 17);
        }

        int starCenterY = app.graphics.GameState.screenHeight / 4 + levelImage.getHeight() / 2;
        int worldLevel = (worldIndex * 12) + levelIndex;
        // The score text is rebuilt on every paint from this level's levelFlags entry, with char
        // 255 between the header and the number.
        scoreText.setText(new StringBuffer().append(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_SCORE_HEADER")).append((char) 255).append(app.graphics.GameState.font.remapString(new StringBuffer().append(game.Career.levelFlags[worldLevel]).toString())).toString());

        int stars = game.Career.levels[worldLevel].rating;
        // Stars sit at a quarter, a half and three quarters of screen width. Slot n is filled when
        // the rating is at least n, so a rating of 2 fills the first two.
        for (int slot = 1; slot <= 3; slot++) {
            int starX = app.graphics.GameState.screenWidth / 4 * slot;
            app.draw.Sprite starImage = platform.Assets.levelStarEmpty;
            if (stars >= slot) {
                starImage = platform.Assets.levelStar;
            }

            app.draw.GraphicsUtil.drawSpriteAt(starImage, starX, starCenterY, 17);
        }

        if (!levelUnlocked) {
            // For a locked level, the requirement replaces the score text. It prints levelIndex
            // without adding one, which is the previous level's one-based number.
            scoreText.setText(new StringBuffer().append(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_UNLOCK_REQUIREMENT")).append(app.graphics.GameState.font.remapString(new StringBuffer().append(" ").append(worldIndex + 1).append(" - ").append(levelIndex).toString())).toString());
        }

        scoreText.draw();
    }

    public final boolean onRightSoftKey() {
        app.draw.SpriteRegistry.remove(levelImage);
        app.ui.Screen.setCurrent(new WorldSelectScreen());
        return true;
    }

    public final boolean onLeftSoftKey() {
        if (levelUnlocked) {
            // The theme comes from the stage and the half of the world. Levels 0-5 use theme 2 ×
            // stage and levels 6-11 use the next theme, so stage 1, level 7 gives theme 3.
            switch (game.GameController.stage) {
                case 0:
                    if (levelIndex < 6) {
                        game.GameRenderer.themeIndex = 0;
                    } else {
                        game.GameRenderer.themeIndex = 1;
                    }
                    break;
                case 1:
                    if (levelIndex < 6) {
                        game.GameRenderer.themeIndex = 2;
                    } else {
                        game.GameRenderer.themeIndex = 3;
                    }
                    break;
                case 2:
                    if (levelIndex < 6) {
                        game.GameRenderer.themeIndex = 4;
                    } else {
                        game.GameRenderer.themeIndex = 5;
                    }
                    break;
            }
            game.GameController.direction = -1;
            game.GameController.frame = levelIndex;
            app.draw.SpriteRegistry.remove(levelImage);
            app.ui.Screen.setCurrent(new LevelLoadScreen());
        }

        return true;
    }

    public final boolean onRightKey() {
        // Both arrow keys wrap levelIndex within 0 to 11.
        levelIndex++;
        if (levelIndex > 11) {
            levelIndex = 0;
        }
        refreshLevelState();
        return true;
    }

    public final boolean onLeftKey() {
        levelIndex--;
        if (levelIndex < 0) {
            levelIndex = 11;
        }
        refreshLevelState();
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    /**
     * Highlights the arrow with id 100 without changing the level, and returns false if that
     * widget is missing.
     */
    public final boolean onLeftPress() {
        app.ui.Widget item = findCommand(100);

        if (item != null) {
            item.setSelected(true);
            return true;
        }

        return false;
    }

    public final boolean onRightPress() {
        app.ui.Widget item = findCommand(101);

        if (item != null) {
            item.setSelected(true);
            return true;
        }

        return false;
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        if (super.selectCommand(keyCode, pressed)) {
            return true;
        }

        // Only releases page the level. The highlight is cleared first, then 100 steps back and
        // 101 steps forward.
        if (!pressed) {
            clearSelection();
            if (keyCode == 100) {
                onLeftKey();
                return true;
            }

            if (keyCode == 101) {
                onRightKey();
                return true;
            }
        }

        return false;
    }
}
