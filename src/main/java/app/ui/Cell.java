/*
 * Base for a table cell that carries visible and enabled flags and draws itself through paint.
 */
package app.ui;

public abstract class Cell {

    protected boolean visible = true;
    protected boolean enabled = true;

    public boolean isVisible()
    {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean in)
    {
        visible = in;
    }

    public void setEnabled(boolean in)
    {
        enabled = in;
    }

    /**
     * ColumnScreen calls this only for enabled cells, passing the column's type code.
     */
    public abstract void paint(int x, int y, int w, int h,int type);
}
