/*
 * Intro screen shown before a level starts. It draws a banner with a six-tile progress bar near
 * the bottom and a block of centred text lines, and each drawn frame moves a counter up to 50.
 * update fills one more tile every eight frames of that counter. Once the counter reaches 50,
 * update loads the map into the level loader, starts it and leaves this screen.
 */
package app.screen;

import core.GameContext;
import core.TextRenderer;
import ui.Session;
import gfx.ScreenManager;
import game.Campaign;
import main.Resources;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class LevelIntroScreen extends BaseScreen
{
	private int counter = 0;
	private int index = 0;
	private int tileWidth = 0;
	private int ss = 0;
	private int left = 0;
	private int x = 0;
	private int y = 0;
	private int fy = GameContext.getFont(0).height();
	private Vector lines = new Vector();

	static
	{
		new Random();
	}

	public LevelIntroScreen(){
		active = false;
		showFooter = false;
		GameContext.sound.reset();
		// Progress bar position.
		x = (GameContext.width / 2) - (Resources.progressTiles[0].width() * 3);
		// The bar and banner are centred vertically two tile heights above the bottom edge.
		y = GameContext.height - (Resources.progressTiles[0].height() << 1);
		Math.abs(GameContext.random.nextInt());
		String sLines = "";
		lines = TextRenderer.wrapText(sLines, "+", GameContext.width, 0);
		// Frames per progress tile.
		ss = 6 + 2;
		tileWidth = Resources.progressTiles[0].width();
	}
	public final void reset(){}
	public final void drawFrame(){
		super.drawFrame();
	}
	public final void tick(){
		ScreenManager.drawImage(Resources.banner, GameContext.width / 2, y, Graphics.VCENTER | Graphics.HCENTER);
		for (int i = 0; i < 6; i++){
			ScreenManager.drawImage(Resources.progressTiles[0], x + (i * tileWidth), y, Graphics.VCENTER | Graphics.LEFT);
		}
		for (int i = 0; i < left; i++){
			ScreenManager.drawImage(Resources.progressFills[0], x + (i * tileWidth), y, Graphics.VCENTER | Graphics.LEFT);
		}
		// Draw lines of text.
		int nSize = lines.size();
		int nY = (GameContext.height / 2) - ((nSize * fy) / 2);
		for (int i = 0; i < nSize; i++){
			TextRenderer.drawText((String)lines.elementAt(i), GameContext.width / 2, nY, Graphics.TOP | Graphics.HCENTER, 0);
			nY += fy; 
		}
		// The counter moves once per drawn frame and stops at 50, so the intro's length follows
		// the frame count and not the elapsed time.
		if (counter < 50){
			counter++;
		}
		GameContext.nextState = 3;
	}
	public final void update(float fElapsed){
		for (int i = 1; i <= 6; i++){
			if (counter == (ss * i)){
				left = i;
			}
		}

		// Reaching the cap triggers the load and the switch away from this screen.
		if (counter >= 50){
			String sMap = "/map_1_1.lrs";
			if (Campaign.bonusState >= 0 || Campaign.mode == 3){
				sMap = "/map_1_1.lrs";
			}
			GameContext.getLevelLoader().clear();
			GameContext.getLevelLoader().load(sMap);
			GameContext.getLevelLoader().load(sMap);
			GameContext.getLevelLoader().load(sMap);
			GameContext.getLevelLoader().load(sMap);
			GameContext.getLevelLoader().start();
			GameContext.nextState = 4;
			Session.switchTo((Session) null);
		}
	}
}
