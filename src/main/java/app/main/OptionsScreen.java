package app.main;

import game.screens.CreditsScreen;
import game.screens.DialogScreen;
import game.screens.HintStore;
import game.screens.MainMenuScreen;
import game.screens.MenuScreen;
import game.screens.PauseMenu;
import game.screens.QuitConfirmDialog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import engine.Screen;
import engine.TextLoader;
import ui.ScreenManager;
import app.game.LevelController;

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
        showFooter     = true;
        setTitle(Screen.texts.getText(language, "TID_OPTIONS"));
        rebuildMenu();

        if (Screen.hasPointerEvents) {
            setSoftKeys(null, null, ImageAssets.back, ImageAssets.backSelected);
        } else {
            setSoftKeys(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
        }
    }

    // -----------------------------------------------------------------------
    //  loadTexts()
    //  Re-reads `/gameTexts.EEE` for the current language setting when the
    //  language differs.
    // -----------------------------------------------------------------------
    public static void loadTexts() {
        int lang = language;
        if (lang != language) {
            Screen.texts = TextLoader.load("/gameTexts.EEE", language);
        }
    }

    // -----------------------------------------------------------------------
    //  loadSettings() / saveSettings()
    //  Read/write the "Configuration" store. Holds the sound flag, the
    //  volume, a stored string, the hints and the unlock progress.
    //  loadSettings() returns false if reading throws.
    // -----------------------------------------------------------------------
    public static boolean loadSettings() {
        SaveStore store = SaveStore.forRead("Configuration");
        try {
            DataInputStream in = store.input();
            if (in != null && in.available() > 0) {
                in.readBoolean();
                SoundPlayer.volume = in.readInt();

                storedText = in.readUTF();

                HintStore.loadHints(in);

                Screen.unlockedLevel = in.readInt();
                Screen.unlockedStage = in.readInt();
            }
            store.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveSettings() {
        SaveStore store = SaveStore.forWrite("Configuration");
        try {
            DataOutputStream out = store.output();
            out.writeBoolean(soundOn);
            out.writeInt(SoundPlayer.volume);
            out.writeUTF(storedText);
            HintStore.saveHints(out);
            out.writeInt(Screen.unlockedLevel);
            out.writeInt(Screen.unlockedStage);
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

        if (language != TextLoader.loadedLanguage) {
            Screen.texts = TextLoader.load("/gameTexts.EEE", language);
            setTitle(Screen.texts.getText(language, "TID_SETTINGS"));
            setSoftKeys(ImageAssets.ok, ImageAssets.okSelected,
                        ImageAssets.back, ImageAssets.backSelected);
        }

        if (Screen.sound.isEnabled()) {
            if (SoundPlayer.volume == SoundPlayer.VOLUME_MAX) {
                addItem(Screen.texts.getText(language, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundPlayer.volume == SoundPlayer.musicVolumeSaved) {
                addItem(Screen.texts.getText(language, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundPlayer.volume == SoundPlayer.sfxVolume) {
                addItem(Screen.texts.getText(language, "TID_OPTIONS_SOUND_ON"));
            }
        } else {
            addItem(Screen.texts.getText(language, "TID_OPTIONS_SOUND_OFF"));
        }

        addItem(Screen.texts.getText(language, "TID_HELP"));
        addItem(Screen.texts.getText(language, "TID_CREDITS"));

        // Reset-app-data is not offered in engine state 4.
        if (Screen.state != 4) {
            addItem(Screen.texts.getText(language, "TID_OPTIONS_RESETAPP_DATA"));
        }
    }

    // -----------------------------------------------------------------------
    //  onItemSelected(int)
    //  Routes each item to its action. Turning sound on restarts the
    //  matching music track; help / credits push sub-screens; reset pushes
    //  the confirm dialog. Except for reset, `rebuildMenu` runs afterwards
    //  so the labels reflect any state change.
    // -----------------------------------------------------------------------
    public final void onItemSelected(int index) {
        if (index == ITEM_SOUND) {
            boolean wasOn = Screen.sound.isEnabled();
            Screen.sound.toggleVolume(19);
            if (Screen.sound.isEnabled()) {
                soundOn = true;

                // Re-trigger the track for the menu or the current world.
                if (!wasOn) {
                    if (Screen.isMainMenuActive()) {
                        Screen.sound.playMusic("/mainmenu.mid");
                    } else {
                        switch (LevelController.worldIndex) {
                            case 0: Screen.sound.playMusic("/galaxy_1.mid"); break;
                            case 1: Screen.sound.playMusic("/galaxy_2.mid"); break;
                            case 2: Screen.sound.playMusic("/galaxy_3.mid"); break;
                            default: break;
                        }
                    }
                }
            } else {
                soundOn = false;
            }
        } else {
            if (index == ITEM_RESET) {
                ScreenManager.show(new QuitConfirmDialog());
                return; // skip the rebuild below — we're about to navigate away
            } else if (index == ITEM_CREDITS) {
                ScreenManager.show(new CreditsScreen(true, 0, false, this));
            } else if (index == ITEM_HELP) {
                // One-shot dialog showing the controls text.
                DialogScreen help = new DialogScreen(
                    Layout.dialogX, Layout.dialogY,
                    Screen.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight,
                    true, this);
                help.setTitle(Screen.texts.getText(language, "TID_HELP"));

                String body = "";
                if (Screen.hasPointerEvents) {
                    body = body + Screen.texts.getText(language, "TID_HELP_CONTROLS_TS");
                } else {
                    body = body + Screen.texts.getText(language, "TID_HELP_CONTROLS");
                }

                help.setSoftKeys(null, null, ImageAssets.back, ImageAssets.backSelected);
                help.buildLines();
                help.addWrappedText(body, "\r\n");
                ScreenManager.show(help);
            }
        }

        // Wrap-around for the language index, using the text store's count.
        if (language < 0) {
            language = Screen.texts.getCount() - 1;
        }
        if (language >= Screen.texts.getCount()) {
            language = 0;
        }
        rebuildMenu();
    }

    // -----------------------------------------------------------------------
    //  openParentScreen / goBack / onKeyAction
    // -----------------------------------------------------------------------
    public final boolean openParentScreen() {
        if (Screen.state != 3) {
            ScreenManager.show(new PauseMenu());
        } else {
            ScreenManager.show(new MainMenuScreen());
        }
        return true;
    }

    public final boolean goBack() {
        onItemSelected(backIndex);
        return true;
    }

    /** When `isPress` is false, `keyCode - 1000` is handled as an item
     *  index; otherwise the base class handles it. */
    public final boolean onKeyAction(int keyCode, boolean isPress) {
        if (isPress) return super.onKeyAction(keyCode, isPress);
        onItemSelected(keyCode - 1000);
        return true;
    }
}
