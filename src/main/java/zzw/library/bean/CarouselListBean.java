/*
 * Holds the carousel list answer as rows. Each row exposes only its picture address, through a
 * getter; there are no setters.
 */
package zzw.library.bean;

import java.util.List;

/**
 * 轮播图列表：data 为 {"rows": [...]}
 */
public class CarouselListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * 轮播图片地址（完整地址，直接交给 Glide）
         */
        private String carouselPictureUrl;

        public String getCarouselPictureUrl() {
            return carouselPictureUrl;
        }
    }
}
