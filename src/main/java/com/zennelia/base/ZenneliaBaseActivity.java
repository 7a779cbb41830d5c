package com.zennelia.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.Disposable;

import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.LanguageManager;

/**
 * Base of the shared picker and keyboard screens: sets the layout from getLayoutId and passes
 * every event of the app's event bus to onReceiveEvent while the screen exists.
 */
public abstract class ZenneliaBaseActivity extends AppCompatActivity {
    public Context context;
    private Disposable eventDisposable;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.getWrapContext(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        eventDisposable = EventBus.getInstance().observe(CodeDataHolder.class)
                .subscribe(this::onEvent, Throwable::printStackTrace);
    }

    private void onEvent(CodeDataHolder event) {
        onReceiveEvent(event.getCode(), event);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Lets the screen draw the system bars' background itself (API 21+).
     */
    public void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * The toolbar becomes the action bar, with the title shown and the back arrow on.
     */
    public void setToolBar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void onReceiveEvent(int type, CodeDataHolder message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
    }
}
