package util;

/**
 * 播放器事件监听接口
 */
public interface PlayerEventListener {
    /**
     * Receives each player event; the listener gets the PlayerEvent object itself.
     */
    void onPlayerEvent(PlayerEvent event);
}
