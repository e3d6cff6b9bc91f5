/*
 * Lets the player pick one of three survival variants, each shown with its galaxy picture and,
 * when open, its best score and longest time. Opening the screen sets GameController.mode to 2. OK
 * passes the chosen variant on as GameController.direction and opens LevelStartScreen. Whether a
 * variant is open comes from Career.modeUnlocked, which refreshSurvival tops up from career
 * progress each time the variant changes. Arrow buttons and left/right keys wrap the variant
 * within 0 to 2, highlighting on press and stepping on release.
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
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class SurvivalSelectScreen extends OverlayScreen {
	private boolean unlocked = true;
	public static boolean flag = false;
	/**
	 * Static, so the last variant shown is kept when the screen is built again.
	 */
	public static int survivalIndex = 0;
	private ScrollList unlockText;
	private Sprite galaxyImage = null;
	private final int prevButtonId = 100;
	private final int nextButtonId = 101;

	public SurvivalSelectScreen() {
		GameController.mode = 2;
		showFrame = false;
		showHint = false;
		title = "";
		unlocked = true;
		// Loaded here only to size and place the arrows; refreshSurvival releases it and loads the
		// galaxy picture.
		galaxyImage = SpriteRegistry.loadOrGet("/menu/level_locked.png");
		setSoftKeys(Assets.ok, Assets.okSelected, Assets.back,
				Assets.backSelected);

		// keep the arrows below the top bar
		int buttonCenterY = GameState.screenHeight / 4;
		if (buttonCenterY < Assets.topBar.getHeight() + galaxyImage.getHeight() / 2 + 2)
			buttonCenterY = Assets.topBar.getHeight() + galaxyImage.getHeight() / 2 + 2;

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

		refreshSurvival();
	}
	
	public void layoutContent() {
		scrollX = ScreenLayout.INSET_LEFT;
		baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
		scrollY = ScreenLayout.INSET_TOP;
		contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
	}
	
	private void refreshSurvival() {

		// Progress of 15 opens variant 1 and 30 opens variant 2; these flags are only set here,
		// never cleared, and variant 0 depends on its stored flag alone.
		if (Career.getProgress() >= 5 * 3)
			Career.modeUnlocked[1] = true;
		if (Career.getProgress() >= 5 * 6)
			Career.modeUnlocked[2] = true;

		unlocked = Career.modeUnlocked[survivalIndex];
		SpriteRegistry.remove(galaxyImage);
		// Open variants use galaxy_N.png and closed ones galaxy_N_g.png, with N counting from 1.
		if (unlocked)
			galaxyImage = SpriteRegistry.loadOrGet("/menu/galaxy_"
					+ (survivalIndex + 1) + ".png");
		else
			galaxyImage = SpriteRegistry.loadOrGet("/menu/galaxy_"
					+ (survivalIndex + 1) + "_g.png");

		// Built once and placed from the first picture loaded; later pictures do not move it.
		if (unlockText == null)
			unlockText = new ScrollList(false, 0, GameState.screenHeight / 4
					+ galaxyImage.getHeight() / 2, GameState.screenWidth,
					GameState.font.getLineHeight() * 6);

		unlockText.setText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_UNLOCK_SURVIVAL_"
				+ survivalIndex));

		// OK is disabled for a closed variant, and onLeftSoftKey also does nothing then.
		findCommand(Screen.leftCommandId).setEnabled(unlocked);

	}

	public void tick(float dt) {
		super.tick(dt);
	}

	public void paintContent() {
		int survivalTop = GameState.screenHeight / 4 - galaxyImage.getHeight()
				/ 2;
		// The picture is centred on a quarter of the height but kept at least 2 pixels below the
		// top bar.
		if (survivalTop < Assets.topBar.getHeight() + 2)
			survivalTop = Assets.topBar.getHeight() + 2;
		GraphicsUtil.drawSpriteAt(galaxyImage, GameState.screenWidth / 2,
				survivalTop, 17);
		RenderUtils.drawText(
				GameState.font.remapString("survival " + (survivalIndex + 1)),
				GameState.screenWidth / 2, survivalTop, 17 + 16, 0);
		// Best score and longest time sit two and three line heights below the picture; time is
		// stored in milliseconds and shown in whole seconds.
		if (unlocked)
			RenderUtils
					.drawText(
							GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE")
									+ GameState.font.remapString(""
											+ Career.rankScores[survivalIndex][0]),
							GameState.screenWidth / 2,
							survivalTop + (galaxyImage.getHeight() + GameState.font.getLineHeight()*2),
							17, 0);
		else
			unlockText.draw();
		
		if (unlocked)
			RenderUtils
					.drawText(
							GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE")
									+ GameState.font.remapString(""
											+ (Career.rankScores[survivalIndex][1] / 1000)),
							GameState.screenWidth / 2,
							survivalTop + (galaxyImage.getHeight() + GameState.font.getLineHeight()*3),
							17, 0);
		
	}

	public boolean onRightSoftKey() {
		SpriteRegistry.remove(galaxyImage);
		Screen.setCurrent(new MainMenu());
		return true;
	}

	public boolean onLeftSoftKey() {
		if (unlocked) {
			// The variant index, 0 to 2, becomes GameController.direction for LevelStartScreen to
			// read.
			GameController.direction = survivalIndex;
			SpriteRegistry.remove(galaxyImage);
			Screen.setCurrent(new LevelStartScreen());
		}
		return true;
	}

	public boolean onRightKey() {
		survivalIndex++;
		if (survivalIndex >= 3)
			survivalIndex = 0;
		refreshSurvival();
		return true;
	}

	public boolean onLeftKey() {
		survivalIndex--;
		if (survivalIndex < 0)
			survivalIndex = 2;
		refreshSurvival();
		return true;
	}

	public boolean onSelectKey() {
		return onLeftSoftKey();
	}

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

}
