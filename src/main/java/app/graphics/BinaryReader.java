/*
 * Reads little-endian values from a DataInputStream by taking bytes lowest-order first, the
 * opposite of DataInputStream's own big-endian readers. Floating-point values are built as integer
 * bit patterns and then reinterpreted.
 */
package app.graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class BinaryReader
{
    public static short readShort( DataInputStream inputData )
        throws IOException
    {
        // Masking with 0x00FF stops the signed byte from sign-extending, so 0xFF becomes 255
        // rather than -1 before it is combined.
        int nLowByte = inputData.readByte() & 0x00FF;
        int nShort = ( nLowByte | ( inputData.readByte() & 0x00FF ) << 8 );
        // The cast keeps only the low 16 bits, so the bytes FF FF give -1.
        return (short)nShort;  // Must be a signed short
    }

    public static long readLong( DataInputStream inputData )
        throws IOException
    {
        long nLong = 0;

        for ( int nBit = 0; nBit < 64; nBit += 8 )
        {
            // The byte is widened to long before the shift; an int shift uses only the low five
            // bits of its distance, so shifts of 32 to 56 would wrap.
            nLong = nLong | ( (long)( inputData.readByte() & 0x00FF ) << nBit );
        }

        return nLong;
    }

    public static char readChar( DataInputStream inputData )
        throws IOException
    {
        int nLowByte = inputData.readByte() & 0x00FF;
        char nShort = (char)( nLowByte | ( inputData.readByte() << 8 ) );
        return nShort;
    }

    public static int readInt( DataInputStream inputData )
        throws IOException
    {
        int nInteger = 0;

        for ( int nBit = 0; nBit < 32; nBit += 8 )
        {
            // Byte i lands at bit 8*i, so the bytes 01 02 03 04 give 0x04030201.
            nInteger = nInteger | ( ( inputData.readByte() & 0x00FF ) << nBit );
        }

        return nInteger;  // Must be a signed int
    }

    public static double readDouble( DataInputStream inputData )
        throws IOException
    {
        long nLong = 0;

        for ( int nBit = 0; nBit < 64; nBit += 8 )
        {
            nLong = nLong | ( (long)( inputData.readByte() & 0x00FF ) << nBit );
        }

        return Double.longBitsToDouble( nLong );
    }

    public static float readFloat( DataInputStream inputData )
        throws IOException
    {
        int nInteger = 0;

        for ( int nBit = 0; nBit < 32; nBit += 8 )
        {
            nInteger = nInteger | ( ( inputData.readByte() & 0x00FF ) << nBit );
        }

        return Float.intBitsToFloat( nInteger );
    }

    public static byte readByte( DataInputStream inputData )
        throws IOException
    {
        return inputData.readByte();
    }
}
