/*
 * Base for fixed-size dialogs on a ScrollListScreen. The three constructors pass geometry and
 * scroll mode straight through, plus an optional font index, fixed-position flag and parent.
 * paintBackground draws the shared menu background and, when showRightButton is set, the title;
 * subclasses toggle the show* flags.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.ScrollListScreen;
import app.ui.Screen;
import platform.Assets;

public class DialogScreen extends ScrollListScreen
{
  protected boolean showHeader = true;
  protected boolean showBody = true;
  protected boolean showLeftButton = true;
  protected boolean showRightButton = true;

  public DialogScreen(int posX, int posY, int width, int height, boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent)
  {
    super(posX, posY, width, height, scrollable, fontIndex, fixedPosition, parent);
  }

  public DialogScreen(int posX, int posY, int width, int height, boolean scrollable)
  {
    super(posX, posY, width, height, scrollable);
  }

  public DialogScreen(int posX, int posY, int width, int height, boolean scrollable, Screen parent)
  {
    super(posX, posY, width, height, scrollable, parent);
  }

  public void paintBackground()
  {
    // The sprite is placed at x = half the screen width and y = the full screen height, with
    // anchor 33.
    GraphicsUtil.drawSpriteAt(Assets.menuBackground, GameState.screenWidth / 2, GameState.screenHeight, 33);
    if (showBody)
    {
      if (showHeader)
      {

      }
    }
    if (showLeftButton)
    {
    }
    if (showRightButton)
    {

      // The title's x is the full screen width and its y is half the top bar's height; a 30 px bar
      // gives y = 15.
      RenderUtils.drawText(title, GameState.screenWidth, Assets.topBar.getHeight() / 2, 10, 0);
    }
  }

  public void paintForeground()
  {
  }
}
