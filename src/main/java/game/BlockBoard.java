/*
 * Holds the blocks on the playfield, builds them from ScenarioLoader grids and finds them by id or
 * grid position. loadLevel and spawnRow turn each positive grid cell into a Block with hits,
 * movement and flags set by its kind, and count the breakable ones in unfixedCount. Survival mode
 * moves the board down one block height per advanceRows call and feeds new rows from a randomly
 * chosen layout. Timed mode adds a fresh layout once allBlocksDone holds and no ball is high on
 * the board. awardBlockBonus settles score and career records once unfixedCount reaches zero.
 */
package game;

import app.graphics.RandomSource;
import game.entity.Entity;
import java.util.Vector;
import platform.ScreenLayout;

public class BlockBoard
{
	public static final int BOARD_COLUMNS_X = 100;

	public static final int BOARD_WIDTH = BOARD_COLUMNS_X * 2;

	public static final int BLOCK_HALF_SIZE = 50;

	public static final int MAX_SCORE_STEP = 1500;

	/**
	 * Size of the grid's first index; that index sets a block's horizontal position, one
	 * BLOCK_WIDTH apart.
	 */
	public static final int ROW_COUNT = 6;

	/**
	 * Size of the grid's second index; that index sets a block's vertical position, one
	 * BLOCK_HEIGHT apart.
	 */
	public static final int COLUMN_COUNT = 15;

	public static final int BLOCK_WIDTH = 70;

	public static final int BLOCK_HEIGHT = 24;

	public static final int BOARD_LEFT = 30;

	public static final int BOARD_MAX_Y = 450;

	public int unfixedCount = 0;

	/**
	 * The 3x3 square around a cell, including {0, 0}, so explodeBlock also hits the centre block
	 * itself.
	 */
	public static int[][] NEIGHBOR_OFFSETS = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {0, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};

	public static int count = 0;

	/**
	 * Holds Block objects; it stays null after the no-arg constructor until a layout is loaded.
	 */
	private Vector blocks = null;

	public static final int BOARD_TOP = ScreenLayout.TOP_OFFSET;

	/**
	 * advanceRows returns -1 once any shifted block's posY reaches this value.
	 */
	public static double maxHeight = 600;

	public static int survivalLevelCount = 10;

	public static int timedLevelCount = 10;

	public static int BONUS_BASE = 6000;

	public static int BONUS_STEP = 100;

	public static int POINTS_PER_BLOCK = 2000;

	public static int TARGET_SCORE = 80000;

	public static int SCORE_GOAL = 10000;

	public int scrollLimit = -1;

	/**
	 * Survival or timed layouts, filled by loadSurvivalMaps or loadTimedMaps; spawnRow and
	 * checkNextTimedLevel read from whichever set was loaded last.
	 */
	protected ScenarioLoader[] levels = null;

	/**
	 * Layout in levels that advanceRows draws new survival rows from.
	 */
	protected int levelIndex = -1;

	/**
	 * Grid column of levels[levelIndex] that the next spawnRow call reads; counts down from
	 * COLUMN_COUNT - 1.
	 */
	protected int spawnRow = 0;

	public int rowsSpawned = 0;

	public Entity effects = null;

	public static void init()
	{
	}

	public BlockBoard(ScenarioLoader map)
	{
		loadLevel(map, true);
	}

	/**
	 * With clear false the new blocks are appended to the current list. unfixedCount is never
	 * reset here, so each loaded layout adds to the previous total.
	 */
	public void loadLevel(ScenarioLoader map, boolean clear)
	{
		if (clear)
			blocks = new Vector();
		for (int y = 0; y < ROW_COUNT; y++)
		{
			for (int x = 0; x < COLUMN_COUNT; x++)
			{
				if (map.grid[y][x] > 0)
				{
					Block b = new Block();
					// Index is y + x * ROW_COUNT, so the cell at grid [2][3] gets x = 30 + 140, y
					// = BOARD_TOP + 72 and index 20.
					b.place(BOARD_LEFT + y * BLOCK_WIDTH, BOARD_TOP + x * BLOCK_HEIGHT, BLOCK_WIDTH, BLOCK_HEIGHT, map.grid[y][x],
							y + x * ROW_COUNT);
					b.setGridPos(y, x);
					blocks.addElement(b);
					// Kinds 0 to 9 fade. Kind 13 is set to 1000000 hits but is not marked
					// indestructible, so it still counts toward unfixedCount.
					if (b.kind <= 9)
						b.shape.fading = true;
					if (b.kind == 10)
						b.hits = 4;
					else if (b.kind == 11)
					{
						b.hits = 1000000;
						b.indestructible = true;
					}
					else if (b.kind == 12)
					{
					}
					else if (b.kind == 13)
						b.hits = 1000000;
					else if (b.kind == 16)
					{
						b.hits = 1000000;
						b.indestructible = true;
						b.shape.visible = true;
					}
					else if (b.kind == 14)
					{
						// Kind 14 moves sideways within two block widths, one width per step; kind
						// 15 below moves vertically within four heights, two per step.
						b.rangeX = BLOCK_WIDTH * 2;
						b.rangeY = 0;
						b.velX = BLOCK_WIDTH;
						b.velY = 0;
						b.hits = 1;
					}
					else if (b.kind == 15)
					{
						b.rangeX = 0;
						b.rangeY = BLOCK_HEIGHT * 4;
						b.velX = 0;
						b.velY = BLOCK_HEIGHT * 2;
						b.hits = 1;
					}
					if (!b.indestructible)
						unfixedCount++;
				}
			}
		}
	}

	public void addBlock(Block b)
	{
		blocks.addElement(b);
	}

	public void removeBlockById(int id)
	{
		if (blocks == null)
			return;
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			if (b.index == id)
			{
				// Only the first block with a matching index is reset and removed.
				b.init();
				blocks.removeElementAt(i);
				return;
			}
		}
	}

	public void explodeBlock(int id)
	{
		if (blocks == null)
			return;
		Block cb = blockById(id);
		int cx = cb.gridX;
		// Neighbours are found by gridX and ageTicks, the same pair that blockAt compares.
		int cy = cb.ageTicks;
		Entity.createAt("block_exp_boom.do", cb.centerX, (float) (cb.centerY + cb.height), 0.0F);
		// Every neighbouring block is hit once, credited to the lowest-numbered ball slot that is
		// not null; with no ball present nothing is hit.
		for (int i = 0; i < NEIGHBOR_OFFSETS.length; i++)
		{
			Block b = blockAt(cx + NEIGHBOR_OFFSETS[i][0], cy + NEIGHBOR_OFFSETS[i][1]);
			if (b != null)
			{
				// the first ball present gets credited with the hit
				for (int k = 0; k < 3; k++)
				{
					if (GameController.balls[k] != null)
					{
						b.hit(k, true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes every block whose index row (index / ROW_COUNT) is row or greater, and takes its
	 * shape out of GameController.wallList.
	 */
	public void clearFromRow(int row)
	{
		if (blocks == null)
			return;
		for (int j = row; j < COLUMN_COUNT; j++)
		{
			for (int i = 0; i < ROW_COUNT; i++)
			{
				int id = j * ROW_COUNT + i;
				Block b = blockById(id);
				if (b != null)
				{
					// An exception while removing one block is printed and the loop goes on with
					// the next id.
					try
					{
						removeBlockById(id);
						GameController.wallList.remove(b.shape);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	public Block blockById(int id)
	{
		if (blocks == null)
			return null;
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			if (b.index == id)
				return b;
		}
		return null;
	}

	/**
	 * Linear scan that returns the first block whose gridX and ageTicks match, or null.
	 */
	public Block blockAt(int cx, int cy)
	{
		if (blocks == null)
			return null;
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			if (b.gridX == cx && b.ageTicks == cy)
				return b;
		}
		return null;
	}

	/**
	 * Uses the size taken before the loop; forwardSecondEvent below rereads size on each pass, so
	 * blocks added during advance are also visited.
	 */
	public void forwardFirstEvent(int params)
	{
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			b.move(params);
		}
	}

	public void forwardSecondEvent(int params)
	{
		for (int i = 0; i < blocks.size(); i++)
		{
			Block b = (Block) blocks.elementAt(i);
			b.advance(params);
		}
	}

	public void updateBlocks()
	{
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			b.draw();
		}
	}

	public int unfixedBlockCount()
	{
		return (unfixedCount);
	}

	/**
	 * Returns the index of the first kind-16 block other than excludeIdx, or -1 when there is
	 * none.
	 */
	public int findOtherSpecialBlock(int excludeIdx)
	{
		if (blocks == null)
			return -1;
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			if (b.kind == 16 && b.index != excludeIdx)
				return b.index;
		}
		return -1;
	}

	/**
	 * Returns -1 with no lives left, 0 while breakable blocks remain, otherwise 1; career records
	 * change only in mode 1.
	 */
	public int awardBlockBonus()
	{
		if (Labels.lives <= 0)
			return -1;
		if (unfixedBlockCount() > 0)
			return 0;
		if (GameController.mode == 1)
		{
			// Each stage has 12 entries, so stage 2, frame 5 uses entry 29.
			int planetTier = GameController.stage * 12 + GameController.frame;
			int oldStars = Career.levels[planetTier].rating;
			// Stars follow lostCount: 0 or 1 gives 3, 2 or 3 gives 2, more gives 1; the stored
			// rating is only raised.
			int newStars = 1;
			if (Labels.lostCount >= 2 && Labels.lostCount <= 3)
				newStars = 2;
			else if (Labels.lostCount <= 1)
				newStars = 3;
			if (newStars > oldStars)
				Career.levels[planetTier].rating = newStars;
			// For example, timeScale 2 and 3 lives store 1500.
			Career.levels[planetTier].bestTime = (int) (1f / Career.levels[planetTier].timeScale * 1000f * Labels.lives);
			Labels.score += Labels.lives * 400;
			// Integer division, so elapsedSeconds must be non-zero. Example: 3 lives and elapsedSeconds
			// 40 add 1200 + 500.
			Labels.score += 20000 / Labels.elapsedSeconds;
			// A stored zero counts as unset and is always overwritten.
			if (Labels.score > Career.levelFlags[planetTier] || Career.levelFlags[planetTier] == 0)
				Career.levelFlags[planetTier] = Labels.score;
			if (Labels.lostCount <= 0)
				Achievements.unlock(1);
			if (!Labels.dirty && Career.getProgress() >= 3)
				Achievements.unlock(2);
		}
		return 1;
	}

	/**
	 * Leaves blocks null; the methods that check for null return early in that state.
	 */
	public BlockBoard()
	{
	}

	/**
	 * Reads /map_survival_1.txt up to /map_survival_N.txt, where N is survivalLevelCount.
	 */
	public void loadSurvivalMaps()
	{
		levels = new ScenarioLoader[survivalLevelCount];
		for (int i = 0; i < survivalLevelCount; i++)
		{
			levels[i] = new ScenarioLoader();
			String path = "/map_survival_" + (i + 1) + ".txt";
			levels[i].loadLayout(path);
		}
	}

	public void startSurvival()
	{
		loadSurvivalMaps();
		int cur = RandomSource.nextInt() % survivalLevelCount;
		loadLevel(levels[cur], true);
		levelIndex = RandomSource.nextInt() % survivalLevelCount;
		// Rows are fed from the grid's last column toward column 1.
		spawnRow = COLUMN_COUNT - 1;
		rowsSpawned = 0;
	}

	/**
	 * Places every positive cell of column spawnRow of levels[levelIndex] in the top grid row,
	 * with index and grid position taken from the cell, and sets kinds up as loadLevel does.
	 */
	protected void spawnRow()
	{
		ScenarioLoader map = levels[levelIndex];
		for (int i = 0; i < ROW_COUNT; i++)
		{
			if (map.grid[i][spawnRow] > 0)
			{
				Block b = new Block();
				int cy = 0;
				b.place(BOARD_LEFT + i * BLOCK_WIDTH, BOARD_TOP + cy * BLOCK_HEIGHT, BLOCK_WIDTH, BLOCK_HEIGHT, map.grid[i][spawnRow],
						cy * ROW_COUNT + i);
				b.setGridPos(i, cy);
				blocks.addElement(b);
				if (b.kind <= 9)
					b.shape.fading = true;
				if (b.kind == 10)
					b.hits = 4;
				else if (b.kind == 11)
				{
					b.hits = 1000000;
					b.indestructible = true;
				}
				else if (b.kind == 12)
				{
				}
				else if (b.kind == 13)
					b.hits = 1000000;
				else if (b.kind == 16)
				{
					b.hits = 1000000;
					b.indestructible = true;
					b.shape.visible = true;
				}
				else if (b.kind == 14)
				{
					b.rangeX = BLOCK_WIDTH * 2;
					b.rangeY = 0;
					b.velX = BLOCK_WIDTH;
					b.velY = 0;
					b.hits = 1;
				}
				else if (b.kind == 15)
				{
					b.rangeX = 0;
					b.rangeY = BLOCK_HEIGHT * 4;
					b.velX = 0;
					b.velY = BLOCK_HEIGHT * 2;
					b.hits = 1;
				}
				if (!b.indestructible)
					unfixedCount++;
			}
		}
	}

	/**
	 * Shifts blocks whose shape hitSegment is not 1000000 down one block height. Index grows by
	 * ROW_COUNT to keep the row + column formula valid. Returns -1 once the lowest block reaches
	 * maxHeight; the check happens before a new column is spawned.
	 */
	public int advanceRows()
	{
		if (blocks == null)
			return 1;
		double largestY = 0;
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			// Blocks whose hitSegment equals Paddle.PADDLE_ID stay where they are.
			if (b.shape.hitSegment == Paddle.PADDLE_ID)
				continue;
			b.posY += BLOCK_HEIGHT;
			b.startY += BLOCK_HEIGHT;
			b.shape.offsetY += BLOCK_HEIGHT;
			// Moving down one row adds ROW_COUNT to the index, so index 3 becomes 9 and hitSegment
			// follows it.
			b.index += ROW_COUNT;
			b.tick();
			b.shape.hitSegment = b.index;
			if (b.posY > largestY)
				largestY = b.posY;
		}
		if (largestY >= maxHeight)
			return -1;
		// Column 0 is never spawned. After startSurvival sets spawnRow to 14, fourteen calls feed
		// columns 14 to 1 and the next one picks a new layout.
		if (spawnRow > 0)
		{
			spawnRow();
			spawnRow--;
			rowsSpawned++;
		}
		else
		{
			levelIndex = RandomSource.nextInt() % survivalLevelCount;
			spawnRow = COLUMN_COUNT - 1;
			spawnRow();
			spawnRow--;
			rowsSpawned++;
		}
		return 1;
	}

	public void loadTimedMaps()
	{
		levels = new ScenarioLoader[timedLevelCount];
		for (int i = 0; i < timedLevelCount; i++)
		{
			levels[i] = new ScenarioLoader();
			String path = "/map_timed_" + (i + 1) + ".txt";
			levels[i].loadLayout(path);
		}
	}

	public void startTimed()
	{
		loadTimedMaps();
		int cur = RandomSource.nextInt() % timedLevelCount;
		loadLevel(levels[cur], true);
	}

	/**
	 * True when every shape hitSegment is 1000000, including when the list is empty.
	 */
	public boolean allBlocksDone()
	{
		int n = blocks.size();
		for (int i = 0; i < n; i++)
		{
			Block b = (Block) blocks.elementAt(i);
			if (b.shape.hitSegment != Paddle.PADDLE_ID)
				return false;
		}
		return true;
	}

	/**
	 * levels must already hold the timed layouts, as loaded by startTimed, before this runs.
	 */
	public void checkNextTimedLevel()
	{
		if (allBlocksDone())
		{
			System.out.println("CheckNewTimedLevel 2...");
			// a new layout is only loaded while no ball is inside the board area
			boolean canSpawn = true;
			for (int k = 0; k < 3; k++)
			{
				if (GameController.balls[k] != null)
					if (GameController.balls[k].origin.y < BOARD_TOP + 384)
						canSpawn = false;
			}
			if (canSpawn == true)
			{
				System.out.println("CheckNewTimedLevel 3...");
				int cur = RandomSource.nextInt() % timedLevelCount;
				// clear is false, so the finished blocks stay in the list under the new layout.
				loadLevel(levels[cur], false);
			}
		}
	}
}
