/*
 * Mode menu listing Adventure, Survival and Timed. Choosing one stores mode 1, 2 or 3 in the game
 * controller, then opens world selection for Adventure or the level loader for the other two.
 * Index 3 and the right soft key go back to the main menu. While the game is paused, only the back
 * soft key is offered.
 */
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
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_ADVENTURE"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_SURVIVAL"));
        addItem(app.graphics.GameState.texts.findString(platform.OptionsScreen.languageIndex, "TID_TIMED"));

        if (app.graphics.GameState.paused) {
            setSoftKeys(null, null, platform.Assets.back, platform.Assets.backSelected);
            return;
        }

        setSoftKeys(platform.Assets.ok, platform.Assets.okSelected, platform.Assets.back, platform.Assets.backSelected);
    }

    public final void resetCommands() {
        super.resetCommands();
        selectedItem = 0;
    }

    /**
     * Each index is tested against the fields set in the constructor. Timed sets no direction, so
     * it keeps whatever value an earlier choice left.
     */
    public final void onItemChosen(int itemIndex) {
        if (itemIndex == itemIndexAdventure) {
            game.GameController.direction = -1;
            game.GameController.mode = 1;
            app.ui.Screen.setCurrent(new WorldSelectScreen());
        }

        if (itemIndex == itemIndexSurvival) {
            game.GameController.direction = 1;
            game.GameController.mode = 2;
            app.ui.Screen.setCurrent(new LevelLoadScreen());
        }

        if (itemIndex == itemIndexTimed) {
            game.GameController.mode = 3;
            app.ui.Screen.setCurrent(new LevelLoadScreen());
        }

        if (itemIndex == itemIndexBack) {
            app.ui.Screen.setCurrent(new MainMenuScreen());
        }
    }

    /**
     * On release, codes from 1000 up pick the item at code minus 1000, so 1002 starts Timed.
     * Presses and smaller codes go to the list's own handling.
     */
    public final boolean selectCommand(int keyCode, boolean pressed) {
        if (pressed) {
            return super.selectCommand(keyCode, pressed);
        }
        if (keyCode >= 1000) {
            onItemChosen(keyCode - 1000);
            return true;
        }
        return super.selectCommand(keyCode, pressed);
    }

    public final boolean onLeftSoftKey() {
        onItemChosen(selectedItem);
        return true;
    }

    public final boolean onRightSoftKey() {
        app.ui.Screen.setCurrent(new MainMenuScreen());
        return true;
    }
}
