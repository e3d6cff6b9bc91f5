/*
 * Ends a survival run by raising the records in Career.rankScores[0] and showing four label/value
 * rows: last score, last time, best score and longest time, with times shown in whole seconds. The
 * constructor does all of the record updating and text formatting once, and paintContent() only
 * draws the cached rows. onLeftSoftKey saves and opens MainMenu, while onRightSoftKey restarts the
 * scene music, saves and opens LevelIntroScreen.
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

public final class SurviveResult extends BaseScreen {

    public SurviveResult() {
        lineHeight = 0;
        active = false;
        showFooter = false;
        setTitle("");
        lineHeight = GameState.font.getLineHeight();
        // The best score is replaced only by a strictly higher one, so a tie leaves it as it is.
        if (Labels.score > Career.rankScores[0][0])
            Career.rankScores[0][0] = Labels.score;
        // Times are compared in whole seconds, so 59,900 ms does not replace a stored 59,000 ms
        // (59 against 59), although the full millisecond value is stored when it does win.
        if (Labels.elapsedMs / 1000 > Career.rankScores[0][1] / 1000)
            Career.rankScores[0][1] = Labels.elapsedMs;
        rows = new String[4][2];
        rows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameState.font.remapString(Labels.score + "");
        rows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameState.font.remapString(Labels.elapsedMs / 1000 + "");
        rows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameState.font.remapString(Career.rankScores[0][0] + "");
        rows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameState.font.remapString(Career.rankScores[0][1] / 1000 + "");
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
            RenderUtils.measureText(data[i][0], 0);
            RenderUtils.drawText(data[i][0], GameState.screenWidth / 2, (spacing * i << 1) / 10 + lineY, 17, 0);
            for (int j = 0; j < cols; j++)
                if (j != 0)
                    RenderUtils.drawText(data[i][j], GameState.screenWidth / 2, spacing * ((i << 1) + 1) / 10 + lineY, 17, 0);
        }
    }

    public final boolean onLeftSoftKey() {
        Career.save();
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onRightSoftKey() {
        // Save runs after playSceneMusic, so the updated records are written before
        // LevelIntroScreen starts a new run.
        GameState.playSceneMusic();
        Career.save();
        Screen.setCurrent(new LevelIntroScreen());
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }

    private int lineHeight;
    private String rows[][];
}
