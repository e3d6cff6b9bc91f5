/*
 * Central registry of hints. Each id constant indexes both HINT_KEYS and hintHasRepeat, and
 * hintSeen flags are saved and loaded as a fixed block. showHint builds a HintPopupScreen for a
 * hint id and makes it current. The private constructor lays out an overlay: it wraps the hint
 * text, sizes a header for the optional repeat text and decides scrollability. tick then moves
 * scrollOffset while up or down is held.
 */
package app.screens;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.Screen;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import platform.Assets;
import platform.OptionsScreen;

public class HintScreen extends OverlayScreen {

    /**
     * Ids run 0 to 23 and must stay below HINT_COUNT, because they index arrays sized from it.
     */
    public static int HINT_HOTSEAT = 0;
    public static int HINT_ENTER_CHAMPIONSHIPS = 1;
    public static int HINT_ENTER_CAREER_SCREEN = 2;
    public static int HINT_ENTER_GARAGE = 3;
    public static int HINT_MULTIPLAYER = 4;
    public static int HINT_ENTER_QUICK_RACE = 5;
    public static int HINT_ENTER_TIME_ATTACK = 6;
    public static int HINT_LOCAL_RESULTS = 7;
    public static int HINT_WORLD_RESULTS = 8;
    public static int HINT_ENTER_SYNCHRONIZATION = 9;
    public static int HINT_END_OF_CHAMPIONSHIPS = 10;
    public static int HINT_GAME_OVER = 11;
    public static int HINT_START_LEAGUE1 = 12;
    public static int HINT_START_LEAGUE2 = 13;
    public static int HINT_START_LEAGUE3 = 14;
    public static int HINT_PROMOTED_TO_NEXT_LEAGUE1 = 15;
    public static int HINT_PROMOTED_TO_NEXT_LEAGUE2 = 16;
    public static int HINT_FAILED_TO_PROMOTE = 17;
    public static int HINT_PROMOTED_TO_NEXT_LEAGUE1B = 18;
    public static int HINT_PROMOTED_TO_NEXT_LEAGUE2B = 19;
    public static int HINT_FAILED_CHAMPIONSHIPS = 20;
    public static int HINT_GOLD_IN_CHAMPIONSHIPS = 21;
    public static int HINT_NOT_IN_DEMO = 22;
    public static int HINT_QUALIFICATIONS = 23;

    private static final int HINT_COUNT = 24;
    private static boolean[] hintSeen = new boolean[HINT_COUNT];

    private static String[] HINT_KEYS = {"ID_HINT_HOTSEAT", "ID_HINT_ENTER_CHAMPIONSHIPS", "ID_HINT_ENTER_CAREER_SCREEN", "ID_HINT_ENTER_GARAGE", "ID_HINT_MULTIPLAYER", "ID_HINT_ENTER_QUICK_RACE", "ID_HINT_ENTER_TIME_ATTACK", "ID_HINT_LOCAL_RESULTS", "ID_HINT_WORLD_RESULTS", "ID_HINT_ENTER_SYNCHRONIZATION", "ID_HINT_END_OF_CHAMPIONSHIPS", "ID_GAME_OVER", "ID_HINT_START_LEAGUE1", "ID_HINT_START_LEAGUE2", "ID_HINT_START_LEAGUE3", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2", "ID_HINT_FAILED_TO_PROMOTE", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B", "ID_HINT_FAILED_CHAMPIONSHIPS", "ID_HINT_GOLD_IN_CHAMPIONSHIPS", "ID_HINT_NOT_IN_DEMO", "ID_HINT_QUALIFICATIONS"};
    /**
     * True where a hint shows the ID_HINT_REPEAT text and offers a cancel key.
     */
    private static boolean[] hintHasRepeat = {true, true, true, true, true, true, true, true, true, true, false, false, true, true, true, false, false, false, false, false, false, false, false, true};
    int hintIndex;
    int fontIndex = 2;
    Vector repeatLines;
    Vector hintLines;
    private boolean scrollable = false;
    private final float scrollSpeed = 30.0f;
    private float scrollOffset = 0;
    private int hintTextHeight;
    private int headerHeight = 0;
    private int viewHeight;

    public static void showHint(Screen parent, int hintType) {
        HintPopupScreen hintScreen = new HintPopupScreen(true, 0, false, parent);

        hintScreen.setHintType(hintType);

        hintScreen.setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
        hintScreen.layoutContent();
        // hintType must lie in 0 to 23, or the HINT_KEYS lookup throws.
        hintScreen.setItemsWithSeparator(GameState.texts.findString(OptionsScreen.languageIndex, HINT_KEYS[hintType]));

        Screen.setCurrent(hintScreen);
    }

    private HintScreen(Screen parent, int hintIndex) {
        this.parent = parent;
        this.hintIndex = hintIndex;

        // The cancel key appears only for hints flagged in hintHasRepeat.
        setSoftKeys(Assets.ok, Assets.okSelected, hintHasRepeat[this.hintIndex] ? Assets.cancel : null, hintHasRepeat[this.hintIndex] ? Assets.cancelSelected : null);
        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "ID_HINT_HEADER"));

        if (hintHasRepeat[this.hintIndex]) {
            repeatLines = RenderUtils.splitAndWrap(GameState.texts.findString(OptionsScreen.languageIndex, "ID_HINT_REPEAT"), "+", GameState.screenWidth, fontIndex);
        } else {
            repeatLines = null;
        }

        if (repeatLines != null) {

            // Half a line height, doubled again below. Line height 16 with two repeat lines gives
            // spacing 8, header 2 * 16 + 16 = 48, and mode -24.
            int lineSpacing = GameState.getFont(2).getLineHeight() >> 1;

            headerHeight = (repeatLines.size() * (lineSpacing * 2)) + (lineSpacing * 2);
            mode = -headerHeight / 2;
        }

        layoutContent();

        hintLines = RenderUtils.splitAndWrap(GameState.texts.findString(OptionsScreen.languageIndex, HINT_KEYS[this.hintIndex]), "+", GameState.screenWidth, fontIndex);

        // First estimate counts one spare line, for example 5 lines at 16 px give 96.
        hintTextHeight = (hintLines.size() + 1) * GameState.getFont(fontIndex).getLineHeight();

        // Scrollability is decided here, before hintTextHeight is recomputed below.
        updateScrollState();

        hintLines = RenderUtils.splitAndWrap(GameState.texts.findString(OptionsScreen.languageIndex, HINT_KEYS[this.hintIndex]), "+", GameState.screenWidth, fontIndex);

        // The final height drops one digit span, so 5 lines at 16 px with span 5 give 91.
        hintTextHeight = ((hintLines.size() + 1) * GameState.getFont(fontIndex).getLineHeight()) - GameState.getFont(fontIndex).getDigitSpan();
    }

    public void paintContent() {
    }

    private boolean updateScrollState() {
        // The inherited scrolling flag is kept equal to the local one.
        scrollable = hintTextHeight > viewHeight;
        scrolling = scrollable;
        return scrollable;
    }

    private void onIndexChanged(int newIndex) {
    }

    private void returnToPreviousScreen() {
        // Returns to the parent passed to the constructor.
        Screen.setCurrent(parent);
    }

    public boolean onRightSoftKey() {
        // The right soft key is never handled here.
        return false;
    }

    public boolean onLeftSoftKey() {
        returnToPreviousScreen();
        return true;
    }

    public static void saveHintState(DataOutputStream s) throws IOException {
        // Writes exactly HINT_COUNT booleans in hint-id order. loadHintState reads the same count.
        for (int i = 0; i < HINT_COUNT; ++i) {
            s.writeBoolean(hintSeen[i]);
        }
    }

    /**
     * Reads the block in the same order saveHintState writes it. A stream that ends early makes
     * readBoolean throw EOFException.
     */
    public static void loadHintState(DataInputStream inputStream) throws IOException {
        for (int i = 0; i < HINT_COUNT; ++i) {
            hintSeen[i] = inputStream.readBoolean();
        }

    }

    @Override
    public void tick(float deltaSeconds) {
        super.tick(deltaSeconds);

        if (scrollable) {
            // Scrolling back up runs only while the offset is below 0, moving 30 px per second, so
            // it stops once it reaches 0.
            if (GameState.isUpHeld() && (scrollOffset < 0)) {
                scrollOffset += deltaSeconds * scrollSpeed;
            }

            if (GameState.isDownHeld()) {
                int lineHeight = GameState.getFont(fontIndex).getLineHeight();

                // The lowest offset leaves the last line in view. For 7 lines at 16 px with a view
                // of 80, it is -16 * (8 - 5) = -48.
                int maxOffset = -lineHeight * ((hintLines.size() + 1) - (viewHeight / lineHeight));
                if (scrollOffset > maxOffset) {
                    scrollOffset -= deltaSeconds * scrollSpeed;
                }

            }
        }
    }

}
