package app.map;

import android.graphics.Rect;

import java.util.Vector;

import app.model.Cell;
import app.model.SheetSet;

/**
 * On press, finds the cell under the touch. If the press is still held 500 ms later,
 * LinkClickThread reports a long press.
 */
final class TapLinkChecker implements PressListener {
   final MapController owner;

   TapLinkChecker(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onPress(float offsetY) {
      // Nothing is checked while playing.
      if (!this.owner.playing) {
         try {
            SheetSet pagePn = this.owner.navigator.getPage(this.owner.context, this.owner.surfaceWidth, this.owner.surfaceHeight);
            Vector cells = pagePn.getFifth().getCells();

            for(int i = 0; i < cells.size(); ++i) {
               Cell c = (Cell)cells.get(i);
               Rect cellBounds = c.getBounds();
               // A cell's hit band runs from its top to one line below its bottom, or two lines
               // when selected. Both ends are taken relative to surfaceHeight.
               float offset = cellBounds.bottom + pagePn.getFifth().getScaleY() - this.owner.surfaceHeight;
               if (c.isSelected()) {
                  offset += pagePn.getFifth().getScaleY();
               }

               if (cellBounds.top - this.owner.surfaceHeight <= offsetY && offset >= offsetY) {
                  int tempCount = c.getCount();
                  String tempNum = this.owner.navigator.getVerseText(c.getCount());
                  this.owner.linkBusy = true;
                  (new LinkClickThread(this, tempCount, tempNum)).start();
                  return;
               }
            }
         } catch (Exception e) {
         }
      }

   }
}
