package app.screens;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import platform.Assets;

/**
 * Full screen page that shows wrapped text and an optional image or animation frames.
 */
public class MessagePopup extends OverlayScreen {

    /** Text of the form is divided into lines. This variable stores the lines of the text*/
    private Vector lines = new Vector();

    private int lineSpacing;

    private String popupTitle;

    private Sprite image;

    private Sprite[] frames;
    private int frameIndex = 0;


    /**
     * Loads nFrames images named file + index + ".png"; file "/a/f" with 3 frames gives /a/f0.png
     * to /a/f2.png. animationTimer is not used here.
     */
    public MessagePopup(String title, String text, int lineSpacing, String file, int nFrames, long animationTimer) {
        width = GameState.screenWidth;
        height = GameState.screenHeight;
        setup(title, text, lineSpacing);
        frames = new Sprite[nFrames];

        // An exception stops the loop and leaves the later slots null, which the check below
        // catches.
        try {
            for (int i = 0; i < nFrames; i++)
                frames[i] = SpriteRegistry.loadOrGet(file + i + ".png");

        } catch (Exception e) {

        }

        boolean framesOk = true;
        for (int i = 0; i < nFrames; i++)
            if (frames[i] == null) {
                framesOk = false;
                break;
            }

        // Any missing frame drops the animation down to the single image at index 0, which can
        // itself be null.
        if (!framesOk) {
            frames = new Sprite[1];
            frames[0] = SpriteRegistry.loadOrGet(file + 0 + ".png"); //back up single image
        }

        if (frames[0] == null) {
        }
    }

    /**
     * Constructor
     * @param title	Title of the page
     * @param text Text of the page
     * @param lineSpacing
     * @param imageFile Image shown below the text
     */
    public MessagePopup(String title, String text, int lineSpacing, String imageFile) {
        width = GameState.screenWidth;
        height = GameState.screenHeight;
        setup(title, text, lineSpacing);
        try {

            image = SpriteRegistry.loadOrGet(imageFile);
        } catch (Exception e) {

        }
    }

    public MessagePopup(String title, String text, int lineSpacing) {
        width = GameState.screenWidth;
        height = GameState.screenHeight;
        setup(title, text, lineSpacing);
    }

    private void setup(String title, String text, int lineSpacing) {
        this.lineSpacing = lineSpacing;
        popupTitle = title;
        // Lines are wrapped to the full popup width; their count drives the vertical centring in
        // paintContent.
        lines = RenderUtils.splitAndWrap(text, "+", width, 0);
        setSoftKeys(Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected);
    }

    public void layout() {
    }

    /**
     * Tiles the menu background over the whole screen.
     */
    public void paintBackground() {
        // Reset on every paint, so the border is never drawn by this screen.
        showBorder = false;


        int w = Assets.menuBackground.getWidth();
        int h = Assets.menuBackground.getHeight();

        // The loops use <= so a partial tile covers the right and bottom edges; a 240 wide screen
        // with 100 wide tiles draws columns at 0, 100 and 200.
        int xTiles = GameState.screenWidth / w;
        int yTiles = GameState.screenHeight / h;

        for (int i = 0; i <= xTiles; i++) {
            for (int j = 0; j <= yTiles; j++) {
                GraphicsUtil.drawSpriteAt(Assets.menuBackground, i * w, j * h, 0x14);
            }
        }

        if (showFrame) {
        }
        if (showBorder) {
        }
    }

    public void paintForeground() {
    }

    /**
     * Draws the lines of the text, centered vertically, and then the image below them
     */
    public void paintContent() {

        // In the animated variant the current frame replaces image on each paint, so the
        // single-image field is overwritten.
        if (frames != null) {
            image = frames[frameIndex];
        }

        final int lineHeight = GameState.font.getLineHeight();
        // Centres the lines and the image together; height 320 with 4 lines of 20 and an 80 high
        // image gives (320 - 80 - 80) / 2 = 80.
        int contentOffset = (height - lineHeight * lines.size() - (image != null ? image.getHeight() : 0)) / 2;
        int linesPosition = 0;
        int y = 0;

        // Draws the lines
        for (int i = 0; i < lines.size(); i++) {
            y = contentOffset + i * (lineHeight) + linesPosition;
            RenderUtils.drawText((String) lines.elementAt(i), width >> 1, y, 17, 0);
        }

        if (image != null) {
            // The image goes one line height below the top of the last line; with no lines y stays
            // 0, so it is drawn at lineHeight.
            GraphicsUtil.drawSpriteAt(image, width >> 1, y + lineHeight, Graphics.TOP | Graphics.HCENTER);
        }
    }

}
