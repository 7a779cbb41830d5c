/*
 * Fragment base that creates its presenter by reflection each time the view is created and
 * attaches it to the fragment. Because onDestroyView leaves the presenter in place, a later
 * onViewCreated first cancels the old presenter. The presenter is finally cancelled in onDestroy.
 */
package net.selderix.mcxd.ui.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;

import unnamed.Presenter;

public abstract class MvpBaseFragment<T extends Presenter> extends BaseFragment {

    public T presenter;

    /**
     * A new presenter is built each time the view is created; the previous one is cancelled first, and the last in onDestroy.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onCancel();
        }
        // On failure createGenericInstance returns null, and the attachView call then throws a
        // NullPointerException.
        presenter = createGenericInstance(this, 0);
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
    public static <T> T createGenericInstance(Object obj, int i) {
        // Same lookup as MvpBaseActivity.getT: type argument i of the direct superclass, built
        // with its no-arg constructor. Reflection failures are printed and give null.
        try {
            return ((Class<T>) ((ParameterizedType) (obj.getClass().getGenericSuperclass())).getActualTypeArguments()[i])
                .newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
