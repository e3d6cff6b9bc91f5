/*
 * Base for a screen of key and touch driven widgets. Each screen owns a list of widget commands
 * identified by integer layers and looked up by layer or by point; a static current screen is set
 * through setCurrent. render paints in a fixed order (optional parent, background, onEnter,
 * layout, content, commands, foreground), tick accumulates time, and handleKey and handleTouch
 * turn presses into selection and highlighting and releases into onLeftSoftKey, onUpKey and
 * similar callbacks that subclasses override. Presses only mark widgets; the actions fire on
 * release.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.graphics.GameState;
import app.graphics.IntBoolPair;
import app.graphics.PointerEvent;

import java.util.Vector;

public abstract class Screen {
    /**
     * Layers of the left and right soft key widgets; other commands need different layers, since
     * lookups return the first match.
     */
    public static int leftCommandId = 1;
    public static int rightCommandId = 2;
    /**
     * The screen whose soft keys paintCommands draws; other screens paint without theirs.
     */
    protected static Screen current = null;
    protected String title;
    protected float elapsed = 0;
    protected boolean finished = false;
    protected int anchorX;
    protected int anchorY;
    protected int offsetX;
    protected int offsetY;
    protected int left;
    protected int top;
    protected int width;
    protected int height;
    protected int scrollX;
    protected int scrollY;
    protected int baseWidth;
    protected int contentHeight;
    protected boolean highlighted = false;

    protected boolean scrolling = false;

    protected boolean hidden = false;
    protected int mode = 0;
    protected Screen parent = null;
    /**
     * Widgets in insertion order; that order sets both draw order and hit priority.
     */
    protected Vector commands = null;
    private boolean propagate = false;
    /**
     * Height of the bar that Screen.layout places near the bottom of the screen.
     */
    public int menuHeight = 180;

    /**
     * Clears any leftover selection and runs a zero-length tick so per-frame state, such as
     * ListScreen's item positions and arrow states, is set before the first render.
     */
    public static void setCurrent(Screen screen) {
        current = screen;
        if (current != null) {
            current.resetCommands();
            current.tick(0.0f);
        }
    }

    public static Screen getCurrent() {
        return current;
    }

    public void setPropagate(boolean in)
    {
        propagate = in;
    }

    public float getElapsed() {
        return elapsed;
    }

    public boolean isFinished() {
        return finished;
    }

    protected void addCommand(Widget command)
    {
        commands.addElement(command);
    }

    protected Widget findCommand(int layer)
    {
        Widget command;
        int commandsSize = commands.size();
        for (int index = 0; index < commandsSize; index++) {
            command = (Widget) commands.elementAt(index);
            if (command.getLayer() == layer) return command;
        }
        return null;
    }

    /**
     * Removes only the first widget with this layer; returning right after the removal means the
     * shifted indices never matter.
     */
    protected boolean removeCommand(int layer)
    {
        int commandsSize = commands.size();
        for (int index = 0; index < commandsSize; index++) {
            if ( ( (Widget) commands.elementAt(index)).getLayer() == layer) {
                commands.removeElementAt(index);
                return true;
            }
        }
        return false;
    }

    //removes all commands with layer>=layer from parameter
    protected boolean removeCommandsFrom(int layer)
    {
        Widget command;
        int commandsSize = commands.size();
        // Walks backwards so that removing an element does not shift the ones still to be checked.
        for (int index = commandsSize - 1; index >= 0; index--) {
            command = (Widget) commands.elementAt(index);
            if (command.getLayer() >= layer) commands.removeElementAt(index);
        }
        return true;
    }

    /**
     * The earliest added widget under the point wins, even though widgets added later are drawn on
     * top of it.
     */
    protected Widget findCommandAt(int x, int y)
    {
        Widget command;
        int commandsSize = commands.size();
        for (int i = 0; i < commandsSize; i++) {
            command = (Widget) commands.elementAt(i);
            if (command.contains(x, y)) return command;
        }
        return null;
    }

    /**
     * Returns the first selected widget; handleTouch uses it to finish a press that was released
     * off that widget.
     */
    protected Widget findFocused()
    {
        Widget command;
        int commandsSize = commands.size();
        for (int i = 0; i < commandsSize; i++) {
            command = (Widget) commands.elementAt(i);
            if (command.selected) return command;
        }
        return null;
    }

    protected Widget findHovered()
    {
        Widget command;
        int commandsSize = commands.size();
        for (int i = 0; i < commandsSize; i++) {
            command = (Widget) commands.elementAt(i);
            if (command.highlighted) return command;
        }
        return null;
    }

    protected void clearSelection()
    {
        Widget command;
        int commandsSize = commands.size();
        for (int i = 0; i < commandsSize; i++) {
            command = (Widget) commands.elementAt(i);
            command.setSelected(false);
        }
    }

    protected void clearHover()
    {
        Widget command;
        int commandsSize = commands.size();
        for (int i = 0; i < commandsSize; i++) {
            command = (Widget) commands.elementAt(i);
            command.setHighlighted(false);
        }
    }

    public void setTitle(String in)
    {
        title = in;
    }

    public void setParent(Screen screen) {
        parent = screen;
    }

    public Screen getParent() {
        return parent;
    }

    /**
     * @param left The left to set.
     */
    public void setLeft(int left) {
        this.left = left;
    }

    /**
     * @param top The top to set.
     */
    public void setTop(int top) {
        this.top = top;
    }

    public void setPosition(int leftIn, int topIn)
    {
        left = leftIn;
        top = topIn;
    }

    /**
     * @param width The width to set.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @param height The height to set.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft()
    {
        return left;
    }

    public int getTop()
    {
        return top;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHighlighted(boolean highlightedIn)
    {
        highlighted = highlightedIn;
    }


    public void setScrolling(boolean in) {
        scrolling = in;
    }

    public void setHidden(boolean in)
    {
        hidden = in;
    }

    /**
     * Replaces both soft keys: the left one sits in the bottom-left corner and the right one flush
     * with the bottom-right; a null image leaves that key removed.
     */
    public void setSoftKeys(Sprite leftImage, Sprite leftSelected, Sprite rightImage, Sprite rightSelected)
    {
        removeCommand(leftCommandId);
        int cx, cy, w, h;
        if (leftImage != null) {
            w = leftImage.getWidth();
            h = leftImage.getHeight();
            cx = 0;
            cy = GameState.screenHeight - h;
            addCommand(new Widget(cx, cy, leftImage, leftSelected, leftImage, leftCommandId));
        }
        removeCommand(rightCommandId);
        if (rightImage != null) {
            cx = GameState.screenWidth;
            cy = GameState.screenHeight;
            w = rightImage.getWidth();
            h = rightImage.getHeight();
            cx -= w;
            cy -= h;
            addCommand(new Widget(cx, cy, rightImage, rightSelected, rightImage, rightCommandId));
        }
    }

    protected void onEnter()
    {
    }


    /**
     * The current screen draws all its commands; any other screen, such as a parent painted
     * through render's propagate path, skips its soft keys so only the current screen's appear.
     */
    protected void paintCommands()
    {
        if (getCurrent() == this) {
            GraphicsUtil.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

            for (int index = 0, size = commands.size(); index < size; index++)
                ((Widget) commands.elementAt(index)).draw();
        }
        else {
            GraphicsUtil.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

            for (int index = 0, size = commands.size(); index < size; index++) {
                Widget command = (Widget) commands.elementAt(index);
                if ( (command != null) && (command.getLayer() != leftCommandId) && (command.getLayer() != rightCommandId)) command.draw();
            }
        }
    }


    public abstract void paintContent();

    public abstract void paintBackground();

    public abstract void paintForeground();

    public void layoutContent()
    {
    }

    public void resetCommands()
    {
        clearSelection();
    }

    /**
     * Press half of the left soft key: marks it selected and highlighted so it draws pressed,
     * while the action runs on release through handleKey and onLeftSoftKey. Returns false if no
     * left soft key exists.
     */
    public boolean activateLeft()
    {
        Widget command = findCommand(leftCommandId);
        clearSelection();
        if (command != null) {
            command.setSelected(true);
            command.setHighlighted(true);
            return true;
        }
        else
            return false;
    }

    public boolean activateRight()
    {
        Widget command = findCommand(rightCommandId);
        clearSelection();
        if (command != null) {
            command.setSelected(true);
            command.setHighlighted(true);
            return true;
        }
        else
            return false;
    }

    public boolean activateSelect()
    {
        return activateLeft();
    }

    /**
     * A propagating screen paints its parent first so this one lands on top. onEnter and layout
     * run on every frame, so values set through setPosition or setHeight are replaced on the next
     * render unless layout is overridden.
     */
    public void render()
    {
        if ( (propagate) && (parent != null))
            parent.render();
        paintBackground();
        onEnter();
        layout();
        paintContent();
        paintCommands();
        paintForeground();
    }


    /**
     * Adds up the time passed to each tick; getElapsed returns the running total.
     */
    public void tick(float elapsedIn)
    {
        elapsed += elapsedIn;
    }

    /**
     * A press selects and highlights the widget, and layer must belong to an existing widget; a
     * release is not handled here and returns false.
     */
    public boolean selectCommand(int layer, boolean select)
    {
        if (select) {
            Widget command = findCommand(layer);
            clearSelection();
            command.setSelected(true);
            command.setHighlighted(true);
            return true;
        } else
            return false;
    }

    public boolean onLeftPress()
    {
        return false;
    }

    public boolean onRightPress()
    {
        return false;
    }

    public boolean onLeftKey()
    {
        return false;
    }

    public boolean onRightKey()
    {
        return false;
    }


    public boolean onLeftSoftKey()
    {
        return false;
    }

    public boolean onRightSoftKey()
    {
        return false;
    }

    /**
     * Places a full-width bar menuHeight tall ending 22 pixels above the bottom: with a 320-pixel
     * screen height, top is 320-22-180 = 118.
     */
    public void layout()
    {
        int h, y;
        h = menuHeight;
        y = GameState.screenHeight - 22 - h;
        left = 0;
        top = y;
        width = GameState.screenWidth;
        height = h;
    }

    public boolean onKeyCode(int keycode)
    {
        return false;
    }

    public boolean onKeyCodeHeld(int keycode)
    {
        return false;
    }


    public boolean onUpPress()
    {
        return false;
    }

    public boolean onDownPress()
    {
        return false;
    }

    public boolean onUpKey()
    {
        return false;
    }

    public boolean onDownKey()
    {
        return false;
    }

    /**
     * By default the fire key's release acts as the left soft key, matching activateSelect, which
     * marks the left soft key on press.
     */
    public boolean onSelectKey()
    {
        return onLeftSoftKey();
    }

    /**
     * The left soft key goes to onLeftSoftKey and the right one to onRightSoftKey, the same as
     * handleTouch. Keep both in step.
     */
    public boolean handleKey(IntBoolPair p) {
        // p.enabled false is a release: the selection is cleared first, which ends held states
        // such as ColumnScreen's arrow scrolling, then the matching callback runs; unmatched codes
        // go to onKeyCode.
        if (p.enabled == false) {
            clearSelection();
            if (p.value == GameState.keySoftLeftCode) return onLeftSoftKey();
            if (p.value == GameState.keySoftRightCode) return onRightSoftKey();
            if (p.value == GameState.ACTION_FIRE) return onSelectKey();
            if (p.value == GameState.ACTION_UP) return onUpKey();
            if (p.value == GameState.ACTION_DOWN) return onDownKey();
            
            if (p.value == GameState.ACTION_LEFT) return onLeftKey();
            if (p.value == GameState.ACTION_RIGHT) return onRightKey() ;

            return onKeyCode(p.value);
        }
        else
        {
            // p.enabled true is a press: soft keys and fire only mark widgets, arrow directions
            // call the press hooks, and any other code falls through to onKeyCodeHeld.
            if (p.value == GameState.keySoftLeftCode) return activateLeft();
            if (p.value == GameState.keySoftRightCode)
                return activateRight();
            if (p.value == GameState.ACTION_FIRE) return activateSelect();

            if (p.value == GameState.ACTION_LEFT)
                return onLeftPress();
            if (p.value == GameState.ACTION_RIGHT)
                return onRightPress();
            if (p.value == GameState.ACTION_DOWN)
                return onDownPress();
            if (p.value == GameState.ACTION_UP)
                return onUpPress();

        }

        return onKeyCodeHeld(p.value);
    }

    public boolean handleTouch(PointerEvent e) {
        Widget command;
        // A press only selects the widget under the pointer, through the subclass's selectCommand;
        // a press on empty space returns false.
        if (e.pressed) {
            command = findCommandAt(e.x, e.y);
            if (command != null) {
                selectCommand(command.getLayer(), true);
                return true;
            }
        } else {
            // mouse up
            command = findCommandAt(e.x, e.y);
            // On release the widget under the pointer counts only if it is selected or
            // highlighted; failing that, a selected widget anywhere is used, so a press dragged
            // off its widget still fires, and last of all any highlighted widget.
            if ( (command != null) && ( (command.isSelected()) || (command.isHighlighted()))) {
                clearSelection();
                int layer = command.getLayer();
                if (layer == leftCommandId) {
                    return onLeftSoftKey();
                } else if (layer == rightCommandId) {
                    return onRightSoftKey();
                }
                // Other layers go to the subclass's selectCommand with select false, where
                // ListScreen steps the selection for its arrows.
                return selectCommand(layer, false);
            }
            command = findFocused();
            if (command != null) {
                clearSelection();
                int layer = command.getLayer();
                if (layer == leftCommandId) {
                    return onLeftSoftKey();
                } else if (layer == rightCommandId) {
                    return onRightSoftKey();
                }
                return selectCommand(layer, false);
            }

            command = findHovered();
            if (command != null) {
                clearHover();
                int layer = command.getLayer();
                if (layer == leftCommandId) {
                    return onLeftSoftKey();
                } else if (layer == rightCommandId) {
                    return onRightSoftKey();
                }
                return selectCommand(layer, false);
            }

        }
        return false;
    }

    /**
     * layout() runs here before any subclass field initializer or constructor body, so an override
     * sees the subclass's fields at their defaults; ColumnScreen overrides it with an empty body,
     * ListScreen keeps this one.
     */
    public Screen() {
        super();
        finished = false;
        parent = null;
        // The list must exist before subclass constructors add their widgets.
        commands = new Vector();
        layout();
    }

}
