package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** Survival and timed runs: main menu -> Play -> mode -> play -> ScoreScreen / ScoreScreen2. */
public class ModesTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	/** Main menu, Play, then the mode 1 (Survival) or 2 (Timed) steps down the mode list, until play has the input. */
	private static void startMode(Player p, int downs) throws Exception {
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		for (int i = 0; i < downs; i++) {
			p.press(Player.DOWN);
		}
		p.press(Player.FIRE);
		p.waitFor("");
	}

	private static int[] best(Player p, String table, int row) throws Exception {
		return ((int[][]) p.get("game.Career", table))[row];
	}

	@Test
	public void survivalEndsWhenTheRowsReachTheBottomLine() throws Exception {
		Player p = Player.toMainMenu(false);
		best(p, "rankScores", 0)[0] = 900;
		// the bottom line is lifted to one row below the start layout, so the first row advance (~6 s) ends the run
		p.set("game.BlockBoard", "maxHeight", 100.0 + 6 * 24);
		startMode(p, 1);
		assertEquals(2, p.getInt("game.GameController", "mode"));
		p.waitFor("ScoreScreen");
		assertTrue(p.getInt("game.Labels", "elapsedMs") > 5000);
		assertEquals(900, best(p, "rankScores", 0)[0]);
		// the frame that opens the screen may still add its last slice (under 100 ms) to the run's time
		assertEquals(p.getInt("game.Labels", "elapsedMs"), best(p, "rankScores", 0)[1], 100);
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		p.stop();
	}

	@Test
	public void survivalGoesOnWhenALaserShotBreaksABlockAfterARowAdvance() throws Exception {
		Player p = Player.toMainMenu(false);
		startMode(p, 1);
		final Object board = p.get("game.GameController", "board");
		p.waitUntil("the first row advance", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return ((Number) Player.field(board, "rowsSpawned")).intValue() > 0;
			}
		});
		// the new row stands after the paddle in the block list
		final int count = ((Vector) Player.field(board, "blocks")).size();
		Object paddle = p.get("game.GameController", "paddle");
		paddle.getClass().getField("laserEnabled").setBoolean(paddle, true);
		p.waitUntil("a laser shot breaking a block", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return ((Vector) Player.field(board, "blocks")).size() < count;
			}
		});
		int clock = p.getInt("game.Labels", "elapsedMs");
		Thread.sleep(500);
		assertTrue(p.getInt("game.Labels", "elapsedMs") > clock);
		p.stop();
	}

	@Test
	public void timedEndsWhenTheClockReachesZero() throws Exception {
		Player p = Player.toMainMenu(false);
		startMode(p, 2);
		assertEquals(3, p.getInt("game.GameController", "mode"));
		assertTrue(p.getInt("game.GameController", "scrollTimer") > 70000);
		p.set("game.GameController", "scrollTimer", 1000);
		p.waitFor("ScoreScreen2");
		assertEquals(0, p.getInt("game.GameController", "scrollTimer"));
		assertEquals(p.getInt("game.Labels", "elapsedMs"), best(p, "rankTimes", 1)[1], 100);
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		p.stop();
	}

	@Test
	public void timedBestScoreAndTimeStayUntilBeatenAndAfterARestart() throws Exception {
		Player p = Player.toMainMenu(false);
		startMode(p, 2);
		p.set("game.Labels", "score", 700);
		p.set("game.GameController", "scrollTimer", 3000);
		p.waitFor("ScoreScreen2");
		int longest = best(p, "rankTimes", 1)[1];
		p.press(Player.RIGHT_SOFT); // replays
		p.waitFor("");
		p.set("game.Labels", "score", 300);
		p.set("game.GameController", "scrollTimer", 500);
		p.waitFor("ScoreScreen2");
		assertEquals(300, p.getInt("game.Labels", "score"));
		assertEquals(700, best(p, "rankTimes", 1)[0]);
		assertEquals(longest, best(p, "rankTimes", 1)[1]);
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		p.stop();
		p = Player.toMainMenu(false);
		assertEquals(700, best(p, "rankTimes", 1)[0]);
		assertEquals(longest, best(p, "rankTimes", 1)[1]);
		p.stop();
	}

	@Test
	public void timedBoardGetsANewLayoutOnceCleared() throws Exception {
		Player p = Player.toMainMenu(false);
		startMode(p, 2);
		final Object board = p.get("game.GameController", "board");
		Field blocks = board.getClass().getDeclaredField("blocks");
		blocks.setAccessible(true);
		Vector left = new Vector();
		left.addElement(p.get("game.GameController", "paddle"));
		p.set("app.graphics.GameState", "suspended", true); // the engine skips its frames while the list is swapped
		Thread.sleep(300);
		blocks.set(board, left); // every block gone, the paddle stays
		p.set("app.graphics.GameState", "suspended", false);
		p.waitUntil("a new layout", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return ((Vector) Player.field(board, "blocks")).size() > 1;
			}
		});
		p.stop();
	}
}
