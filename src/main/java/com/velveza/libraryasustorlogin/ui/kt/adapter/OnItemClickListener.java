package com.velveza.libraryasustorlogin.ui.kt.adapter;

import android.view.View;

/**
 * This interface support everyone can use setOnItemClickListener.
 */
public interface OnItemClickListener {
    <T> void onClick(View itemView, T t);
}
