package app.map;

import android.graphics.Rect;

import java.util.Vector;

import app.model.Cell;
import app.model.SheetSet;

/**
 * On a tap, reports the cell under the tap, using the same hit band as TapLinkChecker.
 */
final class TapSelectRelay implements TapListener {
   final MapController owner;

   TapSelectRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onTap(float offsetY) {
      // A tap that already produced a long press is consumed once here and not reported.
      if (this.owner.linkSkip) {
         this.owner.linkSkip = false;
      } else {
         try {
            SheetSet pagePn = this.owner.navigator.getPage(this.owner.context, this.owner.surfaceWidth, this.owner.surfaceHeight);
            // With no matching cell, these defaults are reported: the page's first verse (1-based,
            // as Cell counts are) and empty text.
            int tempCount = this.owner.navigator.getCurrentPageIndex() + 1;
            String tempNum = "";
            Vector cells = pagePn.getFifth().getCells();

            for(int i = 0; i < cells.size(); ++i) {
               Cell c = (Cell)cells.get(i);
               Rect cellBounds = c.getBounds();
               float offset = cellBounds.bottom + pagePn.getFifth().getScaleY() - this.owner.surfaceHeight;
               if (c.isSelected()) {
                  offset += pagePn.getFifth().getScaleY();
               }

               if (cellBounds.top - this.owner.surfaceHeight <= offsetY && offset >= offsetY) {
                  tempCount = c.getCount();
                  tempNum = this.owner.navigator.getVerseText(c.getCount());
                  break;
               }
            }

            // Fires even when no cell matched.
            if (this.owner.selectionListener != null) {
               this.owner.selectionListener.onSelectionMade(this.owner.navigator.getChapter(), this.owner.navigator.getVerse(), tempCount, tempNum);
            }
         } catch (Exception e) {
         }

      }
   }
}
