/*
 * Base for the list menus. The showFrame flag decides whether the game logo is painted in the
 * top-left corner over the menu background. The item-chosen and item-moved callbacks are left
 * empty for subclasses to override.
 */
package app.screen;

public class ListMenuScreen extends app.ui.ListScreen {
    protected boolean showLeftItem;
    private boolean firstPaint;
    protected boolean showFrame;

    public ListMenuScreen() {
        showLeftItem = true;
        firstPaint = true;
        showFrame = true;
    }

    public void onItemChosen(int itemIndex) {
    }

    public void onItemMoved(int oldIndex, int newIndex) {
    }

    public void paintForeground() {
    }

    public final void paintBackground() {
        firstPaint = false;
        app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.menuBackground, app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight, 33);

        if (platform.Assets.gameLogo != null && showFrame) {
            app.draw.GraphicsUtil.drawSpriteAt(platform.Assets.gameLogo, 0, 0, 20);
        }
    }
}
