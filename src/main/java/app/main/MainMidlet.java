package app.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BundleManager;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.KeyHandler;
import app.ui.Screen;
import platform.GameCanvasBase;

/**
 * Entry point. It also owns the canvas and runs the update loop on its own thread.
 */
public class MainMidlet extends MIDlet implements Runnable
{
    private static MainMidlet instance;
    public static KeyHandler engine;
    
    static {
        MainMidlet.engine = null;
    }
    
    public MainMidlet() {
        MainMidlet.instance = this;
        MainMidlet.engine = new KeyHandler();
        this.getPropertyOrDefault("MIDlet-Version", "1.0.0");
    }
    
    public static MainMidlet getInstance() {
        return MainMidlet.instance;
    }
    
    public void startApp() {
        // Once the shared paused flag is set, a later startApp only clears GameState.suspended. The
        // canvas setup, session start and loop thread are not repeated.
        if (GameCanvasBase.paused) {
            GameState.suspended = false;
            return;
        }
        try {
            GameState.screenWidth = engine.getScreenWidth();
            GameState.screenHeight = engine.getScreenHeight();
            // In landscape the reported sides are swapped, so a 320x240 canvas gives
            // GameState.screenWidth 240 and GameState.screenHeight 320.
            if (GameState.isWrongOrientation()) {
                GameState.screenHeight = engine.getScreenWidth();
                GameState.screenWidth = engine.getScreenHeight();
            }
            GraphicsUtil.setGraphics(engine.getGraphicsContext());
            Display.getDisplay(this).setCurrent(engine);
            GameState.init();
            new Thread(this).start();
        }
        catch (Exception ex) {}
    }
    
    public void pauseApp() {
        GameCanvasBase.paused = true;
        try {
            System.out.println("               !!!!!!11pauseApp() ");
            GameState.requestSuspend();
        }
        catch (Exception ex) {}
        engine.visible = false;
        if (GameState.appState != 3 && Screen.getCurrent() == null) {
            GameState.pushSceneStack();
        }
        if (GameState.music != null) {
            GameState.music.pauseMusic();
        }
        GameCanvasBase.paused = true;
    }
    
    public void destroyApp(final boolean b) {
        try {
            GameState.releaseResources(b);
        }
        catch (Exception ex) {}
    }
    
    public final boolean getBooleanProperty(final String s, final boolean b) {
        String jadProperty;
        // Only the exact lowercase string "true" gives true. Any other value gives false, and a
        // missing property gives b.
        if ((jadProperty = this.readJadProperty(s)) != null && jadProperty.compareTo("true") == 0) {
            return true;
        }
        return jadProperty == null && b;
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
     * Loop thread: it updates until GameState.loadingScreen turns false, then shuts down and asks the
     * platform to destroy the MIDlet. After that, getInstance returns null.
     */
    public void run() {
        try {
            while (GameState.loadingScreen) {
                GameState.updateAndRender();
            }
            GameState.releaseResources(true);
            MainMidlet.instance.notifyDestroyed();
            MainMidlet.instance = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
