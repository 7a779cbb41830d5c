package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.dao.Product;

import unnamed.LocalSettingHelper;

/**
 * Side drawer of the product detail page: the product's item ref, name and remarks, and switches
 * for showing sale history and customer info in the lists. The host asks, when the drawer
 * closes, which switches were changed since it opened (reset) to know what to reload.
 */
public class ProductDetailLayout extends LinearLayout {
    private static final String KEY_SALE_HISTORY = "SHOW_SALE_HISTORY_KEY";
    private static final String KEY_CUSTOMER_INFO = "SHOW_CUSTOMER_INFO";

    @BindView(R.id.product_detail_item_ref)
    TextView itemRefView;
    @BindView(R.id.product_detail_name)
    TextView nameView;
    @BindView(R.id.product_detail_desc)
    TextView descView;
    @BindView(R.id.product_detail_sale_history)
    SwitchCompat saleHistorySwitch;
    @BindView(R.id.product_detail_customer_info)
    SwitchCompat customerInfoSwitch;

    private boolean saleHistoryChanged;
    private boolean customerInfoChanged;

    public ProductDetailLayout(Context context) {
        this(context, null);
    }

    public ProductDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_product_detail, this);
        // No generated binding class exists for this view: the fields are looked up here.
        itemRefView = findViewById(R.id.product_detail_item_ref);
        nameView = findViewById(R.id.product_detail_name);
        descView = findViewById(R.id.product_detail_desc);
        saleHistorySwitch = findViewById(R.id.product_detail_sale_history);
        customerInfoSwitch = findViewById(R.id.product_detail_customer_info);
        saleHistorySwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable(KEY_SALE_HISTORY));
        customerInfoSwitch.setChecked(LocalSettingHelper.INSTANCE.getLocalKeySettingEnable(KEY_CUSTOMER_INFO));
        saleHistorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LocalSettingHelper.INSTANCE.setLocalKeySettingEnable(KEY_SALE_HISTORY, isChecked);
                saleHistoryChanged = true;
            }
        });
        customerInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LocalSettingHelper.INSTANCE.setLocalKeySettingEnable(KEY_CUSTOMER_INFO, isChecked);
                customerInfoChanged = true;
            }
        });
    }

    /**
     * The detail's remarks are shown when it is loaded; a null detail shows the product's
     * description.
     */
    public void bind(Product product, ProductDetail productDetail) {
        itemRefView.setText(product.getItem_ref());
        nameView.setText(product.getName());
        StringBuilder desc = new StringBuilder();
        if (productDetail != null) {
            append(desc, productDetail.getDesc());
            append(desc, productDetail.getRemark_material());
            append(desc, productDetail.getRemark_package());
        } else {
            append(desc, product.getDesc());
        }
        descView.setText(desc);
        descView.setVisibility(desc.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private static void append(StringBuilder builder, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(text);
        }
    }

    /**
     * Called when the drawer opens: forgets earlier switch changes.
     */
    public void reset() {
        saleHistoryChanged = false;
        customerInfoChanged = false;
    }

    public boolean isSaleHistoryChecked() {
        return saleHistoryChanged;
    }

    public boolean isCustomerInfoShown() {
        return customerInfoChanged;
    }
}
