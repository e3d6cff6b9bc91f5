/*
 * Cuts a sprite sheet image into separate sprites using a text descriptor. loadSheet has
 * loadDescriptor append one SpriteFrame per descriptor line, then reads the sheet's pixels once
 * and calls cropImage for each newly added frame. Each crop is registered in SpriteRegistry under
 * its frame's name. The frames list persists across loadSheet calls until clear, and the static
 * scale divides every descriptor coordinate.
 */
package app.draw;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import platform.ResourceLoader;
import unnamed.BundleManager;

public class SpriteSheetLoader {
    
    /**
     * Shared by every loader; descriptor coordinates are divided by it with integer division, so
     * with scale 2 a frame at x=65 is cropped from x=32.
     */
    public static int scale = 1;

    /**
     * Null until the first descriptor is parsed; then it accumulates frames from every loadSheet
     * call until clear.
     */
    protected Vector frames = null;
    
    public SpriteSheetLoader() {
        frames = null;
    }
    
    /**
     * Returns false without touching frames if the file is missing or cannot be read or closed; a
     * blank or malformed line makes Integer.parseInt throw NumberFormatException, which is not
     * caught here.
     */
    protected boolean loadDescriptor(String szTxtFile) {
        
        StringBuffer temp = new StringBuffer();
        
        final InputStream inStream = ResourceLoader.getResource(szTxtFile);
        if (inStream == null) return false;

        int iRead;
        try {
            // Each byte becomes one char, so the descriptor is read as single-byte text.
            while ((iRead = inStream.read()) != -1) {
                temp.append((char)iRead);
            }
        } 
        catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        try { inStream.close(); } catch (IOException ex) {ex.printStackTrace(); return false; }
        
        // Split into simple lines, ended by \r\n
        Vector vtLines = new Vector();
        StringBuffer line = new StringBuffer();
        final int length = temp.length();
        for (int i = 0; i < length; ++i) {
            final char c = temp.charAt(i);
            if (c == '\r' || c== '\n') {
                vtLines.addElement(line.toString());
                line.delete(0, temp.length());
                // Skips the character after the break, taken to be the \n of a \r\n pair, so each
                // pair ends exactly one line.
                ++i;
            } 
            else {
                line.append(c);
            }
        }
        // Keeps a last line that has no line break after it.
        if (line.length() > 0) {
            vtLines.addElement(line.toString());
            line.delete(0, temp.length());
        }
        
        // Build the sprite slices
        if (frames == null) {
            frames = new Vector();
        }
        for (int i = 0; i < vtLines.size(); ++i) {
            final String szLine = (String)vtLines.elementAt(i);
            final int len = szLine.length();

            SpriteFrame fm = new SpriteFrame();

            // Line layout is a name, a space, two more characters, then x y width height separated
            // by single spaces; "coin = 4 8 16 16" gives name "/coin.png", x 4, y 8, width 16,
            // height 16.
            int iChar = 0;
            for (int j = iChar; j < len; ++j) {
                final char c = szLine.charAt(j);
                if (c == ' ') {
                    fm.name = new String("/") + line.toString() + new String(".png");
                    iChar = j + 3;
                    line.delete(0, line.length());
                    break;
                }
                line.append(c);
            }
            
            for (int j = iChar; j < len; ++j) {
                final char c = szLine.charAt(j);
                if (c == ' ') {
                    fm.x = Integer.parseInt(line.toString());
                    iChar = j + 1;
                    line.delete(0, line.length());
                    break;
                }
                line.append(c);
            }
            
            for (int j = iChar; j < len; ++j) {
                final char c = szLine.charAt(j);
                if (c == ' ') {
                    fm.y = Integer.parseInt(line.toString());
                    iChar = j + 1;
                    line.delete(0, line.length());
                    break;
                }
                line.append(c);
            }
            
            for (int j = iChar; j < len; ++j) {
                final char c = szLine.charAt(j);
                if (c == ' ') {
                    fm.width = Integer.parseInt(line.toString());
                    iChar = j + 1;
                    line.delete(0, line.length());
                    break;
                }
                line.append(c);
            }
            
            // Height takes every remaining character, so trailing spaces on a line make parseInt
            // fail.
            for (int j = iChar; j < len; ++j) {
                final char c = szLine.charAt(j);
                line.append(c);
            }
            fm.height = Integer.parseInt(line.toString());
            line.delete(0, line.length());
            
            frames.addElement(fm);
        }
        return true;
    }	
    
    /**
     * Loads a descriptor and crops only the frames it added from the sheet image. Frames from
     * earlier loads are not registered again. Returns without registering anything if the
     * descriptor or the sheet image cannot be read.
     */
    public void loadSheet(String szTxtFile, String szPngFile) {
        int nFrames = 0;
        if (frames != null) {
            nFrames = frames.size();
        }
        if (! loadDescriptor(szTxtFile)) return;

        Image img = null;
        try {
            img = Image.createImage(BundleManager.rewriteResource2(szPngFile));
        } catch (Exception ex) { return; }
        final int nWidth = img.getWidth();
        final int nHeight = img.getHeight();

        // Copies the whole sheet once as packed ARGB ints, row by row with stride nWidth, so each
        // crop reads from this array instead of the Image.
        final int[] pixels = new int[nWidth * nHeight];
        img.getRGB(pixels, 0, nWidth, 0, 0, nWidth, nHeight);
        
        final int scale = SpriteSheetLoader.scale;
        System.out.println("loading szPngFile... scale=" + scale);

        // frames cannot be null here, because a successful loadDescriptor has created it.
        final int nEnd = frames.size();
        for (int idx = nFrames; idx < nEnd; ++idx) {
            final SpriteFrame fm = (SpriteFrame)frames.elementAt(idx);
            
            System.out.println("\tcreating + " + fm.name + "...");
            final Image subImg = cropImage(pixels, nWidth, nHeight,
                fm.x / scale, fm.y / scale, fm.width / scale, fm.height / scale);
            final Sprite sprite = new Sprite();
            sprite.setLabel(fm.name);
            sprite.setImage(subImg);
            SpriteRegistry.add(sprite);
        }
    }
    
    /**
     * The rectangle must lie inside the image or the index runs past the array; with a
     * 100-pixel-wide image, origin (10,20) and sub-pixel (3,1) read index 21*100+13 = 2113.
     */
    protected Image cropImage(int[] imgBuf, int nImgWidth, int nImgHeight, 
        int nSubX, int nSubY, int nSubWdth, int nSubHght) 
    {
        final int[] buf = new int[nSubWdth * nSubHght];
        
        for (int y = 0; y < nSubHght; ++y) {
            for (int x = 0; x < nSubWdth; ++x) {
                final int iIdx = ((nSubY + y) * nImgWidth + (nSubX + x));
                final int iSubIdx= (y * nSubWdth + x);
                buf[iSubIdx] = imgBuf[iIdx];
            }
        }
        
        // Passing true keeps each pixel's alpha channel, so transparent areas of the sheet stay
        // transparent.
        return Image.createRGBImage(buf, nSubWdth, nSubHght, true);
    }
    
    /**
     * Setting frames to null makes the next loadSheet count its new frames from zero.
     */
    public void clear() {
        if (frames != null) {
            frames.removeAllElements();
        }
        frames = null;
    }
}
