/*
 * Inflates a dialog layout with a title, a content line, an input field and cancel and confirm
 * buttons, and forwards button taps to one AttachDialogListener. Every constructor funnels into
 * the three-argument one, which looks up the child views, gives the input field focus and a full
 * selection, and wires both buttons. setData fills the title and content from an
 * AttachKeyBoardConfig, and either setListener or setMListener installs the listener. The click
 * handlers read the listener at tap time, so it can be set after construction; with none set, a
 * tap does nothing.
 */
package com.solriro.common.keyboard.attachview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppResources3;
import unnamed.AttachDialogListener;
import unnamed.AttachKeyBoardConfig;

public final class AttachDialogView extends LinearLayout {
    /**
     * Listener for both buttons. setListener and setMListener both write this same field, and null
     * means taps are ignored.
     */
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
        // Passing true attaches the inflated children to this LinearLayout, so the lookups below
        // search this layout's own subtree.
        View view = LayoutInflater.from(context).inflate(AppResources3.layout.duokecommon_attach_dialog, this, true);
        this.tvTitle = view.findViewById(AppResources3.id.tv_title);
        this.tvContent = view.findViewById(AppResources3.id.tv_content);
        this.editText = view.findViewById(AppResources3.id.edit);
        this.tvCancel = view.findViewById(AppResources3.id.tv_cancel);
        this.tvConfirm = view.findViewById(AppResources3.id.tv_confirm);
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        // Focus and a full selection are applied at build time, and select-all-on-focus repeats
        // the selection whenever the field regains focus, so typing replaces any prefilled text.
        this.editText.requestFocus();
        this.editText.selectAll();
        this.editText.setSelectAllOnFocus(true);
        this.tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                AttachDialogListener mListener2 = mListener;
                if (mListener2 != null) {
                    mListener2.onCancel();
                }
            }
        });
        this.tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                AttachDialogListener mListener2 = mListener;
                if (mListener2 != null) {
                    // The field is read through getEditText at tap time, so a field swapped in
                    // with setEditText is the one whose text is sent; the text is passed
                    // untrimmed.
                    mListener2.onConfirm(getEditText().getText().toString());
                }
            }
        });
    }

    @NotNull
    public final TextView getTvTitle() {
        return this.tvTitle;
    }

    public final void setTvTitle(@NotNull TextView textView) {
        this.tvTitle = textView;
    }

    @NotNull
    public final TextView getTvContent() {
        return this.tvContent;
    }

    public final void setTvContent(@NotNull TextView textView) {
        this.tvContent = textView;
    }

    @NotNull
    public final EditText getEditText() {
        return this.editText;
    }

    public final void setEditText(@NotNull EditText editText) {
        this.editText = editText;
    }

    @NotNull
    public final TextView getTvCancel() {
        return this.tvCancel;
    }

    public final void setTvCancel(@NotNull TextView textView) {
        this.tvCancel = textView;
    }

    @NotNull
    public final TextView getTvConfirm() {
        return this.tvConfirm;
    }

    public final void setTvConfirm(@NotNull TextView textView) {
        this.tvConfirm = textView;
    }

    public final void setMListener(@Nullable AttachDialogListener attachDialogListener) {
        this.mListener = attachDialogListener;
    }

    public final void setData(@NotNull AttachKeyBoardConfig attachKeyBoardConfig) {
        // The title shows the config's placeholder and the content line shows its content; the
        // input field is left untouched.
        this.tvTitle.setText(attachKeyBoardConfig.getPlaceholder());
        this.tvContent.setText(attachKeyBoardConfig.getContent());
    }

    public final void setListener(@NotNull AttachDialogListener listener) {
        this.mListener = listener;
    }
}
