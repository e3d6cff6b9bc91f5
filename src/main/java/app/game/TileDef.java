/*
 * Data for one tile type; TileRegistry.load overwrites every field, so these initial values matter
 * only on instances it does not fill.
 */
package app.game;

public final class TileDef {
	public String frontImage;
	public String backImage;
	public int cellX, cellY, kind;
	public int count = 1;
	public int speed = 1;
	public int delay = 1;
    public int height = 40;
    public int bonus = 0;
    public int tier = 0;
    public int group = -1;
    public int slot = 0;
    public int level = 0;
    public float scale = 0.0F;
}
