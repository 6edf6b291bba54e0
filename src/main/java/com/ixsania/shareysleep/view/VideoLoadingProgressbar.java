package com.ixsania.shareysleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 视频加载中: an indeterminate spinner shown over a video page until its first frame renders.
 */
public class VideoLoadingProgressbar extends ProgressBar {

    public VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
