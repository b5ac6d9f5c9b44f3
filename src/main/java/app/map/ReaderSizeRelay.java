package app.map;

final class ReaderSizeRelay implements TileSizeListener {
   final MapController owner;

   ReaderSizeRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onSizeChanged(int left, int top) {
      // Passes the surface width and height on to MapController.applySurfaceSize in the same order.
      MapController.applySurfaceSize(this.owner, left, top);
   }
}
