package app.screen;

import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import core.TextRenderer;
import game.AchievementStore;
import gfx.Canvas2;
import gfx.Image;
import gfx.ImageLoader;
import java.util.Vector;
import ui.MenuItem;
import ui.ScreenManager;
import ui.Scrollbar;
import ui.TextBox;

public final class AchievementsScreen extends BaseScreen
{
    private static int             currentIndex      = 0;
    private Vector         wrappedLines = null;
    private int            lineY        = 0;
    private int            lineBottom   = 0;
    private int            lineWidth    = 0;

    private TextBox                textBox;
    private String                 progressText;
    private String                 titleText;

    private String[]       headerKeys        =
	                                         { "TID_ACHIEVEMENT_HEADER_0",
	        "TID_ACHIEVEMENT_HEADER_1", "TID_ACHIEVEMENT_HEADER_2",
	        "TID_ACHIEVEMENT_HEADER_5", "TID_ACHIEVEMENT_HEADER_6",
	        "TID_ACHIEVEMENT_HEADER_7", "TID_ACHIEVEMENT_HEADER_8",
	        "TID_ACHIEVEMENT_HEADER_9", "TID_ACHIEVEMENT_HEADER_10",
	        "TID_ACHIEVEMENT_HEADER_11", "TID_ACHIEVEMENT_HEADER_12",
	        "TID_ACHIEVEMENT_HEADER_13",                         };

    private String[]       descriptionKeys   =
	                                         { "TID_ACHIEVEMENT_LONG_DESCRIPTION_0",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_1",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_2",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_5",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_6",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_7",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_8",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_9",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_10",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_11",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_12",
	        "TID_ACHIEVEMENT_LONG_DESCRIPTION_13",               };

    private Image[]                icons             = null;

    public final void onActivate() {
        super.onActivate();
        if ( icons == null ) {
            icons = new Image[2];
            icons[0] = ImageLoader.load( "/menu/a_achive_on.png" );
            icons[1] = ImageLoader.load( "/menu/a_achive_of.png" );
		}
	}

    public AchievementsScreen()
    {
        super();
        currentIndex = 0;
        fullScreen = true;
        scrollable = false;
        setTitle( Game.texts.getText( OptionsScreen.language, "TID_ACHIEVEMENTS" ) );
        setSoftKeys( null, null, Images.back, Images.backSelected );
        icons = new Image[2];
        icons[0] = ImageLoader.load( "/menu/a_achive_on.png" );
        icons[1] = ImageLoader.load( "/menu/a_achive_of.png" );
        int iconTop = Game.screenHeight / 2 - icons[0].getHeight();
        int arrowY = iconTop + icons[0].getHeight() / 2 - Images.arrowLeft.getHeight() / 2;
        int leftArrowX = ( Game.screenWidth / 2 - icons[0].getWidth() / 2 ) / 2
                 - Images.arrowLeft.getWidth() / 2;
        if ( leftArrowX < 0 ) {
            leftArrowX = 0;
        }
        int rightArrowX = ( Game.screenWidth / 2 + icons[0].getWidth() / 2 )
                 + ( Game.screenWidth - ( Game.screenWidth / 2 + icons[0].getWidth() / 2 ) ) / 2
                 - Images.arrowLeft.getWidth() / 2;
        if ( rightArrowX > ( Game.screenWidth - Images.arrowLeft.getWidth() ) ) {
            rightArrowX = Game.screenWidth - Images.arrowLeft.getWidth();
        }
        Scrollbar rightArrow = new Scrollbar( rightArrowX, arrowY, Images.arrowRight,
                 Images.arrowRightSelected, 101 );
        rightArrow.setOwner( this );
        rightArrow.setDirection( 1.0F );
        addItem( rightArrow );
        Scrollbar leftArrow = new Scrollbar( leftArrowX, arrowY, Images.arrowLeft,
                 Images.arrowLeftSelected, 100 );
        leftArrow.setOwner( this );
        leftArrow.setDirection( -1.0F );
        addItem( leftArrow );
        lineY = iconTop + icons[0].getHeight();
        lineBottom = Game.screenHeight - Images.ok.getHeight();
        lineBottom -= Game.getFont( 0 ).getHeight() / 4;
        if ( Game.screenWidth <= 128 ) {
            lineY -= Game.getFont( 0 ).getHeight() / 2;
            lineBottom += Game.getFont( 0 ).getHeight() / 2;
        }
        lineWidth = Game.screenWidth;
        textBox = new TextBox( false, ( ( Game.screenWidth - lineWidth ) / 2 ), lineY,
                 lineWidth, lineBottom - lineY );
        loadAchievement();
    }

    private void loadAchievement() {

        // counter and title
        progressText = Game.font.encode( ( currentIndex + 1 ) + " / 12" );
        titleText = Game.texts.getText( OptionsScreen.language, headerKeys[currentIndex] );
        // achievement description
        textBox.setText( Game.texts.getText( OptionsScreen.language, descriptionKeys[currentIndex] ) );
        wrappedLines = null;
        wrappedLines = TextRenderer.split( titleText, Game.font.encode("+") );
    }


    public final void layoutContent() {
		/* no-op */
	}

    public final void paintContent()
    {
        int iconX = Game.screenWidth / 2 - icons[0].getWidth() / 2;
        int iconY = Game.screenHeight / 2 - icons[0].getHeight();
        boolean unlocked = AchievementStore.isUnlocked(currentIndex);
    	if(unlocked)
            Canvas2.drawImage( icons[0], iconX, iconY, ( 16 | 4 ) );
    	else
            Canvas2.drawImage( icons[1], iconX, iconY, ( 16 | 4 ) );


        int offset = Game.getFont( 0 ).getHeight();
        int descPosition = 0;

        TextRenderer.draw( progressText, ( Game.screenWidth >> 1 ),
                iconY - offset / 2 - offset - offset / 4,
                33, 0 );
        if ( wrappedLines.size() == 1 )
            descPosition = offset / 2;

        if ( wrappedLines.elementAt( 0 ) != null )
		{
            TextRenderer.draw( (String)wrappedLines.elementAt( 0 ),
                    ( Game.screenWidth >> 1 ), iconY - offset + descPosition,
                     33,
                    0 );
		}
        if ( wrappedLines.size() > 1 && wrappedLines.elementAt( 1 ) != null )
        {
            TextRenderer.draw( (String)wrappedLines.elementAt( 1 ),
                    ( Game.screenWidth >> 1 ), iconY + descPosition,
                    33, 0 );
        }

        textBox.paint();
    }

    public final boolean onCancel() {
        for ( int i = 0; i < 2; ++i ) {
            ImageLoader.release( icons[i] );
            icons[i] = null;
		}
        icons = null;
        ScreenManager.setCurrent( new MainMenuScreen() );
        return true;
    }

    public final boolean onOk() {
        return false;
	}
    public final boolean pressPrevious() {
        MenuItem menuItem = this.findItem( 100 );
        if ( menuItem != null )
		{
            menuItem.setPressed( true );
            return true;
		}
		return false;
	}

    public final boolean pressNext() {
        MenuItem menuItem = this.findItem( 101 );
        if ( menuItem != null )
        {
            menuItem.setPressed( true );
            return true;
        }
        return false;
    }

    public final boolean nextAchievement() {
        currentIndex++;
        if ( currentIndex >= 12 ) {
            currentIndex = 0;
        }
        loadAchievement();
        return true;
    }

    public final boolean previousAchievement() {
        currentIndex--;
        if ( currentIndex < 0 )
		{
            currentIndex = 11;
        }
        loadAchievement();
        return true;
    }

    public final boolean onSelect() {
        return false;
	}

    public final boolean onKey( int buttonId, boolean pressed )
    {
        if ( super.onKey( buttonId, pressed ) ) {
            return true;
        }
        if ( !pressed ) {
            releaseButtons();
            if ( buttonId == 100 ) {
                previousAchievement();
                return true;
            }
            if ( buttonId == 101 ) {
                nextAchievement();
                return true;
            }
        }
        return false;
	}
}
