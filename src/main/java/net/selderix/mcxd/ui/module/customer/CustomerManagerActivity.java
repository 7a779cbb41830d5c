/*
 * A searchable, paged customer picker built on SearchActivity. createConfig describes the picker:
 * its layout, the header from bindViews, and a formatter that draws rows and opens a customer's
 * detail on selection. loadPage requests one page sorted by name, and handleResponse feeds it to
 * the base class and marks the last page. onActivityResult watches for the create-customer result
 * and reloads the list.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.letterSearch.SearchActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.CustomerManagerResponse;
import net.selderix.mcxd.dao.Customer;

import unnamed.ApiClient2;
import unnamed.CustomerCreateScene;
import io.reactivex.disposables.Disposable;
import unnamed.FlutterEvent;
import unnamed.FlutterKey;
import unnamed.HighlightUtils;
import unnamed.ItemFormatter;
import unnamed.JumpCheckHelper;
import unnamed.PickerConfig;
import unnamed.RxUtils;
import unnamed.StringCache;

public class CustomerManagerActivity extends SearchActivity<Customer> {


    @Override
    public PickerConfig createConfig() {
        // Resolved once, then captured by bindView for every keyword highlight.
        final int COLOR_HIGHLIGHT = ContextCompat.getColor(context, R.color.colorPrimary);

        // The inflated header becomes the picker's anchor view.
        View view = bindViews();
        return new PickerConfig.Builder<Customer>()
                .setLayoutRes(R.layout.alert_dialog_customer_select)
                .setScrollable(false)
                .setAnchorView(view)
                .setTitle(StringCache.getInstance().getString(R.string.customer_select_title))
                .setConfirmText(StringCache.getInstance().getString(R.string.detail))
                .setPosition(true)
                .setWrapContent(true)
                .setLinkage(true)
                .setDismissOnTouch(true)
                .setFormatter(new ItemFormatter<Customer>() {
                    @Override
                    public String getText(Customer item) {
                        // A row's main text is the name and its secondary text is the numeric id
                        // as a string.
                        return item.getName();
                    }

                    @Override
                    public String getSecondaryText(Customer item) {
                        return String.valueOf(item.getId());
                    }

                    /**
                     * 点击列表时回调方法
                     * @param item 列表实体
                     * @param selected 是否选中
                     * @param position 列表在位置
                     */
                    @Override
                    public void onSelectionChanged(Customer item, boolean selected, int position) {
                        // to detail
                        new JumpCheckHelper().onCustomerDetailClick(context, String.valueOf(item.getId()));
                    }

                    // Skips rows with no view or item. With vipEnabled false the name is plain
                    // text. Otherwise the keyword is highlighted case-insensitively in the primary
                    // color. The VIP label is set in both cases.
                    @Override
                    public void bindView(View itemView, Customer item, int highlightColor, String keyword, boolean vipEnabled) {
                        if (itemView == null || item == null) return;

                        final TextView vipTv = itemView.findViewById(R.id.vip_text_tv);
                        final TextView nameTv = itemView.findViewById(R.id.name_tv);

                        if (!vipEnabled) {
                            nameTv.setText(item.getName());
                        } else {
                            nameTv.setText(HighlightUtils.highlightIgnoreCase(item.getName(), keyword, COLOR_HIGHLIGHT));
                        }

                        vipTv.setText(item.getVipString());

                    }
                })
                .build();
    }

    @Override
    public void loadPage(int page) {
        // Each request names the page and asks for ordering by name, with isasc set to "0".
        Map<String, String> params = new ApiClient2.ApiParams()
                .putInt("page", page)
                .putString("order", "name")
                .putString("isasc", "0")
                .getParams();

        // Errors are only printed, so a failed page leaves the list as it was. The subscription
        // goes into loader.
        Disposable disposable = ApiClient2.getCustomerService().getCustomerList(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(customerManagerResponse -> handleResponse(page, customerManagerResponse), Throwable::printStackTrace);
        loader.add(disposable);
    }

    /**
     * Tells the base class whether this is page 1 and signals the end of the list when the
     * response is marked last.
     */
    private void handleResponse(int page, CustomerManagerResponse customerManagerResponse) throws Exception {
        onGetDataSuccess(customerManagerResponse.getList(), page == 1);
        if (customerManagerResponse.isLast()) {
            isLastPage();
        }
    }

    private View bindViews() {
        View view = View.inflate(context, R.layout.alert_dialog_customer_anchor_view, null);
        // Each header button gets its own click handler, and neither handler is tied to a result
        // request here.
        view.findViewById(R.id.iv_create_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail();
            }
        });

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpCheckHelper().onSupplierCreateClick(context, CustomerCreateScene.CUSTOMER_MANAGER, null);
            }
        });
        return view;
    }

    /**
     * The base search click is overridden and does nothing here.
     */
    @Override
    public void onSearchClick() {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only OK results for request code 1536 are handled. Any other code or result code is
            // ignored.
            if (requestCode == 1536) {
                Long customerId;
                customerId = 0L;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The Flutter reply arrives as a HashMap stored under "_flutter_result_". A
                    // missing map ends handling here.
                    HashMap deliver = (HashMap) extras.getSerializable("_flutter_result_");
                    if (deliver != null) {
                        Object key = deliver.get("key");
                        Object errCode = deliver.get("err");
                        Object event = deliver.get("event");
                        // Reloading needs three checks in a row: the key must equal
                        // CLIENT_AIR_ADD, err must be the string "0", and event must be CREATE.
                        if (FlutterKey.CLIENT_AIR_ADD.getValue().equals(key)) {
                            if ("0".equals(errCode)) {
                                if (FlutterEvent.CREATE.getValue().equals(event)) {
                                    Object params = deliver.get("params");
                                    // For params {"id":"42"} this yields 42L. A missing id throws
                                    // NullPointerException, and a non-numeric id throws
                                    // NumberFormatException.
                                    customerId = Long.parseLong(Objects.requireNonNull(((Map<String, String>) params).get("id")).toString());
                                    refresh();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
