/*
 * Base for full-screen overlays on a plain Screen. paintBackground draws the menu background and,
 * when showHint is set, the title at the top bar's mid-height. paintContent is the hook subclasses
 * override, and the setters toggle showFrame, showBorder and showHint.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import platform.Assets;

public class OverlayScreen extends Screen
{

  public static final float SCALE = 2f;
  protected boolean showFrame = true;
  protected boolean showBorder = true;
  protected boolean showHint = true;

  public OverlayScreen()
  {
  }

  public void paintBackground()
  {
    GraphicsUtil.drawSpriteAt(Assets.menuBackground, GameState.screenWidth / 2, GameState.screenHeight, 33);
    if (GameState.screenWidth == 240)
    {
    }
    if (showFrame)
    {
    }
    if (showBorder)
    {

    }
    if (showHint)
    {

      // The title's x is the full screen width and its y is half the top bar's height.
      RenderUtils.drawText(title, GameState.screenWidth, Assets.topBar.getHeight() / 2, 10, 0);
    }

  }

  public void paintForeground()
  {
  }

  public void paintContent()
  {
  }

  public void setShowFrame(boolean val)
  {
    showFrame = val;
  }

  public void setShowBorder(boolean val)
  {
    showBorder = val;
  }

  public void setShowHint(boolean val)
  {
    showHint = val;
  }
}
