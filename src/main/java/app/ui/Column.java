/*
 * One table column: cells in row order, a weight giving its share of screen width, and a type code
 * passed to paint.
 */
package app.ui;

import java.util.Vector;

public class Column {

    public Vector cells = new Vector();
    public float weight = 1.0f;
    public int type = 0;

    public Column(float weightIn, int typeIn)
    {
        weight = weightIn;
        type = typeIn;
    }

    public void clearCells()
    {
        cells = new Vector();
    }
}
