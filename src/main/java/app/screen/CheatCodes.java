/*
 * Builds a three-digit code from keypad digits and runs it when '#' is pressed. Depending on the
 * code it changes career progress, unlocks an achievement, resets counters or toggles a debug
 * overlay. paintDebugInfo draws the overlays that are switched on. All state is static and shared.
 */
package app.screen;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import game.Achievements;
import game.Career;

public final class CheatCodes {

    /**
     * Accumulates digits as hundreds, tens and units; digitCount runs from 0 to 3.
     */
    private static int     cheatCode    = 0;
    private static int     digitCount   = 0;

    private static boolean showFps      = false;
    private static boolean showMemory   = false;

    /**
     * '*' clears the code. '#' runs it but does not clear it, so a second '#' runs it again. For
     * example the keys 2, 0, 5, '#' unlock achievement 5 (codes 200..225 map to achievements
     * 0..25).
     */
    public static void handleKey(int keyCode) {
        switch (keyCode) {
            case '*':

                cheatCode = 0;
                digitCount = 0;
                break;

            case '#':

                if (cheatCode == 100) {
                    Career.setFullProgress();
                }
                else if (cheatCode == 101) {
                    Career.unlockAllModes();
                }
                else if (cheatCode >= 200 && cheatCode <= 225) {
                    Achievements.unlock(cheatCode - 200);
                }
                else if (cheatCode == 998) {
                    showMemory = !showMemory;
                }
                else if (cheatCode == 999) {
                    showFps = !showFps;
                }
                else if (cheatCode == 500) {
                    Career.resetCounters();
                }
                break;

            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                int digit = keyCode - '0';
                // A fourth digit starts a new code, so 1, 0, 0, 7 leaves cheatCode at 700.
                if (digitCount == 3) {
                    cheatCode = 0;
                    digitCount = 0;
                }
                if (digitCount == 0)
                    cheatCode += digit * 100;
                if (digitCount == 1)
                    cheatCode += digit * 10;
                if (digitCount == 2)
                    cheatCode += digit;
                digitCount++;
                break;
        }
    }

    /**
     * The FPS text is drawn at the bottom-left position. The memory bar is a green strip 8 px
     * high, with red drawn over it in proportion to the share of heap in use.
     */
    public static void paintDebugInfo() {
        if (showFps) {
            GraphicsUtil.setColor(0xFF7070);
            RenderUtils.drawText(GameState.font.remapString("FPS: " + GameState.fpsValue), 0, GameState.screenHeight, 36, 0);
        }
        if (showMemory) {
            // Takes 1 minus the free/total ratio in KB; e.g. 512 KB free of 2048 gives 0.75, which
            // on a 240 px screen is a red bar 180 px wide.
            float free = 1.0f
                    - ((float) (Runtime.getRuntime().freeMemory() / 1024)
                            / (Runtime.getRuntime().totalMemory() / 1024));
            int barWidth = (int) (free * GameState.screenWidth);
            GraphicsUtil.setColor(0x40F040);
            GraphicsUtil.fillRect(0, 0, GameState.screenWidth, 8);
            GraphicsUtil.setColor(0xFF4040);
            GraphicsUtil.fillRect(0, 0, barWidth, 8);
        }
    }
}
