/*
 * Interprets raw touches for a page that scrolls vertically inside [-maxOffset, 0], swipes
 * horizontally to neighbouring pages and pinch-zooms. ACTION_DOWN starts ScrollNotifyThread, which
 * reports the drag for as long as touching holds. ACTION_MOVE picks an axis once the finger passes
 * 10 px and updates scrollPosition, and ACTION_UP chooses an animation or fling thread. Those
 * threads read and write this object's package-private fields directly. A second pointer before
 * any drag turns the gesture into a pinch that reports zoom levels instead.
 */
package app.map;

import android.view.MotionEvent;

public final class PageScroller {
   /**
    * Equals scrollPosition during a horizontal drag and 0 during a vertical one;
    * ScrollNotifyThread resets it to 0 when the touch ends.
    */
   float horizontalOffset;
   private long downTime;
   float startSpan;
   private Thread animThread;
   private float lastY;
   float viewWidth;
   private float lastX;
   /**
    * Set by the animate methods and cleared by the thread they start. animateSnapStart and
    * animateFlingEnd do nothing while it is set; the other two start regardless.
    */
   boolean animating;
   /**
    * Pixels a quick flick must exceed; flingTimeLimit below is the matching limit in milliseconds.
    */
   private final int minSwipeDistance = 50;
   float baseZoom;
   float viewHeight;
   /**
    * Committed vertical scroll offset, taken from a moved vertical drag on release and later
    * changed by FlingThread.
    */
   float offset;
   ProgressListener pageListener = null;
   CompleteListener tapListener = null;
   StartListener nextPageListener = null;
   StopListener previousPageListener = null;
   ScrollStateListener stateListener = null;
   AmountListener zoomListener = null;
   FinishListener pinchStartListener = null;
   CancelListener pinchEndListener = null;
   private float downY;
   private float downX;
   private float lastVelocity;
   boolean flinging;
   boolean vertical;
   boolean multiTouch;
   boolean pinching;
   /**
    * Live drag position: the clamped vertical position, or the raw horizontal distance from the
    * down point (positive to the right).
    */
   float scrollPosition;
   boolean touching;
   private boolean moved;
   /**
    * Vertical position that ScrollNotifyThread reports while the finger is down.
    */
   float targetOffset;
   float maxOffset;
   private final int flingTimeLimit = 150;

   private void animateSnapStart() {
      if (!this.animating) {
         this.animating = true;
         this.animThread = new BounceBackThread(this);
         this.animThread.setPriority(Thread.MAX_PRIORITY);
         this.animThread.start();
      }
   }

   private void animateSnapEnd() {
      this.animating = true;
      this.animThread = new BounceSettleThread(this);
      this.animThread.setPriority(Thread.MAX_PRIORITY);
      this.animThread.start();
   }

   private void animateFlingEnd() {
      if (!this.animating) {
         this.animating = true;
         this.animThread = new SlideForwardThread(this);
         this.animThread.setPriority(Thread.MAX_PRIORITY);
         this.animThread.start();
      }
   }

   private void animateFlingStart() {
      this.animating = true;
      this.animThread = new ShrinkThread(this);
      this.animThread.setPriority(Thread.MAX_PRIORITY);
      this.animThread.start();
   }

   public final void resetOffset() {
      this.offset = 0.0F;
   }

   public final void setMaxOffset(float maxOffset) {
      this.maxOffset = maxOffset;
   }

   public final void setViewSize(float viewWidth, float viewHeight) {
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
   }

   public final void onTouchEvent(MotionEvent event) {
      float diff;
      float threshold;
      float velocity;
      boolean forward;
      Thread thread;
      switch(event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
         // Until the finger moves, the notifier reports the committed offset. Clearing flinging
         // below also halts any running FlingThread.
         this.targetOffset = this.offset;
         this.touching = true;
         this.animThread = new ScrollNotifyThread(this);
         this.animThread.start();
         this.downX = event.getX();
         this.downY = event.getY();
         this.moved = false;
         this.downTime = System.currentTimeMillis();
         this.flinging = false;
         this.lastVelocity = 0.0F;
         break;
      case MotionEvent.ACTION_UP:
         if (this.touching) {
            this.touching = false;
            if (this.pinching) {
               this.pinching = false;
               // After a pinch only the lower bound is enforced, and the clamped offset is
               // reported.
               if (this.offset < -this.maxOffset) {
                  this.offset = -this.maxOffset;
                  this.targetOffset = this.offset;
                  if (this.pageListener != null) {
                     this.pageListener.onProgress(this.viewWidth, this.viewHeight, this.horizontalOffset, this.targetOffset, false);
                  }
               }
            } else {
               // downTime now holds the gesture duration in milliseconds.
               this.downTime = System.currentTimeMillis() - this.downTime;
               float swipe;
               if (this.vertical) {
                  diff = event.getY() - this.downY;
                  // A vertical drag keeps its clamped position as the new committed offset.
                  if (this.moved) {
                     this.offset = this.scrollPosition;
                  }

                  // One third of the view size, e.g. 300 for a 900 px tall view.
                  threshold = this.viewHeight / 3.0F;
                  swipe = diff;
               } else {
                  diff = event.getX() - this.downX;
                  threshold = this.viewWidth / 3.0F;
                  swipe = diff;
               }

               // Under 10 px counts as a tap. Small horizontal drift settles back to 0, through
               // ShrinkThread when positive and BounceSettleThread when negative. tapListener
               // fires only if the slop was never crossed.
               if (Math.abs(swipe) < 10.0F) {
                  if (!this.vertical) {
                     if (swipe > 0.0F) {
                        this.animateFlingStart();
                     } else if (swipe < 0.0F) {
                        this.animateSnapEnd();
                     }
                  }

                  if (this.tapListener != null && !this.moved) {
                     this.tapListener.onComplete();
                  }
               } else {
                  if (!this.vertical) {
                     // A quick flick, under 150 ms and over 50 px, turns the page whatever its
                     // length: right starts SlideForwardThread, left BounceBackThread. E.g. 120 ms
                     // and -80 px runs animateSnapStart.
                     if (this.downTime < flingTimeLimit && Math.abs(swipe) > minSwipeDistance) {
                        if (swipe > 0.0F) {
                           this.animateFlingEnd();
                        } else {
                           this.animateSnapStart();
                        }

                        return;
                     }

                     // Slower drags turn the page only past a third of the width. With width 900,
                     // scrollPosition -350 slides on, while -200 settles back.
                     if (this.scrollPosition > threshold) {
                        this.animateFlingEnd();
                     } else if (this.scrollPosition < -threshold) {
                        this.animateSnapStart();
                     } else if (swipe > 0.0F) {
                        this.animateFlingStart();
                     } else if (swipe < 0.0F) {
                        this.animateSnapEnd();
                     }

                     return;
                  }

                  // lastVelocity is the y distance covered by the final move event. A fling starts
                  // only with offset strictly between -maxOffset and 0 and a velocity of at least
                  // 3; a downward swipe flings toward 0.
                  velocity = this.lastVelocity;
                  if (swipe > 0.0F) {
                     forward = true;
                  } else {
                     forward = false;
                  }

                  if (!(this.offset <= -this.maxOffset) && !(this.offset >= 0.0F) && !(velocity < 3.0F)) {
                     this.flinging = true;
                     thread = new FlingThread(this, velocity, forward);
                     thread.setPriority(Thread.MAX_PRIORITY);
                     thread.start();
                  }

                  this.lastVelocity = 0.0F;
               }
            }
         }
         break;
      case MotionEvent.ACTION_MOVE:
         if (this.touching) {
            // With two pointers down before any drag, moves report zoom as baseZoom plus the span
            // change over 20. For example, startSpan 200, span 300 and baseZoom 1 give 6.
            if (this.multiTouch && !this.moved) {
               this.pinching = true;
               diff = event.getX(0) - event.getX(1);
               threshold = event.getY(0) - event.getY(1);
               if (this.zoomListener != null) {
                  this.zoomListener.onAmount(((float)Math.sqrt(diff * diff + threshold * threshold) - this.startSpan) / 20.0F + this.baseZoom);
               }
            } else if (!this.pinching) {
               this.lastVelocity = Math.abs(event.getY() - this.lastY);
               this.lastX = event.getX();
               this.lastY = event.getY();
               if (!this.moved) {
                  // Until either axis passes 10 px, only lastX, lastY and lastVelocity change.
                  if (!(Math.abs(this.lastX - this.downX) > 10.0F) && !(Math.abs(this.lastY - this.downY) > 10.0F)) {
                     return;
                  }

                  this.moved = true;
                  // The larger component fixes the axis; an exact tie leaves moved false so the
                  // next event decides.
                  if (Math.abs(this.lastX - this.downX) > Math.abs(this.lastY - this.downY)) {
                     this.vertical = false;
                  } else if (Math.abs(this.lastX - this.downX) < Math.abs(this.lastY - this.downY)) {
                     this.vertical = true;
                  } else {
                     this.moved = false;
                  }
               } else {
                  float position;
                  if (this.vertical) {
                     // Example: offset -100 and a drag of -50 give -150, which is clamped to -120
                     // when maxOffset is 120.
                     position = this.lastY - this.downY + this.offset;
                     if (position > 0.0F) {
                        position = 0.0F;
                     } else if (position < -this.maxOffset) {
                        position = -this.maxOffset;
                     }

                     this.scrollPosition = position;
                     this.horizontalOffset = 0.0F;
                     this.targetOffset = this.scrollPosition;
                  } else {
                     // Horizontal drags are not clamped, and targetOffset stays at the committed
                     // offset so the vertical position holds still.
                     position = this.lastX - this.downX;
                     this.scrollPosition = position;
                     this.horizontalOffset = this.scrollPosition;
                     this.targetOffset = this.offset;
                  }
               }
            }
         }
         break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
      default:
         break;
      case MotionEvent.ACTION_POINTER_DOWN:
         // A pinch can start only before the drag has chosen an axis; startSpan is the distance
         // between the first two pointers.
         if (!this.moved) {
            this.multiTouch = true;
            this.pinching = true;
            diff = event.getX(0) - event.getX(1);
            threshold = event.getY(0) - event.getY(1);
            this.startSpan = (float)Math.sqrt(diff * diff + threshold * threshold);
            if (this.pinchStartListener != null) {
               this.pinchStartListener.onFinish();
            }
         }
         break;
      case MotionEvent.ACTION_POINTER_UP:
         // Lifting a pointer resets the zoom base. pinching stays set until ACTION_UP, so further
         // moves are ignored.
         this.multiTouch = false;
         this.startSpan = 0.0F;
         this.baseZoom = 0.0F;
         if (this.pinchEndListener != null) {
            this.pinchEndListener.onCancel();
         }
      }

   }

   public final void setNextPageListener(StartListener startListener) {
      this.nextPageListener = startListener;
   }

   public final void setPreviousPageListener(StopListener previousPageListener) {
      this.previousPageListener = previousPageListener;
   }

   public final void setPageListener(ProgressListener progressListener) {
      this.pageListener = progressListener;
   }

   public final void setTapListener(CompleteListener completeListener) {
      this.tapListener = completeListener;
   }

   public final void setPinchEndListener(CancelListener cancelListener) {
      this.pinchEndListener = cancelListener;
   }

   public final void setZoomListener(AmountListener amountListener) {
      this.zoomListener = amountListener;
   }

   public final void setPinchStartListener(FinishListener finishListener) {
      this.pinchStartListener = finishListener;
   }

   public final void setBaseZoom(Float baseZoom) {
      this.baseZoom = baseZoom;
   }

   public final boolean isAnimating() {
      return this.animating;
   }

   /**
    * Static hook that ShrinkThread calls when it finishes.
    */
   static void finishAnimation(PageScroller scroller) {
      scroller.animating = false;
   }
}
