/*
 * Plugs into Glide through its Factory, which hands Glide a new loader each time build is called
 * and reuses the given OkHttp call factory.
 */
package com.velveza.tool

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

/**
 * Glide OkHttp loader that wraps every model in VelvezaGlideUrl, so requests use its encoded URL.
 */
internal class VelvezaOkHttpUrlLoader(client: Call.Factory) : OkHttpUrlLoader(client) {

    open class Factory(private val client: Call.Factory) : OkHttpUrlLoader.Factory(client) {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return VelvezaOkHttpUrlLoader(client)
        }
    }

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // Only the URL string from getCacheKey is carried over, and the wrapper gets GlideUrl's
        // default headers. Its own string stays raw, so the cache key is unchanged while OkHttp
        // fetches the encoded toStringUrl.
        return super.buildLoadData(
            VelvezaGlideUrl(model.getCacheKey()),
            width,
            height,
            options
        )!!
    }
}
