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

        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_PLAY"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_ACHIEVEMENTS"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_SETTINGS"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_QUIT"));

        if (core.Game.trialVersion) {
            setSoftKeys(null, null, null, null);
            return;
        }

        setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, null, null);
    }

    public final void reset() {
        super.reset();
        selectedIndex = 0;
    }

    public final void onItemSelected(int itemIndex) {
        if (itemIndex == 0) {
            ui.ScreenManager.setScreen(new GameModeMenuScreen());
        }

        if (itemIndex == itemSettings) {
            ui.ScreenManager.setScreen(new app.midlet.OptionsScreen());
        }

        if (itemIndex == itemAchievements) {
            ui.ScreenManager.setScreen(new AchievementsScreen());
        }

        if (itemIndex == itemQuit) {
            ui.ScreenManager.setScreen(new ExitMenu());
        }
    }

    public final boolean handleKey(int keyCode, boolean pointerAction) {
        if (pointerAction) {
            return super.handleKey(keyCode, pointerAction);
        }
        // Codes from 1000 up select the menu item with that offset
        if (keyCode >= 1000) {
            onItemSelected(keyCode - 1000);
            return true;
        }
        return super.handleKey(keyCode, pointerAction);
    }

    public final boolean onConfirm() {
        onItemSelected(selectedIndex);
        return true;
    }
}
