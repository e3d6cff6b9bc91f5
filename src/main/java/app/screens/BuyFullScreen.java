/*
 * Shows a dialog offering the full version. onLeftSoftKey asks the platform to open
 * GameState.demoUrl, and onRightSoftKey opens FullVersionScreen.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import javax.microedition.midlet.MIDlet;
import platform.Assets;
import platform.MainMidlet;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class BuyFullScreen extends DialogScreen
{
    public BuyFullScreen()
    {
        super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
        layoutContent();
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_BUY_FULL_HEADER"));
        setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "ID_BUY_FULL_TEXT"));
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    }

    public boolean onRightSoftKey()
    {
        Screen.setCurrent(new FullVersionScreen());
        return true;

    }

    public boolean onLeftSoftKey()
    {
        try
        {
            // Under MIDP, a true result from platformRequest means the MIDlet must exit before the
            // request is served, so it destroys itself and reports false. A false result or any
            // exception falls through to MainMenu.
            if (((MIDlet)MainMidlet.instance).platformRequest(GameState.demoUrl))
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
