/*
 * Builds a centred message screen from wrapped text and a numbered set of icon images. The
 * constructor splits the text at "+" and wraps it to the screen width. It loads the images from a
 * path prefix and keeps the whole set only if every image loaded, otherwise just image 0.
 * paintBackground tiles the footer bar image over the whole screen, and paintContent draws the text lines
 * centred vertically with the chosen icon under them.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.draw.SpriteRegistry;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import platform.Assets;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class MessagePanel extends BaseScreen 
{
	private Vector lines = new Vector();
	private Sprite[] icons;
	private Sprite icon;
	private int nIconIndex = 0;
	/**
	 * Creates a new message screen.
	 * @param sTitle Title.
	 * @param sLines Text lines.
	 * @param nID Screen ID.
	 * @param sPath Path prefix of the images.
	 * @param nNum Number of images.
	 */
	public MessagePanel(String sTitle, String sLines, int nID, String sPath, int nNum) 
	{
		width = GameState.screenWidth;
		height = GameState.screenHeight;
		lines = RenderUtils.splitAndWrap(sLines, "+", width, 0);
		setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
		setTitle(sTitle);

		boolean bLoaded = true;
		icons = new Sprite[nNum];
		try
		{
			// Each image is named prefix plus index plus ".png", so prefix "/c/" with nNum 3 loads
			// "/c/0.png" to "/c/2.png". An exception ends the loop and leaves the later slots
			// null, which the check below then finds.
			for(int i = 0; i < nNum; i++)
			{
				icons[i] = SpriteRegistry.loadOrGet(sPath + i + ".png");
			}
		}
		catch (Exception e) {}
			
		for (int i = 0; i < nNum; i++)
		{
			if (icons[i] == null)
			{
				bLoaded = false;
				break;
			}
		}

		// Fall back to the first image only.
		if (!bLoaded)
		{
			icons = new Sprite[1];
			icons[0] = SpriteRegistry.loadOrGet(sPath + 0 + ".png");
		}
	}
	public final void layout() {}
	/**
	 * Tiles the background image over the whole screen.
	 */
	public final void paintBackground() {
		ready = false;

		int nBarWidth = Assets.menuBackground.getWidth();
		int nBarHeight = Assets.menuBackground.getHeight();
		// Integer division drops the partial tile, so both loops run up to and including the count
		// to cover the remainder: a 100-wide bar on a 240-wide screen gives wRepeat 2 and tiles at
		// x 0, 100 and 200.
		int wRepeat = GameState.screenWidth / nBarWidth;
		int hRepeat = GameState.screenHeight / nBarHeight;

		for(int x = 0; x <= wRepeat; x++)
		{
			for(int y = 0; y <= hRepeat; y++)
			{
				GraphicsUtil.drawSpriteAt(
						Assets.menuBackground, 
						x * nBarWidth, y * nBarHeight, 
						Graphics.LEFT | Graphics.TOP);
			}
		}
	}
	public final void paintContent() 
	{
		// nIconIndex stays 0 within this class, so the icon drawn is always the first of whichever
		// set was kept.
		if(icons != null) icon = icons[nIconIndex];
		int nHeight = GameState.font.getLineHeight() * lines.size();
		int nIconHeight = (icon != null) ? icon.getHeight() : 0;
		// The text and the icon are centred as one block: a 320-high screen, four 15-pixel lines
		// and a 40-pixel icon give nTop (320 - 60 - 40) / 2 = 110.
		int nTop = (height - nHeight - nIconHeight) / 2;
		int nY = 0;
		// Lines of text.
		for (int i = 0; i < lines.size(); i++) {
			nY = i * GameState.font.getLineHeight() + nTop;
			RenderUtils.drawText (
							(String)lines.elementAt(i),
                            (width >> 1),
                            nY,
                            Graphics.TOP | Graphics.HCENTER,
			                0);
		}
		// Icon image.
		if(icon != null)
		{
			// nY holds the top of the last text line, so adding one font height puts the icon
			// right under the text; with no lines nY stays 0.
			GraphicsUtil.drawSpriteAt (
							icon,
			    (width >> 1),
				nY + GameState.font.getLineHeight(),
				Graphics.TOP | Graphics.HCENTER);
		}
		
	}
}
