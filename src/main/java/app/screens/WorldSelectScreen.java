/*
 * Steps through the three worlds of adventure mode, showing each galaxy picture with an "n/3"
 * counter. A closed world also gets a lock overlay and its unlock story. refreshWorld decides with
 * Career.isTierOpen whether a world is open, swaps the picture, and enables or disables OK after
 * every step. OK on an open world stores it in GameController.stage, which LevelSelectScreen's
 * theme choice reads, then opens that world's level list. Back returns to GameModeScreen.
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

public class WorldSelectScreen extends OverlayScreen {
	public static boolean locked = false;
	public static final int KIND_ADVENTURE = 0;
	public static final int KIND_SURVIVAL = 1;
	public static final int KIND_TIMED = 2;
	/**
	 * Static, so the next visit starts at the last world shown.
	 */
	public static int currentWorld = 0;
	private boolean unlocked = true;
	private ScrollList infoText;
	private Sprite galaxyImage = null;
	private Sprite lockedImage = null;
	private final int prevButtonId = 100;
	private final int nextButtonId = 101;

	public WorldSelectScreen() {
		showFrame = true;
		showHint = true;
		title = "";
		unlocked = true;
		setSoftKeys(Assets.ok, Assets.okSelected, Assets.back,
				Assets.backSelected);

		// Both arrows are centred on a third of the screen height, level with the picture's
		// centre; the 0 * screenHeight term adds nothing.
		PaddedWobbleWidget nextButton = new PaddedWobbleWidget(9*GameState.screenWidth/10-Assets.arrowRight.getWidth()/2,0*GameState.screenHeight/4-Assets.arrowRight.getHeight()/2+GameState.screenHeight/3,
				Assets.arrowRight, Assets.arrowRightSelected, nextButtonId);
		nextButton.setClock(this);
		nextButton.setWobbleAmount(1);
		addCommand(nextButton);
		PaddedWobbleWidget prevButton = new PaddedWobbleWidget(1*GameState.screenWidth/10-Assets.arrowRight.getWidth()/2,0*GameState.screenHeight/4-Assets.arrowRight.getHeight()/2+GameState.screenHeight/3,
				Assets.arrowLeft, Assets.arrowLeftSelected, prevButtonId);
		prevButton.setClock(this);
		prevButton.setWobbleAmount(-1);
		addCommand(prevButton);

		lockedImage = SpriteRegistry.loadOrGet("/menu/b_locked.png");
		refreshWorld();
	}

	public void layoutContent() {
		scrollX = ScreenLayout.INSET_LEFT;
		baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
		scrollY = ScreenLayout.INSET_TOP;
		contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
	}

	private void refreshWorld() {
		unlocked = Career.isTierOpen(currentWorld);
		// The previous picture is released before the next is loaded; galaxy_N.png counts from 1.
		SpriteRegistry.remove(galaxyImage);
		galaxyImage = SpriteRegistry.loadOrGet("/menu/galaxy_"
				+ (currentWorld + 1) + ".png");
		if (infoText == null) {
			// Built once, with its top at the lower edge of the first picture.
			infoText = new ScrollList(false, 0, GameState.screenHeight / 3
					+ galaxyImage.getHeight() / 2, GameState.screenWidth,
					GameState.screenHeight / 4);
		}
		// World 0 has no unlock story, so its text stays empty; the text is drawn only while the
		// world is closed.
		String s = "";
		if (currentWorld == 1)
			s = GameState.texts.findString(OptionsScreen.languageIndex, "TID_INFO_STORY_W2_UNLOCK");
		if (currentWorld == 2)
			s = GameState.texts.findString(OptionsScreen.languageIndex, "TID_INFO_STORY_W3_UNLOCK");
		infoText.setText(s);

		findCommand(Screen.leftCommandId).setEnabled(unlocked);
	}

	public void tick(float dt) {
		super.tick(dt);
	}

	public void paintContent() {
		GraphicsUtil.drawSpriteAt(galaxyImage, GameState.screenWidth / 2,
				GameState.screenHeight / 3, 3);

		if (!unlocked)
			GraphicsUtil.drawSpriteAt(lockedImage, GameState.screenWidth / 2,
					GameState.screenHeight / 3, 3);

		// The counter sits halfway between the screen top and the picture's top edge, e.g. (320 /
		// 3 - 100 / 2) >> 1 = (106 - 50) >> 1 = 28.
		RenderUtils.drawText(
				GameState.font.remapString((currentWorld + 1) + "/3"),
				GameState.screenWidth >> 1,
				(GameState.screenHeight / 3 - galaxyImage.getHeight() / 2) >> 1,
				3, 0);

		if (!unlocked)
			infoText.draw();
	}

	public boolean onRightSoftKey() {
		SpriteRegistry.remove(galaxyImage);
		Screen.setCurrent(new GameModeScreen());
		return true;
	}

	public boolean onLeftSoftKey() {
		// A locked world consumes the key without opening its levels.
		if (!unlocked)
			return true;

		GameController.stage = currentWorld;
		SpriteRegistry.remove(galaxyImage);
		Screen.setCurrent(new LevelSelectScreen(currentWorld));
		return true;
	}

	public boolean onRightKey() {
		// Wraps 2 back to 0, as onLeftKey wraps 0 to 2.
		currentWorld++;
		if (currentWorld >= 3)
			currentWorld = 0;
		refreshWorld();
		return true;
	}

	public boolean onLeftKey() {
		currentWorld--;
		if (currentWorld < 0)
			currentWorld = 2;
		refreshWorld();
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

	/**
	 * The base class gets the first chance. Only a release on an arrow steps the world,
	 * after clearing the selection.
	 */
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
