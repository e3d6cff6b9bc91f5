/*
 * Top menu for choosing how to play: adventure, survival or timed. A choice writes
 * GameController.mode, and for two of the modes GameController.direction, before moving on, so the
 * next screen can read them. While the game is paused the OK soft key is left out and only Back is
 * offered.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import game.GameController;
import platform.Assets;
import platform.OptionsScreen;

public class GameModeScreen extends MenuScreen {
	public static int selectedIndex = 0;
	boolean started = false;
	private int adventureIndex = 0;
	private int survivalIndex = 1;
	private int timedIndex = 2;
	private int exitIndex = 3;

	public GameModeScreen() {
		addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ADVENTURE"));
		addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_SURVIVAL"));
		addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_TIMED"));
		if (GameState.paused) {
			setSoftKeys(null, null, Assets.back, Assets.backSelected);
		} else
			setSoftKeys(Assets.ok, Assets.okSelected, Assets.back,
					Assets.backSelected);
		
	}

	public void resetCommands() {
		super.resetCommands();
		selectedItem = 0;
	}

	public void onItemMoved(int oldIndex, int newIndex) {
	}

	/**
	 * Each index is tested on its own; e.g. index 2 sets mode 3, leaves direction as it was, and
	 * opens LevelStartScreen.
	 */
	public void onItemChosen(int index) {
		if (index == adventureIndex) {
			GameController.direction = -1;
			GameController.mode = 1;
			Screen.setCurrent(new WorldSelectScreen());
		}
		if (index == survivalIndex) {
			GameController.direction = 1;
			GameController.mode = 2;
			Screen.setCurrent(new LevelStartScreen());
		}
		if (index == timedIndex) {
			GameController.mode = 3;
			Screen.setCurrent(new LevelStartScreen());
		}
		if (index == exitIndex) {
			Screen.setCurrent(new MainMenu());
		}
	}

	public boolean selectCommand(int id, boolean pressed) {
		        // Presses go straight to the base class, so an item is chosen only on release.
		        if (pressed) return super.selectCommand(id, pressed); 
				// menu item commands are numbered from 1000 upwards
				if (id >= 1000) {
					// Item ids start at 1000, so id 1001 becomes index 1, the survival choice.
					onItemChosen(id - 1000);
					return true;
				} else
					return super.selectCommand(id, pressed);
	}

	public boolean onLeftSoftKey() {
		onItemChosen(selectedItem);
		return true;
	}

	public boolean onRightSoftKey() {
		Screen.setCurrent(new MainMenu());
		return true;
	}

}
