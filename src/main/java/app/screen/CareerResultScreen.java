/*
 * Result screen for a finished career level. It records the level's time and score, adds the score
 * to the career points, and unlocks the next level if this one was the furthest reached. It then
 * draws the score box and a one-to-three star rating whose stars fill in over six seconds. The
 * constructor also resets the engine's level state and picks the soft keys by whether the final
 * level was just cleared. onConfirm returns to level select, onCancel advances to the next level,
 * and both save the career data.
 */
package app.screen;

import core.GameContext;
import ui.ScrollBox;
import ui.Session;
import game.Campaign;
import game.Cell;
import breakout.gameplay.CareerData;
import game.GameEngine;
import game.LevelStats;
import main.Prefs;
import main.Resources;
import gfx.ScreenManager;
import javax.microedition.lcdui.Graphics;

public final class CareerResultScreen extends BaseScreen
{
	private ScrollBox scoreBox;
	public static int levelIndex = 0;
	private int rank = 0;
	private boolean careerComplete = false;
	/**
	 * Creates a new complete level dialog.
	 */
	public CareerResultScreen()
	{
		active = true;
		showFooter = true;
		setTitle("");
		if (scoreBox == null){
			// The box is three lines tall and starts below the screen's middle, offset by the
			// height of the image drawn in tick.
			scoreBox = new ScrollBox(true, 0, GameContext.height / 2 + Cell.images[8][0].height(), GameContext.width, GameContext.font.height() * 3);
		}
		scoreBox.setText(GameContext.strings.lookup(Prefs.strings, "TID_USER_SCORE_SURVIVE") + '\u00ff'
						  + GameContext.font.fit("" + LevelStats.score));		
		GameEngine.loadStage(0);
		GameEngine.startLevel();
		GameEngine.clearLevel();
		GameEngine.resetBall();
		
		int nMaxCareerLevel = CareerData.getScore();
		// Flattens world and level into one career index at 12 levels per world: world 1, level 3
		// gives 15.
		int nCurrentCareerLevel = Campaign.world * 12 + Campaign.level;
		rank = CareerData.levels[nCurrentCareerLevel].rating;
		System.out.println("nMaxCareerLevel = " +nMaxCareerLevel);
		System.out.println("nCurrentCareerLevel = " +nCurrentCareerLevel);
		// Unlocks the next level only when the level just played is the furthest one unlocked:
		// with 15 stored, playing 15 stores 16, while replaying 10 changes nothing. Reaching 36
		// this way marks the career complete.
		if (nCurrentCareerLevel == nMaxCareerLevel && nCurrentCareerLevel < 36){
			 CareerData.setScore(nCurrentCareerLevel + 1);
			 if (nCurrentCareerLevel + 1 >= 36){
				 careerComplete = true;
				 System.out.println("-----ACHI END OF CAREER NOT IMPLEMENTED----");
			 }
		}else{
			careerComplete = false;
		}
		
		// Soft keys: replaying the last level without a new completion shows only the right key;
		// the first completion shows only the left key; every other case shows both.
		if(nCurrentCareerLevel + 1 >= 36 && !careerComplete){
			setSoftKeys(null, null, Resources.rightKey, Resources.rightKeyFocus);
		}else{
			setSoftKeys(Resources.leftKey, Resources.leftKeyFocus, Resources.rightKey, Resources.rightKeyFocus);
			if (careerComplete){
				setSoftKeys(Resources.leftKey, Resources.leftKeyFocus, null, null);
			}
		}

		CareerData.recordLowestTime(nCurrentCareerLevel, LevelStats.bonus);
		CareerData.recordHighestScore(nCurrentCareerLevel, LevelStats.score);
		CareerData.addPoints(LevelStats.score);
		
		// Indexes 27 and above load stage 3 in place of the stage 0 loaded above, before prepare
		// runs.
		if(nCurrentCareerLevel >= 27){
			GameEngine.loadStage(3); 
		}
		GameEngine.prepare();
		GameContext.nextState = 3;
	}
	public final void onShow(){
		// Reset y coordinate.
		x = 0;
		y = height;
	}
	public final void update(float fElapsed){
		// Call super class method.
		super.update(fElapsed);
	}
	/**
	 * Draws the score and the animated rating stars.
	 */
	public final void tick(){
		scoreBox.tick();
		ScreenManager.drawImage(Resources.overlay, GameContext.width / 2, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
		ScreenManager.drawImage(Cell.images[8][0], GameContext.width / 2, GameContext.height / 4, Graphics.VCENTER | Graphics.HCENTER);
		// Without the star timer animation, all stars are drawn at once in their final state.
		if (Resources.timer == null){
			for (int i = 1; i <= 3; i++){
				// Stars sit at a quarter, a half and three quarters of the width, and star i is
				// full when rank is at least i, so rank 2 draws full, full, empty.
				ScreenManager.drawImage(rank < i ? Resources.starEmpty : Resources.starFull, i * GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
			return;
		}
		// Each star gets a two-second window, and the timer animation plays in the slot of the
		// star being earned while the earlier stars are drawn full. Once rank falls short of the
		// current slot, the stars are drawn in their final state: rank 1 at 3 seconds shows star 1
		// full and star 2 empty.
		if (elapsed < (2.0f)){
			if (rank > 0){
				// Converts seconds into milliseconds since the current window began: 2.5 seconds
				// in the second window becomes 500.
				Resources.timer.setElapsed((int)(elapsed * 1000));
				Resources.timer.draw(GameContext.width / 4, GameContext.height / 2);
			}else{
				ScreenManager.drawImage(Resources.starEmpty, GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else if(elapsed < (4.0f)){
			if (rank >= 2){
				ScreenManager.drawImage(Resources.starFull, GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
				Resources.timer.setElapsed((int)((elapsed - 2.0f) * 1000));
				Resources.timer.draw(2 * GameContext.width / 4, GameContext.height / 2);
			}else{
				ScreenManager.drawImage(Resources.starEmpty, 2 * GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
				ScreenManager.drawImage(rank > 0 ? Resources.starFull : Resources.starEmpty, GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else if(elapsed < (6.0f)){
			if (rank >= 3){
				ScreenManager.drawImage(Resources.starFull, GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
				ScreenManager.drawImage(Resources.starFull, 2 * GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
				Resources.timer.setElapsed((int)((elapsed - 4.0f) * 1000));
				Resources.timer.draw(3 * GameContext.width / 4, GameContext.height / 2);
			}else{
				ScreenManager.drawImage(Resources.starEmpty, 3 * GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
				ScreenManager.drawImage(rank > 0 ? Resources.starFull : Resources.starEmpty, GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
				ScreenManager.drawImage(rank >= 2 ? Resources.starFull : Resources.starEmpty, 2 * GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else{
			for (int i = 1; i <= 3; i++){
				ScreenManager.drawImage(rank < i ? Resources.starEmpty : Resources.starFull, i * GameContext.width / 4, GameContext.height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}
	public final boolean onConfirm(){
		// Return to level select.
		if(!careerComplete){
			Session.switchTo(new LevelSelect(Campaign.world));
			GameContext.resetGame();
			CareerData.save();
			return true;
		}
		// After the career is complete, confirm does nothing and reports the key as not handled.
		return false;
	}
	public final boolean onCancel(){
		// Advance to the next level.
		if(!careerComplete){
			Campaign.level++;
			// Moves to the next world after level 11: world 0, level 11 becomes world 1, level 0,
			// and levelIndex becomes 1 so the world intro is shown.
			if (Campaign.level >= 12){
				Campaign.world++;
				Campaign.level = 0;
				levelIndex = Campaign.world;
			}
			GameContext.advance();
			// levelIndex is static and is only set at a world rollover, so it keeps its last value
			// across later result screens.
			if (levelIndex > 0){
				Session.switchTo(new WorldIntro(levelIndex));
			}else{
				Session.switchTo(new LevelSelect(Campaign.world, Campaign.level));
			}
		}else{
			// After the career is complete, cancel opens a MenuDialog with this screen passed in
			// as the previous one.
			Session.switchTo(new MenuDialog(true, 0, false, this));
		}
		CareerData.save();
		return true;
	}
	public final boolean onBackKey(){
		return onCancel();
	}
}
