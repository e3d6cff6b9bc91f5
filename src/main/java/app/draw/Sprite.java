/*
 * Holds one decoded image and its size. Loading keeps that image in one of three forms: a cached
 * ARGB pixel array, a set of smoothly resized copies, or the image itself. The static grid
 * settings decide how many resized copies each sprite builds, and the static helpers scale images
 * through GraphicsUtil.scaleSmooth.
 */
package app.draw;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import unnamed.BundleManager;

public class Sprite {    
    public String label;
    
    public Image image = null;
    public int pixels[] = null;
    
    public int width, height;
    
    public Image scaledFrames[];
    /**
     * Shared by all sprites. The size arrays given to splitFrames must hold at least this many
     * entries, and setGridSize resets the count to the row count.
     */
    public static int scaledFrameCount = 10;

    public static int cols = 4, rows = 10; 

    public static boolean cacheEnabled = true;
    
    public static void setGridSize(int w, int h) {
        cols = w;
        rows = h;
        
        scaledFrameCount = rows;
    }
    
    public static Image scaleBy(Image i, float scale) {
        return GraphicsUtil.scaleSmooth(i, (int)(i.getWidth() * scale), (int)(i.getHeight() * scale), true);
    }
    
    public static Image resizeTo(Image i, int w, int h) {
        return GraphicsUtil.scaleSmooth(i, w, h, true);
    }
        
    public Sprite() {
        label = new String("");
        image = null;
        scaledFrames = null;
        pixels = null;
    }
    
    /**
     * Returns 1 on success and 0 if the stream can't be decoded. With loadOptions > 0, only the
     * pixel array is kept and the image field is left as it was. Otherwise the sprite keeps the
     * resized copies or the image itself. In every success case, width and height are set first.
     */
    public int loadFromStream(InputStream in, String path, int loadOptions, int doScaledFrames, int scaledFrameSizesX[], int scaledFrameSizesY[]) {
        Image loaded = null;
        if(loaded == null) {
            try {
                loaded = Image.createImage(in);
            } catch(Exception exc) {} 
            if(loaded == null) {
                return 0;
            }
        }
        
        width = loaded.getWidth();
        height = loaded.getHeight();
        
        if(loadOptions > 0) {
            cachePixels(loaded);
        } else {
            if(doScaledFrames > 0) {
                splitFrames(loaded, scaledFrameSizesX, scaledFrameSizesY);
            } else {
                image = loaded;
            }
        }
        
        return 1;
    }

    public int loadFromResource(String path, int loadOptions, int doScaledFrames, int scaledFrameSizesX[], int scaledFrameSizesY[]) {
        Image loaded = null;
        if(loaded == null) {
            try {
                // The resource path goes through BundleManager.rewriteResource2 before it is
                // decoded. The rest of the method follows loadFromStream.
                loaded = Image.createImage(BundleManager.rewriteResource2(path));
            } catch(Exception exc) {} 
            if(loaded == null) {
                return 0;
            }
        }
        
        width = loaded.getWidth();
        height = loaded.getHeight();
        
        if(loadOptions > 0) {
            cachePixels(loaded);
        } else {
            if(doScaledFrames > 0) {
                splitFrames(loaded, scaledFrameSizesX, scaledFrameSizesY);
            } else {
                image = loaded;
            }
        }
        
        return 1;
    }
    
    public void splitFrames(Image source,  int scaledFrameSizesX[], int scaledFrameSizesY[]) {
        // Runs only once per sprite, and later calls are ignored. Sizes of zero or less are raised
        // to 1 and written back into the caller's arrays.
        if(scaledFrames != null)
            return;
        
        scaledFrames = new Image[scaledFrameCount];
            
        for(int i= 0; i < scaledFrameCount; i++) {

            if(scaledFrameSizesX[i] <= 0)
                scaledFrameSizesX[i] = 1;

            if(scaledFrameSizesY[i] <= 0)
                scaledFrameSizesY[i] = 1;

            scaledFrames[i] = Sprite.resizeTo(source, scaledFrameSizesX[i], scaledFrameSizesY[i]);
        }
    }
    
    public void cachePixels(Image source) {
        // Caches only once, and relies on width and height already being set from the same image.
        if(pixels != null)
            return;
        
        pixels = new int[width * height];
        source.getRGB(pixels, 0, width, 0, 0, width, height);
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void setImage(Image newImage) {
        // Width and height always follow the image that was assigned.
        image = newImage;
        width = newImage.getWidth();
        height = newImage.getHeight();
    }
    
    public void setLabel(String newLabel) {
        label = newLabel;
    }
}
