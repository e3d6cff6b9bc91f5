/*
 * Base for the screens here. drawFrame always draws the footer bar centred on the bottom edge and,
 * when showFooter is set, the title right-aligned at the top, centred vertically on half the
 * footer icon's height. tick draws nothing, and subclasses override it to draw their content.
 */
package app.screen;

import core.GameContext;
import core.TextRenderer;
import ui.Session;
import gfx.ScreenManager;
import main.Resources;
import javax.microedition.lcdui.Graphics;

/**
 * Screen with a footer bar and an optional title.
 */
public class BaseScreen extends Session
{
	/**
	 * Whether the view is present.
	 */
	protected boolean active = true;
	/**
	 * Whether the screen elements are ready.
	 */
	protected boolean ready = true;
	/**
	 * Whether the title is drawn.
	 */
	protected boolean showFooter = true;
	/**
	 * Draws the footer bar and the title.
	 */
	public void drawFrame()
	{
		// Draw background strip.
		ScreenManager.drawImage (
						Resources.footerBar,
			GameContext.width / 2,
			GameContext.height,
			Graphics.BOTTOM | Graphics.HCENTER);
		// Despite its name, showFooter controls only the title; the bar above is always drawn.
		if (showFooter)
		{
			// Draw title text.
			TextRenderer.drawText (
							title,
							GameContext.width,
							Resources.footerIcon.height() / 2,
				Graphics.RIGHT | Graphics.VCENTER, 0);
		}
	}
	public void tick(){}
}
