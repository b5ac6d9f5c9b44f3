/*
 * Only keeps the MapController it was given; it overrides nothing.
 */
package app.map;

final class ReaderEventRelay implements ReaderEventListener {
   final MapController owner;

   ReaderEventRelay(MapController owner) {
      this.owner = owner;
   }
}
