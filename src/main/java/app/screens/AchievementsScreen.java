/*
 * Pages through 12 achievements, one per page, selected by the static index. Each page shows an "n
 * / 12" counter, the header wrapped to at most two drawn lines, an on or off icon chosen by
 * Achievements.isUnlocked, and the long description in a ScrollList below. The arrow widgets and
 * the left and right keys change the index, and updateText then rebuilds the cached strings that
 * paintContent draws. The back soft key releases the icon sprites and opens MainMenu;
 * resetCommands reloads them if they were released.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.ui.PaddedWobbleWidget;
import app.ui.Screen;
import app.ui.ScrollList;
import app.ui.Widget;
import game.Achievements;
import java.util.Vector;
import platform.Assets;
import platform.OptionsScreen;

public class AchievementsScreen extends OverlayScreen
{
    /**
     * Ids given to the two arrow widgets and matched again in findCommand and selectCommand; the
     * two values must differ.
     */
    private final int prevButtonId = 100;
    private final int nextButtonId = 101;
    /**
     * Public and static, so the current page lives outside any one instance; the constructor sets
     * it back to 0, and onLeftKey and onRightKey keep it within 0..11.
     */
    public static int index = 0;
    /**
     * Result of RenderUtils.wrapText on the header; paintContent needs at least one entry and
     * draws only the first two.
     */
    private Vector lines = null;
    private int textTop = 0;
    private int textBottom = 0;
    private int textWidth = 0;
    private ScrollList textBox;
    private String counterText;
    private String headerText;
    /**
     * Indexed by the page number, so this array and descriptionKeys must both keep exactly 12
     * entries in matching order, agreeing with the 12 in the counter and the wrap limits 12 and
     * 11.
     */
    private String[] headerKeys =
            {
                "TID_ACHIEVEMENT_HEADER_0",
                "TID_ACHIEVEMENT_HEADER_1", "TID_ACHIEVEMENT_HEADER_2",
                "TID_ACHIEVEMENT_HEADER_5", "TID_ACHIEVEMENT_HEADER_6",
                "TID_ACHIEVEMENT_HEADER_7", "TID_ACHIEVEMENT_HEADER_8",
                "TID_ACHIEVEMENT_HEADER_9", "TID_ACHIEVEMENT_HEADER_10",
                "TID_ACHIEVEMENT_HEADER_11", "TID_ACHIEVEMENT_HEADER_12",
                "TID_ACHIEVEMENT_HEADER_13"
            };
    private String[] descriptionKeys =
            {
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_0",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_1",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_2",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_5",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_6",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_7",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_8",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_9",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_10",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_11",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_12",
                "TID_ACHIEVEMENT_LONG_DESCRIPTION_13"
            };
    /**
     * Slot 0 is drawn for an unlocked achievement and slot 1 otherwise; the array is null after
     * releaseIcons until resetCommands loads it again.
     */
    private Sprite[] icons = null;

    /**
     * Removes both sprites from SpriteRegistry and drops the array. paintContent reads icons, so
     * they must be reloaded before this screen paints again.
     */
    protected void releaseIcons()
    {
        for (int i = 0; i < 2;
                i++) {
            SpriteRegistry.remove(icons[i]);
            icons[i] = null;
        }
        icons = null;
    }

    /**
     * Loads the two icon sprites only when releaseIcons has dropped them, so repeated calls do not
     * load them twice.
     */
    public void resetCommands()
    {
        super.resetCommands();
        if (icons == null) {
            icons = new Sprite[2];

            icons[0] = SpriteRegistry.loadOrGet("/menu/a_achive_on.png");
            icons[1] = SpriteRegistry.loadOrGet("/menu/a_achive_of.png");

        }
    }

    public AchievementsScreen()
    {
        index = 0;

        showFrame = true;
        showHint = false;

        setTitle(GameState.texts.findString(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
        setSoftKeys(null, null, Assets.back, Assets.backSelected);

        icons = new Sprite[2];
        icons[0] = SpriteRegistry.loadOrGet("/menu/a_achive_on.png");
        icons[1] = SpriteRegistry.loadOrGet("/menu/a_achive_of.png");
        // Places the icon just above the vertical middle, with its bottom edge at screenHeight /
        // 2.
        int imageTop = GameState.screenHeight / 2 - icons[0].getHeight();

        // Centres the arrows vertically on the icon.
        int arrowY = imageTop + icons[0].getHeight() / 2 - Assets.arrowLeft.getHeight() / 2;

        // Centres the left arrow in the gap left of the icon. With screenWidth 240 and an icon 64
        // wide, the gap is 120 - 32 = 88 wide with its middle at 44, and half the arrow width is
        // then subtracted. The result is clamped to 0 on narrow screens.
        int leftArrowX = (GameState.screenWidth / 2 - icons[0].getWidth() / 2) / 2 - Assets.arrowLeft.getWidth() / 2;
        if (leftArrowX < 0)
        {
            leftArrowX = 0;
        }

        // Mirrors the left case. In the same example the icon's right edge is at 152 and the gap
        // to 240 is 88 wide, so the arrow is centred on 196. It is clamped to stay on screen. The
        // arrowLeft width is used for both arrows.
        int rightArrowX = GameState.screenWidth / 2 + icons[0].getWidth() / 2 + (GameState.screenWidth - (GameState.screenWidth / 2 + icons[0].getWidth() / 2)) / 2 - Assets.arrowLeft.getWidth() / 2;
        if (rightArrowX > GameState.screenWidth - Assets.arrowLeft.getWidth())
        {
            rightArrowX = GameState.screenWidth - Assets.arrowLeft.getWidth();
        }

        PaddedWobbleWidget rightArrow = new PaddedWobbleWidget(rightArrowX, arrowY,
                Assets.arrowRight, Assets.arrowRightSelected, nextButtonId);
        rightArrow.setClock(this);
        rightArrow.setWobbleAmount(1f);
        addCommand(rightArrow);

        PaddedWobbleWidget leftArrow = new PaddedWobbleWidget(leftArrowX, arrowY,
                Assets.arrowLeft, Assets.arrowLeftSelected, prevButtonId);
        leftArrow.setClock(this);
        leftArrow.setWobbleAmount(-1f);
        addCommand(leftArrow);

        // The scroll box starts at the icon's bottom edge, which is the screen middle, and ends a
        // quarter line above a band as tall as the OK image.
        textTop = imageTop + icons[0].getHeight();
        textBottom = GameState.screenHeight - Assets.ok.getHeight() - GameState.getFont(0).getLineHeight() / 4;
        // On screens 128 pixels wide or less, the box grows by half a line at each end.
        if (GameState.screenWidth <= 128)
        {
            textTop -= GameState.getFont(0).getLineHeight() / 2;
            textBottom += GameState.getFont(0).getLineHeight() / 2;
        }

        textWidth = GameState.screenWidth;
        // textWidth equals screenWidth, so the box's left edge works out to 0.
        textBox = new ScrollList(false, (GameState.screenWidth - textWidth) / 2, textTop, textWidth, textBottom - textTop);

        updateText();
    }

    /**
     * Rebuilds the counter, header lines and description for the current index. Every page change
     * must call this, because paintContent only draws the cached results. For example, index 0
     * gives "1 / 12".
     */
    private void updateText()
    {
        counterText = GameState.font.remapString("" + (index + 1) + " / " + 12);

        headerText = GameState.texts.findString(OptionsScreen.languageIndex, headerKeys[index]);
        textBox.setText(GameState.texts.findString(OptionsScreen.languageIndex, descriptionKeys[index]));
        lines = null;
        lines = RenderUtils.wrapText(headerText, GameState.font.remapString("+"));
    }

    public void layoutContent()
    {
    }

    public void paintContent()
    {
        // Same placement as in the constructor, recomputed on each paint.
        int imageLeft = GameState.screenWidth / 2 - icons[0].getWidth() / 2;
        int imageTop = GameState.screenHeight / 2 - icons[0].getHeight();

        if (Achievements.isUnlocked(index))
        {
            GraphicsUtil.drawSpriteAt(icons[0], imageLeft, imageTop, 20);
        }
        else
        {
            GraphicsUtil.drawSpriteAt(icons[1], imageLeft, imageTop, 20);
        }

        // The counter sits 1.75 line heights above the icon: half a line, plus one line, plus a
        // quarter line, each rounded down.
        RenderUtils.drawText(counterText, GameState.screenWidth >> 1, imageTop - GameState.getFont(0).getLineHeight() / 2 - GameState.getFont(0).getLineHeight() - GameState.getFont(0).getLineHeight() / 4, 33, 0);

        int lineShift = 0;

        // A one-line header moves down half a line so that it is centred in the two-line band that
        // starts at imageTop - lineHeight. With a line height of 16, it lands at imageTop - 8.
        if (lines.size() == 1)
        {
            lineShift = GameState.getFont(0).getLineHeight() / 2;
        }

        if (lines.elementAt(0) != null)
        {
            RenderUtils.drawText((String) lines.elementAt(0), GameState.screenWidth >> 1, imageTop - GameState.getFont(0).getLineHeight() + lineShift, 33, 0);
        }

        if (lines.size() > 1)
        {
            if (lines.elementAt(1) != null)
            {
                RenderUtils.drawText((String) lines.elementAt(1), GameState.screenWidth >> 1, imageTop + lineShift, 33, 0);
            }
        }

        textBox.draw();
    }

    public boolean onRightSoftKey()
    {
        // The icons are released before the switch, so coming back needs a new instance or a call
        // to resetCommands.
        releaseIcons();
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public boolean onLeftSoftKey()
    {
        // This screen has no left soft key; onSelectKey returns this same false.
        return false;
    }

    /**
     * Pressing left or right only highlights an arrow. onLeftKey and onRightKey change the page on release.
     */
    public boolean onLeftPress()
    {
        Widget command = findCommand(prevButtonId);

        if (command != null)
        {
            command.setSelected(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean onRightPress()
    {
        Widget command = findCommand(nextButtonId);

        if (command != null)
        {
            command.setSelected(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean onRightKey()
    {
        // Wraps from the last page (11) back to the first.
        index++;
        if (index >= 12)
        {
            index = 0;
        }

        updateText();

        return true;
    }

    public boolean onLeftKey()
    {
        // Wraps from page 0 to page 11.
        index--;
        if (index < 0)
        {
            index = 11;
        }

        updateText();

        return true;
    }

    public boolean onSelectKey()
    {
        return onLeftSoftKey();
    }

    /**
     * The base class gets the first chance. The previous arrow shows the previous page and the next
     * arrow the following one.
     */
    public boolean selectCommand(int widgetId, boolean pressed)
    {
        if (super.selectCommand(widgetId, pressed))
        {
            return true;
        }
        else
        {
            // Arrows act only on release. clearSelection removes the highlight set by onLeftPress
            // or onRightPress before the page turns.
            if (!pressed)
            {
                clearSelection();

                if (widgetId == prevButtonId)
                {
                    onLeftKey();
                    return true;
                }
                else if (widgetId == nextButtonId)
                {
                    onRightKey();
                    return true;
                }
            }
        }
        return false;
    }

}
