/*
 * Video-list reply data. The rows list has one entry per video, each with a name, a video path and
 * a cover path. getRows hands out the parsed list itself, not a copy, so it is null when no rows
 * were parsed.
 */
package zzw.library.bean;

import java.util.List;

/**
 * 视频列表：data 为 {"rows": [...]}
 */
public class VideoListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * 视频名称
         */
        private String videoName;
        /**
         * 视频地址（拼接在 Api.IMGURL 之后）
         */
        private String videoUrl;
        /**
         * 封面地址（拼接在 Api.IMGURL 之后）
         */
        private String videoCoverImg;

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }
    }
}
