/*
 * Mutable pair of double coordinates used as a polygon vertex.
 */
package app.game;

final class Point2 {
   public double posX;
   public double posY;
}
