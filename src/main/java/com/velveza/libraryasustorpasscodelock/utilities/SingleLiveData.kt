/*
 * Delivers each value set through setValue at most once: setValue raises a shared pending flag,
 * and each wrapped observer passes the value on only if it can clear that flag.
 */
package com.velveza.libraryasustorpasscodelock.utilities

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The same as [MutableLiveData], but a value set is delivered only once.
 */
internal class SingleLiveData<T> : MutableLiveData<T>() {
    private val isPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer {
            // With several observers, only the first to clear the flag gets the value; the rest
            // skip it.
            if (isPending.compareAndSet(true, false)) observer.onChanged(it)
        })
    }

    @MainThread
    override fun setValue(value: T) {
        isPending.set(true)
        super.setValue(value)
    }
}
