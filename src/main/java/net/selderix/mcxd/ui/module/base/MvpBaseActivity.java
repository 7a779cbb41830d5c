/*
 * Activity base that builds its presenter by reflection from the generic type argument after
 * BaseActivity has bound the views. The presenter is attached to the activity, then cancelled and
 * released on destroy.
 */
package net.selderix.mcxd.ui.module.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

import unnamed.Presenter;

public abstract class MvpBaseActivity<T extends Presenter> extends BaseActivity {

    public T presenter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If getT fails it returns null, and the next line then throws a NullPointerException.
        presenter = getT(this, 0);
        presenter.attachView(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onCancel();
            presenter = null;
        }
    }

    // 获取T类型
    public static <T> T getT(Object obj, int i) {
        // Reads type argument i of the direct generic superclass and calls its no-arg constructor.
        // This works only when the subclass extends this class with a concrete presenter type. A
        // non-generic superclass causes a caught ClassCastException, and the method returns null.
        try {
            return ((Class<T>) ((ParameterizedType) (obj.getClass().getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
