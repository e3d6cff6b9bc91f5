/*
 * Runs the MIDlet lifecycle and the main game loop. The constructor records the singleton and
 * creates the key-handling canvas. On first start, startApp sizes GameState to the screen, binds
 * the drawing graphics, shows the canvas, initialises the game and starts a thread running run().
 * That thread calls GameState.updateAndRender while GameState.loadingScreen stays true, then
 * releases resources and destroys the MIDlet. pauseApp and the canvas visibility callbacks share
 * GameState flags and the music object.
 */
package app.midlet;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.KeyHandler;
import app.ui.Screen;
import platform.GameCanvasBase;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BundleManager;

public class GameMidlet extends MIDlet implements Runnable{
    
    /**
     * Set by the constructor and cleared when run() ends; ResourceStreams.openResource
     * dereferences it, so it is only usable between those two points.
     */
    private static GameMidlet instance = null;
    public static KeyHandler engine = null;
    
    public GameMidlet() {
        instance = this;
        engine = new KeyHandler();
        getPropertyOr("MIDlet-Version", "1.0.0");
    }

    public static GameMidlet getInstance() {
        return instance;
    }

    public void startApp(){
		/* After pausing, don't continue */
	    if (GameCanvasBase.paused)
		{
	  		// A resume after a pause only clears the suspend flag and returns, so the screen
	  		// setup, GameState.init and a second loop thread are never repeated.
	  		GameState.suspended = false;
	        return;
	    }

        /* Initialize Canvas regarding current screen size */
        try
        {
	        GameState.screenWidth = engine.getScreenWidth();
			GameState.screenHeight = engine.getScreenHeight();

			/* Swap dimensions in landscape */
			if (GameState.isWrongOrientation())
			{
				// Example: a canvas reporting 320x240 when the orientation is wrong gives
				// screenWidth 240 and screenHeight 320.
				GameState.screenWidth = engine.getScreenHeight();
				GameState.screenHeight = engine.getScreenWidth();
			}
	        GraphicsUtil.setGraphics(engine.getGraphicsContext());
	        Display.getDisplay(this).setCurrent(engine);

	        //begin GAME
	        GameState.init();
	        // Started last so the loop runs on initialised state; an exception in any earlier step
	        // is swallowed and the thread is then not started.
	        new Thread(this).start();
        } catch(Exception e){
        }
    }

    public void pauseApp(){
		GameCanvasBase.paused = true;
        
		try
	    {
	        System.out.println("               !!!!!!11pauseApp() ");
	        GameState.requestSuspend();
	    }
	    catch (Exception e)
	    {
	        /* Empty */
	    }
   		engine.visible = false;

		/* If it's pause in the session suspend game */
		if (GameState.appState != 3 && Screen.getCurrent() == null)
		{
			// The scene stack is pushed only when appState is not 3 and no overlay screen is
			// current.
			GameState.pushSceneStack();
		}

		/* Always stop music */
		if (GameState.music != null)
		{
			GameState.music.pauseMusic();
		}

        engine.paused = true;
    }

    public void destroyApp(boolean arg0){
		try
	    {
	        GameState.releaseResources(arg0);
	    }
	    catch (Exception e)
	    {
	        /* Empty */
	    }
    }
    
    public final boolean getBooleanProperty(String s, boolean def) {
        String prop;
        if ((prop = readAppProperty(s)) != null) {
            // Only the exact lowercase text "true" yields true; "TRUE" or "1" yield false, while a
            // missing property yields def.
            return (prop.compareTo("true") == 0);
        }
        return def;
    }

    public final String getPropertyOr(String s, String def) {
        String p;
        if ((p = readAppProperty(s)) == null) {
            p = def;
        }
        return p;
    }

    private String readAppProperty(String s) {
        try {
            // The key is first rewritten by BundleManager; any exception becomes null, so both
            // public readers fall back to their default.
            return this.getAppProperty(BundleManager.rewriteJadParam2(s));
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {
        try {
            //the main game loop
            while (GameState.loadingScreen) {
                // One frame per pass; the loop ends only when something clears
                // GameState.loadingScreen.
                GameState.updateAndRender();
            }
            GameState.releaseResources(true);
            instance.notifyDestroyed();
            // After this, getInstance returns null.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
