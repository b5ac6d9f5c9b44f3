/*
 * Adapts the map progress callback to the page view by passing all four floats and the flag
 * unchanged to drawFrame, one draw call per callback.
 */
package comp;

import app.map.ProgressListener;

final class ScrollForwarder
    implements ProgressListener
{

    final PageView pageView;

    ScrollForwarder(PageView paramPageView)
    {
        super();
        this.pageView = paramPageView;
    }

    @Override
    public final void onProgress(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, boolean paramBoolean)
    {
        pageView.drawFrame(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramBoolean);
    }
}
