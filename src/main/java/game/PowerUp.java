/*
 * Represents a falling item that is also a Block with a solid outline in GameController.wallList.
 * place sets it up and marks kinds up to 5 good and higher kinds bad. advance makes it fall under
 * GRAVITY until isCaught is set, then applies its effect and counts effectTimer down. Each effect
 * in applyActiveEffects needs this kind's slot in appliedFlags to be 1 and the timer to be
 * positive, and setEnabled(false) then disarms it. removeEffect undoes a kind's change, and
 * explode spawns a pickup entity when hits reaches zero.
 */
package game;

import app.graphics.RandomSource;
import app.graphics.Vector2;
import game.entity.Entity;

public class PowerUp extends Block {

    public static float FALL_START = 5.0F;
    public static float GRAVITY = 120.0F;

    /**
     * Downward speed in units per second, growing by GRAVITY every second while the item is not
     * caught.
     */
    public float velocity;

    public int catchIndex = -1;
    /**
     * Milliseconds of effect left. resetTimer sets it to 10000, and advance subtracts dt while the
     * item is caught.
     */
    public int effectTimer = 0;

    public boolean isCaught = false;
    public boolean isBad = false;
    public boolean isGood = false;

    /**
     * One slot per kind, so kind must be 0..10. A slot starts at 0, becomes 1 after
     * setEnabled(true) and -1 after setEnabled(false).
     */
    private int[] appliedFlags = new int[11];

    public PowerUp() {
    }

    public void place(double startX, double startY, double width, double height, int kind, int index) {
        this.startX = startX;
        this.startY = startY;
        this.posX = startX;
        this.posY = startY;
        this.width = width;
        this.height = height;
        this.index = index;
        this.kind = kind;

        this.isCaught = (false);

        // One hit, so the first explode call removes the item.
        this.hits = 1;

        // This only ever sets one of the two flags to true: kinds 0 to 5 are good and 6 upward are
        // bad.
        if (kind <= 5) {
            this.isGood = true;
        } else {
            this.isBad = (true);
        }

        this.shape = new Track();
        this.shape.addPoint(-this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, 0.0);
        this.shape.addPoint(this.width / 2.0, this.height);
        this.shape.addPoint(-this.width / 2.0, this.height);
        this.shape.buildOutline(PowerUpManager.defaultHalfWidth);
        this.shape.hitSegment = index;
        this.shape.offsetX = startX;
        this.shape.offsetY = startY;
        this.shape.solid = true;

        GameController.wallList.add(this.shape);
        this.velX = 0.0;
        this.velY = 0.0;
        this.rangeX = 0.0;
        this.rangeY = 0.0;
    }

    public void advance(int dt) {
        super.advance(dt);
        if (!this.isCaught) {
            // dt is in milliseconds. With dt = 100, dts = 0.1, velocity rises by 12, and from rest
            // posY moves 0.1 * 12 = 1.2.
            float dts = dt / 1000.0F;
            double prevY = this.posY;
            this.velocity += GRAVITY * dts;
            this.posY += this.velocity * dts;
            // Reset every falling frame, so a stale value never outlives one advance.
            this.catchIndex = -1;
            // The crossing test runs only once the item is below y = 600, along a vertical path at
            // its centre x.
            if (this.posY > 600.0) {
                // check whether the falling item crossed a segment on its way down
                double col = GameController.wallList.collideBonus(this.posX + (this.width / 2.0), prevY, this.posX + (this.width / 2.0), this.posY, Vector2.scratch1, Vector2.scratch2);
                // A result in 0..1 counts as a crossing, and the track that was hit is then found
                // through hitIndex.
                if ((col <= 1.0) && (col >= 0.0)) {
                    int idx = GameController.wallList.hitIndex;
                    Track cs = GameController.wallList.shapeAt(idx);
                    // Only tracks with a non-negative hitSegment count. The paddle's tracks carry
                    // PADDLE_ID, which qualifies.
                    if (cs.hitSegment >= 0) {
                        explode();
                    }
                }
            }
        } else {
            // A caught item no longer moves; it applies its effect and runs the timer down.
            applyActiveEffects();
            this.effectTimer -= dt;
        }
    }

    public void explode() {
        this.hits -= 1;
        if (this.hits == 0) {
            // On the final hit the item goes to ActorList, then onStop drops it from
            // PowerUpManager unless it was already caught.
            ActorList.addActor(this);
            onStop();
            // The two tests cover every kind, so exactly one pickup entity is created at the
            // item's centre.
            if (this.kind <= 5) {
                Entity.createAt("take_powerup.do", (float) (this.posX + (this.width / 2.0)), (float) (this.posY + (this.height / 2.0)), 0.0F);
            } else if (this.kind > 5) {
                Entity.createAt("take_powerdown.do", (float) (this.posX + (this.width / 2.0)), (float) (this.posY + (this.height / 2.0)), 0.0F);
            }

            Labels.dirty = true;
        }
    }

    public void onStop() {
        if (!this.isCaught) {
            PowerUpManager.removeItem(this.index);
        }
    }

    public void revokeEffect() {
        // Only a caught item is taken out of ActorList, looked up by its index.
        if (this.isCaught) {
            ActorList.removeById(this.index);
        }
    }

    public void dispose() {
    }

    public void draw() {
        if (!this.isCaught) {
            GameRenderer.drawPowerUpIcon(this.elapsedMs, this.kind, (float) this.posX, (float) this.posY);
        }
    }

    private void applyActiveEffects() {
        // Example: kind 3 with appliedFlags[3] = 1 and effectTimer 10000 widens the paddle.
        // setEnabled(false) then sets the slot to -1, so later frames skip it while the timer runs
        // down.
        int flag = 0;
        if (appliedFlags[kind] == 1)
            flag = 1;

        if ((this.effectTimer > 0) && (this.kind == 4) && (flag != 0)) {
            GameController.spawnBalls();
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 7) && (flag != 0)) {
            // Only ball slots 0 to 2 are visited, and empty slots are skipped.
            for (int i = 0; i < 3; i++) {
                if (GameController.balls[i] != null) {
                    GameController.balls[i].boostSpeed();
                }
            }
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 0) && (flag != 0)) {
            GameController.paddle.laserEnabled = true;
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 5) && (flag != 0)) {
            for (int i = 0; i < 3; i++) {
                if (GameController.balls[i] != null) {
                    // removeEffect case 5 sets the speed back to 1.0.
                    GameController.balls[i].setSpeed(0.7);
                }
            }
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 3) && (flag != 0)) {
            // Uses the paddle's current position. Both kind 3 and kind 9 are undone by placeNormal
            // in removeEffect.
            GameController.paddle.placeWide(GameController.paddle.posX, GameController.paddle.posY);
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 9) && (flag != 0)) {
            GameController.paddle.placeNarrow(GameController.paddle.posX, GameController.paddle.posY);
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 6) && (flag != 0)) {
            GameController.paddle.setMovingRight(true);
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 8) && (flag != 0)) {
            for (int i = 0; i < 3; i++) {
                if (GameController.balls[i] != null) {
                    GameController.balls[i].ignoreBricks = (true);
                }
            }
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 1) && (flag != 0)) {
            for (int i = 0; i < 3; i++) {
                if (GameController.balls[i] != null) {
                    GameController.balls[i].hitPaddle = (true);
                }
            }
            setEnabled(false);
        }

        if ((this.effectTimer > 0) && (this.kind == 10) && (flag != 0)) {
        }

        if ((this.effectTimer > 0) && (this.kind == 2) && (flag != 0)) {
            for (int i = 0; i < 3; i++) {
                if (GameController.balls[i] != null) {
                    GameController.balls[i].hitWall = (true);
                }
            }
            setEnabled(false);
        }
    }

    public void removeEffect() {
        // Undoes one kind's change without checking appliedFlags. Kind 10 matches no case and does
        // nothing.
        switch (this.kind) {
            case 0:
                GameController.paddle.laserEnabled = false;
                break;
            case 1:
                for (int i = 0; i < 3; i++) {
                    if (GameController.balls[i] != null) {
                        GameController.balls[i].hitPaddle = (false);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < 3; i++) {
                    if (GameController.balls[i] != null) {
                        GameController.balls[i].hitWall = (false);
                        if (!GameController.balls[i].stuck) {
                            // With originX 0, relX falls between 180 * 0.37 = 66.6 and 299 * 0.37
                            // ≈ 110.6, and with originY 0, relY is 111.
                            float relX = (180 + RandomSource.nextInt(120) - GameRenderer.originX) * 0.37F;
                            float relY = (300.0F - GameRenderer.originY) * 0.37F;
                            // The launch vector runs from the ball's origin to that point. Stuck
                            // balls are left where they are.
                            GameController.balls[i].launch(-(GameController.balls[i].origin.x - relX),
                                    -(GameController.balls[i].origin.y - relY));
                        }
                    }
                }
                break;
            case 3:
                // Both widened and narrowed paddles go back to normal width, scaled by
                // GameController.speedScale.
                GameController.paddle.placeNormal(GameController.paddle.posX, GameController.paddle.posY, GameController.speedScale);
                break;
            case 4:
                // The effect for kind 4 added balls, so removing it trims the field back to one
                // live ball.
                limitActiveBodies();
                break;
            case 5:
                for (int i = 0; i < 3; i++) {
                    if (GameController.balls[i] != null) {
                        GameController.balls[i].setSpeed(1.0);
                    }
                }
                break;
            case 6:
                GameController.paddle.setMovingRight(false);
                break;
            case 7:
                for (int i = 0; i < 3; i++) {
                    if (GameController.balls[i] != null) {
                        GameController.balls[i].setSpeed(1.0);
                    }
                }
                break;
            case 8:
                for (int i = 0; i < 3; i++) {
                    if (GameController.balls[i] != null) {
                        GameController.balls[i].ignoreBricks = (false);
                    }
                }
                break;
            case 9:
                GameController.paddle.placeNormal(GameController.paddle.posX, GameController.paddle.posY, GameController.speedScale);
                break;
        }
    }

    public void resetTimer() {
        // 10000 ms, which is ten seconds at the millisecond dt used in advance.
        this.effectTimer = 10000;
    }

    public void setEnabled(boolean flag) {
        // false stores -1 rather than 0. Both differ from 1, so either value keeps the effect from
        // firing.
        appliedFlags[kind] = (flag) ? 1 : -1;
    }

    // Keeps only one ball in play.
    private void limitActiveBodies() {
        int activeCount = 0;

        for (int i = 0; i < 3; i++) {
            if ((GameController.balls[i] != null) && (!GameController.balls[i].isLost())) {
                activeCount++;
            }
        }

        // Live balls are cleared from index 0 upward, counting down until only one remains; lost
        // balls are left to the play loop.
        for (int i = 0; i < 3; i++) {
            // With all three slots live, activeCount is 3, so slots 0 and 1 are cleared and slot 2
            // is kept.
            if ((GameController.balls[i] != null) && (!GameController.balls[i].isLost()) && (activeCount > 1)) {
                GameController.balls[i] = null;
                activeCount--;
            }
        }
    }

}
