/*
 * Holds one stage's map objects, read as a count followed by records that each start with a tile
 * index byte.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import game.MapObject;

public final class StageData {
	private Vector entries = new Vector();

	public final int load( DataInputStream dis ) throws IOException { entries.removeAllElements();
		int count = dis.readInt(); 
		for (int i = 0; i < count; i++) {
			byte src = dis.readByte();
			// A record is kept only if TileRegistry has a tile at that index, so the registry must
			// be loaded first; a byte above 127 reads negative and is skipped.
			TileDef tile = TileRegistry.get( src ); if (tile == null) continue;
			MapObject item = new MapObject();
			item.load( dis, src );
			entries.addElement( item );
		} return 1;
	} public final void clear() { entries.removeAllElements(); }
}
