/*
 * Records a won career level and shows its result. The constructor does the bookkeeping: it
 * unlocks achievements, moves career progress forward, stores best time, stars and points, and
 * picks the soft keys. It then sets appState to 3, which the help screens check. Levels are
 * indexed as stage * 12 + frame, and every check treats 36 as the total. paintContent draws the
 * score, the cleared-level art and three stars, animated when Assets.starSprite exists. The left
 * soft key moves on to the next level or to the win screen, and the right soft key returns to
 * level select.
 */
package app.screens;

import app.graphics.GameState;
import app.draw.GraphicsUtil;
import app.ui.Screen;
import app.ui.ScrollList;
import game.Achievements;
import game.Career;
import game.GameController;
import game.HitEffects;
import game.Labels;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class CareerLevelScreen extends OverlayScreen {

    private ScrollList scoreText;
    /**
     * Static, so it outlives this screen. onLeftSoftKey sets it only when the frame wraps into a
     * new stage, and any value above zero sends the advance to GalaxyUnlockScreen instead of level
     * select.
     */
    public static int pendingWorld = 0;
    private int starCount = 0;
    /**
     * True only when this win raised progress to 36. It removes the back key and makes
     * onRightSoftKey return false.
     */
    protected boolean careerCompleted = false;

    public CareerLevelScreen() {
        showFrame = true;
        showHint = true;

        setTitle("");

        updateScoreText();

        Achievements.unlock(0);
        Achievements.checkFirstWin();
        Achievements.checkRunner();
        Achievements.checkStreak();

        int nMaxCareerLevel = Career.getProgress();
        // Flat level index, for example stage 1 frame 4 gives 16.
        int levelIndex = GameController.stage * 12 + GameController.frame;
        // BlockBoard.awardBlockBonus has already raised it to this run's stars (setStars below
        // stores the best score).
        starCount = Career.levels[levelIndex].rating;

        System.out.println("nMaxCareerLevel = " + nMaxCareerLevel);
        System.out.println("nCurrentCareerLevel = " + levelIndex);

        // Progress moves only when the level just won is the furthest one unlocked. With progress
        // 16, winning level 16 stores 17, while replaying level 10 leaves it at 16.
        if (levelIndex == nMaxCareerLevel && levelIndex < 36) {
            Career.setProgress(levelIndex + 1);

            if (levelIndex + 1 >= 36) {
                careerCompleted = true;

                System.out.println("-----ACHI END OF CAREER NOT IMPLEMENTED----");
            }
        } else {
            careerCompleted = false;
        }

        // Three key layouts. Replaying the final level after the career is finished shows only
        // back. Finishing the career now shows only ok. Every other case shows ok and back.
        if (levelIndex + 1 >= 36 && !careerCompleted) {
            setSoftKeys(null, null, Assets.back, Assets.backSelected);
        } else {
            setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);

            if (careerCompleted) {
                setSoftKeys(Assets.ok, Assets.okSelected, null, null);
            }

        }

        // These run after the progress check, so they apply to replays as well as first wins.
        Career.setBestTime(levelIndex, Labels.elapsedMs);
        Career.setStars(levelIndex, Labels.score);

        Career.addPoints(Labels.score);

        // Index 27 or above is stage 2 frame 3 onward.
        if (levelIndex >= 27) {
            Achievements.unlock(3);
        }

        Achievements.checkWinAchievement();

        // Help screens read appState 3 to decide where back leads and whether to show a title.
        GameState.appState = 3;
    }

    public void layoutContent() {
        scrollX = ScreenLayout.INSET_LEFT;
        // The content area is inset by the four ScreenLayout insets, so width 240 with insets 10
        // and 10 gives 220.
        baseWidth = width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT;
        scrollY = ScreenLayout.INSET_TOP;
        contentHeight = height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM;
    }

    private void updateScoreText() {

        if (scoreText == null) {
            // Created once. It sits just below mid-screen, offset by the height of
            // HitEffects.frames[8][0], and is three font lines tall.
            scoreText = new ScrollList(true, 0, (GameState.screenHeight / 2) + HitEffects.frames[8][0].getHeight(), GameState.screenWidth, GameState.font.getLineHeight() * 3);
        }

        scoreText.setText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE") + '\u00ff' + GameState.font.remapString(Labels.score + ""));
    }

    public void tick(float deltaSeconds) {
        super.tick(deltaSeconds);

    }

    public void paintContent() {
        scoreText.draw();
        GraphicsUtil.drawSpriteAt(Assets.levelClearedBg, GameState.screenWidth / 2, GameState.screenHeight / 2, 3);
        GraphicsUtil.drawSpriteAt(HitEffects.frames[8][0], GameState.screenWidth / 2, GameState.screenHeight / 4, 3);

        // Without the animated sprite the final stars appear at once, for example starCount 2
        // draws on, on, off.
        if (Assets.starSprite == null) {

            for (int i = 1; i <= 3; i++) {
                // Stars sit at x = 1/4, 2/4 and 3/4 of the screen width, for example 60, 120 and
                // 180 on a 240-wide screen.
                GraphicsUtil.drawSpriteAt(starCount < i ? Assets.scoreStarOff : Assets.scoreStarOn, i * GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
            }
        } else // ANIMATED EFFECT (STAR REVEAL)
        {
            // Each star gets a 2 second window: 0-2 s star 1, 2-4 s star 2, 4-6 s star 3, then all
            // are static. The animation time is the milliseconds into the window, so elapsed 2.5
            // gives 500.
            if (elapsed < 2f) {
                if (starCount >= 1) {
                    Assets.starSprite.advance((int) (elapsed * 1000));
                    Assets.starSprite.drawCentered(GameState.screenWidth / 4, GameState.screenHeight / 2);
                } else {
                    // Fewer stars than this window's index leaves the slot drawn as off, and no
                    // animation plays.
                    GraphicsUtil.drawSpriteAt(Assets.scoreStarOff, GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                }
            } else if (elapsed < 4f) {
                if (starCount >= 2) {
                    GraphicsUtil.drawSpriteAt(Assets.scoreStarOn, GameState.screenWidth / 4, GameState.screenHeight / 2, 3);

                    Assets.starSprite.advance((int) ((elapsed - 2f) * 1000));
                    Assets.starSprite.drawCentered(2 * GameState.screenWidth / 4, GameState.screenHeight / 2);

                } else {
                    GraphicsUtil.drawSpriteAt(Assets.scoreStarOff, 2 * GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                    // Earlier slots are redrawn statically, so stars already revealed stay visible
                    // while later windows run.
                    GraphicsUtil.drawSpriteAt(starCount >= 1 ? Assets.scoreStarOn : Assets.scoreStarOff, GameState.screenWidth / 4, GameState.screenHeight / 2, 3);

                }

            } else if (elapsed < 6f) {
                if (starCount >= 3) {
                    GraphicsUtil.drawSpriteAt(Assets.scoreStarOn, GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                    GraphicsUtil.drawSpriteAt(Assets.scoreStarOn, 2 * GameState.screenWidth / 4, GameState.screenHeight / 2, 3);

                    Assets.starSprite.advance((int) ((elapsed - 4f) * 1000));
                    Assets.starSprite.drawCentered(3 * GameState.screenWidth / 4, GameState.screenHeight / 2);
                } else {
                    GraphicsUtil.drawSpriteAt(Assets.scoreStarOff, 3 * GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                    // Both earlier slots are drawn by their own threshold, so starCount 1 gives
                    // on, off, off.
                    GraphicsUtil.drawSpriteAt(starCount >= 1 ? Assets.scoreStarOn : Assets.scoreStarOff, GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                    GraphicsUtil.drawSpriteAt(starCount >= 2 ? Assets.scoreStarOn : Assets.scoreStarOff, 2 * GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                }

            } else {

                for (int i = 1; i <= 3; i++) {
                    GraphicsUtil.drawSpriteAt(starCount < i ? Assets.scoreStarOff : Assets.scoreStarOn, i * GameState.screenWidth / 4, GameState.screenHeight / 2, 3);
                }
            }

        }

    }

    public boolean onRightSoftKey() {

        if (!careerCompleted) {
            // Goes back to the current stage's level select, restarts scene music and saves the
            // career.
            Screen.setCurrent(new LevelSelectScreen(GameController.stage));

            GameState.playSceneMusic();
            Career.save();
            return true;
        } else {
            // With the career completed the right key is left unhandled.
            return false;
        }
    }

    public boolean onLeftSoftKey() {
        if (careerCompleted || GameController.stage * 12 + GameController.frame + 1 >= 36)// a career winner, or the last level replayed
        {
            Screen.setCurrent(new ResultWinScreen(true, 0, false, this));
        } else {
            // The frame wraps at 12 into the next stage, so stage 0 frame 11 becomes stage 1 frame
            // 0 with pendingWorld 1.
            ++GameController.frame;

            if (GameController.frame >= 12) {
                ++GameController.stage;
                GameController.frame = 0;

                pendingWorld = GameController.stage;
            }

            GameState.setMenuState();

            // Any earlier pendingWorld above zero also takes this branch.
            if (pendingWorld > 0) {
                Screen.setCurrent(new GalaxyUnlockScreen(pendingWorld));
            } else {
                Screen.setCurrent(new LevelSelectScreen(GameController.stage, GameController.frame));
            }
        }

        // Saved on both branches, after the target screen has been set.
        Career.save();

        return true;
    }

    public boolean onSelectKey() {
        return onLeftSoftKey();
    }
}
