/*
 * The vertical counterpart of PaddedWobbleWidget: its idle or selected sprite bobs up and down, so
 * the box is padded by 3 pixels above and below instead of at the sides. Each constructor and
 * setter that takes a top edge subtracts padding, while left is used as given. draw reads
 * clock.getElapsed(), so setClock must have been called before an enabled widget is drawn.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.RenderUtils;

public class WobbleWidget extends Widget {
    private int padding = 3;
    private float wobbleAmount = 1.0F;

    public void setWobbleAmount(float amount) {
        wobbleAmount = amount;
    }

    public WobbleWidget() {

    }

    /**
     * The box becomes l..r across and t-3..b+3 down.
     */
    public WobbleWidget(int l, int t, int r, int b, int layer) {
        super();
        top = t - padding;
        left = l;
        bottom = b + padding;
        right = r;
        this.layer = layer;
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }

    /**
     * Arguments are left then top, as in PaddedWobbleWidget.
     */
    public WobbleWidget(int l, int t, String idleImage, String selectedImage, int layer) {
        super();
        this.layer = layer;
        images = new Sprite[2];
        images[0] = SpriteRegistry.loadOrGet(idleImage);
        images[1] = SpriteRegistry.loadOrGet(selectedImage);
        top = t - padding;
        left = l;
        // Adds 2*padding because top has already been moved up by one padding, which leaves
        // padding free below the sprite.
        bottom = top + images[0].getHeight() + 2 * padding;
        right = left + images[0].getWidth();
        this.layer = layer;
        selected = false;
        highlighted = false;
        enabled = true;
        visible = true;
    }

    public WobbleWidget(int l, int t, Sprite idleSprite, Sprite selectedSprite, int layer) {
        super();
        this.layer = layer;
        top = t - padding;
        left = l;

        // If either sprite is missing, a 10 by 10 placeholder is used, still padded above and
        // below.
        if (idleSprite != null && selectedSprite != null) {
            images = new Sprite[2];
            images[0] = idleSprite;
            images[1] = selectedSprite;
            bottom = top + images[0].getHeight() + 2 * padding;
            right = left + images[0].getWidth();
        } else {
            images = null;
            bottom = top + 10 + 2 * padding;
            right = left + 10;
        }
        this.layer = layer;
        selected = false;
        enabled = true;
        visible = true;
    }

    public void setBounds(int l, int t, int r, int b) { // add padding
        top = t - padding;
        left = l;
        bottom = b + padding;
        right = r;
    }

    public void setPosition(int l, int t) { // adds padding
        int width = right - left;
        int height = bottom - top;
        top = t - padding;
        left = l;
        bottom = top + height;
        right = left + width;
    }

    /**
     * Horizontal position carries no padding in this class.
     */
    public void setLeft(int l) {
        int width = right - left;
        left = l;
        right = left + width;
    }

    public void setTop(int t) {
        int height = bottom - top;
        top = t - padding;
        bottom = top + height;
    }

    public void setImages(Sprite idleSprite, Sprite selectedSprite) { // add padding
        images = new Sprite[2];
        images[0] = idleSprite;
        images[1] = selectedSprite;
        bottom = top + images[0].getHeight() + 2 * padding;
        right = left + images[0].getWidth();
    }

    public void setImages(String idleImage, String selectedImage) { // add padding
        images = new Sprite[2];
        images[0] = SpriteRegistry.loadOrGet(idleImage);
        images[1] = SpriteRegistry.loadOrGet(selectedImage);
        bottom = top + images[0].getHeight() + 2 * padding;
        right = left + images[0].getWidth();
    }

    public void draw() {
        int wobble;
        if (enabled) {
            // Uses the same sway formula as PaddedWobbleWidget, giving up to 3 pixels each way at
            // the default amount. The sprite is drawn at top+padding, which is the requested top,
            // plus that offset.
            wobble = (int) (wobbleAmount * padding * Math.sin(5F * clock.getElapsed()));

            if (!selected && images != null && images[0] != null) {
                GraphicsUtil.drawSpriteAt(images[0], left, top + padding + wobble, 20);
            } else {
                if (selected && images != null && images[1] != null) {
                    GraphicsUtil.drawSpriteAt(images[1], left, top + padding + wobble, 20);
                }
            }

            if (text != null && text.length() > 0) {
                // Text y follows only half the wobble, because the offset is added to the top end
                // alone before halving.
                RenderUtils.drawText(text, (left + right) / 2, (top + padding + wobble + bottom) / 2, 3, fontId);
            }
        }
    }
}
