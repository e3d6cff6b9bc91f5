package app.game;

import graphics.Graphics2;
import graphics.Image;
import graphics.ImageLoader;
import platform.Geometry;
import platform.PointerEvent;
import platform.Random2;
import platform.Screen;
import navigation.ScreenManager;
import engine.EngineBase;
import app.main.ImageAssets;
import app.main.ResourceLoader;
import game.screens.PauseMenu;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameEngine extends EngineBase {

	private LevelTable mapLoader = null;

	private DataInputStream dataStream = null;

	private int loadStage = 0;

	private Image[] hudIcons = null;

	private Image[] hudCounters = null;

	private Image[] hudCountersIdle = null;

	public GameEngine() {
	}

	public final int init() {
		CareerData.loadPowerups();
		CareerData.reset();
		CareerData.load();
		Achievements.load();
		AchievementPopup.reset();
		hudIcons = new Image[3];
		hudIcons[0] = ImageLoader.load("/menu/hud_ico_time.png");
		hudIcons[1] = ImageLoader.load("/menu/hud_ico_item.png");
		hudIcons[2] = ImageLoader.load("/menu/hud_ico_ball.png");
		hudCounters = new Image[3];
		hudCounters[0] = ImageLoader.load("/menu/hud_ka.png");
		hudCounters[1] = ImageLoader.load("/menu/hud_sd.png");
		hudCounters[2] = ImageLoader.load("/menu/hud_tw.png");
		hudCountersIdle = new Image[3];
		hudCountersIdle[0] = ImageLoader.load("/menu/hud_ka_i.png");
		hudCountersIdle[1] = ImageLoader.load("/menu/hud_sd_i.png");
		hudCountersIdle[2] = ImageLoader.load("/menu/hud_tw_i.png");
		ItemSpawner.init();
		ActorList.init();
		Random2.init();
		Random2.setSeed((int) System.currentTimeMillis() % 1000);
		return 1;
	}

	public final int release() {
		ImageLoader.clear();
		GameRenderer.loadTextures();
		HitEffects.init();
		dataStream = null;
		loadStage = 0;
		return 1;
	}

	// loads the level in stages, one stage per call
	public final int load(String path) {
		try {
			if (loadStage == 0) {
				InputStream stream;
				if ((stream = ResourceLoader.open(path)) == null) {
					stream = null;
				}
				if (stream == null) {
					return 0;
				}
				dataStream = new DataInputStream(stream);
				loadStage = 1;
				return 1;
			}
			if (loadStage == 1) {
				if (dataStream != null) {
					mapLoader = new LevelTable();
					mapLoader.load(dataStream);
				}
				loadStage = 2;
				return 1;
			}
			if (loadStage == 2) {
				if (dataStream != null) {
					LevelController.fitScreen();
				}
				loadStage = 3;
				return 1;
			}
			if (loadStage == 3) {
				if (dataStream != null) {
					LevelController.startLevel();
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

	public final int finish() {
		if (LevelController.mode == 2) {
			LevelController.board.clearRows(6);
		}
		Screen.reset();
		return 1;
	}

	public final void update(long dt) {
		LevelController.advanceTicks((int) dt);
	}

	public final void render() {
		LevelController.render();
		if (Screen.hidesPauseButton()) {
			return;
		}
		if (EngineBase.pausePressed) {
			Graphics2.drawImage(ImageAssets.pauseSelected, Screen.width, Screen.height, 40);
		} else {
			Graphics2.drawImage(ImageAssets.pause, Screen.width, Screen.height, 40);
		}
	}

	public final void onPointer(PointerEvent event) {
		if (event.pressed) {
			if (event.y > Screen.height - ImageAssets.pause.getHeight() && event.x > Screen.width - ImageAssets.pause.getWidth()) {
				EngineBase.pausePressed = true;
				return;
			} else {
				EngineBase.pausePressed = false;
			}
		}
		if (event.pressed) {
			float scale = 1.0f * LevelController.screenScale;
			float tx = (event.x - GameRenderer.offsetX) / scale;
			float ty = (event.y - GameRenderer.offsetY) / scale;
			if (LevelController.birds[0] != null && LevelController.catapult != null) {
				if (ty < LevelController.catapult.y) {
					if (tx < LevelController.birds[0].position.x) {
						if (!LevelController.birds[0].moving) {
							LevelController.birds[0].setPosition(-(LevelController.birds[0].position.x - tx), -(LevelController.birds[0].position.y - ty));
						}
					} else if (tx >= LevelController.birds[0].position.x) {
						if (!LevelController.birds[0].moving) {
							LevelController.birds[0].setPosition(-(LevelController.birds[0].position.x - tx), -(LevelController.birds[0].position.y - ty));
						}
					}
				}
			}
		} else {
			if (!event.pressed && EngineBase.pausePressed) {
				EngineBase.pausePressed = false;
				ScreenManager.show(new PauseMenu());
				return;
			}
			return;
		}
	}

	public final void onKey(Geometry event) {
		if (event.pressed) {
			if (event.keyCode == 8) {
				LevelController.dragTo(Random2.nextInt(Screen.width), (Screen.height / 3) + (Random2.nextInt(Screen.width / 3)));
			} else if (event.keyCode != Screen.leftSoftKey && event.keyCode == Screen.rightSoftKey) {
				EngineBase.pausePressed = true;
			}
		} else if (!event.pressed && EngineBase.pausePressed) {
			EngineBase.pausePressed = false;
			ScreenManager.show(new PauseMenu());
		}
	}
}
