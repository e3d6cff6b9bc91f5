/*
 * Shows a splash picture centred on a solid colour and moves on after a key release, a touch
 * release or 9 seconds. Each path advances index. Once index passes the last picture, the path
 * marks the screen finished, releases the picture, clears the current screen and starts the intro.
 * The three copies of that sequence must stay in step.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.IntBoolPair;
import app.graphics.PointerEvent;
import app.ui.Screen;

public class SplashScreen2 extends Screen {
	private Sprite[] images;
	private int[] backgroundColors = { 0xffffffff, 0x0 };
	private int index;
	private static final float splashDuration = 9.0f;

	public SplashScreen2() {
		// One slot, so the first advance ends the splash.
		images = new Sprite[2 - 1];
		images[0] = SpriteRegistry.loadOrGet("/menu/splash_3.png");
		timeShown = 0.0f;
		index = 0;
	}

	public void paintBackground() {
	}

	public void paintForeground() {
	}
	
	float timeShown = 0.0f;
	public void paintContent() {
		GraphicsUtil.setColor(backgroundColors[index]);
		GraphicsUtil.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		if (images[index] != null) {
			GraphicsUtil.drawSpriteAt(images[index], GameState.screenWidth/2, GameState.screenHeight/2,  3);
			}
	}

	public boolean handleKey(IntBoolPair p) {
		// Events with enabled set are consumed without advancing.
		if(p.enabled) return true;
		
		timeShown = 0.0f;
		index++;
		if (index >= images.length) {
			finished = true;
			if (images[0] != null)
				SpriteRegistry.remove(images[0]);

			Screen.setCurrent(null);
			GameState.showIntro();
		}
		return true;
	}

	public boolean handleTouch(PointerEvent p) {
		if (p.released) {
			timeShown = 0.0f;
			index++;
			if (index >= images.length) {
				finished = true;
				if (images[0] != null)
					SpriteRegistry.remove(images[0]);
				Screen.setCurrent(null);
				GameState.showIntro();
			}
			return true;
		}
		return false;
	}

	public void tick(float dt) {
		timeShown += dt;
		if (timeShown > splashDuration) {
			timeShown = 0.0f;
			index++;
			if (index >= images.length) {
				finished = true;
				if (images[0] != null)
					SpriteRegistry.remove(images[0]);
				Screen.setCurrent(null);
				GameState.showIntro();
			}
		}
	}

}
