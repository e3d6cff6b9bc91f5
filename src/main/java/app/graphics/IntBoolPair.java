/*
 * Mutable holder pairing an int value with an enabled flag.
 */
package app.graphics;

public class IntBoolPair {

    public IntBoolPair(int _Value, boolean _Enabled) {
        this.value   = _Value;
        this.enabled = _Enabled;
    }

    public int value;
    public boolean enabled;
};
