/*
 * Caches sprites by label in one static Vector shared by all callers. Each load method first calls
 * find and returns the cached sprite on a hit. On a miss it creates a Sprite, sets its label, lets
 * the sprite load itself, and caches it only if loading returns nonzero. Sprites can also be added
 * directly, removed by reference, or dropped all at once.
 */
package app.draw;

import java.io.InputStream;
import java.util.Vector;

public class SpriteRegistry {
    
    /**
     * Starts with room for three sprites and grows by two; lookups scan it in insertion order.
     */
    private static Vector /*of Sprite*/ cache = new Vector(3, 2);
    
    public static Sprite load(
        String  label,
        int     loadOptions,
        int     doScaledFrames,
        int[]   scaledFrameSizesX,
        int[]   scaledFrameSizesY)
    {
        // A cache hit returns the existing sprite even when loadOptions or the frame size arrays
        // differ from the ones it was loaded with.
        final Sprite sprite = find(label);
        if (sprite != null) return sprite;
        
        final Sprite newSprite = new Sprite();
        newSprite.label = label;

        int loadResult = 0;
        try {
            loadResult = newSprite.loadFromResource(
                label, loadOptions, doScaledFrames, scaledFrameSizesX, scaledFrameSizesY);
        } catch (Exception ex) {}

        // An exception from loadFromResource leaves loadResult at 0, so both failure and
        // exceptions return null and nothing is cached.
        if (loadResult == 0) return null;
        
        cache.addElement(newSprite);
        
        return newSprite;
    }
    
    /**
     * All three of these wrappers call load with zero options and no scaled frame sizes.
     */
    public static Sprite loadOrGet(String label) {
        return load(label, 0, 0, null, null);
    }

    public static Sprite loadShared(String label) {
        return load(label, 0, 0, null, null);
    }

    public static Sprite loadCopy(String label) {
        return load(label, 0, 0, null, null);
    }

    public static Sprite loadScaled(
        String      label, 
        int         loadOptions,
        int         doScaledFrames,
        int[]       scaledFrameSizesX,
        int[]       scaledFrameSizesY, 
        boolean     isLoadingScreen)
    {
        final Sprite sprite = find(label);
        if (sprite != null) return sprite;
        
        final Sprite newSprite = new Sprite();
        newSprite.label = label;

        int loadResult = 0;
        try {
            loadResult = newSprite.loadFromResource(
                label, loadOptions, doScaledFrames, scaledFrameSizesX, scaledFrameSizesY);
        } catch (Exception ex) {}

        if (loadResult == 0) return null;
        
        cache.addElement(newSprite);
        
        return newSprite;
    }

    /**
     * Each of these three wrappers delegates to loadScaled with zero options and no frame size
     * arrays.
     */
    public static Sprite loadWithFlag(String label, boolean isLoadingScreen) {
        return loadScaled(label, 0, 0, null, null, isLoadingScreen);
    }

    public static Sprite loadSharedWithFlag(String label, boolean isLoadingScreen) {
        return loadScaled(label, 0, 0, null, null, isLoadingScreen);
    }

    public static Sprite loadCopyWithFlag(String label, boolean isLoadingScreen) {
        return loadScaled(label, 0, 0, null, null, isLoadingScreen);
    }

    /**
     * Same lookup-then-load steps as load, but the sprite reads from the given stream; on a cache
     * hit the stream is not read at all.
     */
    public static Sprite loadFromStream(
        InputStream stream, 
        String      label, 
        int         loadOptions,
        int         doScaledFrames,
        int[]       scaledFrameSizesX,
        int[]       scaledFrameSizesY)
    {
        final Sprite sprite = find(label);
        if (sprite != null) return sprite;
        
        final Sprite newSprite = new Sprite();
        newSprite.label = label;

        int loadResult = 0;
        try {
            loadResult = newSprite.loadFromStream(
              stream, label, loadOptions, doScaledFrames, scaledFrameSizesX, scaledFrameSizesY);
        } catch (Exception ex) {}

        if (loadResult == 0) return null;
        cache.addElement(newSprite);
        
        return newSprite;
    }
    
    /**
     * No duplicate check: if the label is already cached, find keeps returning the earlier sprite
     * until that one is removed.
     */
    public static void add(Sprite sprite) {
        cache.addElement(sprite);
    }
    
    public static void addChecked(Sprite newSprite, boolean isCheckRequired) {
        cache.addElement(newSprite);
    }
    
    /**
     * Returns the first cached sprite whose label equals the argument, or null when none matches
     * or the cache is empty.
     */
    public static Sprite find(String label) {
        for (int i = 0, end = cache.size(); i < end; ++i) {
            if (((Sprite)cache.elementAt(i)).label.equals(label)) {
                return (Sprite)cache.elementAt(i);
            }
        }
        return null;
    }
    
    /**
     * Compares by reference, not by label, and removes only the first matching entry; a sprite not
     * in the cache is ignored.
     */
    public static void remove(Sprite sprite) {
        for (int i = 0, end = cache.size(); i < end; ++i) {
            if (cache.elementAt(i) == sprite) {
                cache.removeElementAt(i);
                return;
            }
        }
    }

    public static void clear() {
        cache.removeAllElements();
    }
    
    public static void clearAll() {
        cache.removeAllElements();
    }
}
