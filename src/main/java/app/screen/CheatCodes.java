package app.screen;

import core.Game;
import core.TextRenderer;
import game.AchievementStore;
import game.GameState;
import gfx.Canvas2;

public final class CheatCodes {

    private static int     cheatCode    = 0;
    private static int     digitCount   = 0;

    private static boolean showFps      = false;
    private static boolean showMemory   = false;

    public static void handleKey(int keyCode) {
        switch (keyCode) {
            case '*':

                cheatCode = 0;
                digitCount = 0;
                break;

            case '#':

                if (cheatCode == 100) {
                    GameState.setProgressMax();
                }
                else if (cheatCode == 101) {
                    GameState.unlockAllWorlds();
                }
                else if (cheatCode >= 200 && cheatCode <= 225) {
                    AchievementStore.unlock(cheatCode - 200);
                }
                else if (cheatCode == 998) {
                    showMemory = !showMemory;
                }
                else if (cheatCode == 999) {
                    showFps = !showFps;
                }
                else if (cheatCode == 500) {
                    GameState.clearSlotScores();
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

    public static void paintDebugInfo() {
        if (showFps) {
            Canvas2.setColor(0xFF7070);
            TextRenderer.draw(Game.font.encode("FPS: " + Game.fps), 0, Game.screenHeight, 36, 0);
        }
        if (showMemory) {
            float free = 1.0f
                    - ((float) (Runtime.getRuntime().freeMemory() / 1024)
                            / (Runtime.getRuntime().totalMemory() / 1024));
            int barWidth = (int) (free * Game.screenWidth);
            Canvas2.setColor(0x40F040);
            Canvas2.fillRect(0, 0, Game.screenWidth, 8);
            Canvas2.setColor(0xFF4040);
            Canvas2.fillRect(0, 0, barWidth, 8);
        }
    }
}
