package util;

/**
 * 播放器事件监听接口
 */
public interface PlayerEventListener {
    /**
     * Receives the file batch info of each file the download starts.
     */
    void onPlayerEvent(FileBatchInfo event);
}
