/*
 * Shows one galaxy as newly opened: its picture centred on screen, an "n/3" counter at the
 * picture's top edge, and a scrolling unlock message below it. The constructor clears
 * CareerLevelScreen.pendingWorld, then loads the picture and text through refreshGalaxy. OK,
 * select and the left soft key all lead on to LevelSelectScreen. That screen opens at the galaxy
 * and level held in GameController.stage and GameController.frame, not at galaxyIndex.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.ui.ScrollList;
import game.GameController;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class GalaxyUnlockScreen extends OverlayScreen {
	private int galaxyIndex;
	private ScrollList infoText;
	private String[] galaxyNames = { "TID_GALAXY_NAME_0",
			"TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2" };
	private Sprite galaxyImage = null;

	public GalaxyUnlockScreen(int index) {
		galaxyIndex = index;

		CareerLevelScreen.pendingWorld = 0;
		showFrame = true;
		showHint = true;
		title = GameState.texts.findString(OptionsScreen.languageIndex, "TID_ADVENTURE");
		setSoftKeys(Assets.ok, Assets.okSelected, null, null);
		refreshGalaxy();
	}

	public void layoutContent() {
		scrollX = ScreenLayout.INSET_LEFT;
		baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
		scrollY = ScreenLayout.INSET_TOP;
		contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
	}

	private void refreshGalaxy() {
		// The path counts from 1, so galaxyIndex 0 loads galaxy_1.png; the text list below is
		// placed from this picture's height, so it must load first.
		galaxyImage = SpriteRegistry.loadOrGet("/menu/galaxy_"
				+ (galaxyIndex + 1) + ".png");
		if (infoText == null) {
			// Built once, with its top at the lower edge of the centred picture: on a
			// 320-pixel-high screen with a 100-pixel picture that is 160 + 50 = 210.
			infoText = new ScrollList(false, 0, GameState.screenHeight / 2
					+ galaxyImage.getHeight() / 2, GameState.screenWidth,
					GameState.screenHeight / 4);
		}
		String s = "";
		infoText.setText(s + GameState.texts.findString(OptionsScreen.languageIndex, "TID_UNLOCK_WORLD_" + galaxyIndex));
	}

	public void tick(float dt) {
		super.tick(dt);
	}

	public void paintContent() {
		GraphicsUtil.drawSpriteAt(galaxyImage, GameState.screenWidth / 2,
				GameState.screenHeight / 2, 3);

		// (screenHeight - picture height) >> 1 is the top edge of the centred picture, e.g. (320 -
		// 100) >> 1 = 110.
		RenderUtils.drawText(
				GameState.font.remapString((galaxyIndex + 1) + "/3"),
				GameState.screenWidth >> 1,
				(GameState.screenHeight - galaxyImage.getHeight()) >> 1,
				17 + 16, 0);
		infoText.draw();
	}

	public boolean onRightSoftKey() {
		// Returns false, so this screen leaves the right soft key unhandled.
		return false;
	}

	public boolean onLeftSoftKey() {
		Screen.setCurrent(new LevelSelectScreen(GameController.stage,
				GameController.frame));
		return true;
	}

	public boolean onSelectKey() {
		return onLeftSoftKey();
	}

	public boolean selectCommand(int id, boolean pressed) {

		if (super.selectCommand(id, pressed))
			return true;

		return false;
	}

}
