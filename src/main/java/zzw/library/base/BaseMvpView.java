package zzw.library.base;

/**
 * MVP 视图的标记接口，各页面的 View 契约都继承它。
 */
public interface BaseMvpView {
}
