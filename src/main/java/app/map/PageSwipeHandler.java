/*
 * Turns touches on the reader into page and chapter swipes. A drag that passes 10 px picks an axis
 * and reports its live offset through scrollListener. On release, one of four animation threads is
 * chosen by speed, distance and direction, and those threads then drive offset and animating.
 * Press, release and tap listeners hear the raw gesture, and swipeStateListener gets false when a
 * drag starts. Moves are handled only while pageSource.hasPrevPage() returns true.
 */
package app.map;

import android.view.MotionEvent;

import app.data.LyricsController;

public final class PageSwipeHandler {
   private float lastX;
   private float lastY;
   private float downX;
   private float downY;
   private final int minSwipeDistance = 50;
   private final int flingTimeLimit = 150;
   private boolean moved;
   private boolean tracking;
   float offset;
   boolean vertical;
   private long touchDownTime;
   float width;
   boolean animating;
   private Thread animThread;
   float height;
   /**
    * When true, vertical drags are refused, and so are horizontal drags past the first or last
    * page.
    */
   private boolean edgeBounded;
   PositionListener scrollListener = null;
   LyricsController pageSource;
   PageLoadListener pageLoadListener = null;
   ToggleListener swipeStateListener = null;
   PressListener pressListener = null;
   ReleaseListener releaseListener = null;
   TapListener tapListener = null;
   NextChapterListener nextChapterListener = null;
   NextPageListener nextPageListener = null;
   PreviousChapterListener previousChapterListener = null;
   CompleteListener previousPageListener = null;

   public PageSwipeHandler(LyricsController imageSrc) {
      this.pageSource = imageSrc;
   }

   /**
    * Starts SlideBackThread only if nothing is animating; that thread slides offset off screen and
    * fires the next page or chapter listener.
    */
   private void animatePrevIfIdle() {
      if (!this.animating) {
         this.animating = true;
         this.animThread = new SlideBackThread(this);
         this.animThread.setPriority(Thread.MAX_PRIORITY);
         this.animThread.start();
      }
   }

   /**
    * Starts ReboundPositiveThread even if another animation runs; animateNext below does the same
    * with ReboundNegativeThread.
    */
   private void animatePrev() {
      this.animating = true;
      this.animThread = new ReboundPositiveThread(this);
      this.animThread.setPriority(Thread.MAX_PRIORITY);
      this.animThread.start();
   }

   /**
    * Starts SettleThread only if nothing is animating.
    */
   private void animateNextIfIdle() {
      if (!this.animating) {
         this.animating = true;
         this.animThread = new SettleThread(this);
         this.animThread.setPriority(Thread.MAX_PRIORITY);
         this.animThread.start();
      }
   }

   private void animateNext() {
      this.animating = true;
      this.animThread = new ReboundNegativeThread(this);
      this.animThread.setPriority(Thread.MAX_PRIORITY);
      this.animThread.start();
   }

   public final void setHeight(float height) {
      this.height = height;
   }

   public final void onTouchEvent(MotionEvent event) {
      float diff;
      float cap;
      // The mask keeps only the action code and drops the pointer-index bits.
      switch(event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
         this.tracking = true;
         this.downX = event.getX();
         this.downY = event.getY();
         this.lastX = event.getX();
         this.lastY = event.getY();
         this.moved = false;
         this.touchDownTime = System.currentTimeMillis();
         if (this.pressListener != null) {
            this.pressListener.onPress(this.downY);
         }
         break;
      case MotionEvent.ACTION_UP:
         if (this.tracking) {
            // releaseListener fires on every tracked release, before the gesture is classified.
            if (this.releaseListener != null) {
               this.releaseListener.onRelease();
            }

            this.tracking = false;
            // touchDownTime becomes the gesture duration in milliseconds.
            this.touchDownTime = System.currentTimeMillis() - this.touchDownTime;
            float swipe;
            if (this.vertical) {
               diff = event.getY() - this.downY;
               cap = this.height / 3.0F;
               swipe = diff;
            } else {
               diff = event.getX() - this.downX;
               cap = this.width / 3.0F;
               swipe = diff;
            }

            // Under 10 px on the release axis is a tap. With hasPrevPage() true, any drift is
            // animated back according to its sign, and tapListener always gets the release y.
            if (Math.abs(swipe) < 10.0F) {
               if (this.pageSource.hasPrevPage()) {
                  if (swipe > 0.0F) {
                     this.animateNext();
                  } else if (swipe < 0.0F) {
                     this.animatePrev();
                  }
               }

               if (this.tapListener != null) {
                  this.tapListener.onTap(event.getY());
               }
            } else if (this.moved) {
               // A flick under 150 ms and over 50 px runs animateNextIfIdle when positive and
               // animatePrevIfIdle when negative, whatever the distance.
               if (this.touchDownTime < flingTimeLimit && Math.abs(swipe) > minSwipeDistance) {
                  if (swipe > 0.0F) {
                     this.animateNextIfIdle();
                  } else {
                     this.animatePrevIfIdle();
                  }
               } else if (this.offset > cap) {
                  this.animateNextIfIdle();
               } else if (this.offset < -cap) {
                  this.animatePrevIfIdle();
               } else if (swipe > 0.0F) {
                  this.animateNext();
               } else if (swipe < 0.0F) {
                  this.animatePrev();
               }
            }
         }
         break;
      case MotionEvent.ACTION_MOVE:
         if (this.tracking && this.pageSource.hasPrevPage()) {
            this.lastX = event.getX();
            this.lastY = event.getY();
            if (!this.moved) {
               // Until either axis passes 10 px, only lastX and lastY change.
               if (!(Math.abs(this.lastX - this.downX) > 10.0F) && !(Math.abs(this.lastY - this.downY) > 10.0F)) {
                  break;
               }

               // swipeStateListener hears false as soon as the slop is crossed, even if the checks
               // below then refuse the drag.
               this.moved = true;
               if (this.swipeStateListener != null) {
                  this.swipeStateListener.onToggle(false);
               }

               if (Math.abs(this.lastX - this.downX) > Math.abs(this.lastY - this.downY)) {
                  // With edgeBounded, a leftward drag with no next page, or a rightward drag on
                  // index 0, resets moved, so the test repeats on the next move.
                  if (this.edgeBounded) {
                     if (this.lastX - this.downX < 0.0F && !this.pageSource.hasNextPage()) {
                        this.moved = false;
                     } else if (this.lastX - this.downX > 0.0F && this.pageSource.getSelectedIndex() == 0) {
                        this.moved = false;
                     }
                  }

                  this.vertical = false;
               } else if (Math.abs(this.lastX - this.downX) < Math.abs(this.lastY - this.downY)) {
                  if (this.edgeBounded) {
                     this.moved = false;
                  } else {
                     this.vertical = true;
                  }
               } else {
                  this.moved = false;
               }
            } else if (this.vertical) {
               this.offset = this.lastY - this.downY;
               if (this.scrollListener != null) {
                  this.scrollListener.onPosition(0.0F, this.offset);
               }
            } else if (!this.edgeBounded || (!(this.lastX - this.downX < 0.0F) || this.pageSource.hasNextPage()) && (!(this.lastX - this.downX > 0.0F) || this.pageSource.getSelectedIndex() != 0)) {
               this.offset = this.lastX - this.downX;
               if (this.scrollListener != null) {
                  this.scrollListener.onPosition(this.offset, 0.0F);
               }
            }
         }
         break;
      case MotionEvent.ACTION_CANCEL:
         // Cancel re-enables through swipeStateListener and then falls through to break.
         if (this.swipeStateListener != null) {
            this.swipeStateListener.onToggle(true);
         }
      case MotionEvent.ACTION_OUTSIDE:
      default:
         break;
      }

   }

   public final void setEdgeBounded(boolean edgeBounded) {
      this.edgeBounded = edgeBounded;
   }

   public final boolean isAnimating() {
      return this.animating;
   }

   public final void setWidth(float width) {
      this.width = width;
   }

   static void finishAnimation(PageSwipeHandler handler) {
      handler.animating = false;
   }
}
