// Stand-in for the lmx video-play RecyclerView library (not served here): the adapter of a VideoPlayRecyclerView, told which
// page came to rest.
package com.lmx.library.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The page at position, whose item view is view, is now the one shown. */
    public abstract void onPageSelected(int position, View view);
}
