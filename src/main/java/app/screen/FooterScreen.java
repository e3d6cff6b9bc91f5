/*
 * Dialog base class that draws the same footer bar and right-aligned title as BaseScreen. Its
 * three constructors pass the position, shift and options on to ScrollListScreen, but two of them replace
 * bScrollable with a fixed value. paintBackground always draws the bar and draws the title only when showFooter
 * is set.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.ScrollListScreen;
import app.ui.Screen;
import app.draw.GraphicsUtil;
import platform.Assets;
import javax.microedition.lcdui.Graphics;

/**
 * Base class for dialogs with a footer bar.
 */
public class FooterScreen extends ScrollListScreen {
	/**
	 * Whether this can be instantiated separately.
	 */
	protected boolean enabled = true;
	
	/**
	 * Visible footer panel?
	 */
	protected boolean visible = true;
	/**
	 * Whether the first frame is still to be drawn.
	 */
	private boolean firstFrame = true;
	/**
	 * Whether the title is drawn.
	 */
	protected boolean showFooter = true;
	/**
	 * Creates a new dialog.
	 */
	public FooterScreen(int nX, int nY, int nShiftX, int nShiftY, boolean bScrollable, int nFontIndex, boolean bFixedPosition, Screen prev)
	{
		super(nX, nY, nShiftX, nShiftY, bScrollable, nFontIndex, bFixedPosition, prev);
	}
	/**
	 * Creates a new dialog.
	 */
	public FooterScreen(int nX, int nY, int nShiftX, int nShiftY, boolean bScrollable)
	{
		// Passes false as the scrollable flag whatever bScrollable holds.
		super(nX, nY, nShiftX, nShiftY, false);
	}
	/**
	 * Creates a new dialog.
	 */
	public FooterScreen(int nX, int nY, int nShiftX, int nShiftY, boolean bScrollable, Screen prev)
	{
		// Passes true as the scrollable flag whatever bScrollable holds, and hands prev on to ScrollListScreen.
		super(nX, nY, nShiftX, nShiftY, true, prev);
	}
	/**
	 * Draws the footer bar and the title.
	 */
	public void paintBackground()
	{
			GraphicsUtil.drawSpriteAt(Assets.menuBackground, GameState.screenWidth / 2, GameState.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
			// Like BaseScreen, showFooter controls only the title text, never the bar.
			if (showFooter)
			{
				// Draw title text.
				RenderUtils.drawText(title, GameState.screenWidth, Assets.topBar.getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER, 0);
			}
	}
}
