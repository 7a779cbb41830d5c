package net.selderix.mcxd.ui.module.flutter.base;

import android.view.View;

import unnamed.BasePresenter;

/**
 * Base of the Flutter page activities that work with a presenter of type T. Subclasses keep a
 * cache of the views they look up; here a lookup goes straight to findViewById.
 */
public abstract class FlutterBaseMvpActivity<T extends BasePresenter> extends BaseBoostFlutterActivity {

    public void _$_clearFindViewByIdCache() {
    }

    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }
}
