package app.screens;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.ui.ColumnScreen;
import platform.Assets;
import java.util.Vector;

/**
 * Column-layout screen whose background covers the screen with tiles of the menu background
 * sprite. The cell hooks are empty overrides for subclasses, and the setters toggle the grid
 * flags.
 */
public class TiledScreen extends ColumnScreen
{
  protected boolean gridVisible = true;
  protected boolean gridDirty = true;
  protected boolean gridEnabled = true;

  public TiledScreen(Vector labels, int columns, boolean allowScroll)
  {
    super(labels, columns, allowScroll);
  }

  public TiledScreen(int columns, boolean allowScroll)
  {
    super(columns, allowScroll);
  }
  public void paintBackground()
  {
    gridDirty = false;

    // The sprite must have a nonzero size, since both sizes are used as divisors below.
    int tileWidth = Assets.menuBackground.getWidth();
    int tileHeight = Assets.menuBackground.getHeight();
    int xTiles = GameState.screenWidth / tileWidth;
    int yTiles = GameState.screenHeight / tileHeight;
    // The loops use <= so the partial tile at the right and bottom edges is covered. With a 240 px
    // width and 64 px tiles, xTiles is 3 and tiles are drawn at 0, 64, 128 and 192, the last
    // covering up to 256.
    for (int i = 0; i <= xTiles; i++)
    {
      for (int j = 0; j <= yTiles; j++)
      {
        GraphicsUtil.drawSpriteAt(Assets.menuBackground, i * tileWidth, j * tileHeight, 20);
      }
    }
    if (gridVisible)
    {
    }
    if (gridEnabled)
    {
    }
    if (gridDirty)
    {
    }
  }
  public void paintForeground()
  {
  }
  public void onCellTapped(int col, int row)
  {
  }
  public void onCellChanged(int index)
  {
  }
  public void setGridVisible(boolean visible)
  {
    gridVisible = visible;
  }
  public void setGridDirty(boolean state)
  {
    gridDirty = state;
  }
  public void setGridEnabled(boolean enabled)
  {
    gridEnabled = enabled;
  }
}
