package app.graphics;

import app.draw.GraphicsUtil;
import platform.GameCanvasBase;

/**
 * Turns raw key and pointer input into EventQueue entries and keeps the held direction flags.
 */
public class KeyHandler extends GameCanvasBase
{
    public static boolean key6Down;
    public static boolean key1Down;
    private int pointerX;
    private int pointerY;
    private long pointerTime;
    public static int lastKeyPressed;
    public static int lastKeyReleased;
    public static final int KEY_SOFT_LEFT = 103;
    public static final int KEY_SOFT_LEFT_ALT = -5;
    public static final int KEY_SOFT_MID = 102;
    public static final int KEY_SOFT_MID_ALT = -3;
    public static final int KEY_SOFT_RIGHT = 104;
    public static final int KEY_SOFT_RIGHT_ALT = -4;
    public static final int KEY_CLEAR = 116;
    public static final int KEY_CLEAR_ALT = -1;
    public static final int KEY_BACK = 98;
    public static final int KEY_BACK_ALT = -2;
    
    static {
        KeyHandler.key1Down = false;
        KeyHandler.lastKeyPressed = -1;
        KeyHandler.lastKeyReleased = -1;
    }
    
    public KeyHandler() {
        this.pointerX = -1;
        this.pointerY = -1;
        this.pointerTime = 0L;
        GameState.screenHeight = super.getScreenHeight();
        GameState.screenWidth = super.getScreenWidth();
        GraphicsUtil.setGraphics(super.getGraphicsContext());
    }
    
    public void keyReleased(final int n) {
        // Recorded before the pause check, so the last released code updates even while paused.
        KeyHandler.lastKeyReleased = n;
        if (GameState.paused) {
            return;
        }
        // Soft key releases go through handleKey with pressed false, which posts the raw soft key
        // code.
        if (n == GameState.keySoftLeftCode || n == GameState.keySoftRightCode) {
            this.handleKey(n, false);
            return;
        }
        // Every non-soft release clears all four direction flags, so releasing one key also drops
        // any other direction still held.
        this.rightHeld = (this.leftHeld = (this.downHeld = (this.upHeld = false)));
        // Release mapping: 103/-5 to action 8, 102/-3 to 2, 104/-4 to 5, 116/-1 to 1 and 98/-2 to
        // 6. Other codes post nothing.
        if (n != 103 && n != -5) {
            if (n != 102 && n != -3) {
                if (n != 104 && n != -4) {
                    if (n != 116 && n != -1) {
                        if (n != 98 && n != -2) {
                            return;
                        }
                        EventQueue.postKey(6, false);
                        KeyHandler.key6Down = false;
                        return;
                    }
                    else {
                        EventQueue.postKey(1, false);
                        KeyHandler.key1Down = false;
                    }
                }
                else {
                    EventQueue.postKey(5, false);
                    this.rightHeld = false;
                }
            }
            else {
                EventQueue.postKey(2, false);
                this.leftHeld = false;
            }
        }
        else {
            EventQueue.postKey(8, false);
        }
    }
    
    public void keyPressed(final int n) {
        KeyHandler.lastKeyPressed = n;
        System.out.println(new StringBuffer().append("keyPressed:").append(n).toString());
        if (GameState.paused) {
            return;
        }
        // Uses the same code pairs as keyReleased. The default soft key codes -6 and -7 match none
        // of them, so soft key presses post nothing here.
        if (n != 103 && n != -5) {
            if (n != 102 && n != -3) {
                if (n != 104 && n != -4) {
                    if (n != 116 && n != -1) {
                        if (n != 98 && n != -2) {
                            return;
                        }
                        EventQueue.postKey(6, true);
                        KeyHandler.key6Down = true;
                        return;
                    }
                    else {
                        EventQueue.postKey(1, true);
                        KeyHandler.key1Down = true;
                    }
                }
                else {
                    EventQueue.postKey(5, true);
                    this.rightHeld = true;
                }
            }
            else {
                EventQueue.postKey(2, true);
                this.leftHeld = true;
            }
        }
        else {
            EventQueue.postKey(8, true);
        }
    }
    
    /**
     * Dropped whenever the screen is wider than tall. Keypad digits 2, 8, 4, 6 and 5 (codes 50,
     * 56, 52, 54, 53) are tested before getGameAction, so they always map to up, down, left, right
     * and fire.
     */
    public void handleKey(final int s, final boolean b) {
        System.out.println(new StringBuffer().append("pressed:").append(s).toString());
        if (GameState.isWrongOrientation()) {
            return;
        }
        System.out.println("IsLandscape");
        if (s == GameState.keySoftLeftCode || s == GameState.keySoftRightCode) {
            System.out.println("SoftButton");
            EventQueue.postKey(s, b);
            return;
        }
        if (s == 50) {
            EventQueue.postKey(1, b);
            this.upHeld = b;
            return;
        }
        if (s == 56) {
            EventQueue.postKey(6, b);
            this.downHeld = b;
            return;
        }
        if (s == 52) {
            EventQueue.postKey(2, b);
            this.leftHeld = b;
            return;
        }
        if (s == 54) {
            EventQueue.postKey(5, b);
            this.rightHeld = b;
            return;
        }
        if (s == 53) {
            EventQueue.postKey(8, b);
            return;
        }
        // Canvas game actions UP 1, DOWN 6, LEFT 2, RIGHT 5 and FIRE 8 share their numbers with
        // the posted action codes.
        if (super.getGameAction(s) == 1) {
            EventQueue.postKey(1, b);
            this.upHeld = b;
            return;
        }
        if (super.getGameAction(s) == 6) {
            EventQueue.postKey(6, b);
            this.downHeld = b;
            return;
        }
        if (super.getGameAction(s) == 2) {
            EventQueue.postKey(2, b);
            this.leftHeld = b;
            return;
        }
        if (super.getGameAction(s) == 5) {
            EventQueue.postKey(5, b);
            this.rightHeld = b;
            return;
        }
        if (super.getGameAction(s) == 8) {
            EventQueue.postKey(8, b);
            return;
        }
        // Keys with no mapping are posted with their raw code.
        EventQueue.postKey(s, b);
    }
    
    protected void pointerPressed(final int x, final int y) {
        // Pointer input follows the same orientation rule as keys.
        if (!GameState.isWrongOrientation()) {
            EventQueue.postPointer(x, y, true);
        }
    }
    
    /**
     * Drags are ignored, so only press and release reach EventQueue.
     */
    protected void pointerDragged(final int n, final int n2) {
    }
    
    protected void pointerReleased(final int x, final int y) {
        if (!GameState.isWrongOrientation()) {
            EventQueue.postPointer(x, y, false);
        }
    }
}
