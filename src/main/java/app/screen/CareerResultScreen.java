/*
 * Result screen for a finished career level. It records the level's time and score, adds the score
 * to the career points, and unlocks the next level if this one was the furthest reached. It then
 * draws the score box and a one-to-three star rating whose stars fill in over six seconds. The
 * constructor also checks the achievements and picks the soft keys by whether the final
 * level was just cleared. onRightSoftKey returns to level select, onLeftSoftKey advances to the
 * next level, and both save the career data.
 */
package app.screen;

import app.graphics.GameState;
import app.ui.ScrollList;
import app.ui.Screen;
import app.screens.ResultWinScreen;
import game.GameController;
import game.HitEffects;
import game.Career;
import game.Achievements;
import game.Labels;
import platform.OptionsScreen;
import platform.Assets;
import app.draw.GraphicsUtil;
import javax.microedition.lcdui.Graphics;

public final class CareerResultScreen extends BaseScreen
{
	private ScrollList scoreBox;
	public static int pendingWorld = 0;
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
			// height of the image drawn in paintContent.
			scoreBox = new ScrollList(true, 0, GameState.screenHeight / 2 + HitEffects.frames[8][0].getHeight(), GameState.screenWidth, GameState.font.getLineHeight() * 3);
		}
		scoreBox.setText(GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE") + '\u00ff'
						  + GameState.font.remapString("" + Labels.score));		
		Achievements.unlock(0);
		Achievements.checkFirstWin();
		Achievements.checkRunner();
		Achievements.checkStreak();
		
		int nMaxCareerLevel = Career.getProgress();
		// Flattens world and level into one career index at 12 levels per world: world 1, level 3
		// gives 15.
		int nCurrentCareerLevel = GameController.stage * 12 + GameController.frame;
		rank = Career.levels[nCurrentCareerLevel].rating;
		System.out.println("nMaxCareerLevel = " +nMaxCareerLevel);
		System.out.println("nCurrentCareerLevel = " +nCurrentCareerLevel);
		// Unlocks the next level only when the level just played is the furthest one unlocked:
		// with 15 stored, playing 15 stores 16, while replaying 10 changes nothing. Reaching 36
		// this way marks the career complete.
		if (nCurrentCareerLevel == nMaxCareerLevel && nCurrentCareerLevel < 36){
			 Career.setProgress(nCurrentCareerLevel + 1);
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
			setSoftKeys(null, null, Assets.back, Assets.backSelected);
		}else{
			setSoftKeys(Assets.ok, Assets.okSelected, Assets.back, Assets.backSelected);
			if (careerComplete){
				setSoftKeys(Assets.ok, Assets.okSelected, null, null);
			}
		}

		Career.setBestTime(nCurrentCareerLevel, Labels.elapsedMs);
		Career.setStars(nCurrentCareerLevel, Labels.score);
		Career.addPoints(Labels.score);
		
		// Indexes 27 and above also unlock achievement 3, before the win check runs.
		if(nCurrentCareerLevel >= 27){
			Achievements.unlock(3); 
		}
		Achievements.checkWinAchievement();
		GameState.appState = 3;
	}
	public final void layoutContent(){
		// Reset y coordinate.
		scrollX = 0;
		scrollY = height;
	}
	public final void tick(float fElapsed){
		// Call super class method.
		super.tick(fElapsed);
	}
	/**
	 * Draws the score and the animated rating stars.
	 */
	public final void paintContent(){
		scoreBox.draw();
		GraphicsUtil.drawSpriteAt(Assets.levelClearedBg, GameState.screenWidth / 2, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		GraphicsUtil.drawSpriteAt(HitEffects.frames[8][0], GameState.screenWidth / 2, GameState.screenHeight / 4, Graphics.VCENTER | Graphics.HCENTER);
		// Without the star timer animation, all stars are drawn at once in their final state.
		if (Assets.starSprite == null){
			for (int i = 1; i <= 3; i++){
				// Stars sit at a quarter, a half and three quarters of the width, and star i is
				// full when rank is at least i, so rank 2 draws full, full, empty.
				GraphicsUtil.drawSpriteAt(rank < i ? Assets.scoreStarOff : Assets.scoreStarOn, i * GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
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
				Assets.starSprite.advance((int)(elapsed * 1000));
				Assets.starSprite.drawCentered(GameState.screenWidth / 4, GameState.screenHeight / 2);
			}else{
				GraphicsUtil.drawSpriteAt(Assets.scoreStarOff, GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else if(elapsed < (4.0f)){
			if (rank >= 2){
				GraphicsUtil.drawSpriteAt(Assets.scoreStarOn, GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				Assets.starSprite.advance((int)((elapsed - 2.0f) * 1000));
				Assets.starSprite.drawCentered(2 * GameState.screenWidth / 4, GameState.screenHeight / 2);
			}else{
				GraphicsUtil.drawSpriteAt(Assets.scoreStarOff, 2 * GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				GraphicsUtil.drawSpriteAt(rank > 0 ? Assets.scoreStarOn : Assets.scoreStarOff, GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else if(elapsed < (6.0f)){
			if (rank >= 3){
				GraphicsUtil.drawSpriteAt(Assets.scoreStarOn, GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				GraphicsUtil.drawSpriteAt(Assets.scoreStarOn, 2 * GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				Assets.starSprite.advance((int)((elapsed - 4.0f) * 1000));
				Assets.starSprite.drawCentered(3 * GameState.screenWidth / 4, GameState.screenHeight / 2);
			}else{
				GraphicsUtil.drawSpriteAt(Assets.scoreStarOff, 3 * GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				GraphicsUtil.drawSpriteAt(rank > 0 ? Assets.scoreStarOn : Assets.scoreStarOff, GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				GraphicsUtil.drawSpriteAt(rank >= 2 ? Assets.scoreStarOn : Assets.scoreStarOff, 2 * GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}else{
			for (int i = 1; i <= 3; i++){
				GraphicsUtil.drawSpriteAt(rank < i ? Assets.scoreStarOff : Assets.scoreStarOn, i * GameState.screenWidth / 4, GameState.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}
	public final boolean onRightSoftKey(){
		// Return to level select.
		if(!careerComplete){
			Screen.setCurrent(new LevelSelect(GameController.stage));
			GameState.playSceneMusic();
			Career.save();
			return true;
		}
		// After the career is complete, confirm does nothing and reports the key as not handled.
		return false;
	}
	public final boolean onLeftSoftKey(){
		// Advance to the next level; the last level has none.
		if(!careerComplete && GameController.stage * 12 + GameController.frame + 1 < 36){
			GameController.frame++;
			// Moves to the next world after level 11: world 0, level 11 becomes world 1, level 0,
			// and pendingWorld becomes 1 so the world intro is shown.
			if (GameController.frame >= 12){
				GameController.stage++;
				GameController.frame = 0;
				pendingWorld = GameController.stage;
			}
			GameState.setMenuState();
			// pendingWorld is static and only set at a world rollover; WorldIntro sets it back to 0.
			if (pendingWorld > 0){
				Screen.setCurrent(new WorldIntro(pendingWorld));
			}else{
				Screen.setCurrent(new LevelSelect(GameController.stage, GameController.frame));
			}
		}else{
			// After the career is complete, or the last level replayed, this opens a ResultWinScreen
			// with this screen passed in as the previous one.
			Screen.setCurrent(new ResultWinScreen(true, 0, false, this));
		}
		Career.save();
		return true;
	}
	public final boolean onSelectKey(){
		return onLeftSoftKey();
	}
}
