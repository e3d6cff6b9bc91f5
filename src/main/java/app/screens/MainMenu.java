/*
 * Main menu with four items at fixed positions. Choosing one replaces the current screen with
 * GameModeScreen, AchievementsScreen, OptionsScreen or QuitConfirmScreen. A choice arrives either
 * as a selectCommand id offset by 1000 or as OK on selectedItem.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;

public class MainMenu extends MenuScreen
{

  public static int lastSelection;
  boolean soundMsgHide = false;
  /**
   * These indices must match the addItem order in the constructor.
   */
  private int playItem = 0;
  private int achievementsItem = 1;
  private int settingsItem = 2;
  private int quitItem = 3;

  public MainMenu()
  {
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_PLAY"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_SETTINGS"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_QUIT"));
    if (GameState.paused)
    {
      setSoftKeys(null, null, null, null);

    } else
    {
      setSoftKeys(Assets.ok, Assets.okSelected, null, null);

    }
  }

  /**
   * Each rebuild of the commands puts the selection back on the first item.
   */
  public void resetCommands()
  {
    super.resetCommands();

    this.selectedItem = 0;
  }

  public void onItemMoved(int previousItem, int newItem)
  {
  }

  /**
   * An index matches at most one branch, so a value outside 0..3 does nothing.
   */
  public void onItemChosen(int index)
  {
    if (index == playItem)
    {
      Screen.setCurrent(new GameModeScreen());
    }
    if (index == settingsItem)
    {
      Screen.setCurrent(new OptionsScreen());
    }
    if (index == achievementsItem)
    {
      Screen.setCurrent(new AchievementsScreen());
    }
    if (index == quitItem)
    {
      Screen.setCurrent(new QuitConfirmScreen());
    }
  }

  public boolean selectCommand(int commandId, boolean pressed)
  {
    // With pressed set, ids from 1000 up are not treated as items and go straight to the base
    // class.
    if (pressed)
      return super.selectCommand(commandId, pressed);
    // ids from 1000 up pick a list item
    if (commandId >= 1000)
    {
      // For example, id 1002 opens the settings screen.
      onItemChosen(commandId - 1000);
      return true;
    }
    return super.selectCommand(commandId, pressed);
  }

  public boolean onLeftSoftKey()
  {
    onItemChosen(selectedItem);
    return true;
  }
}
