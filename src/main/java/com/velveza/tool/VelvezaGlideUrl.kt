/*
 * Percent-encodes the URL once, on first use, keeping the listed punctuation and '%' as they are
 * so already-escaped sequences aren't encoded twice; a space becomes %20.
 */
package com.velveza.tool

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl

internal class VelvezaGlideUrl(private val strUrl: String) : GlideUrl(strUrl) {

    companion object {
        internal const val ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%;$[]"
    }

    private var mSafeStringUrl: String? = null

    override fun toStringUrl(): String {
        if (mSafeStringUrl == null) {
            mSafeStringUrl = Uri.encode(strUrl, ALLOWED_URI_CHARS)
        }
        return mSafeStringUrl!!
    }

}
