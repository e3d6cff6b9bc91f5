/*
 * Builds the options menu and holds the settings kept in the "Configuration" record. The menu rows
 * are sound, help, credits and, outside app state 4, reset. Rows are matched to the ITEM_
 * constants by position, so onItemChosen, the soft keys and selectCommand all dispatch by index.
 * Choosing the sound row sends event 19 to the shared music manager and starts a track when sound
 * comes back on. Every choice except reset then rebuilds the menu so the labels follow the new
 * state. loadConfig and saveConfig must read and write the same fields in the same order.
 */
package platform;

import app.graphics.GameState;
import app.graphics.StringTable;
import app.screens.ConfirmDialog;
import app.screens.CreditsScreen;
import app.screens.DialogScreen;
import app.screens.HintScreen;
import app.screens.MainMenu;
import app.screens.MenuScreen;
import app.screens.PauseMenuScreen;
import app.ui.Screen;
import game.Events;
import game.GameController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OptionsScreen extends MenuScreen {
    /**
     * Row positions follow the order in which buildMenu adds items: sound 0, help 1, credits 2,
     * reset 3.
     */
    public static int ITEM_SOUND = 0;
    public static int ITEM_HELP = 1;
    public static int ITEM_CREDITS = 2;
    public static int ITEM_RESET = 3;

    /**
     * Copied from the music manager's enabled flag after each sound toggle, and written first by
     * saveConfig.
     */
    public static boolean soundOn = false;
    /**
     * Language used for every string lookup; onItemChosen wraps it into 0 to entry count minus 1,
     * so with 6 entries -1 becomes 5 and 6 becomes 0.
     */
    public static int languageIndex = 0;
    /**
     * Free text stored as a UTF string in the configuration record.
     */
    public static String savedText = new String();

    private static String[] languageTids = {
        "TID_ENGLISH", "TID_GERMAN", "TID_SPANISH",
        "TID_ITALIAN", "TID_FRENCH", "TID_PORTUGUESE"
    };

    public OptionsScreen() {
        showTitle = true;
        showBackground = true;
        setTitle(GameState.texts.findString(languageIndex, "TID_OPTIONS"));
        buildMenu();

        // Set after buildMenu, so these keys replace the ones buildMenu installs on a language
        // change; while paused only the back key is shown.
        if (GameState.paused) {
            setSoftKeys(null, null, Assets.back, Assets.backSelected);
        } else {
            setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        }
    }

    public static void reloadTexts() {
        // Remembers the language so the string table is reloaded only when clearState has changed
        // it.
        int prevLang = languageIndex;
        clearState();
        if (prevLang != languageIndex) {
            GameState.texts = StringTable.loadTable("/gameTexts.EEE", languageIndex);
        }
    }

    public static void clearState() {
    }

    /**
     * Returns true on success, and also when there is no reader or the record is empty, leaving
     * current values as they were; on any exception it closes the store, calls clearState and
     * returns false.
     */
    public static boolean loadConfig() {
        RecordStorage storage = RecordStorage.open("Configuration");
        try {
            DataInputStream reader;
            // Fields are read in exactly the order saveConfig writes them; adding a field means
            // changing both methods together, or every later field is read from the wrong bytes.
            if ((reader = storage.getReader()) != null && reader.available() > 0) {
                // the stored sound flag is read but not applied
                reader.readBoolean();
                SoundManager.volumeLevel = reader.readInt();
                savedText = reader.readUTF();
                HintScreen.loadHintState(reader);
                GameState.demoTimeRemaining = reader.readInt();
                GameState.demoLimitRemaining = reader.readInt();
            }

            storage.close();
        } catch (Exception e) {
            storage.close();
            clearState();
            return false;
        }
        return true;
    }

    /**
     * Writes the sound flag, volume, saved text, hint state and the two demo counters; an
     * IOException is swallowed, so a failed save is not reported to the caller.
     */
    public static void saveConfig() {
        RecordStorage storage = RecordStorage.createForWrite("Configuration");
        try {
            DataOutputStream writer = storage.getWriter();
            writer.writeBoolean(soundOn);
            writer.writeInt(SoundManager.volumeLevel);
            writer.writeUTF(savedText);
            HintScreen.saveHintState(writer);
            writer.writeInt(GameState.demoTimeRemaining);
            writer.writeInt(GameState.demoLimitRemaining);

            storage.close();
        } catch (IOException e) {
        }

    }

    private void buildMenu() {
        clearItems();
        // On a language change the table is reloaded before any row is added, and the title and
        // both soft keys are reset in the new language.
        if (languageIndex != StringTable.loadedIndex) {
            GameState.texts = StringTable.loadTable("/gameTexts.EEE", languageIndex);
            setTitle(GameState.texts.findString(languageIndex, "TID_SETTINGS"));
            setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        }

        // With music on, the sound row is added only if volumeLevel equals one of the three volume
        // constants, which are all 100; a stored level such as 37 adds no sound row and moves the
        // later rows up by one.
        if (GameState.music.isMusicEnabled()) {
            if (SoundManager.volumeLevel == SoundManager.VOLUME_LOW) {
                addItem(GameState.texts.findString(languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundManager.volumeLevel == SoundManager.VOLUME_MID) {
                addItem(GameState.texts.findString(languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundManager.volumeLevel == SoundManager.VOLUME_HIGH) {
                addItem(GameState.texts.findString(languageIndex, "TID_OPTIONS_SOUND_ON"));
            }
        } else {
            addItem(GameState.texts.findString(languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }

        addItem(GameState.texts.findString(languageIndex, "TID_HELP"));
        addItem(GameState.texts.findString(languageIndex, "TID_CREDITS"));

        // The reset row is left out while appState is 4.
        if (GameState.appState != 4) {
            addItem(GameState.texts.findString(languageIndex, "TID_OPTIONS_RESETAPP_DATA"));
        }
    }

    public void onItemChosen(int item) {
        if (item == ITEM_SOUND) {
            // Captured before the toggle so a track is started only on an off-to-on change.
            boolean prevOn = GameState.music.isMusicEnabled();
            // Event 19 switches volumeLevel between 0 and 100 in SoundManager and updates its
            // enabled flag to match.
            GameState.music.onEvent(SoundManager.EVENT_19, null);
            if (GameState.music.isMusicEnabled()) {
                soundOn = true;
                if (!prevOn) {
                    // In menus the main-menu track plays; in game the track follows stage 0 to 2,
                    // and any other stage stays silent.
                    if (GameState.isMenuState()) {
                        Events.playMusic("/mainmenu.mid");
                    } else {
                        switch (GameController.stage) {
                            case 0:
                                Events.playMusic("/galaxy_1.mid");
                                break;
                            case 1:
                                Events.playMusic("/galaxy_2.mid");
                                break;
                            case 2:
                                Events.playMusic("/galaxy_3.mid");
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                soundOn = false;
            }
        } else if (item == ITEM_RESET) {
            // Returns at once, skipping the language wrap and menu rebuild below, since the dialog
            // replaces this screen.
            Screen.setCurrent(new ConfirmDialog());
            return;
        } else if (item == ITEM_CREDITS) {
            Screen.setCurrent(new CreditsScreen(true, 0, false, this));
        } else if (item == ITEM_HELP) {
            // With the layout defaults the dialog gets 3, 40, the screen width minus 6 and 140; on
            // a 320-pixel-wide screen the third value is 314.
            DialogScreen helpScreen = new DialogScreen(
                ScreenLayout.MARGIN_X,
                ScreenLayout.MENU_TOP,
                GameState.screenWidth - 2 * ScreenLayout.MARGIN_X,
                ScreenLayout.MENU_HEIGHT, true, this);
            helpScreen.setTitle(GameState.texts.findString(languageIndex, "TID_HELP"));
            String raw = "";
            // While paused, the TS variant of the controls text is shown.
            if (GameState.paused) {
                raw = raw + GameState.texts.findString(languageIndex, "TID_HELP_CONTROLS_TS");
            } else {
                raw = raw + GameState.texts.findString(languageIndex, "TID_HELP_CONTROLS");
            }

            helpScreen.setSoftKeys(null, null, Assets.back, Assets.backSelected);
            helpScreen.layoutContent();
            helpScreen.setItems(raw, "\r\n");
            Screen.setCurrent(helpScreen);
        }

        // Runs after every choice except reset, so languageIndex is within the table's range
        // before buildMenu looks strings up with it.
        if (languageIndex < 0) {
            languageIndex = GameState.texts.getEntryCount() - 1;
        }

        if (languageIndex >= GameState.texts.getEntryCount()) {
            languageIndex = 0;
        }

        // Rebuilds the rows so the sound label shows the toggle just made.
        buildMenu();
    }

    public boolean onLeftSoftKey() {
        // The left soft key acts on the highlighted row, the same as choosing it.
        onItemChosen(selectedItem);
        return true;
    }

    public boolean onRightSoftKey() {
        // Back goes to the main menu only in app state 3; in any other state it goes to the pause
        // menu.
        if (GameState.appState != 3) {
            Screen.setCurrent(new PauseMenuScreen());
        } else {
            Screen.setCurrent(new MainMenu());
        }

        return true;
    }

    public boolean selectCommand(int key, boolean pointer) {
        if (pointer) {
            return super.selectCommand(key, pointer);
        } else {
            // Key commands encode the row as 1000 plus its index, so key 1002 opens the credits.
            onItemChosen(key - 1000);
            return true;
        }
    }
}
