package app.game;

import aa.Random2;

public final class Vehicle extends Block {
    public boolean isActivated 	= false;
    private int[] triggered 	= new int[11];
    private static float gravity = 120F;
    private float fallSpeed;
    public boolean isHigh 		= false;
    public boolean isLow 		= false;
    public int timer 			= 0;
    public final void setup( double x, double y, double fw, double fh, int kind, int tid ) {
		baseX = x; baseY = y;
		this.x = x; this.y = y;
		this.width = fw; this.height = fh;
		id = tid; type = kind;
		isActivated = false;
		hitsLeft = 1;
		if (type <= 5) {
			isLow = true;
		} else {
			isHigh = true;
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
 			float step = (float)dt / 1000F;

 			double prevY = this.y;
 			fallSpeed += gravity*step;
 			this.y += (double)(fallSpeed*step); 			
 			if (y > 600.0) {
         	    double fract = LevelController.physics.raycast( x + width/2, prevY, x + width/2, y );
         	    if (fract <= 1.0 && fract >= 0.0) {
         	    	Barrier b = LevelController.physics.barrierAt( LevelController.physics.count );
         	    	if (b.kind >= 0) {
         	    		this.hitsLeft--;
                    	if (this.hitsLeft == 0) {
              		   		ActorList.add( this );
              		   		this.launch();
              		   		HudState.lost = true;
              		   }
                    }
         	    }
 			}
 			return;
 		}
		boolean isTriggered = false;

        if (triggered[type] == 1) isTriggered = true;	
 
		//Timed Events
		if (timer > 0 && type == 4 && isTriggered) {// Birds power up
 			LevelController.spawnBirds();
 			setState(false);
 		}
 		if (timer > 0 && type == 7 && isTriggered) {// Bird shaker
 			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
 					LevelController.birds[i].shake();
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 0 && isTriggered) {// Catapult shooting
 			LevelController.catapult.shooting = true;
 			setState(false);
 		}
 		if (timer > 0 && type == 5 && isTriggered) {// Slow down birds
 			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
 					LevelController.birds[i].setSpeedScale(0.7);
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 3 && isTriggered) {// Widen paddle
			double cx = LevelController.catapult.x;
			double cy = LevelController.catapult.y;
			LevelController.catapult.x = cx;
			LevelController.catapult.y = cy;
			LevelController.catapult.width = 224;
			if (LevelController.catapult.x + LevelController.catapult.width/2 > 450) {
	 			LevelController.catapult.x = 450 - LevelController.catapult.width/2;
	 		} else if (LevelController.catapult.x - LevelController.catapult.width/2 < 30) {
	 			LevelController.catapult.x = 30 + LevelController.catapult.width/2;
			}
			LevelController.catapult.height = 31.200000000000003;
			LevelController.physics.remove( LevelController.catapult.body );
			LevelController.physics.remove( LevelController.catapult.glow );
	 		LevelController.catapult.body = new Barrier();
	 		LevelController.catapult.body.addPoint( -LevelController.catapult.width/2, 0.0); 
	 		LevelController.catapult.body.addPoint( LevelController.catapult.width/2, 0.0);
	 		LevelController.catapult.body.addPoint( LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.body.addPoint( -LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.body.buildOutline(Projectile.margin);
	        LevelController.catapult.body.kind = 1000000;

	 		LevelController.catapult.body.offsetX = LevelController.catapult.x;
	 		LevelController.catapult.body.offsetY = cy;
	 		LevelController.catapult.body.solid = true;
	 		
	 		LevelController.catapult.glow = new Barrier();
	 		LevelController.catapult.glow.addPoint( -LevelController.catapult.width/2, 0.0); 
	 		LevelController.catapult.glow.addPoint( LevelController.catapult.width/2, 0.0);
	 		LevelController.catapult.glow.addPoint( LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.glow.addPoint( -LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.glow.buildOutline(Projectile.margin);
	        LevelController.catapult.glow.kind = 1000000;

	 		LevelController.catapult.glow.offsetX = LevelController.catapult.x;
	 		LevelController.catapult.glow.offsetY = cy + LevelController.catapult.height/5;
	 		LevelController.catapult.glow.solid = true;
			LevelController.catapult.leftHit = true;
			LevelController.physics.add( LevelController.catapult.body );
			LevelController.physics.add( LevelController.catapult.glow );

			LevelController.catapult.hitsLeft = 100000000;
			setState(false);
 		}
 		if (timer > 0 && type == 9 && isTriggered) {// Shrink paddle
			double cx = LevelController.catapult.x;
			double cy = LevelController.catapult.y;
			LevelController.catapult.x = cx;
			LevelController.catapult.y = cy;
			LevelController.catapult.width = 105;
			LevelController.catapult.height = 28.799999999999997;
			LevelController.physics.remove( LevelController.catapult.body );
			LevelController.physics.remove( LevelController.catapult.glow );
	 		LevelController.catapult.body = new Barrier();
	 		LevelController.catapult.body.addPoint( -LevelController.catapult.width/2, 0.0); 
	 		LevelController.catapult.body.addPoint( LevelController.catapult.width/2, 0.0);
	 		LevelController.catapult.body.addPoint( LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.body.addPoint( -LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.body.buildOutline(Projectile.margin);
	        LevelController.catapult.body.kind = 1000000;

	 		LevelController.catapult.body.offsetX = cx;
	 		LevelController.catapult.body.offsetY = cy;
	 		LevelController.catapult.body.solid = true;
	 		
	 		LevelController.catapult.glow = new Barrier();
	 		LevelController.catapult.glow.addPoint( -LevelController.catapult.width/2, 0.0); 
	 		LevelController.catapult.glow.addPoint( LevelController.catapult.width/2, 0.0);
	 		LevelController.catapult.glow.addPoint( LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.glow.addPoint( -LevelController.catapult.width/2, LevelController.catapult.height);
	 		LevelController.catapult.glow.buildOutline(Projectile.margin);
	        LevelController.catapult.glow.kind = 1000000;

	 		LevelController.catapult.glow.offsetX = cx;
	 		LevelController.catapult.glow.offsetY = cy + LevelController.catapult.height/5;
	 		LevelController.catapult.glow.solid = true;
	        LevelController.catapult.rightHit = true;
			LevelController.physics.add( LevelController.catapult.body );
			LevelController.physics.add( LevelController.catapult.glow );

			LevelController.catapult.hitsLeft = 100000000;
			setState(false);
 		}
 		if (timer > 0 && type == 6 && isTriggered) {// Change Direction of paddle
 			LevelController.catapult.setMovingRight( true );
 			setState(false);
 		}
 		if (timer > 0 && type == 8 && isTriggered) {// hide birds
 			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
 					LevelController.birds[i].hidden = true;
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 1 && isTriggered) {// freeze birds
 			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
  					LevelController.birds[i].frozen = true;
 				}
 			}
 			setState(false);
 		}
 		if (timer > 0 && type == 2 && isTriggered) {// Scare birds
 			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
 					LevelController.birds[i].scared = true;
 				}
 			}
 			setState(false);
 		}
 		timer -= dt;
    }
    public final void launch() {
 		if (!isActivated) ItemSpawner.removeById( this.id );
    }
    public final void release() {
 		if (isActivated) ActorList.removeById( this.id );
    }
    public final void draw() {
 		if (!isActivated) GameRenderer.drawPowerup( type, (float)x, (float)y );
    }
    public final void applyAction() { switch (type) {
		case 0: LevelController.catapult.shooting = false; break;
		case 1:
 		for (int i = 0; i<3; i++) {
 			if (LevelController.birds[i] != null) {
 				LevelController.birds[i].frozen = false;
 			}
 		} break;
		case 2:
 		for (int i = 0; i<3; i++) {
 			if (LevelController.birds[i] != null) {
				LevelController.birds[i].scared = false;
				if (!LevelController.birds[i].settled) {
					float lbx = 180 + Random2.nextInt(120) - GameRenderer.offsetX;
					float lby = 300.0F - GameRenderer.offsetY;
					lbx *= 0.27F;
					lby *= 0.27F;
					LevelController.birds[i].moveBy( -(LevelController.birds[i].position.x - lbx), 
																-(LevelController.birds[i].position.y - lby) );
				}
 			}
 		} break;
		case 3: LevelController.catapult.placeAt( LevelController.catapult.x, LevelController.catapult.y, LevelController.scale ); break;
		case 4: {
			int totalBirds = 0;
	 		for (int i = 0; i<3; i++) {
				if (LevelController.birds[i] != null) {
	 				if (!LevelController.birds[i].isGone()) totalBirds++;
				}
	 		}
			for (int i = 0; i<3; i++) {
				if (LevelController.birds[i] != null) {
					if (totalBirds > 1 && !LevelController.birds[i].isGone()) {
						LevelController.birds[i] = null;
						totalBirds--;
					}
				}
			}
			break;
		}
		case 5:
			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
 					LevelController.birds[i].setSpeedScale(1.0);
 				}
 			}
 			break;
		case 6: LevelController.catapult.setMovingRight( false ); break;
		case 7:
			for (int i = 0; i<3; i++) {
 				if (LevelController.birds[i] != null) {
 					LevelController.birds[i].setSpeedScale(1.0);
 				}
 			}
 			break;
		case 8:
 		for (int i = 0; i<3; i++) {
 			if (LevelController.birds[i] != null) {
 				LevelController.birds[i].hidden = false;
 			}
 		} break;
		case 9: LevelController.catapult.placeAt( LevelController.catapult.x, LevelController.catapult.y, LevelController.scale ); break;
		} }
    public final void arm() {
 		timer = 10000;
    }
    public final void setState( boolean on ) {
 		this.triggered[ type ] = (on ? 1 : -1);
    }

}
