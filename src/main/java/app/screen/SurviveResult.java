/*
 * Ends a survival run by raising the records in CareerData.stats[0] and showing four label/value
 * rows: last score, last time, best score and longest time, with times shown in whole seconds. The
 * constructor does all of the record updating and text formatting once, and tick() only draws the
 * cached rows. Confirming saves and opens MainMenu, while back resets the run, saves and opens
 * LevelIntroScreen.
 */
package app.screen;

import app.core.GameContext;
import app.core.TextRenderer;
import app.ui.Session;
import app.main.MenuAssets;
import app.main.StringBundle;
import breakout.gameplay.CareerData;
import breakout.gameplay.SurviveStats;

public final class SurviveResult extends BaseScreen {

    public SurviveResult() {
        lineHeight = 0;
        active = false;
        showFooter = false;
        setTitle("");
        lineHeight = GameContext.font.lineHeight();
        // The best score is replaced only by a strictly higher one, so a tie leaves it as it is.
        if (SurviveStats.lastScore > CareerData.stats[0][0])
            CareerData.stats[0][0] = SurviveStats.lastScore;
        // Times are compared in whole seconds, so 59,900 ms does not replace a stored 59,000 ms
        // (59 against 59), although the full millisecond value is stored when it does win.
        if (SurviveStats.lastTimeMs / 1000 > CareerData.stats[0][1] / 1000)
            CareerData.stats[0][1] = SurviveStats.lastTimeMs;
        rows = new String[4][2];
        rows[0][0] = GameContext.strings.getString(StringBundle.bundle, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameContext.font.format(SurviveStats.lastScore + "");
        rows[1][0] = GameContext.strings.getString(StringBundle.bundle, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameContext.font.format(SurviveStats.lastTimeMs / 1000 + "");
        rows[2][0] = GameContext.strings.getString(StringBundle.bundle, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameContext.font.format(CareerData.stats[0][0] + "");
        rows[3][0] = GameContext.strings.getString(StringBundle.bundle, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameContext.font.format(CareerData.stats[0][1] / 1000 + "");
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
        String[][] data;
        data = rows;
        int lineY = lineHeight;
        // Row i's label goes at 2.4*i line heights and its value at 1.2*(2i+1) line heights, both
        // plus one line height. With a line height of 10, row 1's label is at y 34 and its value
        // at y 46.
        int spacing = 12 * lineHeight;
        int rows = data.length;
        int cols = data[0].length;
        for (int i = 0; i < rows; i++) {
            TextRenderer.draw(data[i][0], 0);
            TextRenderer.draw(data[i][0], GameContext.width / 2, (spacing * i << 1) / 10 + lineY, 17, 0);
            for (int j = 0; j < cols; j++)
                if (j != 0)
                    TextRenderer.draw(data[i][j], GameContext.width / 2, spacing * ((i << 1) + 1) / 10 + lineY, 17, 0);
        }
    }

    public final boolean onConfirm() {
        CareerData.save();
        Session.show(new MainMenu());
        return true;
    }

    public final boolean onBack() {
        // Save runs after resetRun, so the updated records are written before LevelIntroScreen
        // starts a new run.
        GameContext.resetRun();
        CareerData.save();
        Session.show(new LevelIntroScreen());
        return true;
    }

    public final boolean onFire() {
        return onConfirm();
    }

    private int lineHeight;
    private String rows[][];
}
