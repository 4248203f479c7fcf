package com.velveza.libraryasustorlogin.ui.kt.adapter;

import android.view.View;

/**
 * This interface support everyone can use setOnItemLongClickListener.
 */
public interface OnItemLongClickListener {
    public <T> void onLongClick(View itemView, T t);
}
