/*
 * Runs one level of a ball-and-block game through shared static state. startLevel builds the
 * walls, a board for the chosen mode, a paddle and one resting ball. advanceTicks splits each
 * frame into steps of at most 30 ms for stepSimulation, and render draws the same state. Each step
 * moves blocks, the paddle and up to three balls, and applies hits. It also rebuilds the paddle
 * and ball after the last ball is lost, adds rows in mode 2 and counts down in mode 3. Ending a
 * level sets finished and a 2000 ms delay, after which a result screen is chosen by mode and
 * outcome.
 */
package app.game;

import engine.Screen;
import ui.ScreenManager;
import game.screens.LostResultScreen;
import game.screens.SurviveResultScreen;
import game.screens.SurviveStatsAltScreen;
import game.screens.SurviveStatsScreen;

/**
 * The class that represents the main scene of the game. It is responsible for
 * controlling the level, the physics and the balls.
 */
public final class LevelController {

    /**
     * The current world.
     */
    public static int worldIndex = 0;

    /**
     * The current stage.
     */
    public static int stageIndex = 0;

    /**
     * The current phase.
     */
    public static int phase = 0;

    /**
     * The current mode of play
     */
    public static int mode = 2;

    /**
     * The currently loaded level.
     */
    public static LevelBoard board = null;

    /**
     * Handles physics.
     */
    public static BarrierSet physics = null;

    /**
     * The currently active balls.
     */
    public static Projectile[] balls = null;

    /**
     * level time remaining in milliseconds.
     */
    public static int timeLeft = LevelBoard.timedModeMs;

    /**
     * Elapsed level time in milliseconds.
     */
    private static int elapsedMs = 0;

    /**
     * Scale passed to the paddle.
     */
    public static float scale = 1.0f;

    /**
     * Screen scaling factor.
     */
    public static float screenScale = 1.0f;

    /**
     * The paddle.
     */
    public static Paddle paddle = null;

    /**
     * The total number of milliseconds advanced.
     */
    public static int totalTicks = 0;

    /**
     * The tick count on the last new rank
     */
    private static int lastSpawnTick = 0;

    /**
     * If true, then the game/level is over. Once everything is finished, end
     * the game.
     */
    private static boolean finished = false;

    /**
     * Set true by startLevel; render and the play part of stepSimulation do nothing until then.
     */
    private static boolean active = false;

    /**
     * Raised when the last ball leaves play; later in the same step a new paddle and resting ball
     * are built and the flag is lowered, unless the level is finished.
     */
    private static boolean reloadPending = false;

    /**
     * Milliseconds left before the result screen opens; endLevel and the mode 1 reward branch set
     * it to 2000, and stepSimulation counts it down once finished is true.
     */
    private static int endDelay = 0;

    /**
     * Outcome read when the delay runs out: endLevel stores -1 and a claimed reward in mode 1
     * stores 1; only a negative value opens the loss or stats screens.
     */
    private static int endResult = 0;

    /**
     * When true every stepSimulation call returns at once; startLevel clears it, and no code in
     * this class sets it.
     */
    public static boolean gameOver = false;

    /**
     * Computes the screen scale and the drawing offsets.
     */
    public static void setupScreen() {
        // Clearing the board makes stepSimulation return early until startLevel loads a new one.
        board = null;
        // Any exception inside this block is swallowed, leaving screenScale and the offsets as far
        // as they got.
        try {
            // The layout targets a 480 by 800 reference area, and taking the smaller axis ratio
            // keeps all of that area on screen.
            float scaleX = Screen.width / 480.0F;
            float scaleY = Screen.height / 800.0F;
            if (scaleX < scaleY) {
                screenScale = scaleX;
            } else {
                screenScale = scaleY;
            }
            // a fixed scale replaces the fitted one
            screenScale = 0.27F;
            // Centres the scaled reference area; on a 480 pixel wide screen at scale 0.27 the area
            // is 129.6 wide, so offsetX is (480 - 129.6) / 2 = 175.2.
            GameRenderer.offsetX = (Screen.width - screenScale * 480.0F) / 2.0F;
            GameRenderer.offsetY = (Screen.height - screenScale * 800.0F) / 2.0F;
            Screen.applyLayout();
        } catch (Exception e) {
            // ignored
        }
    }
    
    /**
     * Starts a level's simulation.
     */
    public static void startLevel() {
        // Both flags must be cleared first, since stepSimulation returns at once on gameOver and
        // skips normal end checks once finished is set.
        finished = false;
        gameOver = false;

        // set up physics
        physics = new BarrierSet();
        runTicks = 0;

        // Mode 1 loads a map file named from the zero-based indices plus one, so worldIndex 0 and
        // stageIndex 2 read /map_1_3.txt. Mode 2 calls loadSurvival, and every other mode value
        // takes the timed branch.
        if (mode == 1) {
            LevelLoader level = new LevelLoader();
            level.load("/map_" + (worldIndex + 1) + "_" + (stageIndex + 1) + ".txt");
            board = new LevelBoard(level);
            // Modes 1 and 2 get a large budget that is never decremented, because only mode 3
            // counts timeLeft down.
            timeLeft = 1000000;
        } else if (mode == 2) {
            board = new LevelBoard();
            board.loadSurvival();
            timeLeft = 1000000;
        } else {
            board = new LevelBoard();
            board.loadTimed();
            // Only this branch starts a real countdown, from LevelBoard.timedModeMs.
            timeLeft = LevelBoard.timedModeMs;
        }
        elapsedMs = 0;

        // HUD values are reset so nothing carries over from an earlier level; pendingSpawns starts
        // at 5 and drops by one each time the last ball is lost while it is above zero.
        HudState.won = false;
        HudState.timeLeftMs = 0;
        HudState.survivalSeconds = 0;
        HudState.elapsedMs = 0;
        HudState.clearCount = 0;
        HudState.bonusPoints = 0;
        HudState.pendingSpawns = 5;
        HudState.timedSeconds = 0;

        // Effects, items and actors from the previous level are dropped before the new walls and
        // paddle are added.
        HitEffects.releaseAll();
        ItemSpawner.clear();
        ActorList.clear();

        // add a barrier on the left
        Barrier barrier = new Barrier();
        // Left wall: a block 100 wide whose right edge sits at x = 30 and that runs from y -10000
        // to 10000, far past the 800 high reference area, so a ball cannot get round its ends.
        barrier.addPoint(30.0f - 100.0f, -10000.0f);
        barrier.addPoint(30.0f, -10000.0f);
        barrier.addPoint(30.0f, 10000.0f);
        barrier.addPoint(30.0f - 100.0f, 10000.0f);
        // Each wall's outline is built with Projectile.margin and marked alwaysHit before it is
        // added to physics.
        barrier.buildOutline(Projectile.margin);
        barrier.alwaysHit = true;
        physics.addBarrier(barrier);

        // add a barrier on the right
        barrier = new Barrier();
        // Right wall mirrors the left from x = 450 to 550, so the gap between the walls is 420
        // wide and centred on x = 240.
        barrier.addPoint(450.0f, -10000.0f);
        barrier.addPoint(450.0f + 100.0f, -10000.0f);
        barrier.addPoint(450.0f + 100.0f, 10000.0f);
        barrier.addPoint(450.0f, 10000.0f);
        barrier.buildOutline(Projectile.margin);
        barrier.alwaysHit = true;
        physics.addBarrier(barrier);

        //add a barrier on the top
        barrier = new Barrier();
        // Top wall spans x -1000 to 1000 and ends at LevelBoard.topY, the upper limit of the play
        // area.
        barrier.addPoint(-1000, LevelBoard.topY - 100);
        barrier.addPoint(1000, LevelBoard.topY - 100);
        barrier.addPoint(1000, LevelBoard.topY);
        barrier.addPoint(-1000, LevelBoard.topY);
        barrier.buildOutline(Projectile.margin);
        barrier.alwaysHit = true;
        physics.addBarrier(barrier);

        // add paddle
        paddle = new Paddle();
        // The paddle is centred at x = 240, the middle of the 480 wide reference area; the 1000000
        // passed here is the same value later given to board.removeSprite when the paddle is taken
        // away.
        paddle.create(240.0, 650.0, 140.0, 31.200000000000003, 100, 1000000, scale);

        // build array for multiple balls
        balls = new Projectile[3];

        // Only slot 0 starts filled, resting at the paddle anchor with moving false until dragTo
        // launches it; slots 1 and 2 stay null, and all loops treat null as an empty slot.
        balls[0] = new Projectile();
        balls[0].moving = false;
        balls[0].setPosition((float) paddle.anchorX, (float) paddle.anchorY);
        
        // Set last, so render and the play logic only run once board, walls, paddle and ball all
        // exist.
        active = true;
    }

    /**
     * spawns balls from the initial one
     */
    public static void spawnBalls() {
        // The first filled slot in the order 0, 1, 2 is the source, and the other two slots are
        // overwritten with new moving balls at its position. Nothing happens if all three slots
        // are empty.
        if (balls[0] != null) {
            balls[1] = new Projectile();
            balls[1].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            balls[1].moving = true;

            balls[2] = new Projectile();
            balls[2].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            balls[2].moving = true;

            // Both new balls keep the source's vertical direction. With source velocity (vx, vy)
            // and margin m, they launch at (vx + m, vy - 4m) and (vx - m, vy - 4m) when the source
            // is not moving down, or with vy + 4m when it is.
            if (!balls[0].movingDown) {
                balls[1].launch(balls[0].velocity.x + Projectile.margin,
                        balls[0].velocity.y - Projectile.margin * 4.0f);
                balls[2].launch(balls[0].velocity.x - Projectile.margin,
                        balls[0].velocity.y - Projectile.margin * 4.0f);
            } else {
                balls[1].launch(balls[0].velocity.x + Projectile.margin,
                        balls[0].velocity.y + Projectile.margin * 4.0f);
                balls[2].launch(balls[0].velocity.x - Projectile.margin,
                        balls[0].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (balls[1] != null) {
            // Same split with slot 1 as source, reached only when slot 0 is empty.
            balls[0] = new Projectile();
            balls[0].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            balls[0].moving = true;

            balls[2] = new Projectile();
            balls[2].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            balls[2].moving = true;

            if (!balls[1].movingDown) {
                balls[0].launch(balls[1].velocity.x + Projectile.margin,
                        balls[1].velocity.y - Projectile.margin * 4.0f);
                balls[2].launch(balls[1].velocity.x - Projectile.margin,
                        balls[1].velocity.y - Projectile.margin * 4.0f);
            } else {
                balls[0].launch(balls[1].velocity.x + Projectile.margin,
                        balls[1].velocity.y + Projectile.margin * 4.0f);
                balls[2].launch(balls[1].velocity.x - Projectile.margin,
                        balls[1].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (balls[2] != null) {
            // Slot 2 is the source only when slots 0 and 1 are both empty.
            balls[0] = new Projectile();
            balls[0].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            balls[0].moving = true;

            balls[1] = new Projectile();
            balls[1].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            balls[1].moving = true;

            if (!balls[2].movingDown) {
                balls[0].launch(balls[2].velocity.x + Projectile.margin,
                        balls[2].velocity.y - Projectile.margin * 4.0f);
                balls[1].launch(balls[2].velocity.x - Projectile.margin,
                        balls[2].velocity.y - Projectile.margin * 4.0f);
            } else {
                balls[0].launch(balls[2].velocity.x + Projectile.margin,
                        balls[2].velocity.y + Projectile.margin * 4.0f);
                balls[1].launch(balls[2].velocity.x - Projectile.margin,
                        balls[2].velocity.y + Projectile.margin * 4.0f);
            }
        }
    }

    /**
     * Runs a fixed-size number of physics steps between the last frame and this
     * one.
     *
     * @param deltaT the number of milliseconds between the last frame and this
     * one.
     */
    public static void advanceTicks(int deltaT) {
        // lastTick keeps the whole frame's delta, not the step size; stepSimulation adds it to
        // runTicks.
        lastTick = deltaT;
        // totalTicks grows by the whole frame before any step runs and is compared with
        // lastSpawnTick to time survival rows.
        totalTicks += deltaT;

        //add play time for Achievements
        if (phase >= 0 && mode == 2) {
            // Survival time is credited only while phase is zero or more; timed mode is credited
            // in any phase.
            Achievements.addSurvivalMillis(deltaT);
        } else if (mode == 3) {
            Achievements.addTimedMillis(deltaT);
        }

        // simulate physics in steps of no more than 30ms
        if (deltaT <= 30) {
            // A frame of 30 ms or less runs as a single step.
            stepSimulation(deltaT);
            return;
        }

        // otherwise, if the step is longer than 30ms,
        // then break it into 30ms steps.
        for (int remaining = 30; remaining <= deltaT; remaining += 30) {
            // The loop runs deltaT / 30 whole steps: for deltaT = 75 it runs at remaining 30 and
            // 60, and the 15 ms left over is stepped below.
            stepSimulation(30);
        }

        // simulate any remaining time
        int remainder = deltaT % 30;
        // Skipped when deltaT is a multiple of 30, so 90 ms gives exactly three steps.
        if (remainder > 0) {
            stepSimulation(remainder);
        }
    }

    private static int lastTick = 0;

    /**
     * Runs a physics simulation step.
     *
     * @param deltaT The amount of time to simulate, in milliseconds.
     */
    private static void stepSimulation(int deltaT) {
        // A set gameOver freezes everything, including the end-of-level countdown.
        if (gameOver) {
            return;
        }

        // No board means setupScreen ran with no startLevel since, so there is nothing to
        // simulate.
        if (board == null) {
            return;
        }

        if (active) {
            if (board.owner == null) {
                if (mode == 2) {
                    board.owner = null;
                }
            }

            if (mode == 3) {
                // The countdown is clamped at 0. Reaching 0 sets board.currentLevel to 1, which
                // the mode 3 check after play reads to end the level in this same step.
                timeLeft -= deltaT;
                if (timeLeft < 0) {
                    timeLeft = 0;
                }
                if (timeLeft <= 0) {
                    // time is up: flag the level as ended
                    board.currentLevel = 1;
                }
            }

            // Board velocities advance by the full step before the balls' travel is worked out.
            board.applyVelocities(deltaT);

            int pixelsToTravel = deltaT;
            // move the paddle while a direction is held
            if (Screen.isLeftHeld()) {
                // Each held direction moves the paddle target by Screen.width / 35 in integer
                // division, 13 for a 480 wide screen; left passes the positive value and right the
                // negative one.
                paddle.shiftTarget((double) (Screen.width / 35));
            } else if (Screen.isRightHeld()) {
                paddle.shiftTarget((double) (-Screen.width / 35));
            }

            if (balls != null) {
                // find the minimum distance moved
                double minT = 1;
                // minT starts at 1 and takes the smallest predict result of any live ball, so
                // pixelsToTravel never exceeds deltaT; with deltaT 30 and a smallest result of 0.5
                // it is 15.
                for (int i = 0; i < 3; i++) {
                    // This local timeLeft hides the static field of the same name, so the mode 3
                    // countdown is not touched here.
                    double timeLeft;
                    if (balls[i] != null) {
                        timeLeft = balls[i].predict(deltaT);
                        if (timeLeft < minT) {
                            minT = timeLeft;
                        }
                    }
                }

                pixelsToTravel = (int) (minT * deltaT);

                // advance projectiles
                Block block;
                for (int i = 0; i < 3; i++) {
                    if (balls[i] != null) {
                        // Each ball moves by the full deltaT; the scaled pixelsToTravel is used
                        // only for moving the blocks.
                        balls[i].advance(deltaT);

                        // A hitType of zero or more is a sprite id to look up on the board; an id
                        // with no sprite is ignored.
                        if (balls[i].hitType >= 0) {
                            block = board.findSprite(balls[i].hitType);
                            if (null != block) {
                                // A type 12 block hit by a ball that is not invincible goes to
                                // hitNeighbors with its id instead of onBlockHit. Any other hit
                                // calls onBlockHit with the ball's slot and whether the ball
                                // pierces.
                                if ((block.type == 12) && (!balls[i].invincible)) {
                                    board.hitNeighbors(block.id);
                                } else if (balls[i].pierce) {
                                    block.onBlockHit(i, true);
                                } else {
                                    block.onBlockHit(i, false);
                                }

                            }
                        }

                        balls[i].updateState();

                        // check if ball is out of bounds
                        if (balls[i].isOut()) {
                            // The ball that just went out is itself excluded by countActiveBalls,
                            // so zero means it was the last one in play.
                            if (countActiveBalls() == 0) {
                                HudState.clearCount++;
                                reloadPending = true;
                                // delete paddle
                                physics.removeBarrier(paddle.body);
                                physics.removeBarrier(paddle.glow);
                                board.removeSprite(1000000);
                                // All slots are emptied, so the later iterations of this loop find
                                // nulls and skip.
                                for (int b = 0; b < balls.length; b++) {
                                    if (balls[b] != null) {
                                        balls[b] = null;
                                    }
                                }
                                // pendingSpawns only drops while it is positive; at zero the
                                // actors are left in place.
                                if (HudState.pendingSpawns > 0) {
                                    HudState.pendingSpawns--;
                                    ActorList.clear();
                                }
                            } else {
                                // With other balls still in play, only this slot is emptied.
                                balls[i] = null;
                            }
                        }
                    }
                }
            }

            // The new paddle and resting ball are built in the same step the last ball was lost,
            // unless the level has already finished.
            if (reloadPending && !finished) {
                if (paddle != null) {
                    // The old paddle's bodies and sprite are removed before a new one is created;
                    // this is skipped if paddle is already null.
                    physics.removeBarrier(paddle.body);
                    physics.removeBarrier(paddle.glow);
                    board.removeSprite(1000000);
                    paddle = null;
                }

                paddle = new Paddle();
                paddle.create(240.0, 650.0, 140.0, 31.200000000000003, 100, 1000000, scale);

                // The new ball goes into slot 0 at the anchor with moving false, the same start as
                // in startLevel, and waits for dragTo.
                balls[0] = new Projectile();
                balls[0].moving = false;
                balls[0].setPosition((float) paddle.anchorX, (float) paddle.anchorY);
                reloadPending = false;
            }

            //we know how far the recoiling blocks should travel.
            board.moveBlocks(pixelsToTravel);

            // add a new rank once the spawn interval has passed
            if (mode == 2) {
                // Rows come faster as board.tick grows: the interval shrinks by LevelBoard.penalty
                // per tick but never falls below LevelBoard.minRowInterval.
                int spawnInterval = LevelBoard.maxTime - (board.tick * LevelBoard.penalty);
                if (spawnInterval < LevelBoard.minRowInterval) {
                    spawnInterval = LevelBoard.minRowInterval;
                }

                // Because totalTicks is advanced for the whole frame before its steps run, a row
                // sets lastSpawnTick equal to totalTicks and no second row can come in the same
                // frame.
                if (totalTicks - lastSpawnTick > spawnInterval) {
                    //check if a ball is colliding with a non-passable
                    boolean blockingBall = false;
                    for (int b = 0; b < 3; b++) {
                        // If any ball stands where physics.isClear is false, the scroll is put
                        // off; lastSpawnTick stays as it was, so the check repeats on the next
                        // step.
                        if ((balls[b] != null) && !physics.isClear(balls[b].position.x, balls[b].position.y)) {
                            blockingBall = true;
                            break;
                        }
                    }

                    if (!blockingBall) {
                        int newBlocks = board.scrollRows();
                        lastSpawnTick = totalTicks;
                        // a negative result ends the game
                        if (newBlocks < 0) {
                            // Before ending, the paddle is removed, the balls are frozen and all
                            // items are cleared; the same sequence precedes each end below.
                            resetBalls();
                            ItemSpawner.items.removeAllElements();
                            endLevel(true);
                        }
                    }
                }
            }

            if (mode == 3) {
                board.checkClear();
            }

            // Items, actors and effects advance by the step size, and the HUD elapsed and
            // remaining times move by the same amount.
            ItemSpawner.update(deltaT);
            ActorList.tick(deltaT);
            HitEffects.advance(deltaT);
            HudState.elapsedMs += deltaT;
            HudState.timeLeftMs -= deltaT;
            runTicks += lastTick;
        }

        // This part runs whether or not active is set. While not finished, each mode checks its
        // own end condition; once finished, the end delay counts down.
        if (!finished) {
            // Mode 1 tracks time and rewards only while phase is negative. A tryClaimReward result
            // below zero ends the level as a loss, one above zero starts the win delay with
            // endResult 1, and zero lets play go on.
            if (phase < 0 && mode == 1) {
                elapsedMs += deltaT;
                // Integer division gives whole seconds, so 2500 ms shows 2.
                HudState.timedSeconds = elapsedMs / 1000;
                int rewarded = board.tryClaimReward();
                if (rewarded < 0) {
                    resetBalls();
                    ItemSpawner.items.removeAllElements();
                    endLevel(true);
                } else if (rewarded > 0) {
                    resetBalls();
                    ItemSpawner.items.removeAllElements();
                    if (!finished) {
                        finished = true;
                        endDelay = 2000;
                        endResult = 1;
                        HitEffects.spawn(8, 240.0f, 400.0f, 1400L);
                    }
                }
            } else if (phase > 0 && mode == 2) {
                // The survival clock needs phase above zero, while the achievement time credited
                // in advanceTicks also counts phase zero.
                elapsedMs += deltaT;
                HudState.survivalSeconds = elapsedMs / 1000;
            } else if (mode == 3) {
                // A currentLevel above zero, which the countdown above sets when time runs out,
                // ends the level through endLevel like a loss.
                if (board.currentLevel > 0) {
                    resetBalls();
                    ItemSpawner.items.removeAllElements();
                    endLevel(true);
                }
            }
        } else {
            // elapsedMs is held at 0 during the delay; with 30 ms steps a 2000 ms delay lasts 67
            // steps, the last one driving it to -10 before it is clamped to 0.
            if (endDelay > 0) {
                elapsedMs = 0;
                endDelay -= deltaT;
                if (endDelay <= 0) {
                    endDelay = 0;
                    // Because endDelay stays at 0 afterwards, this block runs once and the screen
                    // is set only once. A negative result opens the mode's loss or stats screen,
                    // while a positive one changes screen only in mode 1.
                    if (endResult < 0) {
                        if (mode == 1) {
                            ScreenManager.setScreen(new LostResultScreen());
                        } else if (mode == 2) {
                            ScreenManager.setScreen(new SurviveStatsScreen());
                        } else if (mode == 3) {
                            ScreenManager.setScreen(new SurviveStatsAltScreen());
                        }
                    } else if (mode == 1) {
                        ScreenManager.setScreen(new SurviveResultScreen());
                    }
                }
            }
        }
    }

    private static void resetBalls() {
        // delete paddle
        physics.removeBarrier(paddle.body);
        physics.removeBarrier(paddle.glow);
        board.removeSprite(1000000);
        if (balls != null) {
            for (int b = 0; b < balls.length; b++) {
                if (balls[b] != null) {
                    balls[b].speed = 0.0;
                    balls[b].active = false;
                }
            }
        }
    }

    private static int runTicks = 0;

    /**
     * Renders the level and any projectiles.
     */
    public static void render() {
        if (active) {
            // Draw order sets the layering: background, blocks, HUD, balls, items, then effects on
            // top.
            GameRenderer.drawMenuBackground();

            board.drawBlocks();

            GameRenderer.drawHud();

            // draw projectiles
            for (int i = 0; i < 3; i++) {
                // Null slots are skipped; the array itself exists because startLevel creates it
                // before setting active.
                if (balls[i] != null) {
                    balls[i].render();
                }
            }
            ItemSpawner.drawItems();
            HitEffects.drawAll();
        }
    }

    private static void endLevel(boolean dead) {
        // Only the first end in a level takes effect; later calls, and calls after a mode 1 win,
        // change nothing.
        if (!finished) {
            finished = true;
            // Every end through here is a loss with endResult -1 after a 2000 ms delay; the effect
            // spawned at (240, 400), the centre of the reference area, depends on the mode.
            endDelay = 2000;
            endResult = -1;
            if (mode == 1) {
                HitEffects.spawn(9, 240.0f, 400.0f, 1400L);
            } else if (mode == 2) {
                HitEffects.spawn(7, 240.0f, 400.0f, 1400L);
            } else if (mode == 3) {
                HitEffects.spawn(6, 240.0f, 400.0f, 1400L);
            }
        }
    }

    public static void dragTo(float mouseX, float mouseY) {
        // Launches each resting ball toward the pointer when the pointer is above paddle.topY,
        // with velocity (mouseX - x, mouseY - y). A ball at (240, 650) and a pointer at (300, 400)
        // launches with (60, -250), and balls already moving are left alone.
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] != null && paddle != null && mouseY < paddle.topY) {
                if (mouseX < balls[i].position.x) {
                    if (!balls[i].moving) {
                        balls[i].launch(-(balls[i].position.x - mouseX), -(balls[i].position.y - mouseY));
                    }
                } else {
                    if (mouseX >= balls[i].position.x) {
                        if (!balls[i].moving) {
                            balls[i].launch(-(balls[i].position.x - mouseX), -(balls[i].position.y - mouseY));
                        }
                    }
                }
            }

        }
    }

    private static int countActiveBalls() {
        // Counts filled slots whose ball is not out, giving 0 to 3.
        int count = 0;
        for (int i = 0; i < 3; i++) {
            if (balls[i] != null && !balls[i].isOut()) {
                count++;
            }
        }
        return count;
    }

    public static void respawnBalls() {
        // With no ball in play, nothing is added.
        int activeCount = countActiveBalls();
        if (activeCount <= 0) {
            return;
        }
        int existingSlot = 0;
        // existingSlot is the first filled slot and is the source for every copy below.
        for (int i = 0; i < 3; i++) {
            if (balls[i] != null) {
                existingSlot = i;
                break;
            }
        }

        // With two balls in play one more is added in the lowest empty slot; with one, the other
        // two slots are filled. With three, no branch matches and nothing changes.
        if (existingSlot == 0 && activeCount == 2) {
            int fresh = findFreeSlot();
            balls[fresh] = new Projectile();
            balls[fresh].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            // The copy takes the source's state and is launched only when the source is moving, at
            // (vx + m, vy - 4m), or vy + 4m if the source moves down; a resting source gives a
            // resting copy.
            balls[fresh].copyFrom(balls[0]);
            if (!balls[0].movingDown && balls[0].moving) {
                balls[fresh].launch(balls[0].velocity.x + Projectile.margin,
                        balls[0].velocity.y - Projectile.margin * 4.0f);
            } else if (balls[0].moving) {
                balls[fresh].launch(balls[0].velocity.x + Projectile.margin,
                        balls[0].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (existingSlot == 0 && activeCount == 1) {
            // Both other slots are overwritten, and the copies spread to either side by margin as
            // in spawnBalls.
            balls[1] = new Projectile();
            balls[2] = new Projectile();
            balls[1].copyFrom(balls[0]);
            balls[2].copyFrom(balls[0]);
            balls[1].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            balls[2].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            if (!balls[0].movingDown && balls[0].moving) {
                balls[1].launch(balls[0].velocity.x + Projectile.margin,
                        balls[0].velocity.y - Projectile.margin * 4.0f);
                balls[2].launch(balls[0].velocity.x - Projectile.margin,
                        balls[0].velocity.y - Projectile.margin * 4.0f);
            } else if (balls[0].moving) {
                balls[1].launch(balls[0].velocity.x + Projectile.margin,
                        balls[0].velocity.y + Projectile.margin * 4.0f);
                balls[2].launch(balls[0].velocity.x - Projectile.margin,
                        balls[0].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (existingSlot == 1 && activeCount == 2) {
            // Same as the slot 0 case with slot 1 as source; here the position is set after
            // copyFrom.
            int fresh = findFreeSlot();
            balls[fresh] = new Projectile();
            balls[fresh].copyFrom(balls[1]);
            balls[fresh].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            if (!balls[1].movingDown && balls[1].moving) {
                balls[fresh].launch(balls[1].velocity.x + Projectile.margin,
                        balls[1].velocity.y - Projectile.margin * 4.0f);
            } else if (balls[1].moving) {
                balls[fresh].launch(balls[1].velocity.x + Projectile.margin,
                        balls[1].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (existingSlot == 1 && activeCount == 1) {
            // Slot 1 is the only ball in play, so slots 0 and 2 receive the two spread copies.
            balls[0] = new Projectile();
            balls[2] = new Projectile();
            balls[0].copyFrom(balls[1]);
            balls[2].copyFrom(balls[1]);
            balls[0].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            balls[2].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            if (!balls[1].movingDown && balls[1].moving) {
                balls[0].launch(balls[1].velocity.x + Projectile.margin,
                        balls[1].velocity.y - Projectile.margin * 4.0f);
                balls[2].launch(balls[1].velocity.x - Projectile.margin,
                        balls[1].velocity.y - Projectile.margin * 4.0f);
            } else if (balls[1].moving) {
                balls[0].launch(balls[1].velocity.x + Projectile.margin,
                        balls[1].velocity.y + Projectile.margin * 4.0f);
                balls[2].launch(balls[1].velocity.x - Projectile.margin,
                        balls[1].velocity.y + Projectile.margin * 4.0f);
            }
        }else if (existingSlot == 2 && activeCount == 2) {
            // Slot 2 is the source and the single copy goes to the lowest empty slot.
            int fresh = findFreeSlot();
            balls[fresh] = new Projectile();
            balls[fresh].copyFrom(balls[2]);
            balls[fresh].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            if (!balls[2].movingDown && balls[2].moving) {
                balls[fresh].launch(balls[2].velocity.x + Projectile.margin,
                        balls[2].velocity.y - Projectile.margin * 4.0f);
            } else if (balls[2].moving) {
                balls[fresh].launch(balls[2].velocity.x + Projectile.margin,
                        balls[2].velocity.y + Projectile.margin * 4.0f);
            }
        }else if (existingSlot == 2 && activeCount == 1) {
            // Slot 2 is the only ball in play, so slots 0 and 1 receive the two spread copies.
            balls[0] = new Projectile();
            balls[1] = new Projectile();
            balls[0].copyFrom(balls[2]);
            balls[1].copyFrom(balls[2]);
            balls[0].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            balls[1].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            if (!balls[2].movingDown && balls[2].moving) {
                balls[0].launch(balls[2].velocity.x + Projectile.margin,
                        balls[2].velocity.y - Projectile.margin * 4.0f);
                balls[1].launch(balls[2].velocity.x - Projectile.margin,
                        balls[2].velocity.y - Projectile.margin * 4.0f);
            } else if (balls[2].moving) {
                balls[0].launch(balls[2].velocity.x + Projectile.margin,
                        balls[2].velocity.y + Projectile.margin * 4.0f);
                balls[1].launch(balls[2].velocity.x - Projectile.margin,
                        balls[2].velocity.y + Projectile.margin * 4.0f);
            }
        }
    }

    private static int findFreeSlot() {
        // Returns the lowest null slot, or -1 when all three are filled.
        for (int i = 0; i < 3; i++) {
            if (balls[i] == null) {
                return i;
            }
        }
        return -1;
    }

}
