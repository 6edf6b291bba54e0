/*
 * Binds a list of video rows to pager items that show a cover image and a title, and plays the
 * selected item's video with one shared player and one shared TextureView. onBindViewHolder only
 * fills in the cover and the title. Playback starts when onPageSelected is given the page's view:
 * it wraps that view in a holder, stores it as current and calls playVideo. playVideo resets the
 * player, installs a state listener that toggles the cover and the loading bar on the current
 * holder, moves the TextureView into that holder's frame, then sets the source and prepares.
 * release frees the player.
 */
package com.ixsania.shareysleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lmx.library.media.VideoPlayAdapter;
import com.ixsania.shareysleep.R;
import com.ixsania.shareysleep.view.VideoLoadingProgressbar;

import java.util.List;

import zzw.library.bean.VideoListBean;
import zzw.library.http.api.Api;

public class Video2Adapter extends VideoPlayAdapter<Video2Adapter.ViewHolder> {
    private Context mContext;
    private List<VideoListBean.RowsBean> videoList;
    /**
     * One player and one TextureView serve every page; the view is moved between page frames
     * rather than created per item.
     */
    private VideoPlayer videoPlayer;
    private TextureView textureView;

    /**
     * Index of the page last passed to onPageSelected.
     */
    private int mCurrentPosition;

    /**
     * Holder for the page being played; the listener callbacks read this field when they fire, so
     * they act on whichever page is current at that moment.
     */
    private ViewHolder mCurrentHolder;

    public Video2Adapter(Context context, List<VideoListBean.RowsBean> videoList) {
        mContext = context;
        this.videoList = videoList;
        videoPlayer = new VideoPlayer();
        textureView = new TextureView(context);
        // Attaching the surface once here means playVideo only has to move the view between
        // frames.
        videoPlayer.setTextureView(textureView);
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // RESOURCE stores the transformed image on disk rather than the source data.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (videoList.size()>0){
            VideoListBean.RowsBean rowsBean=videoList.get(position);
            // The row's cover path is appended to the Api.IMGURL base to form the image URL.
            Glide.with(mContext).load(Api.IMGURL+rowsBean.getVideoCoverImg()).apply(requestOptions).into(holder.ivCover);
            holder.contentView.setText(rowsBean.getVideoName());
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onPageSelected(int position, View view) {
        mCurrentPosition = position;
        // Builds a fresh holder over the selected page's view, which looks up the same child views
        // as the bound holder.
        mCurrentHolder = new ViewHolder(view);

        VideoListBean.RowsBean rowsBean=videoList.get(mCurrentPosition);
        // The video URL uses the same Api.IMGURL base as the cover images.
        playVideo(Api.IMGURL+rowsBean.getVideoUrl());
    }

    /**
     * 播放视频
     */
    private void playVideo(String url) {
        // The player is reset before it gets a new listener, surface parent and source.
        videoPlayer.reset();
        // The loading bar stays visible until a reset, rendering start, pause or stop callback
        // hides it.
        mCurrentHolder.pbLoading.setVisibility(View.VISIBLE);
        // The listener is replaced on every call, but every callback reaches the current page
        // through mCurrentHolder.
        videoPlayer.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
            @Override
            public void onReset() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRenderingStart() {
                // Once the first frame renders, the cover is hidden so that the video shows.
                mCurrentHolder.ivCover.setVisibility(View.GONE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onProgressUpdate(float progress) {

            }

            @Override
            public void onPause() {
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStop() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
                // Restarting on completion makes each video loop.
                videoPlayer.start();
            }
        });
        // A view can have only one parent, so the TextureView is detached from the previous page's
        // frame before being added here; nothing is moved if it is already in this frame.
        if (textureView.getParent() != mCurrentHolder.flVideo) {
            if (textureView.getParent() != null) {
                ((FrameLayout) textureView.getParent()).removeView(textureView);
            }
            mCurrentHolder.flVideo.addView(textureView);
        }
        // The source is set and preparation starts only after the surface sits in the visible
        // frame.
        videoPlayer.setDataSource(url);
        videoPlayer.prepare();
    }

    /**
     * Frees the shared player once the owner is done with this adapter.
     */
    public void release() {
        videoPlayer.release();
    }

    /**
     * Holds the item_video views: the frame that hosts the TextureView, the cover, the loading bar
     * and the title.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flVideo;
        private ImageView ivCover;
        private VideoLoadingProgressbar pbLoading;
        private TextView contentView;//标题

        ViewHolder(View view) {
            super(view);
            flVideo = view.findViewById(R.id.flVideo);
            ivCover = view.findViewById(R.id.ivCover);
            pbLoading = view.findViewById(R.id.pbLoading);
            contentView = view.findViewById(R.id.tvContent);
        }
    }


}
