/*
 * Plays one looping MIDI tune and tracks volume in static fields, so all instances share the
 * volume state. playMidi replaces any current tune, and stopMidi, resumeMidi and closeMidi act on
 * that one player. The enabled flag gates starting and resuming. releaseAll closes the tune and
 * every player in the 15-slot pool.
 */
package app.midlet;

import app.graphics.GameState;
import app.graphics.Log;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import unnamed.BundleManager;

public final class SoundPlayer {

    public static int minVolume = 0;
    public static int maxVolume = 100;
    /**
     * Volume to go back to when toggleVolume turns sound on again.
     */
    public static int savedVolume = 100;
    public static int defaultVolume = 100;
    public static int volume = maxVolume;
    private Player player;
    private boolean mixingSupported = false;
    private boolean enabled = true;
    private boolean ready = true;
    /* Pool of players */
    private Player playerPool[] = new Player[15];
    /* Channels caching */
    private boolean[] channelActive = {true, true, true, true};

    public final void enable(){
        this.enabled = true;
    }

    public final void disable(){
        this.enabled = false;
    }

    public final boolean isEnabled(){
        return this.enabled;
    }

    /**
     * Plays tune in a loop
     * 
     * @param path
     */
    public final void playMidi(final String path) {
        
        if (this.enabled == false)
        {
            /* Just mute sound when disabled */
            return;
        }

        try {

        	// Any previous tune is stopped and closed first, so at most one MIDI player is open.
        	if (this.player != null)
        	{
                this.player.stop();
                this.player.close();
	        	this.player = null;
	    	}

	    	this.player = Manager.createPlayer(this.getClass().getResourceAsStream(BundleManager.rewriteResource2(path)), "audio/midi");
	    	
	        // A loop count of -1 repeats the tune until it is stopped.
	        this.player.setLoopCount(-1);
	        this.player.start();

            final  VolumeControl volCtrl = (VolumeControl) this.player.getControl("VolumeControl");

            if (volCtrl != null) {
                // Volume is applied after start, and only if the player exposes a VolumeControl.
                volCtrl.setLevel(volume);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.log(2, "Playing mid failed");
        }
    }

    /**
     * Check whether mixing is supported
     *
     * @return - true if the property could be read
     *         - false otherwise
     */
    public final boolean checkMixingSupport() {
        boolean result = true;

        try {
            /* get the value of the supports.mixing system property */
            mixingSupported = System.getProperty("supports.mixing").compareTo("true") == 0;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Closes player
     */
    public final void closeMidi() {
        try {
            if (player != null) {
                player.stop();
                player.close();

                player = null;
            }
        } catch (Exception e) {
        }
    }
    
    public final void toggleVolume(int songID){
        // A toggle between savedVolume and 0: with both at 100, a call mutes and disables, and the
        // next call restores 100 and enables. Any other value leaves everything unchanged.
        if(volume == 0) {
            enable();
            volume = savedVolume;
        }
        else if(savedVolume == volume) {
          GameState.music.stopAll();
          disable();
          volume = 0;
        }
    }

    public final void stopMidi() {
        try {
            if (player != null) {
                // The player is kept open so resumeMidi can restart it; closeMidi releases it.
                player.stop();
            }
        } catch (final Exception e) {
        }
    }

    public final void resumeMidi() {
        
        // A disabled player is not restarted, so the toggle mute is not undone here.
        if (this.enabled == false)
        {
            /* Just mute sound when disabled */
            return;
        }

        try {
            if (player != null) {
                player.start();
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Releases all resorces
     */
    public final void releaseAll() {
        this.closeMidi();

		/* Stop sounds, if any */
		for (int i = 0; i < 15; i++)
		{
			// Each slot has its own try, so one failing player does not leave the rest open.
			try
			{
				if (this.playerPool[i] != null)
				{
					this.playerPool[i].stop();
					this.playerPool[i].close();
					this.playerPool[i] = null;
				}
			}
			catch (Exception e)
			{
				/* Empty */
			}
		}

    }
    /* List of sound files */
    private static String soundPaths[];

    static {
        String bgMusicFiles[] = {

            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",
            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",
            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",
            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",
            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid",
            "/antigravity.mid",
            "/breakneck.mid",
            "/skiJump.mid"
        } ;

        // Effect file paths kept in a fixed order.
        soundPaths = new String[] {
            "/crowd_1.wav",
            "/snow_skate_1.wav",
            "/snow_skate_2.wav",
            "/beep_start_1.wav",
            "/beep_start_2.wav"
        } ;
    }

}
