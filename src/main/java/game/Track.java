/*
 * Keeps a closed polygon of Coord points and builds from it a second closed outline, with each
 * vertex pushed along its corner bisector, and hit tests run against that outline. Callers add
 * points, call buildOutline, then call intersectOutline. That method tests a moving segment
 * against every outline edge and returns the nearest fraction, copying the hit point and the
 * reflected direction into the caller's vectors. Per-edge results pass through the static
 * scratchA/scratchB and the shared Vector2 scratch fields, so each call overwrites what the
 * previous one left there. offsetX/offsetY move the stored outline into place at test and draw
 * time.
 */
package game;

import app.graphics.MathUtils;
import app.graphics.Vector2;
import java.util.Vector;

// Polygon of points with an inset outline used for hit tests

class Track {

    /**
     * scratchA holds the latest per-edge hit point and scratchB the reflected unit direction.
     * intersectOutline copies them right after an edge is accepted.
     */
    static Vector2 scratchA = new Vector2();

    static Vector2 scratchB = new Vector2();

    /**
     * Added to every outline point in the hit tests and passed to drawPath, so the stored points
     * stay relative to this offset.
     */
    public double offsetX    = 0.0;

    public double offsetY    = 0.0;

    /**
     * When either shift is non-zero, intersectOutline switches to the shifted test.
     */
    public double shiftX     = 0.0;

    public double shiftY     = 0.0;

    private Vector points     = null;

    private Vector outline  = null;

    /**
     * Starts at -1. LaserShot stops on this track only when the value is 0 or more.
     */
    public int hitSegment = -1;

    // state flags
    public boolean enabled  = true;
    public boolean solid    = false;
    public boolean oneWay   = false;

    public boolean visible  = false;

    public boolean fading   = false;
    public boolean moving   = false;
    public boolean marked   = false;

    public int targetId = -1;


    public Track() {
        points = new Vector();
        enabled  = true;
    }

    public void disable() {
        enabled  = false;
    }

    /**
     * Leaves points null, so getPointCount, getPoint and addPoint throw a NullPointerException
     * afterwards.
     */
    public void clear() {
        points.removeAllElements();
        points = null;
    }

    public int getPointCount() {
        return points.size();
    }

    /**
     * Returns null for an index outside 0..size-1.
     */
    public Coord getPoint(int index) {
        return index >= 0 && index < points.size() ? (Coord) points.elementAt(index) : (Coord)null;
    }

    public void addPoint(double x, double y) {
        Coord coord = new Coord();
        coord.coordX = x;
        coord.coordY = y;
        points.addElement(coord);
    }

    public void register() {
        GameRenderer.drawPath(this, offsetX, offsetY);
    }

    /**
     * Tests outline edge index..index+1 against the segment and returns its fraction t, or -1 for
     * no hit. The edge normal is (-dy, dx) of the edge.
     */
    protected double intersectSegment(int index, double startX, double startY, double endX, double endY) {
        double edgeX = (double)getOutlinePoint(index).coordX + offsetX;
        double edgeY = (double)getOutlinePoint(index).coordY + offsetY;
        double edgeX2 = (double)getOutlinePoint(index + 1).coordX + offsetX;
        double edgeY2 = (double)getOutlinePoint(index + 1).coordY + offsetY;

        Vector2.scratch6.x = -(edgeY2 - edgeY);
        Vector2.scratch6.y = edgeX2 - edgeX;
        Vector2.scratch6.normalize();
        Vector2.scratch7.x = endX - startX;
        Vector2.scratch7.y = endY - startY;
        Vector2.scratch7.normalize();
        // One-sided: a move whose direction points against the edge normal is rejected before any
        // intersection is computed.
        if ((double)Vector2.scratch6.x * (double)Vector2.scratch7.x + (double)Vector2.scratch6.y * (double)Vector2.scratch7.y < (double)0.0F) {
            return (double)-1.0F;
        } else {
            double t = MathUtils.segmentIntersection(startX, startY, endX, endY, edgeX, edgeY, edgeX2, edgeY2);
            if (t >= (double)0.0F) {
                scratchA.x = startX + t * (endX - startX);
                scratchA.y = startY + t * (endY - startY);
                Vector2.scratch3.x = endX - startX;
                Vector2.scratch3.y = endY - startY;
                Vector2.scratch3.normalize();
                Vector2.scratch4.x = -(edgeY2 - edgeY);
                Vector2.scratch4.y = edgeX2 - edgeX;
                Vector2.scratch4.normalize();
                double dot = (double)Vector2.scratch3.x * (double)Vector2.scratch4.x + (double)Vector2.scratch3.y * (double)Vector2.scratch4.y;
                // Reflects the unit move direction d about the edge normal n as d - 2n(d·n). For
                // an edge from (0,0) to (10,0), n is (0,1), and a move with d (0,1) reflects to
                // (0,-1).
                scratchB.x = (double)Vector2.scratch3.x - (double)2.0F * (double)Vector2.scratch4.x * dot;
                scratchB.y = (double)Vector2.scratch3.y - (double)2.0F * (double)Vector2.scratch4.y * dot;
                scratchB.normalize();
                return t;
            } else {
                return (double)-1.0F;
            }
        }
    }

    /**
     * Returns -1 when there is no outline or the track is disabled, 2.0 when no edge is hit, and
     * otherwise the smallest t in [0,1].
     */
    protected double intersectOutline(double startX, double startY, double endX, double endY, Vector2 hitPt, Vector2 newNormal) {
        if (outline == null || outline.size() == 0 || !enabled)
            return -1.0;

        if (shiftX == 0.0 && shiftY == 0.0) {
            double best = 2.0;
            int size = getOutlineSize();
            // Checks size-1 edges. The closing edge is covered by the copy of the first point that
            // buildOutline appends.
            for (int i = 0; i < size - 1; i++) {
                double t = intersectSegment(i, startX, startY, endX, endY);
                if (t >= 0.0 && t <= 1.0 && t < best) {
                    best = t;
                    hitPt.x = scratchA.x;
                    hitPt.y = scratchA.y;
                    newNormal.x = scratchB.x;
                    newNormal.y = scratchB.y;
                }
            }
            return best;
        }

        return intersectShifted(startX, startY, endX, endY, hitPt, newNormal);
    }

    protected double intersectShiftedSegment(int index, double startX, double startY, double endX, double endY) {
        double edgeX = (double)getOutlinePoint(index).coordX + offsetX;
        double edgeY = (double)getOutlinePoint(index).coordY + offsetY;
        double edgeX2 = (double)getOutlinePoint(index + 1).coordX + offsetX;
        double edgeY2 = (double)getOutlinePoint(index + 1).coordY + offsetY;

        Vector2.scratch6.x = -(edgeY2 - edgeY);
        Vector2.scratch6.y = edgeX2 - edgeX;
        Vector2.scratch6.normalize();
        Vector2.scratch7.x = endX - startX;
        Vector2.scratch7.y = endY - startY;
        Vector2.scratch7.normalize();
        if ((double)Vector2.scratch6.x * (double)Vector2.scratch7.x + (double)Vector2.scratch6.y * (double)Vector2.scratch7.y < (double)0.0F) {
            return (double)-1.0F;
        } else {
            // The end point is moved back by the shift for the intersection only. The hit point
            // and reflection below still use the unshifted segment.
            double t = MathUtils.segmentIntersection(startX, startY, endX - shiftX, endY - shiftY, edgeX, edgeY, edgeX2, edgeY2);
            if (t >= (double)0.0F) {
                scratchA.x = startX + t * (endX - startX);
                scratchA.y = startY + t * (endY - startY);
                Vector2.scratch3.x = endX - startX;
                Vector2.scratch3.y = endY - startY;
                Vector2.scratch3.normalize();
                Vector2.scratch4.x = -(edgeY2 - edgeY);
                Vector2.scratch4.y = edgeX2 - edgeX;
                Vector2.scratch4.normalize();
                double dot = (double)Vector2.scratch3.x * (double)Vector2.scratch4.x + (double)Vector2.scratch3.y * (double)Vector2.scratch4.y;
                scratchB.x = (double)Vector2.scratch3.x - (double)2.0F * (double)Vector2.scratch4.x * dot;
                scratchB.y = (double)Vector2.scratch3.y - (double)2.0F * (double)Vector2.scratch4.y * dot;
                scratchB.normalize();
                return t;
            } else {
                return (double)-1.0F;
            }
        }
    }

    /**
     * Unlike the unshifted loop, any t of 0 or more is accepted, with no upper limit of 1.
     */
    protected double intersectShifted(double startX, double startY, double endX, double endY, Vector2 hitPt, Vector2 newNormal) {
        double best = 2.0;
        int size = getOutlineSize();
        for (int i = 0; i < size - 1; i++) {
            double t = intersectShiftedSegment(i, startX, startY, endX, endY);
            if (t >= 0.0 && t < best) {
                best = t;
                hitPt.x = scratchA.x;
                hitPt.y = scratchA.y;
                newNormal.x = scratchB.x;
                newNormal.y = scratchB.y;
            }
        }
        return best;
    }

    /**
     * Must run after the points are added and before any hit test. Each vertex is moved against
     * the normalized sum of the unit vectors toward its two neighbours.
     */
    public void buildOutline(float inset) {
        outline = new Vector();
        for (int i = 0; i < getPointCount(); i++) {
            Coord curr = getPoint(i);
            Coord next = getPoint((i + 1) % getPointCount());
            int prevIdx = i - 1;
            if (prevIdx < 0)
                prevIdx = getPointCount() - 1;
            Coord prev = getPoint(prevIdx);

            Vector2.scratch1.x = next.coordX - curr.coordX;
            Vector2.scratch1.y = next.coordY - curr.coordY;
            Vector2.scratch1.normalize();
            Vector2.scratch2.x = prev.coordX - curr.coordX;
            Vector2.scratch2.y = prev.coordY - curr.coordY;
            Vector2.scratch2.normalize();
            Vector2.scratch1.x += Vector2.scratch2.x;
            Vector2.scratch1.y += Vector2.scratch2.y;
            Vector2.scratch1.normalize();

            Coord pt = new Coord();
            // The shift is 1.4 × inset along that bisector. A corner at (0,0) with neighbours
            // (10,0) and (0,10) has bisector (0.707,0.707), so an inset of 10 places it at about
            // (-9.9,-9.9).
            pt.coordX = curr.coordX - (double)(Vector2.scratch1.x * inset) * (double)1.4F;
            pt.coordY = curr.coordY - (double)(Vector2.scratch1.y * inset) * (double)1.4F;
            outline.addElement(pt);
        }

        Coord first = getOutlinePoint(0);
        Coord last = getOutlinePoint(getOutlineSize() - 1);
        // Closes the outline by repeating the first point, so the edge loops include the
        // last-to-first edge.
        if (first.coordX != last.coordX || first.coordY != last.coordY) {
            Coord pt = new Coord();
            pt.coordX = first.coordX;
            pt.coordY = first.coordY;
            outline.addElement(pt);
        }
    }

    public int getOutlineSize() {
        return outline.size();
    }

    public Coord getOutlinePoint(int index) {
        return index >= 0 && index < outline.size() ? (Coord) outline.elementAt(index) : (Coord)null;
    }

    /**
     * Reads the outline, so buildOutline must have run.
     */
    public double getCenterX() {
        double sum = (double)0.0F;

        // One entry a point: the repeated closing point is left out.
        for(int i = 0; i < getPointCount(); ++i) {
            sum += ((Coord)outline.elementAt(i)).coordX;
        }

        double cx = sum / (double)getPointCount() + offsetX;
        return cx;
    }

    public double getEdgeDeltaX() {
        // Needs at least two outline entries.
        return ((Coord)outline.elementAt(1)).coordX - ((Coord)outline.elementAt(0)).coordX;
    }
}
