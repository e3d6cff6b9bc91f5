package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TileRegistry {
	private static Vector items = new Vector();
    static void clear() { items.removeAllElements();  }
    static TileDef get( int index ) { if (index >= 0 && index < items.size())  
			return ((TileDef)items.elementAt(index)); return null; }
    public static int load(DataInputStream dis) throws IOException {
		int count = dis.readInt();
		for (int i = 0; i < count; i++) {
			int cbt = 0;
			char[] cbc; String cbs;
			if ((cbt = dis.readInt()) > 0) {
				cbc = new char[cbt];
				for (int f = 0; f < cbt; f++) cbc[f] = (char)dis.readByte();
				cbs = new String(cbc);
			} else cbs = new String("");
			String cbs1;
			if ((cbt = dis.readInt()) > 0) {
				cbc = new char[cbt];
                for (int f = 0; f < cbt; f++) cbc[f] = (char)dis.readByte();
                cbs1 = new String(cbc);
			} else cbs1 = new String("");
			TileDef group = new TileDef();
			group.frontImage = new String(cbs);
            group.backImage = new String(cbs1);
			group.cellY = 	dis.readInt();
			group.cellX =  dis.readInt();
            group.kind =  dis.readByte();
            group.count = dis.readInt();
            group.speed = dis.readInt();
            group.delay = dis.readInt();
            group.height = dis.readInt();
            group.bonus = dis.readInt();
            group.tier = dis.readInt();
            group.scale = dis.readFloat();
            group.group = dis.readInt();
            group.level = dis.readInt();
            group.slot = dis.readInt();
			items.addElement(group);
		}
		return 1;
    }
}
