/*
 * Drives the game through Player to check the achievements screen and the achievement rules. It
 * covers paging with wrap-around and going back, paging when a selected-arrow sprite is null, the
 * unlock popup and its queue, and the unlock thresholds plus resetAll. Fields are read and set by
 * class and field name, so the tests depend on those names.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class AchievementsTest {

	@Before
	public void clean() {
		// Saved unlocks and progress from an earlier test would otherwise change what these tests
		// see.
		Player.clearSaves();
	}

	/**
	 * Reads the text through the game's own string table, so assertions match whatever the game
	 * shows for that key.
	 */
	private static String text(Player p, String key) throws Exception {
		return (String) Player.invoke(p.get("app.graphics.GameState", "texts"), "findString", 0, key);
	}

	@Test
	public void theScreenPagesThroughTheTwelveAndGoesBack() throws Exception {
		Player p = Player.toMainMenu(false);
		p.press(Player.DOWN);
		p.press(Player.FIRE);
		p.waitFor("AchievementsScreen");
		p.press(Player.RIGHT);
		assertEquals(1, p.getInt("app.screens.AchievementsScreen", "index"));
		p.press(Player.LEFT);
		// Two LEFT presses from page 1 go to 0 and then wrap to 11, so the pages are 0 to 11.
		p.press(Player.LEFT);
		assertEquals(11, p.getInt("app.screens.AchievementsScreen", "index"));
		// Page 11 shows header key 13, so the header key is the page index plus 2.
		assertEquals(text(p, "TID_ACHIEVEMENT_HEADER_13"), Player.field(p.call("app.ui.Screen", "getCurrent"), "headerText"));
		p.press(Player.RIGHT_SOFT);
		p.waitFor("MainMenu");
		p.stop();
	}

	@Test
	public void arrowsWhoseSelectedImageIsMissingStillDraw() throws Exception {
		Player p = Player.toMainMenu(false);
		// SpriteRegistry gives null for an image file that is missing or does not decode
		p.set("platform.Assets", "arrowRightSelected", null);
		p.press(Player.DOWN);
		p.press(Player.FIRE);
		p.waitFor("AchievementsScreen");
		p.press(Player.RIGHT);
		assertEquals(1, p.getInt("app.screens.AchievementsScreen", "index"));
		p.stop();
	}

	@Test
	public void anUnlockPopsUpWithItsOwnNameOnceAndQueuesTheNext() throws Exception {
		Player p = Player.toMainMenu(false);
		Object[] levels = (Object[]) p.get("game.Career", "levels");
		// Every level rated three stars meets the win rule that checkWinAchievement tests for.
		for (int i = 0; i < 36; i++) {
			levels[i].getClass().getField("rating").setInt(levels[i], 3);
		}
		p.call("game.Achievements", "checkWinAchievement");
		assertTrue((Boolean) p.call("game.AchievementPopup", "isShowing"));
		// achievement 4 is page 5 of the achievements screen, whose header key is 6
		assertEquals(text(p, "TID_ACHIEVEMENT_HEADER_6"), p.get("game.AchievementPopup", "headerText"));
		// Achievement 4 is unlocked already and 7 is new; only 7 is queued behind the popup that
		// is showing, so pending holds exactly one entry.
		p.call("game.Achievements", "unlock", 4);
		p.call("game.Achievements", "unlock", 7);
		assertEquals(1, ((Vector) p.get("game.AchievementPopup", "pending")).size());
		p.stop();
	}

	@Test
	public void rulesUnlockAtTheirThresholdsAndResetClears() throws Exception {
		Player p = Player.toMainMenu(false);
		boolean[] unlocked = (boolean[]) p.get("game.Achievements", "unlocked");
		// survival time counts toward 5 and 6, timed play toward 10 and 11, adventure toward none
		p.set("game.GameController", "direction", Integer.valueOf(1));
		p.set("game.GameController", "mode", Integer.valueOf(2));
		// 1,799,999 ms in mode 2 falls one millisecond short of the 1,800,000 ms needed for
		// achievement 5; the next 1 ms reaches it, while 6 stays locked.
		p.call("game.GameController", "tick", 1799999);
		assertFalse(unlocked[5]);
		p.call("game.GameController", "tick", 1);
		assertTrue(unlocked[5] && !unlocked[6]);
		p.set("game.GameController", "mode", Integer.valueOf(3));
		// 3,600,000 ms in mode 3 unlocks 10 and 11 but leaves 6 locked, so timed play does not add
		// to survival time.
		p.call("game.GameController", "tick", 3600000);
		assertTrue(unlocked[10] && unlocked[11] && !unlocked[6]);
		p.set("game.GameController", "mode", Integer.valueOf(1));
		p.call("game.GameController", "tick", 5000000);
		assertFalse(unlocked[6]);
		// every level at three stars
		Object[] levels = (Object[]) p.get("game.Career", "levels");
		for (int i = 0; i < 35; i++) {
			levels[i].getClass().getField("rating").setInt(levels[i], 3);
		}
		p.call("game.Achievements", "checkWinAchievement");
		// 35 of the 36 levels at three stars is not enough.
		assertFalse(unlocked[4]);
		levels[35].getClass().getField("rating").setInt(levels[35], 3);
		p.call("game.Achievements", "checkWinAchievement");
		assertTrue(unlocked[4]);
		// progress tiers
		p.set("game.Career", "progress", Integer.valueOf(22));
		p.call("game.Achievements", "checkFirstWin");
		p.call("game.Achievements", "checkRunner");
		// Progress 22 unlocks achievement 7 but not 8.
		assertTrue(unlocked[7] && !unlocked[8]);
		p.call("game.Achievements", "resetAll");
		for (int i = 0; i < 12; i++) {
			assertFalse(unlocked[i]);
		}
		assertEquals(0, p.getInt("game.Achievements", "survivalTime") + p.getInt("game.Achievements", "playTime"));
		p.stop();
	}
}
