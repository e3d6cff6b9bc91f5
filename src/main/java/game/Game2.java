package game;

import app.midlet.Images;
import app.midlet.ResourceStreams;
import app.screen.PauseMenu;
import navigation.ScreenManager;
import platform.Ball2;
import platform.Log;
import platform.Random2;
import platform.SessionStats;
import engine.GameBase;
import graphics.Canvas2;
import graphics.Image;
import graphics.ImageLoader;
import java.io.DataInputStream;
import java.io.InputStream;

public final class Game2 extends GameBase {

  private LevelData world = null;
  private DataInputStream stream = null;
  private int loadStage = 0;

  private Image[] hudIcons = null;
  private Image[] killIcons = null;
  private Image[] killIconsDim = null;

  public final int init() {
    GameState.loadPowerups();
    GameState.reset();
    GameState.loadProgress();
    AchievementStore.load();
    AchievementPopup.reset();

    hudIcons = new Image[3];
    hudIcons[0] = ImageLoader.load("/menu/hud_ico_time.png");
    hudIcons[1] = ImageLoader.load("/menu/hud_ico_item.png");
    hudIcons[2] = ImageLoader.load("/menu/hud_ico_ball.png");

    killIcons = new Image[3];
    killIcons[0] = ImageLoader.load("/menu/hud_ka.png");
    killIcons[1] = ImageLoader.load("/menu/hud_sd.png");
    killIcons[2] = ImageLoader.load("/menu/hud_tw.png");

    killIconsDim = new Image[3];
    killIconsDim[0] = ImageLoader.load("/menu/hud_ka_i.png");
    killIconsDim[1] = ImageLoader.load("/menu/hud_sd_i.png");
    killIconsDim[2] = ImageLoader.load("/menu/hud_tw_i.png");

    Level.initialize();
    PowerupSpawner.init();
    EventQueue.initQueue();
    Random2.init();
    Random2.setSeed((int) System.currentTimeMillis() % 1000);
    return Game.getVersion();
  }

  public final int release() {
    ImageLoader.clear();
    GameRenderer.loadImages();
    HitEffect.loadFrames();
    this.stream = null;
    this.loadStage = 0;
    return 1;
  }

  public final int load(String path) {
    try {
      if (loadStage == 0) {
        InputStream stream;

        System.out.println("Start loading " + path);

        if ((stream = ResourceStreams.openResource(path)) == null)
          stream = ResourceStreams.openNullStream();

        if (stream != null) {
          this.stream = new DataInputStream(stream);
          loadStage = 1;
        } else
          return 0;
      } else if (loadStage == 1) {
        if (this.stream != null) {
          world = new LevelData();
          this.world.read(this.stream);
        }
        loadStage = 2;
      } else if (loadStage == 2) {
        if (this.stream != null) {
          DataInputStream stream = this.stream;
          Game.rescaleView();
        }
        loadStage = 3;
      } else if (loadStage == 3) {
        if (this.stream != null) {
          DataInputStream stream = this.stream;
          Game.startLevel();
        }
        loadStage = 4;
      }
      return 1;
    } catch (Exception e) {
      Log.write(16, "Engine " + path + " loading error!!!");
    }
    return 0;
  }

  public final int tick() {
    if (Game.gameMode == 2)
      Game.board.removeLowerRows(6);
    platform.Game.update();
    return 1;
  }

  public final void update(long deltaTimeMs) {
    Game.advance((int) deltaTimeMs);
  }

  public final void draw() {
    Game.render();
    if (platform.Game.isSuspended()) {
      Game.offsetX = 0.0F;
      Game.offsetY = 0.0F;
    } else {
      if (pausePressed) {
        Canvas2.drawImage(Images.pauseSelected, platform.Game.screenWidth, platform.Game.screenHeight, 40);
      } else {
        Canvas2.drawImage(Images.pause, platform.Game.screenWidth, platform.Game.screenHeight, 40);
      }
    }
  }

  /**
   * Processes pointer events. Reacts to the pause 'button'
   * and to the game area touch location.
   */
  public final void onTouch(SessionStats stats) {
    if (stats.pressed) {
      if (stats.x > platform.Game.screenWidth / 2)
        Game.spare = -1;
      else
        Game.spare = 1;
    } else
      Game.spare = 0;
    if (stats.pressed) {
      if ((stats.y > platform.Game.screenHeight - Images.pause.getHeight())
              && (stats.x > platform.Game.screenWidth - Images.pause.getWidth())) {
        pausePressed = true;
        return;
      }
      pausePressed = false;
    }
    if (stats.pressed) {
      float basis = 1.0F * Game.zoom;
      float clampX = (stats.x - GameRenderer.offsetX) / basis;
      float clampY = (stats.y - GameRenderer.offsetY) / basis;
      Game.cameraX = clampX;
      Game.cameraY = clampY;
      if ((Game.balls[0] != null) && (Game.paddle != null)) {
        if (clampY < Game.paddle.posY) {
          if (clampX < Game.balls[0].position.x) {
            if (!Game.balls[0].attached) {
              Game.balls[0].launch(
                  -(Game.balls[0].position.x - clampX),
                  -(Game.balls[0].position.y - clampY));
            }
          } else if (clampX >= Game.balls[0].position.x) {
            if (!Game.balls[0].attached) {
              Game.balls[0].launch(
                  -(Game.balls[0].position.x - clampX),
                  -(Game.balls[0].position.y - clampY));
            }
          }
        }
      }
    } else if (!stats.pressed) {
      if (pausePressed) {
        pausePressed = false;
        ScreenManager.show(new PauseMenu());
      }
    } else if (!stats.pressed)
      Game.spare = 0;
  }

  /**
   * Processes all keyboard events.
   */
  public final void onKey(Ball2 kbInput) {
    if (kbInput.pressed) {
      if (kbInput.keyCode == 8) {
        Game.moveBalls(
            Random2.nextInt(platform.Game.screenWidth),
            platform.Game.screenHeight / 3
                + Random2.nextInt(platform.Game.screenWidth / 3));
      } else {
        if (kbInput.keyCode != platform.Game.softKeyLeft
                && kbInput.keyCode == platform.Game.softKeyRight)
          pausePressed = true;
      }
    } else if (!kbInput.pressed && pausePressed) {
      pausePressed = false;
      ScreenManager.show(new PauseMenu());
    }
  }

}
