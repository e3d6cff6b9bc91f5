/*
 * Shows the end-of-run results in four two-line rows: this run's score and seconds, then the best
 * score and longest time. The constructor first folds the run into Career.rankScores[0], so the
 * best rows already include it. Both soft keys save the career before moving on. The right one
 * restarts play through LevelStartScreen with the scene music; the left one, and select, return to
 * GameModeScreen.
 */
package app.screens;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.ui.ScrollList;
import game.Career;
import game.Labels;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;
import javax.microedition.lcdui.Graphics;

public class ScoreScreen extends OverlayScreen {
	private ScrollList scoreText;
	String titleText = null;
	String scoreValue = null;
	String timeValue = null;
	String bestScoreValue = null;
	String bestTimeValue = null;
	int centerX = 0;
	int offsetY2 = 0;
	private int lineHeight = 0;
	private String[][] statRows;

	public ScoreScreen() {
		showFrame = false;
		showHint = false;
		setTitle("");

		centerX = GameState.screenWidth / 2;
		lineHeight = GameState.font.getLineHeight();

		if (Labels.score > Career.rankScores[0][0])
			Career.rankScores[0][0] = Labels.score;
		// Times are compared in whole seconds, so a run of 65400 ms does not replace a record of
		// 65900 ms, but 66000 ms does.
		if ((Labels.elapsedMs / 1000) > (Career.rankScores[0][1] / 1000))
			Career.rankScores[0][1] = Labels.elapsedMs;

		statRows = new String[4][2];
		statRows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
		statRows[0][1] = GameState.font.remapString("" + Labels.score);
		statRows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
		// Values are stored ready to draw; times held in milliseconds are shown as whole seconds.
		statRows[1][1] = GameState.font.remapString((Labels.elapsedMs / 1000) + "");
		statRows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
		statRows[2][1] = GameState.font.remapString(""
				+ Career.rankScores[0][0]);
		statRows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
		statRows[3][1] = GameState.font.remapString(""
				+ (Career.rankScores[0][1] / 1000));

		setSoftKeys(Assets.ok, Assets.okSelected, null, null);
		refreshLayout();
		GameState.appState = 3;
	}

	public void layoutContent() {
		scrollX = ScreenLayout.INSET_LEFT;
		baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
		scrollY = ScreenLayout.INSET_TOP;
		contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
	}

	private void refreshLayout() {
	}

	public void tick(float dt) {
		super.tick(dt);
	}

	public void paintContent() {
		drawRows(statRows, 0, lineHeight);
	}

	// each row takes two lines: the label, then its value centred below it
	private void drawRows(String[][] rows, int x, int y) {
		// The column count comes from the first row, so rows must not be empty; the inner loop
		// draws only column 1 onwards.
		int numRows = rows.length;
		int numCols = rows[0].length;
		for (int i = 0; i < numRows; i++) {
			// Lines are spaced 1.2 line heights apart; with lineHeight 10 and y 10, row 1's label
			// lands at 10 + 24 = 34 and its value at 10 + 36 = 46.
			RenderUtils.drawText(rows[i][0], x, y+ ((i * 2) * lineHeight)*12/10, Graphics.TOP | Graphics.LEFT, 0);
			for (int j = 0; j < numCols; j++) {
				if (j == 0){}
				else
					RenderUtils.drawText(rows[i][j], GameState.screenWidth/2, y
							+ ((1 + i * 2) * lineHeight)*12/10, Graphics.TOP | Graphics.HCENTER, 0);
			}
		}
	}

	public boolean onRightSoftKey() {
		GameState.playSceneMusic();
		Career.save();
		Screen.setCurrent(new LevelStartScreen());
		return true;
	}

	public boolean onLeftSoftKey() {
		Career.save();
		Screen.setCurrent(new GameModeScreen());
		return true;
	}

	public boolean onSelectKey() {
		return onLeftSoftKey();
	}

}
