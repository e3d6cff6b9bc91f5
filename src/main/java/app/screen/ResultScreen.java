/*
 * Screen shown after a level is cleared. The constructor writes the result into Career and checks
 * achievements. paintContent reveals up to three stars over six seconds. Levels are numbered
 * stage*12 + frame, with 36 in all. Ok moves to the next level, or after the last one to
 * WinScreen. Back returns to level selection. Both save the career.
 */
package app.screen;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.graphics.GameState;
import app.screens.OverlayScreen;
import app.ui.Screen;
import app.ui.ScrollList;
import game.Achievements;
import game.Career;
import game.GameController;
import game.HitEffects;
import game.Labels;
import platform.Assets;
import platform.OptionsScreen;
import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends OverlayScreen {

    private ScrollList scoreBox;
    /**
     * Set to the new stage when the frame rolls past 11; a value above 0 makes onLeftSoftKey open
     * GalaxyIntroScreen.
     */
    public static int pendingWorld      = 0;
    /**
     * Read from Career.levels before Career.setStars records this run.
     */
    private int      stars             = 0;
    /**
     * True only when this clear moved career progress to 36.
     */
    private boolean  isFinalLevel      = false;

    public ResultScreen() {
        showFrame = true;
        showHint = true;

        setTitle("");

        if ( scoreBox == null ) {
            // The box starts below mid-screen by the height of HitEffects.frames[8][0] and is
            // three lines high.
            scoreBox = new ScrollList( true, 0, ( GameState.screenHeight / 2 + HitEffects.frames[8][0].getHeight() ),
                    GameState.screenWidth, GameState.font.getLineHeight() * 3 );
        }
        scoreBox.setText( GameState.texts.findString( OptionsScreen.languageIndex,
                    "TID_USER_SCORE_SURVIVE" )
                + '\u00ff' + GameState.font.remapString( String.valueOf( Labels.score ) ) );

        Achievements.unlock(0);
        Achievements.checkFirstWin();
        Achievements.checkRunner();
        Achievements.checkStreak();

        int maxCareerLevel = Career.getProgress();
        // e.g. stage 1, frame 4 gives 16.
        int currentCareerLevel = GameController.stage * 12 + GameController.frame;

        stars = Career.levels[currentCareerLevel].rating;

        System.out.println( "nMaxCareerLevel = " + maxCareerLevel );
        System.out.println( "nCurrentCareerLevel = " + currentCareerLevel );
        // Progress moves forward only when the furthest reached level is cleared. With progress at
        // 16, clearing level 16 sets 17, while replaying level 10 changes nothing. Clearing level
        // 35 at progress 35 sets 36 and marks isFinalLevel.
        if ( currentCareerLevel == maxCareerLevel && currentCareerLevel < 36 ) {
            Career.setProgress( currentCareerLevel + 1 );
            if ( ( currentCareerLevel + 1 ) >= 36 )
            {
                isFinalLevel = true;
                System.out.println( "-----ACHI END OF CAREER NOT IMPLEMENTED----" );
            }
        }
        else {
            isFinalLevel = false;
        }

        if ( ( currentCareerLevel + 1 ) >= 36 && !isFinalLevel ) {
            setSoftKeys( null, null, Assets.back, Assets.backSelected );
        }
        else {
            setSoftKeys( Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected );
            if ( isFinalLevel ) {
                setSoftKeys( Assets.ok, Assets.okSelected, null, null );
            }
        }

        Career.setBestTime( currentCareerLevel, Labels.elapsedMs );
        Career.setStars( currentCareerLevel, Labels.score );
        Career.addPoints( Labels.score );
        // Level 27 is stage 2, frame 3; clearing it or any later level unlocks achievement 3.
        if ( currentCareerLevel >= 27 ) {
            Achievements.unlock( 3 );
        }
        Achievements.checkWinAchievement();

        GameState.appState = 3;
    }

    public final void layoutContent() {
        scrollY = 0;
        contentHeight = height;
    }

    public final void tick(float dt) {
        super.tick(dt);
    }

    /**
     * Without starSprite, all three stars are drawn statically. With it, the inherited elapsed
     * time picks a phase: 0-2 s animates the first slot (only that slot is drawn), 2-4 s the
     * second, 4-6 s the third, and after that all are static. Example with stars 2 at elapsed 5.0:
     * the third is off, and the first and second are drawn on.
     */
    public final void paintContent() {
        scoreBox.draw();

        GraphicsUtil.drawSpriteAt( Assets.levelClearedBg, GameState.screenWidth / 2, ( GameState.screenHeight / 2 ),
                Graphics.HCENTER | Graphics.VCENTER );
        GraphicsUtil.drawSpriteAt( HitEffects.frames[8][0], GameState.screenWidth / 2, GameState.screenHeight / 4,
                Graphics.HCENTER | Graphics.VCENTER );

        if ( Assets.starSprite == null ) {
            for ( int i = 1; i <= 3; ++i ) {
                Sprite starImage = ( stars < i ) ? Assets.scoreStarOff : Assets.scoreStarOn;
                GraphicsUtil.drawSpriteAt( starImage, ( i * GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
            }
        }
        else {
            // stars are revealed one after another, two seconds each
            if ( elapsed < 2.0F ) {
                if ( stars > 0 ) {
                    // Advances by the milliseconds since the phase began; later phases subtract 2
                    // or 4 seconds first.
                    Assets.starSprite.advance( (int)( elapsed * 1000.0F ) );
                    Assets.starSprite.drawCentered( ( GameState.screenWidth / 4 ), ( GameState.screenHeight / 2 ) );
                }
                else {
                    GraphicsUtil.drawSpriteAt( Assets.scoreStarOff, ( GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                }
            }
            else if ( elapsed < 4.0F ) {
                if ( stars >= 2 ) {
                    GraphicsUtil.drawSpriteAt( Assets.scoreStarOn, ( GameState.screenWidth / 4 ), GameState.screenHeight / 2,
                            Graphics.HCENTER | Graphics.VCENTER );

                    Assets.starSprite.advance( (int)( ( elapsed - 2 ) * 1000.0F ) );
                    Assets.starSprite.drawCentered( ( 2 * GameState.screenWidth / 4 ), ( GameState.screenHeight / 2 ) );
                }
                else {
                    GraphicsUtil.drawSpriteAt( Assets.scoreStarOff, ( 2 * GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );

                    GraphicsUtil.drawSpriteAt( stars > 0 ? Assets.scoreStarOn : Assets.scoreStarOff,
                            ( GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                }
            }
            else if ( elapsed < 6.0F ) {
                if ( stars >= 3 ) {
                    GraphicsUtil.drawSpriteAt( Assets.scoreStarOn, ( GameState.screenWidth / 4 ), GameState.screenHeight / 2,
                             Graphics.HCENTER | Graphics.VCENTER );
                    GraphicsUtil.drawSpriteAt( Assets.scoreStarOn, ( 2 * GameState.screenWidth / 4 ), GameState.screenHeight / 2,
                             Graphics.HCENTER | Graphics.VCENTER );

                    Assets.starSprite.advance( (int)( ( elapsed - 4 ) * 1000.0F ) );
                    Assets.starSprite.drawCentered( ( 3 * GameState.screenWidth / 4 ), ( GameState.screenHeight / 2 ) );
                }
                else {
                    GraphicsUtil.drawSpriteAt( Assets.scoreStarOff, ( 3 * GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );

                    GraphicsUtil.drawSpriteAt( stars > 0 ? Assets.scoreStarOn : Assets.scoreStarOff,
                            ( GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                    GraphicsUtil.drawSpriteAt( stars >= 2 ? Assets.scoreStarOn : Assets.scoreStarOff,
                            ( 2 * GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                }
            }
            else {
                for ( int i = 1; i <= 3; ++i ) {
                    Sprite starImage = ( stars < i ) ? Assets.scoreStarOff : Assets.scoreStarOn;
                    GraphicsUtil.drawSpriteAt( starImage, ( i * GameState.screenWidth / 4 ), GameState.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER );
                }
            }
        }
    }

    public final boolean onRightSoftKey() {
        // On the final level back does nothing and returns false.
        if ( !isFinalLevel ) {
            Screen.setCurrent( new LevelSelectScreen( GameController.stage ) );
            GameState.playSceneMusic();
            Career.save();
            return true;
        }
        return false;
    }

    public final boolean onLeftSoftKey() {
        // Moves to the next level unless this was the final clear or the next index would reach
        // 36. Example: stage 0, frame 11 becomes stage 1, frame 0, with pendingWorld 1, so
        // GalaxyIntroScreen(1) opens. Otherwise WinScreen opens with this screen as its parent.
        // The career is saved in both cases.
        if ( !isFinalLevel && GameController.stage * 12 + GameController.frame + 1 < 36 ) {
            if ( ++GameController.frame >= 12 ) {
                GameController.stage++;
                GameController.frame = 0;
                ResultScreen.pendingWorld = GameController.stage;
            }
            GameState.setMenuState();
            if ( ResultScreen.pendingWorld > 0 ) {
                Screen.setCurrent( new GalaxyIntroScreen( ResultScreen.pendingWorld ) );
            }
            else {
                Screen.setCurrent( new LevelSelectScreen( GameController.stage, GameController.frame ) );
            }
        } else {
            Screen.setCurrent( new WinScreen( true, 0, false, this ) );
        }
        Career.save();
        return true;
    }

    public final boolean onSelectKey() {
        return onLeftSoftKey();
    }
}
