package app.map;

final class ReaderSizeRelay implements TileSizeListener {
   final MapController owner;

   ReaderSizeRelay(MapController owner) {
      this.owner = owner;
   }

   @Override
   public final void onSizeChanged(int left, int top) {
      // Passes both values on to MapController.resize in the same order.
      this.owner.resize(left, top);
   }
}
