/*
 * Callback that receives whether sharing succeeded, along with a message string.
 */
package unnamed;


/**
 * 分享回调接口
 */
public interface ShareResultListener {
    void onShareResult(boolean isSuccess, String msg);
}
