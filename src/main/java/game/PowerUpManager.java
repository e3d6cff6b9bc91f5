/*
 * Keeps the shared list of falling power-up items and the helpers that create, step, draw, look up
 * and remove them. initItems must run first to create activeItems. updateItems and drawItems walk
 * that list each frame, while spawnItem adds a PowerUp only after passing a random drop check and
 * a weighted type roll over ScenarioLoader.rankTable. Items carry increasing integer IDs, which
 * findItem and removeItem match by linear scan.
 */
package game;

import java.util.Vector;
import app.graphics.RandomSource;

public class PowerUpManager {
    // Game constants
    public static int FIRST_ITEM_ID = 0x00001388;
    public static int NEXT_ID_START = 0x000013ec;
    
    // Power-up type constants
    public static final int POWERUP_LASER = 0;
    public static final int POWERUP_FIREBALL = 1;
    public static final int POWERUP_GLUE = 2;
    public static final int POWERUP_DOUBLE_STICK = 3;
    public static final int POWERUP_TRIPLE_BALL = 4;
    public static final int POWERUP_SLOW = 5;
    public static final int POWERUP_INVERT_CONTROLS = 6;
    public static final int POWERUP_SPEED_UP = 7;
    public static final int POWERUP_BLOCKER = 8;
    public static final int POWERUP_SHRINK = 9;
    public static final int POWERUP_TIME = 10;
    /**
     * POWERUP_COUNT bounds the loop in pickItemType, so rankTable needs at least 11 rows; types
     * 0–10 match the powerUpIcons slots in GameRenderer.
     */
    public static final int POWERUP_COUNT = 11;
    
    // Rendering dimensions
    public static float defaultHalfWidth = 30.0f;
    /**
     * drawPowerUpIcon extends these half-sizes either side of the icon centre, and spawnItem
     * passes them doubled (60 × 60) as the item size.
     */
    public static float defaultHalfHeight = 30.0f;
    
    // Spawning timer
    public static int spawnTimer = 0x000005dc;
    
    // Instance fields
    public float posX;
    public float posY;
    public float speed;
    public int typeId;
    public int animFrame;
    
    // All active power-ups in the game
    public static Vector activeItems = null;
    
    public PowerUpManager() {
        super();
        this.animFrame = 0;
    }
    
    public static void initItems() {
        // Must run before updateItems, drawItems, spawnItem or clearItems, which use activeItems
        // without a null check; findItem and removeItem return quietly while the list is null.
        activeItems = new Vector();
    }
    
    public static void updateItems(int deltaTime) {
        // Process items in reverse order
        for (int i = activeItems.size()-1; i >= 0; --i) {
            // Walking from the end keeps the indices still to visit valid if advance or onStop
            // takes the current item out of activeItems. Each call also lowers spawnTimer, which
            // this class never raises.
            PowerUp currentItem = (PowerUp)activeItems.elementAt(i);
            
            // Update item physics
            currentItem.advance(deltaTime);
            
            // Item has passed y = 900
            if (currentItem.posY > (double)0x00000384) {
                ((PowerUp)activeItems.elementAt(i)).onStop();
            }
        }
        
        // Update spawn timer
        spawnTimer = spawnTimer-deltaTime;
    }
    
    public static void drawItems() {
        // Draw all active items
        for (int i = activeItems.size()-1; i >= 0; --i) {
            ((PowerUp)activeItems.elementAt(i)).draw();
        }
    }
    
    public static void spawnItem(float x, float y) {
        
        // Random spawn chance
        int randomChance = RandomSource.nextInt() % 0x00000064;
        // An item is created only when the roll is at most BlockBoard.count, so a larger count
        // makes drops likelier; with a count of 30, rolls up to 30 pass.
        if (randomChance > BlockBoard.count) {
            return;
        }
        
        // Randomly determine power-up type
        int typeId = 0;
        typeId = pickItemType();
        if (typeId == -1) {
            return;
        }
        
        // Assign ID
        int itemId;
        // IDs start at FIRST_ITEM_ID (5000), and each new one is the last listed item's index plus
        // 1, so with 5000 and 5001 listed the next is 5002. Once the list empties, numbering
        // restarts at 5000.
        if (activeItems.isEmpty()) {
            itemId = FIRST_ITEM_ID;
        } else {
            PowerUp lastItem = (PowerUp)activeItems.lastElement();
            itemId = lastItem.index+0x00000001;
        }
        
        // Create and initialize new power-up
        PowerUp newItem = new PowerUp();
        newItem.place(x, y, defaultHalfWidth*0x00000002, defaultHalfHeight*0x00000002, typeId, itemId);
        activeItems.addElement(newItem);
    }
    
    public static void clearItems() {
        // Remove all items
        activeItems.removeAllElements();
    }
    
    public static void removeItem(int itemId) {
        
        if (activeItems == null) {
            return;
        }
        
        // Find and remove item with matching ID
        int count = activeItems.size();
        for (int i = 0; i < count; ++i) {
            Block currentBlock = (PowerUp)activeItems.elementAt(i);
            if (currentBlock.index == itemId) {
                currentBlock.init();
                activeItems.removeElementAt(i);
                return;
            }
        }
    }
    
    public static PowerUp findItem(int itemId) {
        
        if (activeItems == null) {
            return null;
        }
        
        // Find and return item with matching ID
        int count = activeItems.size();
        for (int i = 0; i < count; ++i) {
            PowerUp currentItem = (PowerUp)activeItems.elementAt(i);
            if (currentItem.index == itemId) {
                return currentItem;
            }
        }
        return null;
    }
    
    /**
     * Column 1 of each rankTable row is a weight and column 0 the returned type. With weights 20
     * and 30 and a roll of 35, row 0 reaches 20 and row 1 reaches 50 > 35, so rankTable[1][0] is
     * returned.
     */
    public static int pickItemType() {
        // Initialize result
        int selectedType = -1;
        
        // Roll random value below 100
        int randomValue = RandomSource.nextInt(0x00000064);
        
        // Current sum of probabilities
        int cumulativeProbability = 0;
        
        // Check each power-up type's probability
        for (int i = 0; i < POWERUP_COUNT; ++i) {
            // Add current type's probability to sum
            cumulativeProbability = cumulativeProbability+ScenarioLoader.rankTable[i][0x00000001];
            
            // The limit is checked at each row before the roll is compared, so rolls matched by an
            // earlier row return normally, and only later rolls get −1 once the total passes 100.
            if (cumulativeProbability > 0x00000064) {
                System.out.println("ERROR! Sum of probability > 100%");
                return -1;
            }
            
            if (randomValue < cumulativeProbability) {
                selectedType = ScenarioLoader.rankTable[i][0];
                break;
            }
        }
        
        return selectedType;
    }
}
