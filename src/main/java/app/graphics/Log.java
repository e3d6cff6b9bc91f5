/*
 * Routes each message by the bits of its level. Levels that share bits with CONSOLE_MASK go to
 * standard output with a prefix and a short timestamp. A LEVEL_SCREEN message is pushed onto an
 * in-memory list, newest first.
 */
package app.graphics;

import java.util.Vector;

/**
 * Log services
 */
public class Log
{

    // -------- Levels for logging service
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_WARNING = 8;
    public static final int LEVEL_INFO = 16;
    public static final int LEVEL_GAME_DATA = 32;
    public static final int LEVEL_BT = 64;          // Bt manager
    public static final int LEVEL_SCREEN = 128;
    public static final int CONSOLE_MASK = LEVEL_ERROR | LEVEL_WARNING | LEVEL_INFO | LEVEL_BT;

    private static final int CONSOLE_MASK_PRIVATE = LEVEL_ERROR | LEVEL_WARNING | LEVEL_INFO | LEVEL_BT;
    private static Vector recentLines = new Vector();

    /**
     * Only an exact single level gets a prefix. LEVEL_DEBUG, LEVEL_VERBOSE and combined values
     * such as LEVEL_ERROR|LEVEL_SCREEN get an empty prefix.
     */
    private static String levelPrefix(int _level)
    {
        String result = "";

        switch (_level)
        {
            case LEVEL_ERROR:
            {
                result = "Error: ";
                break;
            }

            case LEVEL_WARNING:
            {
                result = "Warning: ";
                break;
            }

            case LEVEL_INFO:
            {
                result = "Info: ";
                break;
            }

            case LEVEL_GAME_DATA:
            {
                result = "Game data: ";
                break;
            }


            case LEVEL_BT:
            {
                result = "BT: ";
                break;
            }

            case LEVEL_SCREEN:
            {
                result = "Screen: ";
                break;
            }
        }

        return (result);
    }

    /**
     * Print string to console and/or add it to recent lines.
     *
     * @param _string String to log
     */
    public static void log(int _level, String _string)
    {
        // One call can both print and record a message when its level carries bits from both
        // masks.
        String prefix = levelPrefix(_level);

        // ---------------- CONSOLE OUTPUT
        if ((_level & CONSOLE_MASK) != 0)
        {
            // Keeps the low 16 bits of the millisecond clock, so the stamp wraps every 65536 ms
            // and only orders nearby messages.
            long time = System.currentTimeMillis() & 0x0000FFFF;

            System.out.println(prefix + String.valueOf(time) + ": " + _string);
        }

        // ---------------- Recent lines
        if ((_level & LEVEL_SCREEN) != 0)
        {
            // Keeps 20 bits here, so this stamp wraps about every 17.5 minutes.
            long time = System.currentTimeMillis() & 0x000FFFFF;

            // Inserting at index 0 keeps the newest line first; this class never removes entries.
            recentLines.insertElementAt(prefix + String.valueOf(time) + ": " + _string, 0);
        }
    }
}
