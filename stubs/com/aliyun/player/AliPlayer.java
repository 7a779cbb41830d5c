// Stand-in for com.aliyun.player.AliPlayer (Aliyun video player SDK, not served by any registry).
// There is no video decoder or video service here: the player plays nothing. prepare() reports through the
// error listener that the source cannot be played; start(), redraw(), stop() and release() do nothing.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    private OnErrorListener onErrorListener;

    AliPlayer() {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
    }

    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(VidAuth vidAuth) {
    }

    public void prepare() {
        if (onErrorListener != null) {
            onErrorListener.onError(new ErrorInfo());
        }
    }

    public void start() {
    }

    public void redraw() {
    }

    public void stop() {
    }

    public void release() {
    }
}
