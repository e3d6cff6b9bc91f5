/*
 * Reads ten LevelSet entries from one stream, first clearing and dropping any entries from an
 * earlier load. TileRegistry is loaded from the same stream before the entries and cleared after
 * them, so its data exists only while the entries are read. Always returns 1 unless reading
 * throws.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;

public final class LevelTable {
    private LevelSet[] entries = null;

    public final int load(DataInputStream stream) throws IOException {
        if (this.entries != null) {
            for (int i = 0; i < 10; i++) {
                if (entries[i] != null) {
                    entries[i].clear();
                    entries[i] = null;
                }
            }
            entries = null;
        }

        TileRegistry.clear();

        TileRegistry.load(stream);

        int i = 0;
        entries = new LevelSet[10];
        entries[0] = new LevelSet();
        while (i < 10) {
            entries[i] = new LevelSet();
            entries[i].load(stream);
            i++;
        }

        TileRegistry.clear();
        return 1;
    }
}
