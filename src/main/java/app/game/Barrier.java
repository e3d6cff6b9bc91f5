/*
 * Models one collidable polygon. Vertices come in through addPoint, buildOutline turns them into a
 * closed, enlarged outline, and intersect casts a segment against that outline shifted by
 * offsetX/offsetY. intersect, getCenterX and getWidth all read the outline, so buildOutline has to
 * run first; until it does, intersect returns -1.0. A hit reports the nearest fraction along the
 * segment, plus the hit point and the mirrored travel direction through caller-supplied Labels.
 * The static scratch vectors here and in Labels are shared by every barrier and are overwritten on
 * each call.
 */
package app.game;

import app.math.Geometry;
import app.math.Labels;
import java.util.Vector;

final class Barrier {
   /**
    * Shared by all instances: each candidate hit is written here first and copied to the caller's
    * outputs only when it is nearer than any earlier edge.
    */
   private static Labels scratchPoint = new Labels();
   private static Labels scratchNormal = new Labels();
   /**
    * Translation added to every outline vertex during intersect and to the mean in getCenterX; the
    * stored points themselves stay untranslated.
    */
   public double offsetX = 0.0;
   public double offsetY = 0.0;
   /**
    * Last movement of the barrier; a nonzero value on either axis switches intersect to its moving
    * branch.
    */
   public double prevOffsetX = 0.0;
   public double prevOffsetY = 0.0;
   /**
    * Raw vertices in insertion order; outline stays null until buildOutline runs.
    */
   private Vector points = null;
   private Vector outline = null;
   /**
    * BarrierSet treats kind 1000000 as a surface whose bounce depends on the hit position; every
    * other value gets the fixed angle bands instead.
    */
   public int kind = -1;
   /**
    * When false, intersect returns -1.0 whatever the outline holds.
    */
   private boolean collidable = true;
   public boolean disabled = false;
   public boolean solid = false;
   public boolean blocked = false;
   public boolean hot = false;
   public boolean alwaysHit = false;
   public boolean triggered = false;

   public Barrier() {
      this.points = new Vector();
      this.collidable = true;
   }

   /**
    * Returns null rather than throwing for an index outside the list.
    */
   private Point2 pointAt(int index) {
      return index < 0 ? null : (index >= this.points.size() ? null : (Point2)this.points.elementAt(index));
   }

   /**
    * Insertion order sets the edges and their winding, and the winding decides which side of each
    * edge passes the facing test in intersect.
    */
   public final void addPoint(double px, double py) {
      Point2 point = new Point2();
      point.posX = px;
      point.posY = py;
      this.points.addElement(point);
   }

   // Returns the nearest hit fraction along the segment (2.0 if none), or -1.0 when there is nothing to hit
   protected final double intersect(double x0, double y0, double x1, double y1, Labels out, Labels outNormal) {
      if (this.outline != null && this.outline.size() != 0 && this.collidable) {
         // 2.0 serves as "no hit", because the static branch accepts only fractions of at most
         // 1.0.
         double minDistance = 2.0;
         if (this.prevOffsetX == 0.0 && this.prevOffsetY == 0.0) {
            int outlineSize = this.outline.size();

            // Stops one short of the size because edge i runs from entry i to entry i+1; the
            // closing copy added by buildOutline makes the last edge wrap back to the first
            // vertex.
            for (int i = 0; i < outlineSize - 1; i++) {
               double testResult = -1.0;
               double ax = this.outlineAt(i).posX + this.offsetX;
               double ay = this.outlineAt(i).posY + this.offsetY;
               double bx = this.outlineAt(i + 1).posX + this.offsetX;
               double by = this.outlineAt(i + 1).posY + this.offsetY;
               // Edge direction rotated by 90 degrees, (-dy, dx): the edge (0,0)->(10,0) gives
               // (0,10), normalized to (0,1).
               Labels.edgeNormal.x = -(by - ay);
               Labels.edgeNormal.y = bx - ax;
               Labels.edgeNormal.normalize();
               Labels.rayDirection.x = x1 - x0;
               Labels.rayDirection.y = y1 - y0;
               Labels.rayDirection.normalize();
               // An edge is tested only when its normal has a nonnegative dot product with the ray
               // direction. A ray along (0,1) is tested against the edge above, while one along
               // (0,-1) skips it.
               if (!(Labels.edgeNormal.x * Labels.rayDirection.x + Labels.edgeNormal.y * Labels.rayDirection.y < 0.0)) {
                  testResult = Geometry.segmentIntersection(x0, y0, x1, y1, ax, ay, bx, by);
                  if (testResult >= 0.0) {
                     // Hit point is start + t*(end-start) for the returned fraction t.
                     scratchPoint.x = x0 + testResult * (x1 - x0);
                     scratchPoint.y = y0 + testResult * (y1 - y0);
                     Labels.reflectDirection.x = x1 - x0;
                     Labels.reflectDirection.y = y1 - y0;
                     Labels.reflectDirection.normalize();
                     Labels.reflectNormal.x = -(by - ay);
                     Labels.reflectNormal.y = bx - ax;
                     Labels.reflectNormal.normalize();
                     double dot = Labels.reflectDirection.x * Labels.reflectNormal.x + Labels.reflectDirection.y * Labels.reflectNormal.y;
                     // Mirrors the unit travel direction about the edge, r = d - 2n(d·n). For
                     // d=(0,1) and n=(0,1) the dot is 1, so r=(0,-1). outNormal therefore carries
                     // the bounce direction, not the surface normal.
                     scratchNormal.x = Labels.reflectDirection.x - 2.0 * Labels.reflectNormal.x * dot;
                     scratchNormal.y = Labels.reflectDirection.y - 2.0 * Labels.reflectNormal.y * dot;
                     scratchNormal.normalize();
                  } else {
                     testResult = -1.0;
                  }
               }

               // Keeps only fractions inside the segment that beat every earlier edge, so the
               // outputs end up holding the nearest edge's hit.
               if (testResult >= 0.0 && testResult <= 1.0 && testResult < minDistance) {
                  minDistance = testResult;
                  out.x = scratchPoint.x;
                  out.y = scratchPoint.y;
                  outNormal.x = scratchNormal.x;
                  outNormal.y = scratchNormal.y;
               }
            }
         } else {
            int outlineSize = this.outline.size();

            for (int i = 0; i < outlineSize - 1; i++) {
               double testResult = -1.0;
               double ax = this.outlineAt(i).posX + this.offsetX;
               double ay = this.outlineAt(i).posY + this.offsetY;
               double bx = this.outlineAt(i + 1).posX + this.offsetX;
               double by = this.outlineAt(i + 1).posY + this.offsetY;
               Labels.edgeNormal.x = -(by - ay);
               Labels.edgeNormal.y = bx - ax;
               Labels.edgeNormal.normalize();
               Labels.rayDirection.x = x1 - x0;
               Labels.rayDirection.y = y1 - y0;
               Labels.rayDirection.normalize();
               if (!(Labels.edgeNormal.x * Labels.rayDirection.x + Labels.edgeNormal.y * Labels.rayDirection.y < 0.0)) {
                  // A moving barrier is tested against the segment end shifted back by its last movement
                  testResult = Geometry.segmentIntersection(x0, y0, x1 - this.prevOffsetX, y1 - this.prevOffsetY, ax, ay, bx, by);
                  if (testResult >= 0.0) {
                     // The point is placed on the unshifted segment, using the fraction found for
                     // the shifted one.
                     scratchPoint.x = x0 + testResult * (x1 - x0);
                     scratchPoint.y = y0 + testResult * (y1 - y0);
                     Labels.reflectDirection.x = x1 - x0;
                     Labels.reflectDirection.y = y1 - y0;
                     Labels.reflectDirection.normalize();
                     Labels.reflectNormal.x = -(by - ay);
                     Labels.reflectNormal.y = bx - ax;
                     Labels.reflectNormal.normalize();
                     double factor = Labels.reflectDirection.x * Labels.reflectNormal.x + Labels.reflectDirection.y * Labels.reflectNormal.y;
                     scratchNormal.x = Labels.reflectDirection.x - 2.0 * Labels.reflectNormal.x * factor;
                     scratchNormal.y = Labels.reflectDirection.y - 2.0 * Labels.reflectNormal.y * factor;
                     scratchNormal.normalize();
                  } else {
                     testResult = -1.0;
                  }
               }

               // Here any nonnegative nearer fraction is kept, including ones above 1.0;
               // BarrierSet's callers apply the 0 to 1 range check themselves.
               if (testResult >= 0.0 && testResult < minDistance) {
                  minDistance = testResult;
                  out.x = scratchPoint.x;
                  out.y = scratchPoint.y;
                  outNormal.x = scratchNormal.x;
                  outNormal.y = scratchNormal.y;
               }
            }
         }

         return minDistance;
      } else {
         return -1.0;
      }
   }

   // Builds the collision outline by pushing each vertex out along its corner bisector
   public final void buildOutline(float inset) {
      // Rebuilt from nothing on each call, so changes made to points afterwards reach intersect
      // only after another call.
      this.outline = new Vector();

      for (int i = 0; i < this.points.size(); i++) {
         Point2 curr = this.pointAt(i);
         // Neighbour indices wrap around: vertex 0 takes the last vertex as its previous one, and
         // the last vertex takes vertex 0 as its next.
         Point2 next = this.pointAt((i + 1) % this.points.size());
         int prevIndex = i - 1;
         if (prevIndex < 0) {
            prevIndex = this.points.size() - 1;
         }

         Point2 prev = this.pointAt(prevIndex);
         Labels.toNext.x = next.posX - curr.posX;
         Labels.toNext.y = next.posY - curr.posY;
         Labels.toNext.normalize();
         Labels.toPrevious.x = prev.posX - curr.posX;
         Labels.toPrevious.y = prev.posY - curr.posY;
         Labels.toPrevious.normalize();
         // Sum of the two unit vectors toward the neighbours, normalized: the corner's bisector,
         // pointing into the angle.
         Labels.toNext.x = Labels.toNext.x + Labels.toPrevious.x;
         Labels.toNext.y = Labels.toNext.y + Labels.toPrevious.y;
         Labels.toNext.normalize();
         Point2 corner = new Point2();
         // Moves against the bisector by inset*1.4. For corner (0,0) with neighbours (10,0) and
         // (0,10), the bisector is (0.707,0.707); with inset 10 the corner lands near (-9.9,-9.9),
         // about 10 from each edge.
         corner.posX = curr.posX - Labels.toNext.x * inset * 1.4F;
         corner.posY = curr.posY - Labels.toNext.y * inset * 1.4F;
         this.outline.addElement(corner);
      }

      // Appends a copy of the first vertex unless it already matches the last, so the edge loop in
      // intersect closes the shape.
      Point2 first = this.outlineAt(0);
      Point2 last = this.outlineAt(this.outline.size() - 1);
      if (first.posX != last.posX || first.posY != last.posY) {
         Point2 closing = new Point2();
         closing.posX = first.posX;
         closing.posY = first.posY;
         this.outline.addElement(closing);
      }
   }

   private Point2 outlineAt(int index) {
      return index < 0 ? null : (index >= this.outline.size() ? null : (Point2)this.outline.elementAt(index));
   }

   /**
    * Averages only the first points.size() outline entries, which leaves out the closing copy.
    * Outline x values 0,10,10,0 give a mean of 5, and offsetX is then added.
    */
   public final double getCenterX() {
      double accum = 0.0;

      for (int i = 0; i < this.points.size(); i++) {
         accum += ((Point2)this.outline.elementAt(i)).posX;
      }

      double mean = accum / this.points.size();
      return this.offsetX + mean;
   }

   /**
    * Reads the first two outline vertices as the two ends of the width; the result is positive
    * only when vertex 1 lies to the right of vertex 0.
    */
   public final double getWidth() {
      Point2 left = (Point2)this.outline.elementAt(1);
      Point2 right = (Point2)this.outline.elementAt(0);
      return left.posX - right.posX;
   }
}
