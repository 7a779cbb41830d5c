/*
 * Runs a callback once on each tap and repeatedly while the view is held down. setCallBack
 * subscribes to throttled clicks and installs a touch listener. On ACTION_DOWN that listener posts
 * a delayed message to a main-thread handler, which calls the callback and re-posts itself every
 * repeatDelay ms. The loop ends when ACTION_UP, ACTION_CANCEL or detaching from the window removes
 * the pending message.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pellavo.lib.ui.widget.IconTextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;

public class AutoChangeIconTextView extends IconTextView {

    private Consumer callBack;
    private Disposable subscription;
    private int refreshMessageWhat = 1000;
    private int repeatDelay = 100;
    private int pressDelay = 500;

    /**
     * Each handled message schedules the next one, so the loop stops only when removeMessages runs
     * or callBack is null. Holding for 750 ms gives calls at about 500, 600 and 700 ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshMessageWhat && callBack != null) {
                try {
                    callBack.accept(subscription);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessageDelayed(handler.obtainMessage(refreshMessageWhat, null), repeatDelay);
            }
        }
    };

    public AutoChangeIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoChangeIconTextView(Context context) {
        this(context, null);
    }

    public AutoChangeIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setCallBack(Consumer callBack) {
        this.callBack = callBack;
        // The old click subscription is disposed before the callback is replaced, so repeated
        // calls do not stack click subscriptions. A null callback leaves the view with no click
        // subscription at all.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        if (callBack == null) {
            return;
        }
        // throttleFirst drops any tap that arrives within 150 ms of the last accepted one.
        subscription = RxView.clicks(this).throttleFirst(150L, TimeUnit.MILLISECONDS).subscribe(this.callBack);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.sendMessageDelayed(handler
                                .obtainMessage(refreshMessageWhat, null), pressDelay);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeMessages(refreshMessageWhat);
                        break;

                }
                // Returning false leaves the event to the view's normal handling, so the click
                // stream still sees taps.
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(refreshMessageWhat);
        }
    }
}
