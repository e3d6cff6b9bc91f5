/*
 * Models one brick of the playfield. place sets its position and size, builds a rectangular Track
 * outline with Ball.radius and registers it in GameController.wallList. advance then slides the
 * block back and forth around its start and keeps the outline offset and center in step with it.
 * hit, called with a ball index, and explode each play a kind-specific effect and take one from
 * hits. At zero they drop the block from the board and wallList and may spawn a power-up. The
 * block shares GameController, Labels.score and PowerUpManager.spawnTimer with the rest of the
 * game.
 */
package game;

import game.entity.Entity;

class Block {
    /**
     * Kind codes stored in kind. Kinds up to 9 get a boom effect whose asset name embeds the kind
     * digit, so kind 4 uses block_boom_04.do.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;

    public static final int KIND_MULTI_HIT = 10;
    public static final int KIND_INDESTRUCTIBLE = 11;
    public static final int KIND_RUBBER = 13;

    public static final int KIND_TELEPORT = 16;

    /**
     * Remaining hits. Each hit or explode takes one unless the ball ignores bricks, and the block
     * is removed at zero or below. place resets it to 1.
     */
    public int hits;
    /**
     * When true, removing the block leaves board.unfixedCount unchanged and hit awards no score.
     */
    public boolean indestructible;

    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int KIND_12 = 12;
    public static final int KIND_14 = 14;
    public static final int KIND_15 = 15;

    public double startX;
    public double startY;
    public int gridX;
    /**
     * Counter advanced by tick and overwritten by setGridPos.
     */
    public int ageTicks;
    /**
     * Center of the block, kept in step with posX/posY by place and advance, and used as the spawn
     * point of effects and as a teleport target.
     */
    public float centerX;
    public float centerY;
    public double posX;
    public double posY;
    /**
     * Speed in units per second: one step moves velX * deltaMs / 1000, so 50 over 20 ms moves 1.
     */
    public double velX;
    public double velY;
    /**
     * Half-width of the travel band around the start position that advance keeps the block inside.
     */
    public double rangeX;
    public double rangeY;
    public double height;
    public double width;
    public int kind;
    public int index;
    /**
     * Collision outline registered in GameController.wallList. place creates it, so every other
     * method that touches it needs place first.
     */
    Track shape;
    /**
     * elapsedMs / 100, passed to the renderer; 250 ms gives 2.
     */
    public int seconds;
    public int elapsedMs;

    public Block() {
        indestructible = false;
        hits = 1;
        gridX = 0;
        ageTicks = 0;
    }

    /**
     * Must precede movement and hit handling. Resets hits to 1 and velocity and range to 0, so a
     * multi-hit count or motion has to be set after this call. Each call creates a new outline and
     * adds it to wallList.
     */
    public void place(double x, double y, double w, double h, int blockKind, int idx) {

        startX = x;
        startY = y;
        posX = x;
        posY = y;
        width = w;
        height = h;
        index = idx;
        kind = blockKind;

        // Example: x 10 and w 40 give centerX 30.
        centerX = (float) (posX + width / 2);
        centerY = (float) (posY + height / 2);
        hits = 1;
        double radius = width / 20;

        // Corners are relative to (0,0) and offsetX/offsetY place the outline in the world, so
        // moving the block only needs the offset changed. hitSegment carries the block index.
        shape = new Track();
        shape.addPoint(0, 0);
        shape.addPoint(w, 0);
        shape.addPoint(w, h);
        shape.addPoint(0, h);
        shape.buildOutline(Ball.radius);
        shape.hitSegment = idx;
        shape.offsetX = x;
        shape.offsetY = y;
        GameController.wallList.add(shape);

        velX = 0.0;
        velY = 0.0;
        rangeX = 0.0;
        rangeY = 0.0;

    }

    public void init() {
    }

    public void onStop() {
    }

    /**
     * Only writes this step's displacement into the outline shift; posX, posY and the offset stay
     * unchanged.
     */
    public void move(int deltaMs) {

        double moveX = velX * deltaMs / 1000;
        double moveY = velY * deltaMs / 1000;
        shape.shiftX = moveX;
        shape.shiftY = moveY;
    }

    /**
     * Moves on one axis per call: X when velX is nonzero, otherwise Y. On passing start ± range
     * the position is clamped to the bound and the velocity reversed. Example: startX 100, rangeX
     * 20, posX 118, velX 40 and 100 ms move 4 to 122, which is clamped to 120 with velX -40.
     */
    public void advance(int deltaMs) {

        if (velX != 0.0) {
            double moveX = velX * deltaMs / 1000;
            posX += moveX;
            if (velX > 0.0) {
                if (posX > startX + rangeX) {
                    posX = startX + rangeX;
                    velX = -velX;
                }
            } else if (posX < startX - rangeX) {
                posX = startX - rangeX;
                velX = -velX;
            }
        } else if (velY != 0.0) {
            double moveY = velY * deltaMs / 1000;
            posY += moveY;
            if (velY > 0.0) {
                if (posY > startY + rangeY) {
                    posY = startY + rangeY;
                    velY = -velY;
                }
            } else if (posY < startY - rangeY) {
                posY = startY - rangeY;
                velY = -velY;
            }
        }

        // Keep the outline and center on the new position so collision and effects use it.
        shape.offsetX = posX;
        shape.offsetY = posY;
        elapsedMs += deltaMs;
        seconds = elapsedMs / 100;

        centerX = (float) (posX + width / 2);
        centerY = (float) (posY + height / 2);
    }

    /**
     * Unlike hit, awards no score and checks ball 0's ignoreBricks throughout. The multi-hit and
     * teleport-in effects spawn below the center, at centerY + height.
     */
    public void explode() {

        if (kind == Block.KIND_MULTI_HIT && !GameController.balls[0].ignoreBricks) {
            // Example: hits 3 plays the hit_02 animation, while the last hit plays the boom
            // animation instead.
            if (hits >= 2) {
                Entity.createAt("block_drb_hit_0" + (hits - 1) + ".do", centerX, (float) (centerY + height), 0);
            } else if (hits == 1) {
                Entity.createAt("block_boom_01.do", centerX, (float) (centerY + height), 0);
            }

            // With Ball.tuned any remaining count drops to 1, so the decrement below removes the
            // block.
            if (hits > 0 && Ball.tuned) {
                hits = 1;
            }
        } else if (kind == Block.KIND_TELEPORT) {
            Entity.createAt("block_teleport_in.do", centerX, (float) (centerY + height), 0);
            // -1 means there is no partner block, and the balls stay where they are.
            int idx = GameController.board.findOtherSpecialBlock(index);
            if (idx != -1) {

                if (GameController.balls != null) {
                    for (int i = 0; i < GameController.balls.length; i++) {
                        if (GameController.balls[i] != null) {
                            GameController.balls[i].nextPosition.x = GameController.board.blockById(idx).centerX;
                            GameController.balls[i].nextPosition.y = GameController.board.blockById(idx).centerY;
                            Entity.createAt("block_teleport_out.do", (float) GameController.balls[i].nextPosition.x,
                                    (float) GameController.balls[0].nextPosition.y, 0);
                        }
                    }
                }
            }
        } else if (kind == KIND_RUBBER && !GameController.balls[0].ignoreBricks) {
            if (GameController.balls != null) {
                for (int i = 0; i < GameController.balls.length; i++) {
                    if (GameController.balls[i] != null) {

                        // Any ball whose origin.y is at most posY sets hits to 1, so the decrement
                        // below brings it to 0.
                        if (GameController.balls[i].origin.y <= posY) {
                            hits = 1;
                            Entity.createAt("block_boom_06.do", centerX, centerY, 0);
                        }
                    }
                }
            }
        } else if (kind <= 9 && !GameController.balls[0].ignoreBricks) {
            Entity.createAt("block_boom_0" + kind + ".do", centerX, centerY, 0);
        }

        // Applied whatever the kind, after the kind-specific effects.
        if (!GameController.balls[0].ignoreBricks) {
            hits--;
        }

        if (hits <= 0) {
            if (!indestructible) {
                // Only destructible blocks are counted in unfixedCount.
                GameController.board.unfixedCount--;
            }

            GameController.board.removeBlockById(index);
            GameController.wallList.remove(shape);

            // Spawns at the outline offset, the block's corner at posX, posY, only once the shared
            // timer has run out. Resetting it to 1500 holds off the next spawn until something
            // lowers the timer again.
            if (PowerUpManager.spawnTimer <= 0) {
                PowerUpManager.spawnItem((float) shape.offsetX, (float) shape.offsetY);
                PowerUpManager.spawnTimer = 1500;
            }
        }

    }

    /**
     * Called when ball ballIndex strikes the block; does nothing if that ball ignores bricks.
     * giant selects the weak-boom effect for kinds up to 9. Unlike explode, only the striking ball
     * is teleported and a destroyed destructible block adds score.
     */
    public void hit(int ballIndex, boolean giant) {

        if (!GameController.balls[ballIndex].ignoreBricks) {
            if (kind == KIND_MULTI_HIT) {
                // A multi-hit block on its last hit turns into kind 1 before the kind check below,
                // so the same call also plays block_boom_01.do and the decrement removes it.
                if (hits >= 2) {
                } else if (hits == 1) {
                    kind = KIND_1;
                    shape.moving = true;
                }
            } else if (kind == Block.KIND_TELEPORT) {
                Entity.createAt("block_teleport_in.do", centerX, centerY, 0);
                int idx = GameController.board.findOtherSpecialBlock(index);
                if (idx != -1) {
                    GameController.balls[ballIndex].nextPosition.x = GameController.board.blockById(idx).centerX;
                    GameController.balls[ballIndex].nextPosition.y = GameController.board.blockById(idx).centerY;
                    Entity.createAt("block_teleport_out.do", (float) GameController.balls[ballIndex].nextPosition.x,
                            (float) GameController.balls[ballIndex].nextPosition.y, 0);
                }
            } else if (kind == Block.KIND_RUBBER && !GameController.balls[ballIndex].ignoreBricks) {

                // A ball origin.y at most posY sets hits to 1, so this hit removes the block;
                // otherwise only the rubber effect plays before the decrement.
                if (GameController.balls[ballIndex].origin.y <= posY) {
                    hits = 1;
                    Entity.createAt("block_boom_06.do", centerX, centerY, 0);
                } else {
                    Entity.createAt("block_rubber.do", centerX, centerY, 0);
                }

            } else if (kind == KIND_INDESTRUCTIBLE) {
                Entity.createAt("block_indestruct_hit.do", centerX, centerY, 0);
            }

            if (kind <= 9 && !GameController.balls[ballIndex].ignoreBricks) {
                if (giant) {
                    Entity.createAt("block_weak_boom.do", centerX, centerY, 0);
                } else {
                    Entity.createAt("block_boom_0" + kind + ".do", centerX, centerY, 0);
                }
            }

            if (!GameController.balls[ballIndex].ignoreBricks) {
                hits--;
            }
            // Example: hits 2 drops to 1 here, so the block becomes kind 1 and its next hit takes
            // the normal path.
            if (hits == 1 && kind == KIND_MULTI_HIT) {
                kind = KIND_1;
                shape.moving = true;

            }
            if (hits <= 0) {

                if (!indestructible) {
                    GameController.board.unfixedCount--;

                    int score;

                    // The flag check wins over red: 50 if anyFlag, else 200 if anyRed, else 100.
                    if (ActorList.anyFlag()) {
                        score = 50;
                        Entity.createAt("score_50.do", centerX, centerY, 0);
                    } else if (ActorList.anyRed()) {
                        score = 200;
                        Entity.createAt("score_200.do", centerX, centerY, 0);
                    } else {
                        score = 100;
                        Entity.createAt("score_100.do", centerX, centerY, 0);
                    }
                    Labels.score += score;
                }
                GameController.board.removeBlockById(index);
                GameController.wallList.remove(shape);
                if (PowerUpManager.spawnTimer <= 0) {
                    PowerUpManager.spawnItem((float) shape.offsetX, (float) shape.offsetY);
                    PowerUpManager.spawnTimer = 1500;
                }
            }
        }

    }

    /**
     * The parameter posX shadows the field; only gridX and ageTicks change.
     */
    public void setGridPos(int posX, int offset) {
        gridX = posX;
        ageTicks = offset;
    }

    public void tick() {
        ageTicks++;
    }

    public void draw() {

        // The double position is narrowed to float; kind, hits and seconds pass through unchanged.
        GameRenderer.drawBlock((float) posX, (float) posY, kind, hits, seconds);

    }
}
