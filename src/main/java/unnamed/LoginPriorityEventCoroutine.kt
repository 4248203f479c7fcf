/*
 * Suspends while the handler's static handleEvent processes the priority event with the context
 * and login callback.
 */
package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent

suspend fun /* synthetic */ LoginPriorityEventCoroutine(handler: LoginPriorityHandler, context: Context, callback: LoginRequest, event: LoginPriorityEvent) {
    LoginPriorityHandler.handleEvent(handler, context, callback, event)
}
