/*
 * Panel that draws the footer bar centred on the bottom edge and, when showTitle is set and a
 * title image exists, that image centred at the top. Its onTick does nothing.
 */
package app.screen;

import core.GameContext;
import ui.Panel;
import gfx.ScreenManager;
import main.Resources;
import javax.microedition.lcdui.Graphics;

public class TitleScreen extends Panel{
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
	public final void drawFrame(){
		firstFrame = false;
		ScreenManager.drawImage(Resources.footerBar, GameContext.width / 2, GameContext.height, Graphics.BOTTOM | Graphics.HCENTER);
		if (Resources.titleImage != null && showTitle){
			ScreenManager.drawImage(Resources.titleImage, GameContext.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
		}
	}
	public void onTick(int time){
	}
}
