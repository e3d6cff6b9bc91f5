/*
 * Builds a four-row score summary for a timed run: the run's score and seconds survived from
 * Labels, then the best score and longest time kept in row 1 of Career.rankTimes. The constructor
 * raises those bests first, so the best rows already include this run. Each label is drawn on the
 * left with its value centred on the screen just below it. Both soft-key handlers save Career
 * before switching screen: the left or select key goes to GameModeScreen and the right key to
 * LevelStartScreen.
 */
package app.screens;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.ScrollList;
import app.ui.Screen;
import game.Career;
import game.Labels;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

/**
 * Score summary for a timed run; building it also records any new best in row 1 of
 * Career.rankTimes.
 */
public class ScoreScreen2 extends OverlayScreen {

	String survivedLabel = null;
	String timeLabel = null;
	String bestLabel = null;
	String longestLabel = null;
	String unusedLabel = null;

	int centerX = 0;

	private int lineHeight = 0;

	private String[][] rows;

	private ScrollList scrollList;

	int rowGap = 0;

	public ScoreScreen2() {
		super();
		showFrame = false;
		showHint = false;
		setTitle("");
		centerX = GameState.screenWidth / 2;
		lineHeight = GameState.font.getLineHeight();

		if (Labels.score > Career.rankTimes[1][0])
			Career.rankTimes[1][0] = Labels.score;
		// Times are stored in milliseconds but compared in whole seconds, so a run of 61900 ms
		// does not replace a best of 61200 ms, because both count as 61.
		if (Labels.elapsedMs / 1000 > Career.rankTimes[1][1] / 1000)
			Career.rankTimes[1][1] = Labels.elapsedMs;

		// rows[r][0] holds the localised label and rows[r][1] the number passed through the font's
		// remapString.
		rows = new String[4][2];
		rows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
		rows[0][1] = GameState.font.remapString(Labels.score + "");
		rows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
		rows[1][1] = GameState.font.remapString((Labels.elapsedMs / 1000) + "");
		rows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
		rows[2][1] = GameState.font.remapString(Career.rankTimes[1][0] + "");
		rows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
		rows[3][1] = GameState.font.remapString((Career.rankTimes[1][1] / 1000) + "");
		setSoftKeys(Assets.ok, Assets.okSelected, null, null);

		init();
		// Sets appState to 3, which hideNotify and pauseApp test so that they skip pushSceneStack
		// while this screen is up.
		GameState.appState = 3;
	}

	public void layoutContent() {
		scrollX = ScreenLayout.INSET_LEFT;
		baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;

		scrollY = ScreenLayout.INSET_TOP;
		contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
	}

	private void init() {
	}

	public void tick(float delta) {
		super.tick(delta);
	}

	public void paintContent() {

		drawRows(rows, 0, lineHeight);
	}

	/**
	 * Row r puts its label at startY + 12*lineHeight*2r/10 and its values at startY +
	 * 12*lineHeight*(2r+1)/10, so each line takes 1.2 line heights. With lineHeight 10 and startY
	 * 10, row 1 has its label at y 34 and its value at y 46. Anchor 20 is TOP|LEFT and 17 is
	 * TOP|HCENTER. Column 0 is skipped in the inner loop, and every later column is drawn at the
	 * same centred spot.
	 */
	private void drawRows(String[][] cells, int startX, int startY) {
		int length = cells.length;
		int cols = cells[0].length;
		for (int row = 0; row < length; row++) {
			RenderUtils.drawText(cells[row][0],
					startX,
					startY + 12 * lineHeight * row * 2 / 10, 20, 0);

			for (int col = 0; col < cols; col++) {
				if (col == 0)
					continue;
				else {
					RenderUtils.drawText(cells[row][col], GameState.screenWidth / 2,
							startY + 12 * lineHeight * (row * 2 + 1) / 10, 17, 0);
				}

			}
		}
	}

	/**
	 * Select behaves exactly like the left soft key.
	 */
	public boolean onSelectKey() {
		return onLeftSoftKey();
	}

	public boolean onRightSoftKey() {
		GameState.playSceneMusic();
		Career.save();
		Screen.setCurrent(new LevelStartScreen());
		return true;
	}

	/**
	 * This function is called if right soft key is pressed
	 */
	public boolean onLeftSoftKey() {
		Career.save();
		Screen.setCurrent(new GameModeScreen());
		return true;
	}
}
