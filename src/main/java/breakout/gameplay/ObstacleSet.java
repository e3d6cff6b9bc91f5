/*
 * Keeps obstacles in insertion order and runs the ball's collision queries across them. findHit
 * filters candidates by distance or flags and asks each one's sweepHit for its earliest hit. It
 * keeps the smallest fraction in [0,1] and reshapes the bounce direction: clamped angle bands for
 * ordinary obstacles, and a tilt by hit position for the platform type. findBounce repeats the
 * sweep over platforms only and reports no direction, while isPathClear checks for ordinary
 * obstacles near a point. hitIndex is shared output that both searches overwrite only on a new
 * closest hit and never clear.
 */
package breakout.gameplay;

import core.Viewport;
import java.util.Vector;

//----------------------------------------------------------------------------------------------------
final class ObstacleSet
{
    //------------------------------------------------------------------------------------------------
    private Vector obstacles = null;
    
    /**
     * It is not reset at the start of a search, so after a miss it still holds the index from an
     * earlier hit; read it only when the returned fraction is 1 or less.
     */
    public int hitIndex = -1;  // INDEX OF THE OBSTACLE THE BALL HIT (AFTER findHit)

    // creates two vectors that are not stored anywhere
    static
    {
        new Viewport();
        new Viewport();
    }
    
    //------------------------------------------------------------------------------------------------
    public ObstacleSet()
    {
        // ARRAY OF GAME THINGS / create modifiable Vector instance
        this.obstacles = new Vector();
        
        return;       
    }    
    
    //------------------------------------------------------------------------------------------------
    // get a thing from the array at the given index
    public final Obstacle getObstacle(int index)
    {
        // Returns null for an out-of-range index.
        if (index < 0 || index >= this.obstacles.size()) return null;

        return (Obstacle) this.obstacles.elementAt(index);                
    }   
    
    //------------------------------------------------------------------------------------------------    
    // add a new thing to the array
    public final void addObstacle(Obstacle obstacle)
    {
        // There is no duplicate check, so an obstacle added twice is swept twice and can be
        // reported under either index.
        this.obstacles.addElement(obstacle);
        
        return;
    }

    //------------------------------------------------------------------------------------------------
    // remove a thing from the array
    public final void removeObstacle(Obstacle obstacle)
    {
        // Only the first entry with the same reference is removed, and an absent obstacle leaves
        // the list unchanged. The cached size is safe because the loop breaks right after the
        // removal.
        final int size = this.obstacles.size();
        for (int i = 0; i < size; i++)
        {
            Obstacle ob = (Obstacle) this.obstacles.elementAt(i);

            if (ob == obstacle)
            {
                this.obstacles.removeElementAt(i);
                break;
            }
        }
        return;
    }
    
    //------------------------------------------------------------------------------------------------
    // WE FIND THE NEAREST THING THE RAY HIT:
    //, THE BOUNCE ANGLE DEPENDS ON THE THING'S TYPE
    
    protected final double findHit(
                                    double startX, 
                                    double startY, 
                                    double targetX, 
                                    double targetY,
                                    Viewport hit,
                                    Viewport dir
                                  )
    {
        // 2.0 is above any accepted fraction, so the first hit in [0,1] replaces it, and an
        // unchanged 2.0 means no hit.
        double closestHit = 2.0; // Large starting value for the minimum search

        final int size = this.obstacles.size();
        // An obstacle is tested only if its point (posX+35, posY+12) lies within six ball radii of
        // the start on both axes, or it is blocking, or it is a platform and startY exceeds 600.
        // Every other obstacle is skipped even if the ray crosses it.
        for(int i = 0; i < size; i++)
        {
            Obstacle obstacle = (Obstacle) this.obstacles.elementAt(i);
            // we test only things near the ball, blocking ones, and platforms below 600
            if( ( Math.abs( obstacle.posY + 12 - startY ) < Ball2.radius * 6 && Math.abs( obstacle.posX + 35 - startX ) < Ball2.radius * 6 ) || obstacle.isBlocking || ( startY > 600 && obstacle.isPlatform ) )
            {
            // sweepHit writes into the static Viewport.hitPoint and reflectDir. They are copied
            // into hit and dir only when this obstacle becomes the closest, so a farther hit on a
            // later obstacle leaves the output untouched.
            double hitValue = obstacle.sweepHit(startX, startY, targetX, targetY, Viewport.hitPoint, Viewport.reflectDir);
            
            // This rejects -1 (outline not ready) as well as any value above 1, including the 2.0
            // no-hit result.
            if (hitValue >= 0 && hitValue <= 1)
            {
                if (hitValue < closestHit)   
                {
                    // The disabled test comes after the sweep and before any state changes, so a
                    // disabled obstacle never alters closestHit, the outputs or hitIndex.
                    if (obstacle.disabled) continue;

                    closestHit = hitValue;
                    hit.x = Viewport.hitPoint.x;
                    hit.y = Viewport.hitPoint.y;
                    
                    dir.x = Viewport.reflectDir.x;
                    dir.y = Viewport.reflectDir.y;
                    
                    if (obstacle.type != 1000000) // 1000000 IS THE PLATFORM TYPE
                    {
                        // hard limits on the bounce angle
                        double dirX = 0;    
                        double dirY = 0;
                        
                        // The bands below are in degrees. The first chain pushes 60–120 to its
                        // nearer edge, so 75 becomes 60 and 100 becomes 120.
                        double deg = Viewport.angleOf(dir);
                        if (deg < 90 && deg > 60) 
                        {
                            // The length is captured before setAngle and multiplied back in, so
                            // only the direction of dir changes.
                            double len = dir.length();
                            Viewport.setAngle(60, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg >= 90 && deg < 120)
                        {
                            double len = dir.length();
                            Viewport.setAngle(120, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        // This is a new if chain, but every test reads the original deg and no two
                        // bands overlap, so at most one adjustment applies. Angles within 5
                        // degrees of 180 are pushed out to 175 or 185.
                        if (deg < 180 && deg > 175) 
                        {
                            double len = dir.length();
                            Viewport.setAngle(175, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg >= 180 && deg < 185)
                        {
                            double len = dir.length();
                            Viewport.setAngle(185, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        // Angles within 5 degrees of 0/360 go to 355 or 5, and the 240–300 band is
                        // pushed to 240 or 300 in the same chain.
                        if (deg < 360 && deg > 355) 
                        {
                            double len = dir.length();
                            Viewport.setAngle(355, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg >= 0 && deg < 5)
                        {
                            double len = dir.length();
                            Viewport.setAngle(5, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg < 270 && deg > 240) 
                        {
                            double len = dir.length();
                            Viewport.setAngle(240, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg >= 270 && deg < 300)
                        {
                            double len = dir.length();
                            Viewport.setAngle(300, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                    }
                    else // THE OBSTACLE IS A PLATFORM: THE ANGLE DEPENDS ON THE HIT POINT
                    {
                        double midX = obstacle.getCenterX();    // X CENTRE OF THE OUTLINE
                        double outWidth = obstacle.getOutlineWidth();
                        // Example: centre x 200, outline width 80 and hit x 220 give (220-200)/40
                        // = 0.5, which becomes a 22.5 degree tilt. Clamping limits the tilt to ±45
                        // degrees.
                        double relativePos = (hit.x - midX) / (outWidth / 2);
                                
                        if (relativePos > 1.0) relativePos = 1.0;
                        else if (relativePos < -1.0) relativePos = -1.0;
                        
                        double hitOffsetAngle = relativePos * 45.0;
                        
                        double deg = Viewport.angleOf(dir);

                        double len = dir.length();
                        // A single wrap is enough because the tilt never exceeds 45 degrees, so
                        // deg ends up in [0,360).
                        if ((deg += hitOffsetAngle) < 0)
                                deg += 360;
                
                       else
                           if (deg >= 360)
                                deg -= 360;
                  
                        // we limit the bounce angle
                        if (deg < 90 && deg > 60) 
                        {
                            // After the tilt, platform bounces are still kept out of the 60–120
                            // and 240–300 bands, but unlike other obstacles they are not pushed
                            // away from 0 or 180.
                            Viewport.setAngle(60, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg >= 90 && deg < 120)
                        {
                            Viewport.setAngle(120, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg < 270 && deg > 240) 
                        {
                            Viewport.setAngle(240, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else if (deg >= 270 && deg < 300)
                        {
                            Viewport.setAngle(300, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                        else   // otherwise we take the angle as it is
                        {
                            // Outside those bands the tilted angle is used as is, for example 30 +
                            // 22.5 = 52.5.
                            Viewport.setAngle(deg, dir);
                            dir.x *= len;
                            dir.y *= len;
                        }
                    }
                    
                    // WE STORE THE INDEX OF THE THING THE RAY HIT
                    hitIndex = i;
                }
            }
            }
        }
        // Returns the nearest accepted fraction, or 2.0 if none, in which case hit and dir were
        // not written.
        return closestHit;
    }
    
    //------------------------------------------------------------------------------------------------
    // WE FIND THE NEAREST PLATFORM THE RAY HIT
    
    protected final double findBounce(double startX, double startY, double targetX, double targetY)
    {
        // Unlike findHit, this skips the proximity filter and the disabled check and writes no hit
        // point or direction. The sweeps still overwrite the static Viewport.hitPoint and
        // reflectDir.
        double closestHit = 2.0; // large starting value for the minimum search
            
        final int size = this.obstacles.size();
        for(int i = 0; i < size; i++)
        {
            Obstacle obstacle = (Obstacle) this.obstacles.elementAt(i);
            if (!obstacle.isPlatform)  continue;  
          
            double hitValue = obstacle.sweepHit(startX, startY, targetX, targetY, Viewport.hitPoint, Viewport.reflectDir);
            // This drops -1 (outline not ready) and anything past the end of the segment.
            if (hitValue < 0 || hitValue > 1 ) continue;
              
            if (hitValue < closestHit)   
            {
                closestHit = hitValue;
                // hitIndex changes only on a strictly closer platform hit, so with equal fractions
                // the earlier index is kept.
                this.hitIndex = i;
            }
        }
        return closestHit;
    }
    
    //------------------------------------------------------------------------------------------------
    // CHECKS THAT THERE ARE NO ORDINARY OBSTACLES NEAR THE POINT (startX, startY)
    
    protected final boolean isPathClear(double startX, double startY)
    {
        final int size = this.obstacles.size();
        for (int i = 0; i < size; i++)
        {
            Obstacle obstacle = (Obstacle) this.obstacles.elementAt(i);
            
            if (obstacle.isPlatform || obstacle.isBlocking)    continue; // <- platforms and blocking ones are not counted
            
            // IF THE OBSTACLE IS NEAR
            if (Math.abs(obstacle.posY + 12 - startY) < 48 && Math.abs(obstacle.posX + 35 - startX) < 140) 
            {
                // Returns on the first ordinary obstacle whose point (posX+35, posY+12) is within
                // 48 vertically and 140 horizontally. Example: an obstacle at (100,200) and a
                // start of (250,230) give |212-230| = 18 and |135-250| = 115, so the path is not
                // clear.
                return false; // OBSTACLE FOUND
            }
        }
        
        // An empty set, or one holding only platforms and blocking obstacles, always reports
        // clear.
        return true; 
    }
}
//----------------------------------------------------------------------------------------------------
