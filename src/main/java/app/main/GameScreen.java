package app.main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import app.graphics.GameState;
import app.ui.Screen;

public class GameScreen extends GameCanvas
{
    public boolean firstShow;
    public boolean shown;
    protected boolean leftHeld;
    protected boolean rightHeld;
    protected boolean actionA;
    protected boolean actionB;
    public static boolean paused;
    
    public GameScreen() {
        // Passing false keeps keyPressed and keyReleased events arriving, on top of the polled key
        // state.
        super(false);
        this.firstShow = true;
        this.shown = true;
        this.leftHeld = false;
        this.rightHeld = false;
        this.actionA = false;
        this.actionB = false;
        this.setFullScreenMode(false);
        this.setFullScreenMode(true);
        // pointer input stays off even on touch devices
        GameState.paused = this.hasPointerEvents();
        GameState.paused = false;
    }
    
    /**
     * Does the same save, input reset, music stop and pause steps as MainMidlet.pauseApp, so
     * hiding the canvas and pausing the MIDlet leave the same state.
     */
    protected void hideNotify() {
        this.shown = false;
        if (GameState.appState != 3 && Screen.getCurrent() == null) {
            GameState.pushSceneStack();
        }
        GameState.requestSuspend();
        this.actionB = false;
        this.actionA = false;
        this.leftHeld = false;
        this.rightHeld = false;
        if (GameState.music != null) {
            GameState.music.pauseMusic();
        }
        GameScreen.paused = true;
    }
    
    protected void showNotify() {
        this.shown = true;
        // Every show after the first closes the current MIDI player instead of resuming it, so
        // music has to be started again with playMusic.
        if (GameState.music != null && !this.firstShow) {
            GameState.music.stopMusic();
        }
        GameState.resumeFromSuspend();
        this.firstShow = false;
    }
    
    public final int getScreenHeight() {
        return this.getHeight();
    }
    
    public final int getScreenWidth() {
        return this.getWidth();
    }
    
    public final Graphics getScreenGraphics() {
        return this.getGraphics();
    }
    
    public final void flushBuffer() {
        super.flushGraphics();
    }
    
    public final boolean isActionA() {
        if (this.actionA) {
            return true;
        }
        return false;
    }
    
    public final boolean isActionB() {
        if (this.actionB) {
            return true;
        }
        return false;
    }
    
    public final boolean isLeftHeld() {
        // Also true while the polled key state has LEFT_PRESSED set. The event flag and the polled
        // bit are ORed.
        if (this.leftHeld || (this.getKeyStates() & LEFT_PRESSED) != 0) {
            return true;
        }
        return false;
    }
    
    public final boolean isRightHeld() {
        // Also true while the polled key state has RIGHT_PRESSED set.
        if (this.rightHeld || (this.getKeyStates() & RIGHT_PRESSED) != 0) {
            return true;
        }
        return false;
    }
    
    public int getGameAction(final int n) {
        return super.getGameAction(n);
    }
    
    public boolean isShown() {
        return super.isShown();
    }
    
    static {
        GameScreen.paused = false;
    }
}
