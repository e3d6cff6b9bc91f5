/*
 * A button-like widget whose idle or selected sprite sways left and right over time. Every way of
 * setting its position or size widens the box by padding (5) on each horizontal side. This gives
 * the sprite, drawn at left+padding, room to move, and lets Widget.contains cover the sway. It
 * keeps only two images, idle and selected, so draw has no disabled sprite. draw reads
 * clock.getElapsed(), so setClock must have been called before an enabled widget is drawn.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.RenderUtils;

public class PaddedWobbleWidget extends Widget {
    private int padding = 5;
    private float wobbleAmount = 1.0F;

    public void setWobbleAmount(float amount) {
        wobbleAmount = amount;
    }

    public PaddedWobbleWidget() {

    }

    /**
     * Only left and right are padded: l..r is the sprite area, and the box becomes l-5..r+5.
     */
    public PaddedWobbleWidget(int l, int t, int r, int b, int layer) {
        super();
        top = t;
        left = l - padding;
        bottom = b;
        right = r + padding;
        this.layer = layer;
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }

    public PaddedWobbleWidget(int l, int t, String idleImage, String selectedImage, int layer) {
        super();
        this.layer = layer;
        images = new Sprite[2];
        images[0] = SpriteRegistry.loadOrGet(idleImage);
        images[1] = SpriteRegistry.loadOrGet(selectedImage);
        top = t;
        left = l - padding; // this is responsible for taking the left coordinate, if left positioning is needed
        bottom = top + images[0].getHeight();
        // Adds 2*padding because left has already been moved out by one padding, which leaves
        // padding free on the right.
        right = left + images[0].getWidth() + 2 * padding;
        this.layer = layer;
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }

    public PaddedWobbleWidget(int l, int t, Sprite idleSprite, Sprite selectedSprite, int layer) {
        super();
        this.layer = layer;
        top = t;
        left = l - padding;

        // If either sprite is missing, a 10 by 10 placeholder box is used, still padded on both
        // sides.
        if (idleSprite != null && selectedSprite != null) {
            images = new Sprite[2];
            images[0] = idleSprite;
            images[1] = selectedSprite;
            bottom = top + images[0].getHeight();
            right = left + images[0].getWidth() + 2 * padding;
        } else {
            images = null;
            bottom = top + 10;
            right = left + 10 + 2 * padding;
        }
        this.layer = layer;
        selected = false;
        enabled = true;
        visible = true;
    }

    public void setBounds(int l, int t, int r, int b) { // add padding
        top = t;
        left = l - padding;
        bottom = b;
        right = r + padding;
    }

    /**
     * Keeps the current padded width and height; only the new left is shifted by padding.
     */
    public void setPosition(int l, int t) { // adds padding
        int width = right - left;
        int height = bottom - top;
        top = t;
        left = l - padding;
        bottom = top + height;
        right = left + width;
    }

    public void setLeft(int l) {
        int width = right - left;
        left = l - padding;
        right = left + width;
    }

    /**
     * Vertical position carries no padding in this class.
     */
    public void setTop(int t) {
        int height = bottom - top;
        top = t;
        bottom = top + height;
    }

    public void setImages(Sprite idleSprite, Sprite selectedSprite) { // add padding
        images = new Sprite[2];
        images[0] = idleSprite;
        images[1] = selectedSprite;
        bottom = top + images[0].getHeight();
        right = left + images[0].getWidth() + 2 * padding;
    }

    public void setImages(String idleImage, String selectedImage) { // add padding
        images = new Sprite[2];
        images[0] = SpriteRegistry.loadOrGet(idleImage);
        images[1] = SpriteRegistry.loadOrGet(selectedImage);
        bottom = top + images[0].getHeight();
        right = left + images[0].getWidth() + 2 * padding;
    }

    public void draw() {
        int wobble;
        if (enabled) {
            // The offset swings between -padding*wobbleAmount and +padding*wobbleAmount, which is
            // 5 pixels each way at the default amount. The cast truncates it toward zero to whole
            // pixels.
            wobble = (int) (wobbleAmount * padding * Math.sin(5F * clock.getElapsed()));

            if (!selected && images != null && images[0] != null) {
                GraphicsUtil.drawSpriteAt(images[0], left + padding + wobble, top, 20);
            } else {
                if (selected && images != null && images[1] != null) {
                    GraphicsUtil.drawSpriteAt(images[1], left + padding + wobble, top, 20);
                }
            }

            if (text != null && text.length() > 0) {
                // The text centre moves by only half the wobble, because the offset is added to
                // one end of the span before halving.
                RenderUtils.drawText(text, (left + padding + wobble + right) / 2, (top + bottom) / 2, 3, fontId);
            }
        }
    }
}
