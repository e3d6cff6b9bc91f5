/*
 * Holds the app's shared static state and drives each frame. init runs once at launch to load
 * fonts, saved data, the language and the texts, and then opens the first screen; later calls only
 * resume. The loop thread calls updateAndRender repeatedly while loadingScreen stays true. Each
 * frame refreshes the screen size and shows a notice instead of the game when upsellPending is set
 * or the screen is wider than tall. Otherwise it ticks and draws the platform and the current
 * Screen, advances the demo timers, and hands queued keys and pointers to the screen, or to the
 * platform when no screen is open.
 */
package app.graphics;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.engine.EngineFlags;
import app.screens.DebugCheats;
import app.screens.LanguageMenu;
import app.screens.MainMenu;
import app.screens.PauseMenuScreen;
import app.screens.SoundPromptScreen;
import app.screens.SplashScreen;
import app.ui.Screen;
import game.AchievementPopup;
import game.Achievements;
import game.Career;
import game.Events;
import game.GameController;
import game.StageLoader;
import platform.Assets;
import platform.MainMidlet;
import platform.OptionsScreen;
import platform.SoundManager;

import java.util.Random;
import java.util.Vector;

public class GameState {
    /**
     * appState holds one of these two values. GameScreen and MainMidlet compare appState with the
     * literal 3, so STATE_MENU must keep that value.
     */
    public static final int STATE_MENU = 3;
    public static final int STATE_PLAYING = 4;
    public static String overlayText;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean paused;
    public static BitmapFont font;
    public static BitmapFont smallFont;
    public static BitmapFont largeFont;
    public static BitmapFont titleFont;
    public static StringTable texts;
    public static SoundManager music;
    public static boolean firstLaunch;
    /**
     * Raw key codes of the two soft keys. KeyHandler compares incoming codes with them and posts a
     * match under its raw code rather than as an action.
     */
    public static int keySoftLeftCode;
    public static int keySoftRightCode;
    public static boolean upsellPending;
    /**
     * Time in ms when the upsell notice started; updateAndRender measures the notice's six seconds
     * from this value.
     */
    public static long stateStartTime;
    public static boolean upsellEnabled;
    public static String upsellUrl;
    public static boolean demoEnabled;
    public static boolean demoExpired;
    public static boolean demoTimerRunning;
    public static boolean demoTimeLimited;
    public static String demoUrl;
    /**
     * Both start at -1. updateDemoTimers lowers demoTimeRemaining by each frame's delta in ms
     * while demoTimerRunning is set; demoLimitRemaining is only read and clamped there.
     */
    public static int demoTimeRemaining;
    public static int demoLimitRemaining;
    private static int screenMode;
    public static boolean localeUnset;
    public static boolean sessionActive;
    private static boolean firstRun;
    public static boolean suspended;
    /**
     * init seeds it with a fixed value, so the sequence of random numbers repeats on every launch.
     */
    public static Random random;
    public static int fpsCounter;
    /**
     * Makes the first frame after launch use a delta of 0 instead of the time since lastFrameTime.
     */
    public static boolean firstFrame;
    /**
     * While true, the loop in MainMidlet.run keeps calling updateAndRender. Once it is false, the
     * loop ends, data is saved, music stops and the MIDlet is destroyed. resetTimers sets it;
     * clearPendingSuspend and the upsell countdown clear it.
     */
    public static boolean loadingScreen;
    public static EngineFlags platform;
    /**
     * Elapsed time of the last frame in ms, after the 100 ms cap.
     */
    public static int frameDelta;
    private static long lastFrameTime;
    private static long accumulatedTime;
    public static final long KEY_REPEAT_MS = 150L;
    public static boolean debugMode;
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 6;
    public static final int ACTION_LEFT = 2;
    public static final int ACTION_RIGHT = 5;
    public static final int ACTION_FIRE = 8;
    public static final int ACTION_EXTRA_1 = 9;
    public static final int ACTION_EXTRA_2 = 10;
    public static final int ACTION_EXTRA_3 = 11;
    public static final int ACTION_EXTRA_4 = 12;
    public static final int KEY_0 = 48;
    public static final int KEY_1 = 49;
    public static final int KEY_2 = 50;
    public static final int KEY_3 = 51;
    public static final int KEY_4 = 52;
    public static final int KEY_5 = 53;
    public static final int KEY_6 = 54;
    public static final int KEY_7 = 55;
    public static final int KEY_8 = 56;
    public static final int KEY_9 = 57;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_64 = 64;
    public static final int FLAG_BIT_4 = 4;
    public static final int FLAG_BIT_32 = 32;
    public static final int FLAG_BIT_256 = 256;
    public static final int FLAG_BIT_512 = 512;
    public static final int FLAG_BIT_1024 = 1024;
    public static final int FLAG_BIT_2048 = 2048;
    public static final int FLAG_BIT_4096 = 4096;
    public static int appState;
    /**
     * fpsValue is the number of frames counted in the last window of at least one second;
     * framesThisWindow counts the current window.
     */
    public static long fpsWindowStart;
    public static int framesThisWindow;
    public static int fpsValue;
    /**
     * Wrapped lines of the notice message, rebuilt on every notice frame.
     */
    private static Vector lines;
    
    static {
        GameState.overlayText = new String();
        GameState.paused = false;
        GameState.font = null;
        GameState.smallFont = null;
        GameState.largeFont = null;
        GameState.titleFont = null;
        GameState.texts = null;
        GameState.music = new SoundManager();
        GameState.keySoftLeftCode = -6;
        GameState.keySoftRightCode = -7;
        GameState.upsellPending = false;
        GameState.stateStartTime = 0L;
        GameState.upsellEnabled = false;
        GameState.upsellUrl = null;
        GameState.demoEnabled = false;
        GameState.demoExpired = false;
        GameState.demoTimerRunning = false;
        GameState.demoTimeLimited = false;
        GameState.demoUrl = null;
        GameState.demoTimeRemaining = -1;
        GameState.demoLimitRemaining = -1;
        GameState.screenMode = 3;
        GameState.localeUnset = false;
        GameState.sessionActive = false;
        GameState.firstRun = true;
        GameState.suspended = false;
        GameState.random = new Random();
        GameState.fpsCounter = 0;
        GameState.firstFrame = true;
        GameState.loadingScreen = false;
        GameState.debugMode = false;
        GameState.appState = GameState.STATE_MENU;
        GameState.fpsWindowStart = 0L;
        GameState.framesThisWindow = 0;
        GameState.fpsValue = 0;
        GameState.lines = new Vector();
    }
    
    public static long now() {
        return System.currentTimeMillis();
    }
    
    public static boolean isPlaying() {
        return GameState.appState == GameState.STATE_PLAYING;
    }
    
    public static boolean isMenuState() {
        return GameState.appState == GameState.STATE_MENU;
    }
    
    public static void setPlaying() {
        GameState.appState = GameState.STATE_PLAYING;
    }
    
    public static void setMenuState() {
        GameState.appState = GameState.STATE_MENU;
    }
    
    /**
     * Indexes 0, 1 and 2 give font, smallFont and largeFont, and any other index gives null. After
     * init all three fields point to one font object, so every valid index returns the same font.
     */
    public static BitmapFont getFont(final int index) {
        switch (index) {
            default: {
                return null;
            }
            case 0: {
                return GameState.font;
            }
            case 1: {
                return GameState.smallFont;
            }
            case 2: {
                return GameState.largeFont;
            }
        }
    }
    
    public static EngineFlags getPlatform() {
        return GameState.platform;
    }
    
    public static boolean isLoading() {
        return GameState.loadingScreen;
    }
    
    // true when the screen is wider than it is tall
    public static boolean isWrongOrientation() {
        // Goes by the sign: true only when screenWidth exceeds screenHeight. A 320x240 screen
        // gives 80 * (320 - 240) = 6400, so true. 240x320 and square screens give false.
        return 80 * (GameState.screenWidth - GameState.screenHeight) > 0;
    }
    
    /**
     * Makes a PauseMenuScreen the current screen with no parent. When it finishes, updateAndRender
     * replaces it with that null parent, so input goes back to the platform, which receives events
     * only while no Screen is current.
     */
    public static void pushSceneStack() {
        final PauseMenuScreen next;
        (next = new PauseMenuScreen()).setParent(null);
        Screen.setCurrent(next);
    }
    
    public static void showStartScreen() {
        GameState.appState = GameState.STATE_MENU;
        Screen.setCurrent(new MainMenu());
    }
    
    public static void showDemoScreen() {
        Screen.setCurrent(new LanguageMenu());
    }
    
    /**
     * Reads two strings from texts, so it can only run after init has loaded the string table.
     */
    public static void showSoundPrompt() {
        Screen.setCurrent(new SoundPromptScreen(GameState.texts.findString(OptionsScreen.languageIndex, "GAME_TITLE"), GameState.texts.findString(OptionsScreen.languageIndex, "TID_ENABLE_SOUND"), -15001317, "/sndTube", 4, 100L));
    }
    
    public static void showIntro() {
        Screen.setCurrent(new SplashScreen());
    }
    
    /**
     * Setting loadingScreen true is what lets the loop thread started by MainMidlet.startApp run,
     * because that flag is its loop condition.
     */
    public static void resetTimers() {
        GameState.accumulatedTime = 0L;
        GameState.lastFrameTime = System.currentTimeMillis();
        GameState.loadingScreen = true;
    }
    
    /**
     * MainMidlet.startApp calls this before the loop thread starts. The first call does the full
     * load in order of need: fonts before any text is drawn, languageIndex assigned after
     * loadConfig so a present locale property decides the table's language, the string table after
     * the index, and resetTimers before the first screen so the loop can run.
     */
    public static void init() {
        if (GameState.firstRun) {
            GameState.font = new BitmapFont();
            GameState.font.loadFont("/font.txt");
            // The other three font fields share the single loaded font object.
            GameState.smallFont = GameState.font;
            GameState.largeFont = GameState.font;
            GameState.titleFont = GameState.font;
            GameState.random.setSeed(10000000L);
            Sprite.setGridSize(0, 0);
            beginFrame();
            OptionsScreen.clearState();
            OptionsScreen.loadConfig();
            Career.loadParams();
            // Builds the level records load fills; without them load fails and resets the career.
            Career.resetAll();
            Career.load();
            Achievements.load();
            GameState.music.checkMixingSupport();
            final String stringProperty;
            // The default "NULL" marks a missing property, so a property whose value is literally
            // "NULL" also counts as missing. In either case firstLaunch and localeUnset become
            // true, and the language menu opens instead of the sound prompt.
            if ((stringProperty = MainMidlet.getInstance().getStringProperty("Glu-Locale", "NULL")).compareTo("NULL") == 0) {
                GameState.firstLaunch = (GameState.localeUnset = true);
            }
            else {
                GameState.firstLaunch = (GameState.localeUnset = false);
                // Any code not matched below keeps index 0; for example "de" gives 2 and "nl"
                // stays at 0.
                OptionsScreen.languageIndex = 0;
                if (stringProperty.compareTo("en") == 0) {
                    OptionsScreen.languageIndex = 0;
                }
                if (stringProperty.compareTo("fr") == 0) {
                    OptionsScreen.languageIndex = 1;
                }
                if (stringProperty.compareTo("de") == 0) {
                    OptionsScreen.languageIndex = 2;
                }
                if (stringProperty.compareTo("it") == 0) {
                    OptionsScreen.languageIndex = 3;
                }
                if (stringProperty.compareTo("es") == 0) {
                    OptionsScreen.languageIndex = 4;
                }
                if (stringProperty.compareTo("pt") == 0) {
                    OptionsScreen.languageIndex = 5;
                }
            }
            // Loaded only after languageIndex is settled, and only for that index.
            GameState.texts = StringTable.loadTable("/gameTexts.EEE", OptionsScreen.languageIndex);
            GameState.upsellEnabled = MainMidlet.getInstance().getBooleanProperty("Glu-Upsell-Enabled", false);
            // Upsell stays off unless its URL property is also present.
            if (GameState.upsellEnabled) {
                GameState.upsellUrl = MainMidlet.getInstance().getStringProperty("Glu-Upsell-URL", null);
                if (GameState.upsellUrl == null) {
                    GameState.upsellEnabled = false;
                }
            }
            GameState.demoEnabled = MainMidlet.getInstance().getBooleanProperty("Glu-Demo-Enabled", false);
            // As with upsell, a missing URL turns the demo off again.
            if (GameState.demoEnabled) {
                GameState.demoUrl = MainMidlet.getInstance().getStringProperty("Glu-Demo-URL", null);
                if (GameState.demoUrl == null) {
                    GameState.demoEnabled = false;
                }
            }
            Assets.loadImages();
            resetTimers();
            // Cleared before the first screen is shown; resumeFromSuspend restarts music only once
            // this is false.
            GameState.firstRun = false;
            if (GameState.localeUnset) {
                showDemoScreen();
            }
            else {
                showSoundPrompt();
            }
        }
        else {
            // Later calls only resume. The game is marked visible, music resumes unless a resume
            // is still pending, and that pending flag is cleared either way.
            MainMidlet.game.visible = true;
            if (GameState.music != null && !MainMidlet.game.resumePending) {
                GameState.music.resumeMusic();
            }
            MainMidlet.game.resumePending = false;
        }
        // Both branches end by clearing suspended, so the next frame ticks and renders.
        GameState.suspended = false;
    }
    
    /**
     * Returns 1 and sets the menu state when the StageLoader platform initialises. When its init
     * returns 0, this returns 0 and leaves appState unchanged. platform keeps the new loader in
     * both cases.
     */
    public static int loadApp() {
        GameState.platform = new StageLoader();
        if (GameState.platform.init() == 0) {
            return 0;
        }
        System.out.println("ApplicationData.loadApp()... OK");
        GameState.appState = GameState.STATE_MENU;
        return 1;
    }
    
    public static void beginFrame() {
    }
    
    public static void endFrame() {
    }
    
    /**
     * Each held direction combines the canvas's own held state with the flag in EngineFlags, so
     * either source counts.
     */
    public static boolean isLeftHeld() {
        return MainMidlet.game.isLeftHeld() || EngineFlags.leftHeld;
    }
    
    public static boolean isRightHeld() {
        return MainMidlet.game.isRightHeld() || EngineFlags.rightHeld;
    }
    
    public static boolean isUpHeld() {
        return MainMidlet.game.isUpHeld() || EngineFlags.upHeld;
    }
    
    public static boolean isDownHeld() {
        return MainMidlet.game.isDownHeld() || EngineFlags.downHeld;
    }
    
    /**
     * Only sets the flag; updateAndRender then skips ticking and rendering until resumeFromSuspend
     * or init clears it.
     */
    public static void requestSuspend() {
        GameState.suspended = true;
    }
    
    public static void playSceneMusic() {
        // Runs only while sound is on. Stages other than 0 to 2 select no track.
        if (OptionsScreen.soundOn) {
            if (isMenuState()) {
                Events.playMusic("/mainmenu.mid");
            }
            else {
                switch (GameController.stage) {
                    case 0: {
                        Events.playMusic("/galaxy_1.mid");
                        break;
                    }
                    case 1: {
                        Events.playMusic("/galaxy_2.mid");
                        break;
                    }
                    case 2: {
                        Events.playMusic("/galaxy_3.mid");
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Until init finishes its first run, no music is started here.
     */
    public static void resumeFromSuspend() {
        GameState.suspended = false;
        if (!GameState.firstRun) {
            playSceneMusic();
        }
    }
    
    /**
     * Clearing loadingScreen ends the loop in MainMidlet.run after the current frame, which then
     * saves data and destroys the app.
     */
    public static void clearPendingSuspend() {
        GameState.loadingScreen = false;
    }
    
    public static void runGc() {
        Runtime.getRuntime().gc();
    }
    
    /**
     * Each pass peeks at the oldest key with pollKey(false) and offers it to the current Screen.
     * Only when no Screen is current does the platform get it. removeKey then drops the key
     * whether or not it was handled, so a key a Screen ignores never reaches the platform.
     */
    public static void dispatchPendingEvents() {
        while (true) {
            final IntBoolPair key;
            if ((key = EventQueue.pollKey(false)) == null) {
                break;
            }
            boolean handled = false;
            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().handleKey(key);
            }
            if (!handled && GameState.platform != null && Screen.getCurrent() == null) {
                GameState.platform.onInputEvent(key);
            }
            EventQueue.removeKey();
        }
        EventQueue.clearKeys();
    }
    
    /**
     * Follows the same pattern as dispatchPendingEvents for pointer events, using handleTouch and
     * onScreenEvent.
     */
    public static void dispatchPendingPointers() {
        while (true) {
            final PointerEvent pointer;
            if ((pointer = EventQueue.pollPointer(false)) == null) {
                break;
            }
            boolean handled = false;
            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().handleTouch(pointer);
            }
            if (!handled && GameState.platform != null && Screen.getCurrent() == null) {
                GameState.platform.onScreenEvent(pointer);
            }
            EventQueue.removePointer();
        }
        EventQueue.clearPointers();
    }
    
    public static void updateAndRender() {
        long delta = 0L;
        long now = 0L;
        // Read again on every frame, so a rotation takes effect on the next frame.
        GameState.screenWidth = MainMidlet.game.getWidth();
        GameState.screenHeight = MainMidlet.game.getHeight();
        if (GameState.upsellPending) {
            // message screen with a countdown of at most six seconds
            if (System.currentTimeMillis() - GameState.stateStartTime > 6000L) {
                // After six seconds loadingScreen goes false, which ends the loop in
                // MainMidlet.run.
                GameState.loadingScreen = false;
            }
            long secondsLeft;
            // The seconds left count down from 6 and stop at 1. At 2.5 s elapsed, 6 - 2 = 4; at 5
            // s, 6 - 5 = 1; later values below 1 are raised to 1.
            if ((secondsLeft = 6L - (System.currentTimeMillis() - GameState.stateStartTime) / 1000L) < 1L) {
                secondsLeft = 1L;
            }
            // Input is dropped during the notice, so no key or touch reaches a screen or the
            // platform.
            EventQueue.clearKeys();
            EventQueue.clearPointers();
            // Wider than tall: the sides are swapped, so a 320x240 canvas yields screenWidth 240
            // and screenHeight 320.
            if (isWrongOrientation()) {
                GameState.screenHeight = MainMidlet.game.getWidth();
                GameState.screenWidth = MainMidlet.game.getHeight();
                GraphicsUtil.setColor(0);
                // In this branch screenHeight holds the canvas width, so the clip and fill use it
                // as the horizontal extent.
                GraphicsUtil.setClip(0, 0, GameState.screenHeight, GameState.screenWidth);
                GraphicsUtil.fillRect(0, 0, GameState.screenHeight, GameState.screenWidth);
                GameState.lines = RenderUtils.splitAndWrap(GameState.texts.findString(OptionsScreen.languageIndex, "ID_NO_LANDSCAPE"), GameState.font.remapString("+"), GameState.screenHeight, 0);
                drawLines(GameState.lines, GameState.screenHeight / 2, GameState.screenWidth / 2);
                // The countdown sits two lines below the message block. With 3 lines, a 12-pixel
                // line height and screenWidth 240, y = 120 + 5 * 12 = 180.
                final int textY = GameState.screenWidth / 2 + (GameState.lines.size() + 2) * GameState.font.getLineHeight();
                RenderUtils.drawText(GameState.font.remapString(new StringBuffer().append("").append((int)secondsLeft).toString()), GameState.screenHeight / 2, textY, 3, 0);
                GraphicsUtil.initDisplay();
            }
            else {
                GraphicsUtil.setColor(0);
                GraphicsUtil.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                GraphicsUtil.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                GameState.lines = RenderUtils.splitAndWrap(GameState.texts.findString(OptionsScreen.languageIndex, "ID_NO_LANDSCAPE"), GameState.font.remapString("+"), GameState.screenWidth, 0);
                drawLines(GameState.lines, GameState.screenWidth / 2, GameState.screenHeight / 2);
                final int textY = GameState.screenHeight / 2 + (GameState.lines.size() + 2) * GameState.font.getLineHeight();
                RenderUtils.drawText(GameState.font.remapString(new StringBuffer().append("").append((int)secondsLeft).toString()), GameState.screenWidth / 2, textY, 3, 0);
                GraphicsUtil.initDisplay();
            }
            return;
        }
        // Landscape outside the notice discards input, gives a game in progress the pause screen,
        // and draws only the message. Nothing is ticked and lastFrameTime stays old, so the first
        // normal frame after rotating back is capped at 100 ms.
        if (isWrongOrientation()) {
            EventQueue.clearKeys();
            EventQueue.clearPointers();
            GameState.screenHeight = MainMidlet.game.getWidth();
            GameState.screenWidth = MainMidlet.game.getHeight();
            // Opens the pause screen only during play with no screen already open, so it is pushed
            // once rather than stacked on every frame.
            if (GameState.appState != GameState.STATE_MENU && Screen.getCurrent() == null) {
                pushSceneStack();
            }
            GraphicsUtil.setColor(0);
            GraphicsUtil.setClip(0, 0, GameState.screenHeight, GameState.screenWidth);
            GraphicsUtil.fillRect(0, 0, GameState.screenHeight, GameState.screenWidth);
            GameState.lines = RenderUtils.splitAndWrap(GameState.texts.findString(OptionsScreen.languageIndex, "ID_NO_LANDSCAPE"), GameState.font.remapString("+"), GameState.screenHeight, 0);
            drawLines(GameState.lines, GameState.screenHeight / 2, GameState.screenWidth / 2);
            GraphicsUtil.initDisplay();
            return;
        }
        ++GameState.framesThisWindow;
        // fpsWindowStart starts at 0, so the very first frame closes a window and sets fpsValue to
        // 1. After that, 30 frames within one second give fpsValue 30.
        if (System.currentTimeMillis() - GameState.fpsWindowStart >= 1000L) {
            GameState.fpsValue = GameState.framesThisWindow;
            GameState.fpsWindowStart = System.currentTimeMillis();
            GameState.framesThisWindow = 0;
        }
        if (GameState.firstFrame) {
            GameState.firstFrame = false;
            GameState.accumulatedTime = 0L;
            delta = 0L;
            now = (GameState.lastFrameTime = System.currentTimeMillis());
        }
        else {
            now = System.currentTimeMillis();
            // The gap is capped so a stall does not make game time jump: a 250 ms gap gives delta
            // 100.
            if ((delta = now - GameState.lastFrameTime) > 100L) {
                delta = 100L;
            }
        }
        GameState.frameDelta = (int)delta;
        GameState.accumulatedTime += delta;
        GameState.lastFrameTime = now;
        if (!GameState.suspended) {
            if (!GameState.suspended) {
                // Order per frame: platform tick, screen layout, layoutContent and tick, platform
                // render, then screen render. The screen tick gets seconds, so 33 ms becomes
                // 0.033.
                if (GameState.appState == GameState.STATE_PLAYING) {
                    GameState.platform.onTick((int)delta);
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().layout();
                    Screen.getCurrent().layoutContent();
                    Screen.getCurrent().tick(delta / 1000.0f);
                }
                if (GameState.appState == GameState.STATE_PLAYING) {
                    GameState.platform.render();
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().render();
                }
                AchievementPopup.update();
                DebugCheats.drawDebug();
                GraphicsUtil.initDisplay();
            }
            else {
                GameState.lastFrameTime = System.currentTimeMillis();
                GameState.accumulatedTime = 0L;
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().layout();
                    Screen.getCurrent().layoutContent();
                    Screen.getCurrent().tick(delta / 1000.0f);
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().render();
                }
                if (GameState.overlayText != null && GameState.overlayText.length() > 0) {
                    RenderUtils.drawText(GameState.overlayText, GameState.screenWidth >> 1, GameState.screenHeight >> 1, 3, 0);
                }
                GraphicsUtil.initDisplay();
            }
        }
        else {
            // lastFrameTime keeps up with the clock while suspended, so the first frame after
            // resuming sees only the time since the last suspended frame.
            GameState.lastFrameTime = System.currentTimeMillis();
            GameState.accumulatedTime = 0L;
        }
        // Demo timers and input dispatch run on every non-notice frame, suspended or not, after
        // any drawing.
        updateDemoTimers(delta);
        dispatchPendingEvents();
        dispatchPendingPointers();
        // A finished screen is replaced by its parent, which may be null. A non-null parent has
        // its commands reset before it next draws.
        if (Screen.getCurrent() != null && Screen.getCurrent().isFinished()) {
            final Screen current;
            Screen.setCurrent(current = Screen.getCurrent().getParent());
            if (current != null) {
                current.resetCommands();
            }
        }
    }
    
    /**
     * Saves options, career and achievements, then stops all music. MainMidlet.destroyApp calls
     * it, and so does the end of MainMidlet.run.
     */
    public static void releaseResources(final boolean b) {
        OptionsScreen.saveConfig();
        endFrame();
        Career.save();
        Achievements.save();
        if (GameState.music != null) {
            GameState.music.stopAll();
        }
    }
    
    /**
     * n is the frame delta in ms. Expiry is sticky: once demoExpired is set, neither counter is
     * touched again. With 250 ms left, a 100 ms frame leaves 150. With 80 left, a 100 ms frame
     * gives -20, which is clamped to 0 and expires the demo.
     */
    private static void updateDemoTimers(final long n) {
        if (GameState.demoEnabled && !GameState.demoExpired) {
            if (GameState.demoTimerRunning) {
                GameState.demoTimeRemaining = (int)(GameState.demoTimeRemaining - n);
                if (GameState.demoTimeRemaining <= 0) {
                    GameState.demoTimeRemaining = 0;
                    GameState.demoExpired = true;
                }
            }
            // This check only clamps and expires; it does not lower demoLimitRemaining.
            if (GameState.demoTimeLimited && GameState.demoLimitRemaining <= 0) {
                GameState.demoLimitRemaining = 0;
                GameState.demoExpired = true;
            }
        }
    }
    
    /**
     * Line i is drawn at y + i * lineHeight. With y 100 and a line height of 12, lines land at
     * 100, 112 and 124, so the block starts at y rather than centring on it.
     */
    private static void drawLines(final Vector textLines, final int x, final int y) {
        final int lineHeight = GameState.font.getLineHeight();
        for (int size = textLines.size(), i = 0; i < size; ++i) {
            RenderUtils.drawText((String)textLines.elementAt(i), x, i * lineHeight + y, 17, 0);
        }
    }
}
