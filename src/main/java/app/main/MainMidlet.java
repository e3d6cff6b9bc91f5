package app.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BundleManager;

import app.core.Engine;
import app.core.MainCanvas;
import app.session.Session;
import app.render.ScreenManager;

/**
 * Entry point. It also owns the canvas and runs the update loop on its own thread.
 */
public class MainMidlet extends MIDlet implements Runnable
{
    private static MainMidlet instance;
    public static MainCanvas engine;
    
    static {
        MainMidlet.engine = null;
    }
    
    public MainMidlet() {
        MainMidlet.instance = this;
        MainMidlet.engine = new MainCanvas();
        this.getPropertyOrDefault("MIDlet-Version", "1.0.0");
    }
    
    public static MainMidlet getInstance() {
        return MainMidlet.instance;
    }
    
    public void startApp() {
        // Once the shared paused flag is set, a later startApp only clears Engine.resumed. The
        // canvas setup, session start and loop thread are not repeated.
        if (GameScreen.paused) {
            Engine.resumed = false;
            return;
        }
        try {
            Engine.screenWidth = engine.getScreenWidth();
            Engine.screenHeight = engine.getScreenHeight();
            // In landscape the reported sides are swapped, so a 320x240 canvas gives
            // Engine.screenWidth 240 and Engine.screenHeight 320.
            if (Engine.isLandscape()) {
                Engine.screenHeight = engine.getScreenWidth();
                Engine.screenWidth = engine.getScreenHeight();
            }
            ScreenManager.setGraphics(engine.getScreenGraphics());
            Display.getDisplay(this).setCurrent(engine);
            Engine.startSession();
            new Thread(this).start();
        }
        catch (Exception ex) {}
    }
    
    public void pauseApp() {
        GameScreen.paused = true;
        try {
            System.out.println("               !!!!!!11pauseApp() ");
            Engine.pauseEngine();
        }
        catch (Exception ex) {}
        engine.shown = false;
        if (Engine.state != 3 && Session.getActive() == null) {
            Engine.saveState();
        }
        // Held keys are cleared so that a key down at pause time does not stay pressed after
        // resume.
        MainMidlet.engine.rightHeld = (MainMidlet.engine.leftHeld = (MainMidlet.engine.actionA = (MainMidlet.engine.actionB = false)));
        if (Engine.sound != null) {
            Engine.sound.stopMidi();
        }
        GameScreen.paused = true;
    }
    
    public void destroyApp(final boolean b) {
        try {
            Engine.shutdown();
        }
        catch (Exception ex) {}
    }
    
    public final boolean getBooleanProperty(final String s, final boolean b) {
        String jadProperty;
        // Only the exact lowercase string "true" gives true. Any other value, or a missing
        // property, gives false.
        if ((jadProperty = this.readJadProperty(s)) != null && jadProperty.compareTo("true") == 0) {
            return true;
        }
        return false;
    }
    
    public final String getPropertyOrDefault(final String s, final String s2) {
        final String jadProperty;
        if ((jadProperty = this.readJadProperty(s)) == null) {
            return s2;
        }
        return jadProperty;
    }
    
    private String readJadProperty(final String s) {
        try {
            return this.getAppProperty(BundleManager.rewriteJadParam1(s));
        }
        catch (Exception ex) {
            // Any lookup failure is reported to callers as a missing property.
            return null;
        }
    }
    
    /**
     * Loop thread: it updates until Engine.running turns false, then shuts down and asks the
     * platform to destroy the MIDlet. After that, getInstance returns null.
     */
    public void run() {
        try {
            while (Engine.running) {
                Engine.update();
            }
            Engine.shutdown();
            MainMidlet.instance.notifyDestroyed();
            MainMidlet.instance = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
