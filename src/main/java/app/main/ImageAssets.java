/*
 * Holds the menu, HUD and gameplay images as static fields, all filled by one call to
 * loadImages(). The loads run in a fixed order inside a single try block, so a throw stops the
 * pass at that point. Fields before the failure hold their new images, and those after keep their
 * earlier values, which are null on the first call. Callers should read the fields only after a
 * true result, and should still check scoreStarAnimation for null.
 */
package app.main;

import graphics.Image;
import graphics.ImageLoader;
import graphics.ScoreStarAnimation;

// ===========================================================================
//  Menu, HUD and UI images, loaded in one pass by `loadImages()`.
//
//  Returns false from `loadImages()` if any load throws.
// ===========================================================================
public final class ImageAssets {

    /**
     * Each image starts as null and stays null until loadImages assigns it, because nothing is
     * loaded lazily.
     */
    public static Image topBar            = null;
    public static Image menuButtonGray    = null;
    public static Image menuButtonSelect  = null;
    public static Image arrowLeft         = null;
    public static Image arrowRight        = null;
    public static Image arrowLeftSelected = null;
    public static Image arrowRightSelected= null;
    public static Image loadingBarBackground = null;
    public static Image arrowUp           = null;
    public static Image arrowDown         = null;
    public static Image arrowUpSelected   = null;
    public static Image arrowDownSelected = null;
    public static Image levelStarEmpty    = null;
    public static Image levelStar         = null;
    public static Image lock              = null;
    public static Image menuBackground    = null;
    /**
     * Each array has one slot. The loader loop takes its bound from rollBallGrey.length and fills
     * both arrays at the same index, so rollBall must be at least as long or the pass throws and
     * returns false.
     */
    public static Image[] rollBallGrey    = new Image[1];
    public static Image[] rollBall        = new Image[1];
    /**
     * Stays null if init fails, even though loadImages still returns true, so readers must check
     * it.
     */
    public static ScoreStarAnimation scoreStarAnimation;
    public static Image gameLogo          = null;
    public static Image back              = null;
    public static Image ok                = null;
    public static Image cancel            = null;
    public static Image pause             = null;
    public static Image backSelected      = null;
    public static Image okSelected        = null;
    public static Image cancelSelected    = null;
    public static Image pauseSelected     = null;
    public static Image scoreStarOff      = null;
    public static Image scoreStarOn       = null;
    public static Image levelClearedBg    = null;

    /**
     * Can be called again: each call reassigns every field it reaches, replacing images from an
     * earlier call.
     */
    public static boolean loadImages() {
        try {
            topBar               = ImageLoader.load("/menu/top_bar.png");
            menuButtonGray       = ImageLoader.load("/menu/menu_button_gray.png");
            menuButtonSelect     = ImageLoader.load("/menu/menu_button_select.png");

            // Roll-ball arrays — the file name carries a 1-based index that
            // we have to translate into the zero-based array slot.
            for (int i = 0; i < rollBallGrey.length; i++) {
                // With the one-slot arrays, i is 0, so the paths become /gameplay/roll_ball1.png
                // and /gameplay/roll_ball_grey1.png.
                rollBall[i]     = ImageLoader.load("/gameplay/roll_ball"      +    (i + 1)  + ".png");
                rollBallGrey[i] = ImageLoader.load("/gameplay/roll_ball_grey" + (i + 1)  + ".png");
            }

            arrowLeft            = ImageLoader.load("/menu/arrow_l.png");
            arrowRight           = ImageLoader.load("/menu/arrow_r.png");
            arrowLeftSelected    = ImageLoader.load("/menu/arrow_l_s.png");
            arrowRightSelected   = ImageLoader.load("/menu/arrow_r_s.png");
            loadingBarBackground = ImageLoader.load("/menu/loading_bar_background.png");
            arrowUp              = ImageLoader.load("/menu/arrow_u.png");
            arrowDown            = ImageLoader.load("/menu/arrow_d.png");
            arrowUpSelected      = ImageLoader.load("/menu/arrow_u_s.png");
            arrowDownSelected    = ImageLoader.load("/menu/arrow_d_s.png");
            menuBackground       = ImageLoader.load("/menu/a_menu_bg.png");
            gameLogo             = ImageLoader.load("/menu/game_logo.png");
            scoreStarOff         = ImageLoader.load("/menu/score_star_off.png");
            scoreStarOn          = ImageLoader.load("/menu/score_star_on.png");
            levelClearedBg       = ImageLoader.load("/menu/lvl_cleared_bg.png");

            // Animation is dropped if it fails to initialise.
            scoreStarAnimation = new ScoreStarAnimation();
            // The animation is built from files sharing the /menu/score_star_ prefix. A false
            // return from init is not treated as a load failure, so the remaining images still
            // load.
            if (!scoreStarAnimation.init(15, 150L, "/menu/score_star_")) {
                scoreStarAnimation = null;
            }

            levelStarEmpty       = ImageLoader.load("/menu/level_star_empty.png");
            levelStar            = ImageLoader.load("/menu/level_star.png");
            lock                 = ImageLoader.load("/menu/lock.png");

            back                 = ImageLoader.load("/menu/back.png");
            ok                   = ImageLoader.load("/menu/ok.png");
            cancel               = ImageLoader.load("/menu/cancel.png");
            pause                = ImageLoader.load("/menu/pause.png");
            // Loaded but not stored.
            ImageLoader.load                ("/menu/e_shop.png");

            backSelected         = ImageLoader.load("/menu/back_s.png");
            okSelected           = ImageLoader.load("/menu/ok_s.png");
            cancelSelected       = ImageLoader.load("/menu/cancel_s.png");
            pauseSelected        = ImageLoader.load("/menu/pause_s.png");
            // Loaded but not stored.
            ImageLoader.load       ("/menu/e_shop_s.png");

            return true;
        } catch (Exception e) {
            // Any Exception from a load or from the animation ends the pass here. Images assigned
            // before it are kept, so a false result can leave the fields partly filled.
            e.printStackTrace();
            return false;
        }
    }
}
