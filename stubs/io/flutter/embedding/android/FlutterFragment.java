// Stand-in for io.flutter.embedding.android.FlutterFragment (Flutter embedding, not served by any registry).
// Flutter draws nothing here: the fragment is an empty view. While attached it attaches its cached engine
// to its activity, so plugins registered on that engine can reach the activity.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";

    private FlutterEngine flutterEngine;

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(FlutterFragment.class, engineId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        String engineId = args != null ? args.getString(ARG_CACHED_ENGINE_ID) : null;
        flutterEngine = engineId != null ? FlutterEngineCache.getInstance().get(engineId) : null;
        if (engineId != null && flutterEngine == null) {
            throw new IllegalStateException("no FlutterEngine cached under id " + engineId);
        }
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().attachToActivity(getActivity(), getLifecycle());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty FrameLayout. Flutter's own fragment returns a FlutterView that shows
        // the engine's frames.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        protected CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            this.fragmentClass = subclass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            // Nothing in this stub reads the render mode back. Flutter's fragment uses it to
            // choose between a surface view and a texture view.
            args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
            return args;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(createArgs());
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + fragmentClass.getName(), e);
            }
        }
    }
}
