/*
 * Splash sequence that fills the screen with the current slide's colour and draws its image
 * centred. It advances one slide on a key release, on a touch release, or once slideTimer, summed
 * from tick's deltaTime, exceeds 9. With one image loaded, the first advance ends it: the screen
 * marks itself finished, removes the splash sprite, clears the current screen and calls showIntro
 * on the game state. The three advance paths repeat the same steps, so they must be kept in step.
 */
package app.screen;

public final class IntroSequenceScreen extends app.ui.Screen {
    private app.draw.Sprite[] slideImages;
    private int[] slideColors;
    private int currentSlide;
    private float slideTimer;

    public IntroSequenceScreen() {
        slideImages = new app.draw.Sprite[1];
        // slideColors has two entries and slideImages has one. paintContent indexes both by
        // currentSlide, which stays at 0 until the sequence ends.
        slideColors = new int[] {-1, 0};
        slideTimer = 0.0F;

        slideImages[0] = app.draw.SpriteRegistry.loadOrGet("/menu/splash_3.png");
        slideTimer = 0.0F;
        currentSlide = 0;
    }

    public final void paintBackground() {
    }

    public final void paintForeground() {
    }

    public final void paintContent() {
        app.draw.GraphicsUtil.setColor(slideColors[currentSlide]);
        app.draw.GraphicsUtil.fillRect(0, 0, app.graphics.GameState.screenWidth, app.graphics.GameState.screenHeight);

        if (slideImages[currentSlide] != null) {
            app.draw.GraphicsUtil.drawSpriteAt(slideImages[currentSlide], app.graphics.GameState.screenWidth / 2, app.graphics.GameState.screenHeight / 2, 3);
        }
    }

    public final boolean handleKey(app.graphics.IntBoolPair event) {
        // Events with enabled set are consumed without advancing; only the other state moves the
        // slide on.
        if (event.enabled) {
            return true;
        }

        slideTimer = 0.0F;
        currentSlide++;
        if (currentSlide >= slideImages.length) {
            finished = true;

            if (slideImages[0] != null) {
                app.draw.SpriteRegistry.remove(slideImages[0]);
            }

            app.ui.Screen.setCurrent(null);
            app.graphics.GameState.showIntro();
        }

        return true;
    }

    public final boolean handleTouch(app.graphics.PointerEvent event) {
        if (event.released) {
            slideTimer = 0.0F;
            currentSlide++;
            if (currentSlide >= slideImages.length) {
                finished = true;

                if (slideImages[0] != null) {
                    app.draw.SpriteRegistry.remove(slideImages[0]);
                }

                app.ui.Screen.setCurrent(null);
                app.graphics.GameState.showIntro();
            }

            return true;
        }
        return false;
    }

    public final void tick(float deltaTime) {
        slideTimer += deltaTime;
        if (slideTimer > 9.0F) {
            slideTimer = 0.0F;
            currentSlide++;
            if (currentSlide >= slideImages.length) {
                finished = true;

                if (slideImages[0] != null) {
                    app.draw.SpriteRegistry.remove(slideImages[0]);
                }

                app.ui.Screen.setCurrent(null);
                app.graphics.GameState.showIntro();
            }
        }
    }
}
