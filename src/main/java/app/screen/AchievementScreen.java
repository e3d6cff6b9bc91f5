/*
 * Shows one of twelve achievements at a time: an unlocked or locked image in the middle, a counter
 * and a wrapped title above it, and a scrolling description below it, with previous and next
 * buttons on either side. The static index is reset to 0 by the constructor and stepped with
 * wrap-around by onLeftKey and onRightKey. Every step goes through refreshText, so
 * the cached counter, title lines and scroll box text stay in step with the index. selectCommand maps
 * codes 100 and 101, the same IDs given to the buttons, to those steps. onRightSoftKey frees both
 * images and returns to the main menu.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.PaddedWobbleWidget;
import app.ui.Screen;
import app.ui.ScrollList;
import app.ui.Widget;
import app.draw.SpriteRegistry;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.screens.MainMenu;
import game.Achievements;
import platform.OptionsScreen;
import platform.Assets;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class AchievementScreen extends BaseScreen {

	// Index of achievement being displayed.
	private static int nAchievement = 0;

	// Wrapped text for achievement title.
	private Vector wrappedLines = null;

	// Scroll box.
	private ScrollList boxDescription;

	// Scroll box dimensions.
	private int nTop = 0;
	private int nBottom = 0;
	private int nWidth = 0;

	// Text for title.
	private String sID;
	private String sTitle;

	// Message keys for title and description.
	private String[] sHeaders = {
									"TID_ACHIEVEMENT_HEADER_0", 
									"TID_ACHIEVEMENT_HEADER_1", 
									"TID_ACHIEVEMENT_HEADER_2", 
									"TID_ACHIEVEMENT_HEADER_5", 
									"TID_ACHIEVEMENT_HEADER_6", 
									"TID_ACHIEVEMENT_HEADER_7", 
									"TID_ACHIEVEMENT_HEADER_8", 
									"TID_ACHIEVEMENT_HEADER_9",
									"TID_ACHIEVEMENT_HEADER_10",
									"TID_ACHIEVEMENT_HEADER_11",
									"TID_ACHIEVEMENT_HEADER_12",
									"TID_ACHIEVEMENT_HEADER_13",
								};
	private String[] sDescription = {
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_0", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_1", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_2", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_5", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_6", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_7", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_8", 
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_9",
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_10",
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_11",
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_12",
										"TID_ACHIEVEMENT_LONG_DESCRIPTION_13",
									};

	// Images for displaying achievements.
	// Index 0 - achievement unlocked.
	// Index 1 - achievement not unlocked.
	private Sprite[] textures = null;

	/**
	 * Loads the images only when textures is null, which is the state onRightSoftKey leaves behind,
	 * so a screen whose images were released gets them back.
	 */
	public final void resetCommands()
	{
		// Call base class method.
		super.resetCommands();
		// If we haven't done this.
		if (textures == null)
		{
			// Load achievement images.
			textures = new Sprite[2];
			textures[0] = SpriteRegistry.loadOrGet("/menu/a_achive_on.png");
			textures[1] = SpriteRegistry.loadOrGet("/menu/a_achive_of.png");
		}
	}

	/**
	 * Creates a new achievement screen.
	 */
	public AchievementScreen()
	{
		// Start at first achievement.
		nAchievement = 0;
		active = true;
		showFooter = false;
		// Title.
		setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
		// Soft keys.
		setSoftKeys(null, null, Assets.back, Assets.backSelected);
		// Load images.
		textures = new Sprite[2];
		textures[0] = SpriteRegistry.loadOrGet("/menu/a_achive_on.png");
		textures[1] = SpriteRegistry.loadOrGet("/menu/a_achive_of.png");

		// The whole layout is measured from the unlocked image only, and paintContent draws the locked
		// image at the same spot.
		int nAchievementWidth = textures[0].getWidth();
		int nAchievementHeight = textures[0].getHeight();
		// Top of scrollbox needs to be below achievement image.
		int nScrollBoxTop = (GameState.screenHeight / 2 - nAchievementHeight);
		// Create next button.
		int nX = GameState.screenWidth / 2 + nAchievementWidth / 2 + ((GameState.screenWidth - (GameState.screenWidth / 2 + nAchievementWidth / 2)) / 2) - Assets.arrowLeft.getWidth() / 2;
		// Both buttons are centred vertically on the achievement image.
		int nY = nScrollBoxTop + nAchievementHeight / 2 - Assets.arrowLeft.getHeight() / 2;
		// Keeps the button fully on screen when the image leaves too little room.
		if (nX > GameState.screenWidth - Assets.arrowLeft.getWidth())
		{
			nX = GameState.screenWidth - Assets.arrowLeft.getWidth();
		}
		PaddedWobbleWidget btnNext = new PaddedWobbleWidget(nX, nY, Assets.arrowRight, Assets.arrowRightSelected, 101);
		btnNext.setClock(this);
		btnNext.setWobbleAmount(1);
		addCommand(btnNext);
		// Create previous button.
		nX = GameState.screenWidth / 2 - nAchievementWidth / 2;
		// Centres the previous button in the left gap: with the same numbers the image's left edge
		// is at 90, half of that is 45, and a 20-wide button starts at 35; the result is clamped
		// at 0.
		nX = nX / 2 - Assets.arrowLeft.getWidth() / 2;
		if (nX < 0) nX = 0;
		PaddedWobbleWidget btnPrevious = new PaddedWobbleWidget(nX, nY, Assets.arrowLeft, Assets.arrowLeftSelected, 100);
		btnPrevious.setClock(this);
		btnPrevious.setWobbleAmount(-1);
		addCommand(btnPrevious);
		// Scrollbox for description.
		nTop = nScrollBoxTop + nAchievementHeight;
		// Leaves room at the bottom for the soft key and a quarter of a text line.
		nBottom = GameState.screenHeight - Assets.ok.getHeight() - GameState.getFont(0).getLineHeight() / 4;
		// On screens 128 pixels wide or less, the box grows by half a line at both top and bottom.
		if (GameState.screenWidth <= 128)
		{
			nTop -= GameState.getFont(0).getLineHeight() / 2;
			nBottom += GameState.getFont(0).getLineHeight() / 2;
		}
		nWidth = GameState.screenWidth;
		boxDescription = new ScrollList(false, 0, nTop, nWidth, nBottom - nTop);
		// Set the text.
		refreshText();
	}

	/**
	 * Refresh text displayed.
	 */
	private void refreshText()
	{
		// Achievement ID (first achievement is 1).
		sID = GameState.font.remapString("" + (nAchievement + 1) + " / " + 12);
		// Title.
		sTitle = GameState.texts.findString(OptionsScreen.languageIndex, sHeaders[nAchievement]);
		boxDescription.setText(GameState.texts.findString(OptionsScreen.languageIndex, sDescription[nAchievement]));
		// Wrap achievement title to available width.
		wrappedLines = null;
		// The whole title is re-wrapped on each change, and paintContent draws at most the first two
		// wrapped lines.
		wrappedLines = RenderUtils.wrapText(sTitle, GameState.font.remapString("+"));
	}

	public final void layoutContent() {}

	public final void paintContent()
	{
		// Calculate pos achievement images.
		int nX = GameState.screenWidth / 2 - textures[0].getWidth() / 2;
		// Uses the same position as the constructor's layout, so the image lines up between the
		// buttons.
		int nY = GameState.screenHeight / 2 - textures[0].getHeight();
		// Whether or not achievement has been unlocked.
		boolean bAchieved = Achievements.isUnlocked(nAchievement);
		// Draw appropriate image.
		if (bAchieved)
		{
			// Achievement achieved.
			GraphicsUtil.drawSpriteAt(textures[0], nX, nY, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			// Achievement not achieved.
			GraphicsUtil.drawSpriteAt(textures[1], nX, nY, Graphics.LEFT | Graphics.TOP);
		}
		// Draw ID.
		RenderUtils.drawText(sID, GameState.screenWidth >> 1, nY - GameState.getFont(0).getLineHeight() / 2 - GameState.getFont(0).getLineHeight() - (GameState.getFont(0).getLineHeight() / 4), Graphics.HCENTER | Graphics.BOTTOM, 0);

		// Draw the title.
		// Offset used when drawing title.
		int nTitleOffset = 0;
		// A one-line title is moved down half a line toward the image, while a two-line title puts
		// its first line one line above the image top and its second line ending at the image top.
		if (wrappedLines.size() == 1)
		{
			nTitleOffset = GameState.getFont(0).getLineHeight() / 2;
		}
		if (wrappedLines.elementAt(0) != null)
		{
			RenderUtils.drawText((String)wrappedLines.elementAt(0), GameState.screenWidth >> 1, nY - GameState.getFont(0).getLineHeight() + nTitleOffset, Graphics.HCENTER | Graphics.BOTTOM, 0);
		}
		if ((wrappedLines.size() > 1) && (wrappedLines.elementAt(1) != null))
		{
			RenderUtils.drawText((String)wrappedLines.elementAt(1), GameState.screenWidth >> 1, nY + nTitleOffset, Graphics.HCENTER | Graphics.BOTTOM, 0);
		}
		// Scroll box with description.
		boxDescription.draw();
	}
	/**
	 * Releases the images and returns to the main menu.
	 * @return Whether handled the method call.
	 */
	public final boolean onRightSoftKey()
	{
		// Release resources.
		for (int i = 0; i < 2; i++)
		{
			SpriteRegistry.remove(textures[i]);
			textures[i] = null;
		}
		textures = null;
		// Switch to the main menu.
		Screen.setCurrent(new MainMenu());
		// Done.
		return true;
	}
	public final boolean onLeftSoftKey()
	{
		return false;
	}
	public final boolean onRightPress()
	{
		// Marks the next button, ID 101, as pressed; returns false only if no control with that ID
		// is found.
		Widget con = findCommand(101);
		if (con != null)
		{
			con.setSelected(true);
			return true;
		}
		else
		{
			return false;
		}
	}
	public final boolean onLeftPress()
	{
		Widget con = findCommand(100);
		if (con != null)
		{
			con.setSelected(true);
			return true;
		}
		else
		{
			return false;
		}
	}
	public final boolean onRightKey()
	{
		// Move to next achievement.
		nAchievement++;
		// If at end.
		if (nAchievement >= 12)
		{
			// Return to start.
			nAchievement = 0;
		}
		refreshText();
		return true;
	}
	public final boolean onLeftKey()
	{
		// Move to previous achievement.
		nAchievement--;
		// If at start.
		if (nAchievement < 0)
		{
			// Go to end.
			nAchievement = 11;
		}
		refreshText();
		return true;
	}
	public final boolean onSelectKey()
	{
		return false;
	}
	public final boolean selectCommand(int nKeyCode, boolean bPressed)
	{
		// If key handled by super class.
		if (super.selectCommand(nKeyCode, bPressed))
		{
			// Done.
			return true;
		}
		else
		{
			// If key/s have just been pressed.
			if (!bPressed)
			{
				// Deactivate any dialogs.
				clearSelection();
				// Scroll through achievements (previous and next button IDs).
				switch (nKeyCode)
				{
					case 100:
						return (onLeftKey());
					case 101:
						return (onRightKey());
				}
			}
		}
		return false;
	}
}
