/*
 * Holds one int index, starting at -1.
 */
package app.game;

final class Slot {

	public int index = -1;

	public Slot() {
	}
}
