/*
 * Holds one placed map object. load reads its position from the level stream and copies the rest
 * from the ObjectRegistry entry for its id. update moves it horizontally, wrapping at the strip
 * edges, picks an animation frame, and draws it through GameRenderer.drawSprite. Objects with
 * objectId >= 0 play a one-shot animation that resetAnim starts; the others cycle continuously
 * with an idle gap of frameOffset frames.
 */
package game;

import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.RandomSource;
import java.io.DataInputStream;
import java.io.IOException;

public class MapObject
{
    public int posX;
    public int posY;
    public int baseWidth;
    public int width;
    public int moveType;
    /**
     * The sprite sheet is split into frameCols by frameRows cells of frameWidth by frameHeight.
     */
    public int frameCount = 1;
    public int frameCols = 1;
    public int frameRows = 1;
    public int frameDuration = 40;
    public int frameOffset = 0;
    public int frameStart = 0;
    public int state = 1;
    public int mode = 0;
    /**
     * 0 means no match, 1 means a plain or _s bus stop image in either slot, and 2 means the _city
     * image; both are set in load.
     */
    public char busStop1Type = 0;
    public char busStop2Type = 0;
    public Sprite[] textures;
    public String[] imageNames;
    public int frameWidth;
    public int frameHeight;
    public int animTimer = 0;
    public int frame = 0;
    public int loopMode = 0;
    public float speed = 0;
    /**
     * Values >= 0 switch update to the triggered animation driven by delayTimer.
     */
    public int objectId = -1;
    public int collidable = 0;
    /**
     * -1 means the triggered animation is idle on frame 0. resetAnim sets it to 0, and update then
     * advances it by lastDelta.
     */
    public int delayTimer = -1;
    public boolean alive = true;

    public MapObject()
    {
        state = 1;
    }

    /**
     * Consumes exactly two ints from the stream, posX and posY. Everything else comes from the
     * registry entry, which must already be loaded. Returns 1 when loaded.
     */
    public int load(DataInputStream stream, int registryId) throws IOException
    {
        int requireTexture = 0;
        ObjectData type = ObjectRegistry.getObject(registryId);
        if (type == null) {
            System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(registryId).append(")").toString());
        }
        posX = (int) stream.readInt();
        posY = (int) stream.readInt();
        imageNames = new String[2];
        imageNames[0] = type.name;
        imageNames[1] = type.category;
        width = type.scoreValue;
        baseWidth = type.hitPoints;
        moveType = type.flags;
        frameCount = type.speedLevel;
        frameCols = type.weight;
        frameRows = type.sizeClass;
        frameDuration = (int) type.duration;
        frameOffset = (int) type.delay;
        frameStart = 0;
        // A positive cooldown gives the object a random starting frame below frameCount.
        if (type.cooldown > 0) {
            frameStart = (int) RandomSource.nextInt(frameCount);
        }
        speed = (float) type.scale;
        objectId = (int) type.soundId;
        collidable = (int) type.animFrames;
        loopMode = (int) type.spawnChance;
        textures = new Sprite[2];
        String texPath0 = new StringBuffer().append("/gameplay/").append(imageNames[0]).toString();
        textures[0] = SpriteRegistry.loadCopy(texPath0);
        String texPath1 = new StringBuffer().append("/gameplay/").append(imageNames[1]).toString();
        textures[1] = SpriteRegistry.loadCopy(texPath1);
        // Swaps move types 1 and 2, folds any other non-zero value into 3, and leaves 0 unchanged.
        if (moveType != 0) {
            if (moveType == 1) {
                moveType = 2;
            } else if (moveType == 2) {
                moveType = 1;
            } else {
                moveType = 3;
            }
        } else {
            moveType = 0;
        }
        if (requireTexture > 0 && textures == null) {
            System.out.println(new StringBuffer().append("(nRecquireTexture>0 && m_Texture==null) [").append(imageNames).append("]").toString());
            return 0;
        }
        // Gives each object its own phase for the continuous animation.
        animTimer = RandomSource.nextInt() % 1000;
        // Frame size comes from the first texture, or from the second if the first failed to load.
        // With both null it stays 0.
        if (textures[0] != null) {
            frameWidth = (int) textures[0].getWidth() / frameCols;
            frameHeight = (int) textures[0].getHeight() / frameRows;
        } else if (textures[1] != null) {
            frameWidth = (int) textures[1].getWidth() / frameCols;
            frameHeight = (int) textures[1].getHeight() / frameRows;
        }
        if (imageNames[0].equalsIgnoreCase("bus_stop_1.png") || imageNames[1].equalsIgnoreCase("bus_stop_1.png") || imageNames[0].equalsIgnoreCase("bus_stop_1_s.png") || imageNames[1].equalsIgnoreCase("bus_stop_1_s.png")) {
            busStop1Type = 1;
        }
        if (imageNames[0].equalsIgnoreCase("bus_stop_2.png") || imageNames[1].equalsIgnoreCase("bus_stop_2.png") || imageNames[0].equalsIgnoreCase("bus_stop_2_s.png") || imageNames[1].equalsIgnoreCase("bus_stop_2_s.png")) {
            busStop2Type = 1;
        }
        if (imageNames[0].equalsIgnoreCase("bus_stop_1_city.png") || imageNames[1].equalsIgnoreCase("bus_stop_1_city.png")) {
            busStop1Type = 2;
        }
        if (imageNames[0].equalsIgnoreCase("bus_stop_2_city.png") || imageNames[1].equalsIgnoreCase("bus_stop_2_city.png")) {
            busStop2Type = 2;
        }
        return (int) 1;
    }

    public void update()
    {
        if (speed != 0) {
            // speed is in pixels per 1000 units of lastDelta. With speed 50 and lastDelta 40, pos
            // is 2.0, so posX 579 becomes 581. That passes 580, so the object jumps to -width.
            // Moving left, it reappears at 580 once it is below -(width + 100).
            float pos = speed * GameController.lastDelta / 1000.0F;
            posX = (int) (posX + pos);
            // wrap around once the object leaves the horizontal strip
            if (pos > 0 && posX > 580) {
                posX = (int) (-width);
            } else if (pos < 0 && posX < -(width + 100)) {
                posX = 580;
            }
        }
        if (frameCount > 1) {
            // In the triggered animation, frame = delayTimer / frameDuration. With duration 40 and
            // 4 frames, delayTimer 130 gives frame 3. At 160 the frame reaches 4: loopMode 0
            // returns to the idle frame 0, and any other loopMode holds frame 3.
            if (objectId >= 0) {
                if (delayTimer < 0) {
                    frame = 0;
                    GameRenderer.drawSprite(this);
                } else {
                    delayTimer += GameController.lastDelta;
                    frame = (int) delayTimer / frameDuration;
                    if (frame < frameCount) {
                        GameRenderer.drawSprite(this);
                    } else if (loopMode == 0) {
                        frame = 0;
                        delayTimer = -1;
                        GameRenderer.drawSprite(this);
                    } else {
                        frame = (int) frameCount - 1;
                        GameRenderer.drawSprite(this);
                    }
                }
            } else {
                // In the continuous cycle, positions at or above frameCount are not drawn, giving
                // a pause. With 4 frames, offset 2 and duration 40, animTimer 200 gives 5 % 6 = 5,
                // so nothing is drawn.
                animTimer += GameController.lastDelta;
                frame = (int) animTimer / frameDuration;
                frame += frameStart;
                frame %= frameCount + frameOffset;
                if (frame < frameCount) {
                    GameRenderer.drawSprite(this);
                }
            }
        } else {
            // A single-frame object is drawn on every update.
            GameRenderer.drawSprite(this);
        }
    }

    public boolean isCollidable()
    {
        return collidable > 0;
    }

    /**
     * Starts the triggered animation by setting delayTimer to 0. An object with loopMode > 0 that
     * has moved past frame 0 is not restarted.
     */
    public void resetAnim()
    {
        if (loopMode > 0 && frame > 0) {
            return;
        }
        delayTimer = (int) 0;
    }


}
