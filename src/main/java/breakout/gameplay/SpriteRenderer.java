/*
 * Loads every gameplay and HUD texture once into static slots, then draws balls, blocks, lasers,
 * powerup icons, the paddle, cells, the menu background and the HUD from them. loadTextures must
 * run before any draw method, because most slots start out null. Every world position becomes a
 * screen position the same way: it is multiplied by GameState.scale, then the shared
 * offsetX/offsetY are added. theme picks the row used for the HUD frames and the menu background.
 */
package breakout.gameplay;

import breakout.graphics.ImageLoader;
import breakout.graphics.ScreenManager;
import breakout.graphics.Texture;
import breakout.core.GameContext;
import breakout.core.TextRenderer;

public final class SpriteRenderer {

    /**
     * theme indexes both menuBackgroundFrames (6 slots) and the first dimension of hudFrames (6
     * rows). Any value outside 0..5 makes drawMenuBackground and drawHud throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int theme = 0;
    private static float baseScale = 0.0F;
    /**
     * offsetX and offsetY are added after scaling, so they are shifts in screen pixels, not in
     * world units.
     */
    public static float offsetX = 0.0F;
    public static float offsetY = 0.0F;
    /**
     * The draw type passed to drawPowerupIcon is used directly as the index here, so a type
     * outside 0..10 throws. The slot order below must match the type numbers the powerups carry.
     */
    private static Texture[] powerupFrames = new Texture[11];
    private static Texture ballFrame = null;
    private static Texture superBallFrame = null;
    private static Texture fireBallFrame = null;
    private static Texture[] blockerBallFrames = new Texture[1];
    /**
     * Public because Laser reads its length to choose and clamp its animation frame. With 5
     * frames, index 4 is the frame at which a laser starts moving.
     */
    public static Texture[] laserFrames = new Texture[5];
    /**
     * Block types 1..9 map to indices 0..8 through blockType - 1.
     */
    private static Texture[] normalBlockFrames = new Texture[9];
    /**
     * Indexed by paddle.frame. By the files loaded into it, 0 is the normal deck, 1 the double
     * deck and 2 the shrink deck.
     */
    private static Texture[] deckFrames = new Texture[3];
    /**
     * drawBlock indexes this with hitsLeft - 2, so a shielded block can show overlays for hitsLeft
     * from 2 to 4.
     */
    private static Texture[] shieldBlockFrames = new Texture[3];
    private static Texture[] menuBackgroundFrames = new Texture[6];
    private static Texture[] portalFrames = new Texture[1];
    private static Texture bombFrame;
    /**
     * These four single-block textures start as empty Texture objects rather than null.
     * loadTextures replaces them.
     */
    private static Texture indestructibleBlockFrame = new Texture();
    private static Texture rubberBlockFrame = new Texture();
    private static Texture horizontalBlockFrame = new Texture();
    private static Texture verticalBlockFrame = new Texture();
    /**
     * Indexed as hudFrames[theme][part]. Going by the file names loaded, part 0 is the left
     * border, 1 the right border, 2 the top border, 3 the left fill and 4 the right fill.
     */
    private static Texture[][] hudFrames = new Texture[6][5];
    private static Texture[] hudIcons = new Texture[2]; // 0=time icon, 1=star icon

    /**
     * Each call loads every image again and overwrites the slots. The numbered files for HUD,
     * laser, normal block and shield frames start at 1 for index 0, while the portal files start
     * at 0.
     */
    public static void loadTextures() {
        powerupFrames[0] = ImageLoader.load("/gameplay/powerups/pup_laser_0.png");
        powerupFrames[1] = ImageLoader.load("/gameplay/powerups/pup_fball_0.png");
        powerupFrames[2] = ImageLoader.load("/gameplay/powerups/pup_glue_0.png");
        powerupFrames[3] = ImageLoader.load("/gameplay/powerups/pup_dstick_0.png");
        powerupFrames[4] = ImageLoader.load("/gameplay/powerups/pup_tball_0.png");
        powerupFrames[5] = ImageLoader.load("/gameplay/powerups/pup_slow_0.png");
        powerupFrames[6] = ImageLoader.load("/gameplay/powerups/pdn_icontrols_0.png");
        powerupFrames[7] = ImageLoader.load("/gameplay/powerups/pdn_speedup_0.png");
        powerupFrames[8] = ImageLoader.load("/gameplay/powerups/pdn_blocker_0.png");
        powerupFrames[9] = ImageLoader.load("/gameplay/powerups/pdn_shrink_0.png");
        powerupFrames[10] = ImageLoader.load("/gameplay/powerups/pup_time_0.png");
        blockerBallFrames[0] = ImageLoader.load("/gameplay/ball_frames/blocker/blockerball_0.png");
        bombFrame = ImageLoader.load("/gameplay/bomb/block_bomb_0.png");
        fireBallFrame = ImageLoader.load("/gameplay/ball_frames/fireball/fireball_0.png");

        // For example, i = 0 loads hud_border1_left.png, hud_border1_right.png,
        // hud_border1_top.png, hud_fill_left_1.png and hud_fill_right_1.png into row 0.
        for (int i = 0; i < hudFrames.length; ++i) {
            hudFrames[i][0] = ImageLoader.load("/menu/" + (new StringBuffer()).append("hud_border").append(i + 1).append("_left.png").toString());
            hudFrames[i][1] = ImageLoader.load("/menu/" + (new StringBuffer()).append("hud_border").append(i + 1).append("_right.png").toString());
            hudFrames[i][2] = ImageLoader.load("/menu/" + (new StringBuffer()).append("hud_border").append(i + 1).append("_top.png").toString());
            hudFrames[i][3] = ImageLoader.load("/menu/" + (new StringBuffer()).append("hud_fill_left_").append(i + 1).append(".png").toString());
            hudFrames[i][4] = ImageLoader.load("/menu/" + (new StringBuffer()).append("hud_fill_right_").append(i + 1).append(".png").toString());
        }

        // Every theme slot gets the same image, so as long as this loop stays as it is, changing
        // theme does not change the menu background.
        for (int i = 0; i < menuBackgroundFrames.length; ++i) {
            menuBackgroundFrames[i] = ImageLoader.load("/menu/a_menu_bg.png");
        }

        for (int i = 0; i < laserFrames.length; ++i) {
            laserFrames[i] = ImageLoader.load("/gameplay/laser/" + (new StringBuffer()).append("laser_").append(i + 1).append(".png").toString());
        }

        ballFrame = ImageLoader.load("/gameplay/ball_frames/normal/ball.png");
        superBallFrame = ImageLoader.load("/gameplay/ball_frames/superball/superball.png");
        indestructibleBlockFrame = ImageLoader.load("/gameplay/block_indestruct.png");
        rubberBlockFrame = ImageLoader.load("/gameplay/block_rubber.png");
        verticalBlockFrame = ImageLoader.load("/gameplay/block_vertical.png");
        horizontalBlockFrame = ImageLoader.load("/gameplay/block_horizontal.png");
        hudIcons[0] = ImageLoader.load("/menu/hud_ico_time.png");
        hudIcons[1] = ImageLoader.load("/menu/ico_star.png");

        for (int i = 0; i < normalBlockFrames.length; ++i) {
            normalBlockFrames[i] = ImageLoader.load("/gameplay/normal_block/" + (new StringBuffer()).append("block_").append(i + 1).append(".png").toString());
        }

        for (int i = 0; i < shieldBlockFrames.length; ++i) {
            shieldBlockFrames[i] = ImageLoader.load("/gameplay/block_shield/" + (new StringBuffer()).append("block_drb_").append(i + 1).append(".png").toString());
        }

        for (int i = 0; i < portalFrames.length; ++i) {
            portalFrames[i] = ImageLoader.load("/gameplay/portal_frames/" + (new StringBuffer()).append("block_prt_").append(i).append(".png").toString());
        }

        deckFrames[0] = ImageLoader.load("/gameplay/deck_frames/normal_deck.png");
        deckFrames[1] = ImageLoader.load("/gameplay/deck_frames/double_deck.png");
        deckFrames[2] = ImageLoader.load("/gameplay/deck_frames/shrink_deck.png");
    }

    /**
     * The icon is pushed 23 scaled units to the right, then half the powerup size is subtracted so
     * that (x, y) works like a center. With scale 1 and zero offsets, x = 100 becomes 123 and the
     * icon is drawn at 123 - 30 = 93.
     */
    public static void drawPowerupIcon(int type, float x, float y) {
        float offset = 23.0F;
        x = x + offset;
        ScreenManager.draw(powerupFrames[type],
                (x - PowerupManager.halfWidth) * GameState.scale + offsetX,
                (y - PowerupManager.halfHeight) * GameState.scale + offsetY,
                0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * The blocker look wins over the fire-ball look when both flags are set. Position minus radius
     * gives the top-left corner. The int cast truncates the world coordinate before scaling, so
     * the sprite snaps to whole world units: 10.7 - 5 = 5.7 is drawn at 5.
     */
    public static void drawBall(Ball2 ball) {
        if (ball.isBlocker) {
            ScreenManager.draw(blockerBallFrames[0],
                    (int) (ball.position.x - Ball2.radius) * GameState.scale + offsetX,
                    (int) (ball.position.y - Ball2.radius) * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (ball.isFireBall) {
            ScreenManager.draw(fireBallFrame,
                    (int) (ball.position.x - Ball2.radius) * GameState.scale + offsetX,
                    (int) (ball.position.y - Ball2.radius) * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else {
            ScreenManager.draw(ballFrame,
                    (int) (ball.position.x - Ball2.radius) * GameState.scale + offsetX,
                    (int) (ball.position.y - Ball2.radius) * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        }
    }

    /**
     * x is shifted left by baseWidth (25) and y is used as the top edge. frame must lie in
     * 0..laserFrames.length - 1.
     */
    public static void drawLaser(float x, float y, int frame) {
        ScreenManager.draw(laserFrames[frame],
                (x - Laser.baseWidth) * GameState.scale + offsetX,
                y * GameState.scale + offsetY,
                0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * Only the listed type numbers draw anything; other types fall through and draw nothing. Types
     * 9 and below all go to the normal-block table, so a type of 0 or less would index below zero
     * and throw.
     */
    public static void drawBlock(float x, float y, int blockType, int hitsLeft, int variant) {
        if (blockType <= 9) {
            ScreenManager.draw(normalBlockFrames[blockType - 1],
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (blockType == 16) { // portal
            // The modulo keeps any non-negative variant inside the portal array; with a single
            // frame it always picks index 0.
            ScreenManager.draw(portalFrames[variant % portalFrames.length],
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        }  else if (blockType == 12) { // bomb
            ScreenManager.draw(bombFrame,
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (blockType == 10) { // shielded block
            // hitsLeft 0 draws nothing and 1 draws only the base block. From 2 up, the matching
            // shield overlay is drawn on top of the base: hitsLeft 3, for example, uses
            // shieldBlockFrames[1].
            if (hitsLeft > 0) { // base block
                ScreenManager.draw(normalBlockFrames[0],
                        x * GameState.scale + offsetX,
                        y * GameState.scale + offsetY,
                        0.0F, 0.0F, 1.0F, 1.0F);
            }
            if (hitsLeft > 1) { // shield overlay
                ScreenManager.draw(shieldBlockFrames[hitsLeft - 2],
                        x * GameState.scale + offsetX,
                        y * GameState.scale + offsetY,
                        0.0F, 0.0F, 1.0F, 1.0F);
            }
        } else if (blockType == 11) { // indestructible
            ScreenManager.draw(indestructibleBlockFrame,
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (blockType == 13) { // rubber
            ScreenManager.draw(rubberBlockFrame,
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (blockType == 14) {
            ScreenManager.draw(horizontalBlockFrame,
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        } else if (blockType == 15) {
            ScreenManager.draw(verticalBlockFrame,
                    x * GameState.scale + offsetX,
                    y * GameState.scale + offsetY,
                    0.0F, 0.0F, 1.0F, 1.0F);
        }
    }

    /**
     * centerX minus half the width gives the left edge, while centerY is used as the top edge as
     * it stands. The math runs in double and is cast to float only for the draw call.
     */
    public static void drawPaddle(Paddle2 paddle) {
        ScreenManager.draw(deckFrames[paddle.frame],
                (float) ((paddle.centerX - paddle.width / 2.0) * GameState.scale + offsetX),
                (float) ((paddle.centerY) * GameState.scale + offsetY),
                0.0F, 0.0F, 1.0F, 1.0F);
    }

    /**
     * The texture comes from the shared Cell.textures table by mainType and subType, and an empty
     * slot skips drawing. The offsets are truncated to int and added after the scaled position is
     * rounded.
     */
    public static void drawCell(Cell cell, float x, float y) {
        Texture textureToDraw = Cell.textures[cell.mainType][cell.subType];
        if (textureToDraw != null) {
            // adding 0.5 rounds to the nearest pixel
            int drawX = (int) (0.5F + x * GameState.scale) + (int) offsetX;
            int drawY = (int) (0.5F + (y + 0.0F) * GameState.scale) + (int) offsetY;
            // For mainType 4, drawX is clamped between half the texture width and the screen width
            // minus that half, which keeps a horizontally centered sprite fully on screen. With a
            // 40-pixel texture on a 240-pixel screen, drawX 5 becomes 20 and 235 becomes 220.
            if (cell.mainType == 4) {
                if (drawX < textureToDraw.getWidth() / 2) {
                    drawX = textureToDraw.getWidth() / 2;
                } else if (drawX > GameContext.width - textureToDraw.getWidth() / 2) {
                    drawX = GameContext.width - textureToDraw.getWidth() / 2;
                }
            }
            ScreenManager.draw(textureToDraw, drawX, drawY, 17);
        }
    }


    public static void drawMenuBackground() {
        // The background is drawn at the screen center with anchor value 3.
        ScreenManager.draw(menuBackgroundFrames[theme], GameContext.width / 2, GameContext.height / 2, 3);
    }

    /**
     * The frame pieces are always drawn. The icons and text depend on GameState.hudMode: 1 shows
     * two labels plus the ball and time label, 2 the best and score labels, 3 the remaining
     * seconds and score; any other mode draws only the frame. All positions come from texture
     * sizes, so the layout follows the art. With screen width 240 and a 160-pixel top border, the
     * first icon sits at 120 - 40 + its width.
     */
    public static void drawHud() {
        // The left fill is anchored at the top-left corner and the right fill at the right screen
        // edge. The top border is then placed so it ends where the right fill begins, and both
        // side borders are anchored at the bottom of the screen.
        ScreenManager.draw(hudFrames[theme][3], 0, 0, 20);
        ScreenManager.draw(hudFrames[theme][4], GameContext.width, 0, 24);
        ScreenManager.draw(hudFrames[theme][2], GameContext.width - hudFrames[theme][4].getWidth(), 0, 24);
        ScreenManager.draw(hudFrames[theme][0], hudFrames[theme][3].getWidth(), GameContext.height, 36);
        ScreenManager.draw(hudFrames[theme][1], GameContext.width - hudFrames[theme][4].getWidth(), GameContext.height, 40);
        if (GameState.hudMode == 1) {
            ScreenManager.draw(hudIcons[0], GameContext.width / 2 - hudFrames[theme][2].getWidth() / 4 + hudIcons[0].getWidth(), hudIcons[0].getHeight() / 2, 20);
            // Appending to an empty string turns whatever type HudText.levelLabel has into text
            // for layout.
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(HudText.levelLabel).toString()), GameContext.width / 2 - hudFrames[theme][2].getWidth() / 4 + 2 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 3, 20, 0);
            ScreenManager.draw(hudIcons[1], GameContext.width / 2, hudIcons[1].getHeight() / 2, 20);
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(HudText.scoreLabel).toString()), GameContext.width / 2 + hudIcons[1].getWidth(), hudIcons[1].getHeight() / 3, 20, 0);
            // In mode 1 the ball image stands in for an icon, drawn at twice its own height. The
            // time label goes one font height below it.
            ScreenManager.draw(ballFrame, GameContext.width / 2 - hudFrames[theme][2].getWidth() / 3, ballFrame.getHeight() << 1, 17);
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(HudText.timeLabel).toString()), GameContext.width / 2 - hudFrames[theme][2].getWidth() / 3, (ballFrame.getHeight() << 1) + GameContext.font.getHeight(), 3, 0);
        } else if (GameState.hudMode == 2) {
            ScreenManager.draw(hudIcons[0], GameContext.width / 2 - hudFrames[theme][2].getWidth() / 4 + hudIcons[0].getWidth(), hudIcons[0].getHeight() / 2, 20);
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(HudText.bestLabel).toString()), GameContext.width / 2 - hudFrames[theme][2].getWidth() / 4 + 2 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 3, 20, 0);
            ScreenManager.draw(hudIcons[1], GameContext.width / 2, hudIcons[1].getHeight() / 2, 20);
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(HudText.scoreLabel).toString()), GameContext.width / 2 + hudIcons[1].getWidth(), hudIcons[1].getHeight() / 3, 20, 0);
        } else if (GameState.hudMode == 3) {
            ScreenManager.draw(hudIcons[0], GameContext.width / 2 - hudFrames[theme][2].getWidth() / 4 + hudIcons[0].getWidth(), hudIcons[0].getHeight() / 2, 20);
            // Integer division drops partial seconds: 12999 ms shows as 12.
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(GameState.timeLeftMillis / 1000).toString()), GameContext.width / 2 - hudFrames[theme][2].getWidth() / 4 + 2 * hudIcons[0].getWidth(), hudIcons[0].getHeight() / 3, 20, 0);
            ScreenManager.draw(hudIcons[1], GameContext.width / 2, hudIcons[1].getHeight() / 2, 20);
            TextRenderer.drawText(GameContext.font.layout((new StringBuffer()).append("").append(HudText.scoreLabel).toString()), GameContext.width / 2 + hudIcons[1].getWidth(), hudIcons[1].getHeight() / 3, 20, 0);
        }
    }
}
