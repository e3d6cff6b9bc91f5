/*
 * Holds one object record's fields. ObjectRegistry.loadObjects fills every field from a stream,
 * and the initializers give defaults to records built any other way.
 */
package game;

public class ObjectData {

    public String name;
    public String category;

    public int hitPoints;
    public int scoreValue;
    public int flags;
    public int speedLevel = 1;
    public int weight = 1;
    public int sizeClass = 1;
    public int duration = 40;
    public int delay = 0;
    public int cooldown = 0;
    public int soundId = -1;
    public int animFrames = 0;
    public int spawnChance = 0;

    public float scale = 0.0F;

    public ObjectData() {
    }

}
