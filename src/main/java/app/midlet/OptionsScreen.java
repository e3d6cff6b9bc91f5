/*
 * Builds the options list menu and stores and restores the persisted settings. Menu rows are
 * rebuilt by refreshMenuItems after every choice, in the order sound toggle, help, credits and
 * then reset, and the ACTION_ indexes depend on that order. onItemChosen acts on a row index from
 * the select key, the left soft key or a released command id. loadConfiguration and
 * saveConfiguration read and write the same field sequence in the "Configuration" record store.
 * They share the language index and sound flag with the platform options class.
 */
package app.midlet;

import app.screen.ResetConfirmDialog;
import app.screen.CreditsScreen;
import app.screen.DialogScreen;
import app.screen.HintState;
import app.screen.ListMenuScreen;
import app.screen.MainMenuScreen;
import app.screen.PauseMenu;
import app.graphics.GameState;
import app.graphics.StringTable;
import app.ui.Screen;
import game.GameController;
import platform.Assets;
import platform.RecordStorage;
import platform.ScreenLayout;
import platform.SoundManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen
        extends ListMenuScreen {

	/**
	 * Row indexes match the addItem order in refreshMenuItems: 0 sound, 1 help, 2 credits, 3
	 * reset.
	 */
	private static int ACTION_TOGGLE_SOUND = 0;
	private static int ACTION_HELP = ACTION_TOGGLE_SOUND + 1;
	private static int ACTION_CREDITS = ACTION_HELP + 1;
	private static int ACTION_RESET = ACTION_CREDITS + 1;


    static {
        String[] languageNames = {

            "TID_ENGLISH",
            "TID_GERMAN",
            "TID_SPANISH",
            "TID_ITALIAN",
            "TID_FRENCH",
            "TID_PORTUGUESE"
        };
    }
    /**
     * Persisted with the configuration but not changed by this screen.
     */
    private static String profileName = new String();

    /**
     * Constructor.
     */
    public OptionsScreen() {
        this.showLeftItem = true;
        this.showFrame = true;
        this.setTitle(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_OPTIONS"));
        refreshMenuItems();

		// On touch devices, which is what GameState.paused records, only the back soft key is
		// shown.
		if (GameState.paused)
		{
	        this.setSoftKeys(null, null, Assets.back, Assets.backSelected);
		}
		else
		{
			this.setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
		}
    }

    public static void reloadTexts() {
        int currentLanguage = StringTable.loadedIndex;

        // The string table is reloaded only when the selected language differs from the loaded
        // one.
        if (currentLanguage != platform.OptionsScreen.languageIndex) {
            GameState.texts = StringTable.loadTable("/gameTexts.EEE", platform.OptionsScreen.languageIndex);
        }
    }

    /**
     * Does nothing.
     */
    public static void doNothing() {
    }

    /**
     * Load configuration and settings
     *
     * @return - true if loaded OK
     *         - false otherwise
     */
    public static boolean loadConfiguration() {
        boolean success = true;

        RecordStorage store = RecordStorage.open("Configuration");

        try {
            DataInputStream in;
            // An empty store is not an error: available() is 0, nothing is read, the current
            // values stay in place and true is returned.
            if ((in = store.getReader()) != null) {
                if (in.available() > 0) {
                    // The read order must match saveConfiguration exactly: boolean sound flag, int
                    // volume, UTF profile name, hint state, int, int.
                    platform.OptionsScreen.soundOn = in.readBoolean();

                    /* Songs volume */
                    SoundManager.volumeLevel = in.readInt();

                    profileName = in.readUTF();

                    /* Hint state */
                    HintState.load(in);

                    /* Difficulty */
                    GameState.demoTimeRemaining = in.readInt();

                    GameState.demoLimitRemaining = in.readInt();
                }
            }

            // On an exception, close is skipped and false is returned; fields read before the
            // failure keep their new values.
            store.close();
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Saves configuration and settings
     */
    public static void saveConfiguration() {
        // The record is written from scratch in the same order that loadConfiguration reads; an
        // IOException is dropped and nothing is reported.
        RecordStorage store = RecordStorage.createForWrite("Configuration");

        try {
            DataOutputStream out;

            out = store.getWriter();
            out.writeBoolean(platform.OptionsScreen.soundOn);

            out.writeInt(SoundManager.volumeLevel);
            out.writeUTF(OptionsScreen.profileName);

            /* Hint state */
            HintState.save(out);

            /* Difficulty */
            out.writeInt(GameState.demoTimeRemaining);

            /* Controls */
            out.writeInt(GameState.demoLimitRemaining);

            store.close();
        } catch (IOException e) {
        }

    }

    private void refreshMenuItems() {

    	/* Reset all */
    	this.clearItems();

        // After a language change, texts are reloaded and the title and both soft keys are set
        // again.
        int langCode = platform.OptionsScreen.languageIndex;

        if (langCode != StringTable.loadedIndex) {

            GameState.texts = StringTable.loadTable("/gameTexts.EEE", platform.OptionsScreen.languageIndex);

            this.setTitle(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_SETTINGS"));

            this.setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        }

        if (GameState.music.isMusicEnabled()) {
            // Each of the three volume levels gives the same ON label; volumeLevel must be one of
            // them, or no sound row is added and every later row shifts up one index against the
            // ACTION_ constants.
            if (SoundManager.volumeLevel == SoundManager.VOLUME_LOW) {
                addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundManager.volumeLevel == SoundManager.VOLUME_MID) {
                /* Enabled ON */
                addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundManager.volumeLevel == SoundManager.VOLUME_HIGH) {
                addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_ON"));
            }
        } else {
            addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }


        addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_HELP"));
        addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_CREDITS"));

		// The reset row is left out when appState is 4; as the last row, leaving it out shifts no
		// other index.
		if (GameState.appState != 4)
		{
			addItem(GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_OPTIONS_RESETAPP_DATA"));
		}
    }

    public final void onItemChosen(int input) {

        if (input == ACTION_TOGGLE_SOUND) {
            // The state before the toggle event is kept, so music starts only on a change from off
            // to on.
            boolean isEnabled = GameState.music.isMusicEnabled();
            GameState.music.onEvent(SoundManager.EVENT_19, null);
	        if (GameState.music.isMusicEnabled()) {
	            platform.OptionsScreen.soundOn = true;

	            if (!isEnabled) {
	                if (GameState.isMenuState()) {
	                    GameState.music.playMusic("/mainmenu.mid");
	                } else {
	                    // Stages 0 to 2 each have a track; any other stage starts no music.
	                    switch (GameController.stage) {
	                        case 0: {
	                            GameState.music.playMusic("/galaxy_1.mid");
	                            break;
	                        }
	                        case 1: {
	                            GameState.music.playMusic("/galaxy_2.mid");
	                            break;
	                        }
	                        case 2: {
	                            GameState.music.playMusic("/galaxy_3.mid");
	                            break;
	                        }
	                        default:
	                            break;
	                    }
	                }
	            }
	        } else {
	            platform.OptionsScreen.soundOn = false;
	        }
        }
        else if(input == ACTION_RESET) {
            Screen.setCurrent(new ResetConfirmDialog());
            // Returns at once, so the wrap-around and refresh steps below are skipped.
            return;
        }
       else if (input == ACTION_CREDITS) {
			CreditsScreen screen = new CreditsScreen(true, 0, false, this);
			Screen.setCurrent(screen);
		} else if(input == ACTION_HELP) {
	        // The dialog spans the screen width less a margin on each side, e.g. 240 - 2 *
	        // MARGIN_X.
	        DialogScreen help = new DialogScreen(ScreenLayout.MARGIN_X, ScreenLayout.MENU_TOP,
                GameState.screenWidth - 2 * ScreenLayout.MARGIN_X, ScreenLayout.MENU_HEIGHT, true, this);

	        String title = GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_HELP");
	        help.setTitle(title);

	        String helpText = "";

	        if (GameState.paused)
	        {
	        	helpText += GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_HELP_CONTROLS_TS");
	        }
	        else
	        {
	        	helpText += GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_HELP_CONTROLS");
	        }

	        help.setSoftKeys(null, null, Assets.back, Assets.backSelected);
	        // Layout runs before setItems, and the help text is split into lines on "\r\n".
	        help.layoutContent();
	        help.setItems(helpText, "\r\n");

			Screen.setCurrent(help);
		}

        /* Assure no overflows */
        if (platform.OptionsScreen.languageIndex < 0) {
            // Wraps the language index: with N string-table entries, -1 becomes N-1 and N becomes
            // 0.
            platform.OptionsScreen.languageIndex = GameState.texts.getEntryCount() - 1;
        }

        if (platform.OptionsScreen.languageIndex >= GameState.texts.getEntryCount()) {
            platform.OptionsScreen.languageIndex = 0;
        }

        // The rows are rebuilt so the sound label reflects the toggle just made.
        refreshMenuItems();
    }

    /*
     * (non-Javadoc)
     *
     * @see app.screen.BaseScreen#onSelect()
     */
    public final boolean onRightSoftKey() {
        // Away from appState 3 the back key returns to the pause menu; in that state it goes to
        // the main menu.
        if (GameState.appState != 3)
        {
        	Screen.setCurrent(new PauseMenu());
        }
        else
        {
           	Screen.setCurrent(new MainMenuScreen());
        }

        return true;
    }



    /*
     * (non-Javadoc)
     *
     * @see app.screen.BaseScreen#onCancel()
     */
    public final boolean onLeftSoftKey() {
    	// The left soft key confirms the highlighted row, just like choosing it.
    	this.onItemChosen(this.selectedItem);

        return true;
    }


    /*
     * (non-Javadoc)
     *
     * @see app.screen.ListMenuScreen#onKey(int, boolean )
     */
    public final boolean selectCommand(int keyCode, boolean isPress) {

    	if (isPress)
    	{
    		return super.selectCommand(keyCode, isPress);
    	}

    	/* Item ids arrive with an offset of 1000 */
    	this.onItemChosen((keyCode - 1000));

    	return true;
    }

}
