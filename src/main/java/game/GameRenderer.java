/*
 * Draws the gameplay scene and HUD from static sprite tables that loadImages fills from resource
 * paths, so loadImages has to run before any of those tables is read. Positions given in virtual
 * units are multiplied by GameController.scale and shifted by originX and originY. Most items are
 * stretched into a computed rectangle with drawSpriteRegionF, while the background, HUD parts and
 * hit effects are placed at a point with drawSpriteAt. themeIndex selects both the background and
 * the HUD frame set, drawHudLabels picks its readouts by GameController.mode, and HitEffects calls
 * back into drawHitEffect for each live effect.
 */
package game;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;

/**
 * Central renderer for the game canvas layer: loads the gameplay and HUD
 * images and draws balls, blocks, the paddle, effects and the HUD.
 */
public class GameRenderer {

    public static final int SCREEN_MARGIN = 0x00000002;

    /**
     * Equals 17, the same value that drawHitEffect and the lives ball icon pass as the last
     * argument of drawSpriteAt; those calls use the literal rather than this constant.
     */
    public static final int ANCHOR_TOP_CENTER = 0x00000011;

    /**
     * Every field and method of this class is static, so an instance holds no state of its own.
     */
    public GameRenderer() {
        super();
    }

    // -----------------------------------------------------------------------
    // Layout constants
    // -----------------------------------------------------------------------

    public static final int PADDING_Y = 0x0000000f;

    public static final int PADDING_X = 0x0000000a;

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------

    /** Theme index; selects the background and the set of HUD border frames. */
    public static int themeIndex = 0x00000000;

    /** Vertical offset added to hit-effect positions. */
    public static float hudOffsetY = 0.0f;

    /** Canvas translation offset X (virtual → screen). */
    public static float originX = 0.0f;

    /** Canvas translation offset Y (virtual → screen). */
    public static float originY = 0.0f;

    // -----------------------------------------------------------------------
    // Power-up images
    // -----------------------------------------------------------------------

    public static Sprite[] powerUpIcons    = new Sprite[11];

    // -----------------------------------------------------------------------
    // Image frame arrays
    // -----------------------------------------------------------------------

    public static Sprite ballImage         = null;

    /**
     * Drawn by drawBall only when the static Ball.tuned flag is set and the ball has neither
     * ignoreBricks nor hitPaddle set.
     */
    public static Sprite superBallImage    = null;

    // Item effects
    public static Sprite fireBallImage     = null;
    /** Blocker ball image. */
    public static Sprite[] blockerBallImage = new Sprite[0x00000001];

    // Items
    /** Frames of the laser beam animation. */
    public static Sprite[] laserFrames   = new Sprite[0x00000005];

    /** Frames of the normal block in nine colour variants. */
    public static Sprite[] normalBlockFrames = new Sprite[0x00000009];

    /** Paddle images indexed by power mode: [normal, double, shrink]. */
    public static Sprite[] deckFrames    = new Sprite[0x00000003];

    /** Shield overlay images. */
    public static Sprite[] shieldBlockFrames = new Sprite[0x00000003];

    // Board objects
    /** Background images, one per theme. */
    public static Sprite[] backgroundFrames = new Sprite[0x00000006];

    /** Portal block animation frames. */
    public static Sprite[] portalFrames  = new Sprite[0x00000004];

    /**
     * Unlike the block images below, this field starts null, so drawBlock type 12 must not run
     * before loadImages assigns it.
     */
    public static Sprite bombImage;

    /**
     * Begins as an empty Sprite, so the field is non-null before loadImages replaces it with the
     * loaded image; drawBlock uses it for type 11.
     */
    public static Sprite indestructibleBlockImage = new Sprite();

    /**
     * Replaced in loadImages; drawBlock uses it for type 13.
     */
    public static Sprite rubberBlockImage = new Sprite();

    /**
     * Replaced in loadImages; drawBlock uses it for type 14.
     */
    public static Sprite horizontalBlockImage = new Sprite();

    /**
     * Replaced in loadImages; drawBlock uses it for type 15.
     */
    public static Sprite verticalBlockImage = new Sprite();

    // HUD elements
    /**
     * HUD border frames: [theme 0–5][left, right, top, fill-left, fill-right].
     */
    public static Sprite[][] hudBorderFrames = new Sprite[0x00000006][0x00000005];

    /** HUD icons: index 0 = timer icon, index 1 = star icon. */
    public static Sprite[] hudIcons       = new Sprite[0x00000002];

    public static float lastValue = -1.0f;

    /** Loads all game images from resources. */
    public static void loadImages() {

            // Power-up icons
            powerUpIcons[0]  = SpriteRegistry.loadCopy("/gameplay/powerups/pup_laser_0.png");
            // Slots 0 to 10 line up with the PowerUpManager.POWERUP_* constants, laser at 0
            // through time at 10, so a type constant can be passed straight to drawPowerUpIcon as
            // iconIndex.
            powerUpIcons[1]  = SpriteRegistry.loadCopy("/gameplay/powerups/pup_fball_0.png");
            powerUpIcons[2]  = SpriteRegistry.loadCopy("/gameplay/powerups/pup_glue_0.png");
            powerUpIcons[3]  = SpriteRegistry.loadCopy("/gameplay/powerups/pup_dstick_0.png");
            powerUpIcons[4]  = SpriteRegistry.loadCopy("/gameplay/powerups/pup_tball_0.png");
            powerUpIcons[5]  = SpriteRegistry.loadCopy("/gameplay/powerups/pup_slow_0.png");
            powerUpIcons[6]  = SpriteRegistry.loadCopy("/gameplay/powerups/pdn_icontrols_0.png");
            powerUpIcons[7]  = SpriteRegistry.loadCopy("/gameplay/powerups/pdn_speedup_0.png");
            powerUpIcons[8]  = SpriteRegistry.loadCopy("/gameplay/powerups/pdn_blocker_0.png");
            powerUpIcons[9]  = SpriteRegistry.loadCopy("/gameplay/powerups/pdn_shrink_0.png");
            powerUpIcons[10] = SpriteRegistry.loadCopy("/gameplay/powerups/pup_time_0.png");

            // Only slot 0 is loaded and read; drawBall shows it for any ball whose ignoreBricks
            // flag is set.
            blockerBallImage[0x00000000] = SpriteRegistry.loadCopy("/gameplay/ball_frames/blocker/blockerball_0.png");

            bombImage = SpriteRegistry.loadCopy("/gameplay/bomb/block_bomb_0.png");

            // drawBall shows this for a ball with hitPaddle set, unless ignoreBricks is also set,
            // because that check comes first.
            fireBallImage = SpriteRegistry.loadCopy("/gameplay/ball_frames/fireball/fireball_0.png");

            // HUD border images (6 themes × 5 parts)
            for (int themeIdx = 0; themeIdx < hudBorderFrames.length; themeIdx++) {
                // Resource names count themes from 1, so theme index 0 reads hud_border1_left.png
                // and so on. Slots 0–2 hold the left, right and top edges, and slots 3–4 hold the
                // fill pieces that drawHud places at the two upper corners.
                hudBorderFrames[themeIdx][0x00000000] = SpriteRegistry.loadCopy("/menu/hud_border" + (themeIdx + 1) + "_left.png");
                hudBorderFrames[themeIdx][0x00000001] = SpriteRegistry.loadCopy("/menu/hud_border" + (themeIdx + 1) + "_right.png");
                hudBorderFrames[themeIdx][0x00000002] = SpriteRegistry.loadCopy("/menu/hud_border" + (themeIdx + 1) + "_top.png");
                hudBorderFrames[themeIdx][0x00000003] = SpriteRegistry.loadCopy("/menu/hud_fill_left_" + (themeIdx + 1) + ".png");
                hudBorderFrames[themeIdx][0x00000004] = SpriteRegistry.loadCopy("/menu/hud_fill_right_" + (themeIdx + 1) + ".png");
            }

            // Background images (themes 1–6)
            for (int bgIdx = 0; bgIdx < backgroundFrames.length; bgIdx++) {
                // Index i loads bg_(i+1).png, giving indices 0–5 that drawBackground reads through
                // themeIndex, so themeIndex must stay below 6.
                backgroundFrames[bgIdx] = SpriteRegistry.loadCopy("/gameplay/bg/bg_" + (bgIdx + 1) + ".png");
            }

            // Laser frames
            for (int laserIdx = 0; laserIdx < laserFrames.length; laserIdx = laserIdx + 0x00000001) {
                // laser_1 to laser_5 land in indices 0–4, which is the range drawLaser accepts as
                // frameIndex.
                laserFrames[laserIdx] = SpriteRegistry.loadCopy("/gameplay/laser/laser_" + (laserIdx + 1) + ".png");
            }

            // Ball frames
            ballImage = SpriteRegistry.loadCopy("/gameplay/ball_frames/normal/ball.png");
            superBallImage = SpriteRegistry.loadCopy("/gameplay/ball_frames/superball/superball.png");

            // These assignments replace the placeholder Sprites created in the field initialisers.
            indestructibleBlockImage = SpriteRegistry.loadCopy("/gameplay/block_indestruct.png");
            rubberBlockImage = SpriteRegistry.loadCopy("/gameplay/block_rubber.png");
            verticalBlockImage = SpriteRegistry.loadCopy("/gameplay/block_vertical.png");
            horizontalBlockImage = SpriteRegistry.loadCopy("/gameplay/block_horizontal.png");

            // HUD icons
            hudIcons[0x00000000] = SpriteRegistry.loadCopy("/menu/hud_ico_time.png");
            // drawHudLabels puts slot 0 before the time readout and slot 1 before the score. Each
            // icon's height also sets the y of its text: half the height for the icon and a third
            // of it for the text.
            hudIcons[0x00000001] = SpriteRegistry.loadCopy("/menu/ico_star.png");

            // Normal block frames (9 colours)
            for (int blockIdx = 0; blockIdx < normalBlockFrames.length; blockIdx = blockIdx + 0x00000001) {
                // block_1 to block_9 fill indices 0–8, which drawBlock reaches as blockType − 1
                // for block types 1–9.
                normalBlockFrames[blockIdx] = SpriteRegistry.loadCopy("/gameplay/normal_block/block_"
                        + (blockIdx + 0x00000001) + ".png");
            }

            // Shield block frames
            for (int shieldIdx = 0; shieldIdx < shieldBlockFrames.length; shieldIdx = shieldIdx + 0x00000001) {
                // block_drb_1 to block_drb_3 fill indices 0–2; drawBlock reads index hitPoints −
                // 2, so hit points 2, 3 and 4 select these three overlays.
                shieldBlockFrames[shieldIdx] = SpriteRegistry.loadCopy("/gameplay/block_shield/block_drb_"
                        + (shieldIdx + 0x00000001) + ".png");
            }

            // Portal frames
            for (int portalIdx = 0; portalIdx < portalFrames.length; portalIdx = portalIdx + 0x00000001) {
                // Unlike the other sequences, these file names start at 0, so index i loads
                // block_prt_i.png; drawBlock wraps its animation counter with % 4 to stay inside
                // this array.
                portalFrames[portalIdx] = SpriteRegistry.loadCopy("/gameplay/portal_frames/block_prt_" + portalIdx
                        + ".png");
            }

            // Deck frames (normal / double / shrink)
            Sprite deckRef = SpriteRegistry.loadCopy("/gameplay/deck_frames/normal_deck.png");

            // Slot order follows the paddle power mode: drawDeck reads
            // deckFrames[paddle.powerMode], so powerMode must be 0, 1 or 2.
            deckFrames[0] = deckRef;

            Sprite doubledeckRef = SpriteRegistry.loadCopy("/gameplay/deck_frames/double_deck.png");

            deckFrames[1] = doubledeckRef;

            Sprite shrinkdeckRef = SpriteRegistry.loadCopy("/gameplay/deck_frames/shrink_deck.png");

            deckFrames[2] = shrinkdeckRef;
    }

    /**
     * Draws the given power-up icon at the specified position.
     *
     * @param screenPos unused
     * @param iconIndex index into {@code powerUpIcons[]}
     * @param posX      world-X of the power-up
     * @param posY      world-Y of the power-up
     */
    public static void drawPowerUpIcon(int screenPos, int iconIndex, float posX, float posY) {
        // The icon centre sits 23 virtual units right of posX, while posY is already the vertical
        // centre; the rectangle then extends one default half-size each way. With posX 100, posY
        // 200, half-sizes 30 and scale 2, it spans 186–306 across and 340–460 down before originX
        // and originY are added.
        float cx = posX + 23.0f;
        float left = (cx - PowerUpManager.defaultHalfWidth) * GameController.scale;
        float top = (posY - PowerUpManager.defaultHalfHeight) * GameController.scale;
        float right = (cx + PowerUpManager.defaultHalfWidth) * GameController.scale;
        float bottom = (posY + PowerUpManager.defaultHalfHeight) * GameController.scale;
        // UVs from 0,0 to 1,1 stretch the whole icon image into the rectangle; iconIndex must be
        // 0–10.
        GraphicsUtil.drawSpriteRegionF(
                powerUpIcons[iconIndex],
                originX + left, originY + top,
                0.0f, 0.0f,
                originX + right, originY + bottom,
                1.0f, 1.0f);
    }

    /**
     * Draws the ball at its current world position, selecting the correct
     * sprite based on its active effect state.
     *
     * @param ball  the ball to draw
     * @param screenPos unused
     */
    public static void drawBall(Ball ball, int screenPos) {
        // The checks run in a fixed priority: ignoreBricks first, then hitPaddle, then the static
        // Ball.tuned flag shared by every ball, so a ball with several flags shows only the first
        // match. Each edge is truncated to an int in world units before scaling: with origin.x
        // 100.7 and radius 8, the left edge becomes 92, and then 92 × scale + originX.
        if (ball.ignoreBricks) {
            // Blocker ball
            GraphicsUtil.drawSpriteRegionF(
                    blockerBallImage[0x00000000],
                    (int) (ball.origin.x - Ball.radius)  * GameController.scale + originX,
                    (int) (ball.origin.y - Ball.radius)   * GameController.scale + originY,
                    0.0f, 0.0f,
                    (int) (ball.origin.x + Ball.radius) * GameController.scale + originX,
                    (int) (ball.origin.y + Ball.radius) * GameController.scale + originY, 1.0f, 1.0f);
        }
        else if (ball.hitPaddle) {
            // Fire ball
            GraphicsUtil.drawSpriteRegionF(
                    fireBallImage,
                    (int) (ball.origin.x - Ball.radius)  * GameController.scale + originX,
                    (int) (ball.origin.y - Ball.radius)   * GameController.scale + originY,
                    0.0f, 0.0f,
                    (int) (ball.origin.x + Ball.radius) * GameController.scale + originX,
                    (int) (ball.origin.y + Ball.radius) * GameController.scale + originY, 1.0f, 1.0f);
        }
        else if (Ball.tuned) {
            // Super ball
            GraphicsUtil.drawSpriteRegionF(
                    superBallImage,
                    (int) (ball.origin.x - Ball.radius) * GameController.scale + originX,
                    (int) (ball.origin.y - Ball.radius) * GameController.scale + originY,
                    0.0f, 0.0f,
                    (int) (ball.origin.x + Ball.radius) * GameController.scale + originX,
                    (int) (ball.origin.y + Ball.radius) * GameController.scale + originY, 1.0f, 1.0f);
        }
        else {
            // Normal ball
            GraphicsUtil.drawSpriteRegionF(
                    ballImage,
                    (int) (ball.origin.x - Ball.radius) * GameController.scale + originX,
                    (int) (ball.origin.y - Ball.radius) * GameController.scale + originY,
                    0.0f, 0.0f,
                    (int) (ball.origin.x + Ball.radius) * GameController.scale + originX,
                    (int) (ball.origin.y + Ball.radius) * GameController.scale + originY, 1.0f, 1.0f);
        }
    }

    /**
     * Draws a laser beam at the given position.
     *
     * @param posX        centre X of the beam (world coords)
     * @param posY        top Y of the beam (world coords)
     * @param frameIndex  animation frame to use
     */
    public static void drawLaser(float posX, float posY, int frameIndex) {
        // The beam extends LaserShot.width either side of posX and LaserShot.height down from posY,
        // in virtual units, before scaling.
        float left = (posX - LaserShot.width) * GameController.scale;
        float top = posY * GameController.scale;
        float right = (posX + LaserShot.width) * GameController.scale;
        float bottom = (posY + LaserShot.height) * GameController.scale;
        // frameIndex must be 0–4 to index the five loaded frames; the caller chooses the frame,
        // because this method keeps no animation state.
        GraphicsUtil.drawSpriteRegionF(
                laserFrames[frameIndex],
                originX + left, originY + top,
                0.0f, 0.0f,
                originX + right, originY + bottom,
                1.0f, 1.0f);
    }

    /**
     * Draws a block at the given world position.
     *
     * @param posX      x position in virtual coordinates
     * @param posY      y position in virtual coordinates
     * @param blockType block type constant
     * @param hitPoints remaining hit points (only used for shield blocks)
     * @param animFrame animation frame (only used for portal blocks)
     */
    public static void drawBlock(float posX, float posY, int blockType, int hitPoints, int animFrame) {
        // Every block covers a fixed 70 × 24 virtual-unit box with its top-left corner at posX,
        // posY. With posX 140, posY 48 and scale 0.5, the box runs from 70 to 105 across and 24 to
        // 36 down, and then originX and originY shift it.
        float left = posX * GameController.scale;
        float top = posY * GameController.scale;
        float right = (posX + 70.0f) * GameController.scale;
        float bottom = (posY + 24.0f) * GameController.scale;
        // The range test comes first, so types 1–9 are drawn as the normal block whose colour
        // index is blockType − 1 (type 3 uses normalBlockFrames[2]). Types 10–16 each have a
        // branch below, and any other type above 9 draws nothing.
        if (blockType <= 0x00000009) {
            GraphicsUtil.drawSpriteRegionF(
                    normalBlockFrames[blockType - 0x00000001],
                    originX + left, originY + top,
                    0.0f, 0.0f,
                    originX + right, originY + bottom,
                    1.0f, 1.0f);
        }
        else if (blockType == 16) {
            // animFrame % 4 wraps a running counter onto the four portal frames, so animFrame 9
            // shows frame 1.
            GraphicsUtil.drawSpriteRegionF(
                    portalFrames[animFrame % 0x00000004],
                    originX + left, originY + top,
                    0.0f, 0.0f,
                    originX + right, originY + bottom,
                    1.0f, 1.0f);
        }
        else if (blockType == 12) {
            GraphicsUtil.drawSpriteRegionF(
                    bombImage,
                    originX + left, originY + top,
                    0.0f, 0.0f,
                    originX + right, originY + bottom,
                    1.0f, 1.0f);
        }
        else if (blockType == 10) {
            // Shield block: normal block underneath while hit points remain, plus shield overlay
            if (hitPoints > 0x00000000) {
                GraphicsUtil.drawSpriteRegionF(
                        normalBlockFrames[0x00000000],
                        originX + left, originY + top,
                        0.0f, 0.0f,
                        originX + right, originY + bottom, 1.0f, 1.0f);
            }
            // The overlay index is hitPoints − 2. Hit points 3 draw the base block plus
            // shieldBlockFrames[1], hit points 1 draw only the base block, and 0 draws nothing at
            // all.
            if (hitPoints > 0x00000001) {
                GraphicsUtil.drawSpriteRegionF(
                        shieldBlockFrames[hitPoints - 0x00000002],
                        originX + left, originY + top,
                        0.0f, 0.0f,
                        originX + right, originY + bottom, 1.0f, 1.0f);
            }
        }
        else if (blockType == 11) {
            // Types 11, 13, 14 and 15 each stretch one fixed image over the box, with no animation
            // or hit-point state.
            GraphicsUtil.drawSpriteRegionF(
                    indestructibleBlockImage,
                    originX + left, originY + top, 
                    0.0f, 0.0f,
                    originX + right, originY + bottom, 
                    1.0f, 1.0f);
        }
        else if (blockType == 13) {
            GraphicsUtil.drawSpriteRegionF(
                    rubberBlockImage, originX + left, originY + top,
                    0.0f, 0.0f,
                    originX + right, originY + bottom,
                    1.0f, 1.0f);
        }
        else if (blockType == 14) {
            GraphicsUtil.drawSpriteRegionF(
                    horizontalBlockImage, originX + left, originY + top,
                    0.0f, 0.0f,
                    originX + right, originY + bottom,
                    1.0f, 1.0f);
        }
        else if (blockType == 15) {
            GraphicsUtil.drawSpriteRegionF(
                    verticalBlockImage, originX + left, originY + top,
                    0.0f, 0.0f,
                    originX + right, originY + bottom,
                    1.0f, 1.0f);
        }
    }

    /**
     * Draws the paddle, selecting the correct frame based on the active
     * power mode (normal / double-width / shrink).
     *
     * @param paddle the player's paddle
     */
    public static void drawDeck(Paddle paddle) {
                // The paddle spans width/2 either side of centerX and height down from posY,
                // computed in double and narrowed to float per corner. With centerX 240, width
                // 100, posY 700, height 20, scale 1 and zero origin, it covers 190–290 across and
                // 700–720 down.
                GraphicsUtil.drawSpriteRegionF(
                        deckFrames[paddle.powerMode],
                        (float) ((paddle.centerX - paddle.width / 2.0) * 
                                (double) GameController.scale + 
                                (double) originX),
                        (float) (paddle.posY * 
                                (double) GameController.scale + 
                                (double) originY),
                        0.0f, 0.0f,
                        (float) ((paddle.centerX + paddle.width / 2.0) * 
                                (double) GameController.scale + 
                                (double) originX),
                        (float) ((paddle.posY + 
                                (double) paddle.height) * 
                                (double) GameController.scale + 
                                (double) originY),
                        1.0f, 1.0f);
    }

    /**
     * Draws a single hit effect at the given position.
     *
     * @param effect   the hit-effect state object
     * @param posX     x position of the effect
     * @param posY     y position of the effect
     */
    public static void drawHitEffect(HitEffects effect, float posX, float posY) {
        // Reads the frame that HitEffects.advance chose; a null entry in the frame table skips
        // drawing instead of failing.
        Sprite frame = HitEffects.frames[effect.type][effect.frameIndex];

        if (frame != null) {
            // Adding 0.5 before the int cast rounds a non-negative scaled position to the nearest
            // pixel, and the origin is truncated separately. For example, posX 100.3 at scale 1.5
            // gives 150.45 + 0.5 = 150.95, so 150 plus (int) originX.
            int sx = (int) (0.5f + posX * GameController.scale) + (int) originX;
            // hudOffsetY is added in virtual units before scaling, so it moves every effect by the
            // same virtual distance at any scale.
            int sy = (int) (0.5f + (posY + hudOffsetY) * GameController.scale) + (int) originY;
            // Constrain combo text to visible screen area
            if (effect.type == HitEffects.COMBO_X2) {
                // Only the combo text is kept at least half its width from each screen edge. With
                // a frame 80 wide on a 480-wide screen, sx is held between 40 and 440, so an sx of
                // 20 becomes 40.
                if (sx < frame.getWidth() / 0x00000002) {
                    sx = frame.getWidth() / 0x00000002;
                }
                else if (sx > GameState.screenWidth - frame.getWidth() / 0x00000002) {
                    sx = GameState.screenWidth - frame.getWidth() / 0x00000002;
                }
            }
            // 17 matches ANCHOR_TOP_CENTER; the clamp above treats sx as the horizontal centre of
            // the frame.
            GraphicsUtil.drawSpriteAt(frame, sx, sy, 17);
        }
    }

    /** Draws the full-screen background image for the current theme. */
    public static void drawBackground() {
        // Drawn at the screen centre; themeIndex must be 0–5 to stay inside backgroundFrames.
        GraphicsUtil.drawSpriteAt(backgroundFrames[themeIndex],
                GameState.screenWidth / 0x00000002, GameState.screenHeight / 0x00000002, 3);
    }

    /** Draws the HUD border and labels for the current theme. */
    public static void drawHud() {
        // Left fill
        GraphicsUtil.drawSpriteAt(hudBorderFrames[themeIndex][3],
                0, 0, 20);

        // Right fill
        GraphicsUtil.drawSpriteAt(
                hudBorderFrames[themeIndex][4],
                GameState.screenWidth, 0, 24);

        // HUD border edges
        GraphicsUtil.drawSpriteAt(
                hudBorderFrames[themeIndex][2],
                GameState.screenWidth - hudBorderFrames[themeIndex][4].getWidth(),
                0, 24);
        // The left edge piece is placed at the inner edge of the left fill piece, with y at the
        // screen height, so its position follows that fill image's width.
        GraphicsUtil.drawSpriteAt(
                hudBorderFrames[themeIndex][0],
                hudBorderFrames[themeIndex][3].getWidth(),
                GameState.screenHeight, 36);
        // Mirrors the left edge: x is screenWidth minus the right fill's width, the same x used
        // for the top piece above.
        GraphicsUtil.drawSpriteAt(
                hudBorderFrames[themeIndex][1],
                GameState.screenWidth - hudBorderFrames[themeIndex][4].getWidth(),
                GameState.screenHeight, 40);
        // Labels are drawn last, so they are painted over the frame pieces.
        drawHudLabels();
    }

    /**
     * Chooses readouts by GameController.mode. Mode 1 shows elapsed time, score, and a ball icon
     * with the lives count; mode 2 shows survival time and score; mode 3 shows the scroll timer
     * divided by 1000 and the score; any other mode draws no labels. Every number is turned into
     * text by string concatenation and passed through the font's remapString before drawing.
     */
    private static void drawHudLabels() {
        if (GameController.mode == 0x00000001) {

            // Ball icon coordinates
            int ballLabelX = (GameState.screenWidth / 2) - (hudBorderFrames[themeIndex][2].getWidth() / 3);
            // The lives block sits left of centre by a third of the top border width, and twice
            // the ball image height down. With a 480-wide screen and a 300-wide top piece,
            // ballLabelX is 240 − 100 = 140.
            int ballLabelY = ballImage.getHeight() * 2;

            // Time icon
            GraphicsUtil.drawSpriteAt(
                    hudIcons[0],
                    (GameState.screenWidth / 2) - (hudBorderFrames[themeIndex][2].getWidth() / 4) + hudIcons[0].getWidth(),
                    hudIcons[0].getHeight() / 0x00000002, 20);

            // Time value
            RenderUtils.drawText(
                GameState.font.remapString("" + Labels.elapsedSeconds),
                (GameState.screenWidth / 0x00000002) - (hudBorderFrames[themeIndex][0x00000002].getWidth() / 0x00000004)
                + 0x00000002 * hudIcons[0x00000000].getWidth(),
                hudIcons[0x00000000].getHeight() / 0x00000003, 20, 0);

            // Star icon
            GraphicsUtil.drawSpriteAt(
                hudIcons[0x00000001],
                GameState.screenWidth / 0x00000002, hudIcons[0x00000001].getHeight() / 0x00000002,
                20);

            // Score value
            RenderUtils.drawText(
                GameState.font.remapString("" + Labels.score),
                        GameState.screenWidth / 0x00000002 + hudIcons[0x00000001].getWidth(),
                hudIcons[0x00000001].getHeight() / 0x00000003, 20, 0);

            // The ball icon marks the lives count, which is drawn one font line lower at the same
            // x.
            GraphicsUtil.drawSpriteAt(
                    ballImage,
                    ballLabelX, ballLabelY, 17);

            RenderUtils.drawText(GameState.font.remapString("" + Labels.lives), 
                        ballLabelX, ballLabelY+GameState.font.getLineHeight(), 
                        3, 0);
        }
        else if (GameController.mode == 0x00000002)
        {
            // Time and score use the same positions as in mode 1. The clock sits a quarter of the
            // top border width left of centre plus one icon width, and its value sits one icon
            // width further right. With width 480, a 300-wide top piece and a 24-wide clock, the
            // icon is at 189 and the time text at 213.
            GraphicsUtil.drawSpriteAt(hudIcons[0x00000000], GameState.screenWidth / 0x00000002 - hudBorderFrames[themeIndex][0x00000002].getWidth() / 0x00000004 + hudIcons[0x00000000].getWidth(), hudIcons[0x00000000].getHeight() / 0x00000002, 20);
            // Shows Labels.survivalSeconds in place of the elapsed time used in mode 1; this mode
            // has no lives row.
            RenderUtils.drawText(GameState.font.remapString("" + Labels.survivalSeconds), GameState.screenWidth / 0x00000002 - hudBorderFrames[themeIndex][0x00000002].getWidth() / 0x00000004 + 0x00000002 * hudIcons[0x00000000].getWidth(), hudIcons[0x00000000].getHeight() / 0x00000003, 20, 0);
            GraphicsUtil.drawSpriteAt(hudIcons[0x00000001], GameState.screenWidth / 0x00000002, hudIcons[0x00000001].getHeight() / 0x00000002, 20);
            RenderUtils.drawText(GameState.font.remapString("" + Labels.score), GameState.screenWidth / 0x00000002 + hudIcons[0x00000001].getWidth(), hudIcons[0x00000001].getHeight() / 0x00000003, 20, 0);
        }
        else if (GameController.mode == 0x00000003)
        {
            GraphicsUtil.drawSpriteAt(hudIcons[0x00000000], GameState.screenWidth / 0x00000002 - hudBorderFrames[themeIndex][0x00000002].getWidth() 
                    / 0x00000004 + hudIcons[0x00000000].getWidth(), hudIcons[0x00000000].getHeight() / 0x00000002, 20);
            RenderUtils.drawText(GameState.font.remapString("" + (GameController.scrollTimer / 1000)), (GameState.screenWidth / 0x00000002) 
                    - (hudBorderFrames[themeIndex][0x00000002].getWidth() / 0x00000004) + 0x00000002 * hudIcons[0x00000000].getWidth(), 
                    hudIcons[0x00000000].getHeight() / 0x00000003, 20, 0);
            GraphicsUtil.drawSpriteAt(hudIcons[0x00000001], GameState.screenWidth / 0x00000002, hudIcons[0x00000001].getHeight() / 0x00000002, 20);
            RenderUtils.drawText(GameState.font.remapString("" + Labels.score), GameState.screenWidth / 0x00000002 + hudIcons[0x00000001].getWidth(), hudIcons[0x00000001].getHeight() / 0x00000003, 20, 0);
        }
    }

    /**
     * Draws a generic map object, picking the animation frame and flip mode.
     *
     * @param object the object to draw
     */
    public static void drawSprite(MapObject object) {
        // Objects whose alive flag is clear are skipped entirely.
        if (!object.alive) {
            return;
        }

        // Exactly one frame takes the plain path. Any other frameCount, including 0 or less, goes
        // to the UV path, where only counts above 1 change the UVs, so a count of 0 still shows
        // the whole texture.
        if (object.frameCount == 1) {
            // Single frame
            if (GameController.firstLoad) {
                // Centre-anchored draw with the axes swapped
                float cx = object.posX + (float) (object.width / 0x00000002);
                // The vertical extent comes from baseWidth, as in the other paths. With posY 100
                // and baseWidth 40, cy is 120, so the screen x is (480 − 120) × scale, while the
                // screen y comes from cx.
                float cy = object.posY + (float) (object.baseWidth / 0x00000002);

                // Each term is truncated to int on its own (scaled position, origin and camera)
                // before they are combined.
                GraphicsUtil.drawSpriteAt(
                    object.textures[0x00000000],
                    (int) ((480.0f - cy) * GameController.scale) + 
                            (int) originX - (int) GameController.cameraX,
                    (int) (cx * GameController.scale) + 
                            (int) originY - (int) GameController.cameraY,
                    3);
            }
            else if (object.textures[0x00000000] != null) {
                // This path draws only when the first texture exists, and it removes the camera
                // offset after scaling, in whole units.
                GraphicsUtil.drawSpriteRegionF(
                        object.textures[0x00000000],
                        object.posX * GameController.scale + originX - (int) GameController.cameraX,
                        object.posY * GameController.scale + originY - (int) GameController.cameraY,
                        0.0f, 0.0f, (object.posX + 
                        object.width) * GameController.scale + 
                        originX - (int) GameController.cameraX, 
                        (object.posY + object.baseWidth) * GameController.scale
                                + originY - (int) GameController.cameraY,
                        1.0f, 1.0f);
            }
        }
        else {
            // In the animated path, the truncated camera offset is taken off in virtual units
            // before scaling, so it is scaled together with the position.
            float screenX = object.posX - (int) GameController.cameraX;
            float screenY = object.posY - (int) GameController.cameraY;

            // Default UV = full texture (u1=0,v1=0), (u2=1,v2=1)
            float u1 = 0.0f;
            float v1 = 0.0f;
            float u2 = 1.0f;
            float v2 = 1.0f;

            // Multi-frame animation: adjust UVs to show correct frame
            if (object.frameCount > 0x00000001) {
                int currentFrame = object.frame;
                // Frames are numbered row by row across a frameCols × frameRows grid. Frame 5 with
                // 4 columns and 2 rows gives col 1 and row 1, so u runs 0.25–0.5 and v runs
                // 0.5–1.0.
                int col = currentFrame % object.frameCols;
                int row = currentFrame / object.frameCols;
                u1 = (float) col / object.frameCols;
                v1 = (float) row / object.frameRows;
                u2 = u1 + 1.0f / object.frameCols;
                v2 = v1 + 1.0f / object.frameRows;
            }

            // loopMode chooses a flip by swapping the UV pairs: 1 swaps u to mirror the frame
            // horizontally, 2 swaps v to flip it vertically, 3 swaps both, and any other value
            // draws the frame as is.
            if (object.loopMode == 0x00000001) {
                GraphicsUtil.drawSpriteRegionF(
                        object.textures[0x00000000],
                        originX + screenX * GameController.scale, originY + screenY * GameController.scale,
                        u2, v1,
                        originX + (screenX + object.width) * GameController.scale, originY + (screenY + 
                                object.baseWidth) * GameController.scale,
                        u1, v2);
            }

            else if (object.loopMode == 0x00000002) {
                GraphicsUtil.drawSpriteRegionF(
                        object.textures[0x00000000],
                        originX + screenX * GameController.scale, originY + screenY * GameController.scale,
                        u1, v2,
                        originX + (screenX + object.width) * GameController.scale, originY + (screenY + 
                                object.baseWidth) * GameController.scale,
                        u2, v1);
            }

            else if (object.loopMode == 0x00000003)
            {
                GraphicsUtil.drawSpriteRegionF(
                        object.textures[0x00000000],
                        originX + screenX * GameController.scale, originY + screenY * GameController.scale,
                        u2, v2,
                        originX + (screenX + object.width) * GameController.scale, originY + (screenY + 
                                object.baseWidth) * GameController.scale,
                        u1, v1);
            }
            else {
                GraphicsUtil.drawSpriteRegionF(
                        object.textures[0x00000000],
                        originX + screenX * GameController.scale, originY + screenY * GameController.scale,
                        u1, v1,
                        originX + (screenX + object.width) * GameController.scale, originY + (screenY + 
                                object.baseWidth) * GameController.scale,
                        u2, v2);
            }
        }
    }

    /**
     * Draws the track outline using thin lines.
     *
     * @param track   the track whose outline is to be drawn
     * @param baseX   world-X offset to add to all outline points
     * @param baseY   world-Y offset to add to all outline points
     */
    public static void drawPath(Track track, double baseX, double baseY) {
        GraphicsUtil.setColor(-1);
        // Joins each point to the next, drawing size − 1 segments with no closing segment, so 4
        // points give 3 lines and an outline of 0 or 1 point draws nothing.
        for (int ni = 0; ni < track.getOutlineSize() - 0x00000001; ni = ni + 0x00000001) {
            // Each endpoint adds the base offset in world units, scales, adds the origin, and only
            // then truncates to int.
            int startX = (int) ((baseX + track.getOutlinePoint(ni).coordX) * GameController.scale       + originX);
            int startY = (int) ((baseY + track.getOutlinePoint(ni).coordY) * GameController.scale       + originY);
            int endX   = (int) ((baseX + track.getOutlinePoint(ni + 0x00000001).coordX) * GameController.scale   + originX);
            int endY   = (int) ((baseY + track.getOutlinePoint(ni + 0x00000001).coordY) * GameController.scale       + originY);
            GraphicsUtil.drawLine(startX, startY, endX, endY);
        }
    }
}
