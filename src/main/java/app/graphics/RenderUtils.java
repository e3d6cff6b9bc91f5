/*
 * Static helpers for the game's drawing layer: integer clamping, interpolation, rectangle and
 * segment hit tests, table-based sine and cosine, URL-style escaping, time formatting and text
 * layout. Text flows from splitAndWrap, which breaks a string at character 255, into wrapLines,
 * which packs words into rows using measureText. drawTextLines then stacks those rows using the
 * font's line height. The sine and cosine tables are shared static state, and initTrigTables must
 * fill them before cos or sin return real values.
 */
package app.graphics;

import java.util.Vector;

public class RenderUtils {

    /**
     * One entry per whole degree, 0 to 359. Both arrays hold 0.0 until initTrigTables runs.
     */
    private static float[] cosTable = new float[360];
    private static float[] sinTable = new float[360];

    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        else if (value > max) return max;
        return value;
    }

    /**
     * The result is not clamped: amount 0 gives from, 1 gives to, and values outside 0..1
     * extrapolate. For example, from 10, to 20 and amount 0.25 give 0.75*10 + 0.25*20 = 12.5.
     */
    public static float lerp(float from, float to, float amount) {
        float s = 1 - amount;
        return (s * from + to * amount);
    }

    /**
     * All comparisons are strict, so a point lying exactly on any edge counts as outside.
     * Widget.contains treats edges as inside instead.
     */
    public static boolean inRect(int x, int y, int left, int top, int right, int bottom) {
        return (x > left && x < right && y > top && y < bottom);
    }

    /**
     * Width and height become the right and bottom edges, so points at left+width or top+height
     * are excluded as well.
     */
    public static boolean inRectSized(int x, int y, int left, int top, int width, int height) {
        return inRect(x, y, left, top, left + width, top + height);
    }

    /**
     * Splits s at '$' marks into alternating plain text and identifiers. Text before each opening
     * '$' goes to strings, and text between it and the next '$' goes to ids. For "Hi $name$!",
     * strings gets "Hi ", ids gets "name", and the method returns true once no further '$' is
     * found; the text after the last pair is not added. It returns false when an opening '$' has
     * no closing partner, and the pieces found so far stay in the vectors.
     */
    public static boolean parseDollarPairs(Vector strings, Vector ids, String s) {
        int start = 0;

        do {
            int index = s.indexOf('$', start);
            if (index == -1) {
                return true;
            } else {
                strings.addElement(s.substring(start, index));
                start = index + 1;
                index = s.indexOf('$', start);

                if (index == -1) {
                    return false;
                }
                ids.addElement(s.substring(start, index));
                start = index + 1;
            }
        } while (true);
    }

    public static String urlEncode(String s) {
        if (s == null) {
            return s;
        }
        // Capacity is three times the length because each character can expand to a percent sign
        // plus two hex digits.
        StringBuffer encoded = new StringBuffer(s.length() * 3);

        try {
            for (int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);

                if (c == '&') {
                    encoded.append("&");
                } else if (c == ' ') {
                    encoded.append('+');
                } else if ((c >= ',' && c <= ';') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '?') {
                    encoded.append(c);
                } else {
                    encoded.append('%');
                    // Characters from 0x10 up get their hex digits directly, and lower ones get a
                    // leading zero, so '!' becomes %21 and a tab (0x09) becomes %09.
                    // Integer.toHexString writes lowercase digits.
                    if (c > 0x0f) {
                        encoded.append(Integer.toHexString(c));
                    } else {
                        encoded.append("0" + Integer.toHexString(c));
                    }

                }
            }
        } catch (Exception e) {
            // Any exception while building discards the whole result and returns null, the same
            // value returned for null input.
            return null;
        }

        return encoded.toString();
    }

    /**
     * Solves for the parameters ua and ub at which each segment's line meets the other. A zero
     * denominator means the segments are parallel or collinear, which is reported as no
     * intersection. For (0,0)-(2,2) against (0,2)-(2,0), the denominator is -8 and both ua and ub
     * are 0.5, so the segments cross.
     */
    public static boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float denominator = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
        if (denominator == 0)
            return false;
        float ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / denominator;
        float ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / denominator;
        // The bounds are open, so segments that only touch at an endpoint (ua or ub exactly 0 or
        // 1) do not count.
        if (ua > 0 && ua < 1 && ub > 0 && ub < 1)
            return true;
        return false;
    }

    /**
     * Distance from (x1,y1) to the infinite line through (x2,y2) and (x3,y3). It is the absolute
     * cross product of the line direction and the offset, divided by the direction's length.
     * Points 2 and 3 must differ, or the divisor is zero.
     */
    public static float pointLineDistance(float x1, float y1, float x2, float y2, float x3, float y3) {
        return Math.abs((x3 - x2) * (y2 - y1) - (x2 - x1) * (y3 - y2)) / (float) Math.sqrt((x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2));
    }

    public static void initTrigTables() {
        for (int i = 0; i < 360; i++) {
            cosTable[i] = (float) Math.cos(Math.toRadians(i));
            sinTable[i] = (float) Math.sin(Math.toRadians(i));
        }
    }

    /**
     * Truncates toward zero to a whole degree before the lookup, then wraps into 0..359. So 370.7
     * reads entry 10, and -1.5 becomes -1 and then 359.
     */
    public static float cos(float angleDeg) {
        int i = (int) angleDeg % 360;
        if (i < 0) i += 360;
        return cosTable[i];
    }

    public static float sin(float angleDeg) {
        int i = (int) angleDeg % 360;
        if (i < 0) i += 360;
        return sinTable[i];
    }


    /**
     * Wraps to the full screen width using font 0.
     */
    public static Vector wrapText(String text, String textSeparator) {
        return splitAndWrap(text, textSeparator, GameState.screenWidth, 0);
    }


    public static Vector wrapTextToWidth(String text, String textSeparator, int areaWidth) {
        return splitAndWrap(text, textSeparator, areaWidth, 0);
    }

    /**
     * Splits text at each character 255 into lines, then wraps each line to areaWidth. A separator
     * at the very end adds no empty trailing line, while one at the start adds an empty first
     * line.
     */
    public static Vector splitAndWrap(String text, String textSeparator, int areaWidth, int font) {
        int start = 0;
        int index = 0;
        Vector dividedLine = new Vector();
        GameState.font.remapString(textSeparator);

        // character 255 splits the text into separate lines
        int separator = 255;
        do {
            index = text.indexOf(separator, start);
            if (index == -1) {
                break;
            }
            dividedLine.addElement(text.substring(start, index));
            start = index + 1;
        } while (true);

        if (start < text.length()) {
            dividedLine.addElement(text.substring(start, text.length()));
        }

        // Reached only for empty text, since any other input adds at least one piece above, so
        // callers always get at least one line.
        if (dividedLine.size() == 0) {
            dividedLine.addElement(text);
        }

        dividedLine = wrapLines(dividedLine, areaWidth, font);
        return dividedLine;
    }

    /**
     * Greedy word wrap: each word keeps its trailing space and is appended to the current row l
     * until the measured width of the row plus the word reaches areaWidth. At that point l is
     * emitted and the word starts a new row. A row is never emitted empty, so a single word wider
     * than the area stands on a row of its own. With areaWidth 50 and words "ab ", "cd " and "ef"
     * measuring 20, 40 and 55 as they accumulate, the rows become "ab cd " and "ef".
     */
    public static Vector wrapLines(Vector lines, int areaWidth, int font) {
        Vector outputLines = new Vector();
        String space = GameState.font.remapString(" ");

        for (int i = 0; i < lines.size(); i++) {
            String text = (String) lines.elementAt(i);
            // start is the position just beyond the last consumed space
            int start = 0;
            int index;
            String l = new String();

            while ((index = text.indexOf(space, start)) != -1) {
                String t = l + text.substring(start, index + 1);

                int width = measureText(t, font);

                if (width >= areaWidth && l.length() > 0) {
                    //IF the phrase with the added word is bigger than areawidth, flush all with a new row
                    outputLines.addElement(l);

                    l = text.substring(start, index + 1);
                } else {
                    //other wise add the word(s) on the same line
                    l = l + text.substring(start, index + 1);
                }

                //newposition of space beyond last word
                start = index + 1;
            }

            // The tail after the last space goes through the same fit test. The current row is
            // always emitted afterwards, so each input line yields at least one output row.
            String t = l + text.substring(start);
            int width = measureText(t, font);

            if (width >= areaWidth && l.length() > 0) {
                //IF the phrase with the added word is bigger than areawidth, flush all with a new row
                outputLines.addElement(l);

                l = text.substring(start);
            } else {
                //other wise add the word(s) on the same line
                l = l + text.substring(start);
            }

            outputLines.addElement(l);
        }

        return outputLines;
    }

    public static int measureText(String text, int font) {
        BitmapFont bmfont = GameState.getFont(font);
        // The width is truncated to an int.
        return (int) bmfont.measureWidth(text);
    }

    public static void drawLong(long time, int x, int y, int align, int font) {
        BitmapFont bmfont = GameState.getFont(font);
        bmfont.drawTime(time, x, y, align);
    }


    public static void drawText(String text, int x, int y, int align, int font) {
        BitmapFont bmfont = GameState.getFont(font);
        bmfont.drawString(text, x, y, align);

    }


    public static void drawTextLines(Vector textLines, int x, int y, int align, int font) {

        BitmapFont bmfont = GameState.getFont(font);
        int lineHeight = bmfont.getLineHeight();
        // The same align value is also passed to drawString for every row.
        if ((align & 0x20) != 0) {
            // Bottom anchored: draw upwards from y
            int i = textLines.size() - 1;
            // i walks backwards from the last row while j counts steps upward, so the last row
            // sits at y and each earlier row one line height higher.
            int j = 0;
            for (; i >= 0; j++, i--) {
                bmfont.drawString((String) textLines.elementAt(i), x, y - j * lineHeight, align);
            }
        } else if ((align & 2) != 0) {
            // Center the lines vertically
            int fullHeight = (lineHeight * textLines.size()) / 2;
            // Half the block height is subtracted from the start: three rows of height 10 give 15,
            // so rows land at y-15, y-5 and y+5.
            for (int i = 0; i < textLines.size(); i++) {
                bmfont.drawString((String) textLines.elementAt(i), x, y + i * lineHeight - fullHeight, align);
            }
        } else {
            for (int i = 0; i < textLines.size(); i++) {
                bmfont.drawString((String) textLines.elementAt(i), x, y + i * lineHeight, align);
            }
        }

    }

    /**
     * Formats milliseconds as mm:ss:hh, where the last field is hundredths of a second. For 83456,
     * that is 1 minute, 23 seconds and 456/10 = 45, giving "01:23:45". Minutes are not wrapped at
     * 60, so one hour reads "60:00:00".
     */
    public static String formatTime(long time) {
        StringBuffer text = new StringBuffer();

        long sec = (time / 1000);
        long min = sec / 60;

        long deciMillis = (time % 1000) / 10;

        sec = sec % 60;

        // Each field below 10 gets a leading zero to keep two digits, while minutes of 100 or more
        // simply grow to three digits.
        if (min < 10)
            text.append(0);
        text.append(min);
        text.append(":");
        if (sec < 10)
            text.append(0);

        text.append(sec);
        text.append(":");
        if (deciMillis < 10) {
            text.append(0);
        }
        text.append(deciMillis);
        return text.toString();
    }

}
