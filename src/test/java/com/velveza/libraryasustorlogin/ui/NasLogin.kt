package com.velveza.libraryasustorlogin.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.LoginManager
import com.velveza.libraryasustorlogin.login.kt.LoginStrategy
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logs in to the stand-in on 127.0.0.1 with the entity a new login form hands over. */
fun loginTo(admPort: Int, account: String, password: String): List<LoginStatusEvent> {
    val entity = NasLoginInfoEntity().apply {
        host = "127.0.0.1"
        port = admPort.toString()
        this.account = account
        this.password = password
    }
    val strategy = LoginStrategy.builder().setMergeLoginInfoFromAutoScan(false).build()
    return runBlocking {
        withTimeout(30000) { LoginManager().startLogin(RuntimeEnvironment.getApplication(), entity, strategy).toList() }
    }
}

/** Runs the main looper until the condition holds, for at most about fifteen seconds. */
fun waitFor(condition: () -> Boolean): Boolean {
    for (i in 0 until 300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(50)
    }
    return false
}

/** Texts of every TextView under the view. */
fun textsOf(view: View): List<String> =
    if (view is TextView) listOf(view.text.toString())
    else if (view is ViewGroup) (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else emptyList()

/** Draws the activity's window to target/screens/<name>.png to look at. */
fun snapshot(activity: Activity, name: String) {
    // lets the field hints finish their float-up animation
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
