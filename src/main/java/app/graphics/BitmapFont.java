/*
 * Loads a text font description made of "key=value" lines plus its page image, then draws text by
 * copying glyph rectangles out of that image. loadFont splits the file into lines and reads
 * metrics from the second line, the page file name from the third and a glyph count from the
 * fourth. Each following line gives one Glyph, stored in glyphs in file order. The string drawing
 * and measuring methods use a character's code directly as a position in that list, while
 * indexOfChar, drawTimeAligned and charToGlyphIndex search by glyph id. setColor keeps the colour
 * both as 0-255 channels and as 0.0-1.0 fractions.
 */
package app.graphics;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import java.io.IOException;
import java.io.InputStream;
import platform.ResourceLoader;
import java.util.Vector;

public class BitmapFont
{

    /**
     * Reused on every drawTimeAligned call to hold the eight glyph list positions of an "mm:ss:hh"
     * string.
     */
    int[] timeGlyphs = new int[8];
    /**
     * Maps a digit value 0-9 to its character so indexOfChar can find that digit's glyph.
     */
    char[] digitChars = {'0','1','2','3','4','5','6','7','8','9'};

    /**
     * Glyph objects in the order their lines appear in the font file; loadFont only adds to it, so
     * loading twice appends a second set.
     */
    protected Vector glyphs = new Vector();

    /**
     * Taken from the second file line; scaleW and scaleH are the page size used to turn glyph
     * pixel rectangles into 0-1 texture coordinates.
     */
    protected int lineHeight    = 0;
    protected int base          = 0;
    protected int scaleW        = 0;
    protected int scaleH        = 0;
    protected String pageFile;
    /**
     * Stays null until loadFont reaches the page image load.
     */
    protected Sprite pageTexture  = null;

    protected int red  = 0xFF;
    protected int green= 0xFF;
    protected int blue = 0xFF;
    protected int alpha = 0xFF;

    /**
     * These start at 1.0, matching opaque white in the 0-255 channels above.
     */
    protected float redFraction  = 0xFF / (float)255;
    protected float greenFraction= 0xFF / (float)255;
    protected float blueFraction = 0xFF / (float)255;
    protected float alphaFraction = 0xFF / (float)255;

    // Font scaling
    protected float scale = 1.0f;
    protected float size  = 30;

    public BitmapFont()
    {}

    /**
     * Returns 1 on success. Returns 0 when neither resource lookup gives a stream, when reading
     * throws IOException, when the file is empty or its first line is empty, or when the page
     * image does not load. Missing lines, or numbers that Integer.parseInt rejects, throw
     * unchecked exceptions to the caller.
     */
    public int loadFont(String _fileName)
    {

        Vector v = new Vector();

        try
        {
            // A null from getResource falls back to openStream, and null from both makes loadFont
            // return 0.
            InputStream stream = ResourceLoader.getResource(_fileName);
            if (stream == null)
            {
                stream = ResourceLoader.openStream(_fileName);
            }
            if (stream == null)
            {
                return 0;
            }

            StringBuffer sb = new StringBuffer();

            int inputc;
            try
            {
                // Each byte becomes one char, so the file is read as single-byte text.
                while ((inputc = stream.read()) != -1)
                {
                    sb.append((char)inputc);
                }
            }
            finally
            {
                // The finally block closes the stream even when a read throws.
                stream.close();
            }

            StringBuffer lineBuffer = new StringBuffer();

            int sbLength = sb.length();
            for (int i = 0; i < sbLength; i++)
            {
                char c = sb.charAt(i);
                // Either CR or LF ends a line.
                if (c != 0x0D && c != 0x0A)
                {
                    lineBuffer.append(c);
                }
                else
                {
                    v.addElement(lineBuffer.toString());
                    // delete clamps its end to lineBuffer's length, so this empties lineBuffer.
                    lineBuffer.delete(0, sb.length());
                    // The extra increment skips the character after a line end, so a CR LF pair
                    // counts as one break.
                    i++;
                }
            }

            // A last line with no line terminator is still kept.
            if (lineBuffer.length() > 0)
            {
                v.addElement(lineBuffer.toString());
                lineBuffer.delete(0, sb.length());
            }
        }
        catch (IOException e)
        {
            System.out.println("Error1 FONT reading");
            e.printStackTrace();
            return 0;
        }

        // Only the size and the first line are checked here; the second to fourth lines are then
        // read without a bounds check.
        if (v.size() != 0 && ((String)v.elementAt(0)).length() != 0)
        {
            StringBuffer st = null;
            // The values are read by position, not by key name. Each step cuts the line after the
            // next '=' and parses the digits up to the next space. So "common lineHeight=32
            // base=26 scaleW=256 scaleH=256 pages=1" gives 32, 26, 256 and 256. A value with no
            // following space makes indexOf return -1, and substring then throws.
            String line = (String)v.elementAt(1); // line common
            int indexEqu = line.indexOf("="); // lineHeight
            if (indexEqu >= 0)
            {
                line = line.substring(indexEqu + 1);
                lineHeight = Integer.parseInt(line.substring(0, line.indexOf(" ")));
            }
            indexEqu = line.indexOf("="); // base
            if (indexEqu >= 0)
            {
                line = line.substring(indexEqu + 1);
                base = Integer.parseInt(line.substring(0, line.indexOf(" ")));
            }
            indexEqu = line.indexOf("="); // scaleW
            if (indexEqu >= 0)
            {
                line = line.substring(indexEqu + 1);
                scaleW = Integer.parseInt(line.substring(0, line.indexOf(" ")));
            }
            indexEqu = line.indexOf("="); // scaleH
            if (indexEqu >= 0)
            {
                line = line.substring(indexEqu + 1);
                scaleH = Integer.parseInt(line.substring(0, line.indexOf(" ")));
            }

            String fs = null;
            line = (String)v.elementAt(2); // file
            // The offset 6 skips "file=" and the opening quote, so file="font_0.png" gives
            // font_0.png. If there is no closing quote, the rest of the line is kept.
            indexEqu = line.indexOf("file="); // file
            if (indexEqu >= 0)
            {
                fs = line.substring(indexEqu + 6);
                int indexPost = fs.indexOf('\"');
                if(indexPost >= 0)
                    fs = fs.substring(0,indexPost);
            }
            pageFile = fs;

            int charsCount = 0;
            line = (String)v.elementAt(3); // chars count
            indexEqu = line.indexOf("=");
            if (indexEqu >= 0)
            {
                // Everything after the first '=' must be digits, so "chars count=95" gives 95.
                charsCount = Integer.parseInt(line.substring(indexEqu + 1));
            }

            int iLine = 4;
            while (iLine < charsCount + 4)
            {

                int charID = -1;
                int charX = -1;
                int charY = -1;
                int charWidth = -1;
                int charHeight = -1;
                // xAdvance and yOffset default to 0 when their value is missing, and the other
                // fields default to -1.
                int charXAdvance = 0;
                int charYOffset = 0;

                line = (String)v.elementAt(iLine);

                // The first seven '=' values on the line are taken in order: id, x, y, width and
                // height, then the sixth goes to xAdvance and the seventh to yOffset. Any later
                // values are ignored.
                indexEqu = line.indexOf("="); // id
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charID = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }
                indexEqu = line.indexOf("="); // x
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charX = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }
                indexEqu = line.indexOf("="); // y
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charY = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }
                indexEqu = line.indexOf("="); // width
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charWidth = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }
                indexEqu = line.indexOf("="); // height
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charHeight = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }
                indexEqu = line.indexOf("="); // x offset
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charXAdvance = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }
                indexEqu = line.indexOf("="); // y offset
                if (indexEqu >= 0)
                {
                    line = line.substring(indexEqu + 1);
                    charYOffset = Integer.parseInt(line.substring(0, line.indexOf(" ")));
                }

                Glyph glyph = new Glyph();
                glyph.id = charID;
                glyph.x = charX;
                glyph.y = charY;
                // The width is stored one pixel wider than the parsed value, and that wider width
                // is used for u2, for drawing and for spacing.
                glyph.width = charWidth + 1;
                glyph.height = charHeight;
                glyph.xAdvance = charXAdvance;
                glyph.yOffset = charYOffset;

                // For example x=64, a stored width of 9 and scaleW=256 give u1=0.25 and
                // u2=73/256≈0.285. Float division means a zero scaleW or scaleH gives infinite or
                // NaN coordinates instead of an exception.
                glyph.u1 = glyph.x / (float)scaleW;
                glyph.u2 = (glyph.x + glyph.width) / (float)scaleW;
                glyph.v1 = glyph.y / (float)scaleH;
                glyph.v2 = (glyph.y + glyph.height) / (float)scaleH;

                glyphs.addElement(glyph);
                iLine++;
            }
            // The page name is made absolute with a leading slash. A null result makes loadFont
            // return 0, even though the glyphs are already filled.
            pageTexture = SpriteRegistry.loadWithFlag("/" + pageFile,true);
            if (pageTexture == null)
            {
                return 0;
            }

            // Perform some fine tuning
            int spaceIndex = indexOfChar(' ');
            // The glyph with id 32 (space) gets width 1 and an advance of a third of lineHeight;
            // lineHeight 30 gives 10, the same value getDigitSpan returns.
            if(spaceIndex >= 0)
            {
                ((Glyph)glyphs.elementAt(spaceIndex)).width = 1;
                ((Glyph)glyphs.elementAt(spaceIndex)).xAdvance = lineHeight / 3;
            }
        }
        else
        {
            System.out.println("Error2 FONT reading");
            return 0;
        }
        return 1;
    }

    /**
     * Linear search comparing c with each glyph id; returns the list position of the first match,
     * or -1.
     */
    protected int indexOfChar(int c)
    {
        for (int i = 0; i < glyphs.size(); ++i)
        {
            if(((Glyph)glyphs.elementAt(i)).id == c)
                return i;
        }

        return -1;
    }

    // Default on left
    public void drawString(String _message,int _x,int _y,int _flags)
    {

        // Bit 1 centres on _x by half the measured width, and bit 8 right-aligns; bit 1 wins if
        // both are set. Bit 2 centres on _y by half the scaled line height, and bit 0x20 puts _y
        // at the bottom. For example, width 100 with _x=200 and bit 1 starts drawing at 150.
        float x = _x;
        if ((_flags & 1) != 0)
        {
            x = x - (measureWidth(_message) / 2);
        }
        else if ((_flags & 8) != 0)
        {
            x = x - measureWidth(_message);
        }

        float y = _y;
        if ((_flags & 2) != 0)
        {
            y = y - (lineHeight * scale / 2);
        }
        else if ((_flags & 0x20) != 0)
        {
            y = y - (lineHeight * scale);
        }

        drawGlyphs(x, y, _message);
    }

    /**
     * The first character is drawn at the pen position. Each later one is shifted right by its
     * scaled xAdvance before drawing, and its width plus xAdvance then moves the pen. At scale 1
     * from x=10, glyph A (width 9) is drawn at 10 and the pen moves to 19. Glyph B (width 8,
     * xAdvance 2) is then drawn at 21 and the pen moves to 29.
     */
    protected void drawGlyphs(float _x, float _y, String _message)
    {
        float x = _x;
        float y = _y;

        int msgLength = _message.length();
        for (int i = 0; i < msgLength; i++)
        {
            char c = _message.charAt(i);

            // A character's code is used as the list position, so characters whose code is at or
            // beyond the glyph count are skipped without drawing.
            if (c < 0 || c >= glyphs.size())
            {
                continue;
            }

            Glyph g = (Glyph)glyphs.elementAt(c);
            float x1 = 0;
            float x2 = 0;
            if (i == 0)
            {
                x1 = x;
                x2 = x + g.width * scale;
            }
            else
            {
                x1 = x + g.xAdvance * scale;
                x2 = x + g.xAdvance * scale + g.width * scale;
            }
            float y1 = y + g.yOffset * scale;
            float y2 = y + (g.height + g.yOffset) * scale;

            // The source rectangle is in page pixels, and the destination is the top-left corner
            // truncated to int.
            GraphicsUtil.drawSpriteRegion(pageTexture,
                                          g.x,g.y,g.width,g.height,
                                          0,
                                          (int)x1,(int)y1,
                                          0);

            // Position next char
            if (i == 0)
            {
                x += g.width * scale;
            }
            else
            {
                x += (g.width + g.xAdvance) * scale;
            }
        }

    }

    /**
     * Takes the same flags as drawString with the axes swapped: the width-based flags shift y and
     * the line-height flags shift x, because this text runs along the y axis.
     */
    public void drawStringRotated(String _message,int _x,int _y,int _flags)
    {

        float y = _y;
        if ((_flags & 1) != 0)
        {
            y = y - (measureWidth(_message) / 2);
        }
        else if ((_flags & 8) != 0)
        {
            y = y - measureWidth(_message);
        }

        float x = _x;
        if ((_flags & 2) != 0)
        {
            x = x - (lineHeight * scale / 2);
        }
        else if ((_flags & 0x20) != 0)
        {
            x = x - (lineHeight * scale);
        }

        drawGlyphsRotated(x, y, _message);
    }




    /**
     * Moves the pen down y using the same first-character rule as drawGlyphs.
     */
    protected void drawGlyphsRotated(float _x, float _y, String _message)
    {
        float x = _x;
        float y = _y;

        int msgLength = _message.length();
        for (int i = 0; i < msgLength; i++)
        {
            char c = _message.charAt(i);

            if (c < 0 || c >= glyphs.size())
            {
                continue;
            }

            Glyph g = (Glyph)glyphs.elementAt(c);
            float y1 = 0;
            float y2 = 0;
            if (i == 0)
            {
                y1 = y;
                y2 = y + g.width * scale;
            }
            else
            {
                y1 = y + g.xAdvance * scale;
                y2 = y + g.xAdvance * scale + g.width * scale;
            }
            // Only yOffset is scaled in the bracket. At scale 1 with x=0, lineHeight 30, height 16
            // and yOffset 4, x1 is 10.
            float x1 = x + lineHeight*scale - (g.height + g.yOffset * scale);

            // The source rectangle swaps width and height and maps (x, y) to (page width - (y +
            // height), x). With a page width of 256, a glyph at x=10, y=20, width 9, height 16
            // gives the source (220, 10, 16, 9).
            int nX = pageTexture.getWidth() - (g.y + g.height);
            int nY = g.x;
            int nW = g.height;
            int nH = g.width;

            System.out.println("nX=" + nX + " nY=" + nY + " nW=" + nW + " nH=" + nH);



            GraphicsUtil.drawSpriteRegion(pageTexture,
                                          pageTexture.getWidth() - (g.y + g.height),
                                          g.x,
                                          g.height,
                                          g.width,
                                          0,
                                          (int)x1,
                                          (int)y1,
                                          0);

            // Position next char
            if (i == 0)
            {
                y += g.width * scale;
            }
            else
            {
                y += (g.width + g.xAdvance) * scale;
            }
        }

    }

    public int getLineHeight()
    {
        return lineHeight;
    }
    /**
     * Integer division, matching the space advance set in loadFont.
     */
    public int getDigitSpan()
    {
        return lineHeight / 3;
    }

    // Draws _time (milliseconds) as mm:ss:hundredths
    public void drawTime(long _time,
                         int _x,
                         int _y,
                         int _flags)
    {
        drawTimeAligned(_time,0,_x,_y,_flags);
    }

    // Draws _time (milliseconds) as mm:ss:hundredths
    public void drawTimeAligned(long _time,
                                int _alignMS,
                                int _x,
                                int _y,
                                int _flags)
    {

        // The time is converted to int before dividing, and hundredths are the remaining
        // milliseconds divided by 10.
        int ptr = 0;
        // Setup glyphs for time
        int seconds = (int)_time / 1000;
        // For example, 125678 ms gives 125 seconds, then 2 minutes and 5 seconds, with 67
        // hundredths, so it draws 02:05:67. Times of 100 minutes or more, or negative times, index
        // digitChars out of range and throw.
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int mseconds = (int)(_time % 1000) / 10;

        // Glyphs are found by id, so a font without a digit or ':' gives -1 and elementAt then
        // throws.
        timeGlyphs[ptr++] = indexOfChar(digitChars[minutes / 10]);
        timeGlyphs[ptr++] = indexOfChar(digitChars[minutes % 10]);
        timeGlyphs[ptr++] = indexOfChar(':');
        timeGlyphs[ptr++] = indexOfChar(digitChars[seconds / 10]);
        timeGlyphs[ptr++] = indexOfChar(digitChars[seconds % 10]);
        timeGlyphs[ptr++] = indexOfChar(':');
        timeGlyphs[ptr++] = indexOfChar(digitChars[mseconds / 10]);
        timeGlyphs[ptr++] = indexOfChar(digitChars[mseconds % 10]);

        // Setup x offset
        int full_len = 0;
        // The alignment width is summed in unscaled font pixels as width plus xAdvance for each of
        // the eight glyphs.
        for (int i = 0; i < 8; i++)
        {
            full_len += ((Glyph)glyphs.elementAt(timeGlyphs[i])).width +
                        ((Glyph)glyphs.elementAt(timeGlyphs[i])).xAdvance;
        }

        float x = _x;
        // Right alignment (8) is checked before centring (1) here, the reverse of drawString, and
        // the vertical flags are not used.
        if ((_flags & 8) != 0)
        {
            x = x - full_len;
        }
        else if ((_flags & 1) != 0)
        {
            x = x - (full_len / 2);
        }

        // Now proceed with drawing
        for (int i = 0; i < 8; i++)
        {

            Glyph g = (Glyph)glyphs.elementAt(timeGlyphs[i]);

            // Translate texture uv-coords into "output" int
            float x1 = x;
            float y1 = _y + g.yOffset * scale;
            float x2 = x + g.width * scale;
            float y2 = _y + (g.height + g.yOffset) * scale;

            // Unlike drawGlyphs, this stretches the glyph into the scaled box x1..x2, y1..y2 using
            // the precomputed texture coordinates.
            GraphicsUtil.drawSpriteRegionF(pageTexture,
                                           x1, y1,
                                           g.u1, g.v1,
                                           x2, y2,
                                           g.u2, g.v2);

            // The pen is truncated to int after each glyph; at scale 1.25, a width of 9 plus an
            // advance of 1 gives 12.5, which becomes a step of 12.
            x = (int)(x + (g.width + g.xAdvance) * scale);
        }
    }
    /**
     * Adds the scaled width plus xAdvance of every character whose code is a valid list position,
     * using the same positional lookup as drawGlyphs. At scale 2, two glyphs of width 9 and
     * advance 1 measure 40.
     */
    public float measureWidth(String _text)
    {
        float result = 0;
        int textLen = _text.length();
        for (int i = 0; i < textLen; i++)
        {
            char c = _text.charAt(i);

            if (c < 0 || c >= glyphs.size())
            {
                continue;
            }

            Glyph g = (Glyph)glyphs.elementAt(c);
            result += (g.width + g.xAdvance) * scale;
        }
        return result;
    }

    /**
     * The values are not clamped; 128 becomes a fraction of about 0.502.
     */
    public void setColor(int _red, int _green, int _blue, int _alpha)
    {
        red   = _red;
        green = _green;
        blue  = _blue;
        alpha = _alpha;

        redFraction   = _red   / 255.0f;
        greenFraction = _green / 255.0f;
        blueFraction  = _blue  / 255.0f;
        alphaFraction = _alpha / 255.0f;
    }
    public int getRed()
    {
        return red;
    }
    public int getGreen()
    {
        return green;
    }
    public int getBlue()
    {
        return blue;
    }
    public int getAlpha()
    {
        return alpha;
    }

    public void setSpacing(float _spacing)
    {
        ;
    }

    public float getSize()
    {
        return (size);
    }

    public float getScaledLineHeight()
    {
        return scale * lineHeight;
    }

    /**
     * Returns the list position of the glyph whose id equals charCode. An absent id gives
     * (char)-1, which is 0xFFFF.
     */
    public char charToGlyphIndex(int charCode)
    {
        return (char)(indexOfChar(charCode));
    }

    /**
     * Builds the result one char at a time by string concatenation, so a character with no
     * matching glyph id becomes 0xFFFF.
     */
    public String remapString(String str)
    {
        String remapped = "";
        for (int i = 0; i < str.length(); i++)
            remapped += charToGlyphIndex(str.charAt(i));

        return remapped;
    }

    public void release()
    {}
};
