/*
 * Vertical menu of toggle widgets with a keyboard selection and a window of rows shown at a time.
 * Items are commands with layers from itemIdBase upward, in the same order as the items vector;
 * moveSelectionUp and moveSelectionDown shift the selection and the half-open window
 * [firstVisible, endVisible), and tick enables and positions only the items inside that window, 26
 * pixels apart. Up and down arrow commands show whether more rows lie above or below. Subclasses
 * learn of moves through onItemMoved and of choices through onItemChosen.
 */
package app.ui;

import app.draw.Sprite;
import app.graphics.GameState;
import platform.Assets;

import java.util.Vector;

public abstract class ListScreen extends Screen  {
    private final int upButtonId = 100;
    private final int downButtonId = 101;
    /**
     * Item n gets layer itemIdBase+n; selectCommand and refreshSelection turn layers back into
     * indices by subtracting it.
     */
    public static final int itemIdBase = 1000;


    protected Vector items = new Vector();
    private int firstVisible = 0;
    private int endVisible = 0;
    /**
     * When false, the up, down and select keys do nothing.
     */
    protected boolean cyclic = true;
    protected int selectedItem = 0;
    /**
     * Rows per window; every move and clearItems leave endVisible-firstVisible equal to this
     * value.
     */
    protected int pageSize = 0;


    public ListScreen() {
        scrolling = false;
        contentHeight = height;
        firstVisible = 0;
        selectedItem = 0;
        // With Screen's own layout, height is menuHeight 180, so a page holds 180/26 = 6 rows.
        endVisible =(contentHeight /  26);
        pageSize = endVisible;
        buildControls();
    }


    /**
     * Steps the selection up one row, scrolling the window when it passes firstVisible; from row 0
     * it wraps to the last row without calling onItemMoved. Example with 10 items and pageSize 6:
     * wrapping selects 9 and shows rows 4 to 9.
     */
    protected void moveSelectionUp()
    {
        int inc = 1;
        if (selectedItem > 0) {
            int oldIndex = selectedItem;
            selectedItem-=inc;
            onItemMoved(oldIndex, selectedItem) ;
            if (selectedItem < firstVisible) {
                firstVisible -= inc;
                endVisible -= inc;
                if (firstVisible < 0)  {
                    endVisible +=  (-1*firstVisible);
                    firstVisible = 0;
                }
            }
        } else
        {
            selectedItem = items.size() - 1;
            //wrap to the last item

            endVisible = selectedItem + 1;
            firstVisible = endVisible - pageSize;
            // Lists shorter than a page keep the first page; an empty list leaves selectedItem at
            // -1, which onSelectKey rejects.
            if (firstVisible < 0) {
                firstVisible = 0;
                endVisible = pageSize;
            }
        }
    }

    /**
     * Steps down one row, sliding the window by one when the selection reaches endVisible; from
     * the last row it wraps to row 0 and the first page, without calling onItemMoved.
     */
    public void moveSelectionDown()
    {
        int inc = 1;
        int entriesLen = items.size();
        if (selectedItem < entriesLen - 1)
        {
        	int oldIndex  = selectedItem;
            selectedItem+=inc;
            onItemMoved(oldIndex,  selectedItem);
            if (selectedItem >= endVisible) {
                firstVisible += inc;
                endVisible += inc;
            }
            

        } else
        {
            firstVisible = 0;
            selectedItem = 0;
            endVisible = pageSize ;
           
        }
    }

    public void paintContent()
    {
    }

    public void addItem(String caption)
    {
        int index = items.size() %2;
        Sprite selImage = (index==0)?  Assets.menuButtonSelected:  Assets.menuButtonSelected;
        Sprite image = (index==0)? Assets.menuButton :  Assets.menuButton;
        addItemWithIcons(caption, image, selImage, image,false);
    }

    public void addItem(String caption, boolean warning)
    {
        int index = items.size() %2;
        Sprite selImage = (index==0)?  Assets.menuButtonSelected:  Assets.menuButtonSelected;
        Sprite image = (index==0)? Assets.menuButton :  Assets.menuButton;
        addItemWithIcons(caption, image, selImage, image,warning);
    }

    public void addItemWithIcons(String caption, Sprite image, Sprite selImage, Sprite highlightImage, boolean warning)
    {
        // The layer matches the item's index only because items are appended in order and cleared
        // together in clearItems. x centres the image; y is set on each tick.
        int id = ListScreen.itemIdBase + items.size();
        int x = 0;
        if (image != null) x = (GameState.screenWidth - image.getWidth()) /2;
        Widget item = new ToggleWidget(x, 0 , image, selImage, highlightImage, id);
        item.setText(caption);
        item.setFontId(0);
        item.setBlinking(warning);
        addCommand(item);
        items.addElement(item);
    }

    public void tick(float elapsed)
    {

        super.tick(elapsed);
        // The highlight is reapplied on each tick; hideItems then disables every item so that only
        // the window's rows end up enabled below.
        refreshSelection();
        //hide currently visible options
        hideItems();
        int y;
        int index =0;
        
        ToggleWidget item;
        

        int skip =  26;
        

        // If all items fit they are centred as a block, e.g. 4 items in 180 leave 180-104 = 76
        // spare and start at top+38; otherwise the current window is centred, a 6-row window
        // starting at top+12.
        int freeSpace = (contentHeight) - (items.size() * skip);
        if (freeSpace<0){
            y = top+ (contentHeight - ((endVisible-firstVisible)*skip))/2;
        }
        else
            y = top+ (freeSpace/2);
        y += scrollY;
        
        //set positions of displayed options
        for (index = firstVisible; (index <endVisible) && (index < items.size() ); index++){
            item = (ToggleWidget) items.elementAt(index);
            item.setEnabled(true);
            //set top for visible options using cumulative height calculation
            item.setTop(y+( (index - firstVisible)* skip ) );
        }

        // The arrows exist here because buildControls adds them in the constructor and clearItems
        // only removes layers from itemIdBase up.
        if (firstVisible == 0)
            findCommand(upButtonId).setEnabled(false);
        else
            findCommand(upButtonId).setEnabled(true);

        if (endVisible>=items.size())
            findCommand(downButtonId).setEnabled(false);
        else
            findCommand(downButtonId).setEnabled(true);
    }



    protected void hideItems()
    {
        int index;
        ToggleWidget  item;
        int endIndex = items.size();
        for (index =0; index<endIndex; index++){
            item = (ToggleWidget) items.elementAt(index);
            item.setEnabled(false);
        }
    }


    /**
     * Resets scrolling and sets the content height to the current height, which tick and
     * buildControls use for centring.
     */
    public void layoutContent()
    {
        scrollX= 0;
        baseWidth= width;
        scrollY= 0;
        contentHeight= height;
    }


    public boolean onLeftSoftKey()
    {
        return false;
    }

    public boolean onRightSoftKey()
    {
        return false;
    }

    public abstract void onItemMoved(int oldIndex, int newIndex) ;



    public abstract void onItemChosen(int index) ;

    /**
     * Removes every command with a layer of at least itemIdBase, so other commands must use lower
     * ids. The window goes back to the first page; a selection on that page is kept for a rebuild
     * of the same rows.
     */
    public void clearItems()
    {
        items.removeAllElements();
        removeCommandsFrom(itemIdBase);
        firstVisible = 0;
        endVisible = pageSize;
        // With pageSize 6, a selection of 4 survives while 8 falls back to 0.
        if (selectedItem >= pageSize) selectedItem = 0;
    }

    /**
     * On press this also moves the keyboard selection to a tapped item. On release, the arrows
     * step the selection as the up and down keys do; releasing on an item returns false without
     * choosing it.
     */
    public boolean selectCommand(int layer, boolean select)
    {
        Widget command;
        if (select) {
            command = findCommand(layer);
            clearSelection();
            command.setSelected(true);
            if (layer >= itemIdBase) selectedItem = layer - itemIdBase;
            return true;
        }
        else
        {
            if (layer == upButtonId)  {
            	
            	onUpKey();
            	return true;
            }
            if (layer == downButtonId) {
            	onDownKey();
            	return true;
            }
            else return false;
        }

    }

    public boolean onUpPress()
    {
        Widget button = findCommand(upButtonId);
        if (button != null)
            button.setSelected(true);
        return true;
    }
    public boolean onDownPress()
    {
        Widget button = findCommand(downButtonId);
        if (button != null)
            button.setSelected(true);
        return true;
    }
    
    public boolean onUpKey()
    {
    	
    	if (cyclic) moveSelectionUp();
        return true;
    }

    public boolean onDownKey()
    {
    	
    	
        if (cyclic) moveSelectionDown();
        return true;
    }

    public boolean onSelectKey()
    {
        // Guards against the -1 left by wrapping an empty list and against an index past the end
        // after the items shrink.
        if ( (cyclic) && (selectedItem != -1) && (selectedItem < items.size()))
            onItemChosen(selectedItem) ;
        return true;
    }

    
    public void refreshSelection()
    {
        
        // clearHover removes the highlight from every command, arrows and soft keys included,
        // before the selected item is highlighted again.
        clearHover();
        Widget item = findCommand(itemIdBase+selectedItem);
        if (item != null )item.setHighlighted(true);
    }
    /**
     * The arrows sit one row (26 pixels) above top and at top+height, both starting enabled until
     * tick sets their real state.
     */
    protected void buildControls()
    {
        //set position and visibility of arrows
        int y, x, skip;
        skip = 26;
        int freeSpace = (contentHeight) - (items.size() * skip);
        if (freeSpace<0){
            y = top+ (contentHeight - ((endVisible-firstVisible)*skip))/2;
        }
        else
            y=(top+(freeSpace/2));
        // Old arrows are removed first so a rebuild does not add a second widget with layer 100 or
        // 101, which findCommand would never reach.
        y=(top-skip);
        removeCommand(upButtonId);
        removeCommand(downButtonId);
        WobbleWidget upButton, downButton;
        x = ( GameState.screenWidth/2 - Assets.arrowUp.getWidth() / 2);
        upButton= new WobbleWidget(x,y,Assets.arrowUp, Assets.arrowUpSelected,upButtonId);
        upButton.setClock(this);
        upButton.setWobbleAmount(1.0f);
        addCommand(upButton);
        upButton.setEnabled(true);
        
        y=(top+height);
        downButton= new WobbleWidget(x,y,Assets.arrowDown, Assets.arrowDownSelected,downButtonId);
        downButton.setClock(this);
        downButton.setWobbleAmount(-1.0f);
        addCommand(downButton);
        downButton.setEnabled(true);
    }

}
