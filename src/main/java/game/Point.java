/*
 * A mutable pair of double coordinates that Wall uses as a polygon vertex.
 */
package game;

final class Point {
    public double x;
    public double y;
}
