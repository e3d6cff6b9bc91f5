package app.screen;

public final class ConfirmQuitDialog extends DialogScreen {
    public ConfirmQuitDialog() {
        super(app.midlet.GameState.dialogX, app.midlet.GameState.dialogY, core.Game.screenWidth - 2 * app.midlet.GameState.dialogX, app.midlet.GameState.dialogHeight, false);
        layout();
        showFooter = true;
        showMessage = true;
        setTitle("");
        setMessage(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_ARE_YOU_SURE"));
        setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, app.midlet.Images.cancel, app.midlet.Images.cancelSelected);
    }

    public final boolean onCancel() {
        ui.ScreenManager.setScreen(new app.midlet.OptionsScreen());
        return true;
    }

    public final boolean onConfirm() {
        app.midlet.OptionsScreen.reloadTexts();
        game.GameState.reset();
        game.AchievementStore.resetAll();
        ui.ScreenManager.setScreen(new app.midlet.OptionsScreen());
        return true;
    }
}
