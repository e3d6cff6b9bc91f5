/*
 * In-game help for one power-up chosen by the constructor's index. The constructor sets
 * GameController.paused, loads the matching icon and fills the descriptions for that index. Every
 * navigation key returns false, so the index never changes here. Back releases the icon, clears
 * the pause flag and sets the current screen to null.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.ScrollList;
import app.ui.Screen;
import game.GameController;
import platform.Assets;
import platform.OptionsScreen;

public class PowerupHelpScreen extends OverlayScreen
{
  private final int prevCommand = 100;
  private final int nextCommand = 101;
  /**
   * Set by the constructor and read again by resetCommands to reload the same icon.
   */
  public static int powerupIndex = 0;
  private int listTop = 0;
  private int listBottom = 0;
  private int listWidth = 0;
  private ScrollList descriptionBox;
  private String countLabel;
  private String shortDescription;
  private String fullDescription;
  private Sprite icon = null;

  protected void releaseIcon()
  {
    SpriteRegistry.remove(icon);
    icon = null;
  }

  /**
   * Reloads the icon for the current powerupIndex; this mapping must stay in step with the
   * constructor's.
   */
  public void resetCommands()
  {
    super.resetCommands();
    if (powerupIndex == 0)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_freeze.png");
    } else if (powerupIndex == 1)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_reverse.png");
    } else if (powerupIndex == 2)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_bomb.png");
    } else if (powerupIndex == 3)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_laser.png");
    } else if (powerupIndex == 4)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_swap.png");
    } else if (powerupIndex == 5)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_laser.png");
    } else if (powerupIndex == 6)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_uniball.png");
    } else if (powerupIndex == 7)
    {
      icon = SpriteRegistry.loadOrGet("/menu/shop_upgrade_empty.png");
    } else if (powerupIndex == 8)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_multi.png");
    }
  }

  public PowerupHelpScreen(int index)
  {
    int arrowTop;
    int arrowleft;
    int arrowRight;

    // The game stays paused until onRightSoftKey clears the flag.
    GameController.paused = true;
    powerupIndex = index;
    showFrame = true;
    showHint = true;
    setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_HEADER_HELP"));
    setSoftKeys(null, null, Assets.back, Assets.backSelected);
    // The index must be 0..8, since only those values load an icon and the layout below reads its
    // size.
    if (powerupIndex == 0)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_freeze.png");
    } else if (powerupIndex == 1)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_reverse.png");
    } else if (powerupIndex == 2)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_bomb.png");
    } else if (powerupIndex == 3)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_laser.png");
    } else if (powerupIndex == 4)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_swap.png");
    } else if (powerupIndex == 5)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_laser.png");
    } else if (powerupIndex == 6)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_uniball.png");
    } else if (powerupIndex == 7)
    {
      icon = SpriteRegistry.loadOrGet("/menu/shop_upgrade_empty.png");
    } else if (powerupIndex == 8)
    {
      icon = SpriteRegistry.loadOrGet("/menu/p_multi.png");
    }
    arrowTop = GameState.screenWidth / 2 - icon.getWidth() / 2;
    // The arrow row is centred on the icon's vertical middle; a 320 px screen, a 40 px icon and a
    // 20 px arrow give 130.
    arrowTop = (GameState.screenHeight / 2 - icon.getHeight()) + icon.getHeight() / 2 - Assets.arrowLeft.getHeight() / 2;

    arrowleft = GameState.screenWidth / 2 - icon.getWidth() - Assets.arrowLeft.getWidth();
    arrowRight = GameState.screenWidth / 2 + icon.getWidth();
    // The description list starts one line height below that row.
    listTop = arrowTop + GameState.getFont(0).getLineHeight();
    // The bottom leaves room for the OK key image plus 1.25 line heights.
    listBottom = GameState.screenHeight - Assets.ok.getHeight() - GameState.getFont(0).getLineHeight() - GameState.getFont(0).getLineHeight() / 4;
    listWidth = ((GameState.screenWidth));
    descriptionBox = new ScrollList(false, ((GameState.screenWidth) - listWidth) / 2, listTop, listWidth, listBottom - listTop);
    refreshDescription();
  }

  private void refreshDescription()
  {
    countLabel = GameState.font.remapString(new StringBuffer().append("").append(powerupIndex + 1).append(" / ").append(12).toString());
    // Keys end in the index, for example "TID_POWERUP_FULL_DESCRIPTION_4".
    shortDescription = GameState.texts.findString(OptionsScreen.languageIndex, new StringBuffer().append("TID_POWERUP_SHORT_DESCRIPTION_").append(powerupIndex).toString());
    descriptionBox.setText(GameState.texts.findString(OptionsScreen.languageIndex, new StringBuffer().append("TID_POWERUP_FULL_DESCRIPTION_").append(powerupIndex).toString()));
  }

  public void layoutContent()
  {
  }

  public void paintContent()
  {
    int iconX = GameState.screenWidth / 2 - icon.getWidth() / 2;
    int iconY = GameState.screenHeight / 2 - icon.getHeight();
    GraphicsUtil.drawSpriteAt(icon, iconX, iconY, 20);
    // The short description sits a quarter line height above the icon's y.
    RenderUtils.drawText(shortDescription, GameState.screenWidth >> 1, iconY - GameState.getFont(0).getLineHeight() / 4, 33, 0);
    descriptionBox.draw();
  }

  public boolean onRightSoftKey()
  {
    // The icon is released and the game unpaused before the screen is cleared.
    releaseIcon();
    GameController.paused = false;
    Screen.setCurrent(null);
    return true;
  }

  public boolean onLeftSoftKey()
  {
    return false;
  }

  public boolean onLeftPress()
  {
    return false;
  }

  public boolean onRightPress()
  {
    return false;
  }

  public boolean onLeftKey()
  {
    return false;
  }

  public boolean onRightKey()
  {
    return false;
  }

  public boolean onSelectKey()
  {
    return onLeftSoftKey();
  }

  /**
   * Ids 100 and 101 reach onLeftKey and onRightKey, which do nothing here, yet the call still
   * reports true.
   */
  public boolean selectCommand(int commandId, boolean pressed)
  {
    if (super.selectCommand(commandId, pressed))
    {
      return true;
    }
    if (!pressed)
    {
      clearSelection();
      if (commandId == 100)
      {
        onLeftKey();
        return true;
      }
      if (commandId == 101)
      {
        onRightKey();
        return true;
      }

    }
    return false;
  }
}
