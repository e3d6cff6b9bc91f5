/*
 * Keeps a static list of tile definitions read from a stream and looked up by position. Each
 * record is two length-prefixed byte strings followed by fixed numeric fields. load appends
 * without clearing, so new indices follow any held before.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TileRegistry {
	private static Vector items = new Vector();
    static void clear() { items.removeAllElements();  }
    /**
     * Returns null instead of throwing when the index is out of range, which lets StageData skip
     * unknown tiles.
     */
    static TileDef get( int index ) { if (index >= 0 && index < items.size())  
			return ((TileDef)items.elementAt(index)); return null; }
    public static int load(DataInputStream dis) throws IOException {
		int count = dis.readInt();
		for (int i = 0; i < count; i++) {
			int length = 0;
			char[] chars; String front;
			// Each byte is cast straight to a char, so a byte of 0x80 becomes U+FF80; a zero or
			// negative length gives an empty string.
			if ((length = dis.readInt()) > 0) {
				chars = new char[length];
				for (int j = 0; j < length; j++) chars[j] = (char)dis.readByte();
				front = new String(chars);
			} else front = new String("");
			String back;
			if ((length = dis.readInt()) > 0) {
				chars = new char[length];
                for (int j = 0; j < length; j++) chars[j] = (char)dis.readByte();
                back = new String(chars);
			} else back = new String("");
			TileDef tile = new TileDef();
			tile.frontImage = new String(front);
            tile.backImage = new String(back);
			// The stream order is fixed: cellY comes before cellX, and scale sits between tier and
			// group.
			tile.cellY = 	dis.readInt();
			tile.cellX =  dis.readInt();
            tile.kind =  dis.readByte();
            tile.count = dis.readInt();
            tile.speed = dis.readInt();
            tile.delay = dis.readInt();
            tile.height = dis.readInt();
            tile.bonus = dis.readInt();
            tile.tier = dis.readInt();
            tile.scale = dis.readFloat();
            tile.group = dis.readInt();
            tile.level = dis.readInt();
            tile.slot = dis.readInt();
			items.addElement(tile);
		}
		return 1;
    }
}
