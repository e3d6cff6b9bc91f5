/*
 * Screen that runs a game session. init loads career data, music and HUD textures and seeds the
 * random source. prepare clears caches and rewinds the loader, after which each load call advances
 * one stage: open the stream, read the level, prepare it, finish it. update and render delegate to
 * GameState. Pointer input steers by screen half, arms an exit button in the lower-right corner
 * and drags the first slider, while keys spawn a ball or arm exit; releasing while armed opens the
 * main menu.
 */
package breakout.gameplay;

import app.main.ButtonTextures;
import app.main.ResourceLoader;
import app.screen.MainMenuScreen;
import core.GameContext;
import core.KeyInput;
import core.Logger;
import core.PointerInput;
import core.RandomSource;
import flow.Session;
import gfx.ImageLoader;
import gfx.ScreenManager;
import gfx.Texture;
import java.io.DataInputStream;
import java.io.InputStream;
import ui.Screen;

//----------------------------------------------------------------------------------------------------
public final class GameScreen extends Screen
{
    //------------------------------------------------------------------------------------------------
    private LevelReader level = null;

    /**
     * The stream stays open across load calls, because stages 1 to 3 all depend on it.
     */
    private DataInputStream stream = null;
    
    /**
     * Goes 0 to 4, one step per successful load call. At 4, load does nothing but return 1, until
     * prepare sets the stage back to 0.
     */
    private int loadStage = 0;
    
    private Texture[] hudIcons = null;
    private Texture[] hudStats = null;
    private Texture[] hudStatsLit = null;

    //------------------------------------------------------------------------------------------------
    public final int init()
    {
        // The powerup table is loaded before career data is reset and reloaded.
        CareerData.loadPowerupTable();
        CareerData.reset();
        CareerData.load();

        Music.load();
        Stats.reset();

        this.hudIcons = new Texture[3];
        this.hudIcons[0] = ImageLoader.load("/menu/hud_ico_time.png");
        this.hudIcons[1] = ImageLoader.load("/menu/hud_ico_item.png");
        this.hudIcons[2] = ImageLoader.load("/menu/hud_ico_ball.png");

        this.hudStats = new Texture[3];
        this.hudStats[0] = ImageLoader.load("/menu/hud_ka.png");
        this.hudStats[1] = ImageLoader.load("/menu/hud_sd.png");
        this.hudStats[2] = ImageLoader.load("/menu/hud_tw.png");

        this.hudStatsLit = new Texture[3];
        this.hudStatsLit[0] = ImageLoader.load("/menu/hud_ka_i.png");
        this.hudStatsLit[1] = ImageLoader.load("/menu/hud_sd_i.png");
        this.hudStatsLit[2] = ImageLoader.load("/menu/hud_tw_i.png");

        PowerupManager.resetPowerups();
        Controls.reset();
        
        RandomSource.reset();
        // The cast binds before %, so the seed is the truncated millisecond count modulo 1000 and
        // can be anywhere from -999 to 999.
        RandomSource.setSeed((int)System.currentTimeMillis()%1000);
        
        return 1;
    }

    //------------------------------------------------------------------------------------------------
    public final int prepare()
    {
        ImageLoader.clear();
        
        SpriteRenderer.loadTextures();
        
        Cell.clear();

        // Clearing both the stream and the stage makes the next load call start again from opening
        // the resource.
        this.stream = null;
        this.loadStage = 0;

        return 1;
    }

    //------------------------------------------------------------------------------------------------
    // ПОЭТАПНАЯ ЗАГРУЗКА УРОВНЯ: ОДИН ЭТАП ЗА ВЫЗОВ
    public final int load(String resource)
    {
        try
        {
            if (this.loadStage == 0)
            {
                System.out.println("Start loading " + resource);

                InputStream is = ResourceLoader.open(resource);
                
                if (is == null)
                {
                    is = null;
                }

                // The stage stays 0 on a missing resource, so a later call tries to open it again.
                if (is == null) return 0;

                this.stream = new DataInputStream(is);

                this.loadStage = 1;
            }
            else if (this.loadStage == 1)
            {
                if (this.stream != null)
                {
                    this.level = new LevelReader();
                    this.level.read(this.stream);
                }

                this.loadStage = 2;
            }
            else if (this.loadStage == 2)
            {
                if (this.stream != null)
                {
                    GameState.prepareLevel();
                }

                this.loadStage = 3;
            }
            else if (this.loadStage == 3)
            {
                if (this.stream != null)
                {
                    GameState.finishLevel();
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
            Logger.log(16, "Engine " + resource + " loading error!!!");               
        }
        return 0;
    }

    //------------------------------------------------------------------------------------------------
    public final int start()
    {
        if (GameState.state == 2)
        {
            GameState.sound.play(6);
        }

        // Input is cleared at start so nothing queued before play is acted on.
        GameContext.clearInput();
        
        return 1;
    }

    //------------------------------------------------------------------------------------------------
    public final void update(long delta)
    {   
        GameState.update((int) delta);
    }
     
    //------------------------------------------------------------------------------------------------
    public final void render()
    {
        GameState.render();
        
        // While paused, the exit button is not drawn.
        if (GameContext.isPaused())
        {
            // на паузе кнопка не рисуется
        }
        else
        {
            if (Screen.exitArmed)
            {
                // The pressed texture is shown while exit is armed, otherwise the normal one.
                ScreenManager.drawTexture(ButtonTextures.pressed, GameContext.width, GameContext.height, 40);
            }
            else 
            {
                ScreenManager.drawTexture(ButtonTextures.normal, GameContext.width, GameContext.height, 40);
            }
        }
        
        return;
    }
    
    //------------------------------------------------------------------------------------------------
    public final void onPointer(PointerInput pointer)
    {
        if (pointer.pressed)
        {
            // A press on the right half gives -1 and on the left half 1, and any release gives 0.
            if (pointer.x > GameContext.width/2)
            {
                GameState.moveDirection = -1;
            }
            else
            {
                GameState.moveDirection = 1;
            }
        }
        else
        {
            GameState.moveDirection = 0;
        }

        // CLICKS ON THE BUTTONS -----------------------------------------------------
        if (pointer.pressed)
        {
            // The hit area is the lower-right corner, the size of the normal button texture.
            // Pressing there arms exit and returns before the field is handled.
            if (pointer.y > GameContext.height - ButtonTextures.normal.height() && pointer.x > GameContext.width - ButtonTextures.normal.width())
            {
                Screen.exitArmed = true;
                
                return;
            }
            
            // Any press outside the button disarms exit.
            Screen.exitArmed = false;
        }

        // CLICKS ON THE GAME FIELD --------------------------------------------------
        if (pointer.pressed)
        {
            float scale = 1.0f * GameState.scale;
            
            // Screen coordinates become field coordinates: subtract the renderer offset, then
            // divide by scale. Example: pointer x 240, offsetX 40 and scale 2 give x 100.
            float x = (pointer.x - SpriteRenderer.offsetX) / scale;
            float y = (pointer.y - SpriteRenderer.offsetY) / scale;
            
            // A slider is dragged only when slider 0 and the panel both exist and the touch is
            // above the panel's top.
            if (GameState.sliders[0] != null && GameState.panel != null && y < GameState.panel.top)
            {
                if (x < GameState.sliders[0].bounds.x)
                {
                    if (!GameState.sliders[0].locked)
                    {
                        // moveBy gets (x - bounds.x, y - bounds.y), the offset that brings the
                        // slider's bounds origin to the touch point. The else branch applies the
                        // same move.
                        GameState.sliders[0].moveBy(-(GameState.sliders[0].bounds.x - x), -(GameState.sliders[0].bounds.y - y));
                        return;
                    }    
                }
                else if (x >= GameState.sliders[0].bounds.x)
                {
                    if (!GameState.sliders[0].locked)
                    {
                        GameState.sliders[0].moveBy(-(GameState.sliders[0].bounds.x - x), -(GameState.sliders[0].bounds.y - y));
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
            if (Screen.exitArmed)
            {
                Screen.exitArmed = false;

                Session.show(new MainMenuScreen());
                
                return;
            }
        }
        else if (!pointer.pressed)
        {
            GameState.moveDirection = 0;
        }
        
        return;
    }

    //------------------------------------------------------------------------------------------------
    public final void onKey(KeyInput key)
    {
        if (key.pressed)
        {
            // клавиша 8 — появление в случайной точке поля
            if (key.code == 8)
            {
                // x is random across the full width, and y is height/3 plus a random offset below
                // width/3.
                GameState.spawnAt(RandomSource.nextInt(GameContext.width), GameContext.height / 3 + RandomSource.nextInt(GameContext.width / 3));
                return;
            }
            
            // The back key arms exit on press, unless its code equals the fire key's.
            if (key.code != GameContext.keyFire && key.code == GameContext.keyBack)
            {
                Screen.exitArmed = true;
                return;
            }
        }
        else if ( !key.pressed)
        {
            // Any key release while exit is armed, or any release of the back key, opens the main
            // menu.
            if (Screen.exitArmed || key.code == GameContext.keyBack)
            {
                Screen.exitArmed = false;
                
                System.out.println("new InGameMainMenu()");
                
                Session.show(new MainMenuScreen());
                
                return;
            }
        }
        
        return;
    }
}
//----------------------------------------------------------------------------------------------------
