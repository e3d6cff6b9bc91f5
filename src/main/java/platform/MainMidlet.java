/*
 * MIDlet entry point that owns the single KeyHandler canvas and runs the game loop on its own
 * thread. On a first start, startApp sizes GameState from the canvas, swapping width and height
 * when GameState reports the wrong orientation. It then binds the graphics context, shows the
 * canvas, initialises GameState and starts run; a later start after a pause only clears
 * GameState.suspended. run calls updateAndRender about every 33 ms while GameState.loadingScreen
 * stays true, then releases resources and destroys the MIDlet. The property helpers read
 * application attributes after passing each key through BundleManager.rewriteJadParam2, with a
 * default as fallback.
 */
package platform;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.KeyHandler;
import app.ui.Screen;
import unnamed.BundleManager;

public class MainMidlet extends MIDlet implements Runnable {

	/**
	 * Set by the constructor and cleared by run on exit; ResourceLoader reaches it through
	 * getInstance.
	 */
	public static MainMidlet instance = null;

	public static KeyHandler game = null;

	public static MainMidlet getInstance() {
		return instance;
	}

	public static String version = "";

	/**
	 * This game's MainMidlet constructor
	 */
	public MainMidlet() {
		// Assign this MIDlet to be the current instance
		instance = this;

		game = new KeyHandler();

		version = getStringProperty("MIDlet-Version", "1.0.0");
	}

	public void startLoop() {
		new Thread(this).start();
	}

	public static void onProgress(int percent) {
	}

	public static void onLoadingFinished() {
	}

	/**
	 * Performed when this MIDlet is started. StartApp is called when this MIDlet is started for the first time, as well as after it's been paused or restarted.
	 */
	public void startApp() {
		// GameCanvasBase.paused is set when the canvas is hidden or the app paused; when it is
		// true the app is already set up, so setup is skipped.
		if (GameCanvasBase.paused) {
			GameState.suspended = false;
			return;
		}

		try {
			GameState.screenWidth = game.getScreenWidth();
			GameState.screenHeight = game.getScreenHeight();

			// When GameState.isWrongOrientation says so, width and height are swapped, so a
			// 240×320 canvas becomes 320 wide and 240 high.
			if (GameState.isWrongOrientation()) {
				GameState.screenHeight = game.getScreenWidth();
				GameState.screenWidth = game.getScreenHeight();
			}

			GraphicsUtil.setGraphics(game.getGraphicsContext());

			Display.getDisplay(this).setCurrent(game);
			GameState.init();
			startLoop();

		} catch (Exception e) {
		}
	}

	public void pauseApp() {
		game.paused = true;

		try {
			System.out.println("               !!!!!!11pauseApp() ");
			GameState.requestSuspend();
		} catch (Exception e) {
		}

		game.visible = false;

		// Repeats the steps of GameCanvasBase.hideNotify: push the scene stack unless a Screen is
		// current or appState is 3, clear the held keys and pause the music.
		if (GameState.appState != 3 && Screen.getCurrent() == null) {
			GameState.pushSceneStack();
		}

		game.upHeld = game.downHeld = game.leftHeld = game.rightHeld = false;

		if (GameState.music != null) {
			GameState.music.pauseMusic();
		}

		game.paused = true;
	}

	public void destroyApp(boolean unCon) {
		// Release any resources here
		try {
			GameState.releaseResources(unCon);
		} catch (Exception ex) {
		}
	}

	public boolean getBooleanProperty(String property, boolean defaultValue) {
		String value = getProperty(property);
		if (value == null) {
			return defaultValue;
		}
		// Only the exact text "true" gives true; "TRUE" or "yes" give false.
		return value.compareTo("true") == 0;
	}

	public int getIntProperty(String property, int defaultValue) {
		String value = getProperty(property);
		if (value == null) {
			return defaultValue;
		}
		// A present but non-numeric value throws NumberFormatException instead of falling back to
		// the default.
		return Integer.parseInt(value);
	}

	public String getStringProperty(String property, String defaultValue) {
		String value = getProperty(property);
		if (value == null) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Any exception from the lookup yields null, so the public helpers return their default.
	 */
	private String getProperty(String param) {
		try {
			return getAppProperty(BundleManager.rewriteJadParam2(param));
		} catch (Exception ex) {
			return null;
		}
	}

	public void run() {
		try {
			while (GameState.loadingScreen) {
				long frameStart = System.currentTimeMillis();
				GameState.updateAndRender();
				// A frame takes at least 33 ms, as on a phone whose flushGraphics waits for the display.
				long rest = 33L - (System.currentTimeMillis() - frameStart);
				// A frame slower than 33 ms is followed at once by the next, with no sleep.
				if (rest > 0L) {
					Thread.sleep(rest);
				}
			}
			// Reached once loadingScreen turns false; an exception inside a frame skips this
			// release and notifyDestroyed and only prints the trace.
			GameState.releaseResources(true);
			instance.notifyDestroyed();
			instance = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
