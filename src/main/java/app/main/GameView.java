package app.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import engine.Screen;
import ui.ScreenManager;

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
        Screen.hasPointerEvents = hasPointerEvents();
        Screen.hasPointerEvents = false;
    }

    // -----------------------------------------------------------------------
    //  hideNotify()
    //  Pauses the game when in play, saves state, clears every input flag
    //  and pauses the music.
    // -----------------------------------------------------------------------
    protected void hideNotify() {
        shown = false;

        if (Screen.state != 3 && ScreenManager.current() == null) {
            Screen.pause();
        }

        Screen.saveState();

        rightHeld = false; leftHeld = false; fireHeld = false; downHeld = false;

        if (Screen.sound != null) Screen.sound.pauseMusic();
        appPaused = true;
    }

    // -----------------------------------------------------------------------
    //  showNotify()
    //  If this is NOT the first show, stops and releases the music player.
    //  Then resumes the engine state.
    // -----------------------------------------------------------------------
    protected void showNotify() {
        shown = true;
        if (Screen.sound != null && !firstShow) {
            Screen.sound.stopMusic();
        }
        Screen.resumeState();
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
