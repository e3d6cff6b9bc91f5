package app.game;

import graphics.Graphics2;
import graphics.Image;
import graphics.ImageLoader;
import engine.Screen;
import engine.TextRenderer;

public final class GameRenderer {

    /** Currently-selected background/HUD theme index (0-5). */
    public static int themeIndex = 0;

    // ── Viewport offset ──
    private static float spareScale = 0.0F;
    public static float offsetX = 0.0F;
    public static float offsetY = 0.0F;

    // ── Texture arrays ──
    private static Image[] powerupIcons = new Image[11];
    private static Image ballTexture = null;
    private static Image superBallTexture = null;
    private static Image fireballTexture = null;
    private static Image[] blockerBallTexture = new Image[1];
    public static Image[] laserFrames = new Image[5];
    private static Image[] normalBlockFrames = new Image[9];
    private static Image[] deckFrames = new Image[3];
    private static Image[] shieldBlockFrames = new Image[3];
    private static Image[] menuBackgrounds = new Image[6];
    private static Image[] portalFrames = new Image[1];
    private static Image bombTexture;
    private static Image indestructibleTexture = new Image();
    private static Image rubberTexture = new Image();
    private static Image horizontalTexture = new Image();
    private static Image verticalTexture = new Image();
    private static Image[][] hudBorders = new Image[6][3];
    private static Image[] hudIcons = new Image[2];

    /** Loads all gameplay and menu textures. */
    public static void loadTextures() {
        powerupIcons[0] = ImageLoader.load("/gameplay/powerups/pup_laser_0.png");
        powerupIcons[1] = ImageLoader.load("/gameplay/powerups/pup_fball_0.png");
        powerupIcons[2] = ImageLoader.load("/gameplay/powerups/pup_glue_0.png");
        powerupIcons[3] = ImageLoader.load("/gameplay/powerups/pup_dstick_0.png");
        powerupIcons[4] = ImageLoader.load("/gameplay/powerups/pup_tball_0.png");
        powerupIcons[5] = ImageLoader.load("/gameplay/powerups/pup_slow_0.png");
        powerupIcons[6] = ImageLoader.load("/gameplay/powerups/pdn_icontrols_0.png");
        powerupIcons[7] = ImageLoader.load("/gameplay/powerups/pdn_speedup_0.png");
        powerupIcons[8] = ImageLoader.load("/gameplay/powerups/pdn_blocker_0.png");
        powerupIcons[9] = ImageLoader.load("/gameplay/powerups/pdn_shrink_0.png");
        powerupIcons[10] = ImageLoader.load("/gameplay/powerups/pup_time_0.png");
        blockerBallTexture[0] = ImageLoader.load("/gameplay/ball_frames/blocker/blockerball_0.png");
        bombTexture = ImageLoader.load("/gameplay/bomb/block_bomb_0.png");
        fireballTexture = ImageLoader.load("/gameplay/ball_frames/fireball/fireball_0.png");

        int theme = 0;
        while (true) {
            if (theme >= hudBorders.length) {
                for (theme = 0; theme < menuBackgrounds.length; ++theme) {
                    menuBackgrounds[theme] = ImageLoader.load("/menu/a_menu_bg.png");
                }

                for (theme = 0; theme < laserFrames.length; ++theme) {
                    laserFrames[theme] = ImageLoader.load("/gameplay/laser/laser_" + (theme + 1) + ".png");
                }

                ballTexture = ImageLoader.load("/gameplay/ball_frames/normal/ball.png");
                superBallTexture = ImageLoader.load("/gameplay/ball_frames/superball/superball.png");
                indestructibleTexture = ImageLoader.load("/gameplay/block_indestruct.png");
                rubberTexture = ImageLoader.load("/gameplay/block_rubber.png");
                verticalTexture = ImageLoader.load("/gameplay/block_vertical.png");
                horizontalTexture = ImageLoader.load("/gameplay/block_horizontal.png");
                hudIcons[0] = ImageLoader.load("/menu/hud_ico_time.png");
                hudIcons[1] = ImageLoader.load("/menu/ico_star.png");

                for (theme = 0; theme < normalBlockFrames.length; ++theme) {
                    normalBlockFrames[theme] = ImageLoader.load("/gameplay/normal_block/block_" + (theme + 1) + ".png");
                }

                for (theme = 0; theme < shieldBlockFrames.length; ++theme) {
                    shieldBlockFrames[theme] = ImageLoader.load("/gameplay/block_shield/block_drb_" + (theme + 1) + ".png");
                }

                for (theme = 0; theme < portalFrames.length; ++theme) {
                    portalFrames[theme] = ImageLoader.load("/gameplay/portal_frames/block_prt_" + theme + ".png");
                }

                deckFrames[0] = ImageLoader.load("/gameplay/deck_frames/normal_deck.png");
                deckFrames[1] = ImageLoader.load("/gameplay/deck_frames/double_deck.png");
                deckFrames[2] = ImageLoader.load("/gameplay/deck_frames/shrink_deck.png");
                return;
            }

            hudBorders[theme][0] = ImageLoader.load("/menu/hud_border" + (theme + 1) + "_left.png");
            hudBorders[theme][1] = ImageLoader.load("/menu/hud_border" + (theme + 1) + "_right.png");
            hudBorders[theme][2] = ImageLoader.load("/menu/hud_border" + (theme + 1) + "_top.png");
            ++theme;
        }
    }

    /**
     * Draws a falling powerup icon at its world position.
     * The x-coordinate is shifted right by 23 scaled units.
     *
     * @param type  powerup sprite index
     * @param worldX powerup world x position
     * @param worldY powerup world y position
     */
    public static void drawPowerup(int type, float worldX, float worldY) {
        worldX += 23.0F;
        Graphics2.drawImage(powerupIcons[type], (worldX - ItemSpawner.itemWidth)
                * LevelController.screenScale + offsetX, (worldY - ItemSpawner.itemHeight)
                * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * Draws the ball, choosing the appropriate texture based on ball state:
     * invincible → blocker ball, pierce → fireball, otherwise → normal ball.
     *
     * @param ball  the ball projectile to draw
     */
    public static void drawBall(Projectile ball) {
        if (ball.invincible) {
            Graphics2.drawImage(blockerBallTexture[0],
                    ((int)(ball.position.x - Projectile.margin)) * LevelController.screenScale + offsetX,
                    ((int)(ball.position.y - Projectile.margin)) * LevelController.screenScale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);

        } else if (ball.pierce) {
            Graphics2.drawImage(fireballTexture,
                    ((int)(ball.position.x - Projectile.margin)) * LevelController.screenScale + offsetX,
                    ((int)(ball.position.y - Projectile.margin)) * LevelController.screenScale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);

        } else {
            Graphics2.drawImage(ballTexture,
                    ((int)(ball.position.x - Projectile.margin)) * LevelController.screenScale + offsetX,
                    ((int)(ball.position.y - Projectile.margin)) * LevelController.screenScale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Draws a laser beam frame at the given position, offset left by the laser width.
     *
     * @param worldX laser world x
     * @param worldY laser world y (top edge)
     * @param frame  index into the laser frame array
     */
    public static void drawLaser(float worldX, float worldY, int frame) {
        Graphics2.drawImage(laserFrames[frame],
                (worldX - LaserShot.defaultWidth) * LevelController.screenScale + offsetX,
                worldY * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * Draws a block sprite at its world position, choosing the appropriate texture
     * based on block type:<br>
     * <ul>
     *   <li>Normal blocks (1-9): regular block frames</li>
     *   <li>Shield blocks (10): base normal frame + shield overlay for remaining hits</li>
     *   <li>Indestructible (11): indestructible block texture</li>
     *   <li>Bomb (12): bomb texture</li>
     *   <li>Rubber (13): rubber block texture</li>
     *   <li>Horizontal (14): horizontal wall block</li>
     *   <li>Teleport (16): portal frames</li>
     * </ul>
     *
     * @param worldX world x position
     * @param worldY world y position
     * @param type   block type (1-9=normal, 10=shield, 11=indestructible, 12=bomb, 13=rubber, 14=horizontal, 16=teleport)
     * @param hp     block hit points
     * @param frame  portal animation frame index
     */
    public static void drawBlock(float worldX, float worldY, int type, int hp, int frame) {
        if (type <= 9) {
            Graphics2.drawImage(normalBlockFrames[type - 1], worldX * LevelController.screenScale + offsetX, worldY
                    * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
        } else if (type == 16) {
            Graphics2.drawImage(portalFrames[frame % portalFrames.length], worldX
                    * LevelController.screenScale + offsetX, worldY * LevelController.screenScale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (type == 12) {
            Graphics2.drawImage(bombTexture, worldX * LevelController.screenScale + offsetX, worldY
                    * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
        } else if (type == 10) {

            if (hp > 0) {
                Graphics2.drawImage(normalBlockFrames[0], worldX * LevelController.screenScale + offsetX,
                        worldY * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
            }

            if (hp > 1) {
                Graphics2.drawImage(shieldBlockFrames[hp - 2], worldX * LevelController.screenScale + offsetX,
                        worldY * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
            }
        } else if (type == 11) {
            Graphics2.drawImage(indestructibleTexture, worldX * LevelController.screenScale + offsetX, worldY
                    * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
        } else if (type == 13) {
            Graphics2.drawImage(rubberTexture, worldX * LevelController.screenScale + offsetX, worldY
                    * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
        } else if (type == 14) {
            Graphics2.drawImage(horizontalTexture, worldX * LevelController.screenScale + offsetX, worldY
                    * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
        } else if (type == 15) {
            Graphics2.drawImage(verticalTexture, worldX * LevelController.screenScale + offsetX, worldY
                    * LevelController.screenScale + offsetY, 0.0F, 0.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Draws the paddle at its current position, choosing the deck frame by state:
     * 0 = normal deck, 1 = double deck, 2 = shrink deck.
     *
     * @param paddle  the paddle to draw
     */
    public static void drawPaddle(Paddle paddle) {
        Graphics2.drawImage(deckFrames[paddle.state], (float)((paddle.x - paddle.width / 2.0)
                * LevelController.screenScale + offsetX), (float)(paddle.y
                * LevelController.screenScale + offsetY), 0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * Draws a hit effect (combo flash, level cleared/failed, etc) horizontally
     * centered on the given position.
     *
     * @param effect  info object
     * @param worldX   world x position
     * @param worldY   world y position
     */
    public static void drawHitEffect(HitEffects effect, float worldX, float worldY) {
        Image frame;
        if ((frame = HitEffects.hitFrames[effect.type][effect.frameIndex]) != null) {

            int drawX = (int)(0.5F + worldX * LevelController.screenScale) + (int)offsetX;
            int drawY = (int)(0.5F + (worldY + 0.0F) * LevelController.screenScale)
                    + (int)offsetY;

            // keep the combo banner inside the screen
            if (effect.type == 4) {
                if (drawX < frame.getWidth() / 2) {
                    drawX = frame.getWidth() / 2;
                } else if (drawX > Screen.width - frame.getWidth() / 2) {
                    drawX = Screen.width - frame.getWidth() / 2;
                }
            }

            Graphics2.drawImage(frame, drawX, drawY, 17);
        }
    }

    /** Draws the menu background for the current theme. */
    public static void drawMenuBackground() {
        Graphics2.drawImage(menuBackgrounds[themeIndex], Screen.width / 2, Screen.height / 2, 3);
    }

    /** Draws the HUD borders and the counters for the current game mode. */
    public static void drawHud() {
        Graphics2.drawImage(hudBorders[themeIndex][2], Screen.width / 2, 0, 17);
        Graphics2.drawImage(hudBorders[themeIndex][0], 0, Screen.height, 36);
        Graphics2.drawImage(hudBorders[themeIndex][1], Screen.width, Screen.height, 40);
        if (LevelController.mode == 1) {
            Graphics2.drawImage(hudIcons[0], 2 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 2, 20);
            TextRenderer.drawText(Screen.labels.get("" + HudState.blocks), 3 * hudIcons[0].getWidth(),
                    hudIcons[0].getHeight() / 3, 20, 0);
            Graphics2.drawImage(hudIcons[1], Screen.width / 2, hudIcons[1].getHeight() / 2, 20);
            TextRenderer.drawText(Screen.labels.get("" + HudState.score), Screen.width / 2 + hudIcons[1].getWidth(),
                    hudIcons[1].getHeight() / 3, 20, 0);
            Graphics2.drawImage(ballTexture, ballTexture.getWidth(), ballTexture.getHeight() << 1, 17);
            TextRenderer.drawText(Screen.labels.get("" + HudState.combo), ballTexture.getWidth(),
                    (ballTexture.getHeight() << 1) + Screen.labels.getLineHeight(), 3, 0);
        } else if (LevelController.mode == 2) {
            Graphics2.drawImage(hudIcons[0], 2 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 2, 20);
            TextRenderer.drawText(Screen.labels.get("" + HudState.hits), 3 * hudIcons[0].getWidth(),
                    hudIcons[0].getHeight() / 3, 20, 0);
            Graphics2.drawImage(hudIcons[1], Screen.width / 2, hudIcons[1].getHeight() / 2, 20);
            TextRenderer.drawText(Screen.labels.get("" + HudState.score), Screen.width / 2
                    + hudIcons[1].getWidth(), hudIcons[1].getHeight() / 3, 20, 0);
        } else if (LevelController.mode == 3) {
            Graphics2.drawImage(hudIcons[0], 2 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 2, 20);
            TextRenderer.drawText(Screen.labels.get("" + LevelController.timeLeft / 1000),
                    3 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 3, 20, 0);
            Graphics2.drawImage(hudIcons[1], Screen.width / 2, hudIcons[1].getHeight() / 2, 20);
            TextRenderer.drawText(Screen.labels.get("" + HudState.score), Screen.width / 2
                    + hudIcons[1].getWidth(), hudIcons[1].getHeight() / 3, 20, 0);
        }
    }

}
