/*
 * Checks that losing the display during play pauses the game, and that showing the canvas again
 * restarts music. Two triggers are tested: hiding the canvas, and pausing the MIDlet through the
 * lifecycle.
 */
package platform;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class InterruptTest {

	@Before
	public void clean() {
		Player.clearSaves();
	}

	@Test
	public void anInterruptionInPlayPausesAndShowingAgainPlaysTheWorldTrack() throws Exception {
		Player p = Player.toMainMenu(true);
		p.press(Player.FIRE);
		p.waitFor("GameModeScreen");
		p.press(Player.FIRE);
		p.waitFor("WorldSelectScreen");
		p.press(Player.FIRE);
		p.waitFor("LevelSelectScreen");
		p.press(Player.FIRE);
		p.waitFor("");
		Object canvas = p.get("platform.MainMidlet", "game");
		// Hiding the canvas, as an incoming call would, opens the pause menu.
		Player.invoke(canvas, "hideNotify");
		p.waitFor("PauseMenuScreen");
		Player.invoke(canvas, "showNotify");
		// world 1 (stage 0) has a track of its own
		p.waitForMusic(400);
		p.press(Player.FIRE);
		p.waitFor("");
		MIDletBridge.getMIDletAccess().pauseApp();
		p.waitFor("PauseMenuScreen");
		p.waitForMusic(300);
		// Kept from before the resume so it can be checked after the world track has been
		// restarted.
		Object track = Player.field(p.get("app.graphics.GameState", "music"), "musicPlayer");
		MIDletBridge.getMIDletAccess().startApp();
		Player.invoke(canvas, "showNotify");
		p.waitForMusic(400);
		// showing again starts the world track anew and closes the player it replaces
		assertEquals(javax.microedition.media.Player.CLOSED, ((javax.microedition.media.Player) track).getState());
		assertEquals(Boolean.FALSE, p.get("app.graphics.GameState", "suspended"));
		p.stop();
	}
}
