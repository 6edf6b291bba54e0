package zzw.library.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import zzw.library.R;
import zzw.library.util.ActivityManager;

/**
 * MVP 页面基类：按泛型参数创建 Presenter 并绑定本页面，
 * 依次执行 setContentView(getLayoutId())、initData()、initView()。
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity {

    /**
     * Public so that helper classes of a screen (its click and touch listeners) can reach it.
     */
    public P presenter;

    private Dialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        presenter = createPresenter(getClass(), BaseMvpActivity.class);
        // The presenter's view type is erased, so a screen that does not implement it still
        // attaches; only the calls it never triggers would need the contract.
        if (presenter != null) {
            presenter.attach(this);
        }
        setContentView(getLayoutId());
        initData();
        initView();
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        TextView tvContent = loadingDialog.findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching disposes the pending requests first, so none answers into a destroyed screen.
        if (presenter != null) {
            presenter.detach();
        }
        hideLoadingDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Finds the type argument given to {@code base} somewhere above {@code cls} and instantiates
     * it with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Class<?> cls, Class<?> base) {
        Class<?> c = cls;
        while (c != null && c != base) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == base) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("无法创建 Presenter: " + arg, e);
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
