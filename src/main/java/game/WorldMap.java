/*
 * Loads a level resource into ten ObjectSet layers. The object registry is read first from the
 * same stream and cleared once the layers are built. GameController then reads scale and start
 * data from the remaining bytes. The other methods address layers by index for range updates,
 * resets, lookups and freeing.
 */
package game;

import app.graphics.Log;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import platform.ResourceLoader;

public class WorldMap
{
    /**
     * Default end value that clearRange passes to applyRange.
     */
    public static int defaultSize = 100;
    /**
     * Ten layers, or null before read and after unload.
     */
    protected ObjectSet[] layers = null;

    /**
     * Returns 1 on success. Any exception is logged and returns 0, and the stream is closed in
     * every case.
     */
    public int load(String resourceId)
    {
        InputStream stream = null;
        try
        {
            stream = ResourceLoader.getResource(resourceId);
            DataInputStream dataStream = new DataInputStream(stream);
            read(dataStream);
            // Must follow read, because GameController continues from where the layer data ends.
            GameController.initScale(dataStream);
            GameController.startLevel(dataStream);
            return (int) 1;
        } catch (Exception e) {
            Log.log(16, new StringBuffer().append("WorldMap ").append(resourceId).append(" loading error!!!").toString());
            return (int) 0;
        } finally {
            try {
                if (stream != null) stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Unloads any previous map first. The registry is only filled while the ten layers load, then
     * cleared again, so lookups by id work only inside this call.
     */
    public int read(DataInputStream stream) throws IOException
    {
        unload();
        ObjectRegistry.clearObjects();
        ObjectRegistry.loadObjects(stream);
        layers = new ObjectSet[10];
        layers[0] = new ObjectSet();
        for (int i = 0; i < 10; i++) {
            layers[i] = new ObjectSet();
            layers[i].load(stream);
        }
        ObjectRegistry.clearObjects();
        return (int) 1;
    }

    /**
     * Throws if no map has been read, since layers is null then.
     */
    public ObjectSet getLayer(int layerIndex)
    {
        return layers[layerIndex];
    }

    /**
     * Both bounds are inclusive.
     */
    public void clearRange(int from, int to)
    {
        for (int i = from; i <= to; i++) {
            layers[i].applyRange(0, defaultSize);
        }
    }

    /**
     * Both bounds are inclusive.
     */
    public void fillRange(int from, int to, int defaultValue, int newValue)
    {
        for (int i = from; i <= to; i++) {
            layers[i].applyRange(defaultValue, newValue);
        }
    }

    public void unload()
    {
        // Safe to call repeatedly: the second call finds layers null and does nothing.
        if (layers != null) {
            for (int i = 0; i < 10; i++) {
                if (layers[i] != null) {
                    layers[i].freeAll();
                    layers[i] = null;
                }
            }
            layers = null;
        }
    }

    /**
     * Only layers 1 through 4 are reset.
     */
    public void resetLayers()
    {
        for (int i = 1; i <= 4; i++) {
            if (layers != null && layers[i] != null) {
                layers[i].resetItems();
            }
        }
    }

    public MapObject findObject(String name, int layer)
    {
        if (layers != null && layers[layer] != null) {
            return layers[layer].findByName(name);
        }
        return null;
    }

    /**
     * Searches the layers from 0 to 9 and returns the first match, or null.
     */
    public MapObject findObjectById(int objectId)
    {
        for (int i = 0; i < 10; i++) {
            if (layers != null && layers[i] != null) {
                MapObject mapObject = layers[i].findById(objectId);
                if (mapObject != null) {
                    return mapObject;
                }
            }
        }
        return null;
    }
}
