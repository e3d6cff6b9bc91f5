/*
 * World picker that pages through three worlds with wobbling arrow buttons. It shows each world's
 * picture and a page label such as 2/3, plus a lock overlay and unlock story text for a locked
 * world. worldIndex is static, so the last viewed world is kept when the screen is rebuilt.
 * refreshWorldState runs after each change to swap the picture and enable OK only for open worlds.
 * Confirming an open world sets the game controller's stage and opens level selection for it, and
 * back returns to the mode menu.
 */
package app.screen;

public final class WorldSelectScreen extends app.screens.OverlayScreen {
    private boolean worldUnlocked;
    private app.draw.Sprite worldImage;
    private app.ui.ScrollList infoLabel;
    private app.draw.Sprite lockedImage;

    public WorldSelectScreen() {
        worldImage = null;
        lockedImage = null;
        worldUnlocked = true;
        showFrame = true;
        showHint = true;
        title = "";
        worldUnlocked = true;

        setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, platform.Assets.back, platform.Assets.backSelected);

        // Both arrows sit on a row centred at a third of screen height, the right one at 90% of
        // screen width and the left one at 10%.
        int imageX = 9 * app.graphics.GameState.screenWidth / 10 - platform.Assets.arrowRight.getWidth() / 2;
        int imageY = app.graphics.GameState.screenHeight / 3 - platform.Assets.arrowRight.getHeight() / 2;
        app.ui.PaddedWobbleWidget rightArrow = new app.ui.PaddedWobbleWidget(imageX, imageY, platform.Assets.arrowRight, platform.Assets.arrowRightSelected, 101);
        rightArrow.setClock(this);
        rightArrow.setWobbleAmount(1.0F);
        addCommand(rightArrow);

        imageX = app.graphics.GameState.screenWidth / 10 - platform.Assets.arrowRight.getWidth() / 2;
        app.ui.PaddedWobbleWidget leftArrow = new app.ui.PaddedWobbleWidget(imageX, imageY, platform.Assets.arrowLeft, platform.Assets.arrowLeftSelected, 100);
        leftArrow.setClock(this);
        leftArrow.setWobbleAmount(-1.0F);
        addCommand(leftArrow);

        lockedImage = app.draw.SpriteRegistry.loadOrGet("/menu/b_locked.png");
        refreshWorldState();
    }

    public final void layoutContent() {
        scrollY = 0;
        contentHeight = height;
    }

    private void refreshWorldState() {
        // The previous world picture is removed from the registry before the next one is loaded.
        worldUnlocked = game.Career.isTierOpen(worldIndex);
        app.draw.SpriteRegistry.remove(worldImage);
        worldImage = app.draw.SpriteRegistry.loadOrGet(new StringBuffer().append("/menu/galaxy_").append(worldIndex + 1).append(".png").toString());

        // The text area is created once, just under the picture, sized from the first picture
        // loaded.
        if (infoLabel == null) {
            infoLabel = new app.ui.ScrollList(false, 0, app.graphics.GameState.screenHeight / 3 + worldImage.getHeight() / 2, app.graphics.GameState.screenWidth, app.graphics.GameState.screenHeight / 4);
        }

        String message = "";
        // World 0 has no unlock text, and worlds 1 and 2 use their story keys. paintContent draws
        // the text only while the world is locked.
        if (worldIndex == 1) {
            message = app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_INFO_STORY_W2_UNLOCK");
        }
        if (worldIndex == 2) {
            message = app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_INFO_STORY_W3_UNLOCK");
        }

        infoLabel.setText(message);
        findCommand(app.ui.Screen.leftCommandId).setEnabled(worldUnlocked);
    }

    public final void tick(float deltaTime) {
        super.tick(deltaTime);
    }

    public final void paintContent() {
        app.draw.GraphicsUtil.drawSpriteAt(worldImage, app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight / 3, 3);

        if (!worldUnlocked) {
            app.draw.GraphicsUtil.drawSpriteAt(lockedImage, app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight / 3, 3);
        }

        String pageIndicator = new StringBuffer().append(worldIndex + 1).append("/3").toString();
        pageIndicator = app.graphics.GameState.font.remapString(pageIndicator);
        int centerX = app.graphics.GameState.screenWidth >> 1;
        int y = app.graphics.GameState.screenHeight / 3;
        int imageHalfHeight = worldImage.getHeight() / 2;
        // The label goes halfway between the screen top and the picture's top edge, so y 100 with
        // half height 40 gives (100 - 40) >> 1 = 30.
        app.graphics.RenderUtils.drawText(pageIndicator, centerX, (y - imageHalfHeight) >> 1, 3, 0);

        if (!worldUnlocked) {
            infoLabel.draw();
        }
    }

    public final boolean onRightSoftKey() {
        app.draw.SpriteRegistry.remove(worldImage);
        app.ui.Screen.setCurrent(new GameModeMenuScreen());
        return true;
    }

    public final boolean onLeftSoftKey() {
        // A locked world consumes OK without doing anything.
        if (!worldUnlocked) {
            return true;
        }
        game.GameController.stage = worldIndex;
        app.draw.SpriteRegistry.remove(worldImage);
        app.ui.Screen.setCurrent(new LevelSelectScreen(worldIndex));
        return true;
    }

    public final boolean onRightKey() {
        // The index wraps within 0 to 2 in both directions.
        worldIndex++;
        if (worldIndex >= 3) {
            worldIndex = 0;
        }
        refreshWorldState();
        return true;
    }

    public final boolean onLeftKey() {
        worldIndex--;
        if (worldIndex < 0) {
            worldIndex = 2;
        }
        refreshWorldState();
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    /**
     * A press only highlights the arrow with id 100; the paging itself is done in onLeftKey.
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

        if (!pressed) {
            clearSelection();
            // 100 and 101 are the ids of the left and right arrow buttons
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

    /**
     * Static, so every WorldSelectScreen instance shares it and it persists between them.
     */
    private static int worldIndex = 0;
}
