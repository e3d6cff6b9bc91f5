/*
 * Turns device key codes and pointer presses into entries in EventQueue and keeps held-direction
 * flags for polling. keyPressed and keyReleased accept two fixed codes for each action and post
 * the matching GameState action number with true or false. They keep left and right in the
 * inherited held flags and up and down in the static upKeyDown and downKeyDown. handleKey is a
 * second mapping, reached here for soft-key releases, that tries keypad digits, then
 * getGameAction, and posts unknown codes unchanged. The constructor copies the canvas size and
 * graphics context into GameState and GraphicsUtil.
 */
package app.graphics;

import app.draw.GraphicsUtil;
import platform.GameCanvasBase;

public class KeyHandler extends GameCanvasBase
{
    /**
     * keyPressed and keyReleased set and clear these for the down and up actions; handleKey does
     * not touch them.
     */
    public static boolean downKeyDown;
    public static boolean upKeyDown;
    private int pointerX;
    private int pointerY;
    private long pointerTime;
    /**
     * Both are recorded before the paused check, so they update even when the event itself is
     * dropped.
     */
    public static int lastKeyPressed;
    public static int lastKeyReleased;
    /**
     * Each action has a pair of accepted codes, and both codes of a pair post the same action.
     */
    public static final int KEY_FIRE = 103;
    public static final int KEY_FIRE_ALT = -5;
    public static final int KEY_LEFT = 102;
    public static final int KEY_LEFT_ALT = -3;
    public static final int KEY_RIGHT = 104;
    public static final int KEY_RIGHT_ALT = -4;
    public static final int KEY_UP = 116;
    public static final int KEY_UP_ALT = -1;
    public static final int KEY_DOWN = 98;
    public static final int KEY_DOWN_ALT = -2;
    
    static {
        KeyHandler.upKeyDown = false;
        KeyHandler.lastKeyPressed = -1;
        KeyHandler.lastKeyReleased = -1;
    }
    
    /**
     * GameState.screenWidth and screenHeight are taken as reported, without the landscape swap
     * that MainMidlet.startApp applies.
     */
    public KeyHandler() {
        this.pointerX = -1;
        this.pointerY = -1;
        this.pointerTime = 0L;
        GameState.screenHeight = super.getScreenHeight();
        GameState.screenWidth = super.getScreenWidth();
        GraphicsUtil.setGraphics(super.getGraphicsContext());
    }
    
    public void keyReleased(final int keyCode) {
        KeyHandler.lastKeyReleased = keyCode;
        if (GameState.paused) {
            return;
        }
        // Soft keys go through handleKey as releases, keeping their raw codes, and skip the flag
        // clearing below.
        if (keyCode == GameState.keySoftLeftCode || keyCode == GameState.keySoftRightCode) {
            this.handleKey(keyCode, false);
            return;
        }
        // Any other release clears all four held flags before matching, so releasing fire while
        // holding left also clears leftHeld. A code that matches no pair returns with the flags
        // cleared and nothing posted.
        this.rightHeld = (this.leftHeld = (this.downHeld = (this.upHeld = false)));
        if (keyCode != KEY_FIRE && keyCode != KEY_FIRE_ALT) {
            if (keyCode != KEY_LEFT && keyCode != KEY_LEFT_ALT) {
                if (keyCode != KEY_RIGHT && keyCode != KEY_RIGHT_ALT) {
                    if (keyCode != KEY_UP && keyCode != KEY_UP_ALT) {
                        if (keyCode != KEY_DOWN && keyCode != KEY_DOWN_ALT) {
                            return;
                        }
                        EventQueue.postKey(GameState.ACTION_DOWN, false);
                        KeyHandler.downKeyDown = false;
                        return;
                    }
                    else {
                        EventQueue.postKey(GameState.ACTION_UP, false);
                        KeyHandler.upKeyDown = false;
                    }
                }
                else {
                    EventQueue.postKey(GameState.ACTION_RIGHT, false);
                    this.rightHeld = false;
                }
            }
            else {
                EventQueue.postKey(GameState.ACTION_LEFT, false);
                this.leftHeld = false;
            }
        }
        else {
            // Fire has no held flag, so only the release event is posted.
            EventQueue.postKey(GameState.ACTION_FIRE, false);
        }
    }
    
    public void keyPressed(final int keyCode) {
        KeyHandler.lastKeyPressed = keyCode;
        System.out.println(new StringBuffer().append("keyPressed:").append(keyCode).toString());
        if (GameState.paused) {
            return;
        }
        // Only the five code pairs are handled here; any other code, soft keys included, posts
        // nothing.
        if (keyCode != KEY_FIRE && keyCode != KEY_FIRE_ALT) {
            if (keyCode != KEY_LEFT && keyCode != KEY_LEFT_ALT) {
                if (keyCode != KEY_RIGHT && keyCode != KEY_RIGHT_ALT) {
                    if (keyCode != KEY_UP && keyCode != KEY_UP_ALT) {
                        if (keyCode != KEY_DOWN && keyCode != KEY_DOWN_ALT) {
                            return;
                        }
                        EventQueue.postKey(GameState.ACTION_DOWN, true);
                        KeyHandler.downKeyDown = true;
                        return;
                    }
                    else {
                        EventQueue.postKey(GameState.ACTION_UP, true);
                        KeyHandler.upKeyDown = true;
                    }
                }
                else {
                    EventQueue.postKey(GameState.ACTION_RIGHT, true);
                    this.rightHeld = true;
                }
            }
            else {
                EventQueue.postKey(GameState.ACTION_LEFT, true);
                this.leftHeld = true;
            }
        }
        else {
            EventQueue.postKey(GameState.ACTION_FIRE, true);
        }
    }
    
    /**
     * Dropped whenever the screen is wider than tall. Keypad digits 2, 8, 4, 6 and 5 (codes 50,
     * 56, 52, 54, 53) are tested before getGameAction, so they always map to up, down, left, right
     * and fire.
     */
    public void handleKey(final int keyCode, final boolean pressed) {
        System.out.println(new StringBuffer().append("pressed:").append(keyCode).toString());
        if (GameState.isWrongOrientation()) {
            return;
        }
        System.out.println("IsLandscape");
        // With the default codes -6 and -7, posted soft-key codes stay apart from the action
        // numbers 1 to 12.
        if (keyCode == GameState.keySoftLeftCode || keyCode == GameState.keySoftRightCode) {
            System.out.println("SoftButton");
            EventQueue.postKey(keyCode, pressed);
            return;
        }
        if (keyCode == GameState.KEY_2) {
            EventQueue.postKey(GameState.ACTION_UP, pressed);
            this.upHeld = pressed;
            return;
        }
        if (keyCode == GameState.KEY_8) {
            EventQueue.postKey(GameState.ACTION_DOWN, pressed);
            this.downHeld = pressed;
            return;
        }
        if (keyCode == GameState.KEY_4) {
            EventQueue.postKey(GameState.ACTION_LEFT, pressed);
            this.leftHeld = pressed;
            return;
        }
        if (keyCode == GameState.KEY_6) {
            EventQueue.postKey(GameState.ACTION_RIGHT, pressed);
            this.rightHeld = pressed;
            return;
        }
        if (keyCode == GameState.KEY_5) {
            EventQueue.postKey(GameState.ACTION_FIRE, pressed);
            return;
        }
        // getGameAction is called once per test, up to five times for a single key.
        if (super.getGameAction(keyCode) == UP) {
            EventQueue.postKey(GameState.ACTION_UP, pressed);
            this.upHeld = pressed;
            return;
        }
        if (super.getGameAction(keyCode) == DOWN) {
            EventQueue.postKey(GameState.ACTION_DOWN, pressed);
            this.downHeld = pressed;
            return;
        }
        if (super.getGameAction(keyCode) == LEFT) {
            EventQueue.postKey(GameState.ACTION_LEFT, pressed);
            this.leftHeld = pressed;
            return;
        }
        if (super.getGameAction(keyCode) == RIGHT) {
            EventQueue.postKey(GameState.ACTION_RIGHT, pressed);
            this.rightHeld = pressed;
            return;
        }
        if (super.getGameAction(keyCode) == FIRE) {
            EventQueue.postKey(GameState.ACTION_FIRE, pressed);
            return;
        }
        // A key that matches nothing is posted under its own code, so a Screen may receive digits
        // and other raw codes.
        EventQueue.postKey(keyCode, pressed);
    }
    
    protected void pointerPressed(final int x, final int y) {
        if (!GameState.isWrongOrientation()) {
            EventQueue.postPointer(x, y, true);
        }
    }
    
    /**
     * Drags post nothing; only presses and releases reach the queue.
     */
    protected void pointerDragged(final int x, final int y) {
    }
    
    protected void pointerReleased(final int x, final int y) {
        if (!GameState.isWrongOrientation()) {
            EventQueue.postPointer(x, y, false);
        }
    }
}
