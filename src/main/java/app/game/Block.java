/*
 * Keeps a block's rectangle, type and remaining hits, and mirrors it in a Barrier registered with
 * LevelController.physics. setup must run first because it creates that body. applyVelocity only
 * stores the tick's displacement in the body, while move advances the block itself. onBlockHit
 * spends a hit for a ball slot and, when hits run out, removes the block from the board and from
 * physics.
 */
package app.game;

class Block {

	public double baseX;

	public double baseY;

	public double speedX;

	public double speedY;

	public double rangeX;

	public double rangeY;

	public int hitsLeft = 1;

	public boolean counted;

	public int gridCol;

	public int gridRow;

	public float centerX;

	public float centerY;

	public double x;

	public double y;

	public double width;

	public double height;

	public int type;

	public int id;

	private int animFrame;

	public int elapsedMs;

	Barrier body;

	public Block() {
		counted = false;
		gridCol = 0;
		gridRow = 0;
	}

	public void setup(double px, double py, double w, double h, int blockType, int idx) {
		baseX = px;
		baseY = py;
		x = px;
		y = py;
		width = w;
		height = h;
		id = idx;
		type = blockType;
		centerX = (float) (x + width / 2.0);
		centerY = (float) (y + height / 2.0);
		hitsLeft = 1;
		body = new Barrier();
		body.addPoint(0.0, 0.0);
		body.addPoint(w, 0.0);
		body.addPoint(w, h);
		body.addPoint(0.0, h);
		body.buildOutline(Projectile.margin);
		body.kind = idx;
		body.offsetX = px;
		body.offsetY = py;
		LevelController.physics.addBody(body);
		speedX = 0.0;
		speedY = 0.0;
		rangeX = 0.0;
		rangeY = 0.0;
	}

	/**
	 * Speed is per second and dt is in milliseconds: dt 16 with speedX 100 gives 1.6.
	 */
	public void applyVelocity(int dt) {
		double dx = dt * speedX / 1000.0;
		double dy = dt * speedY / 1000.0;
		body.prevOffsetX = dx;
		body.prevOffsetY = dy;
	}

	/**
	 * A nonzero speedX wins, so only one axis moves. Passing base plus or minus range clamps the
	 * position and reverses the speed: baseX 100, rangeX 20 and x 121 give x 120, now heading
	 * left.
	 */
	public void move(int dt) {
		if (speedX != 0.0) {
			double dx = dt * speedX / 1000.0;
			x += dx;
			if (speedX > 0.0) {
				if (x > baseX + rangeX) {
					x = baseX + rangeX;
					speedX = -speedX;
				}
			} else if (x < baseX - rangeX) {
				x = baseX - rangeX;
				speedX = -speedX;
			}
		} else if (speedY != 0.0) {
			double dy = dt * speedY / 1000.0;
			y += dy;
			if (speedY > 0.0) {
				if (y > baseY + rangeY) {
					y = baseY + rangeY;
					speedY = -speedY;
				}
			} else if (y < baseY - rangeY) {
				y = baseY - rangeY;
				speedY = -speedY;
			}
		}
		body.offsetX = x;
		body.offsetY = y;
		elapsedMs += dt;
		// One frame per 100 ms: 250 ms gives frame 2.
		animFrame = elapsedMs / 100;
		centerX = (float) (x + width / 2.0);
		centerY = (float) (y + height / 2.0);
	}

	public final void setGridCell(int col, int row) {
		gridCol = col;
		gridRow = row;
	}

	public final void onBlockHit(int slot, boolean silent) {
		if (LevelController.balls[slot].invincible) {
			return;
		}
		if (type == 10) {
			if (hitsLeft == 1) {
				type = 1;
				body.triggered = true;
			}
		} else if (type == 16) {
			int partner = LevelController.board.findOtherRune(id);
			if (partner != -1) {
				LevelController.balls[slot].lastPos.x = LevelController.board.findSprite(partner).centerX;
				LevelController.balls[slot].lastPos.y = LevelController.board.findSprite(partner).centerY;
			}
		} else if (type == 13) {
			if (!LevelController.balls[slot].invincible) {
				// With ball position.y no greater than y, hitsLeft becomes 1, so the decrement
				// below removes the block.
				if (LevelController.balls[slot].position.y <= y) {
					hitsLeft = 1;
				}
			}
		}
		if (type <= 9 && !LevelController.balls[slot].invincible && !silent) {
			new StringBuffer().append("block_boom_0").append(type).append(".do").toString();
		}
		if (!LevelController.balls[slot].invincible) {
			hitsLeft--;
		}
		// A type 10 block with two hits left turns into type 1 here.
		if (hitsLeft == 1 && type == 10) {
			type = 1;
			body.triggered = true;
		}
		// Score goes only to a block not yet counted: 50 if ActorList.anyGood(), else 200 if
		// anyBad(), else 100.
		if (hitsLeft <= 0) {
			if (!counted) {
				LevelController.board.tileCount--;
				int bonus;
				if (ActorList.anyGood()) {
					bonus = 50;
				} else if (ActorList.anyBad()) {
					bonus = 200;
				} else {
					bonus = 100;
				}
				HudState.score += bonus;
			}
			LevelController.board.removeSprite(id);
			LevelController.physics.removeBody(body);
			// A spawn sets spawnTimer to 1500, so blocks cleared while it is above zero spawn
			// nothing.
			if (ItemSpawner.spawnTimer <= 0) {
				ItemSpawner.spawn((float) body.offsetX, (float) body.offsetY);
				ItemSpawner.spawnTimer = 1500;
			}
		}
	}

	public void draw() {
		GameRenderer.drawBlock((float) x, (float) y, type, hitsLeft, animFrame);
	}
}
