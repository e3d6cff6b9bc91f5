/*
 * Falling power-up item. Until it is activated, it drops under constant acceleration. Once it
 * falls past y 600, a raycast over its last step that hits a barrier of kind 0 or above uses up
 * its single hit: the item joins ActorList, leaves ItemSpawner and sets HudState.lost. After
 * activation, setState(true) marks its type and arm starts a 10000 ms timer. The next move then
 * applies that type's effect to the paddle or balls once, and applyAction undoes it.
 */
package app.game;

import aa.Random2;

public final class PowerUp extends Block {
    public boolean isActivated 	= false;
    /**
     * Per-type trigger mark indexed by type: 1 after setState(true), -1 after setState(false), 0
     * before either; move applies an effect only while its type's entry is 1.
     */
    private int[] triggered 	= new int[11];
    /**
     * Downward acceleration in units per second squared, shared by every instance; fallSpeed grows
     * by this much for each second of fall.
     */
    private static float gravity = 120F;
    private float fallSpeed;
    public boolean isBad 		= false;
    public boolean isGood 		= false;
    public int timer 			= 0;
    /**
     * Must run before move: places the item, gives it one hit, and registers with the shared
     * physics world a width-by-height rectangle centred horizontally on x, hanging down from y and
     * tagged with the item's id.
     */
    public final void setup( double x, double y, double fw, double fh, int kind, int tid ) {
		baseX = x; baseY = y;
		this.x = x; this.y = y;
		this.width = fw; this.height = fh;
		id = tid; type = kind;
		isActivated = false;
		hitsLeft = 1;
		if (type <= 5) {
			isGood = true;
		} else {
			isBad = true;
		}
        body = new Barrier();
        body.addPoint( -fw/2, 0.0); 
        body.addPoint( fw/2, 0.0);
        body.addPoint( fw/2, fh);
        body.addPoint( -fw/2, fh);
        body.buildOutline( ItemSpawner.itemWidth );
        body.kind = tid;
        body.offsetX = x;
        body.offsetY = y;
        body.disabled = true;
        LevelController.physics.add( body );
		speedX = 0; speedY = 0; rangeX = 0; rangeY = 0;
	}
    public final void move( int dt ) { super.move( dt );
 		if ( !isActivated ) {
 			// dt is in milliseconds, so step is in seconds: dt 16 gives 0.016, and from rest
 			// fallSpeed becomes 1.92 and y grows by about 0.03.
 			float step = (float)dt / 1000F;

 			double prevY = this.y;
 			fallSpeed += gravity*step;
 			this.y += (double)(fallSpeed*step); 			
 			if (y > 600.0) {
         	    // Past y 600 it casts a ray down the column x + width/2 over only this step's
         	    // travel; a fraction in [0, 1] means something lies between prevY and y.
         	    double fract = LevelController.physics.raycast( x + width/2, prevY, x + width/2, y );
         	    if (fract <= 1.0 && fract >= 0.0) {
         	    	// The hit barrier is read at index physics.count, and only one with kind 0 or
         	    	// above costs the item its hit.
         	    	Barrier b = LevelController.physics.barrierAt( LevelController.physics.count );
         	    	if (b.kind >= 0) {
         	    		this.hitsLeft--;
                    	// With the one hit from setup, the first such hit ends the fall; launch
                    	// still sees the item as inactive, so it removes it from ItemSpawner.
                    	if (this.hitsLeft == 0) {
              		   		ActorList.add( this );
              		   		this.launch();
              		   		HudState.lost = true;
              		   }
                    }
         	    }
 			}
 			// A falling item never reaches the effect code below, whatever its timer holds.
 			return;
 		}
		boolean isTriggered = false;

        if (triggered[type] == 1) isTriggered = true;	
 
		//Timed Events
		if (timer > 0 && type == 4 && isTriggered) {// Balls power up
 			LevelController.spawnBalls();
 			setState(false);
 		}
 		if (timer > 0 && type == 7 && isTriggered) {// Ball shaker
 			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
 					LevelController.balls[i].shake();
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 0 && isTriggered) {// Paddle shooting
 			LevelController.paddle.shooting = true;
 			setState(false);
 		}
 		if (timer > 0 && type == 5 && isTriggered) {// Slow down balls
 			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
 					LevelController.balls[i].setSpeedScale(0.7);
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 3 && isTriggered) {// Widen paddle
			double cx = LevelController.paddle.x;
			double cy = LevelController.paddle.y;
			LevelController.paddle.x = cx;
			LevelController.paddle.y = cy;
			LevelController.paddle.width = 224;
			// Keeps the 224-wide paddle between x 30 and 450: at x 400 the right edge would be
			// 512, so x becomes 338.
			if (LevelController.paddle.x + LevelController.paddle.width/2 > 450) {
	 			LevelController.paddle.x = 450 - LevelController.paddle.width/2;
	 		} else if (LevelController.paddle.x - LevelController.paddle.width/2 < 30) {
	 			LevelController.paddle.x = 30 + LevelController.paddle.width/2;
			}
			LevelController.paddle.height = 31.200000000000003;
			// The old body and glow leave the physics world before the new rectangles replace
			// them, so only the resized pair stays registered.
			LevelController.physics.remove( LevelController.paddle.body );
			LevelController.physics.remove( LevelController.paddle.glow );
	 		LevelController.paddle.body = new Barrier();
	 		LevelController.paddle.body.addPoint( -LevelController.paddle.width/2, 0.0); 
	 		LevelController.paddle.body.addPoint( LevelController.paddle.width/2, 0.0);
	 		LevelController.paddle.body.addPoint( LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.body.addPoint( -LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.body.buildOutline(Projectile.margin);
	        LevelController.paddle.body.kind = 1000000;

	 		LevelController.paddle.body.offsetX = LevelController.paddle.x;
	 		LevelController.paddle.body.offsetY = cy;
	 		LevelController.paddle.body.solid = true;
	 		
	 		LevelController.paddle.glow = new Barrier();
	 		LevelController.paddle.glow.addPoint( -LevelController.paddle.width/2, 0.0); 
	 		LevelController.paddle.glow.addPoint( LevelController.paddle.width/2, 0.0);
	 		LevelController.paddle.glow.addPoint( LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.glow.addPoint( -LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.glow.buildOutline(Projectile.margin);
	        LevelController.paddle.glow.kind = 1000000;

	 		LevelController.paddle.glow.offsetX = LevelController.paddle.x;
	 		// The glow sits a fifth of the paddle height below the body's top.
	 		LevelController.paddle.glow.offsetY = cy + LevelController.paddle.height/5;
	 		LevelController.paddle.glow.solid = true;
			LevelController.paddle.leftHit = true;
			LevelController.physics.add( LevelController.paddle.body );
			LevelController.physics.add( LevelController.paddle.glow );

			LevelController.paddle.hitsLeft = 100000000;
			setState(false);
 		}
 		if (timer > 0 && type == 9 && isTriggered) {// Shrink paddle
			double cx = LevelController.paddle.x;
			double cy = LevelController.paddle.y;
			LevelController.paddle.x = cx;
			LevelController.paddle.y = cy;
			LevelController.paddle.width = 105;
			LevelController.paddle.height = 28.799999999999997;
			LevelController.physics.remove( LevelController.paddle.body );
			LevelController.physics.remove( LevelController.paddle.glow );
	 		LevelController.paddle.body = new Barrier();
	 		LevelController.paddle.body.addPoint( -LevelController.paddle.width/2, 0.0); 
	 		LevelController.paddle.body.addPoint( LevelController.paddle.width/2, 0.0);
	 		LevelController.paddle.body.addPoint( LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.body.addPoint( -LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.body.buildOutline(Projectile.margin);
	        LevelController.paddle.body.kind = 1000000;

	 		// Unlike the widen block, this one does not clamp the paddle to the 30 to 450 range;
	 		// both barriers are placed at the saved cx.
	 		LevelController.paddle.body.offsetX = cx;
	 		LevelController.paddle.body.offsetY = cy;
	 		LevelController.paddle.body.solid = true;
	 		
	 		LevelController.paddle.glow = new Barrier();
	 		LevelController.paddle.glow.addPoint( -LevelController.paddle.width/2, 0.0); 
	 		LevelController.paddle.glow.addPoint( LevelController.paddle.width/2, 0.0);
	 		LevelController.paddle.glow.addPoint( LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.glow.addPoint( -LevelController.paddle.width/2, LevelController.paddle.height);
	 		LevelController.paddle.glow.buildOutline(Projectile.margin);
	        LevelController.paddle.glow.kind = 1000000;

	 		LevelController.paddle.glow.offsetX = cx;
	 		LevelController.paddle.glow.offsetY = cy + LevelController.paddle.height/5;
	 		LevelController.paddle.glow.solid = true;
	        LevelController.paddle.rightHit = true;
			LevelController.physics.add( LevelController.paddle.body );
			LevelController.physics.add( LevelController.paddle.glow );

			LevelController.paddle.hitsLeft = 100000000;
			setState(false);
 		}
 		if (timer > 0 && type == 6 && isTriggered) {// Change Direction of paddle
 			LevelController.paddle.setMovingRight( true );
 			setState(false);
 		}
 		if (timer > 0 && type == 8 && isTriggered) {// hide balls
 			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
 					LevelController.balls[i].hidden = true;
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 1 && isTriggered) {// freeze balls
 			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
  					LevelController.balls[i].frozen = true;
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 2 && isTriggered) {// Scare balls
 			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
 					LevelController.balls[i].scared = true;
 				}
 			}
 			setState(false);
 		}
 		// The timer counts down by dt milliseconds on every activated move, including calls that
 		// apply nothing.
 		timer -= dt;
    }
    /**
     * Only an inactive item is removed from ItemSpawner; release does the matching removal from
     * ActorList only for an activated one.
     */
    public final void launch() {
 		if (!isActivated) ItemSpawner.removeById( this.id );
    }
    public final void release() {
 		if (isActivated) ActorList.removeById( this.id );
    }
    public final void draw() {
 		if (!isActivated) GameRenderer.drawPowerup( type, (float)x, (float)y );
    }
    /**
     * Undoes the effect for the current type; it changes neither the timer nor the trigger mark.
     */
    public final void applyAction() { switch (type) {
		case 0: LevelController.paddle.shooting = false; break;
		case 1:
 		for (int i = 0; i<3; i++) {
 			if (LevelController.balls[i] != null) {
 				LevelController.balls[i].frozen = false;
 			}
 		} break;
		case 2:
 		for (int i = 0; i<3; i++) {
 			if (LevelController.balls[i] != null) {
				LevelController.balls[i].scared = false;
				if (!LevelController.balls[i].settled) {
					// An unsettled ball is moved to 180 plus Random2.nextInt(120) across and 300
					// down, less the renderer offset, scaled by 0.27. With offsets 0 and a random
					// 60 the target is (64.8, 81); moveBy receives the target minus the current
					// position.
					float lbx = 180 + Random2.nextInt(120) - GameRenderer.offsetX;
					float lby = 300.0F - GameRenderer.offsetY;
					lbx *= 0.27F;
					lby *= 0.27F;
					LevelController.balls[i].moveBy( -(LevelController.balls[i].position.x - lbx), 
																-(LevelController.balls[i].position.y - lby) );
				}
 			}
 		} break;
		case 3: LevelController.paddle.placeAt( LevelController.paddle.x, LevelController.paddle.y, LevelController.scale ); break;
		// Keeps one ball: live balls are counted, then slots are nulled in index order while more
		// than one remains. With three live balls, slots 0 and 1 are cleared and slot 2 stays.
		case 4: {
			int totalBalls = 0;
	 		for (int i = 0; i<3; i++) {
				if (LevelController.balls[i] != null) {
	 				if (!LevelController.balls[i].isGone()) totalBalls++;
				}
	 		}
			for (int i = 0; i<3; i++) {
				if (LevelController.balls[i] != null) {
					if (totalBalls > 1 && !LevelController.balls[i].isGone()) {
						LevelController.balls[i] = null;
						totalBalls--;
					}
				}
			}
			break;
		}
		case 5:
			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
 					LevelController.balls[i].setSpeedScale(1.0);
 				}
 			}
 			break;
		case 6: LevelController.paddle.setMovingRight( false ); break;
		case 7:
			for (int i = 0; i<3; i++) {
 				if (LevelController.balls[i] != null) {
 					LevelController.balls[i].setSpeedScale(1.0);
 				}
 			}
 			break;
		case 8:
 		for (int i = 0; i<3; i++) {
 			if (LevelController.balls[i] != null) {
 				LevelController.balls[i].hidden = false;
 			}
 		} break;
		case 9: LevelController.paddle.placeAt( LevelController.paddle.x, LevelController.paddle.y, LevelController.scale ); break;
		} }
    /**
     * Opens a 10000 ms window; once the mark is also set, the next activated move applies the
     * effect.
     */
    public final void arm() {
 		timer = 10000;
    }
    public final void setState( boolean on ) {
 		this.triggered[ type ] = (on ? 1 : -1);
    }

}
