package platform;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host on a 240x320 screen and plays it with key
 * codes and taps. Each start loads the game's classes anew, so a second start is a fresh launch that
 * finds only what the record stores kept (they are files under user.home, see the pom).
 */
public class Player {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private final ClassLoader loader;

	private Player(ClassLoader loader) {
		this.loader = loader;
	}

	/** Starts the game with these JAD lines added, e.g. "Glu-Locale: en". */
	public static Player start(String... jadLines) throws Exception {
		File jad = File.createTempFile("breakout", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write("MIDlet-1: Breakout, , platform.MainMidlet\nMIDlet-Name: Breakout\nMIDlet-Vendor: Breakout\nMIDlet-Version: 1.0.0\n");
		for (String line : jadLines) {
			out.write(line + "\n");
		}
		out.close();
		Headless.main(new String[] { "--rms", "file", "--resizableDevice", "240", "320", "--appclasspath",
				new File("target/classes").getAbsolutePath(), "platform.MainMidlet", "--propertiesjad", jad.getPath() });
		Player player = new Player(MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
		player.waitUntil("first screen", new Check() {
			public boolean done(Player p) throws Exception {
				return !p.screen().equals("");
			}
		});
		return player;
	}

	/** Starts with English set in the JAD and answers the sound prompt and the intro until the main menu shows. */
	public static Player toMainMenu(boolean sound) throws Exception {
		Player p = start("Glu-Locale: en");
		p.waitFor("SoundPromptScreen");
		p.press(sound ? LEFT_SOFT : RIGHT_SOFT);
		p.waitFor("SplashScreen2");
		p.press(FIRE);
		p.waitFor("MainMenu");
		return p;
	}

	/** Quits the way the game itself does (the loop ends, saves and destroys the MIDlet) and waits for it. */
	public void stop() throws Exception {
		call("app.graphics.GameState", "clearPendingSuspend");
		waitUntil("the MIDlet to end", new Check() {
			public boolean done(Player p) throws Exception {
				return p.get("platform.MainMidlet", "instance") == null;
			}
		});
	}

	/** Deletes the record stores that earlier starts left. */
	public static void clearSaves() {
		delete(new File(System.getProperty("user.home"), ".microemulator"));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	public void press(int key) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		Thread.sleep(80);
		display.keyReleased(key);
		Thread.sleep(250);
	}

	public void hold(int key, long ms) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		Thread.sleep(ms);
		display.keyReleased(key);
		Thread.sleep(100);
	}

	public void tap(int x, int y) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(x, y);
		Thread.sleep(80);
		display.pointerReleased(x, y);
		Thread.sleep(250);
	}

	/** The simple class name of the current app.ui.Screen, or "" while play has the input. */
	public String screen() throws Exception {
		Object current = call("app.ui.Screen", "getCurrent");
		return current == null ? "" : current.getClass().getSimpleName();
	}

	public void waitFor(final String screen) throws Exception {
		waitUntil(screen, new Check() {
			public boolean done(Player p) throws Exception {
				return p.screen().equals(screen);
			}
		});
		assertEquals(screen, screen());
	}

	public interface Check {
		boolean done(Player p) throws Exception;
	}

	public void waitUntil(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!check.done(this)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; screen is " + screen());
			}
			Thread.sleep(50);
		}
	}

	/** A static field of one of the game's classes. */
	public Object get(String className, String field) throws Exception {
		Field f = loader.loadClass(className).getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	public void set(String className, String field, Object value) throws Exception {
		Field f = loader.loadClass(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** A field of an object of the game. */
	public static Object field(Object object, String field) throws Exception {
		for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(object);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(field);
	}

	/** A new object of one of the game's classes, made by its no-argument constructor. */
	public Object make(String className) throws Exception {
		return loader.loadClass(className).newInstance();
	}

	/** A static method, found by its name and number of arguments. */
	public Object call(String className, String method, Object... args) throws Exception {
		return invoke(loader.loadClass(className), null, method, args);
	}

	/** A method of an object of the game (protected ones too), found by its name and number of arguments. */
	public static Object invoke(Object object, String method, Object... args) throws Exception {
		return invoke(object.getClass(), object, method, args);
	}

	private static Object invoke(Class c, Object object, String method, Object[] args) throws Exception {
		for (; c != null; c = c.getSuperclass()) {
			Method[] methods = c.getDeclaredMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals(method) && methods[i].getParameterTypes().length == args.length) {
					methods[i].setAccessible(true);
					return methods[i].invoke(object, args);
				}
			}
		}
		throw new NoSuchMethodException(method);
	}

	/** Waits until the game's music player is in this state: 400 while a track plays, 300 paused, 0 when there is none. */
	public void waitForMusic(final int state) throws Exception {
		waitUntil("music state " + state, new Check() {
			public boolean done(Player p) throws Exception {
				Object player = field(get("app.graphics.GameState", "music"), "musicPlayer");
				return (player == null ? 0 : ((javax.microedition.media.Player) player).getState()) == state;
			}
		});
	}

	public int getInt(String className, String field) throws Exception {
		return ((Number) get(className, field)).intValue();
	}
}
