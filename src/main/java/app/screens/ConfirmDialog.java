/*
 * Confirmation dialog with an empty title and the "TID_ARE_YOU_SURE" text as its body. OK (left
 * soft key) wipes stored progress through resetData and then opens a new OptionsScreen. Cancel
 * (right soft key) opens the same screen with nothing changed.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import game.Achievements;
import game.Career;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class ConfirmDialog extends DialogScreen
{
  public ConfirmDialog()
  {
    super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
    this.layoutContent();
    this.showBody = true;
    this.showRightButton = true;
    this.setTitle("");
    this.setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
    this.setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
  }

  public boolean onRightSoftKey()
  {
    Screen.setCurrent(new OptionsScreen());
    return true;
  }

  public boolean onLeftSoftKey()
  {
    // Reset runs before the screen switch, so the new OptionsScreen is built after the texts have
    // been reloaded.
    resetData();
    Screen.setCurrent(new OptionsScreen());
    return true;
  }

  private void resetData()
  {
    OptionsScreen.reloadTexts();
    Career.resetAll();
    Achievements.resetAll();
  }

  private void onText(String input)
  {
  }
}
