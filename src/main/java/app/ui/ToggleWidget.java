/*
 * A widget that shows its second sprite for a highlighted state instead of a selected one. Its
 * overrides keep selected false at all times and let highlighted store what callers pass, which
 * Widget's own setter does not allow. Apart from that, draw matches Widget.draw, with highlighted
 * in place of selected.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.graphics.GameState;
import app.graphics.RenderUtils;

public class ToggleWidget extends Widget {
    public ToggleWidget() {
        super();
    }

    public ToggleWidget(int l, int t, int r, int b, int layer) {
        super(l, t, r, b, layer);
    }

    public ToggleWidget(int l, int t, String idleImage, String selectedImage, String disabledImage, int layer) {
        super(l, t, idleImage, selectedImage, disabledImage, layer);
    }

    public ToggleWidget(int l, int t, Sprite idleSprite, Sprite selectedSprite, Sprite disabledSprite, int layer) {
        super(l, t, idleSprite, selectedSprite, disabledSprite, layer);
    }

    public void setSelected(boolean b) {
        // A toggle is never selected, only highlighted
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHighlighted(boolean h) {
        highlighted = h;
    }

    public boolean isHighlighted() {
        return highlighted;
    }


    /**
     * images[2] is shown while visible is false, so visibility here switches to the disabled
     * sprite rather than hiding the widget. Only enabled set to false hides it.
     */
    public void draw() {
        if (enabled) {
            if (!visible) {
                if (images != null && images[2] != null) {
                    GraphicsUtil.drawSpriteAt(images[2], left, top, 20);
                }
            } else if (!highlighted && images != null && images[0] != null) {
                GraphicsUtil.drawSpriteAt(images[0], left, top, 20);
            } else {
                if (highlighted && images != null && images[1] != null) {
                    GraphicsUtil.drawSpriteAt(images[1], left, top, 20);
                }
            }

            if (overlay != null) {
                GraphicsUtil.drawSpriteAt(overlay, left, top, 20);
            }

            if (text != null && text.length() > 0) {
                if (blinking) {
                    long delay = 700;
                    // The text shows during the first half of each 700-unit period of
                    // GameState.now() and is hidden during the second half.
                    if (GameState.now() % delay < delay / 2) {
                        RenderUtils.drawText(text, (left + right) / 2, (top + bottom) / 2, 3, fontId);
                    }
                } else {
                    RenderUtils.drawText(text, (left + right) / 2, (top + bottom) / 2, 3, fontId);
                }
            }
        }
    }
}
