/*
 * Steps through the twelve levels of one galaxy, showing each level's picture, a "galaxy - level"
 * label, three rating stars, and either its score or its unlock requirement. refreshLevel runs
 * after every step. It recomputes whether the level is open, which needs Career.getProgress() to
 * reach galaxyIndex * 12 + selectedLevel, and enables or disables OK to match. Arrow buttons and
 * left/right keys wrap the level within 0 to 11. OK picks a theme, stores the level in
 * GameController.frame and opens LevelStartScreen.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.PaddedWobbleWidget;
import app.ui.Screen;
import app.ui.ScrollList;
import app.ui.Widget;
import game.Career;
import game.GameController;
import game.GameRenderer;
import game.ScenarioLoader;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class LevelSelectScreen extends OverlayScreen {
	private boolean unlocked = true;
	public static boolean debugFlag = false;
	/**
	 * Static, so the chosen level carries over into the next screen built with the one-argument
	 * constructor.
	 */
	public static int selectedLevel = 0;
	private ScenarioLoader levelStats;
	private Sprite levelImage = null;
	private ScrollList infoText;
	private int galaxyIndex;
	private int lineHeight = 0;
	private String[][] levelNames;
	private final int prevButtonId = 100;
	private final int nextButtonId = 101;

	public LevelSelectScreen(int index) {
		showFrame = true;
		showHint = true;
		title = "";
		lineHeight = GameState.font.getLineHeight();
		unlocked = true;
		galaxyIndex = index;

		levelImage = SpriteRegistry.loadOrGet("/menu/level_locked.png");
		setSoftKeys(Assets.ok, Assets.okSelected, Assets.back,
				Assets.backSelected);
		levelNames = new String[4][2];

		// keep the arrows below the top bar
		int buttonCenterY = GameState.screenHeight / 4;
		// Keeps the locked picture, centred on the arrows, 2 pixels clear of the top bar; e.g. a
		// 30-pixel bar and a 64-pixel picture give at least 30 + 32 + 2 = 64.
		if (buttonCenterY < Assets.topBar.getHeight() + levelImage.getHeight() / 2 + 2)
			buttonCenterY = Assets.topBar.getHeight() + levelImage.getHeight() / 2 + 2;

		// x is nine tenths of the width less half the arrow; the 0 * screenHeight term adds
		// nothing, so y centres the arrow on buttonCenterY.
		PaddedWobbleWidget nextButton = new PaddedWobbleWidget(9*GameState.screenWidth/10-Assets.arrowRight.getWidth()/2,0*GameState.screenHeight/4-Assets.arrowRight.getHeight()/2+buttonCenterY,
				Assets.arrowRight, Assets.arrowRightSelected, nextButtonId);
		nextButton.setClock(this);
		nextButton.setWobbleAmount(1);
		addCommand(nextButton);
		PaddedWobbleWidget prevButton = new PaddedWobbleWidget(1*GameState.screenWidth/10-Assets.arrowRight.getWidth()/2,0*GameState.screenHeight/4-Assets.arrowRight.getHeight()/2+buttonCenterY,
				Assets.arrowLeft, Assets.arrowLeftSelected, prevButtonId);
		prevButton.setClock(this);
		prevButton.setWobbleAmount(-1);
		addCommand(prevButton);

		infoText = new ScrollList(true, 0, GameState.screenHeight / 2,
				GameState.screenWidth, GameState.font.getLineHeight() * 5);
		refreshLevel();
	}

	public LevelSelectScreen(int galaxy, int level) {
		this(galaxy);
		// this(galaxy) already ran refreshLevel with the old static level, so it runs again once
		// the wanted level is stored.
		selectedLevel = level;
		refreshLevel();
	}

	public void layoutContent() {
		scrollX = ScreenLayout.INSET_LEFT;
		baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
		scrollY = ScreenLayout.INSET_TOP;
		contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
	}

	private void refreshLevel() {

		// A level is open once progress reaches its number across all galaxies; e.g. galaxy 1,
		// level 3 needs progress of at least 15.
		unlocked = Career.getProgress() >= galaxyIndex * 12 + selectedLevel;
		if (!unlocked)
			levelImage = SpriteRegistry.loadOrGet("/menu/level_locked.png");
		else
			levelImage = SpriteRegistry.loadOrGet("/menu/level_unlocked.png");

		// Relies on setSoftKeys having registered the left command; the select key reaches
		// onLeftSoftKey, which checks unlocked itself.
		findCommand(Screen.leftCommandId).setEnabled(unlocked);
	}

	public void tick(float dt) {
		super.tick(dt);
	}

	public void paintContent() {
		int levelTop = GameState.screenHeight / 4 - levelImage.getHeight() / 2;
		if (levelTop < Assets.topBar.getHeight() + 2)
			levelTop = Assets.topBar.getHeight() + 2;

		GraphicsUtil.drawSpriteAt(levelImage, GameState.screenWidth / 2,
				levelTop, 17);

		RenderUtils.drawText(
				GameState.font.remapString((galaxyIndex + 1) + " - "
						+ (selectedLevel + 1)), GameState.screenWidth / 2,
				levelTop - GameState.font.getLineHeight(), 17, 0);

		if (!unlocked)
			GraphicsUtil.drawSpriteAt(Assets.lock, GameState.screenWidth / 2,
					levelTop, 17);

		int offsetY = levelTop + levelImage.getHeight();
		
		int index = galaxyIndex * 12 + selectedLevel;
		String s = GameState.texts.findString(OptionsScreen.languageIndex,
				"TID_SCORE_HEADER");
		// Rebuilt every frame from Career.levelFlags for this level's number across all galaxies.
		infoText.setText(s + '\u00ff' + GameState.font.remapString(Career.levelFlags[index]+""));
				
		int numStars =  Career.levels[index].rating;
		
		// Stars sit at a quarter, half and three quarters of the width; star i is filled when the
		// rating is at least i, so a rating of 2 shows two filled and one empty.
		for (int i = 1; i <= 3; i++)
			GraphicsUtil
					.drawSpriteAt(numStars < i ? Assets.levelStarEmpty : Assets.levelStar, GameState.screenWidth/4*i, offsetY, 17);

		// Replaces the score text set above; the level shown is selectedLevel unshifted, so the
		// fourth level of the second galaxy shows "2 - 3".
		if (!unlocked) {
			infoText.setText(GameState.texts.findString(OptionsScreen.languageIndex,"TID_UNLOCK_REQUIREMENT")
					+  GameState.font.remapString(" "+ (galaxyIndex + 1) + " - "+ selectedLevel));
		}
		infoText.draw();
	}

	public boolean onRightSoftKey() {
		SpriteRegistry.remove(levelImage);
		Screen.setCurrent(new WorldSelectScreen());
		return true;
	}

	public boolean onLeftSoftKey() {
		if (!unlocked)
			return true;

		// selectTheme reads GameController.stage, not galaxyIndex.
		selectTheme();
		GameController.direction = -1;
		GameController.frame = selectedLevel;
		SpriteRegistry.remove(levelImage);
		Screen.setCurrent(new LevelStartScreen());
		return true;
	}

	public boolean onRightKey() {
		selectedLevel++;

		if (selectedLevel > 11)
			selectedLevel = 0;
		refreshLevel();
		return true;
	}

	public boolean onLeftKey() {
		selectedLevel--;
		if (selectedLevel < 0)
			selectedLevel = 11;
		refreshLevel();
		return true;
	}

	public boolean onSelectKey() {
		return onLeftSoftKey();
	}

	/**
	 * Only highlights the arrow; the step happens on release in selectCommand.
	 */
	public boolean onLeftPress() {
		Widget arrow = findCommand(prevButtonId);
		if (arrow != null) {
			arrow.setSelected(true);
			return true;
		}
		return false;
	}

	public boolean onRightPress() {
		Widget arrow = findCommand(nextButtonId);
		if (arrow != null) {
			arrow.setSelected(true);
			return true;
		}
		return false;
	}

	public boolean selectCommand(int id, boolean pressed) {
		
		if (super.selectCommand(id, pressed))
			return true;

		// clearSelection undoes the highlight set by onLeftPress or onRightPress.
		if (!pressed) {
			clearSelection();
			if (id == prevButtonId) {
				onLeftKey();
				return true;
			} else if (id == nextButtonId) {
				onRightKey();
				return true;
			}
		}
		return false;
	}

	// picks the background theme from the world and the half of its levels
	private void selectTheme() {
		switch (GameController.stage) {
		case 0: {

			if (selectedLevel < 6)
				GameRenderer.themeIndex = 0;
			else
				GameRenderer.themeIndex = 1;
		}
			break;
		case 1: {

			if (selectedLevel < 6)
				GameRenderer.themeIndex = 2;
			else
				GameRenderer.themeIndex = 3;
		}
			break;
		case 2: {

			if (selectedLevel < 6)
				GameRenderer.themeIndex = 4;
			else
				GameRenderer.themeIndex = 5;
		}
			break;
		}
	}

}
