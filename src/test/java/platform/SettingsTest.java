/*
 * Exercises the options screen reached from the main menu: the sound toggle and its music, closing
 * help and credits by key or tap, the reset prompt, a rebuilt menu, a scrolling dialog and missing
 * selected images. Each test's press counts depend on the order of the options rows.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	private static Player toSettings(boolean sound) throws Exception {
		Player p = Player.toMainMenu(sound);
		p.press(Player.DOWN);
		p.press(Player.DOWN);
		p.press(Player.FIRE);
		p.waitFor("OptionsScreen");
		return p;
	}

	/**
	 * Downs count from the row now selected, not from the top: back from help the selection stays
	 * on help, so 0 downs reopen it and 1 more reaches credits.
	 */
	private static void choose(Player p, int downs, String screen) throws Exception {
		for (int i = 0; i < downs; i++) {
			p.press(Player.DOWN);
		}
		p.press(Player.FIRE);
		p.waitFor(screen);
	}

	@Test
	public void soundTogglesTheMenuMusic() throws Exception {
		Player p = toSettings(true);
		p.press(Player.FIRE);
		// The first row is the sound toggle; one press turns it off, and waitForMusic(0) then
		// waits until no music player remains.
		assertEquals(Boolean.FALSE, p.get("platform.OptionsScreen", "soundOn"));
		p.waitForMusic(0);
		// Each class is made with its no-argument constructor and driven directly, keeping the
		// first track's player to check its state after the second track starts.
		for (String name : new String[] { "app.main.SoundPlayer", "app.midlet.SoundPlayer" }) { // other versions' players
			Object sound = p.make(name);
			Player.invoke(sound, "playMidi", "/mainmenu.mid");
			javax.microedition.media.Player old = (javax.microedition.media.Player) Player.field(sound, "player");
			Player.invoke(sound, "playMidi", "/mainmenu.mid"); // a new track closes the old one
			assertEquals(javax.microedition.media.Player.CLOSED, old.getState());
			Player.invoke(sound, "closeMidi");
		}
		p.press(Player.FIRE);
		assertEquals(Boolean.TRUE, p.get("platform.OptionsScreen", "soundOn"));
		p.waitForMusic(400);
		p.stop();
	}

	@Test
	public void helpAndCreditsCloseWithBackByKeyAndByTouch() throws Exception {
		Player p = toSettings(false);
		choose(p, 1, "DialogScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("OptionsScreen");
		choose(p, 0, "DialogScreen");
		// (222, 311) lies in the bottom right corner of the 240x320 screen, where a tap must act
		// like the back key.
		p.tap(222, 311);
		p.waitFor("OptionsScreen");
		choose(p, 1, "CreditsScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("OptionsScreen");
		choose(p, 0, "CreditsScreen");
		p.tap(222, 311);
		p.waitFor("OptionsScreen");
		p.stop();
	}

	@Test
	public void resetAsksAndClearsProgressForTheNextStart() throws Exception {
		Player p = toSettings(false);
		p.set("game.Career", "progress", Integer.valueOf(20));
		((boolean[]) p.get("game.Achievements", "unlocked"))[0] = true;
		// Three downs reach the reset row; the right soft key declines, so progress in memory
		// stays 20.
		choose(p, 3, "ConfirmDialog");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("OptionsScreen");
		assertEquals(20, p.getInt("game.Career", "progress"));
		choose(p, 3, "ConfirmDialog");
		p.press(Player.LEFT_SOFT);
		p.waitFor("OptionsScreen");
		// The confirmed reset is checked on a fresh launch, since it only has to show from the
		// next start on.
		p.stop();
		p = Player.toMainMenu(false);
		assertEquals(0, p.getInt("game.Career", "progress"));
		assertFalse(((boolean[]) p.get("game.Achievements", "unlocked"))[0]);
		p.stop();
	}

	@Test
	public void aRebuiltMenuStartsAtItsFirstRowAfterTheListScrolled() throws Exception {
		Player p = toSettings(false);
		Object menu = p.call("app.ui.Screen", "getCurrent");
		// Six extra rows make ten, so choosing row 8 scrolls the list first.
		for (int i = 0; i < 6; i++) {
			Player.invoke(menu, "addItem", "extra");
		}
		// row 8 of 10 chosen: nothing matches it, so the menu is rebuilt with its 4 rows
		choose(p, 8, "OptionsScreen");
		// After the rebuild the first row must be enabled, and one down from it reaching help
		// shows the selection is back on the top row.
		assertEquals(Boolean.TRUE, Player.field(((Vector) Player.field(menu, "items")).elementAt(0), "enabled"));
		choose(p, 1, "DialogScreen");
		p.stop();
	}

	@Test
	public void heldArrowsOnADialogWhoseTextOutgrewItsBoxKeepTheGameRunning() throws Exception {
		Player p = toSettings(false);
		choose(p, 3, "ConfirmDialog");
		String help = (String) Player.invoke(p.get("app.graphics.GameState", "texts"), "findString", 0, "TID_HELP_CONTROLS");
		Object dialog = p.call("app.ui.Screen", "getCurrent");
		// Four copies of the controls help overflow the dialog's box and must turn on scrolling;
		// the soft key still answering after the held arrows shows the game kept running.
		Player.invoke(dialog, "setItemsWithSeparator", help + help + help + help);
		assertEquals(Boolean.TRUE, Player.field(dialog, "scrollable"));
		p.hold(Player.UP, 300);
		p.hold(Player.DOWN, 300);
		p.press(Player.RIGHT_SOFT);
		p.waitFor("OptionsScreen");
		p.stop();
	}

	@Test
	public void widgetsWhoseSelectedImageIsMissingStillDraw() throws Exception {
		Player p = Player.toMainMenu(false);
		// SpriteRegistry gives null for an image file that is missing or does not decode
		p.set("platform.Assets", "okSelected", null);
		p.set("platform.Assets", "menuButtonSelected", null);
		p.set("platform.Assets", "arrowDownSelected", null);
		p.press(Player.DOWN);
		p.press(Player.DOWN);
		p.press(Player.FIRE);
		p.waitFor("OptionsScreen");
		Object menu = p.call("app.ui.Screen", "getCurrent");
		for (int i = 0; i < 3; i++) {
			Player.invoke(menu, "addItem", "extra");
		}
		// Reaching the help dialog means the options screen with extra rows painted while those
		// images were null.
		choose(p, 1, "DialogScreen");
		p.stop();
	}
}
