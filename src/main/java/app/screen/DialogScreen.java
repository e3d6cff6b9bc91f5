/*
 * Scroll list screen that draws the menu background and, while showMessage is set, the inherited
 * title near the top bar. The three constructors differ only in what they pass to the scroll list.
 * Each turns all four display flags on, and subclasses can clear the protected ones afterwards.
 */
package app.screen;

public class DialogScreen extends app.ui.ScrollListScreen {
    private boolean showIcon;
    protected boolean showHeader;
    protected boolean showFooter;
    protected boolean showMessage;

    public DialogScreen(int x, int y, int width, int height, boolean scrollable, int fontIndex, boolean fixedPosition, app.ui.Screen parent) {
        super(x, y, width, height, scrollable, fontIndex, fixedPosition, parent);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public DialogScreen(int x, int y, int width, int height, boolean scrollable) {
        super(x, y, width, height, false);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public DialogScreen(int x, int y, int width, int height, boolean scrollable, app.ui.Screen parent) {
        super(x, y, width, height, true, parent);
        showIcon = true;
        showHeader = true;
        showFooter = true;
        showMessage = true;
    }

    public void paintBackground() {
        app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.menuBackground, app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight, 33);

        if (showFooter && showHeader) {
        }

        // The title is drawn at a y of half the top bar's height, so it lines up vertically with
        // that bar.
        if (showMessage) {
            app.graphics.RenderUtils.drawText(title, app.graphics.GameState.screenWidth, platform.Assets.topBar.getHeight() / 2, 10, 0);
        }
    }
}
