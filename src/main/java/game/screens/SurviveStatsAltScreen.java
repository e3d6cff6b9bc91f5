/*
 * Builds and draws the survive-mode results table, comparing this run's score and time with the
 * bests in Career.rankTimes[1] and raising those bests when beaten. The constructor does the work:
 * it updates the bests, formats four label/value rows and sets GameState.appState to 3.
 * paintContent then redraws the stored rows.
 */
package game.screens;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.screens.GameModeScreen;
import app.screens.OverlayScreen;
import app.screens.LevelStartScreen;
import app.ui.Screen;
import game.Career;
import game.Labels;
import platform.Assets;
import platform.OptionsScreen;

// ===========================================================================
//  Survive-mode results screen (alternate variant).
//
//  Same logic as `SurviveStatsScreen`, but the bests are read from and
//  stored in `Career.rankTimes[1]`.
// ===========================================================================
public final class SurviveStatsAltScreen extends OverlayScreen {

    /**
     * Line height of the game font, used as the unit for every row offset in paintContent.
     */
    private int textTop = 0;
    private String[][] rows;

    public SurviveStatsAltScreen() {
        showFrame = false;
        showHint  = false;
        setTitle("");

        textTop = GameState.font.getLineHeight();

        // Update bests on `bonusCounts[1]` if THIS run beat them.
        if (Labels.score > Career.rankTimes[1][0]) {
            // Replaced only on a strictly higher score, so a tie keeps the stored value.
            Career.rankTimes[1][0] = Labels.score;
        }
        // Times are compared in whole seconds but stored in milliseconds. For example, a run of
        // 59,900 ms against a stored 59,100 ms gives 59 for both, so the best stays 59,100.
        if ((Labels.elapsedMs / 1000) > (Career.rankTimes[1][1] / 1000)) {
            Career.rankTimes[1][1] = Labels.elapsedMs;
        }

        // Same 4-row table as SurviveStatsScreen, but the bests come from
        // `bonusCounts[1]`.
        rows = new String[4][2];
        // The best rows read the values after the update above, so a record run shows the same
        // number in its own row and its best row.
        rows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameState.font.remapString("" + Labels.score);
        rows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameState.font.remapString("" + (Labels.elapsedMs / 1000));
        rows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameState.font.remapString("" + Career.rankTimes[1][0]);
        rows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameState.font.remapString("" + (Career.rankTimes[1][1] / 1000));

        setSoftKeys(Assets.ok, Assets.okSelected, null, null);

        GameState.appState = 3;
    }

    public final void layoutContent() {
        scrollX   = 0;
        baseWidth = width;
    }

    public final void tick(float deltaSeconds) {
        super.tick(deltaSeconds);
    }

    public final void paintContent() {
        String[][] rows = this.rows;
        int top = this.textTop;
        String[][] table = rows;
        int numRows   = table.length;
        int numCols   = table[0].length;

        // Each row takes two lines, 1.2 line heights apart. With a line height of 10, row 1 draws
        // its label at top + 24 and its value at top + 36.
        for (int r = 0; r < numRows; r++) {
            RenderUtils.drawText(table[r][0],
                GameState.screenWidth / 2,
                top + (r * 12 * this.textTop << 1) / 10,
                17, 0);

            // Column 0 is skipped, so with two columns only the value at index 1 is drawn here.
            for (int col = 0; col < numCols; col++) {
                if (col != 0) {
                    RenderUtils.drawText(table[r][col],
                        GameState.screenWidth / 2,
                        top + 12 * this.textTop * ((r << 1) + 1) / 10,
                        17, 0);
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    //  STATS LOOP — same options as the primary stats screen.
    // -----------------------------------------------------------------------
    public final boolean onRightSoftKey() {
        // Both handlers call Career.save before switching screens, after the constructor has
        // already raised the bests.
        GameState.playSceneMusic();
        Career.save();
        Screen.setCurrent(new LevelStartScreen());
        return true;
    }

    public final boolean onLeftSoftKey() {
        Career.save();
        Screen.setCurrent(new GameModeScreen());
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }
}
