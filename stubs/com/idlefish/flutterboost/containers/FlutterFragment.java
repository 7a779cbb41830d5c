// Stand-in for com.idlefish.flutterboost.containers.FlutterFragment (a Flutter plugin, not served by any
// registry). A container of a Flutter page on FlutterBoost's shared engine; Flutter draws nothing here, so
// the fragment is an empty view. Subclasses name the page through getContainerUrl/getContainerUrlParams.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragment extends Fragment {

    public String getContainerUrl() {
        return null;
    }

    public Map<String, Object> getContainerUrlParams() {
        return null;
    }

    /** The engine this container shows (the name its caller uses). */
    public FlutterEngine a() {
        return FlutterBoost.instance().engineProvider();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a().getActivityControlSurface().attachToActivity(getActivity(), getLifecycle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        a().getActivityControlSurface().detachFromActivity();
    }
}
