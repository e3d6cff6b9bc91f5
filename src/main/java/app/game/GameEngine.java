/*
 * Runs the level screen for the engine. init loads career data, achievements, HUD sprites and
 * items and seeds RandomSource, load resets sprites and the loading stage, and prepare is then
 * called repeatedly until the level is built. Ticks and rendering go to GameController, with the
 * pause button drawn on top. Pointer and key events share EngineFlags.pauseHeld: pressing the
 * pause control sets it, and a release while it is set opens PauseMenuScreen.
 */
package app.game;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.IntBoolPair;
import app.graphics.PointerEvent;
import app.graphics.RandomSource;
import app.graphics.GameState;
import app.ui.Screen;
import app.engine.EngineFlags;
import platform.Assets;
import platform.ResourceLoader;
import app.screens.PauseMenuScreen;
import game.AchievementPopup;
import game.Achievements;
import game.ActorList;
import game.Career;
import game.GameController;
import game.GameRenderer;
import game.HitEffects;
import game.PowerUpManager;
import game.WorldMap;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameEngine extends EngineFlags {

	private WorldMap mapLoader = null;

	private DataInputStream dataStream = null;

	private int loadStage = 0;

	private Sprite[] hudIcons = null;

	private Sprite[] hudCounters = null;

	private Sprite[] hudCountersIdle = null;

	public GameEngine() {
	}

	public final int init() {
		Career.loadParams();
		Career.resetAll();
		Career.load();
		Achievements.load();
		AchievementPopup.show();
		hudIcons = new Sprite[3];
		hudIcons[0] = SpriteRegistry.loadShared("/menu/hud_ico_time.png");
		hudIcons[1] = SpriteRegistry.loadShared("/menu/hud_ico_item.png");
		hudIcons[2] = SpriteRegistry.loadShared("/menu/hud_ico_ball.png");
		hudCounters = new Sprite[3];
		hudCounters[0] = SpriteRegistry.loadShared("/menu/hud_ka.png");
		hudCounters[1] = SpriteRegistry.loadShared("/menu/hud_sd.png");
		hudCounters[2] = SpriteRegistry.loadShared("/menu/hud_tw.png");
		hudCountersIdle = new Sprite[3];
		hudCountersIdle[0] = SpriteRegistry.loadShared("/menu/hud_ka_i.png");
		hudCountersIdle[1] = SpriteRegistry.loadShared("/menu/hud_sd_i.png");
		hudCountersIdle[2] = SpriteRegistry.loadShared("/menu/hud_tw_i.png");
		PowerUpManager.initItems();
		ActorList.init();
		RandomSource.init();
		RandomSource.setSeed((int) System.currentTimeMillis() % 1000);
		return 1;
	}

	public final int load(String path) {
		SpriteRegistry.clear();
		GameRenderer.loadImages();
		HitEffects.loadFrames();
		dataStream = null;
		loadStage = 0;
		return 1;
	}

	// loads the level in stages, one stage per call
	public final int prepare(String path) {
		// Each call runs one stage and returns 1. Stages 1 to 3 read the same DataInputStream in
		// turn, so WorldMap, initScale and startLevel must stay in file order. A missing resource
		// or any exception returns 0, and calls after stage 4 do nothing.
		try {
			if (loadStage == 0) {
				InputStream stream = ResourceLoader.getResource(path);
				if (stream == null) {
					return 0;
				}
				dataStream = new DataInputStream(stream);
				loadStage = 1;
				return 1;
			}
			if (loadStage == 1) {
				if (dataStream != null) {
					mapLoader = new WorldMap();
					mapLoader.read(dataStream);
				}
				loadStage = 2;
				return 1;
			}
			if (loadStage == 2) {
				if (dataStream != null) {
					GameController.initScale(dataStream);
				}
				loadStage = 3;
				return 1;
			}
			if (loadStage == 3) {
				if (dataStream != null) {
					GameController.startLevel(dataStream);
				}
				loadStage = 4;
				return 1;
			}
		} catch (Exception e) {
			new StringBuffer().append("Engine ").append(path).append(" loading error!!!").toString();
			return 0;
		}
		return 1;
	}

	public final int release(String path) {
		// In mode 2 the board is cleared from row 6 before play starts.
		if (GameController.mode == 2) {
			GameController.board.clearFromRow(6);
		}
		GameState.setPlaying();
		return 1;
	}

	/**
	 * dt is narrowed to int for GameController.tick.
	 */
	public final void onTick(long dt) {
		GameController.tick((int) dt);
	}

	public final void render() {
		GameController.render();
		if (GameState.isMenuState()) {
			return;
		}
		if (EngineFlags.pauseHeld) {
			GraphicsUtil.drawSpriteAt(Assets.pauseSelected, GameState.screenWidth, GameState.screenHeight, 40);
		} else {
			GraphicsUtil.drawSpriteAt(Assets.pause, GameState.screenWidth, GameState.screenHeight, 40);
		}
	}

	public final void onScreenEvent(PointerEvent event) {
		if (event.pressed) {
			// The pause area is the corner at the largest x and y, sized by the pause sprite; a
			// press there sets pauseHeld and is not treated as a launch.
			if (event.y > GameState.screenHeight - Assets.pause.getHeight() && event.x > GameState.screenWidth - Assets.pause.getWidth()) {
				EngineFlags.pauseHeld = true;
				return;
			} else {
				EngineFlags.pauseHeld = false;
			}
		}
		if (event.pressed) {
			float scale = 1.0f * GameController.scale;
			// Screen to world coordinates: x 300, originX 20 and scale 2 give tx 140.
			float tx = (event.x - GameRenderer.originX) / scale;
			float ty = (event.y - GameRenderer.originY) / scale;
			if (GameController.balls[0] != null && GameController.paddle != null) {
				// game.Paddle is not visible here; a ball riding the paddle has origin.y == paddle.posY.
				if (ty < GameController.balls[0].origin.y) {
					// Both halves launch the same way, with arguments tx minus origin.x and ty
					// minus origin.y, and only for a ball that is not stuck.
					if (tx < GameController.balls[0].origin.x) {
						if (!GameController.balls[0].stuck) {
							GameController.balls[0].launch(-(GameController.balls[0].origin.x - tx), -(GameController.balls[0].origin.y - ty));
						}
					} else if (tx >= GameController.balls[0].origin.x) {
						if (!GameController.balls[0].stuck) {
							GameController.balls[0].launch(-(GameController.balls[0].origin.x - tx), -(GameController.balls[0].origin.y - ty));
						}
					}
				}
			}
		} else {
			// A release with pauseHeld set opens the pause menu; other releases are ignored.
			if (!event.pressed && EngineFlags.pauseHeld) {
				EngineFlags.pauseHeld = false;
				Screen.setCurrent(new PauseMenuScreen());
				return;
			}
			return;
		}
	}

	public final void onInputEvent(IntBoolPair event) {
		if (event.enabled) {
			if (event.value == GameState.ACTION_FIRE) {
				// Moves the deck to a random x and to a y of a third of the screen height plus
				// RandomSource.nextInt of a third of the width.
				GameController.moveDeck(RandomSource.nextInt(GameState.screenWidth), (GameState.screenHeight / 3) + (RandomSource.nextInt(GameState.screenWidth / 3)));
			} else if (event.value != GameState.keySoftLeftCode && event.value == GameState.keySoftRightCode) {
				EngineFlags.pauseHeld = true;
			}
		} else if (!event.enabled && EngineFlags.pauseHeld) {
			EngineFlags.pauseHeld = false;
			Screen.setCurrent(new PauseMenuScreen());
		}
	}
}
