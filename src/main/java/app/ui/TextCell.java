/*
 * Draws a string in a table cell, centred or placed at the left edge by the column type.
 */
package app.ui;

import app.graphics.RenderUtils;

public class TextCell extends Cell {
    public String text;
    public int align = 0;

    public TextCell(String textIn)
    {
        text = textIn;
    }

    public TextCell(String textIn, int alignIn)
    {
        align = alignIn;
        text = textIn;
    }

    public void paint(int x, int y, int w, int h,int type)
    {
        // Bit 0 of type picks centring: ColumnScreen's default type 0x21 draws at x+w/2, type 0 at
        // x.
        if ( (type & 1) == 1) RenderUtils.drawText(text,x+(w/2), y, 17,align);
        else RenderUtils.drawText(text,x, y, 20,align);
    }


}
