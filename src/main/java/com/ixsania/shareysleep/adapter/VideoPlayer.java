package com.ixsania.shareysleep.adapter;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * One MediaPlayer drawing on one TextureView, shared by the pages of Video2Adapter.
 * <p>
 * Order of use: reset(), setDataSource(url), prepare(). Playback starts by itself once prepared;
 * start() plays again after a completion. The surface follows the TextureView when it moves to
 * another page, since moving it destroys the old SurfaceTexture and makes a new one.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoPlayer";

    private final MediaPlayer mediaPlayer;
    private Surface surface;
    private OnStateChangeListener onStateChangeListener;
    private boolean dataSourceSet;
    private boolean prepared;
    private boolean released;

    public VideoPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onStateChangeListener != null) {
                    onStateChangeListener.onRenderingStart();
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onStateChangeListener != null) {
                    onStateChangeListener.onComplete();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "播放出错：" + what + "," + extra);
                prepared = false;
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStop();
                }
                // Handled here, so no completion follows.
                return true;
            }
        });
    }

    public void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void setDataSource(String url) {
        if (released) {
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            dataSourceSet = true;
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        } catch (IOException | IllegalArgumentException e) {
            // A bad address leaves the player idle, so prepare() does nothing.
            Log.e(TAG, "无法打开视频：" + url, e);
        }
    }

    /**
     * Loads the data source without blocking; playback starts when it is ready.
     */
    public void prepare() {
        if (released || !dataSourceSet) {
            return;
        }
        mediaPlayer.prepareAsync();
    }

    public void start() {
        if (!released && prepared) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops whatever plays and returns the player to the idle state.
     */
    public void reset() {
        if (released) {
            return;
        }
        mediaPlayer.reset();
        dataSourceSet = false;
        prepared = false;
        if (onStateChangeListener != null) {
            onStateChangeListener.onReset();
        }
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        prepared = false;
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (!released) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (!released) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Player events. onReset, onRenderingStart, onComplete and onStop (an error stopped playback)
     * are reported by this player.
     */
    public interface OnStateChangeListener {
        void onReset();

        void onRenderingStart();

        void onProgressUpdate(float progress);

        void onPause();

        void onStop();

        void onComplete();
    }
}
