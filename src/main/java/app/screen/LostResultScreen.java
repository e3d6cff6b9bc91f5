/*
 * Result screen shown after a lost level: a title, and above the soft keys a four-line scroll box
 * asking whether to repeat the mission. onRightSoftKey resets the game and opens level select for
 * the current world. onLeftSoftKey, or the select key, goes to the level intro screen so the level
 * is played again.
 */
package app.screen;

import app.graphics.GameState;
import app.ui.ScrollList;
import app.ui.Screen;
import game.GameController;
import platform.OptionsScreen;
import platform.Assets;

/**
 * Dialog, defining the result of a lost level.
 */
public final class LostResultScreen extends BaseScreen
{
	/**
	 * Message box.
	 */
	private ScrollList resultBox;
	/**
	 * Creates a new result dialog.
	 */
	public LostResultScreen()
	{
		active = true;
		showFooter = true;
		setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_RESULT_LOST"));
		setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
		// Create the scroll box.
		resultBox = new ScrollList(true, 0, GameState.screenHeight - Assets.ok.getHeight() * 2 - GameState.font.getLineHeight() * 4, GameState.screenWidth, GameState.font.getLineHeight() * 4);
		GameState.appState = 3;
		// Set the text.
		resultBox.setText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_REPEAT_MISSION"));
	}
	public final void layoutContent(){
		// Reset y coordinate.
		scrollX = 0;
		scrollY = height;
	}
	public final void tick(float fElapsed)
	{
		// Call super class method.
		super.tick(fElapsed);
		// Animate scroll box.
		resultBox.update(fElapsed);
	}
	/**
	 * Draws the message box on screen.
	 */
	public final void paintContent()
	{
		// Draw scroll box.
		resultBox.draw();
	}
	/**
	 * Resets the game and returns to the level select screen.
	 * @return Whether dialog item consumed button press.
	 */
	public final boolean onRightSoftKey()
	{
		GameState.playSceneMusic();
		Screen.setCurrent(new LevelSelect(GameController.stage));
		return true;
	}
	/**
	 * Goes to the level intro screen.
	 * @return Whether dialog item consumed button press.
	 */
	public final boolean onLeftSoftKey()
	{
		Screen.setCurrent(new LevelIntroScreen());
		return true;
	}
	public final boolean onSelectKey(){
		return onLeftSoftKey();
	}
}
