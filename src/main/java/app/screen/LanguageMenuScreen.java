package app.screen;

public final class LanguageMenuScreen extends ListMenuScreen {
    public LanguageMenuScreen() {
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_ENGLISH"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_GERMAN"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_SPANISH"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_ITALIAN"));
        addItem(core.Game.texts.getText(app.midlet.OptionsScreen.language, "TID_FRENCH"));

        if (core.Game.trialVersion) {
            setSoftKeys(null, null, null, null);
        } else {
            setSoftKeys(app.midlet.Images.ok, app.midlet.Images.okSelected, null, null);
        }

        showFrame = false;
        String text = core.Game.texts.getText(app.midlet.OptionsScreen.language, "ID_SELECT_LANGUAGE");
        setTitle(text);
        onItemSelected(0);
    }

    public final void onItemSelected(int selection) {
        if (selection != 0) {
            core.Game.texts = core.TextLoader.load("/gameTexts.EEE", selection);
        }
        app.midlet.OptionsScreen.language = selection;
        core.Game.refreshLayout();
    }

    public final boolean handleKey(int keyCode, boolean pointerAction) {
        if (keyCode >= 1000) {
            onItemSelected(keyCode - 1000);
            return true;
        }
        return super.handleKey(keyCode, pointerAction);
    }

    public final boolean onCancel() {
        return false;
    }

    public final boolean onConfirm() {
        onItemSelected(selectedIndex);
        return true;
    }
}
