/*
 * Launches the MIDlet with different JAD lines and checks the start-up flow: the sound prompt's
 * answer, the language menu when no locale is given, the demo splash, and that the string table
 * reads the same from a stream that hands over few bytes at a time.
 */
package platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class StartTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	@Test
	public void answersTheSoundPromptAndReachesTheMainMenu() throws Exception {
		Player p = Player.toMainMenu(true);
		// Answering yes turns sound on, and state 400 means a menu track is playing.
		assertEquals(Boolean.TRUE, p.get("platform.OptionsScreen", "soundOn"));
		p.waitForMusic(400);
		p.stop();
	}

	@Test
	public void answeringNoLeavesTheMusicOff() throws Exception {
		Player p = Player.toMainMenu(false);
		assertEquals(Boolean.FALSE, p.get("platform.OptionsScreen", "soundOn"));
		// Answering no also sets the volume level to 0 and leaves no music player.
		assertEquals(0, p.getInt("platform.SoundManager", "volumeLevel"));
		p.waitForMusic(0);
		p.stop();
	}

	@Test
	public void withoutALocaleTheLanguageMenuLoadsTheChosenLanguage() throws Exception {
		Player p = Player.start();
		p.waitFor("LanguageMenu");
		String french = (String) Player.invoke(p.get("app.graphics.GameState", "texts"), "findString", 0, "TID_FRENCH");
		Vector items = (Vector) Player.field(p.call("app.ui.Screen", "getCurrent"), "items");
		// Presses DOWN until the selected row's text equals the French name from the loaded table,
		// relying on the selection starting at row 0 and moving one row per press.
		for (int i = 0; !Player.field(items.elementAt(i), "text").equals(french); i++) {
			p.press(Player.DOWN);
		}
		p.press(Player.FIRE);
		p.waitFor("SoundPromptScreen");
		// The table's blocks are numbered as Glu-Locale numbers them: en, fr, de, it, es, pt.
		assertEquals(1, p.getInt("app.graphics.StringTable", "loadedIndex"));
		assertEquals(1, p.getInt("platform.OptionsScreen", "languageIndex"));
		p.stop();
	}

	@Test
	public void aDemoJadShowsTheFreeTrialLineAndStillReachesTheMenu() throws Exception {
		Player p = Player.start("Glu-Locale: en", "Glu-Demo-Enabled: true", "Glu-Demo-URL: http://example.com/buy");
		p.waitFor("SoundPromptScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("SplashScreen2");
		p.press(Player.FIRE);
		// The demo flag adds a SplashScreen after SplashScreen2 before the main menu.
		p.waitFor("SplashScreen");
		assertEquals(Boolean.TRUE, p.get("app.graphics.GameState", "demoEnabled"));
		p.waitFor("MainMenu");
		// Its right soft key must lead back to the main menu.
		p.call("app.ui.Screen", "setCurrent", p.make("app.screens.FullVersionScreen")); // the full-version prompt paints
		p.waitFor("FullVersionScreen");
		p.press(Player.RIGHT_SOFT);
		p.waitFor("MainMenu");
		p.stop();
	}

	@Test
	public void theTextsReadTheSameFromAStreamThatGivesFewerBytesThanAsked() throws Exception {
		Player p = Player.start("Glu-Locale: en");
		// Read from the source tree, relative to the directory the tests run in.
		byte[] file = Files.readAllBytes(Paths.get("src/main/resources/gameTexts.EEE"));
		Object whole = p.get("app.graphics.GameState", "texts").getClass().newInstance();
		Object inBits = whole.getClass().newInstance();
		// The last language, so every other one is skipped first; buffered or compressed streams may
		// read and skip fewer bytes than asked.
		Player.invoke(whole, "readTable", new DataInputStream(new ByteArrayInputStream(file)), 5);
		// Each read gives at most 3 bytes and each skip moves at most 3, e.g. a skip of 100 moves
		// only 3, so readTable must keep going until it has all it asked for.
		InputStream bits = new FilterInputStream(new ByteArrayInputStream(file)) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 3));
			}

			public long skip(long n) throws IOException {
				return super.skip(Math.min(n, 3));
			}
		};
		Player.invoke(inBits, "readTable", new DataInputStream(bits), 5);
		assertEquals(Player.field(whole, "keyList"), Player.field(inBits, "keyList"));
		assertArrayEquals((Object[]) Player.field(whole, "strings"), (Object[]) Player.field(inBits, "strings"));
		assertEquals(Player.field(whole, "valueList"), Player.field(inBits, "valueList"));
		p.stop();
	}
}
