/*
 * Scrollable multi-column table screen: rows live as cells in Column objects, tick moves a pixel
 * scroll offset while an arrow widget is held, and paintContent draws every row shifted by that
 * offset inside a clip. Row count always comes from column 0, and every other column must hold a
 * cell at each of those row indices, because paintContent reads them by index. Subclasses
 * implement onCellTapped and onCellChanged; onSelectKey reports the top visible row through
 * onCellChanged.
 */
package app.ui;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import platform.Assets;
import platform.ScreenLayout;

import java.util.Vector;

public abstract class ColumnScreen extends Screen {
    /**
     * Command layers of the up and down arrow widgets, looked up with findCommand on each tick and
     * paint.
     */
    private final int prevId = 100;
    private final int nextId = 101;

    /**
     * Pixels added after each column's weighted width: with width 200 and two 0.5 columns, the
     * second column starts at left+104.
     */
    private static int columnGap = 4;
    protected Vector columns = null;
    protected Vector columnLabels = new Vector();
    protected int firstVisible = 0;
    protected int selectedColumn = 1;
    /**
     * Pixel distance the rows are shifted up; while an arrow is held, tick keeps it between 0 and
     * the maxOffset it computes.
     */
    protected float scrollOffset = 0.0f;
    protected boolean animated = true;
    /**
     * Scroll rate per unit of elapsed time: a tick with elapsed 0.05 moves the offset by 9 pixels.
     */
    private final float scrollSpeed = 180.0f;
    public boolean showTitles = false;
    public boolean showLabels = false;

    protected int fontId = 0;
    private boolean centerText = true;

    private int focusIndex = -1;

    public void setFocusIndex(int i) {
        this.focusIndex = i;
    }

    /**
     * Centres both arrows horizontally, the up arrow just above top and the down arrow at
     * top+height; both start disabled and tick enables them when rows overflow. Positions use top
     * and height as they stand when the constructor runs, and because layout() is overridden here
     * with an empty body, nothing moves them later.
     */
    private void buildButtons()
    {
        int y,x;
        WobbleWidget upButton, downButton;
        x = ( GameState.screenWidth/2 - Assets.arrowUp.getWidth() / 2);

        y=(top-Assets.arrowUp.getHeight());
        upButton= new WobbleWidget(x,y,Assets.arrowUp, Assets.arrowUpSelected,prevId);
        upButton.setClock(this);
        upButton.setWobbleAmount(1.0f);
        addCommand(upButton);
        upButton.setEnabled(false);

        y=(top+height);
        downButton= new WobbleWidget(x,y,Assets.arrowDown, Assets.arrowDownSelected,nextId);
        downButton.setClock(this);
        downButton.setWobbleAmount(-1.0f);
        addCommand(downButton);
        downButton.setEnabled(false);

    }

    /**
     * Uses the caller's columns as given; tick recomputes scrolling from the row count, so the
     * true set here holds only until then.
     */
    public ColumnScreen(Vector columnsIn, int fontIdIn, boolean centerTextIn)
    {
        fontId = fontIdIn;
        centerText = centerTextIn;
        scrolling = true;
        columns = columnsIn;
        initControls();
    }

    /**
     * Builds a single full-width column with type 0x21, whose bit 0 makes TextCell centre its
     * text.
     */
    public ColumnScreen(int fontIdIn, boolean centerTextIn) {
        fontId = fontIdIn;
        centerText = centerTextIn;
        scrolling = true;
        columns = new Vector();
        columns.addElement(new Column(1.0f, 0x21));
        initControls();
    }

    private void initControls()
    {
        buildButtons();
    }

    protected Column getColumn(int index)
    {
        return (Column) columns.elementAt(index);
    }

    /**
     * Recomputes whether rows overflow and which arrows are enabled, then scrolls while an enabled
     * arrow is held. Example: line height 20, height 100 and 8 rows give pageSize 5 and maxOffset
     * (1+8-5)*20 = 80.
     */
    public void tick(float elapsed)
    {
        super.tick(elapsed);

        int items = getColumn(0).cells.size();

        int pageSize = (height / GameState.getFont(fontId).getLineHeight());
        float maxOffset = ((1+items-pageSize) * GameState.getFont(fontId).getLineHeight());
        scrolling = (items*GameState.getFont(fontId).getLineHeight() > height);
        if (!scrolling){
            firstVisible = 0;
            Widget upButton = findCommand(prevId);
            if (upButton != null) {
                upButton.setEnabled(false);
            }

            Widget downButton= findCommand(nextId);
            if (downButton != null) {
                    downButton.setEnabled(false);
                }
        }
        else
        {
            Widget upButton = findCommand(prevId);
            if (upButton != null) {
                upButton.setEnabled(true);
            }
            // Index of the row scrolled to the top; the down arrow is first disabled when that row
            // plus a page reaches the row count.
            int firstEnabled = ((int) scrollOffset) / GameState.getFont(fontId).getLineHeight() ;
            if  (firstEnabled <= 0) upButton.setEnabled(false);

            Widget downButton = findCommand(nextId);
            if (downButton != null) {
                downButton.setEnabled(true);
            }
            if (firstEnabled+pageSize >= (items)) downButton.setEnabled(false);
        }

        // The offset tests below have the final say over the row-based ones above: at offset 70 of
        // 80 in the example, row 3 plus page 5 reaches 8 and disables the down arrow, yet 70 < 80
        // enables it again; likewise any offset above 0 re-enables the up arrow.
        Widget upButton = findCommand(prevId);
        if (upButton != null && !upButton.enabled) {
            if  (scrollOffset > 0.0f) upButton.setEnabled(true);
        }
        // The else pairs with the inner scrollOffset test, not the outer one, so it runs only
        // while the up arrow is held at offset 0, disabling and releasing it.
        if ((upButton != null) && (upButton.visible) && (upButton.enabled) && (upButton.selected))
            if  (scrollOffset > 0.0f){
            scrollOffset -= (scrollSpeed* elapsed);
            if (scrollOffset < 0.0f) scrollOffset = 0.0f;
        }
        else
            {upButton.setEnabled(false);
            upButton.setSelected(false);
            }
        Widget downButton= findCommand(nextId);
        if (downButton!= null ) {
            if (!downButton.enabled)
                if  (scrollOffset < maxOffset) downButton.setEnabled(true);
            // Holding the down arrow advances the offset and clamps it at maxOffset; once there,
            // the arrow is disabled and released until the offset drops again.
            if ((downButton.visible) && (downButton.enabled) && (downButton.selected)){
                if (scrollOffset< maxOffset) {
                    scrollOffset += (scrollSpeed * elapsed);
                    if (scrollOffset > maxOffset) scrollOffset = maxOffset;
                }
                else {
                    downButton.setEnabled(false);
                    downButton.setSelected(false);
                }
            }
        }
    }
    public void paintContent()
    {
        int y, x, lw;
        int fh = GameState.getFont(fontId).getLineHeight();
        int bh = height;
        y = top+fh;
        int items = getColumn(0).cells.size();
        int pageSize = (bh / fh);
        scrolling = (items*fh > bh);
        if (!scrolling) {
            firstVisible = 0;
            y=top+ (bh - (items*fh))/2;
            Widget upButton = findCommand(prevId);
            if (upButton != null) {
                upButton.setEnabled(false);
            }
            Widget downButton = findCommand(nextId);
            if (downButton != null) {
                    downButton.setEnabled(false);
                }
        }
        else
        {
            // Read by onSelectKey: the row index scrolled to the top, e.g. offset 45 with a
            // 20-pixel line gives row 2.
            firstVisible = ((int) scrollOffset) / fh ;
        }
        Column col;
        int colIndex ;
        if (centerText)
        {
        }
        //page heading
        GraphicsUtil.setClip(left, top, width, height);
        if (showLabels) {
            // Label x advances by the same weighted width plus gap as the cell loop, so labels
            // line up with their columns; columnLabels needs one string per column.
            for (x = left, colIndex = 0; colIndex < columns.size(); colIndex++) {
                col =  getColumn(colIndex);
                lw = ((int) ((float) width*col.weight)) ;
                if (col.type == 1) {
                    RenderUtils.drawText((String) columnLabels.elementAt(colIndex), x + (lw / 2), y+ScreenLayout.TEXT_BASE_Y, 33, fontId);
                }
                else
                    RenderUtils.drawText((String) columnLabels.elementAt(colIndex), x, y+ScreenLayout.TEXT_BASE_Y, 36, fontId);
                x = (int) (x + (float) width*col.weight) + columnGap;
            }
        }
        // The clip starts at the first row's y and spans height minus one line, so rows scrolled
        // above that y are cut off.
        GraphicsUtil.setClip(left, y, width, height - fh);
        //draw items

        int rowIndex ;
           Cell cell;
           // Every row is painted, not only those in view; the clip hides the rest. Even rows get
           // a stripe 9/10 of a line tall, 18 pixels for a 20-pixel line.
           for (rowIndex =0;rowIndex<items; rowIndex++) {
                x = left;
                int yPos = y + rowIndex * fh - ((int) scrollOffset);
                if ((rowIndex %2) == 0) {
                    GraphicsUtil.setColor(0xffd4a004);
                    GraphicsUtil.fillRect(left, yPos, width, fh * 9/10);
                }
                for (colIndex = 0 ; colIndex < columns.size(); colIndex++) {
                    col = getColumn(colIndex);
                    lw = ((int) ((float) width*col.weight)) ;
                    cell = (Cell) col.cells.elementAt(rowIndex);
                    // A disabled cell leaves its slot blank but still takes up its column width;
                    // the visible flag is not consulted here.
                    if  (cell.isEnabled()) {
                        cell.paint(x, yPos, lw, fh, col.type);
                    }
                    x = (int) (x + ((float) width*col.weight + columnGap));
              }
          }
    // Restores the full-screen clip so the commands painted after this are not cut.
    GraphicsUtil.setClip(0,0,GameState.screenWidth, GameState.screenHeight);
    }

    public void layoutContent()
    {
    }


    public boolean onLeftSoftKey()
    {
        return false;
    }

    public boolean onRightSoftKey()
    {
        return false;
    }


    public void layout()
    {
    }

    public abstract void onCellTapped(int column ,int offset) ;


    public abstract void onCellChanged(int offset);

    /**
     * Empties every column; rows must then be added again to each column in the same order.
     */
    public void updateCells()
    {
        for (int i =0 ; i< columns.size() ; i++) {
            getColumn(i).clearCells();
        }
    }

     public void addItem(String caption)
    {
        addIconItem(caption, null);

    }

    public void addItemToColumn(String caption, int column)
    {
        addIconItemToColumn(caption, null,column);

    }

    /**
     * Appends a text row to column 0, which sets the row count used by tick and paintContent.
     */
    public void addIconItem(String caption, Sprite image)
    {
        getColumn(0).cells.addElement(new TextCell(caption));

    }

    /**
     * Cells are matched across columns by index, so the nth cell added to a column belongs to row
     * n.
     */
    public void addIconItemToColumn(String caption, Sprite image, int column)
    {
        getColumn(column).cells.addElement(new TextCell(caption));

    }

    /**
     * Marking the up arrow selected makes tick scroll each frame until the key release, where
     * handleKey clears the selection.
     */
    public boolean onUpPress()
    {
        Widget button = findCommand(prevId);
        if (button != null)
            button.setSelected(true);
        return true;
    }
    /**
     * Consumes the release; the scrolling itself happens in tick.
     */
    public boolean onUpKey()
    {
        return true;
    }

    public boolean onDownPress()
    {
        Widget button = findCommand(nextId);
        if (button != null)
            button.setSelected(true);
        return true;
    }

    public boolean onDownKey()
    {
        return true;
    }

    /**
     * Reports the row at the top of the view, as last computed by paintContent or tick.
     */
    public boolean onSelectKey()
    {
        if (firstVisible != -1)
            onCellChanged(firstVisible);
        return true;
    }

    private void onDrag(int x, int y)
    {
    }

    public void setSelectedColumn(int column)
    {
        selectedColumn = column;
    }
}
