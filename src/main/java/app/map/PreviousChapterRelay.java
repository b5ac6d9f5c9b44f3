/*
 * Adapter from the previous-chapter event to the MapController given at construction.
 */
package app.map;

/**
 * Forwards onPreviousChapter to the owner's playCurrent.
 */
final class PreviousChapterRelay implements PreviousChapterListener {
   final MapController owner;

   PreviousChapterRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onPreviousChapter() {
      this.owner.playCurrent();
   }
}
