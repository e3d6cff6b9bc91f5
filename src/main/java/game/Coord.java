/*
 * Mutable pair of double coordinates, both starting at 0.
 */
package game;

class Coord {
    public double coordX;
    public double coordY;

    public Coord() {
    }
}
