/*
 * Holds the layout values shared by the screens: anchor codes, font resource paths, a 320 by 240
 * screen size, row and panel heights, margins and insets, soft and number key codes, and rendering
 * switches. The non-final fields are plain statics that any code can change at run time, so they
 * act as global settings rather than constants.
 */
package platform;

public class ScreenLayout {
    public static final int ANCHOR_LEFT = 0;
    public static final int ANCHOR_RIGHT = 1;
    public static final int ANCHOR_CENTER = 2;
    public static final int ANCHOR_TOP = 3;
    public static final int ANCHOR_BOTTOM = 4;
    public static final int COLOR_BACKGROUND = -15001317;
    public static final boolean DEBUG = false;
    public static int currentFontIndex = 0;
    public static String FONT_PATH_MAIN = "/speedway_font.fte";
    public static int textOffsetX = 0;
    public static int TEXT_BASE_Y = -16;
    public static int TEXT_BASE_X = -10;
    public static String FONT_PATH_SMALL_GREY = "/font_small_grey.fte";
    public static String FONT_PATH_BLUE = "/alpineSkiBlueFont.fte";
    public static String FONT_PATH_DIGITS = "/speed_digits_240X320.fte";
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 240;
    public static final int ITEM_HEIGHT = 22;
    public static final int PANEL_HEIGHT = 180;
    public static final int ROW_HEIGHT = 26;
    public static final int BUTTON_HEIGHT = 90;
    /**
     * MARGIN_X, MENU_TOP and MENU_HEIGHT size the options help dialog. It also takes the screen
     * width minus twice MARGIN_X, which is 314 on a 320-wide screen.
     */
    public static int MARGIN_X = 3;
    public static int MENU_TOP = 40;
    public static int MENU_HEIGHT = 140;
    public static int INSET_LEFT = 0;
    public static int INSET_RIGHT = 0;
    public static int INSET_TOP = 0;
    public static int INSET_BOTTOM = 0;
    public static int TEXT_INSET_LEFT = 0;
    public static int TEXT_INSET_RIGHT = 0;
    public static int TEXT_INSET_TOP = 0;
    public static int TEXT_INSET_BOTTOM = 0;
    public static final long START_TIME = 0L;
    public static final boolean ANTIALIAS_ENABLED = true;
    public static final boolean DOUBLE_BUFFERED = true;
    public static final int SOFT_KEY_LEFT = -6;
    public static final int SOFT_KEY_RIGHT = -7;
    public static final int KEY_ACTION = 1;
    public static int KEY_CALL = 207;
    public static final float SCALE_FACTOR = 0.37F;
    /**
     * Game y, in 480x800 design units, of the first block row and the top wall's lower face: room
     * for the HUD above, 15 rows of 24 (100..460) and the paddle at 650 below.
     */
    public static final int TOP_OFFSET = 100;
    public static final boolean USE_SCALING = true;
    /**
     * These equal the character codes of the digits 1, 3 and 7, which is how MIDP reports number
     * keys.
     */
    public static int KEY_1 = 49;
    public static int KEY_3 = 51;
    public static int KEY_7 = 55;

    public ScreenLayout() {
    }
}
