/*
 * Intro screen shown before a level starts. It draws a banner with a six-tile progress bar near
 * the bottom and a block of centred text lines, and each drawn frame moves a counter up to 50.
 * tick fills one more tile every eight frames of that counter. Once the counter reaches 50,
 * tick loads the map into the level loader, starts it and leaves this screen.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.draw.GraphicsUtil;
import game.GameController;
import platform.Assets;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class LevelIntroScreen extends BaseScreen
{
	private int counter = 0;
	private int index = 0;
	private int tileWidth = 0;
	private int stepFrames = 0;
	private int filledTiles = 0;
	private int x = 0;
	private int y = 0;
	private int lineHeight = GameState.getFont(0).getLineHeight();
	private Vector lines = new Vector();

	static
	{
		new Random();
	}

	public LevelIntroScreen(){
		active = false;
		showFooter = false;
		GameState.music.stopMusic();
		// Progress bar position.
		x = (GameState.screenWidth / 2) - (Assets.rollBalls[0].getWidth() * 3);
		// The bar and banner are centred vertically two tile heights above the bottom edge.
		y = GameState.screenHeight - (Assets.rollBalls[0].getHeight() << 1);
		Math.abs(GameState.random.nextInt());
		String sLines = "";
		lines = RenderUtils.splitAndWrap(sLines, "+", GameState.screenWidth, 0);
		// Frames per progress tile.
		stepFrames = 6 + 2;
		tileWidth = Assets.rollBalls[0].getWidth();
	}
	public final void layout(){}
	public final void paintBackground(){
		super.paintBackground();
	}
	public final void paintContent(){
		GraphicsUtil.drawSpriteAt(Assets.loadingBarBackground, GameState.screenWidth / 2, y, Graphics.VCENTER | Graphics.HCENTER);
		for (int i = 0; i < 6; i++){
			GraphicsUtil.drawSpriteAt(Assets.rollBalls[0], x + (i * tileWidth), y, Graphics.VCENTER | Graphics.LEFT);
		}
		for (int i = 0; i < filledTiles; i++){
			GraphicsUtil.drawSpriteAt(Assets.greyRollBalls[0], x + (i * tileWidth), y, Graphics.VCENTER | Graphics.LEFT);
		}
		// Draw lines of text.
		int nSize = lines.size();
		int nY = (GameState.screenHeight / 2) - ((nSize * lineHeight) / 2);
		for (int i = 0; i < nSize; i++){
			RenderUtils.drawText((String)lines.elementAt(i), GameState.screenWidth / 2, nY, Graphics.TOP | Graphics.HCENTER, 0);
			nY += lineHeight; 
		}
		// The counter moves once per drawn frame and stops at 50, so the intro's length follows
		// the frame count and not the elapsed time.
		if (counter < 50){
			counter++;
		}
		GameState.appState = 3;
	}
	public final void tick(float fElapsed){
		for (int i = 1; i <= 6; i++){
			if (counter == (stepFrames * i)){
				filledTiles = i;
			}
		}

		// Reaching the cap triggers the load and the switch away from this screen.
		if (counter >= 50){
			String sMap = "/map_1_1.lrs";
			if (GameController.direction >= 0 || GameController.mode == 3){
				sMap = "/map_1_1.lrs";
			}
			GameState.getPlatform().load(sMap);
			GameState.getPlatform().prepare(sMap);
			GameState.getPlatform().prepare(sMap);
			GameState.getPlatform().prepare(sMap);
			GameState.getPlatform().prepare(sMap);
			GameState.getPlatform().release(sMap);
			GameState.appState = 4;
			Screen.setCurrent(null);
		}
	}
}
