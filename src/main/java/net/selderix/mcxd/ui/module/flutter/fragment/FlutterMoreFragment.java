/*
 * Shows the Flutter "more" page named by PageRoute.FLUTTER_TYPE_MORE, with no parameters. onCreate
 * first applies the user's font-size setting to the context's resources. It then takes the main
 * presenter from the host MainActivity and registers a touch listener. That listener locks the
 * activity's page swiping while a drag moves in the upper screen area and releases it on finger
 * down and up. On detach, the value from a() is destroyed only when it differs from
 * FlutterBootstrap's engine.
 */
package net.selderix.mcxd.ui.module.flutter.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.flutter.base.BaseFlutterFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import unnamed.AppSettingsStore;
import unnamed.FlutterBootstrap;
import unnamed.PageRoute;
import unnamed.SyncPresenter;

public class FlutterMoreFragment extends BaseFlutterFragment {

    SyncPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, ahead of the presenter and listener setup.
        applyFontScale();
        // The host must be a MainActivity, or this cast throws.
        MainActivity mainActivity= (MainActivity) getActivity();
        presenter = mainActivity.getMainPresenter();
        mainActivity.registerMyOnTouchListener(new BaseActivity.OnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                // Unlike FlutterContainerFragment, this listener has no visibility check, so it
                // acts on every touch the activity hands it.
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mainActivity.setPagesNoScroll(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (ev.getAction()== MotionEvent.ACTION_MOVE) {
                            // dragging in the upper area locks page swiping
                            if (ev.getRawY()<700){
                                mainActivity.setPagesNoScroll(true);
                            }
                        }else {
                            mainActivity.setPagesNoScroll(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mainActivity.setPagesNoScroll(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public String getContainerUrl() {
        return PageRoute.FLUTTER_TYPE_MORE.getRoute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void applyFontScale() {
        Resources res = getContext().getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // Only fontScale is set on this fresh Configuration before updateConfiguration applies it,
        // with the current display metrics, to the context's Resources.
        Configuration configuration = new Configuration();
        float scale = 1;
        // Settings 1, 2 and 3 give scales 1.125, 1.25 and 1.375; any other value keeps 1.0.
        switch (AppSettingsStore.INSTANCE.getTextFontSize()) {
            case 1:
                scale = 1f + 1f / 8;
                break;
            case 2:
                scale = 1f + 2f / 8;
                break;
            case 3:
                scale = 1f + 3f / 8;
                break;
        }
        configuration.fontScale = scale;
        res.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        // When a() differs from FlutterBootstrap's engine, that value is held in a local before
        // super.onDetach() and destroyed after it, so the bootstrap engine itself is never
        // destroyed here.
        if (a() != FlutterBootstrap.getInstance().getEngine()) {
           FlutterEngine engine = a();
            super.onDetach();
            engine.destroy();
        }else {
            super.onDetach();
        }
    }

    @Override
    public Map getContainerUrlParams() {
        // Returning null passes no parameters to the page.
        return null;
    }
}
