/*
 * Wraps the MIDP Media API around one looping MIDI music player and up to 15 sound-effect players,
 * with one slot per effect id, all driven by event codes through onEvent. The static volumeLevel
 * is shared by every instance, stored by the options screen and applied to each player's
 * VolumeControl when it starts. Music plays only while musicEnabled is set. Effects also need
 * sfxEnabled and mixingSupported. mixingSupported starts false, so no effect is created,
 * prefetched or played until checkMixingSupport has found the supports.mixing property equal to
 * true.
 */
package platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import app.graphics.GameState;
import app.graphics.Log;
import unnamed.BundleManager;

public class SoundManager {
    private static int MAX_VOLUME = 50;
    private static int DEFAULT_VOLUME = 40;
    public static int VOLUME_OFF = 0;
    /**
     * All three levels are 100, the top of VolumeControl's 0 to 100 range, so they compare equal
     * and the level set by the event-19 toggle plays at full volume.
     */
    public static int VOLUME_LOW = 100;
    public static int VOLUME_MID = 100;
    public static int VOLUME_HIGH = 100;
    private static final int MAX_PLAYERS = 15;
    private boolean mixingSupported = false;
    /**
     * Shared by all instances; the static block starts it at 100, and loadConfig may replace it
     * with a stored value.
     */
    public static int volumeLevel;
    private boolean musicEnabled;
    private boolean sfxEnabled;
    public static final int EVENT_0 = 0;
    public static final int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;
    public static final int EVENT_5 = 5;
    public static final int EVENT_6 = 6;
    public static final int EVENT_7 = 7;
    public static final int EVENT_8 = 8;
    public static final int EVENT_9 = 9;
    public static final int EVENT_10 = 10;
    public static final int EVENT_11 = 11;
    public static final int EVENT_12 = 12;
    public static final int EVENT_13 = 13;
    public static final int EVENT_14 = 14;
    public static final int EVENT_15 = 15;
    public static final int EVENT_16 = 16;
    public static final int EVENT_17 = 17;
    public static final int EVENT_18 = 18;
    public static final int EVENT_19 = 19;
    private Player musicPlayer;
    private Player[] sfxPlayers = new Player[MAX_PLAYERS];
    /**
     * There are four flags for five effect files, so preloadAll stops at id 3, and the second
     * start beep is created only when it is first played.
     */
    private boolean[] sfxLoaded = new boolean[]{true, true, true, true};
    public static String[] MUSIC_TRACKS;
    public static final int SFX_CROWD = 0;
    public static final int SFX_SKATE_1 = 1;
    public static final int SFX_SKATE_2 = 2;
    public static final int SFX_BEEP_1 = 3;
    public static final int SFX_BEEP_2 = 4;
    public static String[] SFX_FILES = new String[]{"/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav"};

    static {
        volumeLevel = VOLUME_LOW;
        // Three MIDI files are repeated six times, so entry i is the file at position i mod 3.
        MUSIC_TRACKS = new String[]{"/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid"};
    }

    public SoundManager() {
        this.musicEnabled = true;
        this.sfxEnabled = true;
    }

    public boolean isMixingSupported() {
        return this.mixingSupported;
    }

    public void enableMusic() {
        this.musicEnabled = true;
    }

    public void disableMusic() {
        this.musicEnabled = false;
    }

    public boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    public void toggleMusic() {
        this.musicEnabled = !this.musicEnabled;
    }

    public void playMusic(String file) {
        if (this.musicEnabled) {
            try {
                // Any previous track is stopped and closed first, so only one music player is held
                // at a time.
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                    this.musicPlayer.close();
                    this.musicPlayer = null;
                }

                this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource2(file)), "audio/midi");
                // A loop count of -1 repeats the track until it is stopped.
                this.musicPlayer.setLoopCount(-1);
                this.musicPlayer.start();
                VolumeControl vol;
                // Volume is set only when the device offers a VolumeControl; otherwise the track
                // plays at the player's default level.
                if ((vol = (VolumeControl) this.musicPlayer.getControl("VolumeControl")) != null) {
                    vol.setLevel(volumeLevel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.log(2, "Playing mid failed");
            }
        }
    }

    public void onMusicStarted() {
    }

    /**
     * Stops without closing, so resumeMusic can start the same player again; resume does nothing
     * while music is disabled or after stopMusic has released the player.
     */
    public void pauseMusic() {
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.stop();
            }
        } catch (Exception e) {
        }

    }

    public void resumeMusic() {
        if (this.musicEnabled) {
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.start();
                }
            } catch (Exception e) {
            }

        }
    }

    public void stopMusic() {
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.stop();
                this.musicPlayer.close();
                this.musicPlayer = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * The id must be 0 to 14; an id outside the slots throws inside the try and is ignored, as are
     * player errors.
     */
    public void stopSfx(int id) {
        try {
            if (this.sfxPlayers[id] != null) {
                this.sfxPlayers[id].stop();
                this.sfxPlayers[id].close();
                this.sfxPlayers[id] = null;
            }
        } catch (Exception e) {
        }

    }

    public void pauseSfx(int id) {
        try {
            if (this.sfxPlayers[id] != null) {
                this.sfxPlayers[id].stop();
            }
        } catch (Exception e) {
        }

    }

    public void stopAll() {
        this.stopMusic();

        // Goes through every slot, not just the five named effects.
        for (int i = 0; i < MAX_PLAYERS; ++i) {
            this.stopSfx(i);
        }

    }

    private void preloadAll() {
        for (int i = 0; i < SFX_FILES.length && i < this.sfxLoaded.length; ++i) {
            if (this.sfxLoaded[i]) {
                this.prefetchSfx(i);
            }
        }

    }

    /**
     * Returns false only when the property read throws, for instance when the property is absent
     * and compareTo is called on null; mixingSupported then keeps its previous value. A present
     * property returns true whether or not it says true.
     */
    public boolean checkMixingSupport() {
        boolean ok = true;

        try {
            this.mixingSupported = System.getProperty("supports.mixing").compareTo("true") == 0;
        } catch (Exception e) {
            ok = false;
        }

        return ok;
    }

    public void prefetchSfx(int id) {
        if (this.musicEnabled && this.sfxEnabled && this.mixingSupported) {
            try {
                if (this.sfxPlayers[id] == null) {
                    this.sfxPlayers[id] = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource2(SFX_FILES[id])), "audio/x-wav");
                }

                // Realizing and prefetching in advance moves resource loading away from the moment
                // the effect is started.
                this.sfxPlayers[id].realize();
                this.sfxPlayers[id].prefetch();
            } catch (Exception e) {
                // fall back to an MPEG player when WAV is not supported
                try {
                    // The MPEG player is created only if the slot is still empty, so when the WAV
                    // player was created but failed to realize, the retry prefetches that same WAV
                    // player.
                    if (this.sfxPlayers[id] == null) {
                        this.sfxPlayers[id] = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource2(SFX_FILES[id])), "audio/mpeg");
                    }

                    this.sfxPlayers[id].realize();
                    this.sfxPlayers[id].prefetch();
                } catch (Exception e1) {
                }

            }
        }
    }

    private void playSfx(int id) {
        this.startSfx(id, false);
    }

    private void startSfx(int id, boolean looping) {
        if (this.musicEnabled && this.sfxEnabled && this.mixingSupported) {
            try {
                if (this.sfxPlayers[id] == null) {
                    this.sfxPlayers[id] = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource2(SFX_FILES[id])), "audio/x-wav");
                }

                // An effect that is already playing is not restarted, so repeated triggers while
                // it sounds are dropped.
                int state = this.sfxPlayers[id].getState();
                if (state != Player.STARTED) {
                    if (looping) {
                        this.sfxPlayers[id].setLoopCount(-1);
                    }

                    this.sfxPlayers[id].start();
                    VolumeControl vol;
                    if ((vol = (VolumeControl) this.sfxPlayers[id].getControl("VolumeControl")) != null) {
                        // Volume is applied after each start, so a changed volumeLevel reaches the
                        // effect the next time it plays.
                        vol.setLevel(volumeLevel);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Codes not listed are ignored. Event 2 drops the music and prefetches effects; 7, 8, 9, 16
     * and 17 each play one effect; 14 only sets the flag and starts no track.
     */
    public void onEvent(int event, Object data) {
        switch (event) {
            case 2:
                this.stopMusic();
                this.preloadAll();
                break;
            case 7:
                this.playSfx(SFX_CROWD);
                break;
            case 8:
                this.playSfx(SFX_SKATE_1);
                break;
            case 9:
                this.playSfx(SFX_SKATE_2);
                break;
            case 14:
                this.musicEnabled = true;
                break;
            case 15:
                // Stops through the shared GameState.music instance rather than this one, then
                // disables music, so later playMusic and effect calls do nothing until event 14 or
                // 19 enables it again.
                GameState.music.stopAll();
                this.musicEnabled = false;
                break;
            case 16:
                this.playSfx(SFX_BEEP_1);
                break;
            case 17:
                this.playSfx(SFX_BEEP_2);
                break;
            case 19:
                // toggles sound between off and on
                if (VOLUME_OFF == volumeLevel) {
                    this.musicEnabled = true;
                    volumeLevel = VOLUME_MID;
                    this.onMusicStarted();
                } else if (VOLUME_MID == volumeLevel) {
                    GameState.music.stopAll();
                    this.musicEnabled = false;
                    volumeLevel = VOLUME_OFF;
                }
        }

    }

    void onPlayerUpdate(Player player, String event, Object eventData) {
    }
}
