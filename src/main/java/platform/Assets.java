/*
 * Holds the shared menu and gameplay sprites in static fields that stay null until loadImages
 * fills them, so screens read their soft-key, arrow, background and star images from here after
 * loading. loadImages fetches each sprite through SpriteRegistry.loadOrGet, from /menu/ except the
 * roll balls, which come from /gameplay/, all inside one try block. An exception stops loading at
 * that sprite and leaves the later fields as they were. It then prints the trace and returns
 * false; a full pass returns true.
 */
package platform;

import app.draw.Animation;
import app.draw.Sprite;
import app.draw.SpriteRegistry;

public class Assets {

    public Assets() {
    }


    public static Sprite topBar = null;
    public static Sprite menuButton = null;
    public static Sprite menuButtonSelected = null;

    public static Sprite arrowLeft = null;
    public static Sprite arrowRight = null;
    public static Sprite arrowLeftSelected = null;
    public static Sprite arrowRightSelected = null;
    public static Sprite loadingBarBackground = null;

    public static Sprite arrowUp = null;
    public static Sprite arrowDown = null;
    public static Sprite arrowUpSelected = null;
    public static Sprite arrowDownSelected = null;

    public static Sprite levelStarEmpty = null;
    public static Sprite levelStar = null;

    public static Sprite lock = null;

    public static Sprite menuBackground = null;


    /**
     * loadImages loads rollBalls.length numbered files into both arrays. greyRollBalls must be at
     * least as long as rollBalls, or the index error aborts loading.
     */
    public static Sprite rollBalls[] = new Sprite[1];
    public static Sprite greyRollBalls[] = new Sprite[1];

    /**
     * Left null when its frames fail to load, so callers must check for null before drawing it.
     */
    public static Animation starSprite;

    //Logo
    public static Sprite gameLogo = null;

    //Soft keys
    public static Sprite back = null;
    public static Sprite ok = null;
    public static Sprite cancel = null;
    public static Sprite pause = null;
    public static Sprite shopButton = null;

    //Soft keys selected
    public static Sprite backSelected = null;
    public static Sprite okSelected = null;
    public static Sprite cancelSelected = null;
    public static Sprite pauseSelected = null;
    public static Sprite shopSelected = null;

    public static Sprite scoreStarOff = null;
    public static Sprite scoreStarOn = null;
    public static Sprite levelClearedBg = null;

    public static Sprite spareH = null;
    public static Sprite spareI = null;
    public static Sprite spareJ = null;
    public static Sprite spareK = null;

    public static boolean loadImages() {
        final String PATH = "/menu/";

        try {
            topBar = SpriteRegistry.loadOrGet(PATH + "top_bar.png");
            menuButton = SpriteRegistry.loadOrGet(PATH + "menu_button_gray.png");
            menuButtonSelected = SpriteRegistry.loadOrGet(PATH + "menu_button_select.png");

            // File numbers start at 1: slot i loads suffix i + 1. rollBalls holds the grey ball that
            // lines the loading bar and greyRollBalls the coloured one that fills it.
            for (int i = 0; i < rollBalls.length; i++) {
                greyRollBalls[i] = SpriteRegistry.loadOrGet("/gameplay/roll_ball" + (i + 1) + ".png");
                rollBalls[i] = SpriteRegistry.loadOrGet("/gameplay/roll_ball_grey" + (i + 1) + ".png");
            }

            arrowLeft = SpriteRegistry.loadOrGet(PATH + "arrow_l.png");
            arrowRight = SpriteRegistry.loadOrGet(PATH + "arrow_r.png");
            arrowLeftSelected = SpriteRegistry.loadOrGet(PATH + "arrow_l_s.png");
            arrowRightSelected = SpriteRegistry.loadOrGet(PATH + "arrow_r_s.png");
            loadingBarBackground = SpriteRegistry.loadOrGet(PATH + "loading_bar_background.png");

            arrowUp = SpriteRegistry.loadOrGet(PATH + "arrow_u.png");
            arrowDown = SpriteRegistry.loadOrGet(PATH + "arrow_d.png");
            arrowUpSelected = SpriteRegistry.loadOrGet(PATH + "arrow_u_s.png");
            arrowDownSelected = SpriteRegistry.loadOrGet(PATH + "arrow_d_s.png");


            // MessagePopup.paintBackground divides by this sprite's width and height, so the
            // sprite must be loaded before that screen paints.
            menuBackground = SpriteRegistry.loadOrGet(PATH + "a_menu_bg.png");

            gameLogo = SpriteRegistry.loadOrGet(PATH + "game_logo.png");

            scoreStarOff = SpriteRegistry.loadOrGet(PATH + "score_star_off.png");
            scoreStarOn = SpriteRegistry.loadOrGet(PATH + "score_star_on.png");

            levelClearedBg = SpriteRegistry.loadOrGet(PATH + "lvl_cleared_bg.png");

            starSprite = new Animation();
            // Asks for 15 frames from files starting with score_star_. On a false result the whole
            // animation is dropped rather than kept partly loaded, and loading goes on with the
            // other sprites.
            if (!starSprite.loadFrames(15, 150, PATH + "score_star_")) {
                //if anything goes wrong null the frames
                starSprite = null;
            }
            levelStarEmpty = SpriteRegistry.loadOrGet(PATH + "level_star_empty.png");
            levelStar = SpriteRegistry.loadOrGet(PATH + "level_star.png");

            //Lock icon
            lock = SpriteRegistry.loadOrGet(PATH + "lock.png");

            //Soft keys
            back = SpriteRegistry.loadOrGet(PATH + "back.png");
            // ok and okSelected are the left soft-key images used by InfoScreen, MessagePopup and
            // ScoreScreen2.
            ok = SpriteRegistry.loadOrGet(PATH + "ok.png");
            cancel = SpriteRegistry.loadOrGet(PATH + "cancel.png");
            pause = SpriteRegistry.loadOrGet(PATH + "pause.png");
            shopButton = SpriteRegistry.loadOrGet(PATH + "e_shop.png");

            //Soft keys selected
            backSelected = SpriteRegistry.loadOrGet(PATH + "back_s.png");
            okSelected = SpriteRegistry.loadOrGet(PATH + "ok_s.png");
            cancelSelected = SpriteRegistry.loadOrGet(PATH + "cancel_s.png");
            pauseSelected = SpriteRegistry.loadOrGet(PATH + "pause_s.png");
            shopSelected = SpriteRegistry.loadOrGet(PATH + "e_shop_s.png");

            return true;

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

    }
}
