/*
 * Shows one of twelve achievements at a time. Each page has an unlocked or locked icon in the
 * middle, a "n / 12" counter and a wrapped title above it, and a scrolling description box below.
 * The arrow widgets (ids 100 and 101) and the left and right keys step a shared static index, with
 * wraparound, and then call loadAchievement to rebuild the cached counter, title lines and
 * description. The constructor works out the arrow and text box positions from the screen size and
 * the icon size. paintContent only draws from those cached values. The back soft key releases both
 * icon sprites before going to the main menu, and resetCommands loads them again if they are null.
 */
package app.screen;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.screens.OverlayScreen;
import app.ui.PaddedWobbleWidget;
import app.ui.Screen;
import app.ui.ScrollList;
import app.ui.Widget;
import game.Achievements;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import platform.Assets;
import platform.OptionsScreen;

public final class AchievementsScreen extends OverlayScreen
{
    /**
     * Position in headerKeys and descriptionKeys, kept in 0..11 by onRightKey and onLeftKey. It is
     * static, so the constructor sets it back to 0 and every new screen opens on the first entry.
     */
    private static int             currentIndex      = 0;
    /**
     * Title split into lines by loadAchievement; paintContent draws at most the first two entries.
     */
    private Vector         wrappedLines = null;
    private int            boxTop       = 0;
    private int            boxBottom    = 0;
    private int            boxWidth     = 0;

    private ScrollList                textBox;
    private String                 progressText;
    private String                 titleText;

    /**
     * Twelve header keys, looked up by array position. The numbers in the keys skip 3 and 4, so
     * position 3 here holds the key ending in 5. The count of 12 is also hard-coded in the counter
     * text and the wraparound.
     */
    private String[]       headerKeys        =
	                                         { "TID_ACHIEVEMENT_HEADER_0",
	        "TID_ACHIEVEMENT_HEADER_1", "TID_ACHIEVEMENT_HEADER_2",
	        "TID_ACHIEVEMENT_HEADER_5", "TID_ACHIEVEMENT_HEADER_6",
	        "TID_ACHIEVEMENT_HEADER_7", "TID_ACHIEVEMENT_HEADER_8",
	        "TID_ACHIEVEMENT_HEADER_9", "TID_ACHIEVEMENT_HEADER_10",
	        "TID_ACHIEVEMENT_HEADER_11", "TID_ACHIEVEMENT_HEADER_12",
	        "TID_ACHIEVEMENT_HEADER_13",                         };

    /**
     * Must stay in the same order and length as headerKeys, because both are indexed by
     * currentIndex.
     */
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

    /**
     * Index 0 is the unlocked icon and index 1 the locked one. onRightSoftKey sets the field to
     * null, and resetCommands fills it again.
     */
    private Sprite[]                icons             = null;

    /**
     * Reloads the icons only when the field is null, so a screen reused after onRightSoftKey still
     * has sprites to paint.
     */
    public final void resetCommands() {
        super.resetCommands();
        if ( icons == null ) {
            icons = new Sprite[2];
            icons[0] = SpriteRegistry.loadOrGet( "/menu/a_achive_on.png" );
            icons[1] = SpriteRegistry.loadOrGet( "/menu/a_achive_of.png" );
		}
	}

    public AchievementsScreen()
    {
        super();
        currentIndex = 0;
        showFrame = true;
        showHint = false;
        setTitle( GameState.texts.findString( OptionsScreen.languageIndex, "TID_ACHIEVEMENTS" ) );
        setSoftKeys( null, null, Assets.back, Assets.backSelected );
        icons = new Sprite[2];
        icons[0] = SpriteRegistry.loadOrGet( "/menu/a_achive_on.png" );
        icons[1] = SpriteRegistry.loadOrGet( "/menu/a_achive_of.png" );
        // Puts the icon's bottom edge on the vertical centre; e.g. screenHeight 320 and an icon 64
        // tall give iconTop 96.
        int iconTop = GameState.screenHeight / 2 - icons[0].getHeight();
        // Centres the arrows vertically on the icon.
        int arrowY = iconTop + icons[0].getHeight() / 2 - Assets.arrowLeft.getHeight() / 2;
        // Centres the left arrow in the gap between the left screen edge and the icon; e.g. width
        // 240 and icon 64 give gap centre (120-32)/2 = 44, minus half the arrow width. The result
        // is clamped at 0.
        int leftArrowX = ( GameState.screenWidth / 2 - icons[0].getWidth() / 2 ) / 2
                 - Assets.arrowLeft.getWidth() / 2;
        if ( leftArrowX < 0 ) {
            leftArrowX = 0;
        }
        // Centres the right arrow in the gap to the right of the icon: icon right edge 152 plus
        // half of the remaining 88 gives 196, minus half of arrowLeft's width. The result is
        // clamped so the arrow stays on screen.
        int rightArrowX = ( GameState.screenWidth / 2 + icons[0].getWidth() / 2 )
                 + ( GameState.screenWidth - ( GameState.screenWidth / 2 + icons[0].getWidth() / 2 ) ) / 2
                 - Assets.arrowLeft.getWidth() / 2;
        if ( rightArrowX > ( GameState.screenWidth - Assets.arrowLeft.getWidth() ) ) {
            rightArrowX = GameState.screenWidth - Assets.arrowLeft.getWidth();
        }
        // Ids 101 and 100 are the ones findCommand and selectCommand look up for right and left.
        PaddedWobbleWidget rightArrow = new PaddedWobbleWidget( rightArrowX, arrowY, Assets.arrowRight,
                 Assets.arrowRightSelected, 101 );
        rightArrow.setClock( this );
        rightArrow.setWobbleAmount( 1.0F );
        addCommand( rightArrow );
        PaddedWobbleWidget leftArrow = new PaddedWobbleWidget( leftArrowX, arrowY, Assets.arrowLeft,
                 Assets.arrowLeftSelected, 100 );
        leftArrow.setClock( this );
        leftArrow.setWobbleAmount( -1.0F );
        addCommand( leftArrow );
        // The description box starts at the icon's bottom edge and ends a quarter line above the
        // height of the ok button image.
        boxTop = iconTop + icons[0].getHeight();
        boxBottom = GameState.screenHeight - Assets.ok.getHeight();
        boxBottom -= GameState.getFont( 0 ).getLineHeight() / 4;
        // On screens 128 px wide or less, the box grows by half a line at the top and half a line
        // at the bottom.
        if ( GameState.screenWidth <= 128 ) {
            boxTop -= GameState.getFont( 0 ).getLineHeight() / 2;
            boxBottom += GameState.getFont( 0 ).getLineHeight() / 2;
        }
        boxWidth = GameState.screenWidth;
        // boxWidth equals screenWidth, so the x offset works out to 0.
        textBox = new ScrollList( false, ( ( GameState.screenWidth - boxWidth ) / 2 ), boxTop,
                 boxWidth, boxBottom - boxTop );
        // Has to come after textBox is created, because loadAchievement calls textBox.setText.
        loadAchievement();
    }

    private void loadAchievement() {

        // counter and title
        progressText = GameState.font.remapString( ( currentIndex + 1 ) + " / 12" );
        titleText = GameState.texts.findString( OptionsScreen.languageIndex, headerKeys[currentIndex] );
        // achievement description
        textBox.setText( GameState.texts.findString( OptionsScreen.languageIndex, descriptionKeys[currentIndex] ) );
        wrappedLines = null;
        // Splits the title on the remapped "+" marker; paintContent handles one or two resulting
        // lines.
        wrappedLines = RenderUtils.wrapText( titleText, GameState.font.remapString("+") );
    }


    public final void layoutContent() {
		/* no-op */
	}

    public final void paintContent()
    {
        // Uses the same position the constructor used for iconTop, so the arrows and the box line
        // up with the icon.
        int iconX = GameState.screenWidth / 2 - icons[0].getWidth() / 2;
        int iconY = GameState.screenHeight / 2 - icons[0].getHeight();
        boolean unlocked = Achievements.isUnlocked(currentIndex);
    	if(unlocked)
            GraphicsUtil.drawSpriteAt( icons[0], iconX, iconY, Graphics.TOP | Graphics.LEFT );
    	else
            GraphicsUtil.drawSpriteAt( icons[1], iconX, iconY, Graphics.TOP | Graphics.LEFT );


        int lineHeight = GameState.getFont( 0 ).getLineHeight();
        int titleOffset = 0;

        // The counter sits 1.75 line heights above the icon top.
        RenderUtils.drawText( progressText, ( GameState.screenWidth >> 1 ),
                iconY - lineHeight / 2 - lineHeight - lineHeight / 4,
                33, 0 );
        // A one-line title moves down half a line; with lineHeight 16 it is drawn at iconY - 8,
        // while two lines go to iconY - 16 and iconY.
        if ( wrappedLines.size() == 1 )
            titleOffset = lineHeight / 2;

        // Relies on loadAchievement having produced at least one line.
        if ( wrappedLines.elementAt( 0 ) != null )
		{
            RenderUtils.drawText( (String)wrappedLines.elementAt( 0 ),
                    ( GameState.screenWidth >> 1 ), iconY - lineHeight + titleOffset,
                     33,
                    0 );
		}
        if ( wrappedLines.size() > 1 && wrappedLines.elementAt( 1 ) != null )
        {
            RenderUtils.drawText( (String)wrappedLines.elementAt( 1 ),
                    ( GameState.screenWidth >> 1 ), iconY + titleOffset,
                    33, 0 );
        }

        textBox.draw();
    }

    /**
     * Takes both icons out of SpriteRegistry and clears the array, then opens the main menu.
     */
    public final boolean onRightSoftKey() {
        for ( int i = 0; i < 2; ++i ) {
            SpriteRegistry.remove( icons[i] );
            icons[i] = null;
		}
        icons = null;
        Screen.setCurrent( new MainMenuScreen() );
        return true;
    }

    public final boolean onLeftSoftKey() {
        return false;
	}
    /**
     * Only selects the left arrow widget (id 100); the index itself is stepped by onLeftKey.
     */
    public final boolean onLeftPress() {
        Widget menuItem = this.findCommand( 100 );
        if ( menuItem != null )
		{
            menuItem.setSelected( true );
            return true;
		}
		return false;
	}

    public final boolean onRightPress() {
        Widget menuItem = this.findCommand( 101 );
        if ( menuItem != null )
        {
            menuItem.setSelected( true );
            return true;
        }
        return false;
    }

    /**
     * Wraps from 11 back to 0 and reloads the page text.
     */
    public final boolean onRightKey() {
        currentIndex++;
        if ( currentIndex >= 12 ) {
            currentIndex = 0;
        }
        loadAchievement();
        return true;
    }

    /**
     * Wraps from 0 to 11 and reloads the page text.
     */
    public final boolean onLeftKey() {
        currentIndex--;
        if ( currentIndex < 0 )
		{
            currentIndex = 11;
        }
        loadAchievement();
        return true;
    }

    public final boolean onSelectKey() {
        return false;
	}

    /**
     * The base class gets the event first. Arrow ids act only on release (pressed false): the
     * selection is cleared, then the page is stepped. Press events return false here.
     */
    public final boolean selectCommand( int buttonId, boolean pressed )
    {
        if ( super.selectCommand( buttonId, pressed ) ) {
            return true;
        }
        if ( !pressed ) {
            clearSelection();
            if ( buttonId == 100 ) {
                onLeftKey();
                return true;
            }
            if ( buttonId == 101 ) {
                onRightKey();
                return true;
            }
        }
        return false;
	}
}
