package unnamed

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velveza.aivideo.R
import com.velveza.aivideo.ui.login.AiVideoLoginFragment

/**
 * Click listener for the verification code dialog: hides the keyboard, shows the
 * login progress dialog and retries the login with the entered code.
 */
class LoginDialogClickListener(
    private val fragmentHolder: TaskDispatcher,
    private val activity: FragmentActivity,
    private val decorView: View,
    private val codeInput: EditText
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The keyboard is hidden and the dialog dismissed before the login starts.
        Interpolator.hideKeyboard(activity, decorView)
        di.dismiss()

        // get verify code text, treating null as ""
        val s: String = codeInput.text?.toString() ?: ""

        // target must be a FragmentHolder, or this cast throws.
        val fragment: AiVideoLoginFragment = (fragmentHolder.target as FragmentHolder).fragment

        // replace the progress dialog's message, then show it
        val dialog = fragment.progressDialog
        val view = dialog?.findViewById<View>(R.id.dialog_progress_message)
        (view as TextView).text =
            fragment.getString(R.string.msg_login_in_progress)
        dialog?.show()

        val loginInfo = fragment.viewModel.loginInfo
        // The code is stored on the view model's loginInfo, which is the object passed to login,
        // and an empty field is sent as "".
        loginInfo.setVerifyCode(s)

        // retry login with updated verify code
        fragment.login(fragment.viewModel.loginInfo)
    }
}
