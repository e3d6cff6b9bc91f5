package app.graphics;

/**
 * A pointer press or release at screen position (x, y), as posted by KeyHandler.
 */
public class PointerEvent {

    public PointerEvent(int _X, int _Y, boolean _Pressed) {
        this.x        = _X;
        this.y        = _Y;
        this.pressed  = _Pressed;
        this.released = !_Pressed;
    }

    public int x;
    public int y;
    public boolean pressed;
    public boolean released;
};
