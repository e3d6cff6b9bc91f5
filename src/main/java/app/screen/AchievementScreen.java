/*
 * Shows one of twelve achievements at a time: an unlocked or locked image in the middle, a counter
 * and a wrapped title above it, and a scrolling description below it, with previous and next
 * buttons on either side. The static index is reset to 0 by the constructor and stepped with
 * wrap-around by previousAchievement and nextAchievement. Every step goes through refreshText, so
 * the cached counter, title lines and scroll box text stay in step with the index. handleKey maps
 * codes 100 and 101, the same IDs given to the buttons, to those steps. onConfirm frees both
 * images and returns to the main menu.
 */
package app.screen;

import core.GameContext;
import core.TextRenderer;
import ui.Button;
import ui.ScrollBox;
import ui.Widget;
import gfx.ImageLoader;
import gfx.ScreenManager;
import gfx.Texture;
import game.GameEngine;
import main.Prefs;
import main.Resources;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class AchievementScreen extends BaseScreen {

	// Index of achievement being displayed.
	private static int nAchievement = 0;

	// Wrapped text for achievement title.
	private Vector wrappedLines = null;

	// Scroll box.
	private ScrollBox boxDescription;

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
	private Texture[] textures = null;

	/**
	 * Loads the images only when textures is null, which is the state onConfirm leaves behind, so
	 * a screen whose images were released gets them back.
	 */
	public final void loadImages()
	{
		// Call base class method.
		super.loadImages();
		// If we haven't done this.
		if (textures == null)
		{
			// Load achievement images.
			textures = new Texture[2];
			textures[0] = ImageLoader.load("/menu/a_achive_on.png");
			textures[1] = ImageLoader.load("/menu/a_achive_of.png");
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
		setTitle(GameContext.strings.lookup(Prefs.strings, "TID_ACHIEVEMENTS"));
		// Soft keys.
		setSoftKeys(null, null, Resources.rightKey, Resources.rightKeyFocus);
		// Load images.
		textures = new Texture[2];
		textures[0] = ImageLoader.load("/menu/a_achive_on.png");
		textures[1] = ImageLoader.load("/menu/a_achive_of.png");

		// The whole layout is measured from the unlocked image only, and tick draws the locked
		// image at the same spot.
		int nAchievementWidth = textures[0].width();
		int nAchievementHeight = textures[0].height();
		// Top of scrollbox needs to be below achievement image.
		int nScrollBoxTop = (GameContext.height / 2 - nAchievementHeight);
		// Create next button.
		int nX = GameContext.width / 2 + nAchievementWidth / 2 + ((GameContext.width - (GameContext.width / 2 + nAchievementWidth / 2)) / 2) - Resources.prevButton.width() / 2;
		// Both buttons are centred vertically on the achievement image.
		int nY = nScrollBoxTop + nAchievementHeight / 2 - Resources.prevButton.height() / 2;
		// Keeps the button fully on screen when the image leaves too little room.
		if (nX > GameContext.width - Resources.prevButton.width())
		{
			nX = GameContext.width - Resources.prevButton.width();
		}
		Button btnNext = new Button(nX, nY, Resources.nextButton, Resources.nextButtonFocus, 101);
		btnNext.setListener(this);
		btnNext.setDirection(1);
		addControl(btnNext);
		// Create previous button.
		nX = GameContext.width / 2 - nAchievementWidth / 2;
		// Centres the previous button in the left gap: with the same numbers the image's left edge
		// is at 90, half of that is 45, and a 20-wide button starts at 35; the result is clamped
		// at 0.
		nX = nX / 2 - Resources.prevButton.width() / 2;
		if (nX < 0) nX = 0;
		Button btnPrevious = new Button(nX, nY, Resources.prevButton, Resources.prevButtonFocus, 100);
		btnPrevious.setListener(this);
		btnPrevious.setDirection(-1);
		addControl(btnPrevious);
		// Scrollbox for description.
		nTop = nScrollBoxTop + nAchievementHeight;
		// Leaves room at the bottom for the soft key and a quarter of a text line.
		nBottom = GameContext.height - Resources.leftKey.height() - GameContext.getFont(0).height() / 4;
		// On screens 128 pixels wide or less, the box grows by half a line at both top and bottom.
		if (GameContext.width <= 128)
		{
			nTop -= GameContext.getFont(0).height() / 2;
			nBottom += GameContext.getFont(0).height() / 2;
		}
		nWidth = GameContext.width;
		boxDescription = new ScrollBox(false, 0, nTop, nWidth, nBottom - nTop);
		// Set the text.
		refreshText();
	}

	/**
	 * Refresh text displayed.
	 */
	private void refreshText()
	{
		// Achievement ID (first achievement is 1).
		sID = GameContext.font.fit("" + (nAchievement + 1) + " / " + 12);
		// Title.
		sTitle = GameContext.strings.lookup(Prefs.strings, sHeaders[nAchievement]);
		boxDescription.setText(GameContext.strings.lookup(Prefs.strings, sDescription[nAchievement]));
		// Wrap achievement title to available width.
		wrappedLines = null;
		// The whole title is re-wrapped on each change, and tick draws at most the first two
		// wrapped lines.
		wrappedLines = TextRenderer.wrapText(sTitle, GameContext.font.fit("+"));
	}

	public final void onShow() {}

	public final void tick()
	{
		// Calculate pos achievement images.
		int nX = GameContext.width / 2 - textures[0].width() / 2;
		// Uses the same position as the constructor's layout, so the image lines up between the
		// buttons.
		int nY = GameContext.height / 2 - textures[0].height();
		// Whether or not achievement has been unlocked.
		boolean bAchieved = GameEngine.isAchievementUnlocked(nAchievement);
		// Draw appropriate image.
		if (bAchieved)
		{
			// Achievement achieved.
			ScreenManager.drawImage(textures[0], nX, nY, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			// Achievement not achieved.
			ScreenManager.drawImage(textures[1], nX, nY, Graphics.LEFT | Graphics.TOP);
		}
		// Draw ID.
		TextRenderer.drawText(sID, GameContext.width >> 1, nY - GameContext.getFont(0).height() / 2 - GameContext.getFont(0).height() - (GameContext.getFont(0).height() / 4), Graphics.HCENTER | Graphics.BOTTOM, 0);

		// Draw the title.
		// Offset used when drawing title.
		int nTitleOffset = 0;
		// A one-line title is moved down half a line toward the image, while a two-line title puts
		// its first line one line above the image top and its second line ending at the image top.
		if (wrappedLines.size() == 1)
		{
			nTitleOffset = GameContext.getFont(0).height() / 2;
		}
		if (wrappedLines.elementAt(0) != null)
		{
			TextRenderer.drawText((String)wrappedLines.elementAt(0), GameContext.width >> 1, nY - GameContext.getFont(0).height() + nTitleOffset, Graphics.HCENTER | Graphics.BOTTOM, 0);
		}
		if ((wrappedLines.size() > 1) && (wrappedLines.elementAt(1) != null))
		{
			TextRenderer.drawText((String)wrappedLines.elementAt(1), GameContext.width >> 1, nY + nTitleOffset, Graphics.HCENTER | Graphics.BOTTOM, 0);
		}
		// Scroll box with description.
		boxDescription.tick();
	}
	/**
	 * Releases the images and returns to the main menu.
	 * @return Whether handled the method call.
	 */
	public final boolean onConfirm()
	{
		// Release resources.
		for (int i = 0; i < 2; i++)
		{
			ImageLoader.release(textures[i]);
			textures[i] = null;
		}
		textures = null;
		// Switch to the main menu.
		Session.switchTo(new MainMenu());
		// Done.
		return true;
	}
	public final boolean onCancel()
	{
		return false;
	}
	public final boolean pressRight()
	{
		// Marks the next button, ID 101, as pressed; returns false only if no control with that ID
		// is found.
		Widget con = findControl(101);
		if (con != null)
		{
			con.setPressed(true);
			return true;
		}
		else
		{
			return false;
		}
	}
	public final boolean pressLeft()
	{
		Widget con = findControl(100);
		if (con != null)
		{
			con.setPressed(true);
			return true;
		}
		else
		{
			return false;
		}
	}
	public final boolean nextAchievement()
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
	public final boolean previousAchievement()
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
	public final boolean onBackKey()
	{
		return false;
	}
	public final boolean handleKey(int nKeyCode, boolean bRepeat)
	{
		// If key handled by super class.
		if (super.handleKey(nKeyCode, bRepeat))
		{
			// Done.
			return true;
		}
		else
		{
			// If key/s have just been pressed.
			if (!bRepeat)
			{
				// Deactivate any dialogs.
				closeDialog();
				// Scroll through achievements (previous and next button IDs).
				switch (nKeyCode)
				{
					case 100:
						return (previousAchievement());
					case 101:
						return (nextAchievement());
				}
			}
		}
		return false;
	}
}
