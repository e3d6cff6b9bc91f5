/*
 * Declares an entity interface in which every method has an empty body or returns a fixed value.
 * Boolean queries return false, numeric and char getters return 0 or the null character, slot
 * searches return -1, and every static factory and lookup returns null. Behavior can change only
 * in subclasses that override the non-static methods. Static calls made through Entity always get
 * these fixed results.
 */
package game.entity;

import math.Matrix4;

public class Entity {
    public static final int MAX_SIZE = 64;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DYING = 2;
    public static final int STATE_DEAD = 3;

    public int lookupId(String name) { return 0; }
    public void reset() {}
    public void activate() {}
    public void deactivate() {}
    public void update() {}
    public void render() {}
    public boolean isVisible() { return false; }
    public boolean isActive() { return false; }
    public boolean isDead() { return false; }
    public int getLives() { return 0; }
    public void setLayer(byte layer) {}
    public byte getLayer() { return 0; }
    public void attachModel(Matrix4 model) {}
    public void clearAll() {}
    public void setFrame(int frame) {}
    public void setSpeed(int speed) {}
    public int getFrame() { return 0; }
    void applyDamage(int damage) {}
    /**
     * Both slot lookups return -1 as their not-found result, so callers must check it before
     * indexing.
     */
    public int indexOfSlot(int slot) { return -1; }
    public int findSlot(int slot) { return -1; }
    public void setAlpha(int alpha) {}
    public void setOffset(int offset) {}
    public void flip() {}
    public int getCount() { return 0; }
    int computeIndex() { return 0; }
    public void linkTo(Entity other) {}
    public void setLabel(String label) {}
    public void setKey(char key) {}
    public void pressKey(char key) {}
    public char getChar() { return 0; }
    public void clearState() {}
    public void moveTo(float x, float y, float z) {}

    public static void init() {}
    public static void shutdown() {}
    /**
     * Every creator returns null, so callers must handle a null Entity. release and freeEntity
     * take null with no effect.
     */
    public static Entity create(String name, String type) { return null; }
    public static void loadAll() {}
    public static void unloadAll() {}
    public static Entity loadImage(String path) { return null; }
    public static Entity loadSprite(String path) { return null; }
    public static Entity createEmpty() { return null; }
    public static void release(Entity entity) {}
    public static Entity createAt(String name, float x, float y, float z) { return null; }
    public static void freeEntity(Entity entity) {}
    public static void clearCache() {}
    public static void flushQueue() {}
    static void resetCounters() {}
    static int countActive() { return 0; }
    static Entity getById(int id) { return null; }
    public static void setScale(float scale) {}
    /**
     * Returns 0, so any size multiplied by the default scale comes out as 0.
     */
    public static float getDefaultScale() { return 0; }
    public static void setMode(int mode) {}
    public static void sendKey(Entity entity, char key) {}
}
