/*
 * A plain holder for a frame's type, captions and sprites, plus three counts that each default to
 * 1.
 */
package game;

public final class FrameData
{
    public int type;
    public String[] captions;
    public app.draw.Sprite[] images;
    public int countX=1;
    public int countY=1;
    public int countZ=1;
}
