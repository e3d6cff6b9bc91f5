/*
 * Language picker listing five language names, each fetched in the current language. Choosing one
 * stores its index in OptionsScreen.languageIndex and calls GameState.showSoundPrompt. The
 * constructor itself calls onItemChosen(0), so building the menu already selects index 0 and
 * triggers the sound prompt.
 */
package app.screens;

import app.graphics.GameState;
import app.graphics.StringTable;
import platform.Assets;
import platform.OptionsScreen;

public class LanguageMenu extends MenuScreen
{
  public LanguageMenu()
  {
    // Listed in the table's block order, the order Glu-Locale numbers them (GameState.init).
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ENGLISH"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_FRENCH"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_GERMAN"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ITALIAN"));
    addItem(GameState.texts.findString(OptionsScreen.languageIndex, "TID_SPANISH"));
    // While GameState.paused is set, no soft keys are shown.
    if (GameState.paused)
    {
      setSoftKeys(null, null, null, null);
    } else
    {
      setSoftKeys(Assets.ok, Assets.okSelected, null, null);
    }
    showBackground = false;
    setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_SELECT_LANGUAGE"));
    onItemChosen(0);
  }

  public void onItemMoved(int previousItem, int newItem)
  {
  }

  /**
   * Index 0 keeps the loaded table; any other index reloads GameState.texts from "/gameTexts.EEE"
   * for that index. For example, choosing 2 loads table 2 and sets languageIndex to 2.
   */
  public void onItemChosen(int index)
  {
    if (index != 0)
    {
      GameState.texts = StringTable.loadTable("/gameTexts.EEE", index);
    }
    OptionsScreen.languageIndex = index;
    GameState.showSoundPrompt();
  }

  /**
   * Unlike MainMenu, items are picked by id whatever pressed is.
   */
  public boolean selectCommand(int commandId, boolean pressed)
  {
    // ids from 1000 up pick a list item
    if (commandId >= 1000)
    {
      // For example, id 1003 picks item 3.
      onItemChosen(commandId - 1000);
      return true;
    }
    return super.selectCommand(commandId, pressed);
  }

  public boolean onRightSoftKey()
  {
    return false;
  }

  public boolean onLeftSoftKey()
  {
    // OK chooses the item currently selected in the list.
    onItemChosen(selectedItem);
    return true;
  }
}
