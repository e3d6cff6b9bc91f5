/*
 * Collects digit keys into a three-digit code, applies it on '#' and clears it on '*'. Code 100
 * sets full career progress, 101 unlocks all modes, 200..225 unlock one achievement, 500 resets
 * the career counters, and 998 and 999 toggle the memory bar and FPS text that drawDebug paints.
 */
package app.screens;

import app.draw.GraphicsUtil;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import game.Achievements;
import game.Career;
import game.Events;

public class DebugCheats
{
	public static boolean showFps = false;
	public static boolean showMemory =  false;

	private static int cheatCode;
	private static int digitCount = 0;
	private static final int ZERO_KEY = 48;

	public static void onKey(int keyCode)
	{
		switch (keyCode)
		{
		case 48: // '0'
		case 49: // '1'
		case 50: // '2'
		case 51: // '3'
		case 52: // '4'
		case 53: // '5'
		case 54: // '6'
		case 55: // '7'
		case 56: // '8'
		case 57: // '9'
			// Key codes 48..57 are the ASCII digits, so subtracting 48 gives 0..9.
			int digit = keyCode - ZERO_KEY;
			// After three digits the next digit starts a new code. For example, 2, 0, 5 builds
			// 205, and a following 7 starts over at 700.
			if (digitCount == 3)
			{
				cheatCode = 0;
				digitCount = 0;
			}

			if (digitCount == 0)
			{
				cheatCode += digit * 100;
			}

			if (digitCount == 1)
			{
				cheatCode += digit * 10;
			}

			if (digitCount == 2)
			{
				cheatCode += digit;
			}

			digitCount++;
			break;

		case 35: // '#'
			applyCode();
			break;
		case 42: // '*'
			resetCode();
			break;
		}
	}

	private static void resetCode()
	{
		cheatCode = 0;
		digitCount = 0;
	}

	/**
	 * The code is not cleared here, so pressing '#' again repeats it.
	 */
	private static void applyCode()
	{
		if (cheatCode == 100)
		{
			Career.setFullProgress();
			Events.stopSound(500);
		}
		else if (cheatCode == 101)
		{
			Career.unlockAllModes();
			Events.stopSound(500);
		}
		else if (cheatCode >= 200 && cheatCode <= 225)
		{
			// Maps codes onto achievement numbers 0..25; for example, 205 unlocks achievement 5.
			Achievements.unlock(cheatCode - 200);
			Events.stopSound(500);
		}
		else if (cheatCode == 998)
		{
			showMemory = !showMemory;
			Events.stopSound(500);
		}
		else if (cheatCode == 999)
		{
			showFps = !showFps;
			Events.stopSound(500);
		}
		else if (cheatCode == 500)
		{
			// This is the only known code that makes no Events.stopSound call. Unknown codes call
			// it with 100 instead of 500.
			Career.resetCounters();
		}
		else
		{
			Events.stopSound(100);
		}
	}

	public static void drawDebug()
	{
		if (DebugCheats.showFps)
		{
			GraphicsUtil.setColor(0xFF7070);
			RenderUtils.drawText(GameState.font.remapString("FPS: " + GameState.fpsValue), 0, GameState.screenHeight, 36, 0);
		}

		if (DebugCheats.showMemory)
		{
			// With 1024 KB free of 4096 KB and a screen 240 wide, usedWidth is (1 - 0.25) * 240 =
			// 180.
			int scale = GameState.screenWidth;

			// bar width proportional to the share of heap in use
			int usedWidth = (int) ((1.0F - (float) (Runtime.getRuntime().freeMemory() / 1024L) / (Runtime.getRuntime().totalMemory() / 1024L)) * scale);

			// Paints the full-width green strip first, then the red used part over the same 8
			// rows.
			GraphicsUtil.setColor(0x40F040);
			GraphicsUtil.fillRect(0, 0, scale, 8);

			GraphicsUtil.setColor(0xFF4040);
			GraphicsUtil.fillRect(0, 0, usedWidth, 8);
		}
	}

}
