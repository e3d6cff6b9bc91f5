/*
 * Plays a numbered image sequence: loadFrames fetches the frames through SpriteRegistry, advance
 * picks one frame from an absolute time, and the two draw methods render that frame anchored at
 * its top or its middle.
 */
package app.draw;

public class Animation {
    private Sprite frames[] = null;
    private int frameIndex = 0;
    private long frameDelay = 0;
    private long totalDuration = 0;
    
    public boolean loadFrames(int frameCount, long duration, String path /* without number and .png*/) {
        frames = new Sprite[frameCount];
        
        for(int i = 0; i < frameCount; i++) {
            // Frame names are 1-based: path "walk" with 3 frames loads walk1.png, walk2.png and
            // walk3.png. The first frame that fails to load ends the loop with false, which leaves
            // the later slots null and the delay unchanged.
            frames[i] = SpriteRegistry.loadOrGet(path + (i + 1) + ".png");
            if(frames[i] == null)
                return false;
        }
        
        frameDelay = duration;
        totalDuration = frameDelay * frameCount;
        return true;
    }
    
    public void advance(long time) {
        // The frame is derived from elapsed time, not from a counter. With a delay of 100 and 4
        // frames, a time of 750 gives 7 % 4 = 3. This needs a successful loadFrames first, because
        // a zero delay makes the division throw.
        frameIndex = (int)((time / frameDelay) % frames.length);
    }
    
    public void draw(int x, int y) {
        GraphicsUtil.drawSpriteAt(frames[frameIndex], x, y, GraphicsUtil.FLAG_CENTER | GraphicsUtil.FLAG_TOP);
    }
    
    public void drawCentered(int x, int y) {
        GraphicsUtil.drawSpriteAt(frames[frameIndex], x, y, GraphicsUtil.FLAG_CENTER | GraphicsUtil.FLAG_MIDDLE);
    }
}
