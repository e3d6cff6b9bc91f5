/*
 * Holds the whole play state in static fields and steps it forward in time for three game modes.
 * startLevel must run first: it builds the level grid, the boundary walls, the paddle and one
 * ball, and sets levelStarted, without which update and render do nothing. Each frame, advance
 * cuts the elapsed time into slices and calls update for each one. update moves the balls, applies
 * block hits, rebuilds paddle and ball after every ball is lost, adds rows in timed mode and, once
 * the game has ended, waits 2000 ms before changing screen. The balls array has three slots where
 * null means empty, and the multi-ball methods fill empty slots from the first ball still in play.
 */
package be;

import bb.ScreenManager;
import app.screen.ArcadeSurvivalScreen;
import app.screen.ClassicSurvivalScreen;
import app.screen.LostScreen;
import app.screen.ResultScreen;

/**
 * Core gameplay controller.
 *
 * Sets up a level, runs the per-frame update in fixed slices of at most
 * MIN_CHUNK_SIZE milliseconds, moves balls and paddle, fills empty ball slots
 * for multi-ball and drives the end-of-game transition.
 */
public final class Game {
	/**
	 * Longest slice in milliseconds that advance passes to update; longer frames are split into
	 * several slices of this size.
	 */
	private static final int MIN_CHUNK_SIZE = 30;
	public static int world = 0;
	public static int stage = 0;
	public static int challenge = 0;
	public static final int GAME_MODE_NORMAL = 1;
	public static final int GAME_MODE_TIMED = 2;
	public static final int GAME_MODE_SURVIVAL = 3;
	/**
	 * Milliseconds summed only by the normal-mode and timed-mode clock branches of update, then
	 * divided by 1000 for the seconds counters; zeroed by startLevel and during the end countdown.
	 */
	private static int elapsedTicks = 0;
	private static boolean spareFlag = false;
	/** Set when every ball was lost; a new paddle and ball are created on the next slice. */
	private static boolean respawnPending = false;

	private static boolean levelStarted = false;

	/**
	 * Starts in GAME_MODE_TIMED until a caller sets another mode.
	 */
	public static int gameMode = 2;
	public static float viewX;
	public static float viewY;
	public static int spare;

	/**
	 * Sum of every elapsedMs given to advance, including paused frames; startLevel does not reset
	 * it, so timed row progression measures from levelTimerStart instead.
	 */
	public static int totalTicks = 0;
	/**
	 * Only survival mode counts this down; startLevel sets it to 1000000 in the other modes, so it
	 * never nears zero there.
	 */
	public static int timeLeft = Level.maxScore;
	public static float speed = 1.0f;
	public static float scale = 1.0f;
	/**
	 * While true, update returns at once, so slices pass without changing the game, though advance
	 * still adds to the time totals.
	 */
	public static boolean paused = false;
	private static int surviteElapsedSec = 0;
	private static int frameDelta = 0;
	public static WallManager scene = null;
	public static Ball[] balls = null;
	public static Paddle paddle = null;
	public static float dragX;
	public static float dragY;

	/**
	 * Recalculates layout and offsets based on screen resolution.
	 */
	public static void rescaleView() {
		// With grid null, update returns early until startLevel builds a new level.
		grid = null;
		try {
			float scaleX = (float) ba.Game.width / 480.0f;
			float scaleY = (float) ba.Game.height / 800.0f;

			// Takes the smaller of the two factors so the 480x800 field fits both dimensions; for
			// example a 720x1280 screen gives 1.5 and 1.6, so 1.5 is chosen.
			if (scaleX < scaleY) {
				scale = scaleX;
			} else {
				scale = scaleY;
			}
			scale = 0.27f;
			// Centres the field: the offset is half the unused width, so a width of 480 at scale
			// 0.27 gives (480 - 129.6) / 2 = 175.2.
			GameRenderer.fieldPixelLeft = (ba.Game.width - scale * 480.0f) / 2.0f;
			GameRenderer.fieldPixelTop = (ba.Game.height - scale * 800.0f) / 2.0f;

			ba.Game.refreshLayout();

		} catch (Exception _ex) {
		}
	}

	/** Current level (brick grid). */
	public static Level grid;
	/** Starts a level for the current game mode, world and stage. */
	public static void startLevel() {
		// Clearing ending lets the end checks and the respawn branch of update run again for the
		// new level.
		ending = false;
		paused = false;
		scene = new WallManager();
		surviteElapsedSec = 0;
		if (gameMode == GAME_MODE_NORMAL) {
			// File-based level
			String mapPath = "/map_" + (world + 1) + "_" + (stage + 1) + ".txt";
			final ScenarioLoader sl = new ScenarioLoader();
			sl.load(mapPath);
			grid = new Level(sl);
			timeLeft = 1000000;
		} else if (gameMode == GAME_MODE_TIMED) {
			grid = new Level();
			grid.setupLevel1();
			timeLeft = 1000000;
		} else {
			grid = new Level();
			grid.setupLevel2();
			timeLeft = Level.maxScore;
		}
		elapsedTicks = 0;
		// Resets the per-game counters; currentHp starts at 5 and drops by one each time every
		// ball is lost.
		AchievementStore.gameRunning = false;
		AchievementStore.timedLevelCompleted = 0;
		AchievementStore.totalSeconds = 0;
		AchievementStore.milliSeconds = 0;
		AchievementStore.numberOfLosses = 0;
		AchievementStore.numberOfDefeats = 0;
		AchievementStore.currentHp = 5;
		AchievementStore.timerSeconds = 0;
		HitEffectPool.reclaimPending();
		PowerupSpawner.clear();
		ActiveEpisodeQueue.clear();

		// Left boundary wall
		Wall scenarioWall;
		// Left wall, x from -70 to 30 and 20000 units tall, so a ball cannot leave the field to
		// the left at any height.
		scenarioWall = new Wall();
		scenarioWall.addPoint(-70, -10000);
		scenarioWall.addPoint(30, -10000);
		scenarioWall.addPoint(30, 10000);
		scenarioWall.addPoint(-70, 10000);
		scenarioWall.buildOffset(Ball.baseSpeed);
		scenarioWall.isSolid = true;

		scenarioWall.slot = 1;
		scene.addWall(scenarioWall);
		// Right boundary wall
		scenarioWall = new Wall();
		// Right wall from x 450 to 550, mirroring the left wall.
		scenarioWall.addPoint(450, -10000);
		scenarioWall.addPoint(550, -10000);
		scenarioWall.addPoint(550, 10000);
		scenarioWall.addPoint(450, 10000);
		scenarioWall.buildOffset(Ball.baseSpeed);
		scenarioWall.isSolid = true;
		scenarioWall.slot = 3;
		scene.addWall(scenarioWall);
		// Wall along the row line of the level
		scenarioWall = new Wall();
		// A band 100 units thick whose lower edge lies on Level.rowOffset, wide enough at x ±1000
		// to span past both side walls.
		scenarioWall.addPoint(-1000, Level.rowOffset - 100);
		scenarioWall.addPoint(1000, Level.rowOffset - 100);
		scenarioWall.addPoint(1000, Level.rowOffset);
		scenarioWall.addPoint(-1000, Level.rowOffset);
		scenarioWall.buildOffset(Ball.baseSpeed);
		scenarioWall.isSolid = true;
		scenarioWall.slot = 2;
		scene.addWall(scenarioWall);

		paddle = new Paddle();
		// The respawn branch of update repeats this call with the same arguments, so both must be
		// changed together.
		paddle.initialize(240.0, 650.0, 140.0, 31.200000000000003, 100, 1000000, speed);

		// Only slot 0 is filled; isUninstantiated false marks it as a ball that moveBalls may aim,
		// and it starts on the paddle body.
		balls = new Ball[3];
		balls[0] = new Ball();
		balls[0].isUninstantiated = false;
		balls[0].setPosition((float) paddle.bodyX, (float) paddle.bodyY);

		// Enables the simulation part of update and all of render.
		levelStarted = true;
	}

	public static int getVersion() {
		return 1;
	}

	// ============================================================
	// MULTI-BALL SPAWNING
	// ============================================================

	/**
	 * Uses the first ball found as source and fills the two other slots with
	 * balls at its position, aimed to either side of its velocity.
	 */
	public static void spawnSecondaryBalls() {
		// The source is the lowest non-null slot, and the other two slots are overwritten whether
		// or not they were in use. Each new ball gets the source x velocity plus or minus
		// Ball.baseSpeed, and its y velocity shifted by four times baseSpeed: added if the source
		// faces up, otherwise subtracted. For example velocity (2, -5) with baseSpeed 1, not
		// facing up, gives (3, -9) and (1, -9). Nothing happens if all slots are null.
		if (balls[0] != null) {
			balls[1] = new Ball();
			balls[1].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
			balls[1].isUninstantiated = true;

			balls[2] = new Ball();
			balls[2].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
			balls[2].isUninstantiated = true;

			if (balls[0].facingUp) {
				balls[1].setBaseHeading(balls[0].velocity.x + Ball.baseSpeed,
						balls[0].velocity.y + Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[0].velocity.x - Ball.baseSpeed,
						balls[0].velocity.y + Ball.baseSpeed * 4.0f);
			} else {
				balls[1].setBaseHeading(balls[0].velocity.x + Ball.baseSpeed,
						balls[0].velocity.y - Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[0].velocity.x - Ball.baseSpeed,
						balls[0].velocity.y - Ball.baseSpeed * 4.0f);
			}
		} else if (balls[1] != null) {
			// Ball 0 is null -- use ball 1 as the source
			balls[0] = new Ball();
			balls[0].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
			balls[0].isUninstantiated = true;

			balls[2] = new Ball();
			balls[2].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
			balls[2].isUninstantiated = true;

			if (balls[1].facingUp) {
				balls[0].setBaseHeading(balls[1].velocity.x + Ball.baseSpeed,
						balls[1].velocity.y + Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[1].velocity.x - Ball.baseSpeed,
						balls[1].velocity.y + Ball.baseSpeed * 4.0f);
			} else {
				balls[0].setBaseHeading(balls[1].velocity.x + Ball.baseSpeed,
						balls[1].velocity.y - Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[1].velocity.x - Ball.baseSpeed,
						balls[1].velocity.y - Ball.baseSpeed * 4.0f);
			}
		} else if (balls[2] != null) {
			// Ball 0 and ball 1 are both null -- use ball 2 as the source
			balls[0] = new Ball();
			balls[0].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
			balls[0].isUninstantiated = true;

			balls[1] = new Ball();
			balls[1].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
			balls[1].isUninstantiated = true;

			if (balls[2].facingUp) {
				balls[0].setBaseHeading(balls[2].velocity.x + Ball.baseSpeed,
						balls[2].velocity.y + Ball.baseSpeed * 4.0f);
				balls[1].setBaseHeading(balls[2].velocity.x - Ball.baseSpeed,
						balls[2].velocity.y + Ball.baseSpeed * 4.0f);
			} else {
				balls[0].setBaseHeading(balls[2].velocity.x + Ball.baseSpeed,
						balls[2].velocity.y - Ball.baseSpeed * 4.0f);
				balls[1].setBaseHeading(balls[2].velocity.x - Ball.baseSpeed,
						balls[2].velocity.y - Ball.baseSpeed * 4.0f);
			}
		}
	}

	// ============================================================
	// MAIN GAME LOOP
	// ============================================================

	/**
	 * Called each frame. Adds the frame time to the totals and
	 * runs update() in slices of at most MIN_CHUNK_SIZE milliseconds.
	 */
	public static void advance(int elapsedMs) {
		// Kept for update, which adds the whole frame time to surviteElapsedSec on every slice.
		frameDelta = elapsedMs;
		totalTicks += elapsedMs;

		// Timed play time is tracked only while challenge is not negative.
		if (challenge >= 0 && gameMode == GAME_MODE_TIMED) {
			PlayTimeTracker.addTimedTime(elapsedMs);
		} else if (gameMode == GAME_MODE_SURVIVAL) {
			PlayTimeTracker.addSurvivalTime(elapsedMs);
		}

		// For elapsedMs 75 the loop runs at ms 30 and 60, giving two 30 ms slices, and the
		// leftover 15 gives a third, so the slices add up to the frame time. At 60 the leftover is
		// 0 and no extra slice runs. Zero or negative values go straight to update unchanged.
		if (elapsedMs <= MIN_CHUNK_SIZE) {
			update(elapsedMs);
		} else {
			for (int ms = MIN_CHUNK_SIZE; ms <= elapsedMs; ms += MIN_CHUNK_SIZE) {
				update(MIN_CHUNK_SIZE);
			}

			int leftover = elapsedMs % MIN_CHUNK_SIZE;
			if (leftover > 0) {
				update(leftover);
			}
		}
	}

	/**
	 * Runs one simulation slice: timers, paddle keys, ball movement and block
	 * hits, ball loss and respawn, row progression in timed mode, effects, and
	 * finally the end-of-game checks and the delayed screen change.
	 */
	private static void update(int ms) {
		if (paused)
			return;
		if (grid == null)
			return;
		if (levelStarted) {
			if (grid.renderer == null && gameMode == GAME_MODE_TIMED) {
				grid.renderer = null;
			}

			// Survival: count the remaining time down.
			if (gameMode == GAME_MODE_SURVIVAL) {
				// Clamps at zero, and setting selectedIndex to 1 makes the survival end check
				// later in this same slice start the defeat sequence.
				timeLeft -= ms;
				if (timeLeft < 0)
					timeLeft = 0;
				if (timeLeft <= 0) {
					// Time ran out - game over
					grid.selectedIndex = 1;
				}
			}

			grid.notifyHit(ms);

			int effectiveMs = ms;
			// The step is width / 35 in integer division, so a width of 480 moves the target 13
			// units; right wins when both keys are held.
			if (ba.Game.isRightPressed()) {
				paddle.shiftTarget(((double) (ba.Game.width / 35)));
			} else if (ba.Game.isLeftPressed()) {
				paddle.shiftTarget(((double) (-ba.Game.width / 35)));
			}

			if (balls != null) {
				// Smallest fraction returned by predictPosition over all balls, capped at 1. The
				// balls still move by the full slice, but grid.notifyTouch gets the shortened
				// time: results 0.5 and 0.8 with a 30 ms slice give effectiveMs 15.
				double backOff = 1.0D;
				// Smallest movement fraction of all balls for this slice.
				for (int i = 0; i < 3; i++) {
					double result;
					if (balls[i] != null && (result = balls[i].predictPosition(ms)) < backOff) {
						backOff = result;
					}
				}

				effectiveMs = (int) (backOff * (double) ms);
				// Move each ball, and if it touched a block apply damage.
				for (int i = 0; i < 3; i++) {
					if (balls[i] != null) {
						balls[i].moveAndBounce(ms);

						Block t;
						// A negative hitIndex means no block was touched. Kind 12 blocks set off
						// their neighbours unless the ball is shielded, and a piercing ball passes
						// true to hit.
						if (balls[i].hitIndex >= 0 && (t = grid.findBlock(balls[i].hitIndex)) != null) {
							if (t.kind == 12 && !balls[i].shielded) {
								grid.triggerNeighbors(t.index);
							} else if (balls[i].piercing) {
								t.hit(i, true);
							} else {
								t.hit(i, false);
							}
						}

						balls[i].syncPosition();

						// A fallen ball is not counted as active, so a count of zero means it was
						// the last one. Then the loss is counted, the paddle walls and block
						// 1000000 (the value also passed to paddle.initialize) are removed, every
						// slot is cleared and a life is taken if any remain. Otherwise only this
						// slot is emptied. Later iterations skip the cleared slots.
						if (balls[i].hasFallen()) {
							if (countActiveBalls() == 0) {
								AchievementStore.numberOfLosses++;
								respawnPending = true;
								scene.removeWall(paddle.wall);
								scene.removeWall(paddle.shadow);

								grid.removeBlock(1000000);

								for (int bi = 0; bi < balls.length; bi++) {
									if (balls[bi] != null) {
										balls[bi] = null;
									}
								}

								if (AchievementStore.currentHp > 0) {
									AchievementStore.currentHp--;
									ActiveEpisodeQueue.clear();
								}
							} else {
								balls[i] = null;
							}
						}
					}
				}
			}

			// All balls were lost: rebuild the paddle and put a new ball on it.
			if (respawnPending && !ending) {
				if (paddle != null) {
					scene.removeWall(paddle.wall);
					scene.removeWall(paddle.shadow);
					grid.removeBlock(1000000);
					paddle = null;
				}
				paddle = new Paddle();
				paddle.initialize(240.0, 650.0, 140.0, 31.200000000000003, 100, 1000000, speed);
				balls[0] = new Ball();
				balls[0].isUninstantiated = false;
				balls[0].setPosition((float) paddle.bodyX, (float) paddle.bodyY);
				respawnPending = false;
			}

			grid.notifyTouch(effectiveMs);

			// Timed mode: spawn the next row of blocks.
			if (gameMode == GAME_MODE_TIMED) {
				// The delay between rows shrinks by scorePerBlock for each row spawned but never
				// drops below comboBonus. For example, with timeLimit 10000 and scorePerBlock 500,
				// five rows give 7500, while twenty rows give 0, which is raised to comboBonus.
				int progressionDelay = Level.timeLimit - grid.rowsSpawned * Level.scorePerBlock;
				if (progressionDelay < Level.comboBonus) {
					progressionDelay = Level.comboBonus;
				}
				if (totalTicks - levelTimerStart > progressionDelay) {
					boolean allInside = true;
					// Only advance while every ball is inside the field
					for (int i = 0; i < 3; i++) {
						if (balls[i] != null && !scene.isPathClear(balls[i].position.x, balls[i].position.y)) {
							allInside = false;
							break;
						}
					}
					if (allInside) {
						// The timer restarts whatever the result; a negative result ends the game
						// in defeat.
						int result = grid.triggerLevelProgression();
						levelTimerStart = totalTicks;
						if (result < 0) {
							resetBallState();
							PowerupSpawner.activePowerups.removeAllElements();
							triggerEnd(true);
						}
					}
				}
			}

			if (gameMode == GAME_MODE_SURVIVAL) {
				grid.checkSurvivalRefill();
			}

			PowerupSpawner.update(ms);
			ActiveEpisodeQueue.update(ms);
			HitEffectPool.advance(ms);
			AchievementStore.milliSeconds += ms;
			AchievementStore.timedLevelCompleted -= ms;
			surviteElapsedSec += frameDelta;
		}

		// Only three mode and challenge pairs are checked: normal with a negative challenge, timed
		// with a positive one, and survival. The simulation above still runs during the end
		// countdown.
		if (!ending) {
			if (challenge < 0 && gameMode == GAME_MODE_NORMAL) {
				AchievementStore.timerSeconds = (elapsedTicks += ms) / 1000;
				// A result above zero is a victory, zero means keep playing, and below zero falls
				// through to defeat; both non-negative results return here.
				int levelResult = grid.onLevelTick();
				if (levelResult >= 0) {
					if (levelResult > 0) {
						resetBallState();
						PowerupSpawner.activePowerups.removeAllElements();
						if (!ending) {
							ending = true;
							endDelay = 2000;
							// Effect id 8 is spawned only when the victory sequence starts.
							endResult = 1; // 1 = victory
							HitEffectPool.spawn(8, 240.0f, 400.0f, 1400);
						}
					}
					return;
				}
				resetBallState();
				PowerupSpawner.activePowerups.removeAllElements();
				triggerEnd(true);
			} else if (challenge > 0 && gameMode == GAME_MODE_TIMED) {
				AchievementStore.totalSeconds = (elapsedTicks += ms) / 1000;
			} else if (gameMode == GAME_MODE_SURVIVAL && grid.selectedIndex > 0) {
				resetBallState();
				PowerupSpawner.activePowerups.removeAllElements();
				triggerEnd(true);
			}
		} else if (endDelay > 0) {
			// Counts the 2000 ms set by triggerEnd or by the victory branch, then picks the next
			// screen from mode and result; a victory changes screen only in normal mode.
			elapsedTicks = 0;
			endDelay -= ms;
			if (endDelay <= 0) {
				endDelay = 0;
				if (endResult < 0) {
					// Defeat
					if (gameMode == GAME_MODE_NORMAL) {
						ScreenManager.setScreen(new LostScreen());
					} else if (gameMode == GAME_MODE_TIMED) {
						ScreenManager.setScreen(new ClassicSurvivalScreen());
					} else if (gameMode == GAME_MODE_SURVIVAL) {
						ScreenManager.setScreen(new ArcadeSurvivalScreen());
					}
				} else {
					if (gameMode == GAME_MODE_NORMAL) {
						ScreenManager.setScreen(new ResultScreen());
					}
				}
			}
		}
	}

/**
 * Removes the paddle walls and the remaining blocks, and stops every ball.
 */
private static void resetBallState() {
	// Expects paddle to be set. Balls stay in their slots so they are still drawn, but with speed
	// 0 and tracking off they no longer move.
	scene.removeWall(paddle.wall);
	scene.removeWall(paddle.shadow);
	grid.removeBlock(1000000);
	if (balls != null) {
		for (int bi = 0; bi < balls.length; bi++) {
			if (balls[bi] != null) {
				balls[bi].speed = 0;
				balls[bi].autoTrack = false;
			}
		}
	}
}

	/** Draws the field, blocks, balls, power-ups and effects. */
	public static void render() {
		// Nothing is drawn before startLevel; the layers are drawn in this order, background first
		// and effects last.
		if (!levelStarted)
			return;
		GameRenderer.drawBackground();
		grid.updateBlocks();
		GameRenderer.drawHud();
		// Render balls
		for (int i = 0; i < 3; i++) {
			if (balls[i] != null) {
				balls[i].updateLink();
			}
		}
		PowerupSpawner.drawAll();
		HitEffectPool.drawAll();
	}

	/** Starts the defeat sequence with the effect of the current mode. */
	private static void triggerEnd(boolean advance) {
		// Repeated calls are ignored once ending is set, so the first defeat keeps its effect and
		// delay; the effect id depends on the mode.
		if (!ending) {
			ending = true;
			endDelay = 2000;
			endResult = -1;
			if (gameMode == GAME_MODE_NORMAL) {
				HitEffectPool.spawn(9, 240.0f, 400.0f, 1400);
			} else if (gameMode == GAME_MODE_TIMED) {
				HitEffectPool.spawn(7, 240.0f, 400.0f, 1400);
			} else if (gameMode == GAME_MODE_SURVIVAL) {
				HitEffectPool.spawn(6, 240.0f, 400.0f, 1400);
			}
		}
	}

	// ============================================================
	// TOUCH CONTROLS
	// ============================================================

	private static int levelTimerStart = 0;
	/**
	 * Set by triggerEnd or by the victory branch and cleared only by startLevel; while true,
	 * respawn and end checks are skipped and the countdown runs.
	 */
	private static boolean ending = false;
	/**
	 * Milliseconds left before the screen change; it stays 0 when no end is in progress.
	 */
	private static int endDelay = 0;
	/**
	 * -1 after a defeat and 1 after a victory; it decides which screen follows the countdown.
	 */
	private static int endResult = 0;

	/**
	 * On a touch above the paddle, aims every ball that is still held
	 * toward the touch point.
	 */
	public static void moveBalls(float touchX, float touchY) {
		// Only balls with isUninstantiated false are aimed, and only when the touch is above
		// paddle.top. The heading is the touch point minus the ball position, so a ball at (240,
		// 650) and a touch at (300, 400) get heading (60, -250).
		for (int i = 0; i < balls.length; i++) {
			if (balls[i] != null && paddle != null && touchY < paddle.top) {
				if (touchX < balls[i].position.x) {
					if (!balls[i].isUninstantiated) {
						balls[i].setBaseHeading(-(balls[i].position.x - touchX), -(balls[i].position.y - touchY));
					}
				} else if (touchX >= balls[i].position.x && !balls[i].isUninstantiated) {
					balls[i].setBaseHeading(-(balls[i].position.x - touchX), -(balls[i].position.y - touchY));
				}
			}
		}
	}

	/**
	 * Fills the empty ball slots with copies of the first remaining ball,
	 * aimed to either side of its velocity.
	 */
	public static void respawnVisibleBalls() {
		// Count how many balls are currently in play
		int alive = countActiveBalls();
		// alive counts balls that have not fallen, while firstActive below is the first non-null
		// slot, fallen or not; with three balls in play no case matches and nothing changes.
		if (alive <= 0)
			return;
		// Find the first ball slot in use
		int firstActive = 0;
		for (int i = 0; i < 3; i++) {
			if (balls[i] != null) {
				firstActive = i;
				break;
			}
		}
		// With two balls, one empty slot is filled. It is copied from the source and gets a new
		// heading only if the source is flagged isUninstantiated, always on the plus baseSpeed
		// side.
		if (firstActive == 0 && alive == 2) {
			int slot = findEmptySlot();
			balls[slot] = new Ball();
			balls[slot].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
			balls[slot].copyFrom(balls[0]);
			if (!balls[0].facingUp && balls[0].isUninstantiated) {
				balls[slot].setBaseHeading(balls[0].velocity.x + Ball.baseSpeed,
						balls[0].velocity.y - Ball.baseSpeed * 4.0f);
			} else if (balls[0].isUninstantiated) {
				balls[slot].setBaseHeading(balls[0].velocity.x + Ball.baseSpeed,
						balls[0].velocity.y + Ball.baseSpeed * 4.0f);
			}
			return;
		}
		// With one ball, both other slots are filled and, when the source is flagged
		// isUninstantiated, aimed to either side of it, as in spawnSecondaryBalls.
		if (firstActive == 0 && alive == 1) {
			balls[1] = new Ball();
			balls[2] = new Ball();
			balls[1].copyFrom(balls[0]);
			balls[2].copyFrom(balls[0]);
			balls[1].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
			balls[2].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
			if (!balls[0].facingUp && balls[0].isUninstantiated) {
				balls[1].setBaseHeading(balls[0].velocity.x + Ball.baseSpeed,
						balls[0].velocity.y - Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[0].velocity.x - Ball.baseSpeed,
						balls[0].velocity.y - Ball.baseSpeed * 4.0f);
			} else if (balls[0].isUninstantiated) {
				balls[1].setBaseHeading(balls[0].velocity.x + Ball.baseSpeed,
						balls[0].velocity.y + Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[0].velocity.x - Ball.baseSpeed,
						balls[0].velocity.y + Ball.baseSpeed * 4.0f);
			}
			return;
		}
		if (firstActive == 1 && alive == 2) {
			int slot = findEmptySlot();
			balls[slot] = new Ball();
			balls[slot].copyFrom(balls[1]);
			balls[slot].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
			if (!balls[1].facingUp && balls[1].isUninstantiated) {
				balls[slot].setBaseHeading(balls[1].velocity.x + Ball.baseSpeed,
						balls[1].velocity.y - Ball.baseSpeed * 4.0f);
			} else if (balls[1].isUninstantiated) {
				balls[slot].setBaseHeading(balls[1].velocity.x + Ball.baseSpeed,
						balls[1].velocity.y + Ball.baseSpeed * 4.0f);
			}
			return;
		}
		if (firstActive == 1 && alive == 1) {
			balls[0] = new Ball();
			balls[2] = new Ball();
			balls[0].copyFrom(balls[1]);
			balls[2].copyFrom(balls[1]);
			balls[0].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
			balls[2].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
			if (!balls[1].facingUp && balls[1].isUninstantiated) {
				balls[0].setBaseHeading(balls[1].velocity.x + Ball.baseSpeed,
						balls[1].velocity.y - Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[1].velocity.x - Ball.baseSpeed,
						balls[1].velocity.y - Ball.baseSpeed * 4.0f);
			} else if (balls[1].isUninstantiated) {
				balls[0].setBaseHeading(balls[1].velocity.x + Ball.baseSpeed,
						balls[1].velocity.y + Ball.baseSpeed * 4.0f);
				balls[2].setBaseHeading(balls[1].velocity.x - Ball.baseSpeed,
						balls[1].velocity.y + Ball.baseSpeed * 4.0f);
			}
			return;
		}
		if (firstActive == 2 && alive == 2) {
			int slot = findEmptySlot();
			balls[slot] = new Ball();
			balls[slot].copyFrom(balls[2]);
			balls[slot].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
			if (!balls[2].facingUp && balls[2].isUninstantiated) {
				balls[slot].setBaseHeading(balls[2].velocity.x + Ball.baseSpeed,
						balls[2].velocity.y - Ball.baseSpeed * 4.0f);
			} else if (balls[2].isUninstantiated) {
				balls[slot].setBaseHeading(balls[2].velocity.x + Ball.baseSpeed,
						balls[2].velocity.y + Ball.baseSpeed * 4.0f);
			}
			return;
		}
		if (firstActive == 2 && alive == 1) {
			balls[0] = new Ball();
			balls[1] = new Ball();
			balls[0].copyFrom(balls[2]);
			balls[1].copyFrom(balls[2]);
			balls[0].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
			balls[1].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
			if (!balls[2].facingUp && balls[2].isUninstantiated) {
				balls[0].setBaseHeading(balls[2].velocity.x + Ball.baseSpeed,
						balls[2].velocity.y - Ball.baseSpeed * 4.0f);
				balls[1].setBaseHeading(balls[2].velocity.x - Ball.baseSpeed,
						balls[2].velocity.y - Ball.baseSpeed * 4.0f);
			} else if (balls[2].isUninstantiated) {
				balls[0].setBaseHeading(balls[2].velocity.x + Ball.baseSpeed,
						balls[2].velocity.y + Ball.baseSpeed * 4.0f);
				balls[1].setBaseHeading(balls[2].velocity.x - Ball.baseSpeed,
						balls[2].velocity.y + Ball.baseSpeed * 4.0f);
			}
			return;
		}
	}

	/**
	 * Counts non-null balls that have not fallen, from 0 to 3; update relies on a fallen ball not
	 * counting.
	 */
	private static int countActiveBalls() {
		int count = 0;
		for (int i = 0; i < 3; i++) {
			if (balls[i] != null && !balls[i].hasFallen()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the lowest empty slot, or -1 when all three are in use.
	 */
	private static int findEmptySlot() {
		for (int i = 0; i < 3; i++) {
			if (balls[i] == null) {
				return i;
			}
		}
		return -1;
	}

}
