/*
 * Drives the quit prompt: the right soft key goes back to the menu, the left soft key ends the
 * MIDlet, and progress set before quitting survives a fresh launch.
 */
package platform;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class QuitTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	private static void openQuit(Player p) throws Exception {
		for (int i = 0; i < 3; i++) {
			p.press(Player.DOWN);
		}
		p.press(Player.FIRE);
		p.waitFor("QuitConfirmScreen");
	}

	@Test
	public void quitAsksThenSavesAndEnds() throws Exception {
		Player p = Player.toMainMenu(false);
		p.set("game.Career", "progress", Integer.valueOf(5));
		openQuit(p);
		p.press(Player.RIGHT_SOFT);
		p.waitFor("MainMenu");
		openQuit(p);
		p.press(Player.LEFT_SOFT);
		p.waitUntil("the MIDlet to end", new Player.Check() {
			public boolean done(Player p) throws Exception {
				return p.get("platform.MainMidlet", "instance") == null;
			}
		});
		// A new start loads the game's classes anew, so this 5 can only come from the saved record
		// stores.
		p = Player.toMainMenu(false);
		assertEquals(5, p.getInt("game.Career", "progress"));
		p.stop();
	}
}
