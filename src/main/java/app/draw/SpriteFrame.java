/*
 * Name and sheet rectangle of one frame read from a descriptor line.
 */
package app.draw;

class SpriteFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    
    public String name = null;
}
