package app.screen;

public final class GameModeMenuScreen extends ListMenuScreen {
    private int itemIndexAdventure;
    private int itemIndexSurvival;
    private int itemIndexTimed;
    private int itemIndexBack;

    public GameModeMenuScreen() {
        itemIndexAdventure = 0;
        itemIndexSurvival = 1;
        itemIndexTimed = 2;
        itemIndexBack = 3;
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_ADVENTURE"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_SURVIVAL"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_TIMED"));

        if (core.Game.trialVersion) {
            setSoftKeys(null, null, app.midlet.Images.back, app.midlet.Images.backSelected);
            return;
        }

        setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, app.midlet.Images.back, app.midlet.Images.backSelected);
    }

    public final void reset() {
        super.reset();
        selectedIndex = 0;
    }

    public final void onItemSelected(int itemIndex) {
        if (itemIndex == 0) {
            game.Game.challenge = -1;
            game.Game.gameMode = 1;
            ui.ScreenManager.setScreen(new WorldSelectScreen());
        }

        if (itemIndex == itemIndexSurvival) {
            game.Game.challenge = 1;
            game.Game.gameMode = 2;
            ui.ScreenManager.setScreen(new LevelLoadScreen());
        }

        if (itemIndex == itemIndexTimed) {
            game.Game.gameMode = 3;
            ui.ScreenManager.setScreen(new LevelLoadScreen());
        }

        if (itemIndex == itemIndexBack) {
            ui.ScreenManager.setScreen(new MainMenuScreen());
        }
    }

    public final boolean handleKey(int keyCode, boolean pointerAction) {
        if (pointerAction) {
            return super.handleKey(keyCode, pointerAction);
        }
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

    public final boolean onCancel() {
        ui.ScreenManager.setScreen(new MainMenuScreen());
        return true;
    }
}
