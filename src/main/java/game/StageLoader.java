/*
 * Drives a play session. init loads career data, achievements and HUD sprites and seeds
 * RandomSource. load reloads images and rewinds the loader, and prepare is called repeatedly to
 * read the level stream one step per call. After loading, release starts play, and onTick and
 * render pass each frame to GameController. onScreenEvent and onInputEvent turn touches and keys
 * into paddle control, ball launches and the pause menu, sharing the pauseHeld flag between press
 * and release.
 */
package game;

import app.graphics.GameState;
import app.graphics.IntBoolPair;
import app.graphics.Log;
import app.graphics.PointerEvent;
import app.graphics.RandomSource;
import app.engine.EngineFlags;
import game.entity.Entity;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.screens.PauseMenuScreen;
import platform.Assets;
import platform.ResourceLoader;
import app.ui.Screen;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Sets up a play session and loads a level in stages. init loads career data and HUD sprites,
 * load resets the step counter, and prepare runs one loading step per call.
 */
public class StageLoader extends EngineFlags {

    /**
     * Created and filled in prepare's step 1.
     */
    public WorldMap level = null;

    /**
     * Opened in step 0, read by steps 1 to 3, and closed only in load.
     */
    protected DataInputStream dataStream = null;

    /**
     * The next prepare step, 0 to 3. At 4, prepare does nothing and returns 1.
     */
    public int loadState = 0;

    public static final int STEP_COUNT = 10;

    public Sprite[] hudIcons = null;
    public Sprite[] hudLabels = null;
    public Sprite[] hudLabelsDim = null;

    protected int viewWidth = 240;
    protected int cameraX = 0;
    protected int cameraY = 0;
    protected final int boundsLeft = 0;
    protected final int boundsBottom = 480;

    public StageLoader() {
    }

    public int init() {
        Career.loadParams();
        Career.resetAll();
        Career.load();
        Achievements.load();
        AchievementPopup.show();

        hudIcons = new Sprite[3];
        hudIcons[0] = SpriteRegistry.loadShared("/menu/hud_ico_time.png");
        hudIcons[1] = SpriteRegistry.loadShared("/menu/hud_ico_item.png");
        hudIcons[2] = SpriteRegistry.loadShared("/menu/hud_ico_ball.png");
        hudLabels = new Sprite[3];
        hudLabels[0] = SpriteRegistry.loadShared("/menu/hud_ka.png");
        hudLabels[1] = SpriteRegistry.loadShared("/menu/hud_sd.png");
        hudLabels[2] = SpriteRegistry.loadShared("/menu/hud_tw.png");
        hudLabelsDim = new Sprite[3];
        hudLabelsDim[0] = SpriteRegistry.loadShared("/menu/hud_ka_i.png");
        hudLabelsDim[1] = SpriteRegistry.loadShared("/menu/hud_sd_i.png");
        hudLabelsDim[2] = SpriteRegistry.loadShared("/menu/hud_tw_i.png");

        BlockBoard.init();
        PowerUpManager.initItems();
        ActorList.init();

        RandomSource.init();
        // The clock is cast to int before the remainder is taken, so the seed lies between -999
        // and 999.
        RandomSource.setSeed((int) (System.currentTimeMillis()) % 1000);

        // The version value from GameController is returned as init's result.
        return GameController.getVersion();
    }

    public void shutdown() {
        Entity.shutdown();
        // Career progress is saved on every shutdown, after entities are shut down and before the
        // board is cleared.
        Career.save();
        GameController.clearBoard();
    }

    public int load(String param) {
        SpriteRegistry.clear();
        GameRenderer.loadImages();
        HitEffects.loadFrames();
        // Closing and clearing the stream and step counter makes the next prepare call start
        // again by opening the resource.
        try {
            if (dataStream != null) dataStream.close();
        } catch (Exception e) {
        }
        dataStream = null;
        loadState = 0;
        return 1;
    }

    // Loads the level in steps: open stream, world map, scale data, level start.
    public int prepare(String param) {
        try {
            if (loadState == 0) {
                System.out.println("Start loading " + param);
                InputStream stream = null;
                stream = ResourceLoader.getResource(param);
                if (stream == null) stream = ResourceLoader.openStream(param);
                // If neither lookup yields a stream, 0 is returned and loadState stays 0, so the
                // next call tries again.
                if (stream == null) return 0;
                dataStream = new DataInputStream(stream);
                loadState = 1;
            } else if (loadState == 1) {
                // Steps 1 to 3 read one after another from the same stream, so the world map,
                // scale data and level start must appear in that order in the resource.
                if (dataStream != null) {
                    level = new WorldMap();
                    level.read(dataStream);
                }
                loadState = 2;
            } else if (loadState == 2) {
                if (dataStream != null)
                    GameController.initScale(dataStream);
                loadState = 3;
            } else if (loadState == 3) {
                if (dataStream != null)
                    GameController.startLevel(dataStream);
                loadState = 4;
            }
            // Four calls take loadState from 0 to 4, and later calls return 1 without doing
            // anything.
            return 1;
        } catch (Exception exc) {
            // On an exception loadState is unchanged, so the failed step runs again on the next
            // call.
            Log.log(16, "Engine " + param + " loading error!!!");
            return 0;
        }
    }

    public int release(String param) {
        // In mode 2 the board is cleared from row 6 before play starts.
        if (GameController.mode == 2)
            GameController.board.clearFromRow(6);
        GameState.setPlaying();
        return 1;
    }

    public void onTick(long param) {
        // The long tick value is narrowed to int for GameController.
        GameController.tick((int) param);
    }

    public void render() {
        GameController.render();

        // Menu states zero the camera. Otherwise the pause button is drawn, using the selected
        // sprite while pauseHeld is set.
        if (GameState.isMenuState()) {
            GameController.cameraX = 0;
            GameController.cameraY = 0;
        } else {
            if (EngineFlags.pauseHeld) {
                GraphicsUtil.drawSpriteAt(Assets.pauseSelected, GameState.screenWidth, GameState.screenHeight, 40);
            } else {
                GraphicsUtil.drawSpriteAt(Assets.pause, GameState.screenWidth, GameState.screenHeight, 40);
            }
        }

    }

    public void onScreenEvent(PointerEvent params) {
        // A press on the right half sets paddleControl to -1 and on the left half to 1, and any
        // release sets it to 0.
        if (params.pressed) {
            if (params.x > GameState.screenWidth / 2) {
                GameController.paddleControl = -1;
            } else {
                GameController.paddleControl = 1;
            }
        } else {
            GameController.paddleControl = 0;
        }

        // Touch on the pause button in the bottom right corner
        if (params.pressed) {
            if ((params.y >
                    GameState.screenHeight -
                            Assets.pause.getHeight()) &&
                    (params.x >
                            GameState.screenWidth -
                                    Assets.pause.getWidth())) {
                // Returning here keeps a press on the pause button from moving the paddle or
                // launching the ball. pauseHeld stays set until the release opens the menu.
                EngineFlags.pauseHeld = true;
                return;
            } else {
                EngineFlags.pauseHeld = false;
            }
        }

        if (params.pressed) {
            // Converts screen to world units; with originX 40 and scale 0.5, x = 240 maps to
            // 400.
            float scale = 1 * GameController.scale;
            float toX = (params.x - GameRenderer.originX) / scale;
            float toY = (params.y - GameRenderer.originY) / scale;
            GameController.pointerX = toX;
            GameController.pointerY = toY;
            // A launch needs ball 0 and the paddle to exist, a touch above paddle.posY, and a ball
            // that isn't stuck. Both x branches launch with the vector from the ball's origin to
            // the touch, so origin (200, 500) and touch (300, 100) give launch(100, -400).
            if ((GameController.balls[0] != null) &&
                    (GameController.paddle != null) &&
                    (toY < GameController.paddle.posY)) {
                if (toX < GameController.balls[0].origin.x) {
                    if (!GameController.balls[0].stuck) {
                        GameController.balls[0].launch(-(GameController.balls[0].origin.x - toX),
                                -(GameController.balls[0].origin.y - toY));
                    }
                } else {
                    if (toX >= GameController.balls[0].origin.x) {
                        if (!GameController.balls[0].stuck) {
                            GameController.balls[0].launch(-(GameController.balls[0].origin.x - toX),
                                    -(GameController.balls[0].origin.y - toY));
                        }
                    }
                }
            }
        } else if (!params.pressed) {
            // A release after a press on the pause button opens the pause menu.
            if (EngineFlags.pauseHeld) {
                EngineFlags.pauseHeld = false;
                Screen.setCurrent(new PauseMenuScreen());
            }
        } else if (!params.pressed) {
            GameController.paddleControl = 0;
        }

    }

    public void onInputEvent(IntBoolPair params) {
        if (params.enabled) {
            // The deck goes to a random point: on a 240 x 320 screen, x is 0..239 and y is
            // 106..185.
            if (params.value == 8) {
                GameController.moveDeck(RandomSource.nextInt(GameState.screenWidth),
                        GameState.screenHeight / 3 + RandomSource.nextInt(GameState.screenWidth / 3));
            } else if (params.value == GameState.keySoftLeftCode) {

            } else if (params.value == GameState.keySoftRightCode) {
                // The press only arms pauseHeld; the release opens the menu.
                EngineFlags.pauseHeld = true;
            }
        } else if (!params.enabled) {
            // The release of the right soft key, or of any key while pauseHeld is set, opens the pause
            // menu.
            if ((EngineFlags.pauseHeld) || (params.value == GameState.keySoftRightCode)) {
                EngineFlags.pauseHeld = false;
                System.out.println("new InGameMainMenu()");
                Screen.setCurrent(new PauseMenuScreen());
            }
        }
    }

}
