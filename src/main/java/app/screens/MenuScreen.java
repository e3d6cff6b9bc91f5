/*
 * Base for list menus. paintBackground draws the shared menu background, then the game logo at top
 * centre when a logo is loaded and showBackground is set. onItemMoved and onItemChosen are empty
 * hooks for subclasses, and the setters toggle the paint flags.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.ui.ListScreen;
import platform.Assets;

public class MenuScreen extends ListScreen
{
  protected boolean showTitle = true;
  protected boolean firstFrame = true;
  protected boolean showBackground = true;

  public MenuScreen()
  {
  }

  public void paintBackground()
  {
    firstFrame = false;
    GraphicsUtil.drawSpriteAt(Assets.menuBackground, GameState.screenWidth / 2, GameState.screenHeight, 33);
    // The null check lets menus paint even when no logo sprite was loaded.
    if (Assets.gameLogo != null)
    {
      if (showBackground)
        GraphicsUtil.drawSpriteAt(Assets.gameLogo, GameState.screenWidth / 2, 0, 17);
    }

    if (showTitle)
    {
    }
    if (showBackground)
    {
    }
    if (firstFrame)
    {
    }
  }

  public void paintForeground()
  {
  }
  public void onItemMoved(int previousItem, int newItem)
  {
  }
  public void onItemChosen(int index)
  {
  }
  public void setShowTitle(boolean val)
  {
    showTitle = val;
  }
  public void setFirstFrame(boolean val)
  {
    firstFrame = val;
  }
  public void setShowBackground(boolean val)
  {
    showBackground = val;
  }
}
