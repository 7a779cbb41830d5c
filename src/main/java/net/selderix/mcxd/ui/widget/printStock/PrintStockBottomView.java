/*
 * Inflates its own layout and binds the switch, the count and two buttons with ButterKnife, then
 * forwards each user action to one listener with the switch state read at that moment. The print
 * button starts disabled, and only setPrintEnable turns it on, so the caller keeps the count and
 * the enabled state in step with its selection.
 */
package net.selderix.mcxd.ui.widget.printStock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.selderix.mcxd.R;

/**
 * Bottom bar of the stock-label print screens: a switch whose state the print calls read, the
 * number of SKUs the selection covers, a confirm button that keeps the selection and a print
 * button (enabled only for a non-empty selection).
 */
public class PrintStockBottomView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in the constructor; the fields are null before that call.
     */
    @BindView(R.id.print_stock_switch)
    SwitchCompat printSwitch;
    @BindView(R.id.print_stock_num)
    TextView numView;
    @BindView(R.id.print_stock_confirm)
    TextView confirmButton;
    @BindView(R.id.print_stock_print)
    TextView printButton;

    private PrintStockBottomListener listener;

    /**
     * onSwitchToggled carries no state; a listener that needs it calls isPrintChecked.
     */
    public interface PrintStockBottomListener {
        void onSwitchToggled();

        void onPrintRequested(boolean isPrintChecked);

        void onPrintConfirmed(boolean isPrintChecked);
    }

    public PrintStockBottomView(Context context) {
        this(context, null);
    }

    public PrintStockBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrintStockBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_print_stock_bottom, this);
        // Must follow inflate, because binding looks the ids up among the inflated children.
        ButterKnife.bind(this);
        printSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every callback checks the listener, since events can arrive before setListener
                // is called.
                if (listener != null) {
                    listener.onSwitchToggled();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The confirm button reports onPrintRequested, and the print button below
                    // reports onPrintConfirmed.
                    listener.onPrintRequested(isPrintChecked());
                }
            }
        });
        printButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrintConfirmed(isPrintChecked());
                }
            }
        });
        setPrintEnable(false);
    }

    public void setListener(PrintStockBottomListener listener) {
        this.listener = listener;
    }

    public boolean isPrintChecked() {
        return printSwitch.isChecked();
    }

    /**
     * Shows the number of SKUs the selection covers.
     */
    public void setTimeText(long skuNum) {
        // Written as a plain decimal number, e.g. 12 becomes "12".
        numView.setText(String.valueOf(skuNum));
    }

    public void setPrintEnable(boolean enable) {
        printButton.setEnabled(enable);
    }
}
