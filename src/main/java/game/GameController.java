package game;

import app.graphics.MathUtils;
import app.graphics.GameState;
import game.entity.Entity;
import app.screens.CareerLevelScreen;
import app.screens.LostResultScreen;
import app.screens.ScoreScreen;
import app.screens.ScoreScreen2;
import app.ui.Screen;
import platform.ScreenLayout;

import java.io.DataInputStream;

// GameController: the core gameplay loop. Owns the block board, balls,
// paddle and walls. Drives the per-frame update/render cycle and
// manages level progression.
//
// Game modes (mode):
//   mode 1 – levels loaded from map files
//   mode 2 – survival mode
//   mode 3 – timed mode (the level is lost when scrollTimer runs out)
public class GameController
{
    // Current stage index (0-based); advanced by advanceFrame().
    public static int stage=0;

    // Current level within the stage (0-based).
    // The loader reads: /map_{stage+1}_{frame+1}.txt
    public static int frame=0;

    // Selects which clock runs: negative counts level time in mode 1,
    // positive counts survival time in mode 2.
    public static int direction=0;

    // Elapsed gameplay time in milliseconds; reset to 0 at each new level.
    public static int levelTimeMs=0;

    // When true, level time in mode 1 advances at 80% speed.
    public static boolean slowed=false;

    // Set when the last ball has been lost; the paddle is rebuilt afterwards.
    public static boolean ballLost=false;

    public static final int PHASE_NONE=0;
    public static final int PHASE_FIRST=1;
    public static final int PHASE_SECOND=2;

    public static final int STEP_ONE=1;
    public static final int STEP_TWO=2;
    public static final int STEP_THREE=3;

    // Levels per stage; after the last one the stage advances.
    public static final int MAX_FRAME=12;

    // Game mode: 1=map levels, 2=survival, 3=timed.
    public static int mode=2;


    // True once a level has been set up; gates simulation and rendering.
    public static boolean running=false;

    public static boolean ready=true;

    // View offset subtracted from map-object draw positions; zeroed in menu state.
    public static float cameraX=0;

    public static float cameraY=0;

    // Paddle manual control state: -1=move right, 0=input only, 1=move left (reversed while inverted).
    public static int paddleControl=0;

    public static int pendingPoints=0;

    // Running total of the values passed to tick().
    public static int elapsedTime=0;

    // Timed mode countdown; when it reaches 0 the level is lost.
    public static int scrollTimer=BlockBoard.TARGET_SCORE;

    // Speed factor handed to the paddle; reset to 1 by reset().
    public static float speedScale=1.0f;

    public static int[] slotIndexes={-1,-1,-1};

    // elapsedTime at the last row advance in survival mode.
    public static int lastCheckTime=0;

    // True once the level-win or level-lose sequence has started.
    public static boolean levelEnding;

    // Milliseconds remaining before switching to the result screen.
    public static int endCountdown;

    // Result of the level: 0=playing, 1=win, -1=lose.
    public static int endResult=0;

    // The active block board.
    public static BlockBoard board;

    public static int bonusTicks=0;

    public static int extraTicks=0;

    // Scale factor from the 480x800 design resolution to the screen.
    public static float scale=1.0f;

    // True when the game is paused; update() does nothing.
    public static boolean paused=false;

    // Sum of lastDelta over all simulated frames of the current level.
    public static int scoreTicks=0;

    // Value passed to the last tick() call; also handed to Entity.setMode() when rendering.
    protected static int lastDelta=0;

    // Cleared by initScale().
    public static boolean firstLoad=true;

    public static ScenarioBank mapFile=null;

    // Wall shapes (side walls, top wall) and the paddle's shapes.
    public static ShapeList wallList=null;

    // Up to three active balls.
    public static Ball[] balls=null;

    public static Paddle paddle=null;

    public static float pointerX;
    public static float pointerY;

    // Advance to the next level. After the stage's last frame (MAX_FRAME-1) the stage increments
    // and frame resets to 0.
    public static void advanceFrame()
    {
        if(frame<MAX_FRAME-1)
            frame++;
        else
        {
            stage++;
            frame=0;
        }
    }

    public static void idle()
    {
    }

    // initScale: compute the scale factor and the offset that centers the 480x800 game area.
    public static void initScale(DataInputStream inS)
    {
            // The board is dropped before the scale is set up; startLevel() builds a new one.
            clearBoard();
            firstLoad=false;
            try
            {
                int sw=480;
                int sh=800;
                float scaleX=(float)GameState.screenWidth/sw;  // horizontal scale factor
                float scaleY=(float)GameState.screenHeight/sh; // vertical scale factor
                if(scaleX<scaleY)
                    scale=scaleX;
                else
                    scale=scaleY;
                scale=ScreenLayout.SCALE_FACTOR;  // override: fixed scale
                GameRenderer.originX=(GameState.screenWidth-scale*sw)/2f;  // center horizontally
                GameRenderer.originY=(GameState.screenHeight-scale*sh)/2f; // center vertically
                GameState.setPlaying();
                return;
            }
            catch(Exception e)
            {
                return;
            }
    }

    // Begin a new level: build the block board for the current mode, reset the
    // subsystems, create the walls, the paddle and the first ball.
    public static void startLevel(DataInputStream inS)
    {
        // levelEnding is cleared here, but endResult and endCountdown keep their last values until
        // the next winLevel() or loseLevel().
        levelEnding=false;
        paused=false;
        wallList=new ShapeList();
        scoreTicks=0;


        if(mode==1)
        {
            // Map files are 1-indexed in resources
            mapFile=null;
            ScenarioLoader tm=new ScenarioLoader();
            // Example: stage 0, frame 0 loads /map_1_1.txt.
            tm.loadLayout("/map_"+(stage+1)+"_"+(frame+1)+".txt");
            board=new BlockBoard(tm);
            // This is only a large value: the countdown at the top of update() runs in mode 3
            // alone.
            scrollTimer=1000000;
        }
        else if(mode==2)
        {
            board=new BlockBoard();
            board.startSurvival();
            scrollTimer=1000000;
        }
        else
        {
            board=new BlockBoard();
            board.startTimed();
            scrollTimer=BlockBoard.TARGET_SCORE;
        }

        // Reset timers and subsystems for the new level.
        levelTimeMs=0;
        Labels.reset();
        HitEffects.recycleEffects();
        PowerUpManager.clearItems();
        ActorList.clear();

        // ── Left wall ─────────────────────────────────────────────────────
        Track lw=new Track();
        // The left wall spans x -70..30 and y ±10000, so its inner face is at x=30. With the right
        // wall's face at x=450, the play width is 420 of the 480 design units.
        lw.addPoint(-70.0,-10000.0);
        lw.addPoint(30.0,-10000.0);
        lw.addPoint(30.0,10000.0);
        lw.addPoint(-70.0,10000.0);
        lw.buildOutline(Ball.radius);
        lw.marked=true;
        lw.targetId=1;
        wallList.add(lw);

        // ── Right wall ────────────────────────────────────────────────────
        Track rw=new Track();
        // The right wall spans x 450..550. The walls carry targetId 1 (left), 2 (top) and 3
        // (right).
        rw.addPoint(450.0,-10000.0);
        rw.addPoint(550.0,-10000.0);
        rw.addPoint(550.0,10000.0);
        rw.addPoint(450.0,10000.0);
        rw.buildOutline(Ball.radius);
        rw.marked=true;
        rw.targetId=3;
        wallList.add(rw);

        // ── Top wall ──────────────────────────────────────────────────────
        Track tw=new Track();
        // The top wall is 100 units thick, with its lower face on BlockBoard.BOARD_TOP. It runs
        // ±1000 wide, so it overlaps both side walls.
        tw.addPoint(-1000.0,BlockBoard.BOARD_TOP-100);
        tw.addPoint(1000.0,BlockBoard.BOARD_TOP-100);
        tw.addPoint(1000.0,BlockBoard.BOARD_TOP);
        tw.addPoint(-1000.0,BlockBoard.BOARD_TOP);
        tw.buildOutline(Ball.radius);
        tw.marked=true;
        tw.targetId=2;
        wallList.add(tw);

        // ── Paddle ────────────────────────────────────────────────────────
        paddle=new Paddle();
        // x=240 is the horizontal centre of the 480-wide design area. The PADDLE_ID argument is the
        // id later removed with board.removeBlockById().
        paddle.setup(240.0,650.0,140.0,31.200000000000003,100,Paddle.PADDLE_ID,speedScale);

        // ── Ball array ────────────────────────────────────────────────────
        balls=new Ball[3];
        balls[0]=new Ball();
        balls[0].stuck=false;
        // The first ball starts on the paddle's target point and is not stuck.
        balls[0].setPosition((float) paddle.targetX,(float) paddle.baseY);
        running=true;
        Entity.flushQueue();
    }

    public static int getVersion()
    {
        return 1;
    }

    // Drop the active BlockBoard.
    public static void clearBoard()
    {
        if(board!=null)
            board=null;
    }

    // Split the first non-null ball into three: the two empty slots get new stuck
    // balls at its position, launched to either side of its velocity.
    public static void spawnBalls()
    {
        // Only the first present slot is used as the source. The other two slots are overwritten
        // whether or not they already held a ball, and balls must already be allocated.
        if(balls[0]!=null)
        {
            balls[1]=new Ball();
            balls[1].setPosition((float) balls[0].origin.x,(float) balls[0].origin.y);
            balls[1].stuck=true;
            balls[2]=new Ball();
            balls[2].setPosition((float) balls[0].origin.x,(float) balls[0].origin.y);
            balls[2].stuck=true;

            // With source velocity (vx,vy) and radius r, the copies get (vx+r, vy-4r) and (vx-r,
            // vy-4r) when not moving right, and (vx+r, vy+4r) and (vx-r, vy+4r) otherwise.
            if(!balls[0].movingRight)
            {
                balls[1].launch((balls[0].velocity.x+Ball.radius),(balls[0].velocity.y-(Ball.radius*4.0f)));
                balls[2].launch((balls[0].velocity.x-Ball.radius),(balls[0].velocity.y-(Ball.radius*4.0f)));
            }
            else
            {
                balls[1].launch((balls[0].velocity.x+Ball.radius),(balls[0].velocity.y+(Ball.radius*4.0f)));
                balls[2].launch((balls[0].velocity.x-Ball.radius),(balls[0].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(balls[1]!=null)
        {
            balls[0]=new Ball();
            balls[0].setPosition((float) balls[1].origin.x,(float) balls[1].origin.y);
            balls[0].stuck=true;
            balls[2]=new Ball();
            balls[2].setPosition((float) balls[1].origin.x,(float) balls[1].origin.y);
            balls[2].stuck=true;
            if(!balls[1].movingRight)
            {
                balls[0].launch((balls[1].velocity.x+Ball.radius),(balls[1].velocity.y-(Ball.radius*4.0f)));
                balls[2].launch((balls[1].velocity.x-Ball.radius),(balls[1].velocity.y-(Ball.radius*4.0f)));
            }
            else
            {
                balls[0].launch((balls[1].velocity.x+Ball.radius),(balls[1].velocity.y+(Ball.radius*4.0f)));
                balls[2].launch((balls[1].velocity.x-Ball.radius),(balls[1].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(balls[2]!=null)
        {
            balls[0]=new Ball();
            balls[0].setPosition((float) balls[2].origin.x,(float) balls[2].origin.y);
            balls[0].stuck=true;
            balls[1]=new Ball();
            balls[1].setPosition((float) balls[2].origin.x,(float) balls[2].origin.y);
            balls[1].stuck=true;
            if(!balls[2].movingRight)
            {
                balls[0].launch((balls[2].velocity.x+Ball.radius),(balls[2].velocity.y-(Ball.radius*4.0f)));
                balls[1].launch((balls[2].velocity.x-Ball.radius),(balls[2].velocity.y-(Ball.radius*4.0f)));
            }
            else
            {
                balls[0].launch((balls[2].velocity.x+Ball.radius),(balls[2].velocity.y+(Ball.radius*4.0f)));
                balls[1].launch((balls[2].velocity.x-Ball.radius),(balls[2].velocity.y+(Ball.radius*4.0f)));
            }
        }
    }

    // tick: add p to the running total, forward it to the record store for
    // modes 2 and 3, then run update() in steps of at most 30.
    public static void tick(int p)
    {
        // lastDelta is set before the slices run, so every slice sees the whole p as lastDelta,
        // not the slice length.
        lastDelta=p;
        elapsedTime+=p;
        // Survival score is recorded only while direction is not negative. Timed-mode score is
        // recorded whatever direction holds, and mode 1 records nothing here.
        if(direction>=0 && mode==2)
        {
            Achievements.addSurvivalTime(p);
        }
        else if(mode==3)
        {
            Achievements.addPlayTime(p);
        }
        // Long deltas are fed to update() in slices of at most 30. Example: p=75 runs update(30)
        // twice (i=30 and i=60), then rem=15 runs update(15), 75 in total. p=60 gives two slices
        // and no remainder. A p of 0 or below goes straight to a single update(p).
        if(p<=30)
            update(p);
        else
        {
            int rem=0;
            for(int i=30;i<=p;i+=30)
                update(30);
            rem=p%30;
            if(rem>0)
                update(rem);
        }
    }

    // update: per-frame simulation step.
    //   1. Timed-mode countdown and board motion (forwardFirstEvent).
    //   2. Paddle movement from input.
    //   3. Ball prediction: the smallest travel fraction across all balls limits
    //      the board's second step.
    //   4. Ball advance, block hits and ball loss.
    //   5. Paddle rebuild after losing all balls, forwardSecondEvent, survival
    //      row advance, timed-mode check, power-ups, actors, effects, timers.
    //   6. Win/lose checks, then the countdown to the result screen.
    public static void update(int delta)
    {
        // While paused, or without a board, nothing advances, not even the end countdown.
        if(paused)
            return;
        if(board==null)
            return;

        if(running)
        {
            // The survival line is created once per board, at y = BlockBoard.maxHeight + 24.
            if(board.effects == null && mode==2)
            {
                board.effects = Entity.createAt("survival_line.do", 240.0F, (float) (BlockBoard.maxHeight+24.0), 0.0F);
            }

            if(mode==3)
            {
                // The timer is clamped at 0. From then on every frame sets scrollLimit, which the
                // mode-3 check further down turns into a loss.
                scrollTimer-=delta;
                if(scrollTimer<0)
                    scrollTimer=0;

                if(scrollTimer<=0)
                    board.scrollLimit=1;
            }

            // ── Block motion ──────────────────────────────────────────────
            board.forwardFirstEvent(delta);

            // Each predict() returns a travel fraction (0..1); take the smallest.
            double minSk=1.0;
            int moveStep=delta;

            // Left has priority: if both directions are requested, only the left shift happens.
            // The step is integer division, so screenWidth 480 and 500 both give 10.
            if (GameState.isLeftHeld() || paddleControl == 1)
            {
                paddle.shiftTarget(GameState.screenWidth/48);
            }
            else if (GameState.isRightHeld() || paddleControl == -1)
            {
                paddle.shiftTarget(-GameState.screenWidth/48);
            }


            if(balls != null)
            {
                for(int i=0; i<3; i++)
                {
                    if(balls[i]==null)
                        continue;
                    // Every ball reports its travel fraction before any ball moves, so the board's
                    // second step uses the fraction of the most constrained ball.
                    double sk=balls[i].predict(delta);
                    if(sk<minSk)
                        minSk=sk;
                }
                // Truncated to whole milliseconds: delta=30 and minSk=0.45 give moveStep=13. With
                // every slot empty, minSk stays 1.0 and moveStep equals delta. If balls is null,
                // moveStep keeps its initial value of delta.
                moveStep=(int)(minSk*delta);
                // ── Ball advance and block hits ──────────────────────────
                for(int i=0; i<3; i++)
                {
                    if(balls[i]==null)
                        continue;
                    // Each ball still advances by the full delta. Only the board's second step is
                    // cut down to moveStep.
                    balls[i].advance(delta);

                    if(balls[i].hitIndex>=0)
                    {
                        Block hit_block=board.blockById(balls[i].hitIndex);
                        if(hit_block!=null){
                            if(hit_block.kind==12 && !balls[i].ignoreBricks)
                            {
                                board.explodeBlock(hit_block.index);
                            }
                            else
                            {
                                if(balls[i].hitPaddle)
                                {
                                    hit_block.hit(i,true);
                                }
                                else
                                {
                                    hit_block.hit(i,false);
                                }
                            }
                        }
                    }

                    balls[i].updateDirection();

                    if(balls[i].isLost())
                    {
                        // countActiveBalls() skips balls whose isLost() is true, so this ball is
                        // not counted. Zero means no other ball is still in play.
                        int still_in_squad=countActiveBalls();
                        if(still_in_squad==0)
                        {
                            // Last ball lost: flag for paddle rebuild.
                            Labels.lostCount++;
                            ballLost=true;
                            // destroyDeck() nulls every slot, so the remaining iterations of this
                            // loop skip on their null checks.
                            destroyDeck();
                            // Lives never drop below zero here. At zero lives the deck is still
                            // destroyed, and it is rebuilt below.
                            if (Labels.lives>0)
                            {
                                Labels.lives--;
                                ActorList.clear();
                            }
                        }
                        else
                        {
                            // Other balls remain — remove this one.
                            balls[i]=null;
                        }
                    }
                }
            }

            // ── Rebuild paddle and ball after loss ────────────────────────
            if(ballLost && !levelEnding)
            {
                resetDeck();
                ballLost=false;
            }

            board.forwardSecondEvent(moveStep);
            checkBonusTimer();
            tickBoard();

            PowerUpManager.updateItems(delta);

            ActorList.tickAll(delta);

            HitEffects.updateEffects(delta);

            Labels.elapsedMs+=delta;
            Labels.remainingMs-=delta;

            scoreTicks+=lastDelta;
        }

        // ── Win / lose checks ─────────────────────────────────────────────
        if(!levelEnding)
        {
            // The mode-1 clock runs only with a negative direction, and the survival clock only
            // with a positive one. With direction 0 neither advances, while the mode-3 check
            // ignores direction.
            if(direction<0 && mode==1)
            {
                // Integer slow-down: delta=16 adds 12 (12.8 truncated), and delta=30 adds 24.
                levelTimeMs+=slowed?(delta*8)/10:delta;
                // Whole seconds only, so 2999 ms shows as 2.
                Labels.elapsedSeconds=levelTimeMs/1000;
                // A negative outcome loses the level, a positive one wins it, and zero keeps
                // playing.
                int outcome=board.awardBlockBonus();
                if(outcome<0)
                {
                    clearPlayfield();
                    PowerUpManager.activeItems.removeAllElements();
                    loseLevel(true);
                }
                else if(outcome>0)
                {
                    clearPlayfield();
                    Entity.createAt("level_win_01.do", 240.0F, 480.0F, 0.0F);
                    PowerUpManager.activeItems.removeAllElements();
                    winLevel();
                }
            }
            else if(direction>0 && mode==2)
            {
                levelTimeMs+=delta;
                Labels.survivalSeconds=levelTimeMs/1000;
            }
            else if(mode==3)
            {
                if(board.scrollLimit>0)
                {
                    clearPlayfield();
                    PowerUpManager.activeItems.removeAllElements();
                    loseLevel(true);
                }
            }
        }
        else
        {
            if(endCountdown>0)
            {
                // levelTimeMs is held at 0 for the whole countdown.
                levelTimeMs=0;
                endCountdown-=delta;
                // The screen switches once, on the frame that takes the countdown to zero or
                // below. endCountdown is then pinned at 0, so this block does not run again.
                if(endCountdown<=0)
                {
                    endCountdown=0;
                    if(endResult<0)
                    {
                        if(mode==1)
                        {
                            Screen.setCurrent(new LostResultScreen());
                        }
                        else if(mode==2)
                        {
                            Screen.setCurrent(new ScoreScreen());
                        }
                        else if(mode==3)
                        {
                            Screen.setCurrent(new ScoreScreen2());
                        }
                    }
                    else
                    {
                        if(mode==1)
                            Screen.setCurrent(new CareerLevelScreen());
                    }
                }
            }
        }
    }

    // checkBonusTimer: survival-mode row advance.
    // When elapsedTime has grown past a threshold since the last advance (the threshold
    // shrinks as rows are spawned, down to a minimum) and every ball is clear of blocks,
    // calls BlockBoard.advanceRows(). A negative result loses the level.
    protected static void checkBonusTimer()
    {
        if(mode!=2)
            return;
        // The threshold shrinks by BONUS_STEP per spawned row and is floored at POINTS_PER_BLOCK.
        // With 0 rows spawned it equals BONUS_BASE.
        int threshold=BlockBoard.BONUS_BASE-board.rowsSpawned*BlockBoard.BONUS_STEP;
        if(threshold<BlockBoard.POINTS_PER_BLOCK)
            threshold=BlockBoard.POINTS_PER_BLOCK;
        // The comparison is strictly greater, so a gain exactly equal to the threshold does not
        // advance rows.
        if(elapsedTime-lastCheckTime>threshold)
        {
            boolean all_okay_in=true;
            for(int i=0; i<3; i++)
            {
                if(balls[i]==null)
                    continue;
                if(!wallList.isClearOfBlocks(balls[i].origin.x,balls[i].origin.y))
                {
                    all_okay_in=false;
                    break;
                }
            }
            // If any ball overlaps blocks, lastCheckTime stays put, so the check repeats on every
            // later update until all balls are clear.
            if(all_okay_in)
            {
                int result=board.advanceRows();
                // lastCheckTime is updated before the result is checked, so a failed advance
                // still restarts the score count.
                lastCheckTime=elapsedTime;
                if(result<0)
                {
                       if(board.effects!=null)
                       {
                           // The survival line is moved off the play area before it is sent the
                           // key.
                           board.effects.moveTo(-1000.0F,-1000.0F,0.0F);
                           Entity.sendKey(board.effects, '\0');
                       }
                       clearPlayfield();
                       PowerUpManager.activeItems.removeAllElements();
                       loseLevel(true);
                       return;
                    }
            }
            return;
        }
    }

    // Timed mode: let the board check for its next level.
    protected static void tickBoard()
    {
        if(mode==3)
            board.checkNextTimedLevel();
    }

    // Teleport effects at the paddle and each ball, remove the paddle shapes and
    // stop the balls.
    public static void clearPlayfield()
    {
        // Expects paddle, wallList and board to be set, as startLevel() leaves them.
        Entity.createAt("block_teleport_in.do", (float) (paddle.centerX-paddle.width/2.0), (float) paddle.posY,0.0F);
        Entity.createAt("block_teleport_out.do", (float) (paddle.centerX+paddle.width/2.0), (float) paddle.posY,0.0F);
        wallList.remove(paddle.shape);
        wallList.remove(paddle.sensorBody);
        // This is the same id passed as the sixth argument to paddle.setup().
        board.removeBlockById(Paddle.PADDLE_ID);

        if(balls!=null)
        {
            for(int i=0; i<balls.length; i++)
            {
                if(balls[i]!=null)
                {
                    Entity.createAt("block_teleport_in.do", (float) balls[i].origin.x, (float) balls[i].origin.y,0.0F);
                    balls[i].speed=0.0;
                    balls[i].canBounce=false;
                }
            }
        }
    }

    // Render one frame: background, board, HUD, balls, power-ups, effects.
    public static void render()
    {
        if(running)
        {
            GameRenderer.drawBackground();
            board.updateBlocks();
            GameRenderer.drawHud();
            for(int i=0; i<3; i++)
                if(balls[i]!=null)
                    balls[i].releaseToActors();
            PowerUpManager.drawItems();
            HitEffects.drawEffects();
        }

        // Runs even when no level is running.
        Entity.setMode(lastDelta);
    }

    // Start the win sequence: endResult=1, show effect 8 and wait 2000 ms.
    public static void winLevel()
    {
        // Only the first call per level takes effect. Later calls leave endResult and the
        // countdown alone.
        if (!levelEnding)
        {
            levelEnding=true;
            endCountdown=2000;
            endResult=1;
            HitEffects.spawnEffect(8,240.0F,400.0F,1400L);
        }
    }

    // Reset speed-related session state.
    public static void reset()
    {
        speedScale=1.0f;
        Ball.defaultSpeed=400.0;
        slowed=false;
        Ball.tuned=false;
        Ball.speedUp=false;
    }

    // loseLevel: start the lose sequence with a mode-specific effect
    // (9 for mode 1, 7 for mode 2, 6 for mode 3); endResult=-1, 2000 ms countdown.
    public static void loseLevel(boolean lost)
    {
        if(!levelEnding)
        {
            levelEnding=true;
            endCountdown=2000;
            endResult=-1;
            if(mode==1)
            {
                HitEffects.spawnEffect(9,240.0F,400.0F,1400L);
            }
            else if(mode==2)
            {
                HitEffects.spawnEffect(7,240.0F,400.0F,1400L);
            }
            else if(mode==3)
            {
                HitEffects.spawnEffect(6,240.0F,400.0F,1400L);
            }
        }
    }

    // angleOf: angle in degrees (0..360) of the vector (dx,dy) measured from (0,-1).
    // Returns -3000 for a zero-length vector.
    public static float angleOf(float dx,float dy)
    {
        if ((dx == 0) && (dy == 0))
        {
            return -3000;
        }
        // A squared length of 1e-6 or less (length up to 0.001) is treated like zero. It returns
        // the same -3000 sentinel, which lies outside 0..360.
        float mag = dx * dx + dy * dy;
        if (mag <= 0.000001f)
        {
            return -3000;
        }
        float ndx = 0;
        float ndy = -1;
        // Examples: (1,0) gives acos(0)=90, (0,1) gives 180, and (-1,0) gives 90, which is
        // mirrored to 270 below.
        mag=(float) Math.sqrt(mag);

        // acos of the dot product, converted to degrees
        float angle = (float)MathUtils.acos(ndx * (dx / mag) + ndy * (dy / mag)) * 57.29579f;

        // Left of north: mirror into the 180..360 range.
        if (dx < 0)
        {
            angle = 360 - angle;
        }

        if (angle < 0)
        {
            angle += 360;
        }
        return angle;
    }

    // moveDeck: when the point is above the paddle, launch every non-stuck ball
    // towards (x,y).
    public static void moveDeck(float x, float y)
    {
        for(int i=0; i<balls.length; i++)
        {
            if(balls[i]!=null)
            {
                // Points at or below paddle.posY launch nothing, and stuck balls are never
                // relaunched here.
                if(paddle != null && y < paddle.posY)
                {
                    if(x < balls[i].origin.x)
                    {
                        if(!balls[i].stuck)
                            balls[i].launch((-(balls[i].origin.x-x)), (-(balls[i].origin.y-y)));
                    }
                    else if(x >= balls[i].origin.x)
                    {
                        if(!balls[i].stuck)
                            balls[i].launch((-(balls[i].origin.x-x)), (-(balls[i].origin.y-y)));
                    }
                }
            }
        }
    }


    // destroyDeck: called when the last ball is lost. Shows effects at both paddle
    // ends and at each ball, removes the paddle shapes and clears all balls.
    private static void destroyDeck()
    {
        Entity.createAt("deck_destroy.do", (float) (paddle.centerX-paddle.width/2.0),(float) (paddle.posY+paddle.height/2.0),0.0F);
        Entity.createAt("deck_destroy.do", (float) (paddle.centerX+paddle.width/2.0),(float) (paddle.posY+paddle.height/2.0),0.0F);
        wallList.remove(paddle.shape);
        wallList.remove(paddle.sensorBody);
        board.removeBlockById(Paddle.PADDLE_ID);
        for(int i=0; i<balls.length; i++)
        {
            if(balls[i]!=null)
            {
                Entity.createAt("block_teleport_out.do", (float) balls[i].origin.x,(float) balls[i].origin.y,0.0F);
                balls[i]=null;
            }
        }
    }

    // resetDeck: remove the old paddle, build a new one and place balls[0] on it.
    private static void resetDeck()
    {
        if(paddle!=null)
        {
            wallList.remove(paddle.shape);
            wallList.remove(paddle.sensorBody);
            board.removeBlockById(Paddle.PADDLE_ID);
            paddle=null;
        }
        paddle=new Paddle();
        paddle.setup(240.0,650.0,140.0,31.200000000000003,100,Paddle.PADDLE_ID,speedScale);
        balls[0]=new Ball();
        balls[0].stuck=false;
        balls[0].setPosition((float) paddle.targetX,(float) paddle.baseY);
    }

    // ------------------------------------------------------------------
    // Ball helpers
    // ------------------------------------------------------------------

    // Count balls that are present and not lost.
    private static int countActiveBalls()
    {
        int alive=0;
        for(int i=0; i<3; i++)
            if(balls[i]!=null&&!balls[i].isLost())
                alive++;
        return alive;
    }

    // Fill the empty slots with copies of the first present ball.
    // Copies of a stuck ball are launched to either side of its velocity.
    public static void respawnBalls()
    {
        // The live count excludes lost balls, while findFirstBall() only checks for null, so a
        // lost ball in an earlier slot can still be the source.
        int alive=countActiveBalls();
        // With no live ball nothing is filled. Three live balls fall through every branch below
        // and nothing changes.
        if(alive<1)
            return;

        // Find first present ball in slot order 0->1->2
        int first=findFirstBall();

        if(first==0&&alive==2)
        {
            // Slot 0 and one other alive: fill the empty slot
            int fresh=findEmptySlot();
            balls[fresh]=new Ball();
            balls[fresh].setPosition((float) balls[0].origin.x,(float) balls[0].origin.y);
            balls[fresh].copyFrom(balls[0]);
            // Copies are launched only when the source is stuck; otherwise they keep what
            // copyFrom() gave them. In the two-ball cases only the +radius x offset is used.
            if(!balls[0].movingRight&&balls[0].stuck)
            {
                balls[fresh].launch((balls[0].velocity.x+Ball.radius),(balls[0].velocity.y-(Ball.radius*4.0f)));
            }
            else if(balls[0].stuck)
            {
                balls[fresh].launch((balls[0].velocity.x+Ball.radius),(balls[0].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(first==0&&alive==1)
        {
            // Only slot 0 alive: fill slots 1 & 2
            balls[1]=new Ball();
            balls[2]=new Ball();
            balls[1].copyFrom(balls[0]);
            balls[2].copyFrom(balls[0]);
            balls[1].setPosition((float) balls[0].origin.x,(float) balls[0].origin.y);
            balls[2].setPosition((float) balls[0].origin.x,(float) balls[0].origin.y);
            if(!balls[0].movingRight&&balls[0].stuck)
            {
                balls[1].launch((balls[0].velocity.x+Ball.radius),(balls[0].velocity.y-(Ball.radius*4.0f)));
                balls[2].launch((balls[0].velocity.x-Ball.radius),(balls[0].velocity.y-(Ball.radius*4.0f)));
            }
            else if(balls[0].stuck)
            {
                balls[1].launch((balls[0].velocity.x+Ball.radius),(balls[0].velocity.y+(Ball.radius*4.0f)));
                balls[2].launch((balls[0].velocity.x-Ball.radius),(balls[0].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(first==1&&alive==2)
        {
            // Slots 1&2 alive: fill slot 0
            int fresh=findEmptySlot();
            balls[fresh]=new Ball();
            balls[fresh].copyFrom(balls[1]);
            balls[fresh].setPosition((float) balls[1].origin.x,(float) balls[1].origin.y);
            if(!balls[1].movingRight&&balls[1].stuck)
            {
                balls[fresh].launch((balls[1].velocity.x+Ball.radius),(balls[1].velocity.y-(Ball.radius*4.0f)));
            }
            else if(balls[1].stuck)
            {
                balls[fresh].launch((balls[1].velocity.x+Ball.radius),(balls[1].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(first==1&&alive==1)
        {
            // Only slot 1 alive: fill slots 0 & 2
            balls[0]=new Ball();
            balls[2]=new Ball();
            balls[0].copyFrom(balls[1]);
            balls[2].copyFrom(balls[1]);
            balls[0].setPosition((float) balls[1].origin.x,(float) balls[1].origin.y);
            balls[2].setPosition((float) balls[1].origin.x,(float) balls[1].origin.y);
            if(!balls[1].movingRight&&balls[1].stuck)
            {
                balls[0].launch((balls[1].velocity.x+Ball.radius),(balls[1].velocity.y-(Ball.radius*4.0f)));
                balls[2].launch((balls[1].velocity.x-Ball.radius),(balls[1].velocity.y-(Ball.radius*4.0f)));
            }
            else if(balls[1].stuck)
            {
                balls[0].launch((balls[1].velocity.x+Ball.radius),(balls[1].velocity.y+(Ball.radius*4.0f)));
                balls[2].launch((balls[1].velocity.x-Ball.radius),(balls[1].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(first==2&&alive==2)
        {
            int fresh=findEmptySlot();
            balls[fresh]=new Ball();
            balls[fresh].copyFrom(balls[2]);
            balls[fresh].setPosition((float) balls[2].origin.x,(float) balls[2].origin.y);
            if(!balls[2].movingRight&&balls[2].stuck)
            {
                balls[fresh].launch((balls[2].velocity.x+Ball.radius),(balls[2].velocity.y-(Ball.radius*4.0f)));
            }
            else if(balls[2].stuck)
            {
                balls[fresh].launch((balls[2].velocity.x+Ball.radius),(balls[2].velocity.y+(Ball.radius*4.0f)));
            }
        }
        else if(first==2&&alive==1)
        {
            // Only slot 2 alive: fill slots 0 & 1
            balls[0]=new Ball();
            balls[1]=new Ball();
            balls[0].copyFrom(balls[2]);
            balls[1].copyFrom(balls[2]);
            balls[0].setPosition((float) balls[2].origin.x,(float) balls[2].origin.y);
            balls[1].setPosition((float) balls[2].origin.x,(float) balls[2].origin.y);
            if(!balls[2].movingRight&&balls[2].stuck)
            {
                balls[0].launch((balls[2].velocity.x+Ball.radius),(balls[2].velocity.y-(Ball.radius*4.0f)));
                balls[1].launch((balls[2].velocity.x-Ball.radius),(balls[2].velocity.y-(Ball.radius*4.0f)));
            }
            else if(balls[2].stuck)
            {
                balls[0].launch((balls[2].velocity.x+Ball.radius),(balls[2].velocity.y+(Ball.radius*4.0f)));
                balls[1].launch((balls[2].velocity.x-Ball.radius),(balls[2].velocity.y+(Ball.radius*4.0f)));
            }
        }
    }

    // Return index of first non-null ball in balls array, or 0 if all null.
    private static int findFirstBall()
    {
        for(int i=0; i<3; i++)
            if(balls[i]!=null)
                return i;
        // Also returns 0 when every slot is null; respawnBalls() returns before calling this in
        // that case.
        return 0;
    }

    // Return first null slot index in balls array, or -1 if all slots are full.
    private static int findEmptySlot()
    {
        for(int i=0; i<3; i++)
            if(balls[i]==null)
                return i;
        // -1 means no slot is free.
        return -1;
    }
}
