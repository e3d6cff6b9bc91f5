package app.screen;

public class DialogScreen extends app.ui.ScrollListScreen {
    private boolean showIcon;
    protected boolean showHeader;
    protected boolean showFooter;
    protected boolean showMessage;

    public DialogScreen(int x, int y, int width, int height, boolean useCloseButton, int centerIndex, boolean useSelectButton, app.ui.Screen drawable) {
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

    public DialogScreen(int x, int y, int width, int height, boolean useCloseButton, app.ui.Screen drawable) {
        super(x, y, width, height, true, drawable);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public void paintBackground() {
        app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.menuBackground, app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight, 33);

        if (showFooter && showHeader) {
        }

        boolean flag = showIcon;

        if (showMessage) {
            app.graphics.RenderUtils.drawText(title, app.graphics.GameState.screenWidth, platform.Assets.topBar.getHeight() / 2, 10, 0);
        }
    }
}
