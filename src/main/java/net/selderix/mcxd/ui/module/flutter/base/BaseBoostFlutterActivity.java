package net.selderix.mcxd.ui.module.flutter.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.R;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.selderix.mcxd.ui.module.main.MainActivity;

import unnamed.FlutterSwitchMethodCallHandler;
import unnamed.LoginHelper;

/**
 * An activity that shows one Flutter page on FlutterBoost's shared engine. The page is the route
 * and params of the extra "flutter_data" (MapParams). Opening it binds the login channel and the
 * switch (scan) channel to this activity. With "flutter_code" true, leaving the page goes on to
 * the main screen.
 */
public class BaseBoostFlutterActivity extends AppCompatActivity {

    protected FlutterSwitchMethodCallHandler flutterSwitchMethodCallHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);

        DartExecutor messenger = FlutterBoost.instance().engineProvider().getDartExecutor();
        LoginHelper.INSTANCE.initOnce(messenger, this);
        flutterSwitchMethodCallHandler = new FlutterSwitchMethodCallHandler(messenger, this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PageFragment())
                    .commit();
        }
    }

    @Nullable
    private MapParams getMapParams() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? (MapParams) extras.get("flutter_data") : null;
    }

    public String getContainerUrl() {
        MapParams params = getMapParams();
        return params != null ? params.getUrlAndParams().getFirst() : "";
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        MapParams params = getMapParams();
        return params != null ? (Map<String, Object>) params.getUrlAndParams().getSecond() : null;
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("flutter_code", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    /**
     * The Flutter page of the activity, named by the activity's extras.
     */
    public static class PageFragment extends FlutterFragment {

        @Override
        public String getContainerUrl() {
            return ((BaseBoostFlutterActivity) getActivity()).getContainerUrl();
        }

        @Override
        public Map<String, Object> getContainerUrlParams() {
            return ((BaseBoostFlutterActivity) getActivity()).getContainerUrlParams();
        }
    }
}
