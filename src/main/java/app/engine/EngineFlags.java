package app.engine;

import app.graphics.IntBoolPair;
import app.graphics.PointerEvent;

/**
 * Five static flags shared by every instance; the hooks do nothing and every getter returns 0.
 */
public class EngineFlags {
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static boolean flagE = false;
    
    /**
     * The flags are static, so clearing them affects every instance.
     */
    private void resetFlags() {
        flagD = false;
        flagC = false;
        flagB = false;
        flagA = false;
        flagE = false;
    }
    
    public void onScreenEvent(PointerEvent screenEvent2) {
    }

    public void onInputEvent(IntBoolPair inputEvent) {
    }

    public int getState() {
        return 0;
    }

    public int getStateFor(String stateKey) {
        return 0;
    }

    public int getCountFor(String stateKey) {
        return 0;
    }

    public int getIndexFor(String stateKey) {
        return 0;
    }

    public void onTick(long deltaTime) {
    }
    
    public void resetState() {
        
    }
}
