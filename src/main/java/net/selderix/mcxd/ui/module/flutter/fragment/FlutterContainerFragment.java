/*
 * Hosts a FlutterBoost page whose address and parameters come from the route and urlParams fields,
 * and logs each lifecycle step together with that route. On creation it registers a touch listener
 * with the host MainActivity. Only while setUserVisibleHint has marked this page visible, that
 * listener switches MainActivity's page swiping as a finger goes down, moves and lifts.
 */
package net.selderix.mcxd.ui.module.flutter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.module.flutter.base.BaseFlutterFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import unnamed.Logger;

public class FlutterContainerFragment extends BaseFlutterFragment {

    private String route; //当前要展示的flutter路由

    private Map urlParams; //参数

    private boolean userVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.log("onAttach " + getClass().getName() + " 路由 " + route);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate " + getClass().getName() + " 路由 " + route);
        // The host activity must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity mainActivity= (MainActivity) getActivity();
        mainActivity.registerMyOnTouchListener(new BaseActivity.OnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                // The listener is registered on the activity, so without this flag a page that is
                // not shown could still change the swipe lock.
                if (userVisible){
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
                        // Lifting the finger always releases the lock, so a lock lasts at most one
                        // gesture.
                        case MotionEvent.ACTION_UP:
                            mainActivity.setPagesNoScroll(false);
                            break;
                    }

                }
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This flag is the only input the touch listener reads to decide whether to act at all.
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        // A null bundle is replaced with one holding a "tag" entry, so the superclass always
        // receives a non-null Bundle.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("tag", "");
        }
        super.setArguments(bundle);
    }

    @Override
    public String getContainerUrl() {
        // Overrides the base class lookup in mapParams, so this page's address comes only from
        // route.
        return this.route;
    }

    @Override
    public Map getContainerUrlParams() {
        return this.urlParams;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume " + getClass().getName() + " 路由 " + route);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause " + getClass().getName() + " 路由 " + route);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy " + getClass().getName() + " 路由 " + route);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("onDetach " + getClass().getName() + " 路由 " + route);
    }
}
