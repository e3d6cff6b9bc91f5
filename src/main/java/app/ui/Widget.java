/*
 * The base for on-screen buttons: a box given by left, top, right and bottom, up to three sprites,
 * an optional overlay and centred text. Constructors and setImages size the box from the idle
 * sprite, and the position setters move the box while keeping its width and height. draw picks one
 * sprite from the enabled, visible and selected flags, then draws the overlay and then the text.
 * contains uses the same box for hit tests, and subclasses reuse these fields while overriding
 * draw and the setters.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;

public class Widget {

    protected int top;
    protected int left;
    protected int bottom;
    protected int right;

    protected boolean blinking = false;
    protected String text = null;
    protected int fontId = 0;

    /**
     * Stored and returned by getLayer only; nothing here reads it when drawing.
     */
    protected int layer;

    protected boolean visible;
    protected boolean enabled;
    protected boolean selected;
    protected boolean highlighted;

    /**
     * Time source read by the wobbling subclasses; Widget itself never uses it.
     */
    protected Screen clock = null;

    /**
     * Index 0 is idle, 1 is selected, and 2 is the sprite shown while visible is false.
     */
    protected Sprite[] images = null;
    protected Sprite overlay = null;

    public void setClock(Screen clock) {
        this.clock = clock;
    }

    /**
     * Leaves images null, so draw shows only the overlay and text until sprites are set.
     */
    public Widget() {
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }


    public Widget(int l, int t, int r, int b, int layer) {
        super();
        top = t;
        left = l;
        bottom = b;
        right = r;
        this.layer = layer;
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }

    /**
     * The box size comes from the idle sprite only; the selected and disabled sprites do not
     * affect the bounds.
     */
    public Widget(int l, int t, String idleImage, String selectedImage, String disabledImage, int layer) {
        super();
        this.layer = layer;
        images = new Sprite[3];
        images[0] = SpriteRegistry.loadOrGet(idleImage);
        images[1] = SpriteRegistry.loadOrGet(selectedImage);
        images[2] = SpriteRegistry.loadOrGet(disabledImage);
        top = t;
        left = l;
        bottom = top + images[0].getHeight();
        right = left + images[0].getWidth();
        this.layer = layer;
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }

    public Widget(int l, int t, Sprite idleSprite, Sprite selectedSprite, Sprite disabledSprite, int layer) {

        super();
        this.layer = layer;
        top = t;
        left = l;

        // All three sprites are required. If any is missing, no images are kept and the box falls
        // back to 10 by 10.
        if (idleSprite != null && selectedSprite != null && disabledSprite != null) {
            images = new Sprite[3];
            images[0] = idleSprite;
            images[1] = selectedSprite;
            images[2] = disabledSprite;
            bottom = top + images[0].getHeight();
            right = left + images[0].getWidth();
        } else {
            images = null;
            bottom = top + 10;
            right = left + 10;
        }
        this.layer = layer;
        selected = false;
        enabled = true;
        visible = true;
    }

    public void setBlinking(boolean b) {
        blinking = b;
    }

    public void setBounds(int l, int t, int r, int b) {
        top = t;
        left = l;
        bottom = b;
        right = r;
    }

    /**
     * Moves the box while keeping its width and height: a 40 by 20 box moved to (100, 50) ends at
     * (140, 70).
     */
    public void setPosition(int l, int t) {
        int width = right - left;
        int height = bottom - top;
        top = t;
        left = l;
        bottom = top + height;
        right = left + width;
    }

    public void setLeft(int l) {
        int width = right - left;
        left = l;
        right = left + width;
    }

    public void setTop(int t) {
        int height = bottom - top;
        top = t;
        bottom = top + height;
    }

    /**
     * Method to set an overlay picture over the image on the widget
     */
    public void setOverlay(String overlayImage) {
        overlay = SpriteRegistry.loadOrGet(overlayImage);
    }

    public void setOverlay(Sprite sprite) {
        overlay = sprite;
    }

    /**
     * Replaces only the idle sprite and resizes the box to it. The images array must already
     * exist, which the no-argument and bounds constructors do not create.
     */
    public void setImage(Sprite idleSprite) {
        images[0] = idleSprite;
        bottom = top + images[0].getHeight();
        right = left + images[0].getWidth();
    }

    public void setImages(Sprite idleSprite, Sprite selectedSprite, Sprite disabledSprite) {
        images = new Sprite[3];
        images[0] = idleSprite;
        images[1] = selectedSprite;
        images[2] = disabledSprite;
        bottom = top + images[0].getHeight();
        right = left + images[0].getWidth();
    }

    public void setImages(String idleImage, String selectedImage, String disabledImage) {
        images = new Sprite[3];
        images[0] = SpriteRegistry.loadOrGet(idleImage);
        images[1] = SpriteRegistry.loadOrGet(selectedImage);
        images[2] = SpriteRegistry.loadOrGet(disabledImage);
        bottom = top + images[0].getHeight();
        right = left + images[0].getWidth();
    }

    public void setText(String s) {
        text = s;
    }

    public void setFontId(int i) {
        fontId = i;
    }

    public void setLayer(int i) {
        layer = i;
    }

    public int getLayer() {
        return layer;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHighlighted(boolean h) {
        // Only ToggleWidget keeps a highlighted state
        highlighted = false;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setEnabled(boolean e) {
        enabled = e;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Nothing is drawn while the widget is disabled. Otherwise at most one sprite is drawn: the
     * disabled one when not visible, else the selected or idle one, and a missing sprite is simply
     * skipped. The overlay goes on top, and the text comes last, centred with anchor 3 on the box
     * midpoint.
     */
    public void draw() {
        if (enabled) {
            if (!visible) {
                if (images != null && images[2] != null) {
                    GraphicsUtil.drawSpriteAt(images[2], left, top, 20);
                }
            } else if (!selected && images != null && images[0] != null) {
                GraphicsUtil.drawSpriteAt(images[0], left, top, 20);
            } else {
                if (selected && images != null && images[1] != null) {
                    GraphicsUtil.drawSpriteAt(images[1], left, top, 20);
                }
            }

            if (overlay != null) {
                GraphicsUtil.drawSpriteAt(overlay, left, top, 20);
            }

            if (text != null && text.length() > 0) {
                if (blinking) {
                    long delay = 700;
                    // Text appears for the first half of every 700-unit span of GameState.now(),
                    // giving an even on-off blink.
                    if (GameState.now() % delay < delay / 2) {
                        RenderUtils.drawText(text, (left + right) / 2, (top + bottom) / 2, 3, fontId);
                    }
                } else {
                    RenderUtils.drawText(text, (left + right) / 2, (top + bottom) / 2, 3, fontId);
                }
            }
        }
    }

    /**
     * Unlike RenderUtils.inRect, edges count as inside, and hidden or disabled widgets never
     * report a hit.
     */
    public boolean contains(int x, int y) {
        return visible && enabled && x >= left && x <= right && y >= top && y <= bottom;
    }
}
