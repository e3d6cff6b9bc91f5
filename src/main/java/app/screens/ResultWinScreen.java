/*
 * Shows the localized win text in a dialog pushed down below an achievement icon. The icon is
 * painted near the top over the dialog's background. The left soft key returns to the start
 * screen, and there is no right soft key.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class ResultWinScreen extends DialogScreen
{
    /**
     * Loaded when the class initializes, because the constructor needs the icon's height before
     * the super call.
     */
    private static Sprite icon = SpriteRegistry.loadOrGet("/menu/a_achive_on.png");

    public ResultWinScreen(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent)
    {
        // The dialog starts one icon height lower and is one icon height shorter, leaving room
        // above it for the icon.
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP + icon.getHeight(),
                GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT - icon.getHeight(),
                scrollable, fontIndex, fixedPosition, parent);
        showHeader = false;
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_RESULT_WIN"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ENDGAME"));
        setSoftKeys(Assets.ok, Assets.okSelected, null, null);
    }

    public void paintBackground()
    {
        super.paintBackground();
        // The guard allows for a load that returned null.
        if (icon != null)
        {
            GraphicsUtil.drawSpriteAt(icon, GameState.screenWidth / 2 - icon.getWidth(), 5, 24);
        }
    }

    public boolean onLeftSoftKey()
    {
        GameState.showStartScreen();
        return true;
    }

    public boolean onRightSoftKey()
    {
        // This dialog has no right soft key.
        return false;
    }

}
