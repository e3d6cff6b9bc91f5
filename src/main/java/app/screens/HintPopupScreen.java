/*
 * Popup list used by HintScreen.showHint to show a hint's text. It uses the dialogs' margins,
 * tiles the menu background across the screen and draws no foreground. The right soft key leads to
 * the start screen for quick-race and hotseat hints. The left soft key marks the popup finished
 * when it has a parent.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.ui.Screen;
import app.ui.ScrollListScreen;
import platform.Assets;
import platform.ScreenLayout;

public class HintPopupScreen extends ScrollListScreen {

    /**
     * Stays -1 until setHintType, and -1 matches no HintScreen constant, so the right key then
     * only consumes the press.
     */
    private int hintType = -1;

    public void setHintType(int hintType) {
        this.hintType = hintType;
    }

    public HintPopupScreen(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent) {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - (2 * ScreenLayout.MARGIN_X), ScreenLayout.MENU_HEIGHT, scrollable, fontIndex, fixedPosition, parent);

    }

    public HintPopupScreen(boolean scrollable) {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - (2 * ScreenLayout.MARGIN_X), ScreenLayout.MENU_HEIGHT, scrollable);
    }

    public HintPopupScreen(boolean scrollable, Screen parent) {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - (2 * ScreenLayout.MARGIN_X), ScreenLayout.MENU_HEIGHT, scrollable, parent);
    }

    public void paintBackground() {
        int menuBgWidth = Assets.menuBackground.getWidth();
        int menuBgHeight = Assets.menuBackground.getHeight();
        // The loops use <= and so draw one extra column and row, covering the remainder. With
        // width 240 and tile 64, xTiles is 3 and columns 0 to 3 reach 256.
        int xTiles = GameState.screenWidth / menuBgWidth;
        int yTiles = GameState.screenHeight / menuBgHeight;

        int col;
        int row;

        for (col = 0; col <= xTiles; col++) {
            for (row = 0; row <= yTiles; row++) {
                GraphicsUtil.drawSpriteAt(Assets.menuBackground, col * menuBgWidth, row * menuBgHeight, 20);
            }
        }
    }

    public void paintForeground() {
    }

    public boolean onRightSoftKey() {
        // Returns true whenever a right command exists, including the championships hint and types
        // that take no action.
        if (findCommand(rightCommandId) != null) {
            if (hintType != HintScreen.HINT_ENTER_CHAMPIONSHIPS) {
                if (hintType == HintScreen.HINT_ENTER_QUICK_RACE) {
                    GameState.showStartScreen();
                } else if (hintType == HintScreen.HINT_HOTSEAT) {
                    GameState.showStartScreen();
                }
            }

            return true;
        }

        return false;
    }

    public boolean onLeftSoftKey() {

        if (findCommand(leftCommandId) != null) {
            // Without a parent the popup is not finished and the key is reported unhandled.
            if (parent != null) {
                finished = true;
                return true;
            }
        }

        return false;
    }
}
