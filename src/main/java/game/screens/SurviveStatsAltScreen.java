package game.screens;

import engine.Screen;
import engine.TextRenderer;
import ui.ScreenManager;
import app.game.CareerData;
import app.game.HudState;
import app.main.ImageAssets;
import app.main.OptionsScreen;

// ===========================================================================
//  Survive-mode results screen (alternate variant).
//
//  Same logic as `SurviveStatsScreen`, but the bests are read from and
//  stored in `CareerData.bonusCounts[1]`.
// ===========================================================================
public final class SurviveStatsAltScreen extends BaseScreen {

    private int textTop = 0;
    private String[][] rows;

    public SurviveStatsAltScreen() {
        showBackground = false;
        showHeader     = false;
        setTitle("");

        textTop = Screen.font.getLineHeight();

        // Update bests on `bonusCounts[1]` if THIS run beat them.
        if (HudState.score > CareerData.bonusCounts[1][0]) {
            CareerData.bonusCounts[1][0] = HudState.score;
        }
        if ((HudState.elapsedMs / 1000) > (CareerData.bonusCounts[1][1] / 1000)) {
            CareerData.bonusCounts[1][1] = HudState.elapsedMs;
        }

        // Same 4-row table as SurviveStatsScreen, but the bests come from
        // `bonusCounts[1]`.
        rows = new String[4][2];
        rows[0][0] = Screen.texts.getText(OptionsScreen.language, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = Screen.font.format("" + HudState.score);
        rows[1][0] = Screen.texts.getText(OptionsScreen.language, "TID_USER_TIME_SURVIVE");
        rows[1][1] = Screen.font.format("" + (HudState.elapsedMs / 1000));
        rows[2][0] = Screen.texts.getText(OptionsScreen.language, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = Screen.font.format("" + CareerData.bonusCounts[1][0]);
        rows[3][0] = Screen.texts.getText(OptionsScreen.language, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = Screen.font.format("" + (CareerData.bonusCounts[1][1] / 1000));

        setSoftKeys(ImageAssets.ok, ImageAssets.okSelected, null, null);

        Screen.state = 3;
    }

    public final void reset() {
        selectedIndex = 0;
        scrollTop     = itemCount;
    }

    public final void update(float deltaSeconds) {
        super.update(deltaSeconds);
    }

    public final void draw() {
        String[][] rows = this.rows;
        int top = this.textTop;
        String[][] table = rows;
        int numRows   = table.length;
        int numCols   = table[0].length;

        for (int r = 0; r < numRows; r++) {
            TextRenderer.drawText(table[r][0],
                Screen.screenWidth / 2,
                top + (r * 12 * this.textTop << 1) / 10,
                17, 0);

            for (int col = 0; col < numCols; col++) {
                if (col != 0) {
                    TextRenderer.drawText(table[r][col],
                        Screen.screenWidth / 2,
                        top + 12 * this.textTop * ((r << 1) + 1) / 10,
                        17, 0);
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    //  STATS LOOP — same options as the primary stats screen.
    // -----------------------------------------------------------------------
    public final boolean startGame() {
        Screen.startNewGame();
        CareerData.save();
        ScreenManager.show(new LevelScreen());
        return true;
    }

    public final boolean openMainMenu() {
        CareerData.save();
        ScreenManager.show(new ModeMenuScreen());
        return true;
    }

    public final boolean onBack() {
        return openMainMenu();
    }
}
