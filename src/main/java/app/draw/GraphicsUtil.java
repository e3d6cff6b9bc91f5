/*
 * Static drawing helpers over a single shared MIDP Graphics that setGraphics installs, so every
 * drawing method depends on setGraphics having been called first. The clip calls also record the
 * rectangle they were given, so callers can read it back later. The scaling methods read an
 * image's ARGB pixels into an array and resample them, by bilinear or nearest-neighbour sampling,
 * into a new RGB image. splitSprite and loadSprites cut a sprite sheet into a grid of separate
 * sprites.
 */
package app.draw;

import app.graphics.GameState;
import app.graphics.RenderUtils;

import platform.MainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil {

    public static final int FLAG_LEFT = Graphics.LEFT;
    public static final int FLAG_RIGHT = Graphics.RIGHT;

    public static final int FLAG_TOP = Graphics.TOP;
    public static final int FLAG_BOTTOM = Graphics.BOTTOM;

    public static final int FLAG_CENTER  = Graphics.HCENTER;
    public static final int FLAG_MIDDLE = Graphics.VCENTER;

    /**
     * These values are the MIDP drawRegion transform codes. For example, 1 is a mirror followed by
     * a 180-degree turn, which amounts to a vertical flip.
     */
    public static final int TRANSFORM_NONE = 0;
    public static final int TRANSFORM_ROT90 = 5;
    public static final int TRANSFORM_FLIP_X = 2;
    public static final int TRANSFORM_ROT270 = 6;
    public static final int TRANSFORM_FLIP_Y = 1;
    public static final int TRANSFORM_ROT180 = 3;
    public static final int TRANSFORM_FLIP_X_ROT90 = 7;
    public static final int TRANSFORM_FLIP_X_ROT270 = 4;

    /**
     * Null until setGraphics is called. Every drawing method below dereferences this field without
     * checking it.
     */
    private static Graphics graphics = null;
    /**
     * Copies of the last rectangle passed to setClip or clipRect. After clipRect they hold the
     * requested rectangle, not the intersection that Graphics actually applies.
     */
    private static int clipX, clipY, clipWidth, clipHeight;

    public static final int MODE_FIT = 1;
    public static final int MODE_FILL = 2;

    public static void setGraphics(Graphics newGraphics) {
        graphics = newGraphics;
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    /**
     * Setting up the display here only means asking the game to flush one frame.
     */
    public static void initDisplay() {
        MainMidlet.game.flushFrame();
    }

    public static void fillScreen(int color) {
        graphics.setColor(color);
        // The rectangle spans the screen size from GameState, but the current clip still limits
        // which pixels are painted.
        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    public static void setColor(int color) {
        graphics.setColor(color);
    }

    public static void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public static void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public static void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;

        graphics.setClip(x, y, width, height);
    }

    public static void clipRect(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;

        // In MIDP, clipRect intersects with the existing clip instead of replacing it.
        graphics.clipRect(x, y, width, height);
    }

    public static int getClipX() {
        return clipX;
    }

    public static int getClipY() {
        return clipY;
    }

    public static int getClipWidth() {
        return clipWidth;
    }

    public static int getClipHeight() {
        return clipHeight;
    }

    /**
     * The sprite is drawn only when at least one of its four corners lies on screen according to
     * RenderUtils.inRect. A sprite larger than the screen whose corners all fall outside is
     * therefore skipped. Anchor 0 means top-left in MIDP.
     */
    public static void drawSpriteClipped(Sprite sprite, int x, int y, int transform) {
        if (RenderUtils.inRect(x, y, 0, 0, GameState.screenWidth, GameState.screenHeight)) {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
        } else if (RenderUtils.inRect(x + sprite.getWidth(), y, 0, 0, GameState.screenWidth, GameState.screenHeight)) {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
        } else if (RenderUtils.inRect(x, y + sprite.getHeight(), 0, 0, GameState.screenWidth, GameState.screenHeight)) {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
        } else if (RenderUtils.inRect(x + sprite.getWidth(), y + sprite.getHeight(), 0, 0, GameState.screenWidth, GameState.screenHeight)) {
            graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), transform, x, y, 0);
        }
    }
    
    /**
     * The corners are fractions of the sprite size. For a sprite 64 wide, corner1X 0.25 and
     * corner2X 0.75 give u = 16 and w = 32, so the middle half of the sprite is drawn at (x, y)
     * with its top-left corner there.
     */
    public static void drawSpriteRegionF(Sprite sprite, float x, float y, float corner1X, float corner1Y, float width, float height, float corner2X, float corner2Y) {
        if(sprite == null)
            return;
        
        float u =   sprite.getWidth() * corner1X; 
        float w = ((sprite.getWidth() * corner2X) - u);
        float v =   sprite.getHeight() * corner1Y;
        float h = ((sprite.getHeight() * corner2Y) - v);

        // The source region and the position are truncated to int, so 15.9 becomes 15.
        graphics.drawRegion(sprite.image, (int)u, (int)v, (int)w, (int)h, TRANSFORM_NONE, (int)x, (int)y, 0);
    }

    public static void drawSpriteRotated(Sprite sprite, float x, float y, float corner1X, float corner1Y, float width, float height, float corner2X, float corner2Y, float rotation) {
        
        if(sprite == null)
            return;
        
        float u =   sprite.getWidth() * corner1X; 
        float w = ((sprite.getWidth() * corner2X) - u);
        float v =   sprite.getHeight() * corner1Y;
        float h = ((sprite.getHeight() * corner2Y) - v);

        // Only exact angles of 0, 90, 180 and 270 draw anything. Any other rotation value falls
        // through every branch and draws nothing.
        if(rotation == 0.0f) {
            graphics.drawRegion(sprite.image, (int)u, (int)v, (int)w, (int)h, TRANSFORM_NONE, (int)x, (int)y, 0);
        } else if(rotation == 90.0f) {
            graphics.drawRegion(sprite.image, (int)u, (int)v, (int)w, (int)h, TRANSFORM_ROT90, (int)x, (int)y, 0);
        } else if(rotation == 180.0f) {
            graphics.drawRegion(sprite.image, (int)u, (int)v, (int)w, (int)h, TRANSFORM_ROT180, (int)x, (int)y, 0);
        } else if(rotation == 270.0f) {
            graphics.drawRegion(sprite.image, (int)u, (int)v, (int)w, (int)h, TRANSFORM_ROT270, (int)x, (int)y, 0);
        }
    }

    public static void drawSpriteCentered(Sprite sprite, int x, int y) {
        // Integer halving puts odd sizes one pixel left or up of centre. A width of 15 offsets the
        // image by 7.
        graphics.drawImage(sprite.image, x - (sprite.image.getWidth() / 2), y - (sprite.image.getHeight() / 2), 0);
    }

    public static void drawSpriteAnchored(Sprite sprite, int x, int y) {
        // Draws the whole image mirrored and turned 270 degrees, with the result's centre placed
        // at (x, y).
        graphics.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(), sprite.image.getHeight(), TRANSFORM_FLIP_X_ROT270, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    public static void drawSpriteFrame(Sprite sprite, int x, int y, int x2, int y2, int originX, int originY, int transform) {
        // (x, y) and (x2, y2) are the source corners, so the width is x2 - x. The region is placed
        // with its top-left corner at the origin point.
        graphics.drawRegion(sprite.image, x, y, x2 - x, y2 - y, transform, originX, originY, Graphics.LEFT | Graphics.TOP);
    }

    public static void drawSpriteAt(Sprite sprite, int x, int y, int alignment) {
        graphics.drawImage(sprite.image, x, y, alignment);
    }

    public static void drawSpriteRegion(Sprite sprite, int x, int y, int x2, int y2, int transform, int originX, int originY, int alignment) {
        // Unlike drawSpriteFrame, x2 and y2 are passed straight through as the region's width and
        // height.
        graphics.drawRegion(sprite.image, x, y, x2, y2, transform, originX, originY, alignment);
    }

    /**
     * Bilinear resampling. Each destination pixel maps back to the source position (dx * sw/dw, dy
     * * sh/dh), and each channel blends the four surrounding source pixels, weighted by the
     * fractional parts of that position. Upscaling 2 to 4 wide gives a ratio of 0.5, so
     * destination x 1 maps to 0.5 and blends source pixels 0 and 1 evenly.
     */
    private static void resamplePixels(int src[], int dst[], int sw, int sh, int dw, int dh) {
        float i, j;
        int x, y;

        float x_ratio = ((float)(sw)/dw), y_ratio = ((float)(sh)/dh);
        float x_diff, y_diff;
        float blue, red, green, alpha;
        for(int iBandWidth=0;iBandWidth<dw;iBandWidth++) {
            for(int iBandHeight=0;iBandHeight<dh;iBandHeight++) {
                i = iBandWidth * x_ratio;
                j = iBandHeight * y_ratio;
                x = (int)i;
                y = (int)j;
                x_diff = (i - x);
                y_diff = (j - y);
                // At the last column or row the neighbour is clamped to the pixel itself, so the
                // +1 lookups never leave the array.
                int x_source = (x >= (sw-1)) ? x : x+1;
                int y_source = (y >= (sh-1)) ? y : y+1;
                // Assume it's 32bit ARGB
                blue =
                            ((src[x+(y*sw)]&0x000000FF) * (1 - x_diff) + (src[x_source+(y*sw)]&0x000000FF) * x_diff) * (1 - y_diff) +
                            ((src[x+(y_source*sw)]&0x000000FF) * (1 - x_diff) + (src[x_source+(y_source*sw)]&0x000000FF) * x_diff) * y_diff;
                green =
                            (((src[x+(y*sw)]&0x0000FF00)>>8) * (1 - x_diff) + ((src[x_source+(y*sw)]&0x0000FF00)>>8) * x_diff) * (1 - y_diff) +
                            (((src[x+(y_source*sw)]&0x0000FF00)>>8) * (1 - x_diff) + ((src[x_source+(y_source*sw)]&0x0000FF00)>>8) * x_diff) * y_diff;
                red =
                            (((src[x+(y*sw)]&0x00FF0000)>>16) * (1 - x_diff) + ((src[x_source+(y*sw)]&0x00FF0000)>>16) * x_diff) * (1 - y_diff) +
                            (((src[x+(y_source*sw)]&0x00FF0000)>>16) * (1 - x_diff) + ((src[x_source+(y_source*sw)]&0x00FF0000)>>16) * x_diff) * y_diff;
                alpha =
                            (((src[x+(y*sw)]&0xFF000000)>>24) * (1 - x_diff) + ((src[x_source+(y*sw)]&0xFF000000)>>24) * x_diff) * (1 - y_diff) +
                            (((src[x+(y_source*sw)]&0xFF000000)>>24) * (1 - x_diff) + ((src[x_source+(y_source*sw)]&0xFF000000)>>24) * x_diff) * y_diff;
                // Each channel is truncated and shifted into its own byte. Because the bytes don't
                // overlap, the additions assemble the ARGB word.
                dst[iBandWidth+(iBandHeight*dw)]=((int)alpha<<24)+((int)blue)+(((int)green)<<8)+(((int)red)<<16);
            }
        }
    }

    /**
     * Keeps the aspect ratio. Scaling 200x100 to width 50 gives r = 4 and a height of 25. Any mode
     * other than MODE_FIT returns null.
     */
    public static Image scaleToWidth(int mode, Image image, int width, boolean alpha) {
        Image imageOut = null;

        if (mode == MODE_FIT) { // Fit
            float r = ((float)image.getWidth()) / width;
            imageOut = scaleImage(image, width, (int)(image.getHeight() / r), alpha);
        }

        return imageOut;
    }

    public static Image scaleImage(Image newImage, int width, int height, boolean matchAlpha) {
    	// Both arrays are allocated before the size check. When the size already matches, the same
    	// Image object is returned unscaled.
    	int dest[] = new int[width * height];
    	int source[] = new int[newImage.getWidth() * newImage.getHeight()];
    	
        if (newImage.getWidth() == width && newImage.getHeight() == height)
            return newImage;
        
        try {
            newImage.getRGB(source, 0, newImage.getWidth(), 0, 0, newImage.getWidth(), newImage.getHeight());
        } catch(Exception exc) {
            // If pixel reading fails, the result is null, not an exception.
            return null;
        }
        
        resamplePixels(source, dest, newImage.getWidth(), newImage.getHeight(), width, height);
                
        // With matchAlpha false, createRGBImage ignores the alpha byte and the result is fully
        // opaque.
        return Image.createRGBImage(dest, width, height, matchAlpha);
    }

    /**
     * Nearest-neighbour scaling with integer maths. A source 4 wide scaled to 8 maps destination x
     * 3 to (3 * 4) / 8 = 1. The result always keeps alpha.
     */
    public static Image scaleNearest(Image image, int outputW, int outputH) {
    	int w  = image.getWidth();
    	int h  = image.getHeight();
    	int[] pixels = new int[w * h];
    	
        image.getRGB(pixels, 0, w, 0, 0, w, h);
    	int[] resized = new int[outputW * outputH];
    	
    	for(int x = 0; x < outputW; ++x)
    		for(int y = 0; y < outputH; ++y)
    			resized[y * outputW + x] = pixels[((y * h) / outputH) * w + ( (x * w) / outputW) ];

    	return Image.createRGBImage(resized, outputW, outputH, true);
    }

    /**
     * Follows the same steps as scaleImage, including the same-size shortcut and the null result
     * on a read failure, but resamples through resampleSmooth.
     */
    public static Image scaleSmooth(Image newImage, int width, int height, boolean matchAlpha) {
    	int dest[] = new int[width * height];
    	int source[] = new int[newImage.getWidth() * newImage.getHeight()];
    	
        if (newImage.getWidth() == width && newImage.getHeight() == height)
            return newImage;
        
        try {
            newImage.getRGB(source, 0, newImage.getWidth(), 0, 0, newImage.getWidth(), newImage.getHeight());
        } catch(Exception exc) {
            return null;
        }

        resampleSmooth(source, dest, newImage.getWidth(), newImage.getHeight(), width, height);
        
        return Image.createRGBImage(dest, width, height, matchAlpha);
    }

    // Like resamplePixels, but alpha is taken from the nearest source pixel instead of being interpolated
    private static void resampleSmooth(int src[], int dst[], int sw, int sh, int dw, int dh) {

        float i, j;
        int x, y;

        float x_ratio = ((float) (sw) / dw), y_ratio = ((float) (sh) / dh);
        float x_diff, y_diff;
        float blue, red, green, alpha;
        for (int iBandWidth = 0; iBandWidth < dw; iBandWidth++) {
            for (int iBandHeight = 0; iBandHeight < dh; iBandHeight++) {
                i = iBandWidth * x_ratio;
                j = iBandHeight * y_ratio;
                x = (int) i;
                y = (int) j;
                x_diff = (i - x);
                y_diff = (j - y);
                int x_source = (x >= (sw - 1)) ? x : x + 1;
                int y_source = (y >= (sh - 1)) ? y : y + 1;
                // Assume it's 32bit ARGB
                blue =
                        ((src[x + (y * sw)] & 0x000000FF) * (1 - x_diff) + (src[x_source + (y * sw)] & 0x000000FF) * x_diff) * (1 - y_diff) +
                        ((src[x + (y_source * sw)] & 0x000000FF) * (1 - x_diff) + (src[x_source + (y_source * sw)] & 0x000000FF) * x_diff) * y_diff;
                green =
                        (((src[x + (y * sw)] & 0x0000FF00) >> 8) * (1 - x_diff) + ((src[x_source + (y * sw)] & 0x0000FF00) >> 8) * x_diff) * (1 - y_diff) +
                        (((src[x + (y_source * sw)] & 0x0000FF00) >> 8) * (1 - x_diff) + ((src[x_source + (y_source * sw)] & 0x0000FF00) >> 8) * x_diff) * y_diff;
                red =
                        (((src[x + (y * sw)] & 0x00FF0000) >> 16) * (1 - x_diff) + ((src[x_source + (y * sw)] & 0x00FF0000) >> 16) * x_diff) * (1 - y_diff) +
                        (((src[x + (y_source * sw)] & 0x00FF0000) >> 16) * (1 - x_diff) + ((src[x_source + (y_source * sw)] & 0x00FF0000) >> 16) * x_diff) * y_diff;
                // The alpha comes from the floor position (x, y), the top-left of the four
                // neighbours, not from the rounded nearest pixel.
                alpha = (src[x + (y * sw)] & 0xFF000000) >> 24;

                dst[iBandWidth + (iBandHeight * dw)] = ((int) alpha << 24) + ((int) blue) + (((int) green) << 8) + (((int) red) << 16);
            }
        }
    }
    
    /**
     * Loads the sheet through the registry and splits it. The whole sheet is removed from the
     * registry only after the split succeeds, so only the pieces remain. Any exception during the
     * split returns null.
     */
    public static Sprite[] loadSprites(String path, int xSprites, int ySprites) {
        Sprite sp = SpriteRegistry.loadOrGet(path);
        
        try {
            Sprite subSprites[] = splitSprite(sp, xSprites, ySprites);
            
            SpriteRegistry.remove(sp);
            return subSprites;
        } catch(Exception exc) {
            
        }
        
        return null;
    }
    
    public static Sprite[] splitSprite(Sprite orig, int xSprites, int ySprites) {
        if(orig == null)
            return null;

        // The pieces are stored row by row at index x + y * xSprites. In a 4x2 grid, the piece at
        // column 1, row 1 lands at index 5.
        Sprite frames[] = new Sprite[xSprites * ySprites];
        // Integer division drops leftover edge pixels. A sheet 130 wide split into 4 columns gives
        // pieces 32 wide, and the last 2 pixel columns are never used.
        int spriteWidth = orig.image.getWidth() / xSprites;
        int spriteHeight = orig.image.getHeight() / ySprites;
        
        Image splitSub;
        for(int y = 0; y < ySprites; y++) {
            for(int x = 0; x < xSprites; x++) {
                splitSub = Image.createImage(orig.image,
                        x * spriteWidth, y * spriteHeight,
                        spriteWidth, spriteHeight,
                        TRANSFORM_NONE);

                frames[x + (y * xSprites)] = new Sprite();
                frames[x + (y * xSprites)].setImage(splitSub);
                frames[x + (y * xSprites)].setLabel("");
            }
        }
        
        return frames;
    }
    
    public static final int ALIGN_START = 1;
    public static final int ALIGN_END = 2;
}
