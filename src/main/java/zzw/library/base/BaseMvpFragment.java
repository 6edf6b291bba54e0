/*
 * Gives a fragment a presenter typed by its class argument, attached to the fragment in onCreate
 * and detached in onDestroy. The layout is inflated in onCreateView, then initData and initView
 * run from onViewCreated. So both run again each time the view is recreated, while the presenter
 * lives once per fragment instance.
 */
package zzw.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * MVP 碎片基类：按泛型参数创建 Presenter 并绑定本碎片，
 * onCreateView 填充 getLayoutId()，视图创建后执行 initData()、initView()。
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends Fragment {

    public P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the activity's lookup, stopping at BaseMvpFragment. It is null when no class
        // argument is found, and then nothing is attached.
        presenter = BaseMvpActivity.createPresenter(getClass(), BaseMvpFragment.class);
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Runs once onCreateView has returned, so getView() and the Kotlin synthetic views of the
     * layout are already there.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        // Detaching waits for onDestroy. Between onDestroyView and onDestroy the presenter stays
        // attached while getView() is null.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
