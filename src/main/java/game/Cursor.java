/*
 * Holds one selected index, which starts at -1.
 */
package game;

class Cursor {
    public int selectedIndex = -1;

    public Cursor() {
    }
}
