/*
 * Startup sound question. The left soft key turns music on and raises a zero volume to the low
 * level. The right soft key or select turns music off and sets the volume to 0. Either choice then
 * starts the intro sequence. Sound stays marked off from construction until a choice is made.
 */
package app.screen;

public final class SoundToggleScreen extends MessageScreen {
    public SoundToggleScreen(String title, String text, int value, String iconName, int count, long time) {
        super(title, text, -15001317, iconName, 4);
        platform.OptionsScreen.soundOn = false;
    }

    public final boolean onLeftSoftKey() {
        app.graphics.GameState.music.enableMusic();
        if (platform.SoundManager.volumeLevel == 0) {
            platform.SoundManager.volumeLevel = platform.SoundManager.VOLUME_LOW;
        }

        platform.OptionsScreen.soundOn = true;
        showIntro();
        return true;
    }

    public final boolean onRightSoftKey() {
        app.graphics.GameState.music.disableMusic();
        if (platform.SoundManager.volumeLevel != 0) {
            platform.SoundManager.volumeLevel = 0;
        }

        platform.OptionsScreen.soundOn = false;
        showIntro();
        return true;
    }

    public final boolean activateSelect() {
        return activateRight();
    }

    public final boolean onSelectKey() {
        return onRightSoftKey();
    }

    private static void showIntro() {
        app.ui.Screen.setCurrent(new IntroSequenceScreen());
    }
}
