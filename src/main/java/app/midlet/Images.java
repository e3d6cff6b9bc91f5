/*
 * Holds every shared menu and gameplay image in static fields, filled by a single call to
 * loadImages. Images load in order, and an exception stops the sequence: fields loaded before it
 * keep their images, later ones stay null, and the method returns false. The animated score-star
 * sequence is the exception to this: if its own load reports failure, it is set to null without
 * failing the whole call.
 */
package app.midlet;

public final class Images {

    public static gfx.Image topBar = null;
    public static gfx.Image menuButton = null;
    public static gfx.Image menuButtonSelect = null;
    /* arrows */
    public static gfx.Image arrowLeft = null;
    public static gfx.Image arrowRight = null;
    public static gfx.Image arrowLeftSelected = null;
    public static gfx.Image arrowRightSelected = null;
    public static gfx.Image loadingBarBackground = null;

    public static gfx.Image arrowUp = null;
    public static gfx.Image arrowDown = null;
    public static gfx.Image arrowUpSelected = null;
    public static gfx.Image arrowDownSelected = null;

    public static gfx.Image levelStarEmpty = null;
    public static gfx.Image levelStar = null;
    public static gfx.Image lock = null;

    public static gfx.Image menuBackground = null;
    /**
     * The length of rollBallGrey drives the loading loop for both roll-ball arrays, so the two
     * must keep the same length.
     */
    public static gfx.Image[] rollBallGrey = new gfx.Image[1];
    public static gfx.Image[] rollBall = new gfx.Image[1];
    public static gfx.StarSequence scoreStars;
    public static gfx.Image gameLogo = null;

    /* toolbar buttons images */
    public static gfx.Image back = null;
    public static gfx.Image ok = null;
    public static gfx.Image cancel = null;
    public static gfx.Image pause = null;


    public static gfx.Image backSelected = null;
    public static gfx.Image okSelected = null;
    public static gfx.Image cancelSelected = null;
    public static gfx.Image pauseSelected = null;
    public static gfx.Image scoreStarOff = null;
    public static gfx.Image scoreStarOn = null;
    public static gfx.Image levelClearedBg = null;

    public static boolean loadImages() {
        try {

            topBar = gfx.ImageLoader.load("/menu/top_bar.png");
            menuButton = gfx.ImageLoader.load("/menu/menu_button_gray.png");
            menuButtonSelect = gfx.ImageLoader.load("/menu/menu_button_select.png");

            for (int j = 0; j < rollBallGrey.length; j++) {
                // File numbers start at 1: with the current length of 1, the loop loads
                // roll_ball1.png and roll_ball_grey1.png into slot 0.
                rollBall[j] = gfx.ImageLoader.load("/gameplay/roll_ball" + (j + 1) + ".png");
                rollBallGrey[j] = gfx.ImageLoader.load("/gameplay/roll_ball_grey" + (j + 1) + ".png");
            }
            arrowLeft = gfx.ImageLoader.load("/menu/arrow_l.png");
            arrowRight = gfx.ImageLoader.load("/menu/arrow_r.png");
            arrowLeftSelected = gfx.ImageLoader.load("/menu/arrow_l_s.png");
            arrowRightSelected = gfx.ImageLoader.load("/menu/arrow_r_s.png");
            loadingBarBackground = gfx.ImageLoader.load("/menu/loading_bar_background.png");

            arrowUp = gfx.ImageLoader.load("/menu/arrow_u.png");
            arrowDown = gfx.ImageLoader.load("/menu/arrow_d.png");
            arrowUpSelected = gfx.ImageLoader.load("/menu/arrow_u_s.png");
            arrowDownSelected = gfx.ImageLoader.load("/menu/arrow_d_s.png");

            menuBackground = gfx.ImageLoader.load("/menu/a_menu_bg.png");
            gameLogo = gfx.ImageLoader.load("/menu/game_logo.png");

            scoreStarOff = gfx.ImageLoader.load("/menu/score_star_off.png");
            scoreStarOn = gfx.ImageLoader.load("/menu/score_star_on.png");
            levelClearedBg = gfx.ImageLoader.load("/menu/lvl_cleared_bg.png");

            scoreStars = new gfx.StarSequence();

            if (scoreStars.load(15, 150L, "/menu/score_star_") == false) {
                // A failed sequence load leaves scoreStars null, so code drawing it has to check
                // for null; loadImages still returns true.
                scoreStars = null;
            }

            levelStarEmpty = gfx.ImageLoader.load("/menu/level_star_empty.png");
            levelStar = gfx.ImageLoader.load("/menu/level_star.png");
            lock = gfx.ImageLoader.load("/menu/lock.png");

            back = gfx.ImageLoader.load("/menu/back.png");
            ok = gfx.ImageLoader.load("/menu/ok.png");
            cancel = gfx.ImageLoader.load("/menu/cancel.png");
            pause = gfx.ImageLoader.load("/menu/pause.png");
            gfx.ImageLoader.load("/menu/e_shop.png");

            backSelected = gfx.ImageLoader.load("/menu/back_s.png");
            okSelected = gfx.ImageLoader.load("/menu/ok_s.png");
            cancelSelected = gfx.ImageLoader.load("/menu/cancel_s.png");
            pauseSelected = gfx.ImageLoader.load("/menu/pause_s.png");
            gfx.ImageLoader.load("/menu/e_shop_s.png");

            // True only when every load above completed without an exception.
            return true;
        } catch (Exception e) {
            // The exception is printed and false is returned; there is no retry.
            e.printStackTrace();
        }

        return false;
    }
}
