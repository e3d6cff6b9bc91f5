/*
 * Holds the MapObjects read for one layer of a level. load reads a count, then a one-byte registry
 * id per object, and hands the stream to MapObject.load. The other methods index, reset, update,
 * draw and search the stored objects in insertion order.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ObjectLayer
{
    protected Vector objects = new Vector();

    /**
     * Clears earlier contents first. Each object keeps its stream order, and the method returns 1.
     */
    public int load(DataInputStream stream) throws IOException
    {
        clear();
        int count = stream.readInt();
        for (int i = 0; i < count; i++)
        {
            // Read as a signed byte, so ids range from -128 to 127.
            int id = stream.readByte();
            ObjectData type = ObjectRegistry.getObject(id);
            // Unknown ids are logged and skipped without creating an object.
            if (type == null) {
                System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(id).append(")").toString());
            } else {
                Object zone = null;
                new String(type.name);
                MapObject mapObject = new MapObject();
                if (mapObject.load(stream, id) > 0 && mapObject != null) {
                    objects.addElement(mapObject);
                }
            }
        }
        return 1;
    }

    public int size()
    {
        return objects.size();
    }

    public MapObject get(int index)
    {
        return (MapObject) objects.elementAt(index);
    }

    public void removeAt(int index)
    {
        objects.removeElementAt(index);
    }

    public void clear()
    {
        objects.removeAllElements();
    }

    /**
     * Puts every object back into state 1.
     */
    public void reset()
    {
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            MapObject mapObject = (MapObject) objects.elementAt(i);
            mapObject.state = 1;
        }
    }

    /**
     * Updates and draws every object in insertion order, so later objects are drawn over earlier
     * ones.
     */
    public void updateAll()
    {
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            MapObject mapObject = (MapObject) objects.elementAt(i);
            mapObject.update();
        }
    }

    /**
     * Compares only the first image name. Both sides are interned, so == matches equal text.
     * Returns the first match, or null.
     */
    MapObject findByName(String name)
    {
        int count = objects.size();
        for (int i = 0; i < count; i++) {
            MapObject mapObject = (MapObject) objects.elementAt(i);
            if (mapObject.imageNames[0] != null && mapObject.imageNames[0].intern() == name.intern()) {
                return mapObject;
            }
        }
        return null;
    }

    /**
     * Returns the first object with this objectId, or null.
     */
    MapObject findById(int objectId)
    {
        int count = objects.size();
        for (int j = 0; j < count; j++) {
            MapObject mapObject = (MapObject) objects.elementAt(j);
            if (mapObject.objectId == objectId) {
                return mapObject;
            }
        }
        return null;
    }

}
