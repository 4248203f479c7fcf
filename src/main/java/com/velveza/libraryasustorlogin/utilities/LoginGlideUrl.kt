package com.velveza.libraryasustorlogin.utilities

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.util.Preconditions
import java.net.URL

/**
 * GlideUrl whose request URL is percent-encoded with a wider set of characters left as they are.
 * The cache key stays the raw, unencoded input.
 */
class LoginGlideUrl : GlideUrl {
    companion object {
        /**
         * Uri.encode always keeps letters and digits. These characters are kept too, and anything
         * else is escaped, e.g. a space becomes "%20". Keeping '%' means existing escapes are not
         * encoded twice.
         */
        private const val ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%;$[]"
    }

    private val url: URL?

    private val stringUrl: String?

    private var safeStringUrl: String? = null
    private var safeUrl: URL? = null

    /**
     * Constructs a new URL wrapper. The cache key is made up of the given url.
     *
     * @param url URL containing an http or https scheme. Must not be null.
     */
    constructor(url: URL) : super(url) {
        this.url = url
        stringUrl = null
    }

    /**
     * Constructs a new URL wrapper. The cache key is made up of the given url.
     *
     * @param url URL containing an http or https scheme. Must not be null.
     */
    constructor(url: String) : super(url) {
        this.url = null
        stringUrl = url
    }

    /**
     * Constructs a new URL wrapper. The cache key is made up of the given url.
     *
     * @param url     URL containing an http or https scheme. Neither parameter can be null.
     * @param headers A set of headers to include if the given url requires authentication and
     * headers cannot be moved into the url itself via basic auth or an alternate endpoint
     * without auth headers.
     */
    constructor(url: URL, headers: Headers) : super(url, headers) {
        this.url = url
        stringUrl = null
    }

    /**
     * Constructs a new URL wrapper. The cache key is made up of the given url.
     *
     * @param url     URL containing an http or https scheme. Neither parameter can be null.
     * @param headers A set of headers to include if the given url requires authentication and
     * headers cannot be moved into the url itself via basic auth or an alternate endpoint
     * without auth headers.
     */
    constructor(url: String, headers: Headers) : super(url, headers) {
        this.url = null
        stringUrl = url
    }

    /**
     * The string form takes precedence over the URL form. Because the key is the raw text, two
     * spellings that encode to the same URL are cached separately.
     */
    override fun getCacheKey(): String {
        return stringUrl ?: Preconditions.checkNotNull(url).toString()
    }

    override fun toURL(): URL {
        return getSafeUrl()
    }

    /**
     * Built once and cached. URL() throws MalformedURLException if the encoded string is not a
     * valid URL.
     */
    private fun getSafeUrl(): URL {
        if (safeUrl == null) {
            safeUrl = URL(getSafeStringUrl())
        }
        return safeUrl!!
    }

    override fun toStringUrl(): String {
        return getSafeStringUrl()
    }

    private fun getSafeStringUrl(): String {
        // An empty stringUrl falls back to url, which the String constructors leave null, so
        // checkNotNull throws. The lazy fields are not synchronized, so concurrent first calls may
        // each compute the same value.
        if (safeStringUrl == null) {
            // Encode the url string, keeping the allowed URI characters as they are.
            safeStringUrl =
                Uri.encode(if (stringUrl.isNullOrEmpty()) Preconditions.checkNotNull(url).toString() else stringUrl,
                    ALLOWED_URI_CHARS)
        }
        return safeStringUrl!!
    }
}
