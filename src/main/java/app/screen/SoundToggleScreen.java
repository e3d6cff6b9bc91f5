package app.screen;

public final class SoundToggleScreen extends MessageScreen {
    public SoundToggleScreen(String title, String text, int value, String caption, int count, long time) {
        super(title, text, -15001317, caption, 4);
        app.midlet.OptionsScreen.soundEnabled = false;
    }

    public final boolean onConfirm() {
        core.Game.sound.enable();
        if (app.midlet.SoundPlayer.volume == 0) {
            app.midlet.SoundPlayer.volume = app.midlet.SoundPlayer.maxVolume;
        }

        app.midlet.OptionsScreen.soundEnabled = true;
        showIntro();
        return true;
    }

    public final boolean onCancel() {
        core.Game.sound.disable();
        if (app.midlet.SoundPlayer.volume != 0) {
            app.midlet.SoundPlayer.volume = 0;
        }

        app.midlet.OptionsScreen.soundEnabled = false;
        showIntro();
        return true;
    }

    public final boolean onOptionKey() {
        return onDismiss();
    }

    public final boolean onFire() {
        return onCancel();
    }

    private static void showIntro() {
        ui.ScreenManager.setScreen(new IntroSequenceScreen());
    }
}
