/*
 * Browsable help for 12 power-ups, all keyed by the static powerupIndex. It shows one icon, an "n
 * / 12" counter, a short description and a scrolling full description. Left and right keys, or the
 * two wobbling arrow widgets, step the index with wraparound and skip entry 7; refreshDescription
 * then rebuilds the strings. Icons load through SpriteRegistry in the constructor or
 * resetCommands, and releaseIcons frees them when Back returns to MainMenu.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.PaddedWobbleWidget;
import app.ui.ScrollList;
import app.ui.Screen;
import app.ui.Widget;
import platform.Assets;
import platform.OptionsScreen;

public class PowerupHelpListScreen extends OverlayScreen
{
  /**
   * Ids of the arrow widgets; selectCommand routes them to onLeftKey and onRightKey.
   */
  private final int prevCommand = 100;
  private final int nextCommand = 101;
  /**
   * The constructor resets this shared static to 0, so each new screen starts at the first
   * power-up.
   */
  public static int powerupIndex = 0;
  private int listTop = 0;
  private int listBottom = 0;
  private int listWidth = 0;
  private ScrollList descriptionBox;
  private String countLabel;
  private String shortDescription;
  private String fullDescription;
  /**
   * Twelve icons indexed by powerupIndex; entries 3 and 5 load the same file.
   */
  private Sprite[] icons = null;

  /**
   * Must only be called while icons is loaded, because a second call would dereference a null
   * array. It removes each sprite from the registry and drops the array, so resetCommands knows to
   * reload.
   */
  protected void releaseIcons()
  {
    int i;
    for (i = 0; i < 12; i++)
    {
      SpriteRegistry.remove(icons[i]);
      icons[i] = null;
    }
    icons = null;
  }

  /**
   * Reloads the icons only after releaseIcons has cleared them. The paths must stay in step, index
   * by index, with the constructor's list.
   */
  public void resetCommands()
  {
    super.resetCommands();
    if (icons == null)
    {
      icons = new Sprite[12];
      icons[0] = SpriteRegistry.loadOrGet("/menu/p_freeze.png");
      icons[1] = SpriteRegistry.loadOrGet("/menu/p_reverse.png");
      icons[2] = SpriteRegistry.loadOrGet("/menu/p_bomb.png");
      icons[3] = SpriteRegistry.loadOrGet("/menu/p_laser.png");
      icons[4] = SpriteRegistry.loadOrGet("/menu/p_swap.png");
      icons[5] = SpriteRegistry.loadOrGet("/menu/p_laser.png");
      icons[6] = SpriteRegistry.loadOrGet("/menu/p_uniball.png");
      icons[7] = SpriteRegistry.loadOrGet("/menu/shop_upgrade_empty.png");
      icons[8] = SpriteRegistry.loadOrGet("/menu/p_multi.png");
      icons[9] = SpriteRegistry.loadOrGet("/menu/p_ka.png");
      icons[10] = SpriteRegistry.loadOrGet("/menu/p_sd.png");
      icons[11] = SpriteRegistry.loadOrGet("/menu/p_tw.png");
    }
  }

  public PowerupHelpListScreen()
  {
    int arrowTop;
    int arrowleft;
    int arrowRight;

    powerupIndex = 0;
    showFrame = true;
    showHint = true;
    setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_HEADER_HELP"));
    setSoftKeys(null, null, Assets.back, Assets.backSelected);
    if (icons == null)
    {
      icons = new Sprite[12];
      icons[0] = SpriteRegistry.loadOrGet("/menu/p_freeze.png");
      icons[1] = SpriteRegistry.loadOrGet("/menu/p_reverse.png");
      icons[2] = SpriteRegistry.loadOrGet("/menu/p_bomb.png");
      icons[3] = SpriteRegistry.loadOrGet("/menu/p_laser.png");
      icons[4] = SpriteRegistry.loadOrGet("/menu/p_swap.png");
      icons[5] = SpriteRegistry.loadOrGet("/menu/p_laser.png");
      icons[6] = SpriteRegistry.loadOrGet("/menu/p_uniball.png");
      icons[7] = SpriteRegistry.loadOrGet("/menu/shop_upgrade_empty.png");
      icons[8] = SpriteRegistry.loadOrGet("/menu/p_multi.png");
      icons[9] = SpriteRegistry.loadOrGet("/menu/p_ka.png");
      icons[10] = SpriteRegistry.loadOrGet("/menu/p_sd.png");
      icons[11] = SpriteRegistry.loadOrGet("/menu/p_tw.png");
    }
    arrowTop = GameState.screenWidth / 2 - icons[0].getWidth() / 2;
    // The arrow is centred on the icon's vertical middle. With a 320 px screen, a 40 px icon and a
    // 20 px arrow: 160 - 40 + 20 - 10 = 130.
    arrowTop = (GameState.screenHeight / 2 - icons[0].getHeight()) + icons[0].getHeight() / 2 - Assets.arrowLeft.getHeight() / 2;

    // Each arrow leaves half an icon width of gap beside the icon. With a 240 px screen, a 40 px
    // icon and a 20 px arrow, the icon spans 100..140, the left arrow starts at 60 and the right
    // arrow at 160.
    arrowleft = GameState.screenWidth / 2 - icons[0].getWidth() - Assets.arrowLeft.getWidth();
    arrowRight = GameState.screenWidth / 2 + icons[0].getWidth();
    PaddedWobbleWidget w = new PaddedWobbleWidget(arrowRight, arrowTop, Assets.arrowRight, Assets.arrowRightSelected, nextCommand);
    w.setClock(this);
    w.setWobbleAmount(1.0f);
    addCommand(w);
    w = new PaddedWobbleWidget(arrowleft, arrowTop, Assets.arrowLeft, Assets.arrowLeftSelected, prevCommand);
    w.setClock(this);
    // The two arrows get opposite wobble signs.
    w.setWobbleAmount(-1.0f);
    addCommand(w);

    // The description list starts one line height below the arrows' top.
    listTop = arrowTop + GameState.getFont(0).getLineHeight();
    // This leaves room for the OK soft key image plus 1.25 line heights. A 320 px screen, a 20 px
    // key and a 16 px line give 320 - 20 - 16 - 4 = 280.
    listBottom = GameState.screenHeight - Assets.ok.getHeight() - GameState.getFont(0).getLineHeight() - GameState.getFont(0).getLineHeight() / 4;
    listWidth = ((GameState.screenWidth));
    // listWidth equals the screen width, so the list's x works out to 0.
    descriptionBox = new ScrollList(false, ((GameState.screenWidth) - listWidth) / 2, listTop, listWidth, listBottom - listTop);
    refreshDescription();
  }

  private void refreshDescription()
  {
    // Index 0 gives "1 / 12"; the total of 12 is fixed, and the text passes through the font's
    // remapString.
    countLabel = GameState.font.remapString(new StringBuffer().append("").append(powerupIndex + 1).append(" / ").append(12).toString());
    // Keys end in the index, for example "TID_POWERUP_SHORT_DESCRIPTION_3" and
    // "TID_POWERUP_FULL_DESCRIPTION_3".
    shortDescription = GameState.texts.findString(OptionsScreen.languageIndex, new StringBuffer().append("TID_POWERUP_SHORT_DESCRIPTION_").append(powerupIndex).toString());
    descriptionBox.setText(GameState.texts.findString(OptionsScreen.languageIndex, new StringBuffer().append("TID_POWERUP_FULL_DESCRIPTION_").append(powerupIndex).toString()));
  }

  public void layoutContent()
  {
  }

  public void paintContent()
  {
    int iconX = GameState.screenWidth / 2 - icons[0].getWidth() / 2;
    // The icon's y is one icon height above mid-screen; a 320 px screen and a 40 px icon give 120.
    int iconY = GameState.screenHeight / 2 - icons[0].getHeight();
    GraphicsUtil.drawSpriteAt(icons[PowerupHelpListScreen.powerupIndex], iconX, iconY, 20);
    // The counter sits 1.25 line heights above the short description. With a 16 px line and iconY
    // 120, the short text is at 116 and the counter at 96.
    RenderUtils.drawText(countLabel, GameState.screenWidth >> 1, iconY - GameState.getFont(0).getLineHeight() / 4 - GameState.getFont(0).getLineHeight() - GameState.getFont(0).getLineHeight() / 4, 33, 0);

    RenderUtils.drawText(shortDescription, GameState.screenWidth >> 1, iconY - GameState.getFont(0).getLineHeight() / 4, 33, 0);
    descriptionBox.draw();
  }

  public boolean onRightSoftKey()
  {
    // The icons are released before leaving, because the next screen is a new MainMenu.
    releaseIcons();
    Screen.setCurrent(new MainMenu());
    return true;
  }

  public boolean onLeftSoftKey()
  {
    return false;
  }

  public boolean onLeftPress()
  {
    // A press only marks the arrow widget as selected; powerupIndex changes only through onLeftKey
    // or onRightKey.
    Widget w = findCommand(prevCommand);
    if (w != null)
    {
      w.setSelected(true);
      return true;
    }
    return false;
  }

  public boolean onRightPress()
  {
    Widget w = findCommand(nextCommand);
    if (w != null)
    {
      w.setSelected(true);
      return true;
    }
    return false;
  }

  /**
   * From 6 the index steps to 7, then on to 8; from 11 it reaches 12 and wraps to 0.
   */
  public boolean onRightKey()
  {
    powerupIndex++;
    // entry 7 is skipped while browsing
    if (powerupIndex == 7)
      powerupIndex++;
    if (powerupIndex >= 12)
    {
      powerupIndex = 0;
    }
    refreshDescription();
    return true;
  }

  /**
   * From 8 the index steps to 7, then on to 6; from 0 it reaches -1 and wraps to 11.
   */
  public boolean onLeftKey()
  {
    powerupIndex--;
    if (powerupIndex == 7)
      powerupIndex--;
    if (powerupIndex < 0)
    {
      powerupIndex = 11;
    }
    refreshDescription();
    return true;
  }

  public boolean onSelectKey()
  {
    // Select maps to the left soft key, which this screen does not handle, so it returns false.
    return onLeftSoftKey();
  }

  /**
   * The base class gets the first try. A non-pressed call then clears the selection and maps id
   * 100 to a step back and id 101 to a step forward.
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
      if (commandId == prevCommand)
      {
        onLeftKey();
        return true;
      }
      if (commandId == nextCommand)
      {
        onRightKey();
        return true;
      }

    }
    return false;
  }
}
