/*
 * Keeps an ordered list of Wall objects and answers collision queries over them. findBallHit tests
 * nearby or always-relevant walls against a ball's move, keeps the nearest hit and reshapes its
 * bounce direction. findSegmentHit runs the same sweep against hazard walls only, and isPathClear
 * checks a position against ordinary walls. Both hit queries record the index of the nearest wall
 * in lastHitIndex and use the static Bounds.hitPoint and Bounds.bounceDir as scratch for each
 * wall's result.
 */
package game;

import geom.Bounds;
import java.util.Vector;

final class WallManager {
    private Vector walls = null;
    /**
     * Index of the nearest wall from the last query that found a hit; it keeps its old value when
     * a query finds nothing, so check the returned fraction first.
     */
    public int lastHitIndex = -1;

    static {
        new Bounds();
        new Bounds();
    }

    public WallManager() {
        walls = new Vector();
    }

    /**
     * Returns null for an index outside the list.
     */
    public final Wall getWall(int i) {
        if (i < 0 || i >= walls.size()) return null;
        return (Wall)walls.elementAt(i);
    }

    public final void addWall(Wall wall) {
        walls.addElement(wall);
    }

    /**
     * Removes only the first entry that is the same object as target; it returns right after the
     * removal, so the cached size is never used once the list has shrunk.
     */
    public final void removeWall(Wall target) {
        int size = walls.size();
        for (int i = 0; i < size; i++) {
            Wall current = (Wall)walls.elementAt(i);
            if (current == target) {
                walls.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Returns the nearest fraction in 0..1 over all tested walls, or 2.0 when none is hit, and
     * copies that wall's hit point and reshaped bounce into hitOut and bounceOut.
     */
    protected final double findBallHit(double ballX, double ballY, double newX, double newY, Bounds hitOut, Bounds bounceOut) {
        double bestT = 2.0;
        int size = walls.size();
        for (int i = 0; i < size; i++) {
            Wall wall = (Wall)walls.elementAt(i);
            
            // A wall is tested when its reference point (offsetX + 35, offsetY + 12) lies within
            // six ball radii of the ball on both axes, when it is solid, or when it is a hazard
            // and the ball is below y 600. Example: with radius 4 the window is 24, so a wall at
            // offset (100, 50) is tested for a ball at (120, 70) but not for one at (170, 70).
            boolean shouldCheck = true;
            if (Math.abs(wall.offsetY + 12.0 - ballY) < Ball2.radius * 6.0F && Math.abs(wall.offsetX + 35.0 - ballX) < Ball2.radius * 6.0F) {
                shouldCheck = true;
            } else if (wall.isSolid) {
                shouldCheck = true;
            } else if (ballY > 600.0 && wall.isHazard) {
                shouldCheck = true;
            } else {
                shouldCheck = false;
            }

            if (shouldCheck) {
                double t = wall.findHit(ballX, ballY, newX, newY, Bounds.hitPoint, Bounds.bounceDir);
                // A disabled wall is still swept, but its hit is never kept.
                if (t >= 0.0 && t <= 1.0 && t < bestT && !wall.disabled) {
                    bestT = t;
                    hitOut.x = Bounds.hitPoint.x;
                    hitOut.y = Bounds.hitPoint.y;
                    bounceOut.x = Bounds.bounceDir.x;
                    bounceOut.y = Bounds.bounceDir.y;

                    // Angles within 30 degrees of 90 or 270 snap to 60, 120, 240 or 300, and
                    // angles within 5 degrees of 0, 180 or 360 snap to 5, 175, 185 or 355, each
                    // rescaled by the original length mag. Every branch tests the original angle
                    // and the ranges do not overlap, so at most one applies. Example: 100 becomes
                    // 120, and 2 becomes 5.
                    if (wall.surfaceType != 1000000) {
                        // keep the bounce away from nearly vertical and nearly horizontal angles
                        double angle = Bounds.angleOf(bounceOut);
                        double mag = bounceOut.length();
                        double limit;
                        
                        if (angle < 90.0 && angle > 60.0) {
                            limit = 60.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (angle >= 90.0 && angle < 120.0) {
                            limit = 120.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        }
                        
                        if (angle < 180.0 && angle > 175.0) {
                            limit = 175.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (angle >= 180.0 && angle < 185.0) {
                            limit = 185.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        }
                        
                        if (angle < 360.0 && angle > 355.0) {
                            limit = 355.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (angle >= 0.0 && angle < 5.0) {
                            limit = 5.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (angle < 270.0 && angle > 240.0) {
                            limit = 240.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (angle >= 270.0 && angle < 300.0) {
                            limit = 300.0;
                            Bounds.setFromAngle(limit, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        }
                    } else {
                        // tilt the bounce by up to 45 degrees depending on where the wall was hit
                        double wallCenter = wall.getCenterX();
                        // The hit's horizontal distance from the wall's centre, divided by half
                        // the width and clamped to −1..1, scales the tilt. Example: centre 100,
                        // width 80 and hit x 120 give 0.5 and +22.5 degrees, so 250 becomes 272.5,
                        // which then snaps to 300.
                        double halfWidth = wall.getWidth() / 2.0;
                        double offset = hitOut.x - wallCenter;
                        double normalizedOffset = offset / halfWidth;
                        
                        if (normalizedOffset > 1.0) {
                            normalizedOffset = 1.0;
                        } else if (normalizedOffset < -1.0) {
                            normalizedOffset = -1.0;
                        }
                        
                        double spread = normalizedOffset * 45.0;
                        double originalAngle = Bounds.angleOf(bounceOut);
                        double mag = bounceOut.length();
                        double newAngle = originalAngle + spread;
                        
                        // With the tilt at most 45 degrees, one wrap by 360 brings an angle from
                        // 0..360 back into range.
                        if (newAngle < 0.0) {
                            newAngle += 360.0;
                        } else if (newAngle >= 360.0) {
                            newAngle -= 360.0;
                        }
                        
                        // Only the bands around 90 and 270 are snapped here; angles near 0 and 180
                        // pass unchanged, unlike the ordinary case.
                        if (newAngle < 90.0 && newAngle > 60.0) {
                            Bounds.setFromAngle(60.0, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (newAngle >= 90.0 && newAngle < 120.0) {
                            Bounds.setFromAngle(120.0, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (newAngle < 270.0 && newAngle > 240.0) {
                            Bounds.setFromAngle(240.0, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else if (newAngle >= 270.0 && newAngle < 300.0) {
                            Bounds.setFromAngle(300.0, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        } else {
                            Bounds.setFromAngle(newAngle, bounceOut);
                            bounceOut.x *= mag;
                            bounceOut.y *= mag;
                        }
                    }
                    // Recorded only when this wall becomes the nearest hit so far.
                    this.lastHitIndex = i;
                }
            }
        }
        return bestT;
    }

    /**
     * Sweeps only hazard walls, with no distance filter and no disabled check, and returns the
     * nearest fraction in 0..1 or 2.0. The hit point and bounce go to the shared scratch and are
     * not returned.
     */
    protected final double findSegmentHit(double startX, double startY, double endX, double endY) {
        double bestT = 2.0;
        int size = walls.size();
        for (int i = 0; i < size; i++) {
            Wall wall = (Wall)walls.elementAt(i);
            if (wall.isHazard) {
                double t = wall.findHit(startX, startY, endX, endY, Bounds.hitPoint, Bounds.bounceDir);
                if (t >= 0.0 && t <= 1.0 && t < bestT) {
                    bestT = t;
                    this.lastHitIndex = i;
                }
            }
        }
        return bestT;
    }

    /**
     * Returns false as soon as any wall that is neither hazard nor solid has its reference point
     * (offsetX + 35, offsetY + 12) within 140 of x and within 48 of y; an empty list gives true.
     * Example: a wall at offset (0, 0) blocks (100, 40) but not (200, 40).
     */
    protected final boolean isPathClear(double x, double y) {
        int size = walls.size();
        for (int i = 0; i < size; i++) {
            Wall wall = (Wall)walls.elementAt(i);
            if (!wall.isHazard && !wall.isSolid && Math.abs(wall.offsetY + 12.0 - y) < 48.0 && Math.abs(wall.offsetX + 35.0 - x) < 140.0) {
                return false;
            }
        }
        return true;
    }
}
