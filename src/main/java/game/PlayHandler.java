/*
 * Runs one level for the engine. init() sets up career, achievement and HUD sprites; load()
 * reloads images and rewinds the loader; prepare() is then called repeatedly, doing one stage per
 * call over a single level stream. After release() switches to playing, onTick() and render() pass
 * each frame to GameController. onScreenEvent() and onInputEvent() turn touches and keys into
 * steering, ball launches and pausing: a press on the pause icon or soft key sets pauseHeld, and
 * the matching release opens PauseMenuScreen.
 */
package game;

import platform.Assets;
import platform.ResourceLoader;
import app.screens.PauseMenuScreen;
import app.ui.Screen;
import app.graphics.IntBoolPair;
import app.graphics.GameState;
import app.graphics.Log;
import app.graphics.RandomSource;
import app.graphics.PointerEvent;
import app.engine.EngineFlags;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import java.io.DataInputStream;
import java.io.InputStream;

public final class PlayHandler extends EngineFlags {

  private WorldMap world = null;
  /**
   * Shared by prepare() stages 1 to 3; loadStage is the next stage to run, 0 to 4, and load() puts
   * both back to the start.
   */
  private DataInputStream stream = null;
  private int loadStage = 0;

  private Sprite[] hudIcons = null;
  private Sprite[] killIcons = null;
  private Sprite[] killIconsDim = null;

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

    killIcons = new Sprite[3];
    killIcons[0] = SpriteRegistry.loadShared("/menu/hud_ka.png");
    killIcons[1] = SpriteRegistry.loadShared("/menu/hud_sd.png");
    killIcons[2] = SpriteRegistry.loadShared("/menu/hud_tw.png");

    killIconsDim = new Sprite[3];
    killIconsDim[0] = SpriteRegistry.loadShared("/menu/hud_ka_i.png");
    killIconsDim[1] = SpriteRegistry.loadShared("/menu/hud_sd_i.png");
    killIconsDim[2] = SpriteRegistry.loadShared("/menu/hud_tw_i.png");

    BlockBoard.init();
    PowerUpManager.initItems();
    ActorList.init();
    RandomSource.init();
    // The clock is cast to int before % 1000, so the seed lies between -999 and 999.
    RandomSource.setSeed((int) System.currentTimeMillis() % 1000);
    return GameController.getVersion();
  }

  public final int load(String path) {
    SpriteRegistry.clear();
    GameRenderer.loadImages();
    HitEffects.loadFrames();
    this.stream = null;
    this.loadStage = 0;
    return 1;
  }

  /**
   * Each call runs at most one stage and returns 1, so the caller repeats it until stage 4; after
   * that, calls do nothing and still return 1. Stages 1 to 3 read one stream in turn (world,
   * scale, level), so their order must hold. A resource that cannot be opened, or any exception,
   * returns 0.
   */
  public final int prepare(String path) {
    try {
      if (loadStage == 0) {
        InputStream stream;

        System.out.println("Start loading " + path);

        if ((stream = ResourceLoader.getResource(path)) == null)
          stream = ResourceLoader.openStream(path);

        if (stream != null) {
          this.stream = new DataInputStream(stream);
          loadStage = 1;
        } else
          return 0;
      } else if (loadStage == 1) {
        if (this.stream != null) {
          world = new WorldMap();
          this.world.read(this.stream);
        }
        loadStage = 2;
      } else if (loadStage == 2) {
        if (this.stream != null) {
          GameController.initScale(this.stream);
        }
        loadStage = 3;
      } else if (loadStage == 3) {
        if (this.stream != null) {
          GameController.startLevel(this.stream);
        }
        loadStage = 4;
      }
      return 1;
    } catch (Exception e) {
      Log.log(16, "Engine " + path + " loading error!!!");
    }
    return 0;
  }

  public final int release(String path) {
    // Only mode 2 clears the board from row 6 before play starts.
    if (GameController.mode == 2)
      GameController.board.clearFromRow(6);
    GameState.setPlaying();
    return 1;
  }

  public final void onTick(long deltaTimeMs) {
    GameController.tick((int) deltaTimeMs);
  }

  public final void render() {
    GameController.render();
    if (GameState.isMenuState()) {
      GameController.cameraX = 0.0F;
      GameController.cameraY = 0.0F;
    } else {
      if (pauseHeld) {
        GraphicsUtil.drawSpriteAt(Assets.pauseSelected, GameState.screenWidth, GameState.screenHeight, 40);
      } else {
        GraphicsUtil.drawSpriteAt(Assets.pause, GameState.screenWidth, GameState.screenHeight, 40);
      }
    }
  }

  /**
   * Processes pointer events. Reacts to the pause 'button'
   * and to the game area touch location.
   */
  public final void onScreenEvent(PointerEvent pointer) {
    // Steering is set on every event. A press right of centre gives -1, a press at or left of
    // centre gives 1, and a release gives 0; on a 240-wide screen a press at x 120 gives 1.
    if (pointer.pressed) {
      if (pointer.x > GameState.screenWidth / 2)
        GameController.paddleControl = -1;
      else
        GameController.paddleControl = 1;
    } else
      GameController.paddleControl = 0;
    if (pointer.pressed) {
      // The pause hit box is the bottom-right rectangle the size of the pause sprite. A press
      // there returns before the launch code; any other press clears pauseHeld.
      if ((pointer.y > GameState.screenHeight - Assets.pause.getHeight())
              && (pointer.x > GameState.screenWidth - Assets.pause.getWidth())) {
        pauseHeld = true;
        return;
      }
      pauseHeld = false;
    }
    if (pointer.pressed) {
      // With originX 20 and scale 2, a press at x 260 maps to world x 120.
      float scale = 1.0F * GameController.scale;
      float worldX = (pointer.x - GameRenderer.originX) / scale;
      float worldY = (pointer.y - GameRenderer.originY) / scale;
      GameController.pointerX = worldX;
      GameController.pointerY = worldY;
      if ((GameController.balls[0] != null) && (GameController.paddle != null)) {
        // The launch vector is the pointer minus the ball origin: ball at (240, 300), press at
        // (120, 100) gives (-120, -200).
        if (worldY < GameController.paddle.posY) {
          if (worldX < GameController.balls[0].origin.x) {
            if (!GameController.balls[0].stuck) {
              GameController.balls[0].launch(
                  -(GameController.balls[0].origin.x - worldX),
                  -(GameController.balls[0].origin.y - worldY));
            }
          } else if (worldX >= GameController.balls[0].origin.x) {
            if (!GameController.balls[0].stuck) {
              GameController.balls[0].launch(
                  -(GameController.balls[0].origin.x - worldX),
                  -(GameController.balls[0].origin.y - worldY));
            }
          }
        }
      }
    } else if (!pointer.pressed) {
      if (pauseHeld) {
        pauseHeld = false;
        Screen.setCurrent(new PauseMenuScreen());
      }
    } else if (!pointer.pressed)
      GameController.paddleControl = 0;
  }

  /**
   * Processes all keyboard events.
   */
  public final void onInputEvent(IntBoolPair kbInput) {
    if (kbInput.enabled) {
      // x is random below the screen width; y is a third of the screen height plus a random amount
      // below a third of the screen width.
      if (kbInput.value == 8) {
        GameController.moveDeck(
            RandomSource.nextInt(GameState.screenWidth),
            GameState.screenHeight / 3
                + RandomSource.nextInt(GameState.screenWidth / 3));
      } else {
        if (kbInput.value != GameState.keySoftLeftCode
                && kbInput.value == GameState.keySoftRightCode)
          pauseHeld = true;
      }
    } else if (!kbInput.enabled && pauseHeld) {
      pauseHeld = false;
      Screen.setCurrent(new PauseMenuScreen());
    }
  }

}
