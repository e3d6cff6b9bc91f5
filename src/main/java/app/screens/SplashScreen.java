/*
 * First screen at launch. It paints the splash image over black with a loading caption, plus a
 * free-trial line in demo mode. On the second painted frame it calls GameState.loadApp. Once 4
 * seconds have passed and more than two frames are painted, tick clears the screen, notifies
 * MainMidlet, starts music that fits the state and shows the start screen.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import game.Events;
import game.GameController;
import platform.MainMidlet;
import platform.OptionsScreen;

public class SplashScreen extends Screen {

    private static final float SPLASH_DURATION = 4f;
    Sprite splashImage = null;
    float timeShown = 0;
    int frameCount = 0;

    public SplashScreen() {

        splashImage = SpriteRegistry.loadOrGet("/menu/splash.png");

        timeShown = 0;
    }

    @Override
    public void paintBackground() {
    }

    public void paintForeground() {
    }

    @Override
    public void paintContent() {
        if (splashImage != null) {
            GraphicsUtil.setColor(0);
            GraphicsUtil.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            GraphicsUtil.drawSpriteAt(splashImage, GameState.screenWidth / 2, GameState.screenHeight / 2, 3);

        }

        int fontHeight = GameState.font.getLineHeight();

        // The caption is drawn at the top centre, y 1. The trial notice goes five line heights
        // down.
        RenderUtils.drawText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_LOADING"), width >> 1, 1, 17, 0);

        if (GameState.demoEnabled) {
            RenderUtils.drawText(GameState.texts.findString(OptionsScreen.languageIndex, "ID_FREE_TRIAL"), width >> 1, fontHeight * 5, 17, 0);
        }

        ++frameCount;

        // Loading is triggered on the second paint, so the first frame shows the splash before the
        // loading call runs.
        if (frameCount == 2) {
            if (GameState.loadApp() == 0) {
            }
        }
    }

    @Override
    public void tick(float deltaSeconds) {

        timeShown += deltaSeconds;

        // Both conditions are needed. The time gives a 4 second minimum, and frameCount > 2 means
        // paintContent has already called loadApp.
        if (timeShown > SPLASH_DURATION && frameCount > 2) {
            Screen.setCurrent(null);
            MainMidlet.onLoadingFinished();

            // Music stops when the canvas reports not visible. Otherwise, with sound on, the
            // track name goes to Events.playMusic, which plays it.
            if (!MainMidlet.game.visible) {
                GameState.music.stopMusic();
            } else if (OptionsScreen.soundOn) {
                if (GameState.isMenuState()) {
                    Events.playMusic("/mainmenu.mid");
                } else {
                    // Stages 0 to 2 map to galaxy tracks 1 to 3. Any other stage starts no music.
                    switch (GameController.stage) {
                        case 0:
                            Events.playMusic("/galaxy_1.mid");
                            break;

                        case 1:
                            Events.playMusic("/galaxy_2.mid");
                            break;

                        case 2:
                            Events.playMusic("/galaxy_3.mid");
                            break;

                        default:
                    }
                }
            }

            GameState.showStartScreen();
        }
    }
}
