/*
 * Shows wrapped text lines inside a rectangle. When the lines fit, they are centred vertically.
 * When they don't, a negative scrollOffset shifts them up. Scrollable lists get up and down arrow
 * widgets, which tick enables, scrolls with and disables as the offset reaches either bound. Key
 * presses select an arrow, and tick then moves the offset. The soft keys and the select key finish
 * the screen only when a parent exists.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import platform.Assets;

import java.util.Vector;

public class ScrollListScreen extends Screen {
    /**
     * Takes effect only at the next applyLayout call. It does not move the screen's current
     * bounds.
     */
    public void setFixedPosition(boolean fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    /**
     * Both arrows are centred horizontally. The arrowUp width sets the vertical gap for both. With
     * top 40 and an arrow 16 wide, the up arrow sits at y = 40 - 16 - 4 = 20. Both arrows start
     * disabled, and tick enables them.
     */
    private void createScrollButtons() {
        int x = GameState.screenWidth / 2 - Assets.arrowUp.getWidth() / 2;
        int y = top - Assets.arrowUp.getWidth() - Assets.arrowUp.getWidth() / 4;
        
        // tick and the click handlers find the arrows only by these ids.
        WobbleWidget upButton = new WobbleWidget(
                x, 
                y, 
                Assets.arrowUp, 
                Assets.arrowUpSelected, 
                upItemId
            );
        
        upButton.setClock(this);
        upButton.setWobbleAmount(1.0f);
        addCommand(upButton);
        upButton.setEnabled(false);
        
        int downY = top + height + Assets.arrowUp.getWidth() / 4;
        WobbleWidget downButton = new WobbleWidget(
                x, 
                downY, 
                Assets.arrowDown, 
                Assets.arrowDownSelected, 
                downItemId
            );
        
        downButton.setClock(this);
        downButton.setWobbleAmount(-1.0f);
        addCommand(downButton);
        downButton.setEnabled(false);
    }
    private final int upItemId = 100;
    private final int downItemId = 101;

    protected boolean dirty = false;
    
    protected Vector items = new Vector();
    protected int textHeight = 0;

    /**
     * Zero shows the first line. The offset moves only downward into negative values, and its
     * lower bound is the contentHeightItems value worked out in tick.
     */
    protected float scrollOffset = 0.0f;
    
    protected boolean scrollable = false; 
    private final float scrollSpeed = 60.0f;
    
    protected int fontIndex = 0;
    protected boolean fixedPosition = false;

    private boolean upHeld = false;
    private boolean downHeld = false;
        
    /**
     * The fields must be set before applyLayout, which reads fixedPosition and the anchor and
     * offset values. createScrollButtons must come after applyLayout, because it reads top and
     * height.
     */
    public ScrollListScreen(int anchorX, int anchorY, int offsetX, int offsetY, boolean scrollable, int fontIndex, boolean fixedPosition, Screen parent) {
        this.scrollable = scrollable;
        setScrolling(this.scrollable);
        this.fontIndex = fontIndex;
        this.fixedPosition = fixedPosition;

        this.anchorX = anchorX;
        this.anchorY = anchorY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        applyLayout();

        if (this.scrollable) {
            createScrollButtons();
        }
        
        this.parent = parent;
    }

    /**
     * This constructor never assigns a parent, so the soft-key handlers won't finish a screen
     * built with it.
     */
    public ScrollListScreen(int anchorX, int anchorY, int offsetX, int offsetY, boolean scrollable) {
        this.scrollable = scrollable;
        setScrolling(this.scrollable);
        this.anchorX = anchorX;
        this.anchorY = anchorY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        applyLayout();

        if (this.scrollable) {
            createScrollButtons();
        }
    }

    public ScrollListScreen(int anchorX, int anchorY, int offsetX, int offsetY, boolean scrollable, Screen parent) {
        this.scrollable = scrollable;
        this.parent = parent;

        setScrolling(this.scrollable);
        this.anchorX = anchorX;
        this.anchorY = anchorY;

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        applyLayout();

        if (this.scrollable) {
            createScrollButtons();
        }
    }

    /**
     * anchorX and anchorY become the top-left corner, and offsetX and offsetY the width and
     * height. With fixedPosition set, the current bounds are kept.
     */
    protected void applyLayout() {
        if(!fixedPosition) {  
            left = anchorX;
            top = anchorY;
            width = offsetX;
            height = offsetY;
        }
    }

    @Override
    public void tick(float delta) {
        super.tick(delta);
        
        if(scrollable) {
            //UP
            Widget upBtn = (findCommand(upItemId));
            
            // The up arrow becomes usable once the content has scrolled down, meaning the offset
            // is below zero.
            if (upBtn != null && !upBtn.enabled && scrollOffset < 0f) {
                upBtn.setEnabled(true);
            }
            
            // Since && binds tighter than ||, a held up key in GameState scrolls even when the
            // arrow isn't selected. Reaching zero clamps the offset and turns the arrow off.
            if(upBtn != null && (upBtn.visible && upBtn.enabled && upBtn.selected || GameState.isUpHeld())) {
                if (scrollOffset < 0f) {
                    scrollOffset += delta * scrollSpeed;
                    if (scrollOffset > 0f) {
                        scrollOffset = 0f;
                        upBtn.setEnabled(false);
                        upBtn.setSelected(false);
                    }
                } else {
                    upBtn.setEnabled(false);
                    upBtn.setSelected(false);
                }
            }
            
            //DOWN
            int contentHeightItems = -GameState.getFont(fontIndex).getLineHeight() * (items.size() - (height / GameState.getFont(fontIndex).getLineHeight()));
            Widget downBtn = (findCommand(downItemId));
            
            if (downBtn != null && (!downBtn.enabled && scrollOffset > contentHeightItems || GameState.isDownHeld())) {
                downBtn.setEnabled(true);
            }
            
            // Unlike up, scrolling down requires the arrow to be selected. A held down key only
            // enables the arrow.
            if(downBtn != null && downBtn.visible && downBtn.enabled && downBtn.selected) {
                if (scrollOffset > contentHeightItems) {
                    scrollOffset -= delta * scrollSpeed;
                    if (scrollOffset <= contentHeightItems) {
                        scrollOffset = contentHeightItems;
                        downBtn.setEnabled(false);
                        downBtn.setSelected(false);
                    }
                } else {
                    downBtn.setEnabled(false);
                    downBtn.setSelected(false);
                }
            }
        }
    }

    public void setItems(String text, String separator) {
        this.items = RenderUtils.wrapTextToWidth(text, separator, width);
        // Content height is lines times line height, minus one digit span because the last line
        // has no gap after it. Example: 4 lines, line height 12, span 4 gives 44.
        this.textHeight = this.items.size() * GameState.getFont(fontIndex).getLineHeight() - GameState.getFont(fontIndex).getDigitSpan();
        
        // When the wrapped text is taller than the box, scrolling is turned on and textHeight is
        // recomputed as lines times line height, without the digit span.
        if (checkOverflow()) {
            this.items = RenderUtils.wrapTextToWidth(text, separator, width);
            this.textHeight = this.items.size() * GameState.getFont(fontIndex).getLineHeight();
        }
    }
        
    public void setItemsWithSeparator(String text) {
        setItems(text, "+");
    }
    
    /**
     * Overwrites both scrollable and the inherited scrolling flag. The arrows exist only if the
     * constructor saw scrollable true, and tick skips an arrow when findCommand returns null.
     */
    private boolean checkOverflow() {
        this.scrollable = textHeight > height;
        
        this.scrolling = scrollable;

        return scrollable;
    }
    
    @Override
	public void paintBackground() {}

	@Override
	public void paintForeground() {}

    @Override
    public void paintContent() {
        int lineHeight = GameState.getFont(fontIndex).getLineHeight();
        int centerPad = 0;
        
        // Example: a height of 60, a line height of 12 and 3 lines give a pad of (60 - 36) / 2 =
        // 12.
        if(!scrollable)
            centerPad = (height - lineHeight * items.size()) / 2;
        
        if(fixedPosition) {
            
        }
        
        // Clips to the list box while drawing. The clip is then reset to the full screen, not to
        // whatever clip the caller had before.
        GraphicsUtil.setClip(left, top, width, height);
        
        for (int i = 0; i < items.size(); i++) {
            int y = top + i * lineHeight + (int) scrollOffset + centerPad;
                    
            // Lines whose top lies off screen are skipped. The clip hides the parts of visible
            // lines that fall outside the box.
            if (y >= 0 && y <= GameState.screenHeight) {
                if(!scrolling) {
                    // Anchor 17 is MIDP HCENTER (1) plus TOP (16), so each line is centred on the
                    // box's middle.
                    RenderUtils.drawText((String) items.elementAt(i), left + width/2, y, 17, fontIndex);
                } else {
                    RenderUtils.drawText((String) items.elementAt(i), left + width/2, y, 17, fontIndex);
                }
            }
        }
        
        GraphicsUtil.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

	protected void onPointer(int screenX, int screenY) {}

    public boolean onKey(int keyCode) {
        return false;
    }

    /**
     * Finishes the screen only when the command exists and a parent was given. The right soft
     * key and a tap on the right image (Back) call this, so it checks the right command.
     */
    @Override
    public boolean onRightSoftKey() {
        if (findCommand(Screen.rightCommandId) != null && parent != null) {
            finished = true;
            return true;
        }
        return false;
    }

    @Override
	public boolean onLeftSoftKey() {
        // Uses the same test as onRightSoftKey, so both soft keys finish the screen under the same
        // condition.
        if(findCommand(Screen.rightCommandId) != null && parent != null) {
            finished = true;
            return true;
        }
        return false;
    }

    @Override
	public boolean onSelectKey() {
        return onLeftSoftKey();
    }

    @Override
    public boolean onDownPress() {
        // Selecting the arrow is what makes tick scroll. Returning true consumes the key only on
        // scrollable lists.
        if (scrollable) {
            Widget button = (findCommand(downItemId));
            
            if(button != null)
                button.setSelected(true);
            
            upHeld = false;
            downHeld = true;

            return true;
        }
        
        return false;
    }
    
    
    @Override
    public boolean onDownKey() {
        // Clears only the private flag. The arrow stays selected, so tick keeps scrolling until
        // the bound clears the selection.
        if(scrollable) {
            downHeld = false;
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean onUpPress() {
        // Mirrors onDownPress for the up arrow. tick scrolls toward an offset of zero while the
        // arrow is selected.
        if (scrollable) {
            Widget button = (findCommand(upItemId));
            
            if(button != null)
                button.setSelected(true);
            
            upHeld = true;
            downHeld = false;
            
            return true;
        }
        
        return false;
    }

    @Override
	public boolean onUpKey() {
        if(scrollable) {
            upHeld = false;
            return true;
        }
        
        return false;
    }

	@Override
	public void layout() {
	}

	@Override
	public void layoutContent() {
	}

    @Override
    public void resetCommands() {
        super.resetCommands();
    }
}
