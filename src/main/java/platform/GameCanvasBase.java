/*
 * MIDP GameCanvas that the game draws on in full-screen mode, with helpers that expose its size,
 * graphics context and frame flush. hideNotify and showNotify track whether the canvas is on
 * screen. Hiding it suspends GameState, pauses music, clears the held direction keys, sets the
 * static paused flag and may push the scene stack. Showing it resumes GameState, and after the
 * first showing it also resumes music. Up and down also count as held whenever getKeyStates
 * reports them.
 */
package platform;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import app.graphics.GameState;
import app.ui.Screen;

/**
 * Game canvas that tracks its visibility and the held direction keys.
 * 
 */

public class GameCanvasBase  extends GameCanvas
{
    /**
     * Starts true so the first showNotify at launch skips resumeMusic; showNotify clears it
     * afterwards.
     */
    public boolean resumePending=true;
	public boolean visible = true;

	// keyboard
	protected boolean upHeld = false, 
		downHeld = false, 
		leftHeld = false, 
		rightHeld = false;

	/**
	 * Constructor. Switches the canvas to full screen mode.
	 */
	public GameCanvasBase()
	{
		// Passing false keeps ordinary key events delivered alongside getKeyStates polling.
		super(false);

        setFullScreenMode(false);
        setFullScreenMode(true);

        // Get whether or not we can use pointer events.
        GameState.paused=hasPointerEvents();
        GameState.paused=false;
	}

    protected void hideNotify() {

        visible = false;
        // Pushes the scene stack only when no overlay Screen is current and appState is not 3, the
        // value ScoreScreen2 sets.
        if (GameState.appState != 3 && Screen.getCurrent() == null) {
            GameState.pushSceneStack();
        }
        
        GameState.requestSuspend();
        // Clears the held flags so that a key released while the canvas was hidden does not stay
        // pressed afterwards.
        downHeld = false;
        upHeld = false;
        leftHeld = false;	
        rightHeld = false;
        
        if (GameState.music != null) {
            GameState.music.pauseMusic();
        }
        // Static flag that MainMidlet.startApp reads to tell a resume from a first start.
        GameCanvasBase.paused = true;
    }

    protected void showNotify() {

        visible = true;
        if (GameState.music != null && !resumePending) {
            GameState.music.resumeMusic();
        }
        
        
        GameState.resumeFromSuspend();
        resumePending = false;
    }

	/**
	 * Requests a repaint of this canvas.
	 */
	public void refresh() {
        repaint();
	}



    public int getScreenHeight() 
    {
        return getHeight();
    }


    public int getScreenWidth() 
    {
        return getWidth();
    }


    /**
     * Gets the graphics object provided by the canvas.
     * 
     * @return Graphics
     */
	public Graphics getGraphicsContext()
	{
		return getGraphics();
	}

    public void flushFrame() 
    {
        super.flushGraphics();
    }

        public void onLayout() 
        {
        }

        public boolean isLeftHeld() 
        {
            return leftHeld;
        }

        public boolean isRightHeld() 
        {
            return rightHeld;
        }

        public boolean isUpHeld()
        {
            // Combines the flag with the polled key state, so holding up is seen even without a
            // key event; left and right use the flags only.
            return upHeld || (getKeyStates() & UP_PRESSED) != 0;
        }	
        public boolean isDownHeld()
        {
            return downHeld || (getKeyStates() & DOWN_PRESSED) != 0;
        }

        public int getGameAction( int keyCode )
        {
            return super.getGameAction(keyCode);
        }

        public boolean isShown()
        {
            return super.isShown();
        }

	public static boolean paused = false;
}
