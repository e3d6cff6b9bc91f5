/*
 * End-of-game dialog opened from ResultScreen. The text area is moved down and shortened by the
 * icon's height, and the icon is drawn above it. Ok shows the start screen, and the right soft key
 * does nothing. Only the parent argument is passed on; the other constructor arguments are
 * replaced by fixed values.
 */
package app.screen;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;
import javax.microedition.lcdui.Graphics;

public final class WinScreen extends DialogScreen {

    /**
     * Loaded once when the class loads and shared by every instance; the constructor calls
     * getHeight on it, so it must be non-null by then.
     */
    private static Sprite icon = SpriteRegistry.loadOrGet("/menu/a_achive_on.png");

    public WinScreen(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent) {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP + icon.getHeight(),
                GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT - icon.getHeight(), true, 0, false, parent);
        showHeader = false;
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_RESULT_WIN"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ENDGAME"));
        setSoftKeys(Assets.ok, Assets.okSelected, null, null);
    }

    public final void paintBackground() {
        super.paintBackground();
        if (icon != null) {
            // With RIGHT|TOP anchoring at x = centre - width, the icon's right edge lands one icon
            // width left of centre, 5 px from the top.
            GraphicsUtil.drawSpriteAt(icon, GameState.screenWidth / 2 - icon.getWidth(), 5, Graphics.RIGHT | Graphics.TOP);
        }
    }

    public final boolean onLeftSoftKey() {
        GameState.showStartScreen();
        return true;
    }

    public final boolean onRightSoftKey() {
        return false;
    }
}
