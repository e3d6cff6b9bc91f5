package app.screen;

import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.screens.OverlayScreen;
import app.ui.Screen;
import game.Career;
import platform.Assets;
import platform.OptionsScreen;

/**
 * View that displays statistics when the gameplay is over.
 *
 */
public final class ArcadeSurvivalScreen
        extends OverlayScreen {

    /* What to display */
    private String rows[][];
	
    /* Text line height in pixels */
    private int lineHeight = 0;

    /**
     * Makes all the calculations needed.
     */
    public ArcadeSurvivalScreen() {
        this.showFrame = false;
     	this.showHint = false;
        this.setTitle("");

        lineHeight = GameState.font.getLineHeight();

        /* Actual session score should be compared with max score */
	if (game.Career.rankTimes[1][0] < game.Labels.score)
        {
	        game.Career.rankTimes[1][0] = game.Labels.score;
        }

        if (game.Career.rankTimes[1][1] / 1000 < game.Labels.elapsedMs / 1000)
        {
            game.Career.rankTimes[1][1] = game.Labels.elapsedMs;
        }

        /* Create data to display */
        rows = new String[4][2];
        rows[0][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
        rows[0][1] = GameState.font.remapString(game.Labels.score+"");

        rows[1][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
        rows[1][1] = GameState.font.remapString((game.Labels.elapsedMs / 1000)+"");

        rows[2][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
        rows[2][1] = GameState.font.remapString(game.Career.rankTimes[1][0]+"");

        rows[3][0] = GameState.texts.findString(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
        rows[3][1] = GameState.font.remapString((game.Career.rankTimes[1][1] / 1000)+"");

        /* Update buttons */
    	this.setSoftKeys(Assets.ok, Assets.okSelected, null, null);
        
        GameState.appState = 3;
    }

    /* (non-Javadoc)
	 * @see app.ui.Screen#layoutContent()
	 */
	public void layoutContent()
	{
		this.scrollY = 0;
        this.contentHeight = height;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see app.ui.Screen#tick(float)
	 */
	public void tick(float dt)
	{
		super.tick(dt);
	}
	
	/**
     * Draws information on screen.
     */
    public void paintContent() {
		final String str[][] = this.rows;
		final int lineH = this.lineHeight;

		for (int i = 0, numItems = str.length, itemStrings = str[0].length; i < numItems; i++)
		{
			RenderUtils.drawText(str[i][0], 0, lineH + ((lineH * 12 * i) << 1) / 10, 20, 0);

			for (int j = 0; j < itemStrings; j++)
			{
				if (j == 0)
				{
					/* Title column is drawn above */
				}
				else
				{
					RenderUtils.drawText(str[i][j], GameState.screenWidth / 2, lineH + lineH * 12 * ((i << 1) + 1) / 10, 17, 0);
				}
			}
		}
	}
    
    /* (non-Javadoc)
	 * @see app.ui.Screen#onRightSoftKey()
	 */
	public boolean onRightSoftKey() {
        GameState.playSceneMusic();

		//flush progress info
		Career.save();

		//show the level loading screen
        Screen.setCurrent(new LevelLoadScreen());

        return true;
    }

 	/*
	 * (non-Javadoc)
	 * 
	 * @see app.ui.Screen#onSelectKey()
	 */
	public boolean onSelectKey()
	{
		return this.onLeftSoftKey();
	}
	
    /* (non-Javadoc)
	 * @see app.ui.Screen#onLeftSoftKey()
	 */
	public boolean onLeftSoftKey() {
        Career.save();
	    
		GameModeMenuScreen menu = new GameModeMenuScreen();

		Screen.setCurrent(menu);
		
		return true;
	}
}
