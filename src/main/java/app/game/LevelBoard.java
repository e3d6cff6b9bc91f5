/*
 * Builds and updates a 6 by 15 grid of Block tiles, each 70 by 24 px, starting at x 30 and y topY.
 * The single-map constructor sets up a board from one map. loadSurvival and scrollRows push the
 * tiles down and feed in new rows from randomly chosen maps. loadTimed and checkClear lay a fresh
 * random map over the board once it is empty. tileCount counts the tiles that must be destroyed,
 * and tryClaimReward reads it to decide a win.
 */
package app.game;

import app.core.PointerEvent;
import app.core.Random2;
import app.main.Layout;
import java.util.Vector;

public final class LevelBoard {
    public static final int topY = Layout.boardTop;
    public int tileCount = 0;
    /**
     * Nine (dx, dy) pairs that cover the 3 by 3 square around a cell, including the cell itself at
     * (0, 0).
     */
    private static int[][] NEIGHBOR_OFFSETS = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {0, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};
    public static int elapsed = 0;
    /**
     * scrollRows returns -1 once the lowest scrolled tile's y reaches this value.
     */
    public static double limitY = 600.0;
    /**
     * The map counts fix the file names loaded, suffixes 1 to 10.
     */
    private static int survivalMapCount = 10;
    private static int timedMapCount = 10;
    public static int maxTime = 6000;
    public static int penalty = 100;
    public static int minRowInterval = 2000;
    public static int timedModeMs = 80000;
    /**
     * ActorList adds this to LevelController.timeLeft when a type 10 power-up is collected in mode
     * 3.
     */
    public static int timeBonusMs = 10000;
    public int currentLevel = -1;
    private LevelLoader[] maps = null;
    /**
     * mapIndex and row pick the survival map and its next row to feed in; row counts down from 14.
     */
    private int mapIndex = -1;
    private int row = 0;
    public int tick = 0;
    public PointerEvent owner = null;
    private Vector sprites = null;

    public LevelBoard(LevelLoader map) {
        loadMap(map, true);
    }

    public LevelBoard() {
    }

    /**
     * firstLoad starts a new sprite list; false appends tiles to the existing one. Each positive
     * grid value becomes a tile with id row*6+col. Example: col 2, row 3 gives id 20 at x 170 and
     * y topY+72.
     */
    private void loadMap(LevelLoader map, boolean firstLoad) {
        if (firstLoad) sprites = new Vector();

        for (int col = 0; col < 6; col++) {
            for (int row = 0; row < 15; row++) {
                if (map.grid[col][row] > 0) {
                    Block tile = new Block();
                    tile.setup((float)(30 + col * 70), (float)(topY + row * 24), 70.0, 24.0, map.grid[col][row], row * 6 + col);
                    tile.setGridCell(col, row);
                    sprites.addElement(tile);
                    // Types up to 9 get a hot body. Type 10 takes 4 hits. Types 11 and 16 take
                    // 1000000 hits and are marked counted, and 16 is also blocked. Type 13 takes
                    // 1000000 hits but still counts. Type 14 moves horizontally and type 15
                    // vertically, each with one hit.
                    if (tile.type <= 9) tile.body.hot = true;
                    if (tile.type == 10) tile.hitsLeft = 4;
                    else if (tile.type == 11) {
                        tile.hitsLeft = 1000000;
                        tile.counted = true;
                    } else if (tile.type == 12) {
                    } else if (tile.type == 13) tile.hitsLeft = 1000000;
                    else if (tile.type == 16) {
                        tile.hitsLeft = 1000000;
                        tile.counted = true;
                        tile.body.blocked = true;
                    } else if (tile.type == 14) {
                        tile.rangeX = 140.0;
                        tile.rangeY = 0.0;
                        tile.speedX = 70.0;
                        tile.speedY = 0.0;
                        tile.hitsLeft = 1;
                    } else if (tile.type == 15) {
                        tile.rangeX = 0.0;
                        tile.rangeY = 96.0;
                        tile.speedX = 0.0;
                        tile.speedY = 48.0;
                        tile.hitsLeft = 1;
                    }
                    // Tiles marked counted, types 11 and 16, never add to tileCount, so they can't
                    // hold back a win.
                    if (!tile.counted) tileCount++;
                }
            }
        }
    }

    public final void addSprite(Block sprite) {
        sprites.addElement(sprite);
    }

    public final void removeSprite(int id) {
        if (sprites == null) return;

        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            Block tile = (Block) sprites.elementAt(i);
            if (tile.id == id) {
                sprites.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Hits every tile in the 3 by 3 block around the centre tile, the centre included, using a
     * linear search per cell. Each hit is credited to the lowest ball index that is not null; with
     * no balls nothing is hit.
     */
    public final void hitNeighbors(int centerId) {
        if (sprites == null) return;

        Block centerTile = findSprite(centerId);
        int baseCol = centerTile.gridCol;
        int baseRow = centerTile.gridRow;

        for (int i = 0; i < 9; i++) {
            int col = baseCol + NEIGHBOR_OFFSETS[i][0];
            int row = baseRow + NEIGHBOR_OFFSETS[i][1];

            Block neighbor = null;
            if (sprites != null) {
                int size = sprites.size();
                for (int j = 0; j < size; j++) {
                    Block tile = (Block) sprites.elementAt(j);
                    if (tile.gridCol == col && tile.gridRow == row) {
                        neighbor = tile;
                        break;
                    }
                }
            }

            if (neighbor != null) {
                for (int k = 0; k < 3; k++) {
                    if (LevelController.balls[k] != null) {
                        neighbor.onBlockHit(k, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes tiles by id for rows 6 to 14 (ids 36 to 89), taking them out of both the sprite list
     * and the physics world.
     */
    public final void clearRows(int startRow) {
        if (sprites == null) return;

        for (int row = 6; row < 15; row++) {
            for (int col = 0; col < 6; col++) {
                int id = row * 6 + col;
                Block tile = findSprite(id);
                if (tile != null) {
                    // A failed removal is printed and the loop goes on to the next cell.
                    try {
                        removeSprite(id);
                        LevelController.physics.remove(tile.body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public final Block findSprite(int id) {
        if (sprites == null) return null;

        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            Block tile = (Block) sprites.elementAt(i);
            if (tile.id == id) return tile;
        }
        return null;
    }

    public final void applyVelocities(int ms) {
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            ((Block) sprites.elementAt(i)).applyVelocity(ms);
        }
    }

    public final void moveBlocks(int ms) {
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            ((Block) sprites.elementAt(i)).move(ms);
        }
    }

    public final void drawBlocks() {
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            ((Block) sprites.elementAt(i)).draw();
        }
    }

    /**
     * Returns the id of the first type 16 tile other than excludeId, or -1 if there is none.
     */
    public final int findOtherRune(int excludeId) {
        if (sprites == null) return -1;

        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            Block tile = (Block) sprites.elementAt(i);
            if (tile.type == 16 && tile.id != excludeId) {
                return tile.id;
            }
        }
        return -1;
    }

    /**
     * Returns -1 with no lives left, 0 while counted tiles remain, and 1 on a clear. Only mode 1
     * also updates stars, scores and achievements.
     */
    public final int tryClaimReward() {
        if (HudState.lives <= 0) return -1;
        if (tileCount > 0) return 0;

        if (LevelController.mode == 1) {
            // Twelve stages per world, e.g. world 1, stage 4 gives record 16.
            int levelIndex = LevelController.worldIndex * 12 + LevelController.stageIndex;
            int starsEarned = CareerData.records[levelIndex].maxStars;
            int newStars = 1;

            // Losing at most 1 life earns 3 stars, 2 or 3 lives earn 2, and more earn 1; a stored
            // star count is only ever raised.
            if (HudState.livesLost >= 2 && HudState.livesLost <= 3) newStars = 2;
            else if (HudState.livesLost <= 1) newStars = 3;

            if (newStars > starsEarned) CareerData.records[levelIndex].maxStars = newStars;

            // Gives 1000 * lives / starCount truncated, e.g. starCount 4 and 3 lives gives 750.
            CareerData.records[levelIndex].index = (int) (((float)1 / CareerData.records[levelIndex].starCount) * 1000.0f * HudState.lives);
            HudState.score += (HudState.lives * 400);
            // Integer division, e.g. elapsedTime 400 adds 50.
            HudState.score += (20000 / HudState.elapsedTime);

            // A stored score of 0 counts as no score yet, so the first result is always kept.
            if (HudState.score > CareerData.levelScores[levelIndex] || CareerData.levelScores[levelIndex] == 0)
                CareerData.levelScores[levelIndex] = HudState.score;

            if (HudState.livesLost <= 0) Achievements.unlock(1);
            if (!HudState.usedContinue && CareerData.getProgress() >= 3) Achievements.unlock(2);
        }

        return 1;
    }

    /**
     * Loads all ten survival maps, shows one at random, then picks a separate random map to feed
     * rows from, starting with its bottom row.
     */
    public final void loadSurvival() {
        maps = new LevelLoader[survivalMapCount];

        for (int i = 0; i < survivalMapCount; i++) {
            maps[i] = new LevelLoader();
            String filename = new StringBuffer().append("/map_survival_").append(i + 1).append(".txt").toString();
            maps[i].load(filename);
        }

        int random = Random2.next() % survivalMapCount;
        loadMap(maps[random], true);
        mapIndex = Random2.next() % survivalMapCount;
        row = 14;
        tick = 0;
    }

    /**
     * New tiles enter at the top, grid row 0, with ids 0 to 5 by column; this relies on scrollRows
     * having shifted the older tiles down first. Types are set up the same way as in loadMap.
     */
    private void spawnRow() {
        LevelLoader map = maps[mapIndex];
        for (int col = 0; col < 6; col++) {
            if (map.grid[col][row] > 0) {
                Block tile = new Block();
                tile.setup((float)(30 + col * 70), (float) topY, 70.0, 24.0, map.grid[col][row], col + 0);
                tile.setGridCell(col, 0);
                sprites.addElement(tile);
                if (tile.type <= 9) tile.body.hot = true;
                if (tile.type == 10) tile.hitsLeft = 4;
                else if (tile.type == 11) {
                    tile.hitsLeft = 1000000;
                    tile.counted = true;
                } else if (tile.type == 12) {
                } else if (tile.type == 13) tile.hitsLeft = 1000000;
                else if (tile.type == 16) {
                    tile.hitsLeft = 1000000;
                    tile.counted = true;
                    tile.body.blocked = true;
                } else if (tile.type == 14) {
                    tile.rangeX = 140.0;
                    tile.rangeY = 0.0;
                    tile.speedX = 70.0;
                    tile.speedY = 0.0;
                    tile.hitsLeft = 1;
                } else if (tile.type == 15) {
                    tile.rangeX = 0.0;
                    tile.rangeY = 96.0;
                    tile.speedX = 0.0;
                    tile.speedY = 48.0;
                    tile.hitsLeft = 1;
                }
                if (!tile.counted) tileCount++;
            }
        }
    }

    /**
     * Moves every tile whose body kind is not 1000000 down 24 px and one grid row. Adding 6 to the
     * id keeps id equal to row*6+col, e.g. id 20 becomes 26, and the body kind mirrors the id. The
     * result is -1 if the lowest tile reaches limitY, checked before any spawn.
     */
    public final int scrollRows() {
        if (sprites == null) return 1;

        double maxY = 0.0;
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            Block tile = (Block) sprites.elementAt(i);
            if (tile.body.kind != 1000000) {
                tile.y += 24.0;
                tile.baseY += 24.0;
                tile.body.offsetY += 24.0;
                tile.id += 6;
                tile.gridRow++;
                tile.body.kind = tile.id;
                if (tile.y > maxY) maxY = tile.y;
            }
        }

        if (maxY >= limitY) return -1;

        // Rows 14 down to 1 of the current map feed in one per call; once row reaches 0 a new
        // random map starts again at row 14.
        if (row > 0) {
            spawnRow();
            row--;
            tick++;
        } else {
            mapIndex = Random2.next() % survivalMapCount;
            row = 14;
            spawnRow();
            row--;
            tick++;
        }

        return 1;
    }

    /**
     * Unlike loadSurvival this sets no feeder map, since timed play refills whole maps in
     * checkClear.
     */
    public final void loadTimed() {
        maps = new LevelLoader[timedMapCount];

        for (int i = 0; i < timedMapCount; i++) {
            maps[i] = new LevelLoader();
            String filename = new StringBuffer().append("/map_timed_").append(i + 1).append(".txt").toString();
            maps[i].load(filename);
        }

        int random = Random2.next() % timedMapCount;
        loadMap(maps[random], true);
    }

    /**
     * The board counts as clear when only kind 1000000 bodies remain. The refill waits until no
     * ball is above topY+384 (16 rows of 24 px), and null balls don't block it. The new map is
     * appended to the existing sprites.
     */
    public final void checkClear() {
        boolean allCleared = true;
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            Block tile = (Block) sprites.elementAt(i);
            if (tile.body.kind != 1000000) {
                allCleared = false;
                break;
            }
        }

        if (allCleared) {
            boolean fieldClear = true;
            for (int k = 0; k < 3; k++) {
                if (LevelController.balls[k] != null && LevelController.balls[k].position.y < (topY + 384))
                    fieldClear = false;
            }

            if (fieldClear == true) {
                int random = Random2.next() % timedMapCount;
                loadMap(maps[random], false);
            }
        }
    }
}
