/*
 * Holds the article list answer as a list of rows. Each row exposes its title, its cover path and
 * its HTML body through getters only; there are no setters.
 */
package zzw.library.bean;

import java.util.List;

/**
 * 文章列表：data 为 {"rows": [...]}
 */
public class ArticleListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * The class is static, so rows can be built without an outer ArticleListBean instance.
     */
    public static class RowsBean {
        /**
         * 标题
         */
        private String title;
        /**
         * 封面图片路径（拼接在 Api.IMGURL 之后）
         */
        private String coverPictureUrl;
        /**
         * 正文（HTML）
         */
        private String articleBody;

        public String getTitle() {
            return title;
        }

        public String getCoverPictureUrl() {
            return coverPictureUrl;
        }

        public String getArticleBody() {
            return articleBody;
        }
    }
}
