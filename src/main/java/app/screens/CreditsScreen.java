/*
 * Shows the localized credits text in a dialog without a header. Its options can make it
 * scrollable, choose a font, and give it a parent screen. Only the back soft key does anything,
 * and only when a parent was given.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class CreditsScreen extends DialogScreen
{
    public CreditsScreen(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent)
    {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT,
                scrollable, fontIndex, fixedPosition, parent);
        // Set before layoutContent is called.
        showHeader = false;
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_CREDITS"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_CREDITS_TEXT"));
        setSoftKeys(null, null, Assets.back, Assets.backSelected);
    }

    public boolean onRightSoftKey()
    {
        // Only a credits screen opened with a parent closes itself, by setting finished. Without a
        // parent the key is reported as unhandled.
        if (parent != null)
        {
            finished = true;
            return true;
        }

        return false;
    }

    public boolean onLeftSoftKey()
    {
        return false;
    }

}
