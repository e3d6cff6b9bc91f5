/*
 * Language picker listing five languages. Choosing one loads that language's string table, stores
 * the index as the active language and moves on to the sound prompt. The constructor already calls
 * onItemChosen(0), so the first entry is active before the list is used.
 */
package app.screen;

public final class LanguageMenuScreen extends ListMenuScreen {
    public LanguageMenuScreen() {
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_ENGLISH"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_GERMAN"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_SPANISH"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_ITALIAN"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_FRENCH"));

        if (app.graphics.GameState.paused) {
            setSoftKeys(null, null, null, null);
        } else {
            setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, null, null);
        }

        showFrame = false;
        String text = app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "ID_SELECT_LANGUAGE");
        setTitle(text);
        onItemChosen(0);
    }

    public final void onItemChosen(int selection) {
        // Index 0 keeps the table already loaded instead of reading /gameTexts.EEE. Any other
        // index loads that language's table from the file.
        if (selection != 0) {
            app.graphics.GameState.texts = app.graphics.StringTable.loadTable("/gameTexts.EEE", selection);
        }
        platform.OptionsScreen.languageIndex = selection;
        app.graphics.GameState.showSoundPrompt();
    }

    public final boolean selectCommand(int keyCode, boolean pressed) {
        // Unlike the other menus, this handles codes from 1000 up on both press and release.
        if (keyCode >= 1000) {
            onItemChosen(keyCode - 1000);
            return true;
        }
        return super.selectCommand(keyCode, pressed);
    }

    public final boolean onRightSoftKey() {
        return false;
    }

    public final boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }
}
