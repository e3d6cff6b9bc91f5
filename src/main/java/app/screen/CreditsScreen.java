/*
 * Dialog that shows the credits text with a back soft key. The constructor ignores its first three
 * arguments and passes fixed layout values to DialogScreen; only parent is forwarded.
 */
package app.screen;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public final class CreditsScreen extends DialogScreen {

    public CreditsScreen(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent) {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP,
              GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, true, 0, false, parent);
        showHeader = false;
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_CREDITS"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_CREDITS_TEXT"));
        setSoftKeys(null, null, Assets.back, Assets.backSelected);
    }

    public final boolean onRightSoftKey() {
        // The && short-circuits, so finished is set, and true returned, only when there is a
        // parent; with no parent the key is not handled.
        return parent != null && (finished = true);
    }

    public final boolean onLeftSoftKey() {
        return false;
    }
}
