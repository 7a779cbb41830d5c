/*
 * A text view that keeps its own string, marks itself selected while that string is non-empty, and
 * passes each non-empty value to a listener through a handler message instead of calling it
 * directly. Clearing the string drops any pending message, unselects the view and does not notify
 * the listener.
 */
package net.selderix.mcxd.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyPasswordTextView extends TextView {
    private OnTextChangedListener listener;
    private String textContent = "";

    /**
     * The handler uses the looper of the thread that creates the view. It reads textContent when
     * the message runs, so quick updates report the latest value.
     */
    private Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyPasswordTextView.this.setSelected(true);
            if (MyPasswordTextView.this.listener != null) {
                MyPasswordTextView.this.listener.onTextChanged(textContent);
            }
        }
    };

    public MyPasswordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String content);
    }

    // 对外提供设置监听事件方法
    public void setOnMyTextChangedListener(OnTextChangedListener changedListener) {
        this.listener = changedListener;
    }

    public void setTextContent(String content) {
        this.textContent = content;
        if (!TextUtils.isEmpty(content))
        {
            inputHandler.sendEmptyMessage(0);
        }
        else
        {
            inputHandler.removeMessages(0);
            this.setSelected(false);
        }
    }

    public String getTextContent() {
        return textContent;
    }
}
