/*
 * Holds an array of ObjectLayer read one after another from a single stream and passes each
 * operation on to them. The operations are resetting, updating an index range, freeing, and
 * looking up a MapObject by name or id, where the first layer with a match wins.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;

public class ObjectSet {

    protected ObjectLayer[] items = null;
    /**
     * After load this equals items.length, and freeAll sets it back to 0.
     */
    protected int count = 0;

    public ObjectSet() {
    }

    public int load(DataInputStream in) throws IOException {
        // Freeing first makes the old layers get clear() before the array is replaced.
        freeAll();
        count = in.readInt();
        items = new ObjectLayer[count];
        for (int i = 0; i < count; i++) {
            items[i] = new ObjectLayer();
            // Every layer reads its own part of the same stream, so the layers must appear in the
            // stream in array order.
            items[i].load(in);
        }
        return 1;
    }

    public ObjectLayer getItem(int index) {
        // The index must lie in 0..size()-1.
        return items[index];
    }

    public int size() {
        return count;
    }

    public void resetItems() {
        for (int i = 0; i < count; i++) items[i].reset();
    }

    public void applyRange(int fromIndex, int toIndex) {
        // Both ends are clamped into the loaded range. With count 5, a call for -2..9 updates
        // items 0 to 4.
        if (fromIndex < 0) fromIndex = 0;
        if (toIndex >= count) toIndex = count - 1;
        for (int i = fromIndex; i <= toIndex; i++) items[i].updateAll();
    }

    public void freeAll() {
        if (items != null) {
            for (int i = 0; i < count; i++) {
                if (items[i] != null) {
                    items[i].clear();
                    items[i] = null;
                }
            }
            items = null;
        }
        count = 0;
    }

    MapObject findByName(String name) {
        // Reads items.length, so a load must have happened first. Layers are searched in array
        // order.
        int qty = items.length;
        for (int i = 0; i < qty; i++) {
            MapObject item = items[i].findByName(name);
            if (item != null) return item;
        }
        return null;
    }

    MapObject findById(int uid) {
        int qty = items.length;
        for (int i = 0; i < qty; i++) {
            MapObject item = items[i].findById(uid);
            if (item != null) return item;
        }
        return null;
    }


}
