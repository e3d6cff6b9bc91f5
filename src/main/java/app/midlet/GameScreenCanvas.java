/*
 * Provides the full-screen game canvas that reports its size, graphics and key states, and reacts
 * to being hidden or shown. hideNotify suspends the game, pushes the scene stack when needed,
 * clears held directions and pauses music; showNotify resumes the game. The firstShow flag
 * separates the first showing from later returns, and the static paused flag records that the
 * canvas was hidden.
 */
package app.midlet;

import app.graphics.GameState;
import app.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreenCanvas
        extends GameCanvas{

    public boolean firstShow = true;
    public boolean visible = true;
    
    protected boolean leftHeld = false;
    protected boolean upHeld = false;
    protected boolean rightHeld = false;
    protected boolean downHeld = false;

    public static boolean paused = false;
    
    public GameScreenCanvas(){
        // false keeps normal key events delivered alongside the polled key states.
        super(false);
        this.setFullScreenMode(false);
        this.setFullScreenMode(true);

		/* Remember whether touch input is available */
		GameState.paused = this.hasPointerEvents();

    }

    protected void hideNotify()
    {
    	this.visible = false;

		/* If it's pause in the session suspend game */
		if (GameState.appState != 3 && Screen.getCurrent() == null)
		{
			GameState.pushSceneStack();
		}

		/* Pause regardless screen */
		GameState.requestSuspend();

		// Cleared so no direction stays held while the canvas is hidden.
		this.upHeld = this.leftHeld = this.rightHeld = this.downHeld = false;

		if (GameState.music != null)
		{
			GameState.music.pauseMusic();
		}


        paused = true;
    }


    protected void showNotify() {
	    this.visible = true;

		// Music is stopped only on a return after a hide, never on the first showing.
		if (GameState.music != null && this.firstShow == false)
		{
			GameState.music.stopMusic();
		}

		/* Resume regardless screen */
		GameState.resumeFromSuspend();

		/* Reset flag for next call */
		this.firstShow = false;
    }
        
    public final int getScreenHeight() {
        return getHeight();
    }

    public final int getScreenWidth() {
        return getWidth();
    }

    public final Graphics getGraphicsContext() {
        return getGraphics();
    }

    public final void flushBuffer() {
        super.flushGraphics();
    }

    public final boolean isLeftPressed() {
        // Each call reads getKeyStates afresh; in MIDP that read also clears latched presses, so a
        // short tap reported by one of these four methods may not be seen by the next.
        if ((getKeyStates() & GameCanvas.LEFT_PRESSED) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isRightPressed() {
        if ((getKeyStates() & GameCanvas.RIGHT_PRESSED) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isUpPressed() {
        if ((getKeyStates() & GameCanvas.UP_PRESSED) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isDownPressed() {
        if ((getKeyStates() & GameCanvas.DOWN_PRESSED) != 0) {
            return true;
        }
        return false;
    }
    
    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }
    
    public boolean isShown() {
        return super.isShown();
    }
}
