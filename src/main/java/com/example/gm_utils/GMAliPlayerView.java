/*
 * A RelativeLayout that plays video through an AliPlayer drawing into a full-size SurfaceView,
 * with a centred play image on top. Construction builds the surface first, then the player, which
 * binds to the surface holder, then the button. Surface callbacks rebind or unbind the display as
 * the surface is created and destroyed. setAuthInfo gives the player a VidAuth source, prepares it
 * and shows the button, and a tap starts playback. Detaching stops, releases and nulls the player;
 * reattaching builds a new one and replays the stored auth info.
 */
package com.example.gm_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.utils.VcPlayerLog;

import unnamed.R2;

public class GMAliPlayerView extends RelativeLayout {

    private static final String TAG = "GMAliPlayerView";

    /**
     * Null between onDetachedFromWindow and the next onAttachedToWindow, which is why the surface
     * callbacks and setAuthInfo check it before use.
     */
    private AliPlayer player;
    private SurfaceView surfaceView;

    private ImageView playButton;
    /**
     * Kept so onAttachedToWindow can give the stored source to a newly created player.
     */
    private VidAuth authInfo;

    public GMAliPlayerView(Context context) {
        super(context);
        init();
    }

    public GMAliPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GMAliPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: createPlayer reads surfaceView.getHolder(), so the surface must exist first.
     * The button is added last so RelativeLayout draws it above the surface.
     */
    private void init() {
        setupSurface();
        createPlayer();
        setupPlayButton();
    }

    private void setupPlayButton() {
        playButton = new ImageView(getContext());
        playButton.setImageResource(R2.Mipmap.video_play);
        // Stays hidden until setAuthInfo has prepared a source.
        playButton.setVisibility(GONE);
        addCenteredView(playButton);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback begins only here, since setAuthInfo only prepares.
                player.start();
                playButton.setVisibility(GONE);
            }
        });
    }

    private void addCenteredView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, layoutParams);
    }

    private void setupSurface() {
        surfaceView = new SurfaceView(getContext().getApplicationContext());
        addFullSizeView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (player != null) {
                    // The display is reattached here because surfaceDestroyed set it to null.
                    // redraw repaints the current frame onto the new surface.
                    player.setDisplay(surfaceHolder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                VcPlayerLog.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
                if (player != null) {
                    // Unbinds the player from the surface that is going away; surfaceCreated binds
                    // the next one.
                    player.setDisplay(null);
                }
            }
        });
    }

    private void addFullSizeView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    private void createPlayer() {
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        registerListeners();
        // Binds the holder right away. If the surface is not ready yet, surfaceCreated binds it
        // again later.
        player.setDisplay(surfaceView.getHolder());
    }

    private void registerListeners() {
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
            }
        });

        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });

        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });

        player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
            }
        });

        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });

        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
            }
        });

        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }

            @Override
            public void onLoadingEnd() {
            }
        });

        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        player.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleExtAdded(int i, String s) {
            }

            @Override
            public void onSubtitleHeader(int i, String s) {
            }

            @Override
            public void onSubtitleShow(int i, long l, String s) {
            }

            @Override
            public void onSubtitleHide(int i, long l) {
            }
        });

        player.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {
            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            }
        });

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
            }
        });

        player.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {
            }
        });
    }

    /**
     * While the player is null the call returns before storing authInfo, so a source given while
     * detached is not replayed on reattach.
     */
    public void setAuthInfo(VidAuth authInfo) {
        if (player == null) {
            return;
        }
        // Only the field is nulled. The parameter still holds the value, so the call from
        // onAttachedToWindow with the field itself keeps its source.
        clearAuthInfo();
        this.authInfo = authInfo;
        player.setDataSource(this.authInfo);
        player.prepare();
        // Shown right after prepare is requested; the click handler hides it again.
        playButton.setVisibility(VISIBLE);
    }

    private void clearAuthInfo() {
        authInfo = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only after a detach released the player. On the first attach the player made in
        // init is still set, so no second player is created.
        if (player == null) {
            createPlayer();
            if (authInfo != null) {
                setAuthInfo(authInfo);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            // Stop, release, then null. The null makes the surface callbacks and setAuthInfo skip
            // the released player and tells onAttachedToWindow to rebuild it.
            player.stop();
            player.release();
            player = null;
        }
        super.onDetachedFromWindow();
    }

}
