package app.screen;

public class DialogScreen extends ui.Dialog {
    private boolean showIcon;
    protected boolean showHeader;
    protected boolean showFooter;
    protected boolean showMessage;

    public DialogScreen(int x, int y, int width, int height, boolean useCloseButton, int centerIndex, boolean useSelectButton, ui.ScreenManager drawable) {
        super(x, y, width, height, useCloseButton, centerIndex, useSelectButton, drawable);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public DialogScreen(int x, int y, int width, int height, boolean useCloseButton) {
        super(x, y, width, height, false);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public DialogScreen(int x, int y, int width, int height, boolean useCloseButton, ui.ScreenManager drawable) {
        super(x, y, width, height, true, drawable);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public void drawBackground() {
        gfx.Canvas2.drawImage(app.midlet.Images.menuBackground, core.Game.screenWidth / 2, core.Game.screenHeight, 33);

        if (showFooter && showHeader) {
        }

        boolean flag = showIcon;

        if (showMessage) {
            core.TextRenderer.drawString(title, core.Game.screenWidth, app.midlet.Images.topBar.getHeight() / 2, 10, 0);
        }
    }
}
