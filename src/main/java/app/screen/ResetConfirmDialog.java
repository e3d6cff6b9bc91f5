/*
 * Confirmation dialog for a full reset. The left soft key clears career and achievement progress,
 * then opens the options screen. The right soft key opens the options screen without changing
 * anything.
 */
package app.screen;

public final class ResetConfirmDialog extends DialogScreen {
    public ResetConfirmDialog() {
        // The box spans the screen width less a margin on each side.
        super(platform.ScreenLayout.MARGIN_X, platform.ScreenLayout.MENU_TOP, app.graphics.GameState.screenWidth - 2 * platform.ScreenLayout.MARGIN_X, platform.ScreenLayout.MENU_HEIGHT, false);
        layoutContent();
        showFooter = true;
        showMessage = true;
        setTitle("");
        setItemsWithSeparator(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
        setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, platform.Assets.cancel, platform.Assets.cancelSelected);
    }

    public final boolean onRightSoftKey() {
        app.ui.Screen.setCurrent(new app.midlet.OptionsScreen());
        return true;
    }

    public final boolean onLeftSoftKey() {
        app.midlet.OptionsScreen.reloadTexts();
        game.Career.resetAll();
        game.Achievements.resetAll();
        app.ui.Screen.setCurrent(new app.midlet.OptionsScreen());
        return true;
    }
}
