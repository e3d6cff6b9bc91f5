/*
 * Keeps an ordered list of Barrier objects and runs queries across all of them. The intersect
 * overload with outputs picks the nearest hit among nearby or flagged barriers and reshapes the
 * bounce direction. The plain overload tests solid barriers only, and isClear checks whether a
 * point is free of nearby non-solid barriers. Both intersect overloads return 2.0 when nothing is
 * accepted. They route each barrier's hit through the shared Labels.hitPoint and Labels.hitNormal
 * scratch vectors.
 */
package app.game;

import app.math.Labels;
import java.util.Vector;

final class BarrierSet {
   private Vector barriers = null;
   /**
    * Index of the barrier last accepted by either intersect; it is never cleared, so after a miss
    * it still names an earlier hit and goes stale once the list changes.
    */
   public int lastHitIndex = -1;

   static {
      new Labels();
      new Labels();
   }

   public BarrierSet() {
      this.barriers = new Vector();
   }

   public final Barrier barrierAt(int index) {
      return index < 0 ? null : (index >= this.barriers.size() ? null : (Barrier)this.barriers.elementAt(index));
   }

   public final void addBarrier(Barrier b) {
      this.barriers.addElement(b);
   }

   /**
    * Matches by reference, removes only the first match and does nothing if the barrier is absent.
    */
   public final void removeBarrier(Barrier b) {
      int size = this.barriers.size();

      for (int i = 0; i < size; i++) {
         Barrier barrier = (Barrier)this.barriers.elementAt(i);
         if (barrier == b) {
            this.barriers.removeElementAt(i);
            return;
         }
      }
   }

   // Finds the nearest barrier hit and bends the bounce direction away from too steep or too flat angles
   protected final double intersect(double x0, double y0, double x1, double y1, Labels outputPoint, Labels outputNormal) {
      double minDistance = 2.0;
      int size = this.barriers.size();

      for (int i = 0; i < size; i++) {
         Barrier barrier = (Barrier)this.barriers.elementAt(i);
         // A barrier is tested only in three cases. Its position shifted by fixed amounts is
         // within Palette.scale*6 of the segment start on both axes, or it is alwaysHit, or it is
         // solid and y0 exceeds 600.
         if (Math.abs(barrier.offsetY + 12.0 - y0) < Palette.scale * 6.0F && Math.abs(barrier.offsetX + 35.0 - x0) < Palette.scale * 6.0F
            || barrier.alwaysHit
            || y0 > 600.0 && barrier.solid) {
            double result = barrier.intersect(x0, y0, x1, y1, Labels.hitPoint, Labels.hitNormal);
            // A disabled barrier is still intersected but its hit is never accepted; the -1.0 from
            // a barrier without an outline fails the range check.
            if (result >= 0.0 && result <= 1.0 && result < minDistance && !barrier.disabled) {
               outputPoint.x = Labels.hitPoint.x;
               outputPoint.y = Labels.hitPoint.y;
               outputNormal.x = Labels.hitNormal.x;
               outputNormal.y = Labels.hitNormal.y;
               // The bounce direction's angle is pushed out of bands, keeping its length. Within
               // 30 degrees of 90 or 270 it moves to the band edge on its side, and within 5
               // degrees of 0 or 180 likewise. So 80 becomes 60, 90 becomes 120 and 2 becomes 5.
               if (barrier.kind != 1000000) {
                  double angle = 0.0;
                  double length = 0.0;
                  angle = Labels.angleOf(outputNormal);
                  if (angle < 90.0 && angle > 60.0) {
                     length = outputNormal.length();
                     Labels.setAngle(60.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  } else if (angle >= 90.0 && angle < 120.0) {
                     length = outputNormal.length();
                     Labels.setAngle(120.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  }

                  // These chains test disjoint ranges of the original angle, so at most one
                  // rewrite happens even though angle is not recomputed.
                  if (angle < 180.0 && angle > 175.0) {
                     length = outputNormal.length();
                     Labels.setAngle(175.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  } else if (angle >= 180.0 && angle < 185.0) {
                     length = outputNormal.length();
                     Labels.setAngle(185.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  }

                  if (angle < 360.0 && angle > 355.0) {
                     length = outputNormal.length();
                     Labels.setAngle(355.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  } else if (angle >= 0.0 && angle < 5.0) {
                     length = outputNormal.length();
                     Labels.setAngle(5.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  } else if (angle < 270.0 && angle > 240.0) {
                     length = outputNormal.length();
                     Labels.setAngle(240.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  } else if (angle >= 270.0 && angle < 300.0) {
                     length = outputNormal.length();
                     Labels.setAngle(300.0, outputNormal);
                     outputNormal.x = outputNormal.x * length;
                     outputNormal.y = outputNormal.y * length;
                  }
               } else {
                  // Deflect by up to 45 degrees depending on where the barrier was hit
                  double cx = barrier.getCenterX();
                  double hw = barrier.getWidth() / 2.0;
                  double hitX = outputPoint.x;
                  // Offset of the hit from the centre in half-widths, clamped to [-1,1]. With
                  // centre 100, width 70 and a hit at 117.5, the ratio is 0.5, giving a deflection
                  // of 22.5 degrees.
                  double ratio = (hitX - cx) / hw;
                  if (ratio > 1.0) {
                     ratio = 1.0;
                  } else if (ratio < -1.0) {
                     ratio = -1.0;
                  }

                  double maxDeflectDeg = 45.0;
                  double deflectDeg = ratio * maxDeflectDeg;
                  double baseAngle = Labels.angleOf(outputNormal);
                  double normLen = outputNormal.length();
                  double outAngle = baseAngle + deflectDeg;
                  // Wraps the result into [0,360) before the band checks.
                  if (outAngle < 0.0) {
                     outAngle += 360.0;
                  } else if (outAngle >= 360.0) {
                     outAngle -= 360.0;
                  }

                  // Only the 30-degree bands around 90 and 270 apply here, not the 5-degree ones.
                  // A base of 90 deflected by 22.5 gives 112.5, which snaps to 120.
                  if (outAngle < 90.0 && outAngle > 60.0) {
                     Labels.setAngle(60.0, outputNormal);
                     outputNormal.x = outputNormal.x * normLen;
                     outputNormal.y = outputNormal.y * normLen;
                  } else if (outAngle >= 90.0 && outAngle < 120.0) {
                     Labels.setAngle(120.0, outputNormal);
                     outputNormal.x = outputNormal.x * normLen;
                     outputNormal.y = outputNormal.y * normLen;
                  } else if (outAngle < 270.0 && outAngle > 240.0) {
                     Labels.setAngle(240.0, outputNormal);
                     outputNormal.x = outputNormal.x * normLen;
                     outputNormal.y = outputNormal.y * normLen;
                  } else if (outAngle >= 270.0 && outAngle < 300.0) {
                     Labels.setAngle(300.0, outputNormal);
                     outputNormal.x = outputNormal.x * normLen;
                     outputNormal.y = outputNormal.y * normLen;
                  } else {
                     Labels.setAngle(outAngle, outputNormal);
                     outputNormal.x = outputNormal.x * normLen;
                     outputNormal.y = outputNormal.y * normLen;
                  }
               }

               // Set after the outputs are written, so the fraction, outputs and lastHitIndex all
               // describe the same barrier.
               minDistance = result;
               this.lastHitIndex = i;
            }
         }
      }

      return minDistance;
   }

   /**
    * Tests every solid barrier, with no proximity filter and no disabled check; only the fraction
    * and lastHitIndex are reported.
    */
   protected final double intersect(double x0, double y0, double x1, double y1) {
      double minDistance = 2.0;
      int size = this.barriers.size();

      for (int i = 0; i < size; i++) {
         Barrier barrier = (Barrier)this.barriers.elementAt(i);
         if (barrier.solid) {
            double result = barrier.intersect(x0, y0, x1, y1, Labels.hitPoint, Labels.hitNormal);
            if (result >= 0.0 && result <= 1.0 && result < minDistance) {
               minDistance = result;
               this.lastHitIndex = i;
            }
         }
      }

      return minDistance;
   }

   /**
    * Returns false as soon as any barrier that is neither solid nor alwaysHit has its shifted
    * position within 48 vertically and 140 horizontally of the point. A barrier at offset
    * (100,200) blocks (235,240), since the gaps are 100 and 28. An empty set is always clear.
    */
   protected final boolean isClear(double x, double y) {
      int size = this.barriers.size();

      for (int i = 0; i < size; i++) {
         Barrier barrier = (Barrier)this.barriers.elementAt(i);
         if (!barrier.solid && !barrier.alwaysHit && Math.abs(barrier.offsetY + 12.0 - y) < 48.0 && Math.abs(barrier.offsetX + 35.0 - x) < 140.0) {
            return false;
         }
      }

      return true;
   }
}
