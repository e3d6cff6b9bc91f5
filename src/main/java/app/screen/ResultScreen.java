package app.screen;

import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import game.AchievementStore;
import game.CurrentRun;
import game.GameState;
import game.HitEffect;
import game.Session;
import gfx.Canvas2;
import gfx.Image;
import ui.ScreenManager;
import ui.TextBox;

public final class ResultScreen extends BaseScreen {

    private TextBox scoreBox;
    public static int level             = 0;
    private int      stars             = 0;
    private boolean  isFinalLevel      = false;

    public ResultScreen() {
        fullScreen = true;
        scrollable = true;

        setTitle("");

        if ( scoreBox == null ) {
            scoreBox = new TextBox( true, 0, ( Game.screenHeight / 2 + HitEffect.frames[8][0].getHeight() ),
                    Game.screenWidth, Game.font.getHeight() * 3 );
        }
        scoreBox.setText( Game.texts.getText( OptionsScreen.language,
                    "TID_USER_SCORE_SURVIVE" )
                + '\u00ff' + Game.font.encode( String.valueOf( CurrentRun.score ) ) );

        AchievementStore.unlock(0);
        AchievementStore.checkFirstLevel();
        AchievementStore.checkSecondLevel();
        AchievementStore.checkThirdLevel();

        int maxCareerLevel = GameState.getProgress();
        int currentCareerLevel = Session.world * 12 + Session.level;

        stars = GameState.levelRecords[currentCareerLevel].stars;

        System.out.println( "nMaxCareerLevel = " + maxCareerLevel );
        System.out.println( "nCurrentCareerLevel = " + currentCareerLevel );
        if ( currentCareerLevel == maxCareerLevel && currentCareerLevel < 36 ) {
            GameState.setProgress( currentCareerLevel + 1 );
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
            setSoftKeys( null, null, Images.back, Images.backSelected );
        }
        else {
            setSoftKeys( Images.ok, Images.okSelected, Images.back, Images.backSelected );
            if ( isFinalLevel ) {
                setSoftKeys( Images.ok, Images.okSelected, null, null );
            }
        }

        GameState.setBestTime( currentCareerLevel, CurrentRun.time );
        GameState.setBestScore( currentCareerLevel, CurrentRun.score );
        GameState.addPoints( CurrentRun.score );
        if ( currentCareerLevel >= 27 ) {
            AchievementStore.unlock( 3 );
        }
        AchievementStore.checkAllLevelsThreeStars();

        Game.state = 3;
    }

    public final void layoutContent() {
        int contentWidth = width;
        contentTop = 0;
        contentBottom = height;
    }

    public final void update(float dt) {
        super.update(dt);
    }

    public final void paintContent() {
        scoreBox.paint();

        Canvas2.drawImage( Images.levelClearedBg, Game.screenWidth / 2, ( Game.screenHeight / 2 ),
                ( 1 | 2 ) );
        Canvas2.drawImage( HitEffect.frames[8][0], Game.screenWidth / 2, Game.screenHeight / 4,
                ( 1 | 2 ) );

        if ( Images.scoreStars == null ) {
            for ( int i = 1; i <= 3; ++i ) {
                Image starImage = ( stars < i ) ? Images.scoreStarOff : Images.scoreStarOn;
                Canvas2.drawImage( starImage, ( i * Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );
            }
        }
        else {
            // stars are revealed one after another, two seconds each
            if ( elapsed < 2.0F ) {
                if ( stars > 0 ) {
                    Images.scoreStars.setTime( (int)( elapsed * 1000.0F ) );
                    Images.scoreStars.draw( ( Game.screenWidth / 4 ), ( Game.screenHeight / 2 ) );
                }
                else {
                    Canvas2.drawImage( Images.scoreStarOff, ( Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );
                }
            }
            else if ( elapsed < 4.0F ) {
                if ( stars >= 2 ) {
                    Canvas2.drawImage( Images.scoreStarOn, ( Game.screenWidth / 4 ), Game.screenHeight / 2,
                            ( 1 | 2 ) );

                    Images.scoreStars.setTime( (int)( ( elapsed - 2 ) * 1000.0F ) );
                    Images.scoreStars.draw( ( 2 * Game.screenWidth / 4 ), ( Game.screenHeight / 2 ) );
                }
                else {
                    Canvas2.drawImage( Images.scoreStarOff, ( 2 * Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );

                    Canvas2.drawImage( stars > 0 ? Images.scoreStarOn : Images.scoreStarOff,
                            ( Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );
                }
            }
            else if ( elapsed < 6.0F ) {
                if ( stars >= 3 ) {
                    Canvas2.drawImage( Images.scoreStarOn, ( Game.screenWidth / 4 ), Game.screenHeight / 2,
                             ( 1 | 2 ) );
                    Canvas2.drawImage( Images.scoreStarOn, ( 2 * Game.screenWidth / 4 ), Game.screenHeight / 2,
                             ( 1 | 2 ) );

                    Images.scoreStars.setTime( (int)( ( elapsed - 4 ) * 1000.0F ) );
                    Images.scoreStars.draw( ( 3 * Game.screenWidth / 4 ), ( Game.screenHeight / 2 ) );
                }
                else {
                    Canvas2.drawImage( Images.scoreStarOff, ( 3 * Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );

                    Canvas2.drawImage( stars > 0 ? Images.scoreStarOn : Images.scoreStarOff,
                            ( Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );
                    Canvas2.drawImage( stars >= 2 ? Images.scoreStarOn : Images.scoreStarOff,
                            ( 2 * Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );
                }
            }
            else {
                for ( int i = 1; i <= 3; ++i ) {
                    Image starImage = ( stars < i ) ? Images.scoreStarOff : Images.scoreStarOn;
                    Canvas2.drawImage( starImage, ( i * Game.screenWidth / 4 ), Game.screenHeight / 2, ( 1 | 2 ) );
                }
            }
        }
    }

    public final boolean onCancel() {
        if ( !isFinalLevel ) {
            ScreenManager.setCurrent( new LevelSelectScreen( Session.world ) );
            Game.unloadLevel();
            GameState.saveProgress();
            return true;
        }
        return false;
    }

    public final boolean onOk() {
        if ( !isFinalLevel ) {
            if ( ++Session.level >= 12 ) {
                Session.world++;
                Session.level = 0;
                ResultScreen.level = Session.world;
            }
            Game.prepareLevel();
            if ( ResultScreen.level > 0 ) {
                ScreenManager.setCurrent( new GalaxyIntroScreen( ResultScreen.level ) );
            }
            else {
                ScreenManager.setCurrent( new LevelSelectScreen( Session.world, Session.level ) );
            }
        } else {
            ScreenManager.setCurrent( new WinScreen( true, 0, false, this ) );
        }
        GameState.saveProgress();
        return true;
    }

    public final boolean onSelect() {
        return onOk();
    }
}
