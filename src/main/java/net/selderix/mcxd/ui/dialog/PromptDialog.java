/*
 * Shows a centred, near-full-width dialog listing the stock operation names for a list of type
 * codes. The constructor inflates the layout and builds the adapter over a shared list and a table
 * of labels for codes 1 to 6. showTypes refills that list and opens the dialog, or shows a toast
 * when the list is null or empty.
 */
package net.selderix.mcxd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.AttrAlias;
import net.selderix.mcxd.bean.StockDoc;
import net.selderix.mcxd.ui.dialog.adapter.PromptDialogAdapter;

import unnamed.DisplayUtil;
import unnamed.ToastUtils2;

public class PromptDialog extends Dialog {
    private RecyclerView recyclerView;
    private PromptDialogAdapter adapter;

    /**
     * Labels for stock operation codes 1 to 6; other codes map to null.
     */
    private Map<Integer, String> typeLabels = new HashMap<>();
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place.
     */
    private List<AttrAlias> attrAliases = new ArrayList<>();

    public PromptDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
    }

    public PromptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        LinearLayout llDialog = view.findViewById(R.id.ll_dialog);
        recyclerView = view.findViewById(R.id.recyclerview);

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        // Width is screen width minus 20dp, leaving a 10dp margin on each side when centred.
        lp.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 20.0F);//宽度
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new PromptDialogAdapter(getContext(), attrAliases);
        recyclerView.setAdapter(adapter);

        typeLabels.put(1, getText(R.string.stock_in));
        typeLabels.put(2, getText(R.string.stock_out));
        typeLabels.put(3, getText(R.string.stock_adjust));
        typeLabels.put(4, getText(R.string.stock_transfer));
        typeLabels.put(5, getText(R.string.wms_stock_drawing_allot));
        typeLabels.put(6, getText(R.string.wms_label_purchase_out));
    }

    public void showTypes(List<Integer> types) {
        // A null or empty list shows a toast and the dialog stays closed.
        if (null == types || types.size() < 1) {
            ToastUtils2.showShortToast(getContext(), getText(R.string.wms_stock_not_operate));
            return;
        }

        attrAliases.clear();
        for (Integer type : types) {
            // Codes whose type name equals the uncheck string are skipped.
            if (StockDoc.getTypeName(type).equals(getText(R.string.uncheck))) {
                continue;
            }

            // The label from typeLabels is the first argument, and the type name with a trailing
            // colon is the second.
            AttrAlias attrAlias = new AttrAlias(typeLabels.get(type), StockDoc.getTypeName(type.intValue()) + ":");
            attrAliases.add(attrAlias);
        }

        adapter.setData(attrAliases);
        adapter.notifyDataSetChanged();

        show();
    }

    private String getText(@StringRes int id) {
        return getContext().getResources().getString(id);
    }
}
