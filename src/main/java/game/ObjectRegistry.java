/*
 * Keeps a process-wide list of ObjectData records in a static Vector. loadObjects appends records
 * read from a binary stream, getObject returns one by position, and clearObjects empties the list.
 * Loading does not clear the list first, so records from earlier loads stay in front of new ones.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ObjectRegistry {

    public static Vector objects = new Vector();

    static void clearObjects() {
        objects.removeAllElements();
    }

    static void addObject(ObjectData data) {
        objects.addElement(data);
    }

    static ObjectData getObject(int index) {
        // Returns null for any index outside 0..size()-1, including negative ones.
        if ((index < 0) || (index >= objects.size())) return null;
        return (ObjectData) objects.elementAt(index);
    }

    public static int loadObjects(DataInputStream in) throws IOException {
        // The stream holds count records back to back, and each record is read fully before the
        // next one starts.
        int count = in.readInt();

        System.out.println("TmpObjects = " + count);

        for (int i = 0; i < count; i++) {
            String name;
            String category;

            // strings are stored as a length followed by one byte per char
            {
                // A zero or negative length gives an empty string and reads no bytes. Each byte is
                // cast straight to char, so bytes above 127 come out sign-extended (0xFF becomes
                // U+FFFF).
                int len = in.readInt();
                if (len > 0) {
                    char[] chars = new char[len];
                    for (int j = 0; j < len; j++) chars[j] = (char) in.readByte();
                    name = new String(chars);
                } else name = new String("");
            }
            {
                int len = in.readInt();
                if (len > 0) {
                    char[] chars = new char[len];
                    for (int j = 0; j < len; j++) chars[j] = (char) in.readByte();
                    category = new String(chars);
                } else category = new String("");
            }

            ObjectData obj = new ObjectData();
            obj.name = new String(name);
            obj.category = new String(category);

            // The fixed part follows in this order, which differs from the field order in
            // ObjectData: 11 ints, one byte and one float, 49 bytes in all. A record named "ab"
            // with an empty category therefore takes 4 + 2 + 4 + 49 = 59 bytes.
            obj.scoreValue = in.readInt();
            obj.hitPoints = in.readInt();
            // readByte is signed, so a stored 0x80 becomes -128 in flags.
            obj.flags = in.readByte();

            obj.speedLevel = in.readInt();
            obj.weight = in.readInt();
            obj.sizeClass = in.readInt();

            obj.duration = in.readInt();
            obj.delay = in.readInt();
            obj.cooldown = in.readInt();
            obj.scale = in.readFloat();

            obj.soundId = in.readInt();
            obj.spawnChance = in.readInt();
            obj.animFrames = in.readInt();

            addObject(obj);
        }

        // Always returns 1. A read error surfaces as IOException and leaves the records added so
        // far in the list.
        return 1;
    }

}
