/*
 * Information dialog with only an OK soft key, built with the full DialogScreen constructor so it
 * can have a parent. OK sets finished and reports the key handled only when a parent exists.
 * Without a parent, and for the right key, it returns false.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class InfoDialog extends DialogScreen
{
  public InfoDialog(boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent)
  {
    super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, scrollable, fontIndex, fixedPosition, parent);
    this.layoutContent();
    this.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_INFO"));
    this.setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "ID_EMPTY_STRING_TEXT"));
    this.setSoftKeys(Assets.ok, Assets.okSelected, null, null);
  }

  public boolean onLeftSoftKey()
  {
    if (parent != null)
    {
      finished = true;
      return true;
    }
    return false;
  }

  public boolean onRightSoftKey()
  {
    return false;
  }
}
