/*
 * Holds private music and sound flags, both false, and an empty reset method.
 */
package app.screen;

public final class GameFlags
{
	private static boolean musicOn = false;

	private static boolean soundOn = false;

	public static void reset()
	{
	}
}
