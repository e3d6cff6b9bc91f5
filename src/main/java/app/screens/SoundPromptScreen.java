/*
 * Popup asking whether to turn sound on; every constructor sets OptionsScreen.soundOn to false
 * until an answer comes. The left soft key enables music, raises the volume from off to low and
 * sets soundOn. The right soft key and the select key choose no sound, and activateSelect
 * delegates to activateRight. Either answer opens SplashScreen2.
 */
package app.screens;

import app.graphics.GameState;
import app.ui.Screen;
import platform.OptionsScreen;
import platform.SoundManager;

public class SoundPromptScreen extends MessagePopup
{
  public SoundPromptScreen(String title, String message, int lineSpacing, String file, int nFrames, long animationTimer)
  {
    super(title, message, lineSpacing, file, nFrames, animationTimer);
    OptionsScreen.soundOn = false;
  }

  public SoundPromptScreen(String title, String message, int lineSpacing, String imageFile)
  {
    super(title, message, lineSpacing, imageFile);
    OptionsScreen.soundOn = false;
  }

  public SoundPromptScreen(String title, String message, int lineSpacing)
  {
    super(title, message, lineSpacing);
    OptionsScreen.soundOn = false;
  }

  public boolean onLeftSoftKey()
  {
    GameState.music.enableMusic();
    // The volume is raised only when it is off, so any level already chosen is kept.
    if (SoundManager.volumeLevel == SoundManager.VOLUME_OFF)
      SoundManager.volumeLevel = SoundManager.VOLUME_LOW;
    OptionsScreen.soundOn = true;
    showSplash();
    return true;
  }

  public boolean onRightSoftKey()
  {
    // Music is disabled and the volume forced off, so the "no" answer leaves no sound running.
    GameState.music.disableMusic();
    if (SoundManager.volumeLevel != SoundManager.VOLUME_OFF)
      SoundManager.volumeLevel = SoundManager.VOLUME_OFF;
    OptionsScreen.soundOn = false;
    showSplash();
    return true;
  }

  public boolean activateSelect()
  {
    return activateRight();
  }

  public boolean onSelectKey()
  {
    return onRightSoftKey();
  }

  private void showSplash()
  {
    Screen.setCurrent(new SplashScreen2());
  }
}
