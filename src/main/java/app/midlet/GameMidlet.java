package app.midlet;

import core.Engine;
import core.Game;
import gfx.Canvas2;
import ui.ScreenManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BundleManager;

public class GameMidlet extends MIDlet implements Runnable{
    
    private static GameMidlet instance = null;
    public static Engine engine = null;
    
    public GameMidlet() {
        instance = this;
        engine = new Engine();
        getPropertyOr("MIDlet-Version", "1.0.0");
    }

    public static GameMidlet getInstance() {
        return instance;
    }

    public void startApp(){
		/* After pausing, don't continue */
	    if (GameScreenCanvas.paused)
		{
	  		Game.ready = false;
	        return;
	    }

        /* Initialize Canvas regarding current screen size */
        try
        {
	        Game.screenWidth = engine.getScreenWidth();
			Game.screenHeight = engine.getScreenHeight();

			/* Swap dimensions in landscape */
			if (Game.isLandscape())
			{
				Game.screenWidth = engine.getScreenHeight();
				Game.screenHeight = engine.getScreenWidth();
			}
	        Canvas2.setGraphics(engine.getGraphics2());
	        Display.getDisplay(this).setCurrent(engine);

	        //begin GAME
	        Game.start();
	        new Thread(this).start();
        } catch(Exception e){
        }
    }

    public void pauseApp(){
		GameScreenCanvas.paused = true;
        
		try
	    {
	        System.out.println("               !!!!!!11pauseApp() ");
	        Game.pause();
	    }
	    catch (Exception e)
	    {
	        /* Empty */
	    }
   		((GameScreenCanvas) engine).visible = false;

		/* If it's pause in the session suspend game */
		if (Game.state != 3 && ScreenManager.getCurrent() == null)
		{
			Game.suspend();
		}

		engine.rightHeld = ((GameScreenCanvas) engine).downHeld = engine.leftHeld = engine.upHeld = false;

		/* Always stop music */
		if (Game.sound != null)
		{
			Game.sound.stopMidi();
		}

        engine.paused = true;
    }

    public void destroyApp(boolean arg0){
		try
	    {
	        Game.shutdown();
	    }
	    catch (Exception e)
	    {
	        /* Empty */
	    }
    }
    
    public final boolean getBooleanProperty(String s, boolean def) {
        String prop;
        if ((prop = readAppProperty(s)) != null) {
            return (prop.compareTo("true") == 0);
        }
        return false;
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
            return ((MIDlet) this).getAppProperty(BundleManager.rewriteJadParam2(s));
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {
        try {
            //the main game loop
            while (Game.running) {
                Game.tick();
            }
            Game.shutdown();
            instance.notifyDestroyed();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
