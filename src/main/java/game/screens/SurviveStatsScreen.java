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
//  Survive-mode results screen.
//
//  Displays this run's score and survival time, alongside the bests stored
//  in `Career.rankScores[0][...]`. The bests are updated here when this
//  run beat them.
// ===========================================================================
public final class SurviveStatsScreen extends OverlayScreen {

    private int textTop = 0;

    /**
     * Each row is `{label, value}` for one line on the stats table.
     * Values are passed through the font's format().
     */
    private String[][] rows;

    public SurviveStatsScreen() {
        showFrame = false;
        showHint  = false;
        setTitle("");

        textTop = GameState.font.getLineHeight();

        // Update the stored bests if THIS run beat them.
        if (Labels.score > Career.rankScores[0][0]) {
            Career.rankScores[0][0] = Labels.score;
        }
        if ((Labels.elapsedMs / 1000) > (Career.rankScores[0][1] / 1000)) {
            Career.rankScores[0][1] = Labels.elapsedMs;
        }

        // 4-row stats table.
        rows = new String[4][2];
        rows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameState.font.remapString("" + Labels.score);
        rows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameState.font.remapString("" + (Labels.elapsedMs / 1000));
        rows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameState.font.remapString("" + Career.rankScores[0][0]);
        rows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameState.font.remapString("" + (Career.rankScores[0][1] / 1000));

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

        for (int r = 0; r < numRows; r++) {
            // First column = label.
            RenderUtils.measureText(table[r][0], 0);
            RenderUtils.drawText(table[r][0],
                GameState.screenWidth / 2,
                top + (r * 12 * this.textTop << 1) / 10,
                17, 0);

            // Remaining columns = values, drawn on the line below the label.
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
    //  STATS LOOP
    //  Two choices: start another run, or back to the mode menu.
    // -----------------------------------------------------------------------
    public final boolean onRightSoftKey() {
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
