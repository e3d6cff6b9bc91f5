package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
		assertEquals(Boolean.FALSE, p.get("platform.OptionsScreen", "soundOn"));
		p.waitForMusic(0);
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
		choose(p, 3, "ConfirmDialog");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("OptionsScreen");
		assertEquals(20, p.getInt("game.Career", "progress"));
		choose(p, 3, "ConfirmDialog");
		p.press(Player.LEFT_SOFT);
		p.waitFor("OptionsScreen");
		p.stop();
		p = Player.toMainMenu(false);
		assertEquals(0, p.getInt("game.Career", "progress"));
		assertFalse(((boolean[]) p.get("game.Achievements", "unlocked"))[0]);
		p.stop();
	}
}
