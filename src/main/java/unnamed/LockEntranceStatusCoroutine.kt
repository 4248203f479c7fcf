/*
 * Handles one entered lock key after a 100 ms pause, acting on the holder's status string and, for
 * reset and enable, its step. Each branch that acts publishes a boolean to the holder's result
 * state. Setting a key takes two entries: one step stores firstInput, and step 2 compares the new
 * key with it before saving through LockManager. LockManager.instance is created lazily in
 * whichever branch needs it first. Any other status, or a step not listed, publishes nothing.
 */
package unnamed

import kotlinx.coroutines.delay

class LockEntranceStatusCoroutine(private val holder: LockEntranceViewModel, private val lockKey: String) {
    suspend operator fun invoke() {
        // short pause before the entered key is handled
        delay(100)
        when (holder.status) {
            "LOCK_ENTRANCE_STATUS_RESET" -> {
                when (holder.step) {
                    0 -> {
                        // Checks the key against the stored one; the input is cleared whether or
                        // not it matches.
                        val k = LockManager.instance ?: LockManager().also { LockManager.instance = it }
                        holder.resultState().publish(k.verify(lockKey))
                        holder.clearInput()
                    }
                    1 -> {
                        // remember the first entry so the next step can confirm it
                        holder.firstInput = lockKey
                        holder.resultState().publish(true)
                        holder.clearInput()
                    }
                    2 -> {
                        // Confirmation succeeds only if this key equals the one stored at step 1;
                        // only then is it saved, otherwise the input is cleared and false is
                        // published.
                        val j = holder.firstInput == lockKey
                        if (j) {
                            if (LockManager.instance == null) {
                                LockManager.instance = LockManager()
                            }
                            LockManager.saveKey(holder.firstInput)
                        } else {
                            holder.clearInput()
                        }
                        holder.resultState().publish(j)
                    }
                }
            }
            "LOCK_ENTRANCE_STATUS_ENABLE" -> {
                when (holder.step) {
                    // Enable has no step 1 branch: step 0 records the key and step 2 confirms it,
                    // so step 1 does nothing here.
                    0 -> {
                        // remember the first entry so the next step can confirm it
                        holder.firstInput = lockKey
                        holder.resultState().publish(true)
                        holder.clearInput()
                    }
                    2 -> {
                        val j = holder.firstInput == lockKey
                        if (j) {
                            (LockManager.instance ?: LockManager().also { LockManager.instance = it }).setEnabled(true)
                            if (LockManager.instance == null) {
                                LockManager.instance = LockManager()
                            }
                            LockManager.saveKey(holder.firstInput)
                        } else {
                            holder.clearInput()
                        }
                        holder.resultState().publish(j)
                    }
                }
            }
            "LOCK_ENTRANCE_STATUS_REVOKE" -> {
                val k = LockManager.instance ?: LockManager().also { LockManager.instance = it }
                val u = k.verify(lockKey)
                // Revoke switches the lock off only when the key verifies.
                if (u) {
                    (LockManager.instance ?: LockManager().also { LockManager.instance = it }).setEnabled(false)
                } else {
                    holder.clearInput()
                }
                holder.resultState().publish(u)
            }
            "LOCK_ENTRANCE_STATUS_VERIFY" -> {
                val k = LockManager.instance ?: LockManager().also { LockManager.instance = it }
                val u = k.verify(lockKey)
                if (!u) {
                    holder.clearInput()
                }
                holder.resultState().publish(u)
            }
        }
    }
}
