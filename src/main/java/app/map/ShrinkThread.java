/*
 * Runs as its own thread for PageScroller, bringing a positive scrollPosition down to 0. Each step
 * takes half the remaining value, at least 2 px, and horizontal steps are reported. It then
 * reports 0 on either axis and clears animating through finishAnimation.
 */
package app.map;

final class ShrinkThread extends Thread {

    final PageScroller host;

    ShrinkThread(PageScroller host) {
        this.host = host;
    }

    @Override
    public final void run() {
        float scrollValue = host.scrollPosition;
        do {
            // From 100: 50, 25, 13, 7, 4, 2, 0, then -2 ends the loop; a negative start snaps
            // straight to 0.
            int delta = (int) Math.max(scrollValue / 2f, 2); // 현재 값의 절반이지만 최소 2
            scrollValue -= delta;
            if (0 <= scrollValue) {
                host.scrollPosition = scrollValue;
                // 진행 위치 통지
                if (!host.vertical && host.pageListener != null) {
                    host.pageListener.onProgress(host.viewWidth, host.viewHeight, host.scrollPosition, host.offset, false);
                }
            } else {
                host.scrollPosition = 0;
                break;
            }
        } while (true);
        // 종료시 최종 위치 보정
        host.scrollPosition = 0;
        if (host.vertical) {
            if (host.pageListener != null) {
                host.pageListener.onProgress(host.viewWidth, host.viewHeight, 0f, host.scrollPosition, false);
            }
        } else {
            if (host.pageListener != null) {
                host.pageListener.onProgress(host.viewWidth, host.viewHeight, host.scrollPosition, host.offset, false);
            }
        }

        PageScroller.finishAnimation(host);
    }
}
