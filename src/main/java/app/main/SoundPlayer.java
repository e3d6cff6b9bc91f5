/*
 * Plays one looping MIDI track through javax.microedition.media and keeps 15 effect player slots
 * that closeEffects releases. The static volume is shared by all instances: playMidi applies it to
 * each new track, and updateVolume toggles it between 0 and currentMaxVolume, switching the
 * enabled flag with it. playMidi and resumeMidi do nothing while disabled. stopMidi pauses the
 * current player so resumeMidi can restart it, while closeMidi releases it.
 */
package app.main;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import unnamed.BundleManager;

import app.graphics.GameState;
import app.graphics.Log;

public final class SoundPlayer {
    public static int fadeState;
    public static int maxVolume;
    public static int currentMaxVolume;
    public static int volumeLevel;
    private boolean mixingSupported;
    /**
     * Level given to the VolumeControl of each new track; updateVolume treats 0 as muted.
     */
    public static int volume;
    private boolean enabled;
    private boolean midEnabled;
    private Player player;
    private Player[] effectPlayers;
    private boolean[] effectEnabled;
    private static String[] sampleNames;
    
    static {
        SoundPlayer.fadeState = 0;
        SoundPlayer.maxVolume = 100;
        SoundPlayer.currentMaxVolume = 100;
        SoundPlayer.volumeLevel = 100;
        SoundPlayer.volume = SoundPlayer.maxVolume;
        SoundPlayer.sampleNames = new String[] { "/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav" };
    }
    
    public SoundPlayer() {
        this.mixingSupported = false;
        this.enabled = true;
        this.midEnabled = true;
        this.effectPlayers = new Player[15];
        this.effectEnabled = new boolean[] { true, true, true, true };
    }
    
    public final void enableSound() {
        this.enabled = true;
    }
    
    public final void disableSound() {
        this.enabled = false;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void playMidi(final String s) {
        if (!this.enabled) {
            return;
        }
        try {
            // The previous track is stopped and closed before the new player is made, so only one
            // track plays at a time.
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
            }
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource1(s)), "audio/midi");
            // A loop count of -1 repeats the track without end. The volume is set after start, and
            // only when the player offers a VolumeControl.
            this.player.setLoopCount(-1);
            this.player.start();
            final VolumeControl volumeControl;
            if ((volumeControl = (VolumeControl)this.player.getControl("VolumeControl")) != null) {
                volumeControl.setLevel(SoundPlayer.volume);
            }
        }
        catch (Exception ex) {
            // Failures are printed and logged at level 2 rather than thrown.
            ex.printStackTrace();
            Log.log(2, "Playing mid failed");
        }
    }
    
    /**
     * Keeps the player, so resumeMidi can start it again from where it stopped.
     */
    public final void stopMidi() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        }
        catch (Exception ex) {}
    }
    
    public final void resumeMidi() {
        if (!this.enabled) {
            return;
        }
        try {
            if (this.player != null) {
                this.player.start();
            }
        }
        catch (Exception ex) {}
    }
    
    public final void closeMidi() {
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Each slot is closed in its own try, so one failing player does not leave the rest open. The
     * MIDI track is closed first.
     */
    public final void closeEffects() {
        this.closeMidi();
        for (int index = 0; index < 15; ++index) {
            try {
                if (this.effectPlayers[index] != null) {
                    this.effectPlayers[index].stop();
                    this.effectPlayers[index].close();
                    this.effectPlayers[index] = null;
                }
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Returns true when the property could be read. A missing property throws inside the try, so
     * the method returns false and leaves mixingSupported as it was.
     */
    public final boolean checkMixing() {
        try {
            this.mixingSupported = (System.getProperty("supports.mixing").compareTo("true") == 0);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Works as a mute toggle: at 0 it unmutes to currentMaxVolume (100 by default), and at
     * currentMaxVolume it mutes. Any other level is left unchanged.
     */
    public final void updateVolume(final int songId) {
        if (SoundPlayer.volume == 0) {
            this.enabled = true;
            SoundPlayer.volume = SoundPlayer.currentMaxVolume;
            return;
        }
        if (SoundPlayer.currentMaxVolume == SoundPlayer.volume) {
            // Muting closes every player of GameState.music, not only this instance's.
            GameState.music.stopAll();
            this.enabled = false;
            SoundPlayer.volume = 0;
        }
    }
}
