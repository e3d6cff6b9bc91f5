/*
 * Holds word-wrapped text and draws it clipped to a rectangle. Text that fits is centred
 * vertically; otherwise it is shifted by a scroll position the player moves with the up and down
 * inputs. setTextWrapped wraps the text and decides whether scrolling is needed. update then moves
 * scrollOffset each frame while scrolling is on, and draw places each line at its row plus that
 * offset.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.graphics.BitmapFont;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import platform.ScreenLayout;

import java.util.Vector;

public class ScrollList {
    private Vector lines = new Vector();
    private int contentHeight = 0;

    /**
     * Zero or negative: 0 shows the first line at the top, and more negative values move the text
     * upward.
     */
    private float scrollOffset = 0;
    private boolean scrollable = false;
    private final float scrollSpeed = 30f;

    private int x;
    private int y;
    private int width;
    private int height;

    public boolean showHeader = false;
    public int fontId = 0;

    /**
     * @param scrollable initial scrolling state
     * @param x          left coordinate
     * @param y          top coordinate
     * @param width      width of scroll area
     * @param height     height of scroll area
     */
    public ScrollList(boolean scrollable, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scrollable = scrollable;
    }

    public void setY(int y) {
        this.y = y;
    }


    /**
     * Up raises the offset back toward 0, and down lowers it toward MaxOffset, the negative height
     * of the lines that do not fit. With line height 10, 25 lines and height 100, ten lines are
     * visible and MaxOffset is -150. Each call moves the offset by scrollSpeed times deltaTime.
     */
    public void update(float deltaTime) {
        if (scrollable) {
            if (GameState.isUpHeld() && scrollOffset < 0) {
                scrollOffset += deltaTime * scrollSpeed;
            }
            if (GameState.isDownHeld()) {
                BitmapFont font = GameState.getFont(fontId);
                int MaxOffset = -1 * font.getLineHeight() * (lines.size() - height / font.getLineHeight());
                if (scrollOffset > MaxOffset) {
                    scrollOffset -= deltaTime * scrollSpeed;
                }
            }
        }

    }

    /**
     * First wraps to the full screen width and uses that height, less the font's digit span, to
     * decide scrollability; isScrollable stores the answer in scrollable. Only scrollable text is
     * wrapped again to the narrower inset width, and its height is then recomputed without the
     * subtraction.
     */
    public void setTextWrapped(String text, String textSeparator) {
        lines = RenderUtils.wrapText(text, textSeparator);
        contentHeight = lines.size() * GameState.getFont(fontId).getLineHeight();
        contentHeight -= GameState.getFont(fontId).getDigitSpan();
        if (!isScrollable()) {
            return;
        }

        lines = RenderUtils.wrapTextToWidth(text, textSeparator, GameState.screenWidth - (ScreenLayout.TEXT_INSET_LEFT + ScreenLayout.TEXT_INSET_RIGHT));
        contentHeight = lines.size() * GameState.getFont(fontId).getLineHeight();
    }

    public void setText(String text) {
        setTextWrapped(text, "+");
    }

    /**
     * Side effect: it overwrites the scrollable flag that update and draw read.
     */
    private boolean isScrollable() {
        scrollable = contentHeight > height;
        return scrollable;
    }

    public void draw() {

        int lineHeight = GameState.getFont(fontId).getLineHeight();
        int extraHeight = 0;
        int offset = 0;
        // Text that does not scroll is centred: height 100 with four lines of height 10 gives an
        // offset of 30.
        if (!scrollable) {
            // Center
            offset = (height - lineHeight * lines.size()) / 2;
        }
        GraphicsUtil.setClip(x + ScreenLayout.INSET_LEFT, y + ScreenLayout.INSET_TOP, width - ScreenLayout.INSET_LEFT - ScreenLayout.INSET_RIGHT, height - ScreenLayout.INSET_TOP - ScreenLayout.INSET_BOTTOM);
        if (showHeader) {
            onLayout(width, height);
            GraphicsUtil.setClip(x + ScreenLayout.TEXT_INSET_LEFT, y + ScreenLayout.TEXT_INSET_TOP, width - ScreenLayout.INSET_LEFT - ScreenLayout.TEXT_INSET_RIGHT, height - ScreenLayout.INSET_TOP - ScreenLayout.TEXT_INSET_BOTTOM);
        } else {
            GraphicsUtil.setClip(x, y + ScreenLayout.TEXT_INSET_TOP, width, height - ScreenLayout.INSET_TOP - ScreenLayout.TEXT_INSET_BOTTOM);
        }

        // Print scrolltext
        for (int i = 0; i < lines.size(); i++) {
            int posy = y + extraHeight + i * lineHeight + (int) scrollOffset + offset;
            // Lines outside the screen vertically are skipped rather than drawn and clipped.
            if (posy >= 0 && posy <= GameState.screenHeight) {
                if (!scrollable) {
                    RenderUtils.drawText((String) lines.elementAt(i), x + width / 2, posy, 17, fontId);
                } else {
                    RenderUtils.drawText((String) lines.elementAt(i), x + width / 2, posy, 17, fontId);
                }
            }
        }

        // Resets the clip to the full screen so later drawing is not cut to this list's area.
        GraphicsUtil.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    private void onLayout(int width, int height) {
    }
}
