/*
 * Reset-data dialog for a mode given as MODE_ARCADE or MODE_CHAMPIONSHIPS. It shows the
 * "RESET_GAME_DATA" text with OK and Cancel. Cancel always opens a new OptionsScreen. OK does so
 * only when the mode is not championships; otherwise the dialog stays current and the key is still
 * reported handled.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.Assets;
import platform.OptionsScreen;
import platform.ScreenLayout;

public class ResetDataDialog extends DialogScreen
{
  public static final int MODE_ARCADE = 0;
  public static final int MODE_CHAMPIONSHIPS = 1;
  private int gameMode;

  public ResetDataDialog(int mode)
  {
    super(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP, GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, false);
    gameMode = mode;
    this.layoutContent();
    this.setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, "RESET_GAME_DATA"));
    this.setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    // The title text is the same for both modes.
    this.setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "GAME_TYPE_CHAMPIONSHIPS"));
  }

  public boolean onRightSoftKey()
  {
    Screen.setCurrent(new OptionsScreen());
    return true;
  }

  public boolean onLeftSoftKey()
  {
    if (gameMode != ResetDataDialog.MODE_CHAMPIONSHIPS)
      Screen.setCurrent(new OptionsScreen());
    return true;
  }
}
