/*
 * Yes/No prompt for getting the full version. It has two ToggleWidget buttons stacked below
 * mid-screen, with selectedOption 0 for No and 1 for Yes. Up and down flip the choice and
 * re-highlight the matching button. OK, select, or a non-highlighted selectCommand on either
 * button acts on selectedOption: Yes opens BuyFullScreen and No opens MainMenu. Back always opens
 * MainMenu.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.ScrollList;
import app.ui.Screen;
import app.ui.ToggleWidget;
import app.ui.Widget;
import platform.Assets;
import platform.OptionsScreen;

public class FullVersionScreen extends OverlayScreen
{
  /**
   * onUpKey and onDownKey find the button as noCommand + selectedOption, so yesCommand must stay
   * exactly one above noCommand.
   */
  private final int noCommand = 200;
  private final int yesCommand = 201;
  private ScrollList descriptionBox;
  /**
   * 0 means No and 1 means Yes; it starts on No, so an immediate OK leads back to MainMenu.
   */
  public int selectedOption = 0;

  public FullVersionScreen()
  {
    int noX;
    int noY;
    int yesY;
    int yesX;

    setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
    setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_GET_FULL_VERSION_HEADER"));
    descriptionBox = new ScrollList(false, 0, GameState.screenHeight / 4, GameState.screenWidth, GameState.screenHeight / 4);
    // Both buttons share this centred x; a 240 px screen and a 100 px button give 70.
    noX = GameState.screenWidth / 2 - Assets.menuButton.getWidth() / 2;
    // No sits one button height below mid-screen.
    noY = GameState.screenHeight / 2 + Assets.menuButton.getHeight();
    Widget w = new ToggleWidget(noX, noY, Assets.menuButton, Assets.menuButtonSelected, Assets.menuButton, noCommand);
    w.setText(GameState.texts.findString(OptionsScreen.languageIndex, "ID_NO"));
    addCommand(w);
    yesX = GameState.screenWidth / 2 - Assets.menuButton.getWidth() / 2;
    // Yes sits two menuButton heights below mid-screen, one below No. For example, height 20 puts
    // it 40 px below.
    yesY = GameState.screenHeight / 2 + 4 * Assets.menuButton.getHeight() / 2;
    w = new ToggleWidget(yesX, yesY, Assets.menuButton, Assets.menuButtonSelected, Assets.menuButton, yesCommand);
    w.setText(GameState.texts.findString(OptionsScreen.languageIndex, "ID_YES"));
    addCommand(w);
    selectedOption = 0;
    this.findCommand(noCommand).setHighlighted(true);

  }

  /**
   * Content takes the screen's own width and height, with both scroll offsets zero.
   */
  public void layoutContent()
  {
    scrollX = 0;
    baseWidth = width;
    scrollY = 0;
    contentHeight = height;

  }

  public void paintContent()
  {
    descriptionBox.draw();
  }

  public boolean onRightSoftKey()
  {
    Screen.setCurrent(new MainMenu());
    return true;
  }

  public boolean onLeftSoftKey()
  {
    if (selectedOption == 0)
    {
      onRightSoftKey();
    } else
    {
      Screen.setCurrent(new BuyFullScreen());
    }
    return true;
  }

  public boolean onDownKey()
  {
    // 1 - x flips between 0 and 1, so with only two options up and down behave the same. From No
    // (0) the value becomes 1, which highlights command 201.
    selectedOption = 1 - selectedOption;
    // Hover is cleared before the new button is highlighted.
    this.clearHover();
    this.findCommand(noCommand + selectedOption).setHighlighted(true);
    return true;
  }

  public boolean onUpKey()
  {
    selectedOption = 1 - selectedOption;
    this.clearHover();
    this.findCommand(noCommand + selectedOption).setHighlighted(true);
    return true;
  }

  public boolean onSelectKey()
  {
    return onLeftSoftKey();
  }

  /**
   * With highlighted true the hover is cleared first. If the base class handles the id,
   * selectedOption is synced from whichever button is highlighted. Otherwise a non-highlighted
   * call for id 200 or 201 clears the selection and acts as OK on the current selectedOption, not
   * on the id passed in.
   */
  public boolean selectCommand(int commandId, boolean highlighted)
  {
    if (highlighted)
    {
      clearHover();
    }
    if (super.selectCommand(commandId, highlighted))
    {
      if (findCommand(noCommand).isHighlighted())
        selectedOption = 0;
      else if (findCommand(yesCommand).isHighlighted())
        selectedOption = 1;
      return true;
    }
    if (!highlighted)
    {
      clearSelection();
      if (commandId >= noCommand && commandId <= yesCommand)
      {
        return onLeftSoftKey();
      }
    }
    return false;
  }
}
