/*
 * Animates the host's offset from a positive value back to zero on its own thread, running the
 * steps back to back with no delay. Each step is reported to scrollListener on the host's axis.
 * The thread then reports zero, calls swipeStateListener.onToggle(true) and
 * PageSwipeHandler.finishAnimation. It reads and writes the host's fields without locking.
 */
package app.map;

final class ReboundNegativeThread extends Thread {

    final PageSwipeHandler host;

    ReboundNegativeThread(PageSwipeHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        float scrollValue = host.offset;
        do {
            // The step is a fifth of the remaining offset, at least 2, truncated: 100 goes to 80,
            // then 64, then 52. From 3, the step of 2 gives 1, and the next step gives −1, which
            // ends the loop.
            int delta = (int) Math.max(scrollValue / 5f, 2);
            scrollValue -= delta;
            // A step that would pass zero ends the loop without a report; zero is reported once,
            // after the loop.
            if (0 <= scrollValue) {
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
                host.offset = 0;
                break;
            }
        } while (true);
        // 종료시 최종 위치 보정
        host.offset = 0;
        if (host.vertical) {
            if (host.scrollListener != null) {
                host.scrollListener.onPosition(0f, host.offset);
            }
        } else {
            if (host.scrollListener != null) {
                host.scrollListener.onPosition(host.offset, 0f);
            }
        }

        if (host.swipeStateListener != null) {
            host.swipeStateListener.onToggle(true);
        }
        PageSwipeHandler.finishAnimation(host);
    }
}
