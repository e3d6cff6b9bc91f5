package app.graphics;

/**
 * One character of a BitmapFont: its id, its rectangle on the texture page, its advance and
 * vertical offset, and its texture coordinates. All fields are set directly by the loader.
 */
public class Glyph {

    public Glyph() {
    }

    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    public int xAdvance;
    public int yOffset;
    public float u1;
    public float v1;
    public float u2;
    public float v2;
};
