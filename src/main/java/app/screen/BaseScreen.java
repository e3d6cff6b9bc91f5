/*
 * Base for the screens here. paintBackground always draws the footer bar centred on the bottom edge and,
 * when showFooter is set, the title right-aligned at the top, centred vertically on half the
 * top bar's height. paintContent draws nothing, and subclasses override it to draw their content.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.draw.GraphicsUtil;
import platform.Assets;
import javax.microedition.lcdui.Graphics;

/**
 * Screen with a footer bar and an optional title.
 */
public class BaseScreen extends Screen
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
	public void paintBackground()
	{
		// Draw background strip.
		GraphicsUtil.drawSpriteAt (
						Assets.menuBackground,
			GameState.screenWidth / 2,
			GameState.screenHeight,
			Graphics.BOTTOM | Graphics.HCENTER);
		// Despite its name, showFooter controls only the title; the bar above is always drawn.
		if (showFooter)
		{
			// Draw title text.
			RenderUtils.drawText (
							title,
							GameState.screenWidth,
							Assets.topBar.getHeight() / 2,
				Graphics.RIGHT | Graphics.VCENTER, 0);
		}
	}
	public void paintContent(){}
	public void paintForeground(){}
}
