/*
 * Play handler that runs a game session. init loads career data, achievements and HUD textures
 * and seeds the random source. load clears caches and rewinds the loader, after which each
 * prepare call advances one stage: open the stream, read the level, prepare it, finish it.
 * onTick and render delegate to GameController. Pointer input steers by screen half, arms an
 * exit button in the lower-right corner and launches the first ball, while keys launch the balls
 * toward a random point or arm exit; releasing while armed opens the main menu.
 */
package breakout.gameplay;

import platform.Assets;
import platform.ResourceLoader;
import app.screen.MainMenuScreen;
import app.graphics.GameState;
import app.graphics.IntBoolPair;
import app.graphics.Log;
import app.graphics.PointerEvent;
import app.graphics.RandomSource;
import app.ui.Screen;
import app.draw.SpriteRegistry;
import app.draw.GraphicsUtil;
import app.draw.Sprite;
import java.io.DataInputStream;
import java.io.InputStream;
import app.engine.EngineFlags;
import game.Achievements;
import game.ActorList;
import game.Career;
import game.GameController;
import game.GameRenderer;
import game.HitEffects;
import game.Labels;
import game.PowerUpManager;
import game.WorldMap;

//----------------------------------------------------------------------------------------------------
public final class GameScreen extends EngineFlags
{
    //------------------------------------------------------------------------------------------------
    private WorldMap level = null;

    /**
     * The stream stays open across prepare calls, because stages 1 to 3 all depend on it.
     */
    private DataInputStream stream = null;
    
    /**
     * Goes 0 to 4, one step per successful prepare call. At 4, prepare does nothing but
     * return 1, until load sets the stage back to 0.
     */
    private int loadStage = 0;
    
    private Sprite[] hudIcons = null;
    private Sprite[] hudStats = null;
    private Sprite[] hudStatsLit = null;

    //------------------------------------------------------------------------------------------------
    public final int init()
    {
        // The powerup table is loaded before career data is reset and reloaded.
        Career.loadParams();
        Career.resetAll();
        Career.load();

        Achievements.load();
        Labels.reset();

        this.hudIcons = new Sprite[3];
        this.hudIcons[0] = SpriteRegistry.loadOrGet("/menu/hud_ico_time.png");
        this.hudIcons[1] = SpriteRegistry.loadOrGet("/menu/hud_ico_item.png");
        this.hudIcons[2] = SpriteRegistry.loadOrGet("/menu/hud_ico_ball.png");

        this.hudStats = new Sprite[3];
        this.hudStats[0] = SpriteRegistry.loadOrGet("/menu/hud_ka.png");
        this.hudStats[1] = SpriteRegistry.loadOrGet("/menu/hud_sd.png");
        this.hudStats[2] = SpriteRegistry.loadOrGet("/menu/hud_tw.png");

        this.hudStatsLit = new Sprite[3];
        this.hudStatsLit[0] = SpriteRegistry.loadOrGet("/menu/hud_ka_i.png");
        this.hudStatsLit[1] = SpriteRegistry.loadOrGet("/menu/hud_sd_i.png");
        this.hudStatsLit[2] = SpriteRegistry.loadOrGet("/menu/hud_tw_i.png");

        PowerUpManager.initItems();
        ActorList.init();
        
        RandomSource.init();
        // The cast binds before %, so the seed is the truncated millisecond count modulo 1000 and
        // can be anywhere from -999 to 999.
        RandomSource.setSeed((int)System.currentTimeMillis()%1000);
        
        return 1;
    }

    //------------------------------------------------------------------------------------------------
    public final int load(String resource)
    {
        SpriteRegistry.clear();
        
        GameRenderer.loadImages();
        
        HitEffects.loadFrames();

        // Clearing both the stream and the stage makes the next prepare call start again from
        // opening the resource.
        this.stream = null;
        this.loadStage = 0;

        return 1;
    }

    //------------------------------------------------------------------------------------------------
    // LEVEL LOADING IN STAGES: ONE STAGE PER CALL
    public final int prepare(String resource)
    {
        try
        {
            if (this.loadStage == 0)
            {
                System.out.println("Start loading " + resource);

                InputStream is = ResourceLoader.getResource(resource);

                // The stage stays 0 on a missing resource, so a later call tries to open it again.
                if (is == null) return 0;

                this.stream = new DataInputStream(is);

                this.loadStage = 1;
            }
            else if (this.loadStage == 1)
            {
                if (this.stream != null)
                {
                    this.level = new WorldMap();
                    this.level.read(this.stream);
                }

                this.loadStage = 2;
            }
            else if (this.loadStage == 2)
            {
                if (this.stream != null)
                {
                    GameController.initScale(this.stream);
                }

                this.loadStage = 3;
            }
            else if (this.loadStage == 3)
            {
                if (this.stream != null)
                {
                    GameController.startLevel(this.stream);
                }

                this.loadStage = 4;
            }
            
            // Returns 1 for every stage, including the idle stage 4.
            return 1;
        }
        catch (Exception ex)
        {
            // Any exception is logged and 0 returned with loadStage unchanged, so the next call
            // retries the same stage.
            Log.log(16, "Engine " + resource + " loading error!!!");               
        }
        return 0;
    }

    //------------------------------------------------------------------------------------------------
    public final int release(String resource)
    {
        if (GameController.mode == 2)
        {
            GameController.board.clearFromRow(6);
        }

        // Play state is entered last, after the rows are cleared.
        GameState.setPlaying();
        
        return 1;
    }

    //------------------------------------------------------------------------------------------------
    public final void onTick(long delta)
    {   
        GameController.tick((int) delta);
    }
     
    //------------------------------------------------------------------------------------------------
    public final void render()
    {
        GameController.render();
        
        // In the menu state, the exit button is not drawn.
        if (GameState.isMenuState())
        {
            // while paused the button is not drawn
        }
        else
        {
            if (EngineFlags.pauseHeld)
            {
                // The pressed texture is shown while exit is armed, otherwise the normal one.
                GraphicsUtil.drawSpriteAt(Assets.pauseSelected, GameState.screenWidth, GameState.screenHeight, 40);
            }
            else 
            {
                GraphicsUtil.drawSpriteAt(Assets.pause, GameState.screenWidth, GameState.screenHeight, 40);
            }
        }
        
        return;
    }
    
    //------------------------------------------------------------------------------------------------
    public final void onScreenEvent(PointerEvent pointer)
    {
        if (pointer.pressed)
        {
            // A press on the right half gives -1 and on the left half 1, and any release gives 0.
            if (pointer.x > GameState.screenWidth/2)
            {
                GameController.paddleControl = -1;
            }
            else
            {
                GameController.paddleControl = 1;
            }
        }
        else
        {
            GameController.paddleControl = 0;
        }

        // CLICKS ON THE BUTTONS -----------------------------------------------------
        if (pointer.pressed)
        {
            // The hit area is the lower-right corner, the size of the normal button texture.
            // Pressing there arms exit and returns before the field is handled.
            if (pointer.y > GameState.screenHeight - Assets.pause.getHeight() && pointer.x > GameState.screenWidth - Assets.pause.getWidth())
            {
                EngineFlags.pauseHeld = true;
                
                return;
            }
            
            // Any press outside the button disarms exit.
            EngineFlags.pauseHeld = false;
        }

        // CLICKS ON THE GAME FIELD --------------------------------------------------
        if (pointer.pressed)
        {
            float scale = 1.0f * GameController.scale;
            
            // Screen coordinates become field coordinates: subtract the renderer offset, then
            // divide by scale. Example: pointer x 240, originX 40 and scale 2 give x 100.
            float x = (pointer.x - GameRenderer.originX) / scale;
            float y = (pointer.y - GameRenderer.originY) / scale;
            
            // Ball 0 is launched only when ball 0 and the paddle both exist and the touch is
            // above the paddle's top.
            if (GameController.balls[0] != null && GameController.paddle != null && y < GameController.paddle.posY)
            {
                if (x < GameController.balls[0].origin.x)
                {
                    if (!GameController.balls[0].stuck)
                    {
                        // launch gets (x - origin.x, y - origin.y), the direction from the
                        // ball's origin to the touch point. The else branch applies the
                        // same launch.
                        GameController.balls[0].launch(-(GameController.balls[0].origin.x - x), -(GameController.balls[0].origin.y - y));
                        return;
                    }    
                }
                else if (x >= GameController.balls[0].origin.x)
                {
                    if (!GameController.balls[0].stuck)
                    {
                        GameController.balls[0].launch(-(GameController.balls[0].origin.x - x), -(GameController.balls[0].origin.y - y));
                    }    
                }
            }

            // Every press that gets this far ends here, so the release handling below runs only
            // for non-pressed events.
            return;
        }

        if (!pointer.pressed)
        {
            // Releasing while exit is armed, wherever the pointer is, switches to the main menu.
            if (EngineFlags.pauseHeld)
            {
                EngineFlags.pauseHeld = false;

                Screen.setCurrent(new MainMenuScreen());
                
                return;
            }
        }
        else if (!pointer.pressed)
        {
            GameController.paddleControl = 0;
        }
        
        return;
    }

    //------------------------------------------------------------------------------------------------
    public final void onInputEvent(IntBoolPair key)
    {
        if (key.enabled)
        {
            // key 8: appear at a random point of the field
            if (key.value == GameState.ACTION_FIRE)
            {
                // x is random across the full width, and y is height/3 plus a random offset below
                // width/3.
                GameController.moveDeck(RandomSource.nextInt(GameState.screenWidth), GameState.screenHeight / 3 + RandomSource.nextInt(GameState.screenWidth / 3));
                return;
            }
            
            // The back key arms exit on press, unless its code equals the fire key's.
            if (key.value != GameState.keySoftLeftCode && key.value == GameState.keySoftRightCode)
            {
                EngineFlags.pauseHeld = true;
                return;
            }
        }
        else if ( !key.enabled)
        {
            // Any key release while exit is armed, or any release of the back key, opens the main
            // menu.
            if (EngineFlags.pauseHeld || key.value == GameState.keySoftRightCode)
            {
                EngineFlags.pauseHeld = false;
                
                System.out.println("new InGameMainMenu()");
                
                Screen.setCurrent(new MainMenuScreen());
                
                return;
            }
        }
        
        return;
    }
}
//----------------------------------------------------------------------------------------------------
