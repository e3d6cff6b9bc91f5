/*
 * Overlay screen that introduces one galaxy with its picture centred on screen, a page label such
 * as 2/3 and the localized unlock text below the picture. The constructor loads the image and
 * fills the text once, and painting only draws them. Confirming with OK or select opens level
 * selection for the game controller's current stage and frame, while the right soft key is not
 * handled.
 */
package app.screen;

public final class GalaxyIntroScreen extends app.screens.OverlayScreen {
    private int galaxyIndex;
    private app.ui.ScrollList unlockText;
    private app.draw.Sprite galaxyImage;

    /**
     * galaxy is zero-based: galaxy 0 loads /menu/galaxy_1.png but reads TID_UNLOCK_WORLD_0,
     * because only the file name adds one. Entering this screen also clears
     * ResultScreen.pendingWorld.
     */
    public GalaxyIntroScreen(int galaxy) {
        String[] galaxyNameIds = {"TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2"};
        unlockText = null;
        galaxyImage = null;
        galaxyIndex = galaxy;
        ResultScreen.pendingWorld = 0;
        showFrame = true;
        showHint = true;
        title = app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_ADVENTURE");

        setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, null, null);

        galaxyImage = app.draw.SpriteRegistry.loadOrGet(new StringBuffer().append("/menu/galaxy_").append(galaxyIndex + 1).append(".png").toString());
        if (unlockText == null) {
            // The text area starts at the picture's lower edge, since the picture is centred at
            // half screen height, and is a quarter of the screen high.
            unlockText = new app.ui.ScrollList(false, 0, app.graphics.GameState.screenHeight / 2 + galaxyImage.getHeight() / 2, app.graphics.GameState.screenWidth, app.graphics.GameState.screenHeight / 4);
        }
        unlockText.setText(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, new StringBuffer().append("TID_UNLOCK_WORLD_").append(galaxyIndex).toString()));
    }

    public final void layoutContent() {
        scrollY = 0;
        contentHeight = height;
    }

    public final void tick(float deltaTime) {
        super.tick(deltaTime);
    }

    public final void paintContent() {
        app.draw.GraphicsUtil.drawSpriteAt(galaxyImage, app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight / 2, 3);
        String pageIndicator = new StringBuffer().append(galaxyIndex + 1).append("/3").toString();
        pageIndicator = app.graphics.GameState.font.remapString(pageIndicator);
        int centerX = app.graphics.GameState.screenWidth >> 1;
        // Halving this puts the label at the picture's top edge. For example, a 320-high screen
        // and a 200-high image give 120 >> 1 = 60.
        int y = app.graphics.GameState.screenHeight - galaxyImage.getHeight();
        app.graphics.RenderUtils.drawText(pageIndicator, centerX, y >> 1, 33, 0);

        unlockText.draw();
    }

    public final boolean onRightSoftKey() {
        return false;
    }

    public final boolean onLeftSoftKey() {
        app.ui.Screen.setCurrent(new LevelSelectScreen(game.GameController.stage, game.GameController.frame));
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        if (super.selectCommand(keyCode, pressed)) {
            return true;
        }
        return false;
    }
}
