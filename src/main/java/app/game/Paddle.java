/*
 * A Block subclass for the paddle, carried by two solid Barriers, body and glow, with glow offset
 * by height/5 in y. Movement runs in two steps each tick. applyVelocity clamps targetX to the
 * playfield and computes currentX one speed-limited step toward it, storing that step in
 * prevOffsetX; move then commits x to currentX and zeroes those offsets. shiftTarget moves targetX
 * in the direction set by setMovingRight, and move also sets state from leftHit and rightHit and
 * runs a LaserShot while shooting.
 */
package app.game;

final class Paddle extends Block {

	private boolean movingRight = false;

	public int state;

	private float elapsedTime = 0.0f;

	public double anchorX = 0.0;

	public double anchorY = 0.0;

	public boolean shooting = false;

	public boolean leftHit = false;

	public boolean rightHit = false;

	private LaserShot laser = null;

	private double targetX;

	private double currentX;

	Barrier glow;

	public Paddle() {
	}

	/**
	 * Places the paddle at (240, 650) with width 140 times scale, both bodies centred on x, and
	 * adds it to the board.
	 */
	public final void create(double px, double py, double pw, double ph, int idx, int variant, float scale) {
		baseX = 240.0;
		baseY = 650.0;
		x = 240.0;
		y = 650.0;
		width = 140.0 * scale;
		height = 31.200000000000003;
		id = 1000000;
		type = 100;
		anchorX = x;
		anchorY = y;
		currentX = 240.0;
		targetX = 240.0;
		hitsLeft = 1000 * 100000;
		body = new Barrier();
		body.addPoint(-width / 2.0, 0.0);
		body.addPoint(width / 2.0, 0.0);
		body.addPoint(width / 2.0, height);
		body.addPoint(-width / 2.0, height);
		body.buildOutline(Projectile.margin);
		body.kind = 1000000;
		body.offsetX = 240.0;
		body.offsetY = 650.0;
		body.solid = true;
		glow = new Barrier();
		glow.addPoint(-width / 2.0, 0.0);
		glow.addPoint(width / 2.0, 0.0);
		glow.addPoint(width / 2.0, height);
		glow.addPoint(-width / 2.0, height);
		glow.buildOutline(Projectile.margin);
		glow.kind = 1000000;
		glow.offsetX = 240.0;
		glow.offsetY = 650.0 + height / 5.0;
		glow.solid = true;
		LevelController.physics.addBody(body);
		LevelController.physics.addBody(glow);
		speedX = 0.0;
		speedY = 0.0;
		rangeX = 0.0;
		rangeY = 0.0;
		elapsedTime = 0.0f;
		LevelController.board.addSprite(this);
		leftHit = false;
		rightHit = false;
	}

	public final void placeAt(double x, double y, float scale) {
		this.x = x;
		this.y = y;
		width = 140.0f * scale;
		height = 31.200000000000003;
		// The previous bodies are removed from physics before replacements sized to the new width
		// are added.
		LevelController.physics.removeBody(body);
		LevelController.physics.removeBody(glow);
		body = new Barrier();
		body.addPoint(-width / 2.0, 0.0);
		body.addPoint(width / 2.0, 0.0);
		body.addPoint(width / 2.0, height);
		body.addPoint(-width / 2.0, height);
		body.buildOutline(Projectile.margin);
		body.kind = 100 * 10000;
		body.offsetX = x;
		body.offsetY = y;
		body.solid = true;
		glow = new Barrier();
		glow.addPoint(-width / 2.0, 0.0);
		glow.addPoint(width / 2.0, 0.0);
		glow.addPoint(width / 2.0, height);
		glow.addPoint(-width / 2.0, height);
		glow.buildOutline(Projectile.margin);
		glow.kind = 100 * 10000;
		glow.offsetX = x;
		glow.offsetY = y + height / 5.0;
		glow.solid = true;
		leftHit = false;
		rightHit = false;
		LevelController.physics.addBody(body);
		LevelController.physics.addBody(glow);
		hitsLeft = 1000 * 100000;
	}

	public final void applyVelocity(int dt) {
		body.offsetX = x;
		body.offsetY = y;
		glow.offsetX = x;
		glow.offsetY = y + height / 5.0;
		// keep the target inside the playfield
		if (targetX + width / 2.0 > 450.0) {
			targetX = 450.0 - width / 2.0;
		} else if (targetX - width / 2.0 < 30.0) {
			targetX = 30.0 + width / 2.0;
		}
		if (x < targetX) {
			// The step is 10 units per millisecond and never passes the target: x 200, target 300
			// and dt 16 give 360, clamped to 300 with prevOffsetX 100.
			currentX = x + dt * 10000.0 / 1000.0;
			body.prevOffsetX = currentX - x;
			glow.prevOffsetX = currentX - x;
			if (currentX > targetX) {
				currentX = targetX;
				body.prevOffsetX = currentX - x;
				glow.prevOffsetX = currentX - x;
			}
		} else if (x > targetX) {
			currentX = x - dt * 10000.0 / 1000.0;
			body.prevOffsetX = currentX - x;
			glow.prevOffsetX = currentX - x;
			if (currentX < targetX) {
				currentX = targetX;
				body.prevOffsetX = currentX - x;
				glow.prevOffsetX = currentX - x;
			}
		} else {
			currentX = targetX;
			x = currentX;
			body.prevOffsetX = 0.0;
			glow.prevOffsetX = 0.0;
		}
		body.prevOffsetY = 0.0;
		glow.prevOffsetY = 0.0;
	}

	public final void move(int dt) {
		// Commits the position applyVelocity computed; without that call currentX still equals the
		// last x, so the paddle stays put.
		x = currentX;
		body.offsetX = x;
		body.prevOffsetX = 0.0;
		glow.offsetX = x;
		glow.prevOffsetX = 0.0;
		elapsedTime += (float) dt;
		// leftHit takes priority over rightHit when both are set.
		if (!leftHit && !rightHit) {
			state = 0;
		} else if (leftHit) {
			state = 1;
		} else if (rightHit) {
			state = 2;
		}
		anchorX = targetX;
		// A new shot is launched at anchorX and y minus half the height, and starts advancing on
		// the next call.
		if (shooting && laser == null) {
			laser = new LaserShot();
			laser.launch(anchorX, y - height / 2.0);
			return;
		}
		if (laser != null) {
			laser.advance(dt);
			Block hit;
			if (laser.hitIndex >= 0 && (hit = LevelController.board.findSprite(laser.hitIndex)) != null) {
				boolean ironBall = false;
				// A type 12 hit calls hitNeighbors unless any ball is invincible, and the shot is
				// kept.
				if (hit.type == 12) {
					for (int i = 0; i < LevelController.balls.length; i++) {
						if (LevelController.balls[i] != null && LevelController.balls[i].invincible) {
							ironBall = true;
						}
					}
					if (!ironBall) {
						LevelController.board.hitNeighbors(hit.id);
					}
				} else if (!hit.counted && hit.type != 13) {
					for (int i = 0; i < 3; i++) {
						if (LevelController.balls[i] != null) {
							hit.onBlockHit(i, false);
							laser = null;
							break;
						}
					}
				} else if (hit.type == 13 || hit.counted || hit.type == 16) {
					for (int i = 0; i < 3; i++) {
						if (LevelController.balls[i] != null) {
							hit.onBlockHit(i, false);
							laser = null;
							break;
						}
					}
				}
			}
			if (laser != null) {
				// A shot whose posY drops below zero is dropped.
				if (laser.posY < 0.0) {
					laser = null;
				}
			}
		}
	}

	public final void draw() {
		GameRenderer.drawPaddle(this);
		if (shooting && laser != null) {
			laser.draw();
		}
	}

	public final void shiftTarget(double amount) {
		if (movingRight) {
			targetX += amount;
		} else {
			targetX -= amount;
		}
	}

	public final void setMovingRight(boolean right) {
		movingRight = right;
	}
}
