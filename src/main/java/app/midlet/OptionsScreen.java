package app.midlet;

import app.screen.ConfirmQuitDialog;
import app.screen.CreditsScreen;
import app.screen.DialogScreen;
import app.screen.HintState;
import app.screen.ListMenuScreen;
import app.screen.MainMenuScreen;
import app.screen.PauseMenu;
import core.Game;
import core.TextLoader;
import game.GameSession;
import ui.ScreenManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen
        extends ListMenuScreen {

	private static int ACTION_TOGGLE_SOUND = 0;
	private static int ACTION_HELP = ACTION_TOGGLE_SOUND + 1;
	private static int ACTION_CREDITS = ACTION_HELP + 1;
	private static int ACTION_BACK = ACTION_CREDITS + 1;


    /* Whether sound is switched on */
    public static boolean soundEnabled = false;

    public static int language = 0;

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
    private static String profileName = new String();

    /**
     * Constructor.
     */
    public OptionsScreen() {
        this.showLeftItem = true;
        this.showFrame = true;
        this.setTitle(Game.texts.getText(language, "TID_OPTIONS"));
        refreshMenuItems();

		if (Game.pointerEvents)
		{
	        this.setButtons(null, null, Images.back, Images.backSelected);
		}
		else
		{
			this.setButtons(Images.ok, Images.okSelected, Images.back, Images.backSelected);
		}
    }

    public static void reloadTexts() {
        int currentLanguage = language;

        if (currentLanguage != language) {
            Game.texts = TextLoader.load("/gameTexts.EEE", language);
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

        RecordStore store = RecordStore.open("Configuration");

        try {
            DataInputStream in;
            if ((in = store.openInput()) != null) {
                if (in.available() > 0) {
                    in.readBoolean();

                    /* Songs volume */
                    SoundPlayer.volume = in.readInt();

                    profileName = in.readUTF();

                    /* Hint state */
                    HintState.load(in);

                    /* Difficulty */
                    Game.difficulty = in.readInt();

                    Game.controlMode = in.readInt();
                }
            }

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
        RecordStore store = RecordStore.create("Configuration");

        try {
            DataOutputStream out;

            out = store.openOutput();
            out.writeBoolean(OptionsScreen.soundEnabled);

            out.writeInt(SoundPlayer.volume);
            out.writeUTF(OptionsScreen.profileName);

            /* Hint state */
            HintState.save(out);

            /* Difficulty */
            out.writeInt(Game.difficulty);

            /* Controls */
            out.writeInt(Game.controlMode);

            store.close();
        } catch (IOException e) {
        }

    }

    private void refreshMenuItems() {

    	/* Reset all */
    	this.clearItems();

        int langCode = language;

        if (langCode != TextLoader.languageCount) {

            Game.texts = TextLoader.load("/gameTexts.EEE", language);

            this.setTitle(Game.texts.getText(language, "TID_SETTINGS"));

            this.setButtons(Images.ok, Images.okSelected, Images.back, Images.backSelected);
        }

        if (Game.sound.isEnabled()) {
            if (SoundPlayer.volume == SoundPlayer.maxVolume) {
                addMenuItem(Game.texts.getText(language, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundPlayer.volume == SoundPlayer.savedVolume) {
                /* Enabled ON */
                addMenuItem(Game.texts.getText(language, "TID_OPTIONS_SOUND_ON"));
            } else if (SoundPlayer.volume == SoundPlayer.defaultVolume) {
                addMenuItem(Game.texts.getText(language, "TID_OPTIONS_SOUND_ON"));
            }
        } else {
            addMenuItem(Game.texts.getText(language, "TID_OPTIONS_SOUND_OFF"));
        }


        addMenuItem(Game.texts.getText(language, "TID_HELP"));
        addMenuItem(Game.texts.getText(language, "TID_CREDITS"));

		if (Game.state != 4)
		{
			addMenuItem(Game.texts.getText(language, "TID_OPTIONS_RESETAPP_DATA"));
		}
    }

    public final void handleMenuAction(int input) {

        if (input == ACTION_TOGGLE_SOUND) {
            boolean isEnabled = Game.sound.isEnabled();
            Game.sound.toggleVolume(19);
	        if (Game.sound.isEnabled()) {
	            soundEnabled = true;

	            if (!isEnabled) {
	                if (Game.isMainMenu()) {
	                    Game.sound.playMidi("/mainmenu.mid");
	                } else {
	                    switch (GameSession.world) {
	                        case 0: {
	                            Game.sound.playMidi("/galaxy_1.mid");
	                            break;
	                        }
	                        case 1: {
	                            Game.sound.playMidi("/galaxy_2.mid");
	                            break;
	                        }
	                        case 2: {
	                            Game.sound.playMidi("/galaxy_3.mid");
	                            break;
	                        }
	                        default:
	                            break;
	                    }
	                }
	            }
	        } else {
	            soundEnabled = false;
	        }
        }
        else if(input == ACTION_BACK) {
            ScreenManager.show(new ConfirmQuitDialog());
            return;
        }
       else if (input == ACTION_CREDITS) {
			CreditsScreen screen = new CreditsScreen(true, 0, false, this);
			ScreenManager.show(screen);
		} else if(input == ACTION_HELP) {
	        DialogScreen help = new DialogScreen(DialogLayout.marginX, DialogLayout.marginY,
                Game.screenWidth - 2 * DialogLayout.marginX, DialogLayout.dialogHeight, true, this);

	        String title = Game.texts.getText(OptionsScreen.language, "TID_HELP");
	        help.setTitle(title);

	        String helpText = "";

	        if (Game.pointerEvents)
	        {
	        	helpText += Game.texts.getText(OptionsScreen.language, "TID_HELP_CONTROLS_TS");
	        }
	        else
	        {
	        	helpText += Game.texts.getText(OptionsScreen.language, "TID_HELP_CONTROLS");
	        }

	        help.setButtons(null, null, Images.back, Images.backSelected);
	        help.layout();
	        help.setText(helpText, "\r\n");

			ScreenManager.show(help);
		}

        /* Assure no overflows */
        if (language < 0) {
            language = Game.texts.getLanguageCount() - 1;
        }

        if (language >= Game.texts.getLanguageCount()) {
            language = 0;
        }

        refreshMenuItems();
    }

    /*
     * (non-Javadoc)
     *
     * @see app.screen.BaseScreen#onSelect()
     */
    public final boolean onSelect() {
        if (Game.state != 3)
        {
        	ScreenManager.show(new PauseMenu());
        }
        else
        {
           	ScreenManager.show(new MainMenuScreen());
        }

        return true;
    }



    /*
     * (non-Javadoc)
     *
     * @see app.screen.BaseScreen#onCancel()
     */
    public final boolean onCancel() {
    	this.handleMenuAction(this.currentItem);

        return true;
    }


    /*
     * (non-Javadoc)
     *
     * @see app.screen.ListMenuScreen#onKey(int, boolean )
     */
    public final boolean onKey(int keyCode, boolean repeated) {

    	if (repeated)
    	{
    		return super.onKey(keyCode, repeated);
    	}

    	/* Item ids arrive with an offset of 1000 */
    	this.handleMenuAction((keyCode - 1000));

    	return true;
    }

}
