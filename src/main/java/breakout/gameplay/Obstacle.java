/*
 * Holds one collidable polygon whose points are relative to posX/posY. It turns those points into
 * a closed, widened outline and sweeps the ball's movement segment against each outline edge. The
 * result is the earliest hit as a fraction of the segment, plus a mirrored bounce direction.
 * buildOutline must run before sweepHit, getCenterX or getOutlineWidth, because they read outline,
 * which stays null until then. Working vectors are static (tmpVecA, tmpVecB and the Viewport
 * fields), so all instances share them and each call overwrites what the previous one left.
 */
package breakout.gameplay;

import core.KeyInput;
import core.Viewport;
import java.util.Vector;

//----------------------------------------------------------------------------------------------------
//----------------------------------------------------------------------------------------------------
final class Obstacle
{
    //------------------------------------------------------------------------------------------------
    private static Viewport tmpVecA = new Viewport();
    /**
     * Scratch vectors shared by every Obstacle: tmpVecA holds the candidate hit point and tmpVecB
     * the candidate reflected direction, until a closer hit is copied out to the caller's vectors.
     */
    private static Viewport tmpVecB = new Viewport();
    
    /**
     * Offset added to every outline vertex when edges are tested; points and outline themselves
     * stay in local coordinates.
     */
    public double posX = 0;
    public double posY = 0;
    
    /**
     * If either component is non-zero, sweepHit takes the moving branch, which pulls the tested
     * end of the ray back by this amount.
     */
    public double velX = 0;
    public double velY = 0;    

    /**
     * points are the raw vertices in insertion order; outline is derived from them by buildOutline
     * and stays null until that runs.
     */
    private Vector points = null;
    private Vector outline = null;

    /**
     * ObstacleSet.findHit compares this with 1000000 to choose between clamped bounces and
     * hit-position bounces.
     */
    public int type = -1;
    
    /**
     * sweepHit returns -1 whenever this is false; in the shown code it is only ever set true.
     */
    private boolean outlineReady = true;
    /**
     * findHit ignores a disabled obstacle even when its sweep reports the closest hit.
     */
    public boolean disabled = false;
    /**
     * Platforms are the only obstacles findBounce tests, and isPathClear skips them.
     */
    public boolean isPlatform = false;
    public boolean isActive = false;   
    public boolean isVisible = false;
    /**
     * Blocking obstacles bypass findHit's proximity filter and are skipped by isPathClear.
     */
    public boolean isBlocking = false;
    public boolean isLocked = false;
    
    //------------------------------------------------------------------------------------------------
    public Obstacle()
    {
        // I create an empty container for the points ahead of time
        this.points = new Vector(); // THE OBSTACLE'S POINTS
        this.outlineReady = true;   // OUTLINE READY FLAG

        return;
    }
      
    //------------------------------------------------------------------------------------------------
    // RETURNS THE POINT AT THE GIVEN INDEX
    private Vertex getPoint(int index)
    {
        // Out-of-range indices give null; buildOutline wraps its neighbour indices, so it only
        // asks for valid ones.
        if (index < 0 || index >= this.points.size()) return null;
        
        return (Vertex) this.points.elementAt(index); 
    }
    
    //------------------------------------------------------------------------------------------------
    // ADDS A POINT TO THE OBSTACLE
    public final void addPoint(double x, double y)
    {
        Vertex point = new Vertex();

        point.x = x;
        point.y = y;

        // Insertion order defines the polygon: point i joins point i+1, and the last point joins
        // the first when the outline is built.
        this.points.addElement(point);

        return;
    }   
    
    //------------------------------------------------------------------------------------------------
    // FINDS THE NEAREST CROSSING OF THE RAY WITH THE OBSTACLE'S OUTLINE, AND THE REFLECTED DIRECTION
    // RETURNS THE FRACTION OF THE PATH UP TO THE HIT, 2.0 IF THERE IS NO HIT, -1.0 IF THE OUTLINE IS NOT READY
    
    protected final double sweepHit(double ballStartX, double ballStartY, double ballTargetX, double ballTargetY, Viewport hitPoint, Viewport reflectDir)
    {
        // Nothing is written to hitPoint or reflectDir on this early return, so they keep whatever
        // values they held before.
        if (this.outline == null || this.outline.size() == 0 || !this.outlineReady)     return -1.0;
        if (this.velX != 0 || this.velY != 0)
        {
            // The platform is moving: the end of the ray is shifted back by the platform's velocity
            double closestT = 2.0;
            // Example: the ball goes from (100,500) to (100,510) while velY is 4, so the segment
            // tested is (100,500) to (100,506).
            double platDX = this.velX;
            double platDY = this.velY;

            // The loop stops one short because buildOutline appends a copy of the first point,
            // which already makes the last edge return to the start.
            for (int e = 0; e < this.outline.size() - 1; e++)
            {
                double ax = getOutlinePoint(e).x + this.posX;
                double ay = getOutlinePoint(e).y + this.posY;
                double bx = getOutlinePoint(e + 1).x + this.posX;
                double by = getOutlinePoint(e + 1).y + this.posY;

                // I drop the edges that face away from the ray
                Viewport.edgeNormal.x = -(by - ay);
                // (-(by-ay), bx-ax) is the edge rotated a quarter turn. Only edges whose normal
                // has a non-negative dot product with the ray are tested; which edges pass depends
                // on the winding order of the points.
                Viewport.edgeNormal.y = bx - ax;
                Viewport.edgeNormal.normalize();
                Viewport.rayDir.x = ballTargetX - ballStartX;
                Viewport.rayDir.y = ballTargetY - ballStartY;
                Viewport.rayDir.normalize();
                if ((Viewport.edgeNormal.x * Viewport.rayDir.x + Viewport.edgeNormal.y * Viewport.rayDir.y) < 0)
                    continue;

                // Any non-negative t counts as a hit and is used as a fraction along the original
                // start-to-target segment.
                double t = KeyInput.segmentIntersect(
                    ballStartX, ballStartY, ballTargetX - platDX, ballTargetY - platDY,
                    ax, ay, bx, by);
                if (t >= 0)
                {
                    // The hit point is interpolated on the unshifted segment, so it lies on the
                    // ball's own path even though the shifted end was tested.
                    tmpVecA.x = ballStartX + t * (ballTargetX - ballStartX);
                    tmpVecA.y = ballStartY + t * (ballTargetY - ballStartY);
                    Viewport.rayVec.x = ballTargetX - ballStartX;
                    Viewport.rayVec.y = ballTargetY - ballStartY;
                    Viewport.rayVec.normalize();
                    Viewport.normalVec.x = -(by - ay);
                    Viewport.normalVec.y = bx - ax;
                    Viewport.normalVec.normalize();
                    double dot = Viewport.rayVec.x * Viewport.normalVec.x + Viewport.rayVec.y * Viewport.normalVec.y;
                    // The reflection is r - 2(r·n)n. Example: ray (0,1) and normal (0,1) give dot
                    // 1, so the reflection is (0,1) - (0,2) = (0,-1).
                    tmpVecB.x = Viewport.rayVec.x - 2 * Viewport.normalVec.x * dot;
                    tmpVecB.y = Viewport.rayVec.y - 2 * Viewport.normalVec.y * dot;
                    tmpVecB.normalize();
                    // Unlike the fixed branch, this one has no t <= 1 test, so a value between 1
                    // and 2 can be returned; both callers reject anything above 1.
                    if (t < closestT)
                    {
                        closestT = t;
                        hitPoint.x = tmpVecA.x;
                        hitPoint.y = tmpVecA.y;
                        reflectDir.x = tmpVecB.x;
                        reflectDir.y = tmpVecB.y;
                    }
                }
            }
            // This is still 2.0 when no edge was hit.
            return closestT;
        }

        // No velocity set: the ordinary test of the ray against the outline
        double closestHit = 2.0;

        for (int i = 0; i < this.outline.size() - 1; i++)
        {
            double ax = getOutlinePoint(i).x + this.posX;
            double ay = getOutlinePoint(i).y + this.posY;
            double bx = getOutlinePoint(i + 1).x + this.posX;
            double by = getOutlinePoint(i + 1).y + this.posY;

            // I drop the edges that face away from the ray
            Viewport.edgeNormal.x = -(by - ay);
            Viewport.edgeNormal.y = bx - ax;
            Viewport.edgeNormal.normalize();

            Viewport.rayDir.x = ballTargetX - ballStartX;
            Viewport.rayDir.y = ballTargetY - ballStartY;
            Viewport.rayDir.normalize();

            double dot = Viewport.edgeNormal.x * Viewport.rayDir.x + Viewport.edgeNormal.y * Viewport.rayDir.y;
            if (dot < 0) continue;

            // A fixed obstacle is tested against the full, unshifted segment.
            double t = KeyInput.segmentIntersect(ballStartX, ballStartY, ballTargetX, ballTargetY, ax, ay, bx, by);
            if (t >= 0)
            {
                tmpVecA.x = ballStartX + t * (ballTargetX - ballStartX);
                tmpVecA.y = ballStartY + t * (ballTargetY - ballStartY);

                Viewport.rayVec.x = ballTargetX - ballStartX;
                Viewport.rayVec.y = ballTargetY - ballStartY;
                Viewport.rayVec.normalize();

                Viewport.normalVec.x = -(by - ay);
                Viewport.normalVec.y = bx - ax;
                Viewport.normalVec.normalize();
                dot = Viewport.rayVec.x * Viewport.normalVec.x + Viewport.rayVec.y * Viewport.normalVec.y;
                tmpVecB.x = Viewport.rayVec.x - 2 * Viewport.normalVec.x * dot;
                tmpVecB.y = Viewport.rayVec.y - 2 * Viewport.normalVec.y * dot;
                tmpVecB.normalize();

                // I keep only the nearest result within the segment
                if (t <= 1 && t < closestHit)
                {
                    closestHit = t;
                    hitPoint.x = tmpVecA.x;
                    hitPoint.y = tmpVecA.y;
                    reflectDir.x = tmpVecB.x;
                    reflectDir.y = tmpVecB.y;
                }
            }
        }

        // The result is 2.0 when nothing within the segment was hit, so callers read any value in
        // [0,1] as a hit fraction.
        return closestHit;
    }

 
    //------------------------------------------------------------------------------------------------
    // FILLS THE outline ARRAY WITH POINTS SHIFTED ALONG THE CORNER BISECTOR BY THE OBSTACLE THICKNESS * 1.4
    // AND CLOSES THE OUTLINE
    
    public final void buildOutline(float thickness)
    {
        // Each call discards the previous outline and builds a fresh one from the current points.
        this.outline = new Vector();

        for(int i = 0; i < this.points.size(); i++)
        {
            Vertex point = getPoint(i);    // CURRENT POINT

            // Neighbours wrap around. With 4 points, i=0 uses prev 3 and next 1, and i=3 uses prev
            // 2 and next 0.
            Vertex nextPoint = getPoint((i + 1) % this.points.size());
            int prevIndex = i - 1;
            
            if (prevIndex < 0)
            {
                prevIndex = this.points.size() - 1;
            }

            Vertex prevPoint = getPoint(prevIndex);

            Viewport.nextEdge.x = nextPoint.x - point.x;
            Viewport.nextEdge.y = nextPoint.y - point.y;
            Viewport.nextEdge.normalize();

            // nextEdge and prevEdge are unit vectors from the current point toward each neighbour.
            Viewport.prevEdge.x = prevPoint.x - point.x;
            Viewport.prevEdge.y = prevPoint.y - point.y;
            Viewport.prevEdge.normalize();

            Viewport.nextEdge.x += Viewport.prevEdge.x; // <- BISECTOR OF THE ANGLE BETWEEN THE EDGES
            Viewport.nextEdge.y += Viewport.prevEdge.y;
            // Subtracting the bisector moves the vertex away from both neighbours by
            // thickness*1.4. Example: corner (0,0) with neighbours (10,0) and (0,10) and thickness
            // 5 gives a bisector of (0.707,0.707) and an outline point of (-4.95,-4.95).
            Viewport.nextEdge.normalize();
            
            Vertex outlinePoint = new Vertex();

            outlinePoint.x = point.x - Viewport.nextEdge.x * thickness*1.4f;
            outlinePoint.y = point.y - Viewport.nextEdge.y * thickness*1.4f;
            
            this.outline.addElement(outlinePoint);
        }

        Vertex firstOutlinePoint = getOutlinePoint(0);
        Vertex lastOutlinePoint = getOutlinePoint(this.outline.size() - 1);
        // The closing copy of the first point is why sweepHit can walk edges e to e+1 without
        // wrapping; the outline usually ends up with one more entry than points.
        if (firstOutlinePoint.x != lastOutlinePoint.x || firstOutlinePoint.y != lastOutlinePoint.y)
        {
            // <- WE CLOSE THE OBSTACLE'S OUTLINE
            Vertex closePoint = new Vertex();
            closePoint.x = firstOutlinePoint.x;
            closePoint.y = firstOutlinePoint.y;
            this.outline.addElement(closePoint);
        }

        return;      
    }
    
    //------------------------------------------------------------------------------------------------    
    private Vertex getOutlinePoint(int i)
    {
        // Returns null for an index outside the outline.
        if (i < 0 || i >= this.outline.size()) return null;
        
        return (Vertex)this.outline.elementAt(i);
    }
 
    //------------------------------------------------------------------------------------------------    
    public final double getCenterX()
    {
        double totalX = 0;
        // One outline entry a point: the closing duplicate is left out.
        for (int i = 0; i < this.points.size(); i++)
            totalX += ((Vertex)this.outline.elementAt(i)).x;
        
        double xx = totalX / this.points.size();
        return posX + xx;
    }
 
    //------------------------------------------------------------------------------------------------    
    public final double getOutlineWidth()
    {
        // The width is the x difference between the first two outline vertices. It is negative if
        // the second vertex lies left of the first.
        return  ((Vertex)this.outline.elementAt(1)).x - ((Vertex)this.outline.elementAt(0)).x;
    }
}
//----------------------------------------------------------------------------------------------------
