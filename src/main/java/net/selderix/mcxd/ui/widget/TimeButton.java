package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

/**
 * A button that disables itself and counts down in seconds, then re-enables and shows finishText.
 */
public class TimeButton extends StateButton {
    private CountDownTimer timer;
    /**
     * prefix text
     */
    private String prefixText = "";
    private String finishText = "";
    private String initialText = "";
    private int seconds = 60;

    @SuppressWarnings("unused")
    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public TimeButton(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * start the count down timer, invoke the
     * {@link android.os.CountDownTimer} automatic
     */
    public void start() {
        setText(initialText);
        setEnabled(false);
        // default 60s
        if (timer == null) {
            // The timer is built once and reused by later start() calls. It ticks every 500 ms.
            timer = new CountDownTimer(seconds * 1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding a second before integer division rounds up. Example: 59,500 ms left
                    // shows "(60s)" and 400 ms left shows "(1s)".
                    setText(prefixText + "(" + ((millisUntilFinished + 1000) / 1000) + "s)");
                }

                @Override
                public void onFinish() {
                    setEnabled(true);
                    setText(finishText);
                }
            };
        }
        timer.start();
    }

    /**
     * cancel the count down timer
     */
    public void cancel() {
        // CountDownTimer.cancel does not call onFinish, so the button stays disabled with the
        // countdown text.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * set the timer count down seconds
     *
     * @param seconds seconds
     */
    @SuppressWarnings("SameParameterValue")
    public void setCountDown(int seconds) {
        this.seconds = seconds;
        // The next start() builds a new timer with this length.
        cancel();
        timer = null;
    }

    /**
     * set the original text and count down prepare text
     *
     * @param prefixText  prefix
     * @param suffixText  text shown when finished
     * @param initialText original
     */
    @SuppressWarnings({"SameParameterValue", "unused"})
    public void setTexts(String prefixText, String suffixText, String initialText) {
        this.prefixText = prefixText;
        this.initialText = initialText;
        // suffixText is the text shown when the countdown finishes.
        this.finishText = suffixText;
    }

}
