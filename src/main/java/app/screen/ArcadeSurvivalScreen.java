package app.screen;

import app.midlet.Images;
import app.midlet.OptionsScreen;
import core.Game;
import core.TextRenderer;
import game.GameState;
import ui.ScreenManager;

/**
 * View that displays statistics when the gameplay is over.
 *
 */
public final class ArcadeSurvivalScreen
        extends BaseScreen {

    /* What to display */
    private String rows[][];
	
    /* Text line height in pixels */
    private int lineHeight = 0;

    /**
     * Makes all the calculations needed.
     */
    public ArcadeSurvivalScreen() {
        this.showLeftItem = false;
     	this.showRightItem = false;
        this.setTitle("");

        int width = Game.screenWidth;
        lineHeight = Game.format.getLineHeight();

        /* Actual session score should be compared with max score */
	if (game.GameState.bestTimes[1][0] < game.CurrentRun.score)
        {
	        game.GameState.bestTimes[1][0] = game.CurrentRun.score;
        }

        if (game.GameState.bestTimes[1][1] / 1000 < game.CurrentRun.time / 1000)
        {
            game.GameState.bestTimes[1][1] = game.CurrentRun.time;
        }

        /* Create data to display */
        rows = new String[4][2];
        rows[0][0] = Game.texts.getText(OptionsScreen.language, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = Game.format.formatNumber(game.CurrentRun.score+"");

        rows[1][0] = Game.texts.getText(OptionsScreen.language, "TID_USER_TIME_SURVIVE");
        rows[1][1] = Game.format.formatNumber((game.CurrentRun.time / 1000)+"");

        rows[2][0] = Game.texts.getText(OptionsScreen.language, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = Game.format.formatNumber(game.GameState.bestTimes[1][0]+"");

        rows[3][0] = Game.texts.getText(OptionsScreen.language, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = Game.format.formatNumber((game.GameState.bestTimes[1][1] / 1000)+"");

        /* Update buttons */
    	this.setButtons(Images.ok, Images.okSelected, null, null);
        
        Game.state = 3;
    }

    /* (non-Javadoc)
	 * @see app.screen.BaseScreen#onEnter()
	 */
	public void onEnter()
	{
		int temp = this.savedIndex;
		
		this.selectedIndex = 0;
        this.scrollOffset = visibleItems;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see app.screen.BaseScreen#onTick(float)
	 */
	public void onTick(float dt)
	{
		super.onTick(dt);
	}
	
	/**
     * Draws information on screen.
     */
    public void paint() {
		final String str[][] = this.rows;
		final int lineH = this.lineHeight;

		for (int i = 0, numItems = str.length, itemStrings = str[0].length; i < numItems; i++)
		{
			TextRenderer.draw(str[i][0], 0, lineH + ((lineH * 12 * i) << 1) / 10, 20, 0);

			for (int j = 0; j < itemStrings; j++)
			{
				if (j == 0)
				{
					/* Title column is drawn above */
				}
				else
				{
					TextRenderer.draw(str[i][j], Game.screenWidth / 2, lineH + lineH * 12 * ((i << 1) + 1) / 10, 17, 0);
				}
			}
		}
	}
    
    /* (non-Javadoc)
	 * @see app.screen.BaseScreen#onSelect()
	 */
	public boolean onSelect() {
        Game.resetSession();

		//flush progress info
		GameState.saveProgress();

		//show the level loading screen
        ScreenManager.show(new LevelLoadScreen());

        return true;
    }

 	/*
	 * (non-Javadoc)
	 * 
	 * @see app.screen.BaseScreen#onBack()
	 */
	public boolean onBack()
	{
		return this.onCancel();
	}
	
    /* (non-Javadoc)
	 * @see app.screen.BaseScreen#onCancel()
	 */
	public boolean onCancel() {
        GameState.saveProgress();
	    
		GameModeMenuScreen menu = new GameModeMenuScreen();

		ScreenManager.show(menu);
		
		return true;
	}
}
