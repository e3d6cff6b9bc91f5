/*
 * A moving, breakable brick. setup places it at an origin, adds a rectangular Wall sprite to
 * Game.scene and clears its motion. advance slides it along one axis within its range and keeps
 * the sprite offset and center in step. hit applies a ball strike: it lowers hits and, at zero,
 * scores once, removes the block and its sprite, and may spawn a powerup. render draws it from
 * position, kind, hits and a timer that advance maintains.
 */
package game;

class Brick {
  public double originX, originY;
  public double velX, velY, rangeX, rangeY;

  public int hits = 1;
  public boolean scored = false;

  public int gridX = 0;
  public int gridY = 0;

  public float centerX, centerY;
  public double posX, posY;
  public double width, height;
  public int kind;
  public int index;
  private int seconds;
  public int elapsed;

  Wall sprite;

  /**
   * Must run before advance, hit or render, since it creates the sprite; each call builds a new
   * Wall and adds it to the scene.
   */
  public void setup(double originX, double originY,
                    double width, double height,
                    int kind, int index) {
    this.originX = originX;
    this.originY = originY;

    this.posX = originX;
    this.posY = originY;

    this.width = width;
    this.height = height;

    this.index = index;
    this.kind = kind;

    // Center is cached as float; origin (10, 20) with size 40 by 16 gives (30, 28).
    this.centerX = (float) (posX + this.width / 2.0D);
    this.centerY = (float) (posY + this.height / 2.0D);

    this.hits = 1;

    this.sprite = new Wall();
    // Outline corners are relative to (0, 0); the offsets set below place it on the board.
    this.sprite.addPoint(0.0D, 0.0D);
    this.sprite.addPoint(width, 0.0D);
    this.sprite.addPoint(width, height);
    this.sprite.addPoint(0.0D, height);
    this.sprite.buildOffset(Ball.baseSpeed);

    this.sprite.surfaceType = index;
    this.sprite.offsetX = originX;
    this.sprite.offsetY = originY;
    Game.scene.add(this.sprite);

    this.velX = 0.0D;
    this.velY = 0.0D;

    this.rangeX = 0.0D;
    this.rangeY = 0.0D;
  }

  /**
   * Turns per-second velocity into this frame's displacement; velX 120 over 16 ms gives 1.92.
   */
  public void updateSprite(int deltaMs) {
    double dx = velX * deltaMs / 1000.0D;
    double dy = velY * deltaMs / 1000.0D;

    sprite.velocityX = dx;
    sprite.velocityY = dy;
  }

  /**
   * Only one axis moves: when velX is nonzero, velY is ignored. Overshoot is clamped to the range
   * edge and the direction flips; origin 100, range 20, velX 50, posX 119, 40 ms gives 121, so
   * posX becomes 120 and velX becomes -50.
   */
  public void advance(int deltaMs) {
    if (velX != 0.0D) {
      double dx = velX * deltaMs / 1000.0D;
      posX += dx;

      if (velX > 0.0D) {
        if (posX > originX + rangeX) {
          posX = originX + rangeX;
          velX = -velX;
        }
      } else if (posX < originX - rangeX) {
        posX = originX - rangeX;
        velX = -velX;
      }
    } else if(velY != 0.0D) {
      double dy = velY * deltaMs / 1000.0D;
      posY += dy;

      if (velY > 0.0D) {
        if (posY > originY + rangeY) {
          posY = originY + rangeY;
          velY = -velY;
        }
      } else if (posY < originY - rangeY) {
        posY = originY - rangeY;
        velY = -velY;
      }
    }

    this.sprite.offsetX = posX;
    this.sprite.offsetY = posY;

    elapsed += deltaMs;
    // Counts whole 100 ms steps; elapsed 1250 gives 12.
    seconds = elapsed / 100;

    centerX = (float) (posX + width / 2.0D);
    centerY = (float) (posY + height / 2.0D);

  }

  public final void hit(int ballIndex, boolean byX) {
    // A shielded ball leaves the brick untouched.
    if(!Game.balls[ballIndex].shielded) {
      float effectX, effectY;

      if(kind == 10) {
        int i = this.hits;
        if(this.hits == 1) {
          kind = 1;
          this.sprite.isFlagged = true;
        }
      } else if(kind == 16) {

        float bonusX = centerX, bonusY = centerY;
        // A result of -1 means no partner, so the ball's lastPosition keeps its value.
        int otherIndex = Game.board.findOtherBonus(this.index);
        if(otherIndex != -1) {
          Game.balls[ballIndex].lastPosition.x = Game.board.findBlock(otherIndex).centerX;
          Game.balls[ballIndex].lastPosition.y = Game.board.findBlock(otherIndex).centerY;
          double targetX = Game.balls[ballIndex].lastPosition.x;
          double targetY = Game.balls[ballIndex].lastPosition.y;
        }
      } else if(kind == 13 && !Game.balls[ballIndex].shielded) {
        // A ball at or above the brick's top edge resets hits to 1, so the decrement below
        // destroys the brick.
        if(Game.balls[ballIndex].position.y <= posY) {
          this.hits = 1;
          effectX = centerX;
          effectY = centerY;
        } else {
          effectX = centerX; effectY = centerY;
        }
      } else if(kind == 11) {
        effectX = centerX; effectY = centerY;
      }

      if(kind <= 9 && !Game.balls[ballIndex].shielded) {
        if(byX) {
          effectX = centerX; effectY = centerY;
        } else {
          String s = "block_boom_0" + kind + ".do";
          effectX = centerX; effectY = centerY;
        }
      }

      if(!Game.balls[ballIndex].shielded) {
        this.hits--;
      }



      // A kind 10 brick left with one hit becomes kind 1 and flags its sprite.
      if(this.hits == 1 && kind == 10) {
        kind = 1;
        this.sprite.isFlagged = true;
      }

      if(this.hits <= 0) {
        // The scored flag is only read here, so block count and score change on every call that
        // reaches zero hits.
        if(!scored) {
          Game.board.blockCount--;

          int points;
          // An active event gives 50 points, a pending one 200, otherwise 100.
          if(EventQueue.hasActive()) {
            points = 50;
            effectX = centerX; effectY = centerY;
          } else if(EventQueue.hasPending()) {
            points = 200;
            effectX = centerX; effectY = centerY;
          } else {
            points = 100;
            effectX = centerX; effectY = centerY;
          }
          CurrentRun.score += points;
        }

        Game.board.removeBlock(index);
        Game.scene.remove(this.sprite);

        // A powerup spawns only when the timer has run out, then the timer restarts at 1500.
        if(PowerupSpawner.remainingTime <= 0) {
          PowerupSpawner.spawn((float) this.sprite.offsetX, (float) this.sprite.offsetY);
          PowerupSpawner.remainingTime = 1500;
        }
      }
    }
  }

  public final void setGridPos(int x, int y) {
    this.gridX = x;
    this.gridY = y;
  }

  public void render() {
    // Draws from posX and posY, not the sprite offsets.
    GameRenderer.drawBlock((float) posX, (float) posY, this.kind, this.hits, this.seconds);
  }
}
