/*
 * Animates the host's offset from a negative value up to zero on its own thread, running the steps
 * back to back with no delay. Each step is reported to scrollListener on the host's axis. The
 * thread then reports zero, calls swipeStateListener.onToggle(true) and
 * PageSwipeHandler.finishAnimation, sharing the host's fields without locking.
 */
package app.map;

final class ReboundPositiveThread extends Thread {

    final PageSwipeHandler host;

    ReboundPositiveThread(PageSwipeHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        float scrollValue = host.offset;
        do {
            // The step is a fifth of the distance to zero, at least 2, truncated: −100 goes to
            // −80, then −64, then −52. A positive start passes zero on its first step and is set
            // straight to zero.
            int delta = (int) Math.max(Math.abs(scrollValue) / 5f, 2);
            scrollValue += delta;
            // A step that lands above zero ends the loop without a report; zero is reported once,
            // after it.
            if (scrollValue <= 0) {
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
