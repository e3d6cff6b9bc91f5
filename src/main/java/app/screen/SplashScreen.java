/*
 * Splash screen drawn while the game loads: the logo on a filled background, a loading caption
 * near the bottom and, in a free trial, a trial notice. tick calls finishLoading on the second
 * drawn frame, so the splash is already visible while the loading work runs. update adds up time,
 * and after more than four seconds and more than two frames it leaves the splash, picks the music
 * and enters the game.
 */
package app.screen;

import core.GameContext;
import core.TextRenderer;
import ui.Session;
import gfx.ImageLoader;
import gfx.ScreenManager;
import gfx.Texture;
import app.main.GameScreen;
import app.main.MainMidlet;
import main.Prefs;
import game.Campaign;
import javax.microedition.lcdui.Graphics;

/**
 * Splash screen, displayed while the game loads.
 */
public final class SplashScreen extends Session
{
	/**
	 * Splash image.
	 */
	private Texture logo = null;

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
		logo = ImageLoader.load("/menu/splash.png");
		elapsed = 0;
	}
	public final void drawFrame(){}
	public final void tick(){
		// If the logo failed to load, only the text is drawn, over whatever is already on screen.
		if (logo != null){
			ScreenManager.fillBackground(0);
			ScreenManager.clip(0, 0, GameContext.width, GameContext.height);
			ScreenManager.drawImage(logo, GameContext.width / 2, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		int nY = GameContext.font.height();
		TextRenderer.drawText(GameContext.strings.lookup(Prefs.strings, "TID_LOADING"), GameContext.width / 2, GameContext.height - nY - nY / 2, Graphics.VCENTER | Graphics.HCENTER, 0);
		if (GameContext.freeTrial){
			TextRenderer.drawText(GameContext.strings.lookup(Prefs.strings, "ID_FREE_TRIAL"), width >> 1, nY * 5, Graphics.HCENTER | Graphics.TOP, 0);
		}
		frames++;
		// Finish loading once the splash has been drawn.
		if(frames == 2){
			GameContext.finishLoading();
		}
	}
	public final void update(float fElapsed){
		elapsed += fElapsed;
		// Waits both for four seconds and for at least one frame after finishLoading was called.
		if(elapsed > 4 && frames > 2){
			Session.switchTo((Session) null);
			// The sound stops when the game screen is not shown; otherwise, with music enabled,
			// the menu tune or a tune for worlds 0 to 2 starts, and other worlds start none.
			if (!((GameScreen)MainMidlet.engine).shown){
				GameContext.sound.stop();
			}else{
				if (Prefs.musicOn){
					if (GameContext.inMenu()){
						GameContext.sound.play("/mainmenu.mid");
					}else{
						switch(Campaign.world){
							case 0:
								GameContext.sound.play("/galaxy_1.mid");
								break;
							case 1:
								GameContext.sound.play("/galaxy_2.mid");
								break;
							case 2:
								GameContext.sound.play("/galaxy_3.mid");
								break;
						}
					}
				}
			}
			GameContext.enterGame();
		}
	}
}
