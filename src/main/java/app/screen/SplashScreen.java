/*
 * Splash screen drawn while the game loads: the logo on a filled background, a loading caption
 * near the bottom and, in a free trial, a trial notice. paintContent calls loadApp on the second
 * drawn frame, so the splash is already visible while the loading work runs. tick adds up time,
 * and after more than four seconds and more than two frames it leaves the splash, picks the music
 * and enters the game.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.draw.SpriteRegistry;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import platform.MainMidlet;
import platform.OptionsScreen;
import game.GameController;
import javax.microedition.lcdui.Graphics;

/**
 * Splash screen, displayed while the game loads.
 */
public final class SplashScreen extends Screen
{
	/**
	 * Splash image.
	 */
	private Sprite logo = null;

	/**
	 * Time elapsed
	 */
	private float elapsed = 0;
	/**
	 * Number of frames drawn.
	 */
	private int frames = 0;
	/**
	 * Creates a new splash screen.
	 */
	public SplashScreen()
	{
		logo = SpriteRegistry.loadOrGet("/menu/splash.png");
		elapsed = 0;
	}
	public final void paintBackground(){}
	public final void paintForeground(){}
	public final void paintContent(){
		// If the logo failed to load, only the text is drawn, over whatever is already on screen.
		if (logo != null){
			GraphicsUtil.fillScreen(0);
			GraphicsUtil.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			GraphicsUtil.drawSpriteAt(logo, GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		int nY = GameState.font.getLineHeight();
		RenderUtils.drawText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_LOADING"), GameState.screenWidth / 2, GameState.screenHeight - nY - nY / 2, Graphics.VCENTER | Graphics.HCENTER, 0);
		if (GameState.demoEnabled){
			RenderUtils.drawText(GameState.texts.findString(OptionsScreen.languageIndex, "ID_FREE_TRIAL"), width >> 1, nY * 5, Graphics.HCENTER | Graphics.TOP, 0);
		}
		frames++;
		// Finish loading once the splash has been drawn.
		if(frames == 2){
			GameState.loadApp();
		}
	}
	public final void tick(float fElapsed){
		elapsed += fElapsed;
		// Waits both for four seconds and for at least one frame after loadApp was called.
		if(elapsed > 4 && frames > 2){
			Screen.setCurrent(null);
			// The sound stops when the game screen is not shown; otherwise, with music enabled,
			// the menu tune or a tune for worlds 0 to 2 starts, and other worlds start none.
			if (!MainMidlet.game.visible){
				GameState.music.stopMusic();
			}else{
				if (OptionsScreen.soundOn){
					if (GameState.isMenuState()){
						GameState.music.playMusic("/mainmenu.mid");
					}else{
						switch(GameController.stage){
							case 0:
								GameState.music.playMusic("/galaxy_1.mid");
								break;
							case 1:
								GameState.music.playMusic("/galaxy_2.mid");
								break;
							case 2:
								GameState.music.playMusic("/galaxy_3.mid");
								break;
						}
					}
				}
			}
			GameState.showStartScreen();
		}
	}
}
