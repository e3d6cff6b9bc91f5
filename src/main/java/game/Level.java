/*
 * Builds and manages the bricks of a grid 6 columns wide and 15 rows tall, taken from
 * ScenarioLoader maps and held in a Vector. A brick's index is row * 6 + column, which findBlock,
 * removeBlock and removeLowerRows rely on. blockCount counts bricks not yet scored, and
 * onLevelTick reads it to decide whether a level is won and to record stars, scores and
 * achievements. In survival mode, loadSurvivalMaps is followed by repeated advanceRow calls that
 * shift every brick down one row and feed rows from a randomly chosen map, starting at its bottom
 * row. In timed mode, loadTimedMaps places the first map and checkTimedLevel places another once
 * every brick is marked as hit. notifyHit, notifyTouch and updateBlocks pass per-frame work to
 * each brick.
 */
package game;

import java.util.Vector;

public final class Level
{
    /**
     * Row 0 starts at this y value, and each further row is 24 pixels lower.
     */
    public static final int rowOffset = platform.Display.top;

    // Tells us if we need to load new blocks.
    public int blockCount = 0;

    //---------------------------------------------
    //---------------------------------------------
    private static int[][] neighborOffsets =
    {
        {-1,-1}, {0,-1}, {1,-1},
        {-1, 0}, {0, 0}, {1, 0},
        {-1, 1}, {0, 1}, {1, 1}
    };

    //---------------------------------------------
    //---------------------------------------------
    public static int currentLevel = 0;
    /**
     * This stays null until loadMap runs. notifyHit, notifyTouch, updateBlocks and checkTimedLevel
     * use it without a null check, so a map must be loaded first.
     */
    private Vector blocks = null;

    /**
     * advanceRow compares the lowest moved brick's posY against this value.
     */
    public static double deathLine = 600;

    // Survival mode config.
    private static int survivalLevelCount = 10;

    // Timed mode config.
    private static int timedLevelCount = 10;

    public static int timeLimit = 6000;

    public static int scorePerBlock = 100;
    public static int comboBonus = 2000;
    public static int maxScore = 80000;
    /**
     * EventQueue adds this to Game.timeLeft for a type-10 event in game mode 3.
     */
    public static int bonusScore = 10000;

    public int levelId = -1;

    public static void initialize()
    {
    }

    //---------------------------------------------
    //---------------------------------------------
    public Level (ScenarioLoader sc)
    {
        loadMap(sc, true);
    }

    //---------------------------------------------
    // Load a Level from ScenarioLoader data.
    //---------------------------------------------
    private void loadMap(ScenarioLoader sc, boolean addToList)
    {
        // With addToList false, the current Vector is kept and the new bricks are added beside the
        // existing ones. blockCount is never reset here in either case, so each call adds to any
        // earlier count.
        if (addToList)
            blocks = new Vector();

        // The grid is read as grid[column][row], with columns 0 to 5 and rows 0 to 14, and a cell
        // of zero or less is empty.
        for (int i=0; i < 6; i++)
        {
            for (int j=0; j < 15; j++)
            {
                if (sc.grid[i][j] <= 0)
                    continue;

                //---------------------------------------------
                // Create and position brick.
                //---------------------------------------------
                Brick brick = new Brick();

                // For example, the cell at column 2, row 3 gets x = 30 + 140 = 170, y = rowOffset
                // + 72, and index 3 * 6 + 2 = 20.
                float x = 30 + (i * 70);
                float y = rowOffset + (j * 24);
                double w = 70.0;
                double h = 24.0;

                char frame = sc.grid[i][j];
                int index = j * 6 + i;

                brick.setup(x, y, w, h, frame, index);
                brick.setGridPos (i, j);

                //---------------------------------------------
                // Setup based on brick kind.
                //---------------------------------------------
                blocks.addElement(brick);
                // Kinds 0 to 9 get sticky sprites; kinds 10 and above are set up in the chain
                // below.
                if (brick.kind <= 9)
                    brick.sprite.isSticky = true;

                // Kind 10 takes four hits. Kinds 11, 13 and 16 get 1000000 hits so they
                // effectively never break. Kinds 11 and 16 also start scored, so they never count
                // toward blockCount, and kind 16 gets a locked sprite. Kind 12 keeps the values
                // setup gave it.
                if (brick.kind == 10)
                {
                    brick.hits = 4;
                }
                else if (brick.kind == 11)
                {
                    brick.hits    = 1000000;
                    brick.scored  = true;
                }
                else if (brick.kind == 12)
                {
                }
                else if (brick.kind == 13)
                {
                    brick.hits = 1000000;
                }
                else if (brick.kind == 16)
                {
                    brick.hits    = 1000000;
                    brick.scored  = true;
                    brick.sprite.isLocked = true;
                }
                else if (brick.kind == 14)
                {
                    // Kind 14 moves sideways over a 140-pixel range, two columns wide, at 70 per
                    // unit of time. Kind 15 moves vertically over 96 pixels, four rows, at 48.
                    // Both break in one hit.
                    brick.rangeX = 140.0;
                    brick.rangeY = 0.0;
                    brick.velX = 70.0;
                    brick.velY = 0.0;
                    brick.hits = 1;
                }
                else if (brick.kind == 15)
                {
                    brick.rangeX = 0.0;
                    brick.rangeY = 96.0;
                    brick.velX = 0.0;
                    brick.velY = 48.0;
                    brick.hits = 1;
                }

                // Check for status scored.
                if (brick.scored == false)
                {
                    // Only unscored bricks count, so the level is won once these have all been
                    // scored, and kinds 11 and 16 never hold it back.
                    blockCount++;
                }

            }
        }
    }

    //---------------------------------------------
    //---------------------------------------------
    public final void addBlock(Brick nBrick)
    {
        // Appends without changing blockCount or checking the index for duplicates.
        blocks.addElement(nBrick);
    }

    //---------------------------------------------
    //---------------------------------------------
    public final void removeBlock (int blockID)
    {
        // Removes the first brick with that index from the list only; the scene and blockCount are
        // left untouched.
        if (blocks == null)
            return;

        int size = blocks.size();

        for (int i = 0; i < size; i++)
        {
            Brick brick = (Brick)blocks.elementAt(i);
            if (brick.index == blockID)
            {
                blocks.removeElementAt(i);
                break;
            }
        }
    }

    //---------------------------------------------
    // Hit all blocks around.
    //---------------------------------------------
    public final void triggerNeighbors(int blockId)
    {
        if (blocks == null)
            return;

        // blockId must belong to a listed brick, because the fields of the result are read without
        // a null check.
        Brick b = this.findBlock(blockId);

        int gX = b.gridX;
        int gY = b.gridY;

        float cx = b.centerX;
        float cy = b.centerY;

        double width  = b.width;

       // The nine offsets include (0, 0), so the brick at blockId is hit along with its up to
       // eight grid neighbours.
       for(int j=0;j<9;j++)
        {
            int i = gX + neighborOffsets[j][0];
            int k = gY + neighborOffsets[j][1];

                // Find block.
                Brick block = null;
                // Each neighbour is found by a linear scan on gridX and gridY, and block is reset
                // to null after each miss so that no match leaves it null.
                if (blocks != null)
                {
                    int size = blocks.size();
                    for (int idx = 0; idx < size; idx++)
                    {
                        block = (Brick)blocks.elementAt(idx);
                        if (block.gridX == i && block.gridY == k)
                            break;

                        block = null;
                    }
                }

                // Safety check, brick could be deleted.
                if (block == null)
                    continue;

                // Hit it with the first live ball.
                for (int z = 0; z < 3; z++)
                {
                    // Hits with the index of the first non-null slot of Game.balls 0 to 2. If all
                    // three are null, the neighbour is not hit.
                    if (Game.balls[z] != null)
                    {
                        block.update(z, true);
                        break;
                     }
                }
            }
    }

    public final void removeLowerRows(int hits)
    {
        if (blocks == null)
            return;

        // Covers rows 6 to 14, which are indexes 36 (row 6, column 0) through 89 (row 14, column
        // 5). The upper six rows are kept.
        for (int j = 6; j < 15; j++)
        {
            for (int i = 0; i < 6; i++)
            {
                int index = j * 6 + i;
                Brick b = this.findBlock(index);
                if (b == null) continue;

                // Each brick is removed from the list and its sprite from the scene. An exception
                // is printed and the loop goes on to the next cell.
                try
                {
                    this.removeBlock(index);
                    Game.scene.remove(b.sprite);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }
    }


    //-------------------------------------------------------------
    // findBlock
    //-------------------------------------------------------------
    public final Brick findBlock(int index)
    {
        // Scans linearly and returns the first brick with a matching index, or null when none
        // matches or no map is loaded.
        if (blocks == null)
            return null;

        int size = blocks.size();

        for (int i=0; i<size; i++)
        {
            Brick brick = (Brick)blocks.elementAt(i);
            if (brick.index == index)
                return brick;
        }

        return null;
    }

    //---------------------------------------------
    //---------------------------------------------
    public final void notifyHit(int elapsed)
    {
        // Passes the elapsed time to each brick's updateSprite, in list order.
        int size = blocks.size();
        for (int i = 0; i < size; i++)
        {
            Brick brick = (Brick)blocks.elementAt(i);
            brick.updateSprite(elapsed);
        }
    }

    //---------------------------------------------
    //---------------------------------------------
    public final void notifyTouch(int elapsed)
    {
        // Passes the elapsed time to each brick's advance, in list order.
        int size = blocks.size();
        for (int i = 0; i < size; i++)
        {
            Brick brick = (Brick)blocks.elementAt(i);
            brick.advance(elapsed);
        }
    }

    public final void updateBlocks()
    {
        int size = blocks.size();
        Brick brick;
        for (int i=0; i<size; i++)
        {
            brick = (Brick)blocks.elementAt(i);
            brick.render();
        }
    }

    /**
     * Returns the index of the first kind-16 brick other than ignoreIndex, or -1 if there is none.
     */
    public final int findOtherBonus(int ignoreIndex)
    {
        if (blocks == null)
            return -1;

        int size = blocks.size();

        for (int i = 0; i < size; i++)
        {
            Brick brick = (Brick)blocks.elementAt(i);
            if (brick.kind == 16 &&
                    brick.index != ignoreIndex)
                    return brick.index;
        }

        return -1;
    }

    //------------------------------------------------
    // levelOnTick
    //------------------------------------------------
    public final int onLevelTick()
    {
        // Lost level?
        if (CurrentRun.ballsLeft <= 0)
            return -1;

        // Unbeaten level?
        if (this.blockCount > 0)
            return 0;

        //--------------------------------------------
        //Level won, compile the statistics here.
        //--------------------------------------------
        if (Game.gameMode == 1)
        {
            // Returns -1 when no balls are left, 0 while unscored bricks remain, and 1 otherwise.
            // Statistics are recorded only in game mode 1, with 12 record slots per world, so
            // world 2, level 5 maps to slot 29.
            int record = Game.world * 12 +
                            Game.level;

            // Zero or one lost ball earns three stars, two or three earn two, and four or more
            // earn one. A stored star count is raised, never lowered.
            int stars;

            // Determine number of stars for the level.
            if (CurrentRun.ballsLost >= 2 &&
                    CurrentRun.ballsLost <= 3)
                stars = 2;
            else if(CurrentRun.ballsLost <= 1)
                stars = 3;
            else
                stars = 1;

            // Save new record.
            if (stars > GameState.levelRecords[record].stars)
                GameState.levelRecords[record].stars = stars;

            // The rating is 1000 / par times the balls left, truncated to an int. For example, par
            // 4 with 3 balls left gives 750.
            GameState.levelRecords[record].rating = (int)((1.0f / GameState.levelRecords[record].par) * 1000.0f * CurrentRun.ballsLeft);

            // The bonus is 400 per ball left plus 20000 / paddleHits, using integer division, so
            // paddleHits must be nonzero here. For example, 3 balls and 8 hits give 1200 + 2500 =
            // 3700.
            CurrentRun.score += (CurrentRun.ballsLeft * 400) +
            (20000 / CurrentRun.paddleHits);

            // Keep the best score of the level.
            if (CurrentRun.score  >
                GameState.levelStars[record] || GameState.levelStars[record] == 0)
            {
                // levelStars holds the best score for each level. A stored zero counts as no
                // record, so any score replaces it.
                GameState.levelStars[record] = CurrentRun.score;
            }

            // Achievement 1 needs a level finished without losing a ball, and achievement 2 needs
            // no power-up used with GameState progress of at least 3.
            if (CurrentRun.ballsLost <= 0)
                AchievementStore.unlock(1);

            if (!CurrentRun.powerupUsed && GameState.getProgress() >= 3)
                AchievementStore.unlock(2);
        }

        return 1;
    }

    //-----------------------------------------------------------------
    //-----------------------------------------------------------------
    public Level()
    {

    }

    //-----------------------------------------------------------------
    //-----------------------------------------------------------------
    private ScenarioLoader[] maps = null;
    /**
     * These three fields drive survival feeding: mapIndex is the map spawnRow reads, rowCursor is
     * the row of that map placed next (counting down from 14), and rowsSpawned is the running
     * total of rows placed.
     */
    private int mapIndex = -1;
    private int rowCursor = 0;
    public int rowsSpawned = 0;
    public engine.Listener listener = null;

    //-----------------------------------------------------------------
    // loadSurvivalNext
    //-----------------------------------------------------------------
    public final void loadSurvivalMaps()
    {
        // Load Survival maps.
        this.maps = new ScenarioLoader[survivalLevelCount];
        // Loads map_survival_1.txt through map_survival_10.txt as resources.
        for (int i = 0; i < survivalLevelCount; i++)
        {
            this.maps[i] = new ScenarioLoader();
            String mapFile = "/map_survival_" + (i + 1) + ".txt";
            this.maps[i].load(mapFile);
        }

        // Load a random map and just add it to the initial block list.
        int mapIndex = engine.Random2.next() % survivalLevelCount;
        // The starting layout uses a local random index. The feed map is chosen by a separate
        // random draw, so it can differ from the starting layout.
        loadMap ( this.maps[mapIndex], true );

        // Start the spawn process.
        this.mapIndex = engine.Random2.next() % survivalLevelCount;
        // Feeding starts at row 14, the bottom row of the chosen map.
        rowCursor   = 14;
        rowsSpawned = 0;
    }

    //-----------------------------------------------------------------
    // spawnRow
    //-----------------------------------------------------------------
    private void spawnRow()
    {
        // Places row rowCursor of the current feed map at grid row 0, y = rowOffset, with indexes
        // 0 to 5. This relies on advanceRow having already moved every listed brick down, which
        // frees those indexes.
        ScenarioLoader sc = this.maps[mapIndex];
        int offset = 0;

        for (int i=0; i < 6; i++)
        {
            if (sc.grid[i][rowCursor] > 0)
            {
                // Create and position brick.
                Brick brick = new Brick();

                float x = 30 + (i * 70);
                float y = rowOffset;
                double w = 70.0;
                double h = 24.0;

                char frame = sc.grid[i][rowCursor];
                int index = offset + i;

                brick.setup(x, y, w, h, frame, index);
                brick.setGridPos (i, 0);

                blocks.addElement(brick);
                // Kind setup and blockCount counting repeat loadMap exactly, so a change to one
                // must also be made in the other.
                if (brick.kind <= 9)
                    brick.sprite.isSticky = true;

                if (brick.kind == 10)
                {
                    brick.hits = 4;
                }
                else if (brick.kind == 11)
                {
                    brick.hits    = 1000000;
                    brick.scored  = true;
                }
               else if (brick.kind == 12)
                {
                }
                else if (brick.kind == 13)
                {
                    brick.hits = 1000000;
                }
                else if (brick.kind == 16)
                {
                    brick.hits    = 1000000;
                    brick.scored  = true;
                    brick.sprite.isLocked = true;
                }
                else if (brick.kind == 14)
                {
                    brick.rangeX = 140.0;
                    brick.rangeY = 0.0;
                    brick.velX = 70.0;
                    brick.velY = 0.0;
                    brick.hits = 1;
                }
                else if (brick.kind == 15)
                {
                    brick.rangeX = 0.0;
                    brick.rangeY = 96.0;
                    brick.velX = 0.0;
                    brick.velY = 48.0;
                    brick.hits = 1;
                }

                // Check for status scored.
                if (brick.scored == false)
                {
                    blockCount++;
                }
            }
        }
    }

    //-----------------------------------------------------------------
    // advanceRow
    //-----------------------------------------------------------------
    public final int advanceRow()
    {
        if (this.blocks == null)
            return 1;

        //----------------------------------------------
        // Advance all bricks by one row.
        //----------------------------------------------
        double maxY = 0;
        int size = this.blocks.size();
        for (int i=0; i < size; i++)
        {
            Brick b = (Brick)this.blocks.elementAt(i);
            // Bricks whose surfaceType is 1000000 are treated as gone, matching checkTimedLevel,
            // and are left where they are.
            if (b.sprite.surfaceType == 1000000)
                continue;

            b.posY += 24.0;
            b.originY += 24.0;
            b.sprite.y += 24.0;

            // Adding 6 to the index keeps index = row * 6 + column true after gridY grows by one.
            // surfaceType then copies the new index.
            b.index += 6;
            b.gridY++;
            b.sprite.surfaceType = b.index;

            if (b.posY > maxY)
                maxY = b.posY;
        }

        // If next row will reach death line, then return -1;
        if (maxY >= deathLine)
            return -1;

        //----------------------------------------------
        // Spawn new row, move row cursor up.
        //----------------------------------------------
        if (rowCursor > 0)
        {
            // Rows are fed bottom-up, from rowCursor 14 down to 1, one per call.
            spawnRow();
            rowCursor--;
            rowsSpawned++;
            return 1;
        }

        //----------------------------------------------
        // Last row has been spawned, get ready for the next map,
        // and spawn its last row
        //----------------------------------------------

        // Reset row data.
        mapIndex    = engine.Random2.next() % survivalLevelCount;
        // Once rowCursor reaches 0, a new random map is chosen and its row 14 is spawned in this
        // same call.
        rowCursor   = 14;

        spawnRow();
        rowCursor--;
        rowsSpawned++;
        return 1;
    }

    //-----------------------------------------------------------------
    // loadTimedNext
    //-----------------------------------------------------------------
    public final void loadTimedMaps()
    {
        // Load timed maps.
        this.maps = new ScenarioLoader[timedLevelCount];
        // Loads map_timed_1.txt through map_timed_10.txt and places one random map. No row feeding
        // is set up for timed mode.
        for (int i = 0; i < timedLevelCount; i++)
        {
            this.maps[i] = new ScenarioLoader();
            String mapFile = "/map_timed_" + (i + 1) + ".txt";
            this.maps[i].load(mapFile);
        }

        // Load a random map and just add it to the initial block list.
        int mapIndex = engine.Random2.next() % timedLevelCount;
        loadMap ( this.maps[mapIndex], true );
    }

    //-----------------------------------------------------------------
    // checkTimedLevel
    //-----------------------------------------------------------------
    public final void checkTimedLevel()
    {
        // Check if all blocks have been hit.
        boolean allHit = true;
        int size = blocks.size();

        for (int i=0; i < size; i++)
        {
            Brick brick = (Brick)blocks.elementAt(i);
            // A brick not marked 1000000 means the board is not yet cleared, and the scan stops
            // there.
            if (brick.sprite.surfaceType != 1000000)
            {
                allHit = false;
                break;
            }
        }

        // If all bricks are dead and no live ball is in the upper
        // sixteen rows, then load new level.
        if (allHit == true)
        {
            System.out.println("CheckNewTimedLevel 2...");
            boolean loadNew = true;

            for (int i = 0; i < 3; i++)
            {
                if (Game.balls[i] == null) continue;
                // A live ball above rowOffset + 384, the bottom of sixteen 24-pixel rows, defers
                // the reload to a later call.
                if (Game.balls[i].position.y < rowOffset+24*16)
                {
                  loadNew = false;
                    break;
                }
            }

            // Load new level, do NOT add to block list.
            if (loadNew == true)
            {
                System.out.println("CheckNewTimedLevel 3...");
                int index = engine.Random2.next() % timedLevelCount;
                // With addToList false, the new bricks are added to the same Vector as the bricks
                // already marked hit, and their unscored count is added to blockCount.
                loadMap (this.maps[index], false );
            }
        }
    }
}
