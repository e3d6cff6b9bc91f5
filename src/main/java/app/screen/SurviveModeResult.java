/*
 * Performs the same end-of-run flow as the other survival result screen, but keeps its records in
 * CareerData.extraStats[1] instead. The constructor updates the best score and longest time, then
 * formats four label/value rows, with times in whole seconds. tick() draws each label and its
 * value stacked down the screen's centre line. Confirm saves and returns to MainMenu, and back
 * resets the run, saves and opens LevelIntroScreen.
 */
package app.screen;

import app.core.GameContext;
import app.core.TextRenderer;
import app.ui.Session;
import app.main.MenuAssets;
import app.main.StringBundle;
import breakout.gameplay.CareerData;
import breakout.gameplay.SurviveStats;

// Result screen - records best score and time
public final class SurviveModeResult extends BaseScreen {

    public SurviveModeResult() {
        lineHeight = 0;
        active = false;
        showFooter = false;
        setTitle("");
        lineHeight = GameContext.font.lineHeight();

        // The record is replaced only by a strictly higher score, so an equal score keeps the
        // stored value.
        if (SurviveStats.lastScore > CareerData.extraStats[1][0])
            CareerData.extraStats[1][0] = SurviveStats.lastScore;
        // Compared in whole seconds: a 45,999 ms run does not beat a stored 45,000 ms. When a run
        // does win, its exact millisecond value is stored.
        if (SurviveStats.lastTimeMs / 1000 > CareerData.extraStats[1][1] / 1000)
            CareerData.extraStats[1][1] = SurviveStats.lastTimeMs;

        rows = new String[4][2];
        rows[0][0] = GameContext.strings.getString(StringBundle.bundle, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameContext.font.format(new StringBuffer().append("").append(SurviveStats.lastScore).toString());
        rows[1][0] = GameContext.strings.getString(StringBundle.bundle, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameContext.font.format(new StringBuffer().append("").append(SurviveStats.lastTimeMs / 1000).toString());
        rows[2][0] = GameContext.strings.getString(StringBundle.bundle, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameContext.font.format(new StringBuffer().append("").append(CareerData.extraStats[1][0]).toString());
        rows[3][0] = GameContext.strings.getString(StringBundle.bundle, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameContext.font.format(new StringBuffer().append("").append(CareerData.extraStats[1][1] / 1000).toString());

        setSoftKeys(MenuAssets.leftSoftKey, MenuAssets.centerSoftKey, null, null);
        GameContext.phase = 3;
    }

    public final void reset() {
        selectedIndex = 0;
        selectedButton = defaultButton;
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    public final void tick() {
        String[][] cells = rows;
        int rowStart = lineHeight;
        int totalRows = cells.length;
        int totalCols = cells[0].length;
        for (int row = 0; row < totalRows; row++) {
            // The label and value lines alternate at steps of 1.2 line heights after a one-line
            // top margin. With a line height of 10, row 0 sits at y 10 and 22, and row 3 at y 82
            // and 94.
            TextRenderer.draw(cells[row][0], GameContext.width / 2, (lineHeight * 12 * row << 1) / 10 + rowStart, 17, 0);
            for (int col = 0; col < totalCols; col++)
                if (col != 0)
                    TextRenderer.draw(cells[row][col], GameContext.width / 2, lineHeight * 12 * ((row << 1) + 1) / 10 + rowStart, 17, 0);
        }
    }

    public final boolean onConfirm() {
        CareerData.save();
        Session.show(new MainMenu());
        return true;
    }

    public final boolean onBack() {
        // The run is reset before saving, so the saved career data already holds any new records
        // set in the constructor.
        GameContext.resetRun();
        CareerData.save();
        Session.show(new LevelIntroScreen());
        return true;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    private int lineHeight;
    /**
     * Holds four rows in the order last score, last time, best score, longest time. Column 0 is
     * the localized label and column 1 is the formatted number.
     */
    private String[][] rows;
}
