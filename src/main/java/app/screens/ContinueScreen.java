/*
 * Shows the localized continue prompt centred on the screen, with only a left soft key. Music
 * stops when the screen is built, and the scene music restarts when that key leads to MainMenu.
 */
package app.screens;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;

public class ContinueScreen extends OverlayScreen
{
    public ContinueScreen()
    {
        // Guarded because GameState.music can be null.
        if (GameState.music != null)
        {
            GameState.music.stopMusic();
        }

        setSoftKeys(Assets.ok, Assets.okSelected, null, null);
    }

    public void paintContent()
    {
        super.paintContent();

        RenderUtils.drawText(GameState.texts.findString(OptionsScreen.languageIndex, "ID_CONTINUE"), GameState.screenWidth / 2, GameState.screenHeight / 2, 3, 0);
    }

    public boolean onLeftSoftKey()
    {
        GameState.playSceneMusic();
        Screen.setCurrent(new MainMenu());
        return true;
    }

}
