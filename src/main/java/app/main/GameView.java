package app.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import app.graphics.GameState;
import app.ui.Screen;

// ===========================================================================
//  Full-screen MIDP canvas. Handles the show/hide lifecycle and exposes
//  accessor wrappers for size, graphics and key states.
// ===========================================================================
public class GameView extends GameCanvas {

    public boolean firstShow = true;
    public boolean shown     = true;

    /** Direction latches. Cleared on pause/hide. */
    protected boolean leftHeld  = false;
    protected boolean rightHeld = false;
    protected boolean fireHeld  = false;
    protected boolean downHeld  = false;

    /** Set when the app is paused or hidden; checked by `MainMidlet.startApp()`. */
    public static boolean appPaused = false;

    public GameView() {
        super(false);

        setFullScreenMode(false);
        setFullScreenMode(true);

        // Pointer support is queried, then forced off.
        GameState.paused = hasPointerEvents();
        GameState.paused = false;
    }

    // -----------------------------------------------------------------------
    //  hideNotify()
    //  Pauses the game when in play, saves state, clears every input flag
    //  and pauses the music.
    // -----------------------------------------------------------------------
    protected void hideNotify() {
        shown = false;

        if (GameState.appState != 3 && Screen.getCurrent() == null) {
            GameState.pushSceneStack();
        }

        GameState.requestSuspend();

        rightHeld = false; leftHeld = false; fireHeld = false; downHeld = false;

        if (GameState.music != null) GameState.music.pauseMusic();
        appPaused = true;
    }

    // -----------------------------------------------------------------------
    //  showNotify()
    //  If this is NOT the first show, stops and releases the music player.
    //  Then resumes the engine state.
    // -----------------------------------------------------------------------
    protected void showNotify() {
        shown = true;
        if (GameState.music != null && !firstShow) {
            GameState.music.stopMusic();
        }
        GameState.resumeFromSuspend();
        firstShow = false;
    }

    // -----------------------------------------------------------------------
    //  CANVAS ACCESSORS
    // -----------------------------------------------------------------------
    public final int getScreenHeight() { return getHeight(); }
    public final int getScreenWidth()  { return getWidth();  }
    public final Graphics getCanvasGraphics() { return getGraphics(); }

    /** Flush the back-buffer to the visible screen. */
    public final void flushScreen() { super.flushGraphics(); }

    // -----------------------------------------------------------------------
    //  KEY STATE QUERIES
    //  Per-key bool getters over MIDP's key-state bitmask.
    // -----------------------------------------------------------------------
    public final boolean isLeftPressed()  { return (getKeyStates() & LEFT_PRESSED)  != 0; }
    public final boolean isRightPressed() { return (getKeyStates() & RIGHT_PRESSED) != 0; }
    public final boolean isUpPressed()    { return (getKeyStates() & UP_PRESSED)    != 0; }
    public final boolean isDownPressed()  { return (getKeyStates() & DOWN_PRESSED)  != 0; }

    // -----------------------------------------------------------------------
    //  MISC
    // -----------------------------------------------------------------------
    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public boolean isShown() {
        return super.isShown();
    }
}
