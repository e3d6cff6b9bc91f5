/*
 * Plain holder for a stage's index, star and life counts, images and labels; the counts default to
 * 1.
 */
package app.game;

import app.draw.Sprite;

public final class StageInfo {
    public int index;
    public int starCount = 1;
    public int maxStars = 1;
    public int lives = 1;
    public Sprite[] images = null;
    public String[] labels = null;
}
