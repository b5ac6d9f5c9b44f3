/*
 * Animates the host's offset toward the full width, or the full height when the host is vertical,
 * on a thread with its own Looper, and reports each step to scrollListener. Once the offset is
 * full, it reports that position under the pageSource lock. Still under the lock, it calls
 * previousChapterListener (vertical) or previousPageListener.onComplete (horizontal), resets the
 * offset to zero, reports it and toggles swipeStateListener with true. It then calls
 * finishAnimation and quits the Looper.
 */
package app.map;

import android.os.Looper;

final class SettleThread extends Thread {

    final PageSwipeHandler host;

    SettleThread(PageSwipeHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper so listeners run here can create Handlers; it is quit before
        // Looper.loop at the end, so the loop returns and the thread ends.
        Looper.prepare();

        float pixels;
        if (host.vertical) {
            pixels = host.height;
        } else {
            pixels = host.width;
        }

        float scrollValue = host.offset;
        do {
            // The step is a fifth of the distance left to full size, at least 2, truncated: a
            // width of 500 from 100 goes to 180, then 244, then 295. A step that would pass 500
            // sets the offset to exactly 500.
            int delta = (int) Math.max((pixels - scrollValue) / 5f, 2);
            scrollValue += delta;
            if (scrollValue <= pixels) {
                host.offset = scrollValue;
                // 진행 위치 통지
                if (host.vertical) {
                    if (host.scrollListener != null) {
                        host.scrollListener.onPosition(0f, host.offset);
                    }
                } else {
                    if (host.scrollListener != null) {
                        host.scrollListener.onPosition(host.offset, 0f);
                    }
                }
            } else {
                host.offset = pixels;
                break;
            }
        } while (true);
        // 종료시 최종 위치 보정
        host.offset = pixels;

        // Holding pageSource keeps the final report, the page change and the reset to zero from
        // interleaving with other code that holds the same lock.
        synchronized (host.pageSource) {
            if (host.vertical) {
                if (host.scrollListener != null) {
                    host.scrollListener.onPosition(0f, host.offset);
                }

                if (host.previousChapterListener != null) {
                    host.previousChapterListener.onPreviousChapter();
                }

                // The reset comes after the chapter listener, so the last full-offset frame is
                // reported before the content changes.
                host.offset = 0;
                // UI 재설정
                if (host.scrollListener != null) {
                    host.scrollListener.onPosition(0f, host.offset);
                }
            } else {
                // UI 변경
                if (host.scrollListener != null) {
                    host.scrollListener.onPosition(host.offset, 0f);
                }

                if (host.previousPageListener != null) {
                    host.previousPageListener.onComplete();
                }

                host.offset = 0;
                // UI 재설정
                if (host.scrollListener != null) {
                    host.scrollListener.onPosition(host.offset, 0f);
                }
            }

            if (host.swipeStateListener != null) {
                host.swipeStateListener.onToggle(true);
            }
        }

        PageSwipeHandler.finishAnimation(host);

        Looper.myLooper().quit();
        Looper.loop();
    }
}
