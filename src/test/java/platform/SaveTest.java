/*
 * Sets career, achievement and volume values, quits, and checks after later launches that the
 * record stores kept all of them.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class SaveTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	@Test
	public void progressIsThereAfterQuittingAndStartingAgain() throws Exception {
		Player p = Player.toMainMenu(true);
		p.set("game.Career", "progress", Integer.valueOf(14));
		// Levels are objects whose rating and bestTime are public fields, read and written here by
		// reflection on the game's own class.
		Object level = ((Object[]) p.get("game.Career", "levels"))[3];
		level.getClass().getField("rating").setInt(level, 3);
		level.getClass().getField("bestTime").setInt(level, 41000);
		((int[]) p.get("game.Career", "levelFlags"))[3] = 5200;
		((boolean[]) p.get("game.Achievements", "unlocked"))[7] = true;
		p.set("game.Achievements", "playTime", Integer.valueOf(90000));
		p.set("platform.SoundManager", "volumeLevel", Integer.valueOf(0));
		// stop quits the way the game does, ending the loop and saving, which is what writes these
		// values out.
		p.stop();

		// Quitting again at the sound prompt, before the game has loaded, must keep all of it.
		p = Player.start("Glu-Locale: en");
		p.waitFor("SoundPromptScreen");
		assertEquals(0, p.getInt("platform.SoundManager", "volumeLevel"));
		p.stop();

		p = Player.toMainMenu(true);
		assertEquals(14, p.getInt("game.Career", "progress"));
		// Progress 14 must also reopen tier 1 after loading, not only restore the number.
		assertEquals(Boolean.TRUE, p.call("game.Career", "isTierOpen", 1));
		level = ((Object[]) p.get("game.Career", "levels"))[3];
		assertEquals(3, level.getClass().getField("rating").getInt(level));
		assertEquals(41000, level.getClass().getField("bestTime").getInt(level));
		assertEquals(5200, ((int[]) p.get("game.Career", "levelFlags"))[3]);
		assertTrue(((boolean[]) p.get("game.Achievements", "unlocked"))[7]);
		assertEquals(90000, p.getInt("game.Achievements", "playTime"));
		p.stop();
	}
}
