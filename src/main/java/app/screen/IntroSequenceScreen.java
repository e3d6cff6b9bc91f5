package app.screen;

public final class IntroSequenceScreen extends ui.ScreenManager {
    private gfx.Image[] slideImages;
    private int[] slideFrames;
    private int currentSlide;
    private float slideTimer;

    public IntroSequenceScreen() {
        slideImages = new gfx.Image[1];
        slideFrames = new int[] {-1, 0};
        slideTimer = 0.0F;

        slideImages[0] = gfx.ImageLoader.load("/menu/splash_3.png");
        slideTimer = 0.0F;
        currentSlide = 0;
    }

    public final void drawBackground() {
    }

    public final void draw() {
        gfx.Canvas2.setColor(slideFrames[currentSlide]);
        gfx.Canvas2.fillRect(0, 0, core.Game.screenWidth, core.Game.screenHeight);

        if (slideImages[currentSlide] != null) {
            gfx.Canvas2.drawImage(slideImages[currentSlide], core.Game.screenWidth / 2, core.Game.screenHeight / 2, 3);
        }
    }

    public final boolean onMessage(core.Ball2 event) {
        if (event.released) {
            return true;
        }

        slideTimer = 0.0F;
        currentSlide++;
        if (currentSlide >= slideImages.length) {
            finished = true;

            if (slideImages[0] != null) {
                gfx.ImageLoader.release(slideImages[0]);
            }

            ui.ScreenManager.setScreen((ui.ScreenManager) null);
            core.Game.onIntroEnd();
        }

        return true;
    }

    public final boolean onEvent(core.SessionStats event) {
        if (event.pressed) {
            slideTimer = 0.0F;
            currentSlide++;
            if (currentSlide >= slideImages.length) {
                finished = true;

                if (slideImages[0] != null) {
                    gfx.ImageLoader.release(slideImages[0]);
                }

                ui.ScreenManager.setScreen((ui.ScreenManager) null);
                core.Game.onIntroEnd();
            }

            return true;
        }
        return false;
    }

    public final void update(float deltaTime) {
        slideTimer += deltaTime;
        if (slideTimer > 9.0F) {
            slideTimer = 0.0F;
            currentSlide++;
            if (currentSlide >= slideImages.length) {
                finished = true;

                if (slideImages[0] != null) {
                    gfx.ImageLoader.release(slideImages[0]);
                }

                ui.ScreenManager.setScreen((ui.ScreenManager) null);
                core.Game.onIntroEnd();
            }
        }
    }
}
