package app.screen;

import app.midlet.Images;
import core.Game;
import core.TextRenderer;
import gfx.Canvas2;
import gfx.Image;
import gfx.ImageLoader;
import java.util.Vector;

public class MessageScreen extends BaseScreen {

   private Vector  lines = new Vector();
   private Image        icon;
   private Image[]      icons;

   private int          frameIndex = 0;

   public MessageScreen( String title, String message, int offset,
            String iconName, int frameCount )
   {
      super();
      width = Game.screenWidth;
      height = Game.screenHeight;
      lines = TextRenderer.wrap( message, "+", width, 0 );
      setSoftKeys( Images.ok, Images.okSelected, Images.cancel, Images.cancelSelected );
      icons = new Image[frameCount];
      try {
         for ( int i = 0; i < frameCount; ++i ) {
            icons[i] = ImageLoader.load( iconName + i + ".png" );
         }
      }
      catch ( Exception e ) {
      }
      boolean flag = true;
      for ( int i = 0; i < frameCount; ++i ) {
         if ( icons[i] == null ) {
            flag = false;
            break;
         }
      }
      // fall back to a single frame when any animation frame is missing
      if ( !flag ) {
         icons = new Image[1];
         icons[0] = ImageLoader.load( iconName + 0 + ".png" );
      }
   }

   public final void onShow() {
   }

   public final void paintBackground() {
      backgroundDirty = false;
      int tileWidth = Images.menuBackground.getWidth();
      int tileHeight = Images.menuBackground.getHeight();
      int columns = ( Game.screenWidth / tileWidth );
      int rows = ( Game.screenHeight / tileHeight );
      for ( int i = 0; i <= columns; ++i ) {
         for ( int j = 0; j <= rows; ++j ) {
            Canvas2.drawImage( Images.menuBackground, ( tileWidth * i ), ( tileHeight * j ), 20 );
         }
      }
      boolean fullScreenFlag = fullScreen;
      boolean dirtyFlag = backgroundDirty;
   }

   public final void paintContent() {
      if ( icons != null ) {
         icon = icons[0];
      }
      int lineHeight = Game.font.getHeight();
      int top = ( height - lineHeight * lines.size() - ( icon != null
               ? icon.getHeight()
               : 0 ) ) / 2;
      int lineY = 0;
      for ( int i = 0; i < lines.size(); ++i ) {
         lineY = 0 + i * lineHeight + top;
         TextRenderer.draw( (String)lines.elementAt( i ), ( width >> 1 ), lineY,
                  ( 16 | 1 ), 0 );
      }
      if ( icon != null ) {
         int iconX = ( width >> 1 );
         int iconY = ( lineY + lineHeight );
         Canvas2.drawImage( icon, iconX, iconY, ( 16 | 1 ) );
      }
   }
}
