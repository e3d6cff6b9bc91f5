package app.screen;

public class ListMenuScreen extends ui.ListScreen {
    protected boolean showLeftItem;
    private boolean firstPaint;
    protected boolean showFrame;

    public ListMenuScreen() {
        showLeftItem = true;
        firstPaint = true;
        showFrame = true;
    }

    public void onItemSelected(int itemIndex) {
    }

    public final void drawBackground() {
        firstPaint = false;
        gfx.Canvas2.drawImage(app.midlet.Images.menuBackground, core.Game.screenWidth / 2, core.Game.screenHeight, 33);

        float fade = this.fade;
        if (app.midlet.Images.gameLogo != null && showFrame) {
            gfx.Canvas2.drawImage(app.midlet.Images.gameLogo, 0, 0, 20);
        }

        boolean flag = showLeftItem;
        flag = showFrame;
        flag = firstPaint;
    }
}
