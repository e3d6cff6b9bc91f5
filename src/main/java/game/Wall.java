/*
 * Models a wall as a polygon whose vertices come from addPoint and are then expanded by
 * buildOffset into a closed outline, which collision uses instead of the raw points. findHit
 * sweeps a ball's move against each outline segment shifted by offsetX and offsetY and returns the
 * smallest hit fraction. It writes the hit point and a mirror-reflected unit direction into Bounds
 * supplied by the caller. When the wall has velocity, the crossing is tested against the ball's
 * motion relative to the wall. buildOffset must run before findHit, getCenterX or getWidth, since
 * all three read the outline.
 */
package game;

import geom.Bounds;
import geom.Renderer;
import java.util.Vector;

final class Wall {
    /**
     * Scratch for the segment under test, shared by all walls; findHit copies it into the caller's
     * Bounds only when that segment becomes the nearest hit.
     */
    private static Bounds scratchHit = new Bounds();
    private static Bounds scratchBounce = new Bounds();
    public double offsetX = 0.0;
    public double offsetY = 0.0;
    public double velocityX = 0.0;
    public double velocityY = 0.0;
    /**
     * Raw vertices from addPoint; offsetPoints holds the outline built from them and stays null
     * until buildOffset runs.
     */
    private Vector points = null;
    private Vector offsetPoints = null;
    public int surfaceType = -1;
    /**
     * findHit returns -1 whenever this is false.
     */
    private boolean active = true;
    public boolean disabled = false;
    public boolean isHazard = false;
    public boolean isLocked = false;
    public boolean isSticky = false;
    public boolean isSolid = false;
    public boolean isFlagged = false;
    public int slot;

    public Wall() {
        this.points = new Vector();
        this.active = true;
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    private Point pointAt(int i) {
        if (i < 0 || i >= points.size()) {
            return null;
        }
        return (Point) points.elementAt(i);
    }

    public final void addPoint(double x, double y) {
        Point point = new Point();
        point.x = x;
        point.y = y;
        points.addElement(point);
    }

    /**
     * Returns the smallest crossing fraction found, 2.0 when no segment is crossed, or -1 when
     * there is no outline or the wall is inactive; callers accept only values in 0..1. Segments
     * join consecutive outline points, so the closing point from buildOffset supplies the
     * wrap-around edge.
     */
    protected final double findHit(double ballX, double ballY, double newX, double newY, Bounds hitOut, Bounds bounceOut) {
        if (offsetPoints == null || offsetPoints.size() == 0) return -1.0;
        if (!active) return -1.0;

        // A sentinel above the 0..1 range that callers accept.
        double bestT = 2.0;

        // Here the ball's end point is shifted back by the wall's velocity, so the crossing is
        // found for the motion relative to the wall, while the hit point is placed along the
        // ball's own path using that fraction.
        if (velocityX != 0.0 || velocityY != 0.0) {
            int size = offsetPoints.size();
            for (int i = 0; i < size - 1; i++) {
                double segStartX = offsetPointAt(i).x + offsetX;
                double segStartY = offsetPointAt(i).y + offsetY;
                double segEndX = offsetPointAt(i + 1).x + offsetX;
                double segEndY = offsetPointAt(i + 1).y + offsetY;
                
                // (-dy, dx) is the segment's left-hand normal, and only a dot product of 0 or more
                // is tested, so only one side of each segment collides and the winding of the
                // vertices decides which face that is.
                Bounds.facingNormal.x = -(segEndY - segStartY);
                Bounds.facingNormal.y = segEndX - segStartX;
                Bounds.facingNormal.normalize();
                
                Bounds.facingMotion.x = newX - ballX;
                Bounds.facingMotion.y = newY - ballY;
                Bounds.facingMotion.normalize();
                
                double dot = Bounds.facingNormal.x * Bounds.facingMotion.x + Bounds.facingNormal.y * Bounds.facingMotion.y;
                double t = -1.0;

                // segments facing against the motion are skipped
                if (!(dot < 0.0)) {
                    t = Renderer.intersectSegments(ballX, ballY, newX - velocityX, newY - velocityY, segStartX, segStartY, segEndX, segEndY);
                    if (t >= 0.0) {
                        scratchHit.x = ballX + (newX - ballX) * t;
                        scratchHit.y = ballY + (newY - ballY) * t;
                        
                        Bounds.incoming.x = newX - ballX;
                        Bounds.incoming.y = newY - ballY;
                        Bounds.incoming.normalize();
                        
                        Bounds.surfaceNormal.x = -(segEndY - segStartY);
                        Bounds.surfaceNormal.y = segEndX - segStartX;
                        Bounds.surfaceNormal.normalize();
                        
                        // Reflection r = d − 2(d·n)n: for d = (0.6, 0.8) and n = (0, 1), d·n = 0.8
                        // and r = (0.6, −0.8).
                        double mirror = Bounds.incoming.x * Bounds.surfaceNormal.x + Bounds.incoming.y * Bounds.surfaceNormal.y;
                        scratchBounce.x = Bounds.incoming.x - 2.0 * Bounds.surfaceNormal.x * mirror;
                        scratchBounce.y = Bounds.incoming.y - 2.0 * Bounds.surfaceNormal.y * mirror;
                        scratchBounce.normalize();
                    }
                }

                double resultT = t;
                // No upper limit of 1 is applied to t in this branch; the callers' 0..1 check
                // filters larger values.
                if (t >= 0.0 && resultT < bestT) {
                    bestT = resultT;
                    hitOut.x = scratchHit.x;
                    hitOut.y = scratchHit.y;
                    bounceOut.x = scratchBounce.x;
                    bounceOut.y = scratchBounce.y;
                }
            }
        } else {
            int size = offsetPoints.size();
            for (int i = 0; i < size - 1; i++) {
                double segStartX = offsetPointAt(i).x + offsetX;
                double segStartY = offsetPointAt(i).y + offsetY;
                double segEndX = offsetPointAt(i + 1).x + offsetX;
                double segEndY = offsetPointAt(i + 1).y + offsetY;
                
                Bounds.facingNormal.x = -(segEndY - segStartY);
                Bounds.facingNormal.y = segEndX - segStartX;
                Bounds.facingNormal.normalize();
                
                Bounds.facingMotion.x = newX - ballX;
                Bounds.facingMotion.y = newY - ballY;
                Bounds.facingMotion.normalize();
                
                double dot = Bounds.facingNormal.x * Bounds.facingMotion.x + Bounds.facingNormal.y * Bounds.facingMotion.y;
                double t = -1.0;

                // segments facing against the motion are skipped
                if (!(dot < 0.0)) {
                    t = Renderer.intersectSegments(ballX, ballY, newX, newY, segStartX, segStartY, segEndX, segEndY);
                    if (t >= 0.0) {
                        scratchHit.x = ballX + (newX - ballX) * t;
                        scratchHit.y = ballY + (newY - ballY) * t;
                        
                        Bounds.incoming.x = newX - ballX;
                        Bounds.incoming.y = newY - ballY;
                        Bounds.incoming.normalize();
                        
                        Bounds.surfaceNormal.x = -(segEndY - segStartY);
                        Bounds.surfaceNormal.y = segEndX - segStartX;
                        Bounds.surfaceNormal.normalize();
                        
                        double mirror = Bounds.incoming.x * Bounds.surfaceNormal.x + Bounds.incoming.y * Bounds.surfaceNormal.y;
                        scratchBounce.x = Bounds.incoming.x - 2.0 * Bounds.surfaceNormal.x * mirror;
                        scratchBounce.y = Bounds.incoming.y - 2.0 * Bounds.surfaceNormal.y * mirror;
                        scratchBounce.normalize();
                    }
                }

                double resultT = t;
                // In this branch only fractions within 0..1 are kept.
                if (t >= 0.0 && resultT <= 1.0 && resultT < bestT) {
                    bestT = resultT;
                    hitOut.x = scratchHit.x;
                    hitOut.y = scratchHit.y;
                    bounceOut.x = scratchBounce.x;
                    bounceOut.y = scratchBounce.y;
                }
            }
        }
        return bestT;
    }

    /**
     * Moves each vertex away from the angle between its two edges, along their bisector, by
     * thickness × 1.4, treating the list as a ring so the first and last vertices are neighbours.
     * Example: vertex (0,0) with next (10,0) and previous (0,10) gives unit edges (1,0) and (0,1),
     * bisector (0.707, 0.707), and with thickness 10 the new point is about (−9.9, −9.9).
     */
    public final void buildOffset(float thickness) {
        offsetPoints = new Vector();
        int i = 0;
        while (i < points.size()) {
            Point pA = pointAt(i);
            Point pB = pointAt((i + 1) % points.size());
            
            int prevIdx = i - 1;
            if (prevIdx < 0) {
                prevIdx = points.size() - 1;
            }
            Point pC = pointAt(prevIdx);
            
            Bounds.nextEdge.x = pB.x - pA.x;
            Bounds.nextEdge.y = pB.y - pA.y;
            Bounds.nextEdge.normalize();
            
            Bounds.prevEdge.x = pC.x - pA.x;
            Bounds.prevEdge.y = pC.y - pA.y;
            Bounds.prevEdge.normalize();
            
            Bounds.nextEdge.x += Bounds.prevEdge.x;
            Bounds.nextEdge.y += Bounds.prevEdge.y;
            Bounds.nextEdge.normalize();
            
            Point newPt = new Point();
            newPt.x = pA.x - Bounds.nextEdge.x * thickness * 1.4f;
            newPt.y = pA.y - Bounds.nextEdge.y * thickness * 1.4f;
            offsetPoints.addElement(newPt);
            i++;
        }
        
        // Appends a copy of the first outline point when the ring is not already closed, so
        // findHit's consecutive pairs include the last-to-first edge.
        Point first = offsetPointAt(0);
        Point last = offsetPointAt(offsetPoints.size() - 1);
        if (first.x != last.x || first.y != last.y) {
            Point closePt = new Point();
            closePt.x = first.x;
            closePt.y = first.y;
            offsetPoints.addElement(closePt);
        }
    }

    private Point offsetPointAt(int i) {
        if (i < 0 || i >= offsetPoints.size()) return null;
        return (Point)offsetPoints.elementAt(i);
    }

    /**
     * Averages the first points.size() outline points, so the closing duplicate from buildOffset
     * is left out, and then adds offsetX.
     */
    public final double getCenterX() {
        double total = 0.0;
        for (int i = 0; i < points.size(); i++) {
            Point pt = (Point)offsetPoints.elementAt(i);
            total += pt.x;
        }
        double center = total / points.size();
        return offsetX + center;
    }

    /**
     * The x span from outline point 0 to outline point 1; it equals the width only when those
     * points form a horizontal edge, and it is negative when point 1 lies to the left.
     */
    public final double getWidth() {
        double x0 = ((Point)offsetPoints.elementAt(1)).x;
        double x1 = ((Point)offsetPoints.elementAt(0)).x;
        return x0 - x1;
    }
}
