/*
 * Reads a stage count from a stream and loads that many StageData objects into a fresh array,
 * clearing any stages held before. clear empties each stage and resets the array and count.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;

public final class LevelSet {
    private StageData[] levels = null;
    private int count = 0;

    public final int load( DataInputStream dis ) throws IOException { this.clear();
		this.count = dis.readInt();
		// A negative count makes this allocation throw NegativeArraySizeException; zero gives an
		// empty array.
		this.levels = new StageData[ this.count ];
		for (int i = 0; i < this.count; i++) {
			levels[i] = new StageData();
			levels[i].load( dis );
		}	return 1;
    }

    public final void clear() {
		if (levels != null)
            for (int i = 0; i < count; i++)
                	if (levels[i] != null) {
                		levels[i].clear();
                		levels[i] = null;
				}
			levels = null;
       	count = 0;
    }
}
