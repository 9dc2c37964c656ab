/*
 * Base dialog fragment. A subclass supplies a layout id and convertView. onCreateView inflates the
 * layout, binds ButterKnife, wraps the view in a ViewHolder and calls convertView once for each
 * view it creates. The setters only store values: the button text and listeners are read by a
 * subclass's convertView, while gravity and outCancel are applied in onStart. Each setter
 * therefore has to run before the dialog is shown to take effect, and each returns this so calls
 * can be chained.
 */
package com.common.tang.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.tang.project.listener.OnDialogClickListener;

/**
 * Base of the app's dialogs: inflates intLayoutId(), binds ButterKnife, hands the content to
 * convertView, and applies the stored gravity / outside-cancel to the window when it starts.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * Margin on each side of the window, in dp; onStart converts it to pixels.
     */
    private static final int MARGIN_DP = 30;

    protected ViewHolder viewHolder;
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;

    /** Button texts and listeners kept by the setters, for subclasses that don't override them. */
    protected String cancelText;
    protected String confirmText;
    protected OnDialogClickListener cancelListener;
    protected OnDialogClickListener confirmListener;

    /**
     * By default the dialog is centred and can be cancelled.
     */
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        // Passes a null text. MyDialog hides a button that has no text, so this overload hides its
        // cancel button.
        return setCancel(null, listener);
    }

    public BaseNiceDialog setCancel(String text, OnDialogClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        return setConfirm(null, listener);
    }

    public BaseNiceDialog setConfirm(String text, OnDialogClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    /** Dialogs without a close image let the cancel button play that part. */
    public BaseNiceDialog setImgCancel(OnDialogClickListener listener) {
        return setCancel(listener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window has no title bar, so only the inflated layout shows.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // Binding comes before convertView so that subclass @BindView fields are already set when
        // it runs.
        ButterKnife.bind(this, view);
        viewHolder = new ViewHolder(view);
        convertView(viewHolder, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog exists, so getDialog() has a window here.
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getResources().getDisplayMetrics().density;
        // The width is the screen width minus both margins. For example, 1080 px at density 3.0
        // gives 1080 − 2·30·3 = 900 px.
        params.width = getResources().getDisplayMetrics().widthPixels - (int) (2 * MARGIN_DP * density);
        params.gravity = gravity;
        window.setAttributes(params);
        // With false, both the back key and touches outside the dialog fail to cancel it.
        setCancelable(outCancel);
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public void show(FragmentManager manager) {
        // Uses the simple class name as the fragment tag.
        show(manager, getClass().getSimpleName());
    }
}
