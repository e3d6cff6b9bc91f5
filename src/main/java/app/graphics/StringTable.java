/*
 * Loads a binary table of keyed strings in several languages and keeps the values of one chosen
 * language. readTable reads big-endian key records, then for each language a title, one value per
 * key and a list of extra single-byte strings. It decodes only the selected language and skips the
 * others. Values pass through GameState.font.charToGlyphIndex, so that font must be set before a
 * table is read. All readers share static buffers, so concurrent reads would overwrite each
 * other's data.
 */
package app.graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import platform.ResourceLoader;

/*
 * StringTable.java
 *
 * Represents a collection of string tables, one per language.
 */
public class StringTable
{

    private int stringCount;
    private int[] keys = null;
    private int[] values = null;
    private int entryCount;
    private String[] strings;
    private Vector valueList;
    private Vector altValueList;
    private Vector keyList;

    /**
     * The language index of the last successful load, or -1 before any.
     */
    public static int loadedIndex = -1;

    public int getEntryCount()
    {
        return entryCount;
    }

    // This is a general purpose useful buffer
    private static final int BUFFER_SIZE = 768 * 2;
    /**
     * Strings longer than 1536 units overflow these buffers and make the read throw
     * IndexOutOfBoundsException.
     */
    private static char[] charBuffer = new char[BUFFER_SIZE];
    private static byte[] byteBuffer = new byte[BUFFER_SIZE];
    private static byte[] wideByteBuffer = new byte[BUFFER_SIZE * 2];

    public StringTable()
    {
    }

    /**
     * Returns null on any exception. A null resource stream makes the first read throw a
     * NullPointerException, which is caught here.
     */
    public static StringTable loadTable(String _fileName, int _index)
    {

        StringTable result = new StringTable();

        try
        {
            InputStream urlStream = ResourceLoader.getResource(_fileName);
            DataInputStream dataStream = new DataInputStream(urlStream);

            try
            {
                result.readTable(dataStream, _index);
            }
            finally
            {
                dataStream.close();
            }

            // Set only after the whole table has been read without error.
            loadedIndex = _index;
        }
        catch (Exception me)
        {
            result = null;
        }

        return result;
    }

    /**
     * Compares the key with each stored key name in turn and returns the value at the first match.
     * On no match, and on any exception (such as a null key, or no values when the loaded language
     * index was out of range), it returns "NO_STRING_FOUND".
     */
    public String findString(int _langIndex, String _key)
    {

        if (_langIndex >= entryCount)
        {
            _langIndex = 0;
        }

        try
        {
            for (int i = 0; i < keyList.size(); ++i)
            {
                if (((String)keyList.elementAt(i)).compareTo(_key) == 0)
                {
                    return (String)valueList.elementAt(i);
                }
            }
        }
        catch (Exception e)
        {
        }

        return ("NO_STRING_FOUND");
    }

    private void readTable(DataInputStream _stream, int _lang)
    throws IOException
    {

        // Each of the stringCount records holds an int key, a single-byte key name and an int
        // value.
        stringCount = _stream.readInt();

        keys = new int[stringCount];
        keyList = new Vector();
        values = new int[stringCount];
        for (int i = 0; i < stringCount; ++i)
        {
            keys[i] = _stream.readInt();
            // ASCII
            keyList.addElement(readAscii(_stream));
            values[i] = _stream.readInt();
        }

        // Get number of entries (languages)
        entryCount = _stream.readInt();
        // Holds the title of each language.
        strings = new String[entryCount];

        // Read each string table
        valueList = null;
        altValueList = null;

        for (int i = 0; i < entryCount; ++i)
        {
            //let's read the title, which is wide
            String s = readUtf16(_stream);
            strings[i] = s;

            // Only the selected language allocates valueList; if _lang is not below entryCount,
            // valueList and altValueList stay null.
            if (_lang == i)
            {
                valueList = new Vector();
            }

            for (int j = 0; j < stringCount; ++j)
            {
                // This is wide with 0x0D 0x0A end of line.
                if (_lang == i)
                {
                    s = readCrlfString(_stream);
                    valueList.addElement(s);
                }
                else
                {
                    skipWideString(_stream);
                }
            }

            // Each language ends with its own count of extra single-byte strings.
            int altValuesCount = _stream.readInt();

            if (_lang == i)
            {
                altValueList = new Vector();
            }
            for (int k = 0; k < altValuesCount; k++)
            {
                if (_lang == i)
                {
                    s = readAscii(_stream);
                    altValueList.addElement(s);
                }
                else
                {
                    skipString(_stream);
                }
            }
        }
    }

    // Read single-byte LV string
    public static String readAscii(DataInputStream _stream)
    throws IOException
    {
        // A 4-byte big-endian length followed by that many bytes, decoded with the platform
        // default charset.
        int length = _stream.readInt();
        _stream.readFully(byteBuffer, 0, length);
        return new String(byteBuffer, 0, length);
    }

    // Read UTF16 LV string
    public static String readUtf16(DataInputStream _stream)
    throws IOException
    {

        // Keeps only the second byte of each pair, the low byte of a big-endian UTF-16 unit, so 00
        // 41 gives 'A' and any character above 0xFF loses its high byte.
        int length = _stream.readInt();
        _stream.readFully(wideByteBuffer, 0, length * 2);

        for (int i = 0; i < length; ++i)
        {
            byteBuffer[i] = wideByteBuffer[(i * 2) + 1];
        }

        return new String(byteBuffer, 0, length);
    }

    // return string with CRNL endings
    public static String readCrlfString(DataInputStream _stream)
    throws IOException
    {
        // The count is in 16-bit big-endian units, and each unit is stored as its glyph list
        // position in the font. A CR LF pair becomes a single 0xFF and shortens the result. For
        // example, the units H, CR, LF, i with a count of 4 give 3 chars: the glyph for H, 0xFF,
        // then the glyph for i.
        int nWords = _stream.readInt();  // Number of words

        for (int nWord = 0; nWord < nWords; nWord++)
        {
            short nCharacter = _stream.readShort();

            if (nCharacter == 0x0D)
            {
                nCharacter = _stream.readShort();
                if (nCharacter == 0x0A)  // Filter out the CR/NL sequence
                {
                    // 0xFF is stored raw, not mapped through the font, so the line break stays
                    // recognisable.
                    charBuffer[nWord] = (char)0xFF;   // Unique workable character for replacement of CR/NL
                    nWords = nWords - 1;
                }

                else   // CR without Nl, so simply write out
                {
                    // A lone CR and the unit after it are both written, and the extra increment
                    // accounts for the second unit read.
                    charBuffer[nWord] = GameState.font.charToGlyphIndex(0x0D);
                    charBuffer[nWord + 1] = GameState.font.charToGlyphIndex(nCharacter);
                    nWord++;
                }
            }

            else
            {
                charBuffer[nWord] = GameState.font.charToGlyphIndex(nCharacter);
            }
        }

        return new String(charBuffer, 0, nWords);
    }

    // Skip single-byte LV string
    public static void skipString(DataInputStream _stream)
    throws IOException
    {

        // The bytes are read into the shared buffer and discarded, so the same 1536-byte limit
        // applies.
        int length = _stream.readInt();
        _stream.readFully(byteBuffer, 0, length);
    }

    // Skip wide LV string
    public static void skipWideString(DataInputStream _stream)
    throws IOException
    {

        // Discards length two-byte units, up to 1536.
        int length = _stream.readInt();
        _stream.readFully(wideByteBuffer, 0, length * 2);
    }
}
