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

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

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

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPictureUrl() {
            return coverPictureUrl;
        }

        public void setCoverPictureUrl(String coverPictureUrl) {
            this.coverPictureUrl = coverPictureUrl;
        }

        public String getArticleBody() {
            return articleBody;
        }

        public void setArticleBody(String articleBody) {
            this.articleBody = articleBody;
        }
    }
}
