package app.main;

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
import game.GameController;
import platform.Assets;
import platform.RecordStorage;
import platform.ScreenLayout;
import platform.SoundManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// ===========================================================================
//  Options / Settings menu.
//  Lets the player toggle sound, open the help dialog, view the credits
//  and (unless the engine state is 4) reset the app's saved data.
// ===========================================================================
public final class OptionsScreen extends MenuScreen {

    // -----------------------------------------------------------------------
    //  ITEM INDICES
    // -----------------------------------------------------------------------
    private static int ITEM_SOUND   = 0;
    private static int ITEM_HELP    = 1;
    private static int ITEM_CREDITS = 2;
    /** Only added to the menu when the engine state is not 4. */
    private static int ITEM_RESET   = 3;

    public static boolean soundOn    = false;
    public static int     language   = 0;

    /** String kept in the "Configuration" store; read and written as is. */
    private static String storedText = new String();

    static {
        // Built but never used.
        String[] languageKeys = {"TID_ENGLISH", "TID_GERMAN", "TID_SPANISH", "TID_ITALIAN", "TID_FRENCH", "TID_PORTUGUESE"};
    }

    // -----------------------------------------------------------------------
    //  ctor
    // -----------------------------------------------------------------------
    public OptionsScreen() {
        showBackground = true;
        showTitle      = true;
        setTitle(GameState.texts.findString(language, "TID_OPTIONS"));
        rebuildMenu();

        if (GameState.paused) {
            setSoftKeys(null, null, Assets.back, Assets.backSelected);
        } else {
            setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        }
    }

    // -----------------------------------------------------------------------
    //  loadTexts()
    //  Re-reads `/gameTexts.EEE` for the current language setting when the
    //  language differs.
    // -----------------------------------------------------------------------
    public static void loadTexts() {
        int lang = StringTable.loadedIndex;
        if (lang != language) {
            GameState.texts = StringTable.loadTable("/gameTexts.EEE", language);
        }
    }

    // -----------------------------------------------------------------------
    //  loadSettings() / saveSettings()
    //  Read/write the "Configuration" store. Holds the sound flag, the
    //  volume, a stored string, the hints and the unlock progress.
    //  loadSettings() returns false if reading throws.
    // -----------------------------------------------------------------------
    public static boolean loadSettings() {
        RecordStorage store = RecordStorage.open("Configuration");
        try {
            DataInputStream in = store.getReader();
            if (in != null && in.available() > 0) {
                soundOn = in.readBoolean();
                SoundManager.volumeLevel = in.readInt();

                storedText = in.readUTF();

                HintScreen.loadHintState(in);

                GameState.demoTimeRemaining = in.readInt();
                GameState.demoLimitRemaining = in.readInt();
            }
            store.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveSettings() {
        RecordStorage store = RecordStorage.createForWrite("Configuration");
        try {
            DataOutputStream out = store.getWriter();
            out.writeBoolean(soundOn);
            out.writeInt(SoundManager.volumeLevel);
            out.writeUTF(storedText);
            HintScreen.saveHintState(out);
            out.writeInt(GameState.demoTimeRemaining);
            out.writeInt(GameState.demoLimitRemaining);
            store.close();
        } catch (IOException ignored) {
        }
    }

    // -----------------------------------------------------------------------
    //  rebuildMenu()
    //  Refill the item list. When the language differs from the loaded
    //  texts, reloads them and resets the title and soft keys.
    // -----------------------------------------------------------------------
    private void rebuildMenu() {
        clearItems();

        if (language != StringTable.loadedIndex) {
            GameState.texts = StringTable.loadTable("/gameTexts.EEE", language);
            setTitle(GameState.texts.findString(language, "TID_SETTINGS"));
            setSoftKeys(Assets.ok, Assets.okSelected,
                        Assets.back, Assets.backSelected);
        }

        if (GameState.music.isMusicEnabled()) {
            if (SoundManager.volumeLevel == SoundManager.VOLUME_LOW) {
                addItem(GameState.texts.findString(language, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundManager.volumeLevel == SoundManager.VOLUME_MID) {
                addItem(GameState.texts.findString(language, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundManager.volumeLevel == SoundManager.VOLUME_HIGH) {
                addItem(GameState.texts.findString(language, "TID_OPTIONS_SOUND_ON"));
            }
        } else {
            addItem(GameState.texts.findString(language, "TID_OPTIONS_SOUND_OFF"));
        }

        addItem(GameState.texts.findString(language, "TID_HELP"));
        addItem(GameState.texts.findString(language, "TID_CREDITS"));

        // Reset-app-data is not offered in engine state 4.
        if (GameState.appState != 4) {
            addItem(GameState.texts.findString(language, "TID_OPTIONS_RESETAPP_DATA"));
        }
    }

    // -----------------------------------------------------------------------
    //  onItemChosen(int)
    //  Routes each item to its action. Turning sound on restarts the
    //  matching music track; help / credits push sub-screens; reset pushes
    //  the confirm dialog. Except for reset, `rebuildMenu` runs afterwards
    //  so the labels reflect any state change.
    // -----------------------------------------------------------------------
    public final void onItemChosen(int index) {
        if (index == ITEM_SOUND) {
            boolean wasOn = GameState.music.isMusicEnabled();
            GameState.music.onEvent(SoundManager.EVENT_19, null);
            if (GameState.music.isMusicEnabled()) {
                soundOn = true;

                // Re-trigger the track for the menu or the current world.
                if (!wasOn) {
                    if (GameState.isMenuState()) {
                        GameState.music.playMusic("/mainmenu.mid");
                    } else {
                        switch (GameController.stage) {
                            case 0: GameState.music.playMusic("/galaxy_1.mid"); break;
                            case 1: GameState.music.playMusic("/galaxy_2.mid"); break;
                            case 2: GameState.music.playMusic("/galaxy_3.mid"); break;
                            default: break;
                        }
                    }
                }
            } else {
                soundOn = false;
            }
        } else {
            if (index == ITEM_RESET) {
                Screen.setCurrent(new ConfirmDialog());
                return; // skip the rebuild below — we're about to navigate away
            } else if (index == ITEM_CREDITS) {
                Screen.setCurrent(new CreditsScreen(true, 0, false, this));
            } else if (index == ITEM_HELP) {
                // One-shot dialog showing the controls text.
                DialogScreen help = new DialogScreen(
                    ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP,
                    GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT,
                    true, this);
                help.setTitle(GameState.texts.findString(language, "TID_HELP"));

                String body = "";
                if (GameState.paused) {
                    body = body + GameState.texts.findString(language, "TID_HELP_CONTROLS_TS");
                } else {
                    body = body + GameState.texts.findString(language, "TID_HELP_CONTROLS");
                }

                help.setSoftKeys(null, null, Assets.back, Assets.backSelected);
                help.layoutContent();
                help.setItems(body, "\r\n");
                Screen.setCurrent(help);
            }
        }

        // Wrap-around for the language index, using the text store's count.
        if (language < 0) {
            language = GameState.texts.getEntryCount() - 1;
        }
        if (language >= GameState.texts.getEntryCount()) {
            language = 0;
        }
        rebuildMenu();
    }

    // -----------------------------------------------------------------------
    //  onRightSoftKey / onLeftSoftKey / selectCommand
    // -----------------------------------------------------------------------
    public final boolean onRightSoftKey() {
        if (GameState.appState != 3) {
            Screen.setCurrent(new PauseMenuScreen());
        } else {
            Screen.setCurrent(new MainMenu());
        }
        return true;
    }

    public final boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }

    /** When `isPress` is false, `keyCode - 1000` is handled as an item
     *  index; otherwise the base class handles it. */
    public final boolean selectCommand(int keyCode, boolean isPress) {
        if (isPress) return super.selectCommand(keyCode, isPress);
        onItemChosen(keyCode - 1000);
        return true;
    }
}
