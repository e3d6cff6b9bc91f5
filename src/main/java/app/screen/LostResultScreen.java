/*
 * Result screen shown after a lost level: a title, and above the soft keys a four-line scroll box
 * asking whether to repeat the mission. Confirm resets the game and opens level select for the
 * current world. Cancel, or the back key, goes to the level intro screen so the level is played
 * again.
 */
package app.screen;

import core.GameContext;
import ui.ScrollBox;
import ui.Session;
import game.Campaign;
import main.Prefs;
import main.Resources;

/**
 * Dialog, defining the result of a lost level.
 */
public final class LostResultScreen extends BaseScreen
{
	/**
	 * Message box.
	 */
	private ScrollBox resultBox;
	/**
	 * Creates a new result dialog.
	 */
	public LostResultScreen()
	{
		active = true;
		showFooter = true;
		setTitle(GameContext.strings.lookup(Prefs.strings, "TID_RESULT_LOST"));
		setSoftKeys(Resources.leftKey, Resources.leftKeyFocus, Resources.centerKey, Resources.centerKeyFocus);
		// Create the scroll box.
		resultBox = new ScrollBox(true, 0, GameContext.height - Resources.leftKey.height() * 2 - GameContext.font.height() * 4, GameContext.width, GameContext.font.height() * 4);
		GameContext.nextState = 3;
		// Set the text.
		resultBox.setText(GameContext.strings.lookup(Prefs.strings, "TID_REPEAT_MISSION"));
	}
	public final void onShow(){
		// Reset y coordinate.
		x = 0;
		y = height;
	}
	public final void update(float fElapsed)
	{
		// Call super class method.
		super.update(fElapsed);
		// Animate scroll box.
		resultBox.update(fElapsed);
	}
	/**
	 * Draws the message box on screen.
	 */
	public final void tick()
	{
		// Draw scroll box.
		resultBox.tick();
	}
	/**
	 * Resets the game and returns to the level select screen.
	 * @return Whether dialog item consumed button press.
	 */
	public final boolean onConfirm()
	{
		GameContext.resetGame();
		Session.switchTo(new LevelSelect(Campaign.world));
		return true;
	}
	/**
	 * Goes to the level intro screen.
	 * @return Whether dialog item consumed button press.
	 */
	public final boolean onCancel()
	{
		Session.switchTo(new LevelIntroScreen());
		return true;
	}
	public final boolean onBackKey(){
		return onCancel();
	}
}
