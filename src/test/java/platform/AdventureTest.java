package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/** Adventure: main menu -> Play -> Adventure -> world -> level -> play -> result screens, and the pause menu. */
public class AdventureTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	/** Sets the career progress, then goes by keys from the main menu into level (0-11) of world (0-2) until play has the input. */
	static Player play(int progress, int world, int level) throws Exception {
		Player p = Player.toMainMenu(false);
		p.set("game.Career", "progress", progress);
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		p.press(Player.FIRE);
		p.waitFor("WorldSelectScreen");
		for (int i = 0; i < (world == 2 ? 1 : world); i++) {
			p.press(world == 2 ? Player.LEFT : Player.RIGHT);
		}
		p.press(Player.FIRE);
		p.waitFor("LevelSelectScreen");
		for (int i = 0; i < (level > 6 ? 12 - level : level); i++) {
			p.press(level > 6 ? Player.LEFT : Player.RIGHT);
		}
		p.press(Player.FIRE);
		p.waitFor("");
		return p;
	}

	static void set(Object object, String field, Object value) throws Exception {
		for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				f.set(object, value);
				return;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(field);
	}

	static double num(Object object, String field) throws Exception {
		return ((Number) Player.field(object, field)).doubleValue();
	}

	static Object board(Player p) throws Exception {
		return p.get("game.GameController", "board");
	}

	/** The colour the display shows at (x, y). */
	static int pixel(int x, int y) throws Exception {
		return ((BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage()).getRGB(x, y);
	}

	/** How many galaxy images the sprite registry holds. */
	static int galaxies(Player p) throws Exception {
		int n = 0;
		for (Object sprite : (Vector) p.get("app.draw.SpriteRegistry", "cache")) {
			n += ((String) Player.field(sprite, "label")).startsWith("/menu/galaxy_") ? 1 : 0;
		}
		return n;
	}

	/** Keeps the paddle away from the first ball until the screen shows. */
	private static void dodge(Player p, String screen) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!p.screen().equals(screen)) {
			assertTrue("still playing", System.currentTimeMillis() < end);
			Object ball = ((Object[]) p.get("game.GameController", "balls"))[0];
			p.hold(ball != null && num(Player.field(ball, "origin"), "x") < 240 ? Player.RIGHT : Player.LEFT, 100);
		}
	}

	@Test
	public void playsALevelFromTheMenusToTheCareerScreenAndTheNextLevel() throws Exception {
		Player p = Player.toMainMenu(false);
		p.call("app.ui.Screen", "setCurrent", p.make("app.screen.WorldSelect")); // the other version's world list
		p.press(Player.RIGHT);
		p.press(Player.RIGHT);
		assertEquals(1, galaxies(p));
		p.press(Player.RIGHT_SOFT);
		p.waitFor("MainMenu");
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		p.press(Player.FIRE);
		p.waitFor("WorldSelectScreen");
		p.press(Player.RIGHT); // world 2 needs progress 12: it does not open
		p.press(Player.FIRE);
		assertEquals("WorldSelectScreen", p.screen());
		assertEquals(1, galaxies(p)); // the world stepped past is released
		p.press(Player.LEFT);
		p.press(Player.FIRE);
		p.waitFor("LevelSelectScreen");
		p.press(Player.RIGHT); // level 2 needs progress 1
		p.press(Player.FIRE);
		assertEquals("LevelSelectScreen", p.screen());
		p.press(Player.LEFT);
		p.press(Player.FIRE);
		p.waitFor("");

		// the paddle is drawn where it is, under the ball riding it at x 240
		p.waitUntil("the paddle drawn", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return pixel(100, 290) != pixel(100, 260);
			}
		});
		Object paddle = p.get("game.GameController", "paddle");
		p.hold(Player.LEFT, 300);
		double x = num(paddle, "posX");
		assertTrue(x < 240);
		p.hold(Player.RIGHT, 300);
		assertTrue(num(paddle, "posX") > x);
		// the loop paces itself: the last window of a second or more held no more frames than 33 ms each allow
		assertTrue(p.getInt("app.graphics.GameState", "fpsValue") <= 32);
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		x = num(paddle, "posX");
		display.pointerPressed(20, 300); // a touch on the left half below the paddle steers left
		Thread.sleep(300);
		display.pointerReleased(20, 300);
		Thread.sleep(100);
		assertTrue(num(paddle, "posX") < x);
		p.tap(120, 100); // a touch above the paddle launches the ball
		assertTrue((Boolean) Player.field(((Object[]) p.get("game.GameController", "balls"))[0], "stuck"));
		set(board(p), "unfixedCount", 1); // the next block the ball breaks clears the board
		p.waitFor("CareerLevelScreen");
		assertEquals(1, p.getInt("game.Career", "progress"));
		assertEquals(3, Player.field(((Object[]) p.get("game.Career", "levels"))[0], "rating"));
		assertTrue(((int[]) p.get("game.Career", "levelFlags"))[0] > 2000);
		p.press(Player.FIRE);
		p.waitFor("LevelSelectScreen");
		p.press(Player.FIRE); // the next level is selected and now open
		p.waitFor("");
		assertEquals(1, p.getInt("game.GameController", "frame"));
		p.stop();
	}

	@Test
	public void theOtherVersionsCanvasReportsHeldLeftAndRight() throws Exception {
		Player p = Player.toMainMenu(false);
		Object canvas = p.make("app.main.GameScreen");
		Display display = Display.getDisplay((MIDlet) p.get("platform.MainMidlet", "instance"));
		Displayable game = display.getCurrent();
		display.setCurrent((Displayable) canvas);
		Thread.sleep(300);
		DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
		int[][] cases = { { Player.LEFT, 1, 0 }, { Player.UP, 0, 0 }, { Player.RIGHT, 0, 1 }, { Player.DOWN, 0, 0 } };
		for (int[] c : cases) {
			keys.keyPressed(c[0]);
			Thread.sleep(100);
			assertEquals(c[1] == 1, Player.invoke(canvas, "isLeftHeld"));
			assertEquals(c[2] == 1, Player.invoke(canvas, "isRightHeld"));
			keys.keyReleased(c[0]);
			Thread.sleep(100);
			Player.invoke(canvas, "getKeyStates"); // clears the latched key
		}
		display.setCurrent(game);
		p.stop();
	}

	@Test
	public void losingEveryLifeOffersARetryOrTheLevelList() throws Exception {
		Player p = play(0, 0, 0);
		p.set("game.Labels", "lives", 1);
		p.press(Player.FIRE);
		dodge(p, "LostResultScreen");
		assertEquals(0, p.getInt("game.Labels", "lives"));
		assertEquals(1, p.getInt("game.Labels", "lostCount"));
		p.press(Player.FIRE); // retry
		p.waitUntil("a new try", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return p.screen().equals("") && p.getInt("game.Labels", "lives") == 5;
			}
		});
		p.set("game.Labels", "lives", 0);
		p.waitFor("LostResultScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("LevelSelectScreen");
		p.stop();
	}

	@Test
	public void pauseMenuResumesRestartsOpensSettingsAndQuitsToTheMainMenu() throws Exception {
		Player p = play(0, 0, 0);
		p.press(Player.RIGHT_SOFT);
		p.waitFor("PauseMenuScreen");
		assertTrue((Boolean) p.get("game.GameController", "paused"));
		p.press(Player.FIRE); // Resume
		p.waitFor("");
		assertFalse((Boolean) p.get("game.GameController", "paused"));
		p.set("game.Labels", "lives", 2);
		p.tap(236, 316); // the pause icon
		p.waitFor("PauseMenuScreen");
		p.press(Player.DOWN);
		p.press(Player.FIRE); // Restart
		p.waitUntil("the level to start again", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return p.screen().equals("") && p.getInt("game.Labels", "lives") == 5;
			}
		});
		p.press(Player.RIGHT_SOFT);
		p.waitFor("PauseMenuScreen");
		p.press(Player.DOWN);
		p.press(Player.DOWN);
		p.press(Player.FIRE); // Settings
		p.waitFor("OptionsScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("PauseMenuScreen");
		p.press(Player.UP);
		p.press(Player.FIRE); // Main menu
		p.waitFor("QuitToMenuScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("PauseMenuScreen");
		p.press(Player.UP);
		p.press(Player.FIRE);
		p.waitFor("QuitToMenuScreen");
		p.press(Player.LEFT_SOFT);
		p.waitFor("MainMenu");
		p.stop();
	}
}
