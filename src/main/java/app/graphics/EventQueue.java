package app.graphics;

import java.util.Vector;

/**
 * First-in first-out queues of key and pointer input. KeyHandler posts on the UI thread and the
 * game loop reads them in GameState.dispatchPendingEvents and dispatchPendingPointers, so every
 * access is synchronized.
 */
public class EventQueue {
    private static Vector keys = new Vector();
    private static Vector pointers = new Vector();

    public static synchronized void postKey(int code, boolean pressed) {
        keys.addElement(new IntBoolPair(code, pressed));
    }

    /**
     * Returns the oldest key, or null when none is queued. It is removed only when remove is true.
     */
    public static synchronized IntBoolPair pollKey(boolean remove) {
        if (keys.isEmpty()) {
            return null;
        }
        IntBoolPair key = (IntBoolPair) keys.firstElement();
        if (remove) {
            keys.removeElementAt(0);
        }
        return key;
    }

    public static synchronized void removeKey() {
        if (!keys.isEmpty()) {
            keys.removeElementAt(0);
        }
    }

    public static synchronized void clearKeys() {
        keys.removeAllElements();
    }

    public static synchronized void postPointer(int x, int y, boolean pressed) {
        pointers.addElement(new PointerEvent(x, y, pressed));
    }

    /**
     * Returns the oldest pointer event, or null when none is queued. It is removed only when
     * remove is true.
     */
    public static synchronized PointerEvent pollPointer(boolean remove) {
        if (pointers.isEmpty()) {
            return null;
        }
        PointerEvent pointer = (PointerEvent) pointers.firstElement();
        if (remove) {
            pointers.removeElementAt(0);
        }
        return pointer;
    }

    public static synchronized void removePointer() {
        if (!pointers.isEmpty()) {
            pointers.removeElementAt(0);
        }
    }

    public static synchronized void clearPointers() {
        pointers.removeAllElements();
    }
}
