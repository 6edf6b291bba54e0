package zzw.library.bean;

/**
 * 文章详情（business/article?articleId）。
 * The app only checks that the answer passed; it reads no field of it.
 */
public class ArticleBean {
}
