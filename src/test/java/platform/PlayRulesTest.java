package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static platform.AdventureTest.board;
import static platform.AdventureTest.num;
import static platform.AdventureTest.set;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The play rules the adventure runs rest on: block kinds, power-ups, lives and the career result screens. */
public class PlayRulesTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	/** Stops (true) or restarts the game's update and drawing, so the test can change play state between frames. */
	private static void freeze(Player p, boolean frozen) throws Exception {
		p.set("app.graphics.GameState", "appState", frozen ? 3 : 4);
		Thread.sleep(50);
	}

	private static Object block(Player p, int column, int row) throws Exception {
		return Player.invoke(board(p), "blockById", column + row * 6);
	}

	private static Object ball(Player p, int i) throws Exception {
		return ((Object[]) p.get("game.GameController", "balls"))[i];
	}

	/** Pause menu -> Restart, after pointing the game at level frame (0-11) of world stage (0-2). */
	private static void restart(Player p, int stage, int frame) throws Exception {
		final Object old = board(p);
		p.set("game.GameController", "stage", stage);
		p.set("game.GameController", "frame", frame);
		p.press(Player.RIGHT_SOFT);
		p.waitFor("PauseMenuScreen");
		p.press(Player.DOWN);
		p.press(Player.FIRE);
		p.waitUntil("the new level", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return p.screen().equals("") && board(p) != old;
			}
		});
	}

	/** Clears the board after the first second of play with this many balls lost, and waits for the career screen. */
	private static void win(Player p, int lost) throws Exception {
		while (p.getInt("game.Labels", "elapsedSeconds") < 1) {
			Thread.sleep(50);
		}
		p.set("game.Labels", "lostCount", lost);
		set(board(p), "unfixedCount", 0);
		p.waitFor("CareerLevelScreen");
	}

	/** Drops a power-up of this kind with its top left corner at (x, y), and returns it. */
	private static Object drop(Player p, double x, double y, int kind) throws Exception {
		freeze(p, true);
		Object item = p.get("game.GameController", "paddle").getClass().getClassLoader().loadClass("game.PowerUp").newInstance();
		Player.invoke(item, "place", x, y, 60.0, 60.0, kind, 5000 + kind);
		((Vector) p.get("game.PowerUpManager", "activeItems")).addElement(item);
		freeze(p, false);
		return item;
	}

	/** Drops a power-up of this kind above the paddle and waits until the paddle has caught it. */
	private static void catchPowerUp(Player p, int kind) throws Exception {
		final Object item = drop(p, num(p.get("game.GameController", "paddle"), "posX") - 30, 560.0, kind);
		p.waitUntil("the catch", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return (Boolean) Player.field(item, "isCaught");
			}
		});
		Thread.sleep(100);
	}

	/** Runs the active power-ups' 10 s down to their end. */
	private static void wearOff(Player p) throws Exception {
		for (Object item : (Vector) p.get("game.ActorList", "actors")) {
			set(item, "effectTimer", 1);
		}
		Thread.sleep(200);
	}

	/** Sends the first ball straight up from just below the block at (column, row); returns its vertical direction 0.2 s later. */
	private static double shoot(Player p, int column, int row) throws Exception {
		freeze(p, true);
		Object ball = ball(p, 0);
		set(Player.field(ball, "origin"), "x", 65.0 + column * 70);
		set(Player.field(ball, "origin"), "y", 100.0 + row * 24 + 44);
		Player.invoke(ball, "launch", 0.0, -1.0);
		freeze(p, false);
		Thread.sleep(150);
		return num(Player.field(ball, "velocity"), "y");
	}

	private static void check(Object object, String field, Object expected) throws Exception {
		if (expected instanceof Boolean) {
			assertEquals(field, expected, Player.field(object, field));
		} else {
			assertEquals(field, ((Number) expected).doubleValue(), num(object, field), 5);
		}
	}

	@Test
	public void eachBlockKindTakesHitsAsBlockHitSays() throws Exception {
		Player p = AdventureTest.play(35, 1, 11); // rows: 3;44;3 / - / 00>000 / - / 5:<<:5 / @6666@
		freeze(p, true);
		int blocksLeft = (int) num(board(p), "unfixedCount");
		Player.invoke(block(p, 0, 0), "hit", 0, false); // plain: one hit, 100 points
		assertNull(block(p, 0, 0));
		assertEquals(blocksLeft - 1, (int) num(board(p), "unfixedCount"));
		assertEquals(100, p.getInt("game.Labels", "score"));
		Object wall = block(p, 1, 0);
		for (int i = 0; i < 3; i++) {
			Player.invoke(wall, "hit", 0, false); // indestructible
		}
		assertSame(wall, block(p, 1, 0));
		Object shielded = block(p, 1, 4);
		for (int i = 0; i < 3; i++) {
			Player.invoke(shielded, "hit", 0, false); // four hits
		}
		assertSame(shielded, block(p, 1, 4));
		Player.invoke(shielded, "hit", 0, false);
		assertNull(block(p, 1, 4));
		Player.invoke(board(p), "explodeBlock", (int) num(block(p, 3, 4), "index")); // a bomb hits itself and its eight neighbours once
		assertNull(block(p, 2, 4));
		assertNull(block(p, 3, 4));
		assertNull(block(p, 2, 5));
		assertNull(block(p, 4, 5));
		assertNotNull(block(p, 4, 4)); // a shielded neighbour loses one of its four hits
		Player.invoke(block(p, 0, 5), "hit", 0, false); // a portal sends the ball to the other portal
		assertEquals(num(block(p, 5, 5), "centerX"), num(Player.field(ball(p, 0), "nextPosition"), "x"), 0.01);
		Object mover = block(p, 2, 2);
		double x = num(mover, "posX");
		freeze(p, false);
		Thread.sleep(300);
		assertNotEquals(x, num(mover, "posX"), 1);

		restart(p, 1, 10); // rows: :::::: / - / @0000@ / - / =2==2=
		freeze(p, true);
		Object rubber = block(p, 0, 4);
		set(Player.field(ball(p, 0), "origin"), "y", num(rubber, "posY") + 50);
		Player.invoke(rubber, "hit", 0, false); // a rubber block holds against a ball from below
		assertSame(rubber, block(p, 0, 4));
		set(Player.field(ball(p, 0), "origin"), "y", num(rubber, "posY") - 20);
		Player.invoke(rubber, "hit", 0, false); // and breaks under one from above
		assertNull(block(p, 0, 4));
		freeze(p, false);

		restart(p, 2, 0); // a vertical mover in column 3, row 5, is drawn
		freeze(p, true);
		float scale = (Float) p.get("game.GameController", "scale");
		int sx = (int) ((Float) p.get("game.GameRenderer", "originX") + 275 * scale);
		int sy = (int) ((Float) p.get("game.GameRenderer", "originY") + (num(block(p, 3, 5), "posY") + 12) * scale);
		assertNotEquals(AdventureTest.pixel(sx, 200), AdventureTest.pixel(sx, sy));
		freeze(p, false);
		p.stop();
	}

	@Test
	public void caughtPowerUpsApplyAndWearOffAndOnlyTheLastBallCostsALife() throws Exception {
		Player p = AdventureTest.play(0, 0, 0); // the ball stays on the paddle until the glue lets it go
		p.set("game.BlockBoard", "count", -1); // broken blocks drop nothing
		Object paddle = p.get("game.GameController", "paddle");
		Object ball = ball(p, 0);
		final int blocks = (int) num(board(p), "unfixedCount");
		Object falling = drop(p, 100, 500, 10); // its icon is drawn 23 right of its left edge, 30 to either side
		Thread.sleep(100);
		float scale = (Float) p.get("game.GameController", "scale");
		float left = (Float) p.get("game.GameRenderer", "originX");
		int y = (int) ((Float) p.get("game.GameRenderer", "originY") + num(falling, "posY") * scale);
		assertEquals(AdventureTest.pixel((int) (left + 123 * scale), y), AdventureTest.pixel((int) (left + 147 * scale), y));
		catchPowerUp(p, 0); // laser: the paddle's shots break blocks
		p.waitUntil("a laser shot to break a block", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return num(board(p), "unfixedCount") < blocks;
			}
		});
		wearOff(p);
		check(paddle, "laserEnabled", false);
		Object[][] effects = { { 3, paddle, "width", 224, 140 }, { 5, ball, "speed", 189, 270 }, { 7, ball, "speed", 405, 270 },
				{ 8, ball, "ignoreBricks", true, false }, { 9, paddle, "width", 105, 140 } };
		for (Object[] effect : effects) {
			catchPowerUp(p, (Integer) effect[0]);
			check(effect[1], (String) effect[2], effect[3]);
			wearOff(p);
			check(effect[1], (String) effect[2], effect[4]);
		}
		catchPowerUp(p, 6); // reversed controls
		double x = num(paddle, "posX");
		p.hold(Player.LEFT, 200);
		assertTrue(num(paddle, "posX") > x);
		wearOff(p);
		x = num(paddle, "posX");
		p.hold(Player.LEFT, 200);
		assertTrue(num(paddle, "posX") < x);

		catchPowerUp(p, 4); // three balls
		assertNotNull(ball(p, 1));
		assertNotNull(ball(p, 2));
		for (int i = 2; i >= 0; i--) {
			freeze(p, true);
			set(Player.field(ball(p, i), "origin"), "y", 760.0); // below the paddle: lost
			freeze(p, false);
			Thread.sleep(100);
			assertEquals(i == 0 ? 4 : 5, p.getInt("game.Labels", "lives"));
		}
		assertEquals(1, p.getInt("game.Labels", "lostCount"));
		assertNotSame(ball, ball(p, 0)); // a new ball rides the new paddle
		ball = ball(p, 0);
		catchPowerUp(p, 2); // glue holds the ball, and lets it go when it wears off
		check(ball, "hitWall", true);
		wearOff(p);
		check(ball, "hitWall", false);
		check(ball, "stuck", true);
		assertTrue(shoot(p, 0, 2) > 0); // a ball bounces off the block it breaks
		assertNull(block(p, 0, 2));
		set(ball, "stuck", false); // back on the paddle
		catchPowerUp(p, 1); // a fireball goes through
		assertTrue(shoot(p, 5, 2) < 0);
		assertNull(block(p, 5, 2));
		wearOff(p);
		check(ball, "hitPaddle", false);
		p.stop();
	}

	@Test
	public void theBallLeavesThePaddleTowardTheSideItLandsOn() throws Exception {
		Player p = AdventureTest.play(0, 0, 0);
		Object paddle = p.get("game.GameController", "paddle");
		for (int side = -1; side <= 1; side += 2) {
			freeze(p, true);
			Object ball = ball(p, 0);
			set(Player.field(ball, "origin"), "x", num(paddle, "posX") + side * 8);
			set(Player.field(ball, "origin"), "y", num(paddle, "posY") - 60);
			Player.invoke(ball, "launch", 0.0, 1.0);
			freeze(p, false);
			Thread.sleep(400);
			assertTrue(num(Player.field(ball, "velocity"), "y") < 0);
			assertEquals(side, Math.signum(num(Player.field(ball, "velocity"), "x")), 0);
		}
		p.stop();
	}

	@Test
	public void careerScreensGradeStarsOpenTheNextWorldAndEndTheCareer() throws Exception {
		Player p = AdventureTest.play(11, 0, 11);
		win(p, 2); // 2 or 3 balls lost: two stars
		assertEquals(12, p.getInt("game.Career", "progress"));
		assertEquals(2, Player.field(((Object[]) p.get("game.Career", "levels"))[11], "rating"));
		p.press(Player.FIRE);
		p.waitFor("GalaxyUnlockScreen");
		p.press(Player.FIRE);
		p.waitFor("LevelSelectScreen");
		p.press(Player.FIRE); // world 2, level 1 is open at progress 12
		p.waitFor("");
		assertEquals(1, p.getInt("game.GameController", "stage"));

		p.set("game.Career", "progress", 35);
		restart(p, 2, 11);
		win(p, 4); // more lost: one star
		assertEquals(36, p.getInt("game.Career", "progress"));
		assertEquals(1, Player.field(((Object[]) p.get("game.Career", "levels"))[35], "rating"));
		p.press(Player.FIRE);
		p.waitFor("ResultWinScreen");
		p.press(Player.FIRE);
		p.waitFor("MainMenu");

		p.press(Player.FIRE); // the last level replayed ends on the same screen
		p.waitFor("GameModeScreen");
		p.press(Player.FIRE);
		p.waitFor("WorldSelectScreen");
		p.press(Player.LEFT);
		p.press(Player.FIRE);
		p.waitFor("LevelSelectScreen");
		p.press(Player.LEFT);
		p.press(Player.FIRE);
		p.waitFor("");
		win(p, 0);
		assertEquals(36, p.getInt("game.Career", "progress"));
		p.press(Player.FIRE);
		p.waitFor("ResultWinScreen");
		p.call("app.ui.Screen", "setCurrent", p.make("app.screen.CareerResultScreen")); // the other version's, likewise
		p.waitFor("CareerResultScreen");
		p.press(Player.FIRE);
		p.waitFor("ResultWinScreen");
		assertEquals(2, p.getInt("game.GameController", "stage"));
		p.stop();
	}
}
