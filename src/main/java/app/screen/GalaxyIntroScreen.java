package app.screen;

public final class GalaxyIntroScreen extends BaseScreen {
    private int galaxyIndex;
    private ui.TextBox unlockText;
    private gfx.Image galaxyImage;

    public GalaxyIntroScreen(int galaxy) {
        String[] galaxyNameIds = {"TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2"};
        unlockText = null;
        galaxyImage = null;
        galaxyIndex = galaxy;
        ResultScreen.level = 0;
        showTitle = true;
        showText = true;
        title = core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_ADVENTURE");

        setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, null, null);

        galaxyImage = gfx.ImageLoader.load(new StringBuffer().append("/menu/galaxy_").append(galaxyIndex + 1).append(".png").toString());
        if (unlockText == null) {
            unlockText = new ui.TextBox(false, 0, core.Game.screenHeight / 2 + galaxyImage.getHeight() / 2, core.Game.screenWidth, core.Game.screenHeight / 4);
        }
        unlockText.setText(core.Game.texts.getText(app.midlet.OptionsScreen.language, new StringBuffer().append("TID_UNLOCK_WORLD_").append(galaxyIndex).toString()));
    }

    public final void layout() {
        int scrollOffset = width;
        viewY = 0;
        viewHeight = height;
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    public final void draw() {
        gfx.Canvas2.drawImage(galaxyImage, core.Game.screenWidth / 2, core.Game.screenHeight / 2, 3);
        String pageIndicator = new StringBuffer().append(galaxyIndex + 1).append("/3").toString();
        pageIndicator = core.Game.font.formatText(pageIndicator);
        int text = core.Game.screenWidth >> 1;
        int y = core.Game.screenHeight - galaxyImage.getHeight();
        core.TextRenderer.drawString(pageIndicator, text, y >> 1, 33, 0);

        unlockText.draw();
    }

    public final boolean onCancel() {
        return false;
    }

    public final boolean onConfirm() {
        ui.ScreenManager.setScreen(new LevelSelectScreen(game.Game.world, game.Game.level));
        return true;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    public final boolean handleKey(int keyCode, boolean pointerAction) {
        if (super.handleKey(keyCode, pointerAction)) {
            return true;
        }
        return false;
    }
}
