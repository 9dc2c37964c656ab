package com.tang.project.listener;

import android.view.View;

/** Stand-in for the maker's dialog button listener. */
public interface OnDialogClickListener {
    void onClick(View v);
}
