/*
 * Full-screen message over a tiled background. The message is split on "+" and wrapped to the
 * screen width, and the lines plus an optional icon under them are centred vertically as one
 * block. The constructor tries to load frameCount frames named iconName + i + ".png" and drops to
 * frame 0 alone if any of them is missing. paintContent always draws icons[0].
 */
package app.screen;

import app.draw.GraphicsUtil;
import app.draw.Sprite;
import app.draw.SpriteRegistry;
import app.graphics.GameState;
import app.graphics.RenderUtils;
import app.screens.OverlayScreen;
import platform.Assets;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class MessageScreen extends OverlayScreen {

   private Vector  lines = new Vector();
   private Sprite        icon;
   private Sprite[]      icons;

   private int          frameIndex = 0;

   public MessageScreen( String title, String message, int offset,
            String iconName, int frameCount )
   {
      super();
      width = GameState.screenWidth;
      height = GameState.screenHeight;
      lines = RenderUtils.splitAndWrap( message, "+", width, 0 );
      setSoftKeys( Assets.ok, Assets.okSelected, Assets.cancel, Assets.cancelSelected );
      icons = new Sprite[frameCount];
      // An exception stops the loop and leaves the remaining slots null, which the check below
      // detects.
      try {
         for ( int i = 0; i < frameCount; ++i ) {
            icons[i] = SpriteRegistry.loadOrGet( iconName + i + ".png" );
         }
      }
      catch ( Exception e ) {
      }
      boolean flag = true;
      // One missing frame is enough to trigger the single-frame fallback.
      for ( int i = 0; i < frameCount; ++i ) {
         if ( icons[i] == null ) {
            flag = false;
            break;
         }
      }
      // fall back to a single frame when any animation frame is missing
      if ( !flag ) {
         icons = new Sprite[1];
         icons[0] = SpriteRegistry.loadOrGet( iconName + 0 + ".png" );
      }
   }

   public final void layout() {
   }

   /**
    * Both loops use <=, which adds one more column and row to cover any remainder; e.g. width 240
    * with 64 px tiles gives columns 3 and draws at x 0..192, covering up to 256.
    */
   public final void paintBackground() {
      showBorder = false;
      int tileWidth = Assets.menuBackground.getWidth();
      int tileHeight = Assets.menuBackground.getHeight();
      int columns = ( GameState.screenWidth / tileWidth );
      int rows = ( GameState.screenHeight / tileHeight );
      for ( int i = 0; i <= columns; ++i ) {
         for ( int j = 0; j <= rows; ++j ) {
            GraphicsUtil.drawSpriteAt( Assets.menuBackground, ( tileWidth * i ), ( tileHeight * j ), 20 );
         }
      }
   }

   public final void paintContent() {
      if ( icons != null ) {
         icon = icons[0];
      }
      int lineHeight = GameState.font.getLineHeight();
      // Centres the text and the icon as one block. Example: height 320, lineHeight 16, 3 lines
      // and a 40 px icon give top (320-48-40)/2 = 116, lines at 116, 132 and 148, and the icon at
      // 164.
      int top = ( height - lineHeight * lines.size() - ( icon != null
               ? icon.getHeight()
               : 0 ) ) / 2;
      int lineY = 0;
      for ( int i = 0; i < lines.size(); ++i ) {
         lineY = 0 + i * lineHeight + top;
         RenderUtils.drawText( (String)lines.elementAt( i ), ( width >> 1 ), lineY,
                  Graphics.TOP | Graphics.HCENTER, 0 );
      }
      if ( icon != null ) {
         int iconX = ( width >> 1 );
         // The icon starts one line below the top of the last line, which puts it directly under
         // the text.
         int iconY = ( lineY + lineHeight );
         GraphicsUtil.drawSpriteAt( icon, iconX, iconY, Graphics.TOP | Graphics.HCENTER );
      }
   }
}
