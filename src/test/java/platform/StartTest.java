package platform;

import static org.junit.Assert.assertEquals;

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
		assertEquals(Boolean.TRUE, p.get("platform.OptionsScreen", "soundOn"));
		p.stop();
	}
}
