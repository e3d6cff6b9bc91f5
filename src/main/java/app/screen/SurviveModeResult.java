/*
 * Performs the same end-of-run flow as the other survival result screen, but keeps its records in
 * Career.rankTimes[1] instead. The constructor updates the best score and longest time, then
 * formats four label/value rows, with times in whole seconds. paintContent() draws each label and
 * its value stacked down the screen's centre line. onLeftSoftKey saves and returns to MainMenu,
 * and onRightSoftKey restarts the scene music, saves and opens LevelIntroScreen.
 */
package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import app.screens.MainMenu;
import platform.Assets;
import platform.OptionsScreen;
import game.Career;
import game.Labels;

// Result screen - records best score and time
public final class SurviveModeResult extends BaseScreen {

    public SurviveModeResult() {
        lineHeight = 0;
        active = false;
        showFooter = false;
        setTitle("");
        lineHeight = GameState.font.getLineHeight();

        // The record is replaced only by a strictly higher score, so an equal score keeps the
        // stored value.
        if (Labels.score > Career.rankTimes[1][0])
            Career.rankTimes[1][0] = Labels.score;
        // Compared in whole seconds: a 45,999 ms run does not beat a stored 45,000 ms. When a run
        // does win, its exact millisecond value is stored.
        if (Labels.elapsedMs / 1000 > Career.rankTimes[1][1] / 1000)
            Career.rankTimes[1][1] = Labels.elapsedMs;

        rows = new String[4][2];
        rows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameState.font.remapString(new StringBuffer().append("").append(Labels.score).toString());
        rows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameState.font.remapString(new StringBuffer().append("").append(Labels.elapsedMs / 1000).toString());
        rows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameState.font.remapString(new StringBuffer().append("").append(Career.rankTimes[1][0]).toString());
        rows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameState.font.remapString(new StringBuffer().append("").append(Career.rankTimes[1][1] / 1000).toString());

        setSoftKeys(Assets.ok, Assets.okSelected, null, null);
        GameState.appState = 3;
    }

    public final void layoutContent() {
        scrollX = 0;
        scrollY = height;
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void paintContent() {
        String[][] cells = rows;
        int rowStart = lineHeight;
        int totalRows = cells.length;
        int totalCols = cells[0].length;
        for (int row = 0; row < totalRows; row++) {
            // The label and value lines alternate at steps of 1.2 line heights after a one-line
            // top margin. With a line height of 10, row 0 sits at y 10 and 22, and row 3 at y 82
            // and 94.
            RenderUtils.drawText(cells[row][0], GameState.screenWidth / 2, (lineHeight * 12 * row << 1) / 10 + rowStart, 17, 0);
            for (int col = 0; col < totalCols; col++)
                if (col != 0)
                    RenderUtils.drawText(cells[row][col], GameState.screenWidth / 2, lineHeight * 12 * ((row << 1) + 1) / 10 + rowStart, 17, 0);
        }
    }

    public final boolean onLeftSoftKey() {
        Career.save();
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onRightSoftKey() {
        // The saved career data already holds any new records set in the constructor.
        GameState.playSceneMusic();
        Career.save();
        Screen.setCurrent(new LevelIntroScreen());
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    private int lineHeight;
    /**
     * Holds four rows in the order last score, last time, best score, longest time. Column 0 is
     * the localized label and column 1 is the formatted number.
     */
    private String[][] rows;
}
