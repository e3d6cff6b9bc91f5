/*
 * Models the player's paddle as a Block with two outlines in GameController.wallList: the main
 * shape, and a sensor copy set one fifth of the height lower, both tagged with PADDLE_ID. setup
 * builds them, and the place methods rebuild them at a new width after removing the old pair from
 * the list. Each frame, move clamps targetCenter to the 30..450 span and computes movingX plus a
 * pending shiftX on both outlines. advance then commits movingX to posX, clears the shift, derives
 * powerMode and drives the laser shot against blocks found on GameController.board.
 */
package game;

public class Paddle extends Block {

    /**
     * Written to hitSegment of both outlines, so a collision with either one reports the same id.
     */
    public static final int PADDLE_ID = 1000000;
    public static final double MAX_SPEED = 650.0;

    /**
     * Picks the sign in shiftTarget: true adds to targetCenter, false subtracts.
     */
    private boolean movingRight = false;

    public int pendingCount = 0;
    public int burstCount = 0;
    // Set to 500 when a stuck ball touches the paddle; nothing reads it.
    public int bonus = 0;
    public int powerMode;

    public float elapsed;

    public double speed;

    public double targetX = 0.0;
    public double baseY = 0.0;
    /**
     * The x the paddle slides toward. setTarget, shiftTarget and stepTargetTo change it, and move
     * clamps it.
     */
    double targetCenter;

    public boolean laserEnabled = false;
    public boolean isWide = false;
    public boolean isNarrow = false;

    /**
     * The x computed by move for this frame. advance copies it into posX, and getCurrentX returns
     * it before that happens.
     */
    private double movingX;

    public LaserShot laser = null;

    Track sensorBody;

    public Paddle() {
    }

    public void setup(double startX, double startY, double width, double height, int kind, int index, float scale) {
        this.startX = startX;
        this.startY = startY;
        this.posX = startX;
        this.posY = startY;

        // Only the width takes the scale; the height stays as passed.
        this.width = width * scale;
        this.height = height;
        this.index = index;
        this.kind = kind;

        // All tracking values start at startX, so the first move has no distance to cover and
        // takes its at-target branch.
        this.targetX = this.posX;
        this.baseY = this.posY;
        this.movingX = this.startX;
        this.targetCenter = this.movingX;

        this.hits = 100000000;

        this.shape = new Track();
        this.shape.addPoint(-this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, this.height);
        this.shape.addPoint(-this.width / 2.0, this.height);
        this.shape.buildOutline(Ball.radius);
        this.shape.hitSegment = PADDLE_ID;
        this.shape.offsetX = startX;
        this.shape.offsetY = startY;
        this.shape.oneWay = true;

        // A second outline with the same corners, placed height/5 lower. move re-derives that
        // offset from posY on every call.
        sensorBody = new Track();
        sensorBody.addPoint(-this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, this.height);
        sensorBody.addPoint(-this.width / 2.0, this.height);
        sensorBody.buildOutline(Ball.radius);
        sensorBody.hitSegment = PADDLE_ID;
        sensorBody.offsetX = startX;
        sensorBody.offsetY = startY + (this.height / 5.0);
        sensorBody.oneWay = true;

        // The place methods remove exactly these two references before adding new ones, so the
        // list holds one pair for the paddle.
        GameController.wallList.add(this.shape);
        GameController.wallList.add(sensorBody);

        this.velX = 0.0;
        this.velY = 0.0;
        this.rangeX = 0.0;
        this.rangeY = 0.0;
        this.elapsed = 0.0F;
        GameController.board.addBlock(this);

        isWide = false;
        isNarrow = false;
    }

    public void placeWide(double startX, double startY) {
        this.posX = startX;
        this.posY = startY;
        // The float factor widens to a little above 1.6 and the cast truncates, so the width is
        // 224.
        this.width = (int) (140.0 * 1.6F);


        // Unlike placeNarrow and placeNormal, this pulls posX inside the 30..450 span at once.
        // With width 224 and posX 400, 400 + 112 = 512 > 450, so posX becomes 338.
        if (this.posX + (this.width / 2.0) > 450.0) {
            this.posX = 450.0 - (this.width / 2.0);
        } else if (this.posX - (this.width / 2.0) < 30.0) {
            this.posX = 30.0 + (this.width / 2.0);
        }

        this.height = 31.200000000000003;

        // The old outlines are taken out before the new ones are built, so outlines of the
        // previous width do not stay in the wall list.
        GameController.wallList.remove(this.shape);
        GameController.wallList.remove(sensorBody);

        this.shape = new Track();
        this.shape.addPoint(-this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, this.height);
        this.shape.addPoint(-this.width / 2.0, this.height);
        this.shape.buildOutline(Ball.radius);
        this.shape.hitSegment = PADDLE_ID;
        // The outlines take the unclamped startX, and the next move call resets offsetX to posX.
        this.shape.offsetX = startX;
        this.shape.offsetY = startY;
        this.shape.oneWay = true;

        sensorBody = new Track();
        sensorBody.addPoint(-this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, this.height);
        sensorBody.addPoint(-this.width / 2.0, this.height);
        sensorBody.buildOutline(Ball.radius);
        sensorBody.hitSegment = PADDLE_ID;
        sensorBody.offsetX = startX;
        sensorBody.offsetY = startY + (this.height / 5.0);
        sensorBody.oneWay = true;

        // isNarrow is left as it was. advance checks isWide first, so powerMode becomes 1 either
        // way.
        isWide = (true);
        GameController.wallList.add(this.shape);
        GameController.wallList.add(sensorBody);
        this.hits = 100000000;

    }

    public void placeNarrow(double startX, double startY) {
        this.posX = startX;
        this.posY = startY;
        // (int)(140.0 * 0.75) gives 105. posX is not clamped here; move clamps the target instead.
        this.width = (int) (140.0 * 0.75);

        this.height = 28.799999999999997;

        GameController.wallList.remove(this.shape);
        GameController.wallList.remove(sensorBody);

        this.shape = new Track();
        this.shape.addPoint(-this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, this.height);
        this.shape.addPoint(-this.width / 2.0, this.height);
        this.shape.buildOutline(Ball.radius);
        this.shape.hitSegment = PADDLE_ID;
        this.shape.offsetX = startX;
        this.shape.offsetY = startY;
        this.shape.oneWay = true;

        sensorBody = new Track();
        sensorBody.addPoint(-this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, this.height);
        sensorBody.addPoint(-this.width / 2.0, this.height);
        sensorBody.buildOutline(Ball.radius);
        sensorBody.hitSegment = PADDLE_ID;
        sensorBody.offsetX = startX;
        sensorBody.offsetY = startY + (this.height / 5.0);
        sensorBody.oneWay = true;

        isNarrow = (true);
        isWide = (false);

        GameController.wallList.add(this.shape);
        GameController.wallList.add(sensorBody);
        this.hits = 100000000;

    }

    public void placeNormal(double startX, double startY, float scale) {
        this.posX = startX;
        this.posY = startY;
        // Width goes back to 140 times the given scale, so a scale of 1.0 gives 140.
        this.width = 140.0F * scale;

        this.height = 31.200000000000003;

        GameController.wallList.remove(this.shape);
        GameController.wallList.remove(sensorBody);

        this.shape = new Track();
        this.shape.addPoint(-this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, this.height);
        this.shape.addPoint(-this.width / 2.0, this.height);
        this.shape.buildOutline(Ball.radius);
        this.shape.hitSegment = PADDLE_ID;
        this.shape.offsetX = startX;
        this.shape.offsetY = startY;
        this.shape.oneWay = true;

        sensorBody = new Track();
        sensorBody.addPoint(-this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, 0.0);
        sensorBody.addPoint(this.width / 2.0, this.height);
        sensorBody.addPoint(-this.width / 2.0, this.height);
        sensorBody.buildOutline(Ball.radius);
        sensorBody.hitSegment = PADDLE_ID;
        sensorBody.offsetX = startX;
        sensorBody.offsetY = startY + (this.height / 5.0);
        sensorBody.oneWay = true;

        // Clearing both flags makes the next advance set powerMode to 0.
        isNarrow = (false);
        isWide = (false);

        GameController.wallList.add(this.shape);
        GameController.wallList.add(sensorBody);
        this.hits = 100000000;
    }

    @Override
    public void init() {
    }

    @Override
    public void onStop() {
    }

    // Slides towards the target centre, which is clamped to the playfield.
    @Override
    public void move(int dt) {
        // The outlines are first re-anchored at the committed posX, so the shiftX set below is the
        // displacement from that position.
        this.shape.offsetX = this.posX;
        this.shape.offsetY = this.posY;

        sensorBody.offsetX = this.posX;
        sensorBody.offsetY = this.posY + (this.height / 5.0);

        // With width 140 and targetCenter 420, 420 + 70 = 490 > 450, so targetCenter becomes 380.
        // On the left side it cannot go below 100.
        if (targetCenter + (this.width / 2.0) > 450.0) {
            targetCenter = 450.0 - (this.width / 2.0);
        } else if (targetCenter - (this.width / 2.0) < 30.0) {
            targetCenter = 30.0 + (this.width / 2.0);
        }

        if (this.posX < targetCenter) {
            // The paddle covers dt * 10 units per call, so dt = 16 gives 160. The step is capped
            // at targetCenter so it never passes it.
            this.movingX = this.posX + (dt * 10000.0 / 1000.0);
            this.shape.shiftX = (this.movingX - this.posX);
            sensorBody.shiftX = (this.movingX - this.posX);
            if (this.movingX > targetCenter) {
                this.movingX = targetCenter;
                this.shape.shiftX = (this.movingX - this.posX);
                sensorBody.shiftX = (this.movingX - this.posX);
            }
        } else if (this.posX > targetCenter) {
            this.movingX = this.posX - (dt * 10000.0 / 1000.0);
            this.shape.shiftX = (this.movingX - this.posX);
            sensorBody.shiftX = (this.movingX - this.posX);
            if (this.movingX < targetCenter) {
                this.movingX = targetCenter;
                this.shape.shiftX = (this.movingX - this.posX);
                sensorBody.shiftX = (this.movingX - this.posX);
            }
        } else {
            // Already at the target: posX is set here directly and no shift is left pending.
            this.movingX = targetCenter;
            this.posX = this.movingX;
            this.shape.shiftX = 0.0;
            sensorBody.shiftX = 0.0;
        }

        // The paddle only moves horizontally, so no vertical shift is ever pending.
        this.shape.shiftY = 0.0;
        sensorBody.shiftY = 0.0;
    }

    public void advance(int dt) {
        // Commits the position that the last move computed and drops the pending shift on both
        // outlines.
        this.posX = this.movingX;
        this.centerX = (float) this.posX;
        this.shape.offsetX = this.posX;
        this.shape.shiftX = 0.0;

        sensorBody.offsetX = this.posX;
        sensorBody.shiftX = 0.0;

        this.elapsed += dt;

        // Wide takes precedence: with both flags set, powerMode is 1. With neither set, it is 0.
        if ((isWide) || (isNarrow)) {
            if (isWide) {
                this.powerMode = 1;
            } else if (isNarrow) {
                this.powerMode = 2;
            }
        } else {
            this.powerMode = 0;
        }

        // targetX mirrors the target as clamped in the last move, and the laser spawns from it
        // rather than from posX.
        this.targetX = targetCenter;

        // With the laser enabled, a LaserShot is created at the target x, half the paddle height
        // above posY. It is then advanced each frame and resolved against the block it hits.
        if ((this.laserEnabled) && (this.laser == null)) {
            this.laser = new LaserShot();
            this.laser.reset(this.targetX, this.posY - (this.height / 2.0));
        } else if (this.laser != null) {
            this.laser.advance(dt);
            // Only a non-negative hitSegment is looked up as a block id.
            if (this.laser.hitSegment >= 0) {
                Block block = GameController.board.blockById(this.laser.hitSegment);
                if (block != null) {
                    int skipHit = 0;
                    // A kind 12 block explodes unless any ball has ignoreBricks. In this branch
                    // the laser shot is kept after the explosion.
                    if (block.kind == 12) {
                        for (int i = 0; i < GameController.balls.length; i++) {
                            if ((GameController.balls[i] != null) && (GameController.balls[i].ignoreBricks)) {
                                skipHit = 1;
                            }
                        }
                        if (skipHit == 0) {
                            GameController.board.explodeBlock(block.index);
                        }
                    } else if ((block.indestructible) || (block.kind == 13)) {
                        if ((block.kind == 13) || (block.indestructible) || (block.kind == 16)) {
                            // Hits are attributed to the first non-null ball among slots 0 to 2.
                            // If all three slots are empty, the laser shot is not dropped.
                            for (int i = 0; i < 3; i++) {
                                if (GameController.balls[i] != null) {
                                    block.hit(i, false);
                                    this.laser = null;
                                    break;
                                }
                            }
                        }
                    } else {
                        // Any other block takes one hit credited to the first non-null ball slot,
                        // and the shot is dropped.
                        for (int i = 0; i < 3; i++) {
                            if (GameController.balls[i] != null) {
                                block.hit(i, false);
                                this.laser = null;
                                break;
                            }
                        }
                    }
                }
            }

            // A laser shot that leaves the top edge (y < 0) is discarded.
            if ((this.laser != null) && (this.laser.y < 0.0)) {
                this.laser = null;
            }
        }
    }

    public void explode() {
    }

    public void draw() {
        GameRenderer.drawDeck(this);

        if ((this.laserEnabled) && (this.laser != null)) {
            this.laser.draw();
        }
    }

    public void setTarget(double targetX) {
        // Not clamped here; the next move call clamps it against the current width.
        targetCenter = targetX;
    }

    public void shiftTarget(double dt) {
        // The parameter is a distance, added or subtracted according to movingRight. PowerUp kind
        // 6 sets movingRight to true and its removal sets it back.
        if (movingRight) {
            targetCenter += dt;
        } else {
            targetCenter -= dt;
        }
    }

    public void setMovingRight(boolean dir) {
        movingRight = dir;
    }

    public boolean isMovingRight() {
        return movingRight;
    }

    public void stepTargetTo(double x) {
        // The step is a fixed 10 whatever the distance. With targetCenter 200 and x 205, the
        // target becomes 210.
        if (x > targetCenter) {
            targetCenter += 10.0;
        } else if (x < targetCenter) {
            targetCenter -= 10.0;
        }
    }

    public void setY(double posY) {
        // Only the main outline is moved here. sensorBody's y is recomputed from posY in the next
        // move.
        this.posY = posY;
        this.shape.offsetY = this.posY;
        this.shape.shiftY = 0.0;
    }

    public double getCurrentX() {
        // This is the position move computed, which may be ahead of posX until advance runs.
        return movingX;
    }

}
