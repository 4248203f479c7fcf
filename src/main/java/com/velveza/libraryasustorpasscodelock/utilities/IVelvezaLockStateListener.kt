package com.velveza.libraryasustorpasscodelock.utilities

/**
 * Listener that is informed about lock state changes.
 */
public interface IVelvezaLockStateListener {
    /**
     * Called when the lock state changes.
     * @param state help developer to know state now.
     */
    fun onLockStateChanged(state: Int)
}
