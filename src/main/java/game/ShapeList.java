/*
 * Keeps a list of Track outlines and answers swept collision queries against it. Each collide
 * method tests a move from (px, py) along (ax, ay) against the outlines it selects using
 * intersectOutline. It keeps the smallest t in [0, 1] and returns it, or 2.0 when nothing is hit,
 * and hitIndex then names the winning shape. collidePaddle also bends the returned bounce vector.
 * Intersection results pass through the shared static Vector2.scratch9 and scratch10, so
 * collidePaddle and collideSolid copy them out before testing the next shape.
 */
package game;

import java.util.Vector;
import app.graphics.Vector2;

class ShapeList {
    static Vector2 v0 = new Vector2();
    static Vector2 v1 = new Vector2();
    /**
     * Set to null by clear, after which every other method throws NullPointerException.
     */
    private Vector shapes = null;
    /**
     * Index of the last winning shape. A query that finds no hit leaves it unchanged, so read it
     * only when the returned t is at most 1.
     */
    public int hitIndex = -1;

    public ShapeList() {
        shapes = new Vector();
    }

    public void clear() {
        shapes.removeAllElements();
        shapes = null;
    }

    public int size() {
        return shapes.size();
    }

    /**
     * Returns null outside 0..size-1.
     */
    public Track shapeAt(int index) {
        if (index >= 0 && index < shapes.size()) {
            return (Track) shapes.elementAt(index);
        }
        return null;
    }

    /**
     * No duplicate check: an outline added twice is stored twice.
     */
    public void add(Track o) {
        shapes.addElement(o);
    }

    /**
     * Matches by identity and removes only the first occurrence; an absent shape is ignored.
     */
    public void remove(Track o) {
        int n = shapes.size();
        for (int i = 0; i < n; i++) {
            Track curr = (Track) shapes.elementAt(i);
            if (curr == o) {
                shapes.removeElementAt(i);
                return;
            }
        }
    }

    public void scanAll() {
        int n = shapes.size();
        for (int i = 0; i < n; i++) {
        }
    }

    /**
     * Returns the smallest t of a non-solid shape among the candidates chosen below. On each new
     * best it overwrites outNormal and outReflect, then bends outReflect: by hit position when the
     * shape is the paddle, otherwise away from angles near multiples of 90 degrees.
     */
    protected double collidePaddle(double px, double py, double ax, double ay, Vector2 outNormal, Vector2 outReflect) {

        // 2.0 lies outside [0, 1], so it doubles as the no-hit result.
        double bestT = 2.0;
        int n = shapes.size();
        for (int i = 0; i < n; i++) {
            Track s = (Track) shapes.elementAt(i);

            // && binds tighter than ||, so this reads (near in Y and near in X) || marked || (py >
            // 600 && oneWay). The nearness test uses the shape offset shifted by (35, 12).
            if (Math.abs(s.offsetY + 12 - py) < Ball.radius * 6 && Math.abs(s.offsetX + 35 - px) < Ball.radius * 6
                    || s.marked || py > 600.0 && s.oneWay) {

                double t = s.intersectOutline(px, py, ax, ay, Vector2.scratch9, Vector2.scratch10);
                if (t >= 0.0 && t <= 1.0) {
                    if (t < bestT) {

                        // A solid shape's hit is ignored and does not lower bestT.
                        if (s.solid) {
                        } else {

                            outNormal.x = Vector2.scratch9.x;
                            outNormal.y = Vector2.scratch9.y;
                            outReflect.x = Vector2.scratch10.x;
                            outReflect.y = Vector2.scratch10.y;
                            bestT = t;
                            hitIndex = i;

                            // Blocks store their own index in hitSegment, so only the paddle's
                            // outline matches Paddle.PADDLE_ID here.
                            if (s.hitSegment == Paddle.PADDLE_ID) {
                                // steer the bounce by how far the hit lies from the shape's center
                                double mid = s.getCenterX();
                                double halfSpan = s.getEdgeDeltaX() / 2.0;

                                // The x of the first output vector is read as the hit position.
                                double hitX = outNormal.x;
                                double offset = 0;
                                // Example: center 100, getEdgeDeltaX() 80 gives halfSpan 40. A
                                // hit at x 120 gives 0.5, which becomes 22.5 degrees below. The
                                // clamp caps the turn at ±45 degrees.
                                offset = (hitX - mid) / halfSpan;
                                if (offset > 1.0) {
                                    offset = 1.0;
                                } else if (offset < -1.0) {
                                    offset = -1.0;
                                }
                                double maxTurn = 45.0;
                                double turn = offset * maxTurn;

                                // The turn is added in degrees to the reflection's angle. The
                                // length is saved first so the result keeps its magnitude.
                                double rBounce = Vector2.angleOf(outReflect);
                                double length = outReflect.length();
                                rBounce += turn;

                                // Wraps into [0, 360): 350 plus a 20 degree turn gives 370, which
                                // becomes 10.
                                if (rBounce < 0.0) {
                                    rBounce += 360.0;
                                } else if (rBounce >= 360.0) {
                                    rBounce -= 360.0;
                                }

                                // Angles within 30 degrees of 90 or 270 are pushed out to the band
                                // edge, so 80 becomes 60, 100 becomes 120 and 265 becomes 240. The
                                // vector from setFromAngle is then multiplied by the saved length.
                                double bendAngle = 30.0;
                                if (rBounce < 90.0 && rBounce > 90.0 - bendAngle) {
                                    Vector2.setFromAngle(90.0 - bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce >= 90.0 && rBounce < 90.0 + bendAngle) {
                                    Vector2.setFromAngle(90.0 + bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce < 270.0 && rBounce > 270.0 - bendAngle) {
                                    Vector2.setFromAngle(270.0 - bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce >= 270.0 && rBounce < 270.0 + bendAngle) {
                                    Vector2.setFromAngle(270.0 + bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else {
                                    // Outside those bands the turned angle is applied as it is.
                                    Vector2.setFromAngle(rBounce, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                }
                            } else {
                                // Other shapes get no hit-position turn. Angles near 90 and 270
                                // are pushed 30 degrees away, and angles near 0, 180 and 360 only
                                // 5 degrees.
                                double bendAngle = 30.0;
                                double bendYAngle = 5.0;

                                double rBounce = Vector2.angleOf(outReflect);

                                if (rBounce < 90.0 && rBounce > 90.0 - bendAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(90.0 - bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce >= 90.0 && rBounce < 90.0 + bendAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(90.0 + bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                }

                                // Every check uses the angle from before any change. The bands are
                                // disjoint, so at most one adjustment applies. Example: 177
                                // becomes 175.
                                if (rBounce < 180.0 && rBounce > 180.0 - bendYAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(180.0 - bendYAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce >= 180.0 && rBounce < 180.0 + bendYAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(180.0 + bendYAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                }

                                // Example: 358 becomes 355 and 2 becomes 5.
                                if (rBounce < 360.0 && rBounce > 360.0 - bendYAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(360.0 - bendYAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce >= 0.0 && rBounce < 0.0 + bendYAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(0.0 + bendYAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce < 270.0 && rBounce > 270.0 - bendAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(270.0 - bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                } else if (rBounce >= 270.0 && rBounce < 270.0 + bendAngle) {
                                    double length = outReflect.length();
                                    Vector2.setFromAngle(270.0 + bendAngle, outReflect);
                                    outReflect.x = outReflect.x * length;
                                    outReflect.y = outReflect.y * length;
                                }
                            }
                        }
                    }
                }
            }
        }
        return bestT;
    }

    /**
     * Tests only oneWay shapes and never writes outNormal or outReflect; only the returned t and
     * hitIndex report the hit.
     */
    protected double collideBonus(double px, double py, double ax, double ay, Vector2 outNormal,
            Vector2 outReflect) {
        double bestT = 2.0;
        int n = shapes.size();
        for (int i = 0; i < n; i++) {
            Track s = (Track) shapes.elementAt(i);
            if (s.oneWay) {
                double t = s.intersectOutline(px, py, ax, ay, Vector2.scratch9, Vector2.scratch10);
                if (t >= 0.0 && t <= 1.0) {
                    if (t < bestT) {
                        bestT = t;
                        hitIndex = i;
                    }
                }
            }
        }
        return bestT;
    }

    /**
     * Skips solid shapes, like collidePaddle, and returns the best t among the others.
     */
    protected double collideSolid(double px, double py, double ax, double ay, Vector2 outNormal,
            Vector2 outReflect) {
        double bestT = 2.0;
        int n = shapes.size();
        for (int i = 0; i < n; i++) {
            Track s = (Track) shapes.elementAt(i);
            if (s.solid) {
                continue;
            }
            double t = s.intersectOutline(px, py, ax, ay, Vector2.scratch9, Vector2.scratch10);
            if (t >= 0.0 && t <= 1.0) {
                if (t < bestT) {
                    // Copy now, since the next intersectOutline call overwrites the shared scratch
                    // vectors.
                    outNormal.x = Vector2.scratch9.x;
                    outNormal.y = Vector2.scratch9.y;
                    outReflect.x = Vector2.scratch10.x;
                    outReflect.y = Vector2.scratch10.y;
                    bestT = t;
                    hitIndex = i;
                }
            }
        }
        return bestT;
    }

    /**
     * False when any shape that is neither oneWay nor marked has offset + (35, 12) within 140
     * horizontally and 48 vertically of the point. An empty list gives true.
     */
    protected boolean isClearOfBlocks(double x, double y) {
        int n = shapes.size();
        for (int i = 0; i < n; i++) {
            Track s = (Track) shapes.elementAt(i);
            // Returns at the first nearby shape without checking the rest.
            if (!s.oneWay && !s.marked
                    && Math.abs(s.offsetY + 12 - y) < 48.0
                    && Math.abs(s.offsetX + 35 - x) < 140.0) {
                return false;
            }
        }
        return true;
    }

}
