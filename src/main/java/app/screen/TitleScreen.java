/*
 * Panel that draws the footer bar centred on the bottom edge and, when showTitle is set and a
 * title image exists, that image centred at the top. Its onItemChosen does nothing.
 */
package app.screen;

import app.graphics.GameState;
import app.ui.ListScreen;
import app.draw.GraphicsUtil;
import platform.Assets;
import javax.microedition.lcdui.Graphics;

public abstract class TitleScreen extends ListScreen{
	/**
	 * Visible footer panel?
	 */
	protected boolean visible = true;
	/**
	 * Whether the first frame is still to be drawn.
	 */
	private boolean firstFrame = true;
	protected boolean showTitle = true;
	/**
	 * Draws the footer bar and the title image.
	 */
	public final void paintBackground(){
		firstFrame = false;
		GraphicsUtil.drawSpriteAt(Assets.menuBackground, GameState.screenWidth / 2, GameState.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
		if (Assets.gameLogo != null && showTitle){
			GraphicsUtil.drawSpriteAt(Assets.gameLogo, GameState.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
		}
	}
	public void onItemChosen(int index){
	}
}
