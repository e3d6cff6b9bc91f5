/*
 * Holds static held flags for the four directions and pause, shared by all code. The lifecycle
 * hooks return 0 and the event and render hooks do nothing, so each behaviour comes from a
 * subclass that overrides them.
 */
package app.engine;

import app.graphics.IntBoolPair;
import app.graphics.PointerEvent;

public class EngineFlags {
    public static boolean upHeld = false;
    public static boolean downHeld = false;
    public static boolean leftHeld = false;
    public static boolean rightHeld = false;
    public static boolean pauseHeld = false;
    
    /**
     * Clears all five shared flags at once. They are static, so the reset affects every reader.
     */
    private void resetFlags() {
        rightHeld = false;
        leftHeld = false;
        downHeld = false;
        upHeld = false;
        pauseHeld = false;
    }
    
    public void onScreenEvent(PointerEvent pointer) {
    }

    public void onInputEvent(IntBoolPair inputEvent) {
    }

    public int init() {
        return 0;
    }

    public int load(String stateKey) {
        return 0;
    }

    public int prepare(String stateKey) {
        return 0;
    }

    public int release(String stateKey) {
        return 0;
    }

    public void onTick(long deltaTime) {
    }
    
    public void render() {
        
    }
}
