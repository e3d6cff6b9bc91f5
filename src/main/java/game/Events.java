package game;

import app.graphics.GameState;
import platform.MainMidlet;

public class Events {

    public static void beginSession() { }
    public static void endSession()   { }
    public static void logInfo(String msg)     { }
    public static void logWarning(String msg)  { }
    public static void flush()                 { }

    /** Passes the id on to the midlet */
    public static void playSound(int resourceId) {
        // The sound id is handed to the midlet's progress callback.
        MainMidlet.onProgress(resourceId);
    }

    public static void stopSound(int resourceId) { }

    public static void playMusic(String track) {
        // The track name is passed on to music playback; the log calls do nothing.
        GameState.music.playMusic(track);
    }
}
