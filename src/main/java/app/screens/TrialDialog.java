/*
 * Dialog saying a feature is not available in the trial, with only a Back soft key. The
 * constructor's arguments pass through in DialogScreen's scroll, font index, fixed-position and
 * parent slots. Back sets finished and reports the key handled when a parent exists. Otherwise,
 * and for OK, it returns false.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class TrialDialog extends DialogScreen
{
  public TrialDialog(boolean multiLine, int padding, boolean highlight, Screen parent)
  {
    super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, multiLine, padding, highlight, parent);
    this.layoutContent();
    this.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_TRIAL_VERSION"));
    this.setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "ID_NOT_AVAILABLE_IN_TRIAL"));
    this.setSoftKeys(null, null, Assets.back, Assets.backSelected);
  }

  public boolean onRightSoftKey()
  {
    if (parent != null)
    {
      finished = true;
      return true;
    }
    return false;
  }

  public boolean onLeftSoftKey()
  {
    return false;
  }
}
