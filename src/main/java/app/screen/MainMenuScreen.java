/*
 * Main menu with Play, Achievements, Settings and Quit. Each choice replaces the current screen
 * with the game mode menu, the options screen, the achievements screen or the exit menu. Item
 * indexes are held in fields so that onItemChosen compares against them. While paused no soft keys
 * are shown; otherwise only OK is shown.
 */
package app.screen;

public final class MainMenuScreen extends ListMenuScreen {
    private int itemPlay;
    private int itemAchievements;
    private int itemSettings;
    private int itemQuit;

    public MainMenuScreen() {
        itemPlay = 0;
        itemAchievements = 1;
        itemSettings = 2;
        itemQuit = 3;

        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_PLAY"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_SETTINGS"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_QUIT"));

        if (app.graphics.GameState.paused) {
            setSoftKeys(null, null, null, null);
            return;
        }

        setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, null, null);
    }

    /**
     * A reset also moves the highlight back to the first item, Play.
     */
    public final void resetCommands() {
        super.resetCommands();
        selectedItem = 0;
    }

    public final void onItemChosen(int itemIndex) {
        if (itemIndex == itemPlay) {
            app.ui.Screen.setCurrent(new GameModeMenuScreen());
        }

        if (itemIndex == itemSettings) {
            app.ui.Screen.setCurrent(new app.midlet.OptionsScreen());
        }

        if (itemIndex == itemAchievements) {
            app.ui.Screen.setCurrent(new AchievementsScreen());
        }

        if (itemIndex == itemQuit) {
            app.ui.Screen.setCurrent(new ExitMenu());
        }
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        // Presses go straight to the list; only releases choose items here.
        if (pressed) {
            return super.selectCommand(keyCode, pressed);
        }
        // Codes from 1000 up select the menu item with that offset
        if (keyCode >= 1000) {
            onItemChosen(keyCode - 1000);
            return true;
        }
        return super.selectCommand(keyCode, pressed);
    }

    /**
     * The OK soft key acts on the highlighted item, the same path a release code of 1000 plus its
     * index takes.
     */
    public final boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }
}
