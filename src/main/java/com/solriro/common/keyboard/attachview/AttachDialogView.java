package com.solriro.common.keyboard.attachview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppResources3;
import unnamed.AttachDialogListener;
import unnamed.AttachKeyBoardConfig;

/**
 * Dialog body with a title, a content line, one editable field and cancel/confirm buttons. Button
 * clicks go only to the listener; this view never dismisses itself.
 */
public final class AttachDialogView extends LinearLayout {
    @Nullable
    private AttachDialogListener mListener;
    @NotNull
    public TextView tvTitle;
    @NotNull
    public TextView tvContent;
    @NotNull
    public EditText editText;
    @NotNull
    public TextView tvCancel;
    @NotNull
    public TextView tvConfirm;

    @Nullable
    public final AttachDialogListener getMListener() {
        return this.mListener;
    }

    public AttachDialogView(Context context) {
        this(context, null, 0);
    }

    public AttachDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the lookups below search within it.
        View view = LayoutInflater.from(context).inflate(AppResources3.layout.duokecommon_attach_dialog, (ViewGroup) this, true);
        View findViewById = view.findViewById(AppResources3.id.tv_title);
        this.tvTitle = (TextView) findViewById;
        View findViewById2 = view.findViewById(AppResources3.id.tv_content);
        this.tvContent = (TextView) findViewById2;
        View findViewById3 = view.findViewById(AppResources3.id.edit);
        this.editText = (EditText) findViewById3;
        View findViewById4 = view.findViewById(AppResources3.id.tv_cancel);
        this.tvCancel = (TextView) findViewById4;
        View findViewById5 = view.findViewById(AppResources3.id.tv_confirm);
        this.tvConfirm = (TextView) findViewById5;
        EditText editText = this.editText;
        // Focusable flags must be set before requestFocus, which fails on a view that cannot take
        // focus.
        editText.setFocusable(true);
        EditText editText2 = this.editText;
        editText2.setFocusableInTouchMode(true);
        EditText editText3 = this.editText;
        editText3.requestFocus();
        EditText editText4 = this.editText;
        // selectAll selects the text present now; setSelectAllOnFocus keeps selecting it on every
        // later focus.
        editText4.selectAll();
        EditText editText5 = this.editText;
        editText5.setSelectAllOnFocus(true);
        TextView textView = this.tvCancel;
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener is read at click time, so one set after construction still works;
                // with none set, the click does nothing.
                AttachDialogListener mListener2 = mListener;
                if (mListener2 != null) {
                    mListener2.onCancel();
                }
            }
        });
        TextView textView2 = this.tvConfirm;
        textView2.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                AttachDialogListener mListener2 = mListener;
                if (mListener2 != null) {
                    // Passes the field's text as it is when clicked, possibly empty and not
                    // trimmed.
                    mListener2.onConfirm(getEditText().getText().toString());
                }
            }
        });
    }

    @NotNull
    public final TextView getTvTitle() {
        TextView textView = this.tvTitle;
        return textView;
    }

    public final void setTvTitle(@NotNull TextView textView) {
        this.tvTitle = textView;
    }

    @NotNull
    public final TextView getTvContent() {
        TextView textView = this.tvContent;
        return textView;
    }

    public final void setTvContent(@NotNull TextView textView) {
        this.tvContent = textView;
    }

    @NotNull
    public final EditText getEditText() {
        EditText editText = this.editText;
        return editText;
    }

    public final void setEditText(@NotNull EditText editText) {
        this.editText = editText;
    }

    @NotNull
    public final TextView getTvCancel() {
        TextView textView = this.tvCancel;
        return textView;
    }

    public final void setTvCancel(@NotNull TextView textView) {
        this.tvCancel = textView;
    }

    @NotNull
    public final TextView getTvConfirm() {
        TextView textView = this.tvConfirm;
        return textView;
    }

    public final void setTvConfirm(@NotNull TextView textView) {
        this.tvConfirm = textView;
    }

    public final void setMListener(@Nullable AttachDialogListener attachDialogListener) {
        this.mListener = attachDialogListener;
    }

    public final void setData(@NotNull AttachKeyBoardConfig attachKeyBoardConfig) {
        TextView textView = this.tvTitle;
        // The title shows the config's placeholder, not a title value.
        textView.setText(attachKeyBoardConfig.getPlaceholder());
        TextView textView2 = this.tvContent;
        textView2.setText(attachKeyBoardConfig.getContent());
    }

    public final void setListener(@NotNull AttachDialogListener listener) {
        this.mListener = listener;
    }
}
