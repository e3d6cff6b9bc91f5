package app.game;

import engine.Screen;
import ui.ScreenManager;
import game.screens.LostResultScreen;
import game.screens.SurviveResultScreen;
import game.screens.SurviveStatsAltScreen;
import game.screens.SurviveStatsScreen;

/**
 * The class that represents the main scene of the game. It is responsible for
 * controlling the level, the physics and the birds.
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
     * The currently active birds.
     */
    public static Projectile[] birds = null;

    /**
     * level time remaining in milliseconds.
     */
    public static int timeLeft = LevelBoard.bonusB;

    /**
     * Elapsed level time in milliseconds.
     */
    private static int elapsedMs = 0;

    /**
     * Scale passed to the catapult.
     */
    public static float scale = 1.0f;

    /**
     * Screen scaling factor.
     */
    public static float screenScale = 1.0f;

    /**
     * The catapult.
     */
    public static Paddle catapult = null;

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

    private static boolean active = false;

    private static boolean reloadPending = false;

    private static int endDelay = 0;

    private static int endResult = 0;

    public static boolean gameOver = false;

    /**
     * Computes the screen scale and the drawing offsets.
     */
    public static void setupScreen() {
        board = null;
        try {
            float scaleX = Screen.width / 480.0F;
            float scaleY = Screen.height / 800.0F;
            if (scaleX < scaleY) {
                screenScale = scaleX;
            } else {
                screenScale = scaleY;
            }
            // a fixed scale replaces the fitted one
            screenScale = 0.27F;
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
        finished = false;
        gameOver = false;

        // set up physics
        physics = new BarrierSet();
        runTicks = 0;

        if (mode == 1) {
            LevelLoader level = new LevelLoader();
            level.load("/map_" + (worldIndex + 1) + "_" + (stageIndex + 1) + ".txt");
            board = new LevelBoard(level);
            timeLeft = 1000000;
        } else if (mode == 2) {
            board = new LevelBoard();
            board.loadSurvival();
            timeLeft = 1000000;
        } else {
            board = new LevelBoard();
            board.loadTimed();
            timeLeft = LevelBoard.bonusB;
        }
        elapsedMs = 0;

        HudState.won = false;
        HudState.timeLeftMs = 0;
        HudState.survivalSeconds = 0;
        HudState.elapsedMs = 0;
        HudState.clearCount = 0;
        HudState.bonusPoints = 0;
        HudState.pendingSpawns = 5;
        HudState.timedSeconds = 0;

        HitEffects.releaseAll();
        ItemSpawner.clear();
        ActorList.clear();

        // add a barrier on the left
        Barrier barrier = new Barrier();
        barrier.addPoint(30.0f - 100.0f, -10000.0f);
        barrier.addPoint(30.0f, -10000.0f);
        barrier.addPoint(30.0f, 10000.0f);
        barrier.addPoint(30.0f - 100.0f, 10000.0f);
        barrier.buildOutline(Projectile.margin);
        barrier.alwaysHit = true;
        physics.addBarrier(barrier);

        // add a barrier on the right
        barrier = new Barrier();
        barrier.addPoint(450.0f, -10000.0f);
        barrier.addPoint(450.0f + 100.0f, -10000.0f);
        barrier.addPoint(450.0f + 100.0f, 10000.0f);
        barrier.addPoint(450.0f, 10000.0f);
        barrier.buildOutline(Projectile.margin);
        barrier.alwaysHit = true;
        physics.addBarrier(barrier);

        //add a barrier on the top
        barrier = new Barrier();
        barrier.addPoint(-1000, LevelBoard.topY - 100);
        barrier.addPoint(1000, LevelBoard.topY - 100);
        barrier.addPoint(1000, LevelBoard.topY);
        barrier.addPoint(-1000, LevelBoard.topY);
        barrier.buildOutline(Projectile.margin);
        barrier.alwaysHit = true;
        physics.addBarrier(barrier);

        // add catapult
        catapult = new Paddle();
        catapult.create(240.0, 650.0, 140.0, 31.200000000000003, 100, 1000000, scale);

        // build array for multiple birds
        birds = new Projectile[3];

        birds[0] = new Projectile();
        birds[0].moving = false;
        birds[0].setPosition((float) catapult.anchorX, (float) catapult.anchorY);
        
        active = true;
    }

    /**
     * spawns birds from the initial one
     */
    public static void spawnBirds() {
        if (birds[0] != null) {
            birds[1] = new Projectile();
            birds[1].setPosition((float) birds[0].position.x, (float) birds[0].position.y);
            birds[1].moving = true;

            birds[2] = new Projectile();
            birds[2].setPosition((float) birds[0].position.x, (float) birds[0].position.y);
            birds[2].moving = true;

            if (!birds[0].onGround) {
                birds[1].launch(birds[0].velocity.x + Projectile.margin,
                        birds[0].velocity.y - Projectile.margin * 4.0f);
                birds[2].launch(birds[0].velocity.x - Projectile.margin,
                        birds[0].velocity.y - Projectile.margin * 4.0f);
            } else {
                birds[1].launch(birds[0].velocity.x + Projectile.margin,
                        birds[0].velocity.y + Projectile.margin * 4.0f);
                birds[2].launch(birds[0].velocity.x - Projectile.margin,
                        birds[0].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (birds[1] != null) {
            birds[0] = new Projectile();
            birds[0].setPosition((float) birds[1].position.x, (float) birds[1].position.y);
            birds[0].moving = true;

            birds[2] = new Projectile();
            birds[2].setPosition((float) birds[1].position.x, (float) birds[1].position.y);
            birds[2].moving = true;

            if (!birds[1].onGround) {
                birds[0].launch(birds[1].velocity.x + Projectile.margin,
                        birds[1].velocity.y - Projectile.margin * 4.0f);
                birds[2].launch(birds[1].velocity.x - Projectile.margin,
                        birds[1].velocity.y - Projectile.margin * 4.0f);
            } else {
                birds[0].launch(birds[1].velocity.x + Projectile.margin,
                        birds[1].velocity.y + Projectile.margin * 4.0f);
                birds[2].launch(birds[1].velocity.x - Projectile.margin,
                        birds[1].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (birds[2] != null) {
            birds[0] = new Projectile();
            birds[0].setPosition((float) birds[2].position.x, (float) birds[2].position.y);
            birds[0].moving = true;

            birds[1] = new Projectile();
            birds[1].setPosition((float) birds[2].position.x, (float) birds[2].position.y);
            birds[1].moving = true;

            if (!birds[2].onGround) {
                birds[0].launch(birds[2].velocity.x + Projectile.margin,
                        birds[2].velocity.y - Projectile.margin * 4.0f);
                birds[1].launch(birds[2].velocity.x - Projectile.margin,
                        birds[2].velocity.y - Projectile.margin * 4.0f);
            } else {
                birds[0].launch(birds[2].velocity.x + Projectile.margin,
                        birds[2].velocity.y + Projectile.margin * 4.0f);
                birds[1].launch(birds[2].velocity.x - Projectile.margin,
                        birds[2].velocity.y + Projectile.margin * 4.0f);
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
        lastTick = deltaT;
        totalTicks += deltaT;

        //add play time for Achievements
        if (phase >= 0 && mode == 2) {
            Achievements.addIdleMillis(deltaT);
        } else if (mode == 3) {
            Achievements.addPlayMillis(deltaT);
        }

        // simulate physics in steps of no more than 30ms
        if (deltaT <= 30) {
            stepSimulation(deltaT);
            return;
        }

        // otherwise, if the step is longer than 30ms,
        // then break it into 30ms steps.
        for (int remaining = 30; remaining <= deltaT; remaining += 30) {
            stepSimulation(30);
        }

        // simulate any remaining time
        int remainder = deltaT % 30;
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
        if (gameOver) {
            return;
        }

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
                timeLeft -= deltaT;
                if (timeLeft < 0) {
                    timeLeft = 0;
                }
                if (timeLeft <= 0) {
                    // time is up: flag the level as ended
                    board.currentLevel = 1;
                }
            }

            board.pressAll(deltaT);

            int pixelsToTravel = deltaT;
            // move the catapult while a direction is held
            if (Screen.isLeftHeld()) {
                catapult.shiftTarget((double) (Screen.width / 35));
            } else if (Screen.isRightHeld()) {
                catapult.shiftTarget((double) (-Screen.width / 35));
            }

            if (birds != null) {
                // find the minimum distance moved
                double minT = 1;
                for (int i = 0; i < 3; i++) {
                    double timeLeft;
                    if (birds[i] != null) {
                        timeLeft = birds[i].predict(deltaT);
                        if (timeLeft < minT) {
                            minT = timeLeft;
                        }
                    }
                }

                pixelsToTravel = (int) (minT * deltaT);

                // advance projectiles
                Block block;
                for (int i = 0; i < 3; i++) {
                    if (birds[i] != null) {
                        birds[i].advance(deltaT);

                        if (birds[i].hitType >= 0) {
                            block = board.findSprite(birds[i].hitType);
                            if (null != block) {
                                if ((block.type == 12) && (!birds[i].invincible)) {
                                    board.fillNeighbors(block.id);
                                } else if (birds[i].pierce) {
                                    block.onBlockHit(i, true);
                                } else {
                                    block.onBlockHit(i, false);
                                }

                            }
                        }

                        birds[i].updateState();

                        // check if bird is out of bounds
                        if (birds[i].isOut()) {
                            if (countActiveBirds() == 0) {
                                HudState.clearCount++;
                                reloadPending = true;
                                // delete catapult
                                physics.removeBarrier(catapult.body);
                                physics.removeBarrier(catapult.glow);
                                board.removeSprite(1000000);
                                for (int b = 0; b < birds.length; b++) {
                                    if (birds[b] != null) {
                                        birds[b] = null;
                                    }
                                }
                                if (HudState.pendingSpawns > 0) {
                                    HudState.pendingSpawns--;
                                    ActorList.clear();
                                }
                            } else {
                                birds[i] = null;
                            }
                        }
                    }
                }
            }

            if (reloadPending && !finished) {
                if (catapult != null) {
                    physics.removeBarrier(catapult.body);
                    physics.removeBarrier(catapult.glow);
                    board.removeSprite(1000000);
                    catapult = null;
                }

                catapult = new Paddle();
                catapult.create(240.0, 650.0, 140.0, 31.200000000000003, 100, 1000000, scale);

                birds[0] = new Projectile();
                birds[0].moving = false;
                birds[0].setPosition((float) catapult.anchorX, (float) catapult.anchorY);
                reloadPending = false;
            }

            //we know how far the recoiling blocks should travel.
            board.releaseAll(pixelsToTravel);

            // add a new rank once the spawn interval has passed
            if (mode == 2) {
                int spawnInterval = LevelBoard.maxTime - (board.tick * LevelBoard.penalty);
                if (spawnInterval < LevelBoard.bonusA) {
                    spawnInterval = LevelBoard.bonusA;
                }

                if (totalTicks - lastSpawnTick > spawnInterval) {
                    //check if a bird is colliding with a non-passable
                    boolean blockingBird = false;
                    for (int b = 0; b < 3; b++) {
                        if ((birds[b] != null) && !physics.isClear(birds[b].position.x, birds[b].position.y)) {
                            blockingBird = true;
                            break;
                        }
                    }

                    if (!blockingBird) {
                        int newBlocks = board.scrollRows();
                        lastSpawnTick = totalTicks;
                        // a negative result ends the game
                        if (newBlocks < 0) {
                            resetBirds();
                            ItemSpawner.items.removeAllElements();
                            endLevel(true);
                        }
                    }
                }
            }

            if (mode == 3) {
                board.checkClear();
            }

            ItemSpawner.update(deltaT);
            ActorList.tick(deltaT);
            HitEffects.advance(deltaT);
            HudState.elapsedMs += deltaT;
            HudState.timeLeftMs -= deltaT;
            runTicks += lastTick;
        }

        if (!finished) {
            if (phase < 0 && mode == 1) {
                elapsedMs += deltaT;
                HudState.timedSeconds = elapsedMs / 1000;
                int rewarded = board.tryClaimReward();
                if (rewarded < 0) {
                    resetBirds();
                    ItemSpawner.items.removeAllElements();
                    endLevel(true);
                } else if (rewarded > 0) {
                    resetBirds();
                    ItemSpawner.items.removeAllElements();
                    if (!finished) {
                        finished = true;
                        endDelay = 2000;
                        endResult = 1;
                        HitEffects.spawn(8, 240.0f, 400.0f, 1400L);
                    }
                }
            } else if (phase > 0 && mode == 2) {
                elapsedMs += deltaT;
                HudState.survivalSeconds = elapsedMs / 1000;
            } else if (mode == 3) {
                if (board.currentLevel > 0) {
                    resetBirds();
                    ItemSpawner.items.removeAllElements();
                    endLevel(true);
                }
            }
        } else {
            if (endDelay > 0) {
                elapsedMs = 0;
                endDelay -= deltaT;
                if (endDelay <= 0) {
                    endDelay = 0;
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

    private static void resetBirds() {
        // delete catapult
        physics.removeBarrier(catapult.body);
        physics.removeBarrier(catapult.glow);
        board.removeSprite(1000000);
        if (birds != null) {
            for (int b = 0; b < birds.length; b++) {
                if (birds[b] != null) {
                    birds[b].speed = 0.0;
                    birds[b].active = false;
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
            GameRenderer.drawMenuBackground();

            board.updateAll();

            GameRenderer.drawHud();

            // draw projectiles
            for (int i = 0; i < 3; i++) {
                if (birds[i] != null) {
                    birds[i].render();
                }
            }
            ItemSpawner.drawItems();
            HitEffects.drawAll();
        }
    }

    private static void endLevel(boolean dead) {
        if (!finished) {
            finished = true;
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
        for (int i = 0; i < birds.length; i++) {
            if (birds[i] != null && catapult != null && mouseY < catapult.topY) {
                if (mouseX < birds[i].position.x) {
                    if (!birds[i].moving) {
                        birds[i].launch(-(birds[i].position.x - mouseX), -(birds[i].position.y - mouseY));
                    }
                } else {
                    if (mouseX >= birds[i].position.x) {
                        if (!birds[i].moving) {
                            birds[i].launch(-(birds[i].position.x - mouseX), -(birds[i].position.y - mouseY));
                        }
                    }
                }
            }

        }
    }

    private static int countActiveBirds() {
        int count = 0;
        for (int i = 0; i < 3; i++) {
            if (birds[i] != null && !birds[i].isOut()) {
                count++;
            }
        }
        return count;
    }

    public static void respawnBirds() {
        int activeCount = countActiveBirds();
        if (activeCount <= 0) {
            return;
        }
        int existingSlot = 0;
        for (int i = 0; i < 3; i++) {
            if (birds[i] != null) {
                existingSlot = i;
                break;
            }
        }

        if (existingSlot == 0 && activeCount == 2) {
            int fresh = findFreeSlot();
            birds[fresh] = new Projectile();
            birds[fresh].setPosition((float) birds[0].position.x, (float) birds[0].position.y);
            birds[fresh].copyFrom(birds[0]);
            if (!birds[0].onGround && birds[0].moving) {
                birds[fresh].launch(birds[0].velocity.x + Projectile.margin,
                        birds[0].velocity.y - Projectile.margin * 4.0f);
            } else if (birds[0].moving) {
                birds[fresh].launch(birds[0].velocity.x + Projectile.margin,
                        birds[0].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (existingSlot == 0 && activeCount == 1) {
            birds[1] = new Projectile();
            birds[2] = new Projectile();
            birds[1].copyFrom(birds[0]);
            birds[2].copyFrom(birds[0]);
            birds[1].setPosition((float) birds[0].position.x, (float) birds[0].position.y);
            birds[2].setPosition((float) birds[0].position.x, (float) birds[0].position.y);
            if (!birds[0].onGround && birds[0].moving) {
                birds[1].launch(birds[0].velocity.x + Projectile.margin,
                        birds[0].velocity.y - Projectile.margin * 4.0f);
                birds[2].launch(birds[0].velocity.x - Projectile.margin,
                        birds[0].velocity.y - Projectile.margin * 4.0f);
            } else if (birds[0].moving) {
                birds[1].launch(birds[0].velocity.x + Projectile.margin,
                        birds[0].velocity.y + Projectile.margin * 4.0f);
                birds[2].launch(birds[0].velocity.x - Projectile.margin,
                        birds[0].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (existingSlot == 1 && activeCount == 2) {
            int fresh = findFreeSlot();
            birds[fresh] = new Projectile();
            birds[fresh].copyFrom(birds[1]);
            birds[fresh].setPosition((float) birds[1].position.x, (float) birds[1].position.y);
            if (!birds[1].onGround && birds[1].moving) {
                birds[fresh].launch(birds[1].velocity.x + Projectile.margin,
                        birds[1].velocity.y - Projectile.margin * 4.0f);
            } else if (birds[1].moving) {
                birds[fresh].launch(birds[1].velocity.x + Projectile.margin,
                        birds[1].velocity.y + Projectile.margin * 4.0f);
            }
        } else if (existingSlot == 1 && activeCount == 1) {
            birds[0] = new Projectile();
            birds[2] = new Projectile();
            birds[0].copyFrom(birds[1]);
            birds[2].copyFrom(birds[1]);
            birds[0].setPosition((float) birds[1].position.x, (float) birds[1].position.y);
            birds[2].setPosition((float) birds[1].position.x, (float) birds[1].position.y);
            if (!birds[1].onGround && birds[1].moving) {
                birds[0].launch(birds[1].velocity.x + Projectile.margin,
                        birds[1].velocity.y - Projectile.margin * 4.0f);
                birds[2].launch(birds[1].velocity.x - Projectile.margin,
                        birds[1].velocity.y - Projectile.margin * 4.0f);
            } else if (birds[1].moving) {
                birds[0].launch(birds[1].velocity.x + Projectile.margin,
                        birds[1].velocity.y + Projectile.margin * 4.0f);
                birds[2].launch(birds[1].velocity.x - Projectile.margin,
                        birds[1].velocity.y + Projectile.margin * 4.0f);
            }
        }else if (existingSlot == 2 && activeCount == 2) {
            int fresh = findFreeSlot();
            birds[fresh] = new Projectile();
            birds[fresh].copyFrom(birds[2]);
            birds[fresh].setPosition((float) birds[2].position.x, (float) birds[2].position.y);
            if (!birds[2].onGround && birds[2].moving) {
                birds[fresh].launch(birds[2].velocity.x + Projectile.margin,
                        birds[2].velocity.y - Projectile.margin * 4.0f);
            } else if (birds[2].moving) {
                birds[fresh].launch(birds[2].velocity.x + Projectile.margin,
                        birds[2].velocity.y + Projectile.margin * 4.0f);
            }
        }else if (existingSlot == 2 && activeCount == 1) {
            birds[0] = new Projectile();
            birds[1] = new Projectile();
            birds[0].copyFrom(birds[2]);
            birds[1].copyFrom(birds[2]);
            birds[0].setPosition((float) birds[2].position.x, (float) birds[2].position.y);
            birds[1].setPosition((float) birds[2].position.x, (float) birds[2].position.y);
            if (!birds[2].onGround && birds[2].moving) {
                birds[0].launch(birds[2].velocity.x + Projectile.margin,
                        birds[2].velocity.y - Projectile.margin * 4.0f);
                birds[1].launch(birds[2].velocity.x - Projectile.margin,
                        birds[2].velocity.y - Projectile.margin * 4.0f);
            } else if (birds[2].moving) {
                birds[0].launch(birds[2].velocity.x + Projectile.margin,
                        birds[2].velocity.y + Projectile.margin * 4.0f);
                birds[1].launch(birds[2].velocity.x - Projectile.margin,
                        birds[2].velocity.y + Projectile.margin * 4.0f);
            }
        }
    }

    private static int findFreeSlot() {
        for (int i = 0; i < 3; i++) {
            if (birds[i] == null) {
                return i;
            }
        }
        return -1;
    }

}
