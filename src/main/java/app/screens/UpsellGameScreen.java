/*
 * Offers another game. onLeftSoftKey asks the platform to open GameState.upsellUrl, and
 * onRightSoftKey or a failed request returns to MainMenu.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import javax.microedition.midlet.MIDlet;
import platform.Assets;
import platform.MainMidlet;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class UpsellGameScreen extends DialogScreen
{
    public UpsellGameScreen()
    {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_UPSELL_GAME"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "ID_UPSELL_GAME_TEXT"));
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    }

    public boolean onRightSoftKey()
    {
        Screen.setCurrent(new MainMenu());
        return true;

    }

    public boolean onLeftSoftKey()
    {
        try
        {
            // Under MIDP, a true result means the MIDlet must exit before the request is served,
            // so it destroys itself and reports false. Otherwise, or on any exception, it
            // continues to MainMenu.
            if (((MIDlet)MainMidlet.instance).platformRequest(GameState.upsellUrl))
            {
                ((MIDlet)MainMidlet.instance).notifyDestroyed();
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Screen.setCurrent(new MainMenu());
        return true;
    }

}
