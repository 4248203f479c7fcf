package com.velveza.libraryasustorlogin.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.databinding.LayoutVerifyDialogBinding
import com.velveza.libraryasustorlogin.databinding.LoginViewBinding
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import com.velveza.libraryasustorlogin.ui.kt.fragment.model.LoginRepository
import com.velveza.libraryasustorlogin.utilities.DialogTool
import unnamed.LoginInfoHandler
import unnamed.UiAdjuster

private const val DEFAULT_HTTP_PORT = "8000"
private const val DEFAULT_HTTPS_PORT = "8001"

/**
 * The highest valid TCP port, the 16-bit unsigned limit.
 */
private const val MAXIMUM_PORT = 65535

/**
 * The login form: host, account, password, an HTTPS switch and an advanced part with port and
 * description. The login button hands the filled-in entity to the LoginInfoHandler.
 */
class LoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val binding = LoginViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var mUiAdjuster: UiAdjuster? = null
    private var mLoginInfoHandler: LoginInfoHandler? = null
    private var mLoginInfo: NasLoginInfoEntity? = null

    init {
        binding.advancedLayout.setOnClickListener {
            showAdvanced(binding.advancedDetailLayout.visibility != View.VISIBLE)
        }
        // Switching the scheme moves a default port to the other default; a port typed by hand
        // stays.
        binding.switchHttps.setOnCheckedChangeListener { _, isChecked ->
            val port = binding.editTextPort.text?.toString().orEmpty()
            if (port.isEmpty() || port == DEFAULT_HTTP_PORT || port == DEFAULT_HTTPS_PORT) {
                binding.editTextPort.setText(if (isChecked) DEFAULT_HTTPS_PORT else DEFAULT_HTTP_PORT)
            }
        }
        binding.editTextPort.setText(DEFAULT_HTTP_PORT)
        binding.btnLogin.setOnClickListener {
            buildLoginInfo()?.let { mLoginInfoHandler?.login(it) }
        }
        binding.loginToolbar.toolbarSettings.setOnClickListener {
            context.startActivity(Intent(context, ServerListActivity::class.java))
        }
        binding.loginToolbar.root.visibility = View.GONE
    }

    /**
     * A null adjuster hides the form's own toolbar, for hosts that have one of their own.
     */
    fun setCallbacks(uiAdjuster: UiAdjuster?, loginInfoHandler: LoginInfoHandler?) {
        mUiAdjuster = uiAdjuster
        mLoginInfoHandler = loginInfoHandler
        loginInfoHandler?.loginInfo?.let { setLoginInfo(it) }
        val toolbar = binding.loginToolbar
        if (uiAdjuster == null) {
            toolbar.root.visibility = View.GONE
            return
        }
        toolbar.root.visibility = View.VISIBLE
        toolbar.toolbarTitle.text = uiAdjuster.toolbarHeaderText
        toolbar.toolbarLogo.setImageResource(uiAdjuster.toolbarLogo)
        toolbar.root.setBackgroundResource(uiAdjuster.toolbarBanner)
        toolbar.toolbarSettings.visibility = if (uiAdjuster.showLogin) View.VISIBLE else View.GONE
    }

    fun setLoginInfo(loginInfo: NasLoginInfoEntity?) {
        mLoginInfo = loginInfo
        loginInfo ?: return
        // A Cloud ID login shows the ID, since the host then is only the address it resolved to.
        binding.editTextHost.setText(if (loginInfo.cloudId.isNullOrEmpty()) loginInfo.host else loginInfo.cloudId)
        binding.editTextAccount.setText(loginInfo.account)
        binding.editTextPassword.setText(loginInfo.password)
        binding.switchHttps.isChecked = loginInfo.isUseHttps
        val port = loginInfo.port
        binding.editTextPort.setText(
            if (port.isNullOrEmpty()) (if (loginInfo.isUseHttps) DEFAULT_HTTPS_PORT else DEFAULT_HTTP_PORT) else port
        )
        binding.editTextDescription.setText(loginInfo.description)
        showAdvanced(!loginInfo.description.isNullOrEmpty() ||
                (port != DEFAULT_HTTP_PORT && port != DEFAULT_HTTPS_PORT && !port.isNullOrEmpty()))
    }

    /**
     * A saved server logs in again on its own when it holds an account and a password or passport.
     */
    fun isAutoLoginEnabled(): Boolean {
        val info = mLoginInfo ?: return false
        return !info.account.isNullOrEmpty() &&
                (!info.password.isNullOrEmpty() || !info.passport.isNullOrEmpty())
    }

    /**
     * Asks for the code of a two-step account, whose login the NAS refused without one (6200);
     * continue hands the typed code on.
     */
    fun askVerifyCode(activity: Activity, onCode: (String) -> Unit) {
        val verify = LayoutVerifyDialogBinding.inflate(LayoutInflater.from(activity))
        DialogTool.showCustomDialog(
            activity, activity.getString(R.string.verify_code_title), verify.root,
            activity.getString(R.string.cancel), { _, _ -> },
            activity.getString(R.string.ok), { _, _ -> onCode(verify.itemEdittext.text.toString().trim()) }
        )
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // A server picked in the server list fills the form once this view shows again.
        if (visibility == View.VISIBLE) {
            LoginRepository.mSelectedNas?.let {
                LoginRepository.mSelectedNas = null
                setLoginInfo(it)
            }
        }
    }

    private fun showAdvanced(show: Boolean) {
        binding.advancedDetailLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.arrowAdvanced.rotation = if (show) 180f else 0f
    }

    /**
     * Marks the first empty or invalid field and returns null, else the entity to log in with.
     */
    private fun buildLoginInfo(): NasLoginInfoEntity? {
        val host = binding.editTextHost.text?.toString()?.trim().orEmpty()
        val account = binding.editTextAccount.text?.toString()?.trim().orEmpty()
        val password = binding.editTextPassword.text?.toString().orEmpty()
        val port = binding.editTextPort.text?.toString()?.trim().orEmpty()
        binding.textLayoutHost.error = null
        binding.textLayoutAccount.error = null
        binding.textLayoutPassword.error = null
        binding.textLayoutPort.error = null
        if (host.isEmpty()) {
            binding.textLayoutHost.error = context.getString(R.string.login_error_empty_field)
            return null
        }
        if (account.isEmpty()) {
            binding.textLayoutAccount.error = context.getString(R.string.login_error_empty_field)
            return null
        }
        // A saved server logs in with its passport or stored credential, so only a new one needs
        // the password.
        if (password.isEmpty() && (mLoginInfo?.hostId.isNullOrEmpty() || account != mLoginInfo?.account ||
                    (host != mLoginInfo?.host && host != mLoginInfo?.cloudId))) {
            binding.textLayoutPassword.error = context.getString(R.string.login_error_empty_field)
            return null
        }
        val portNumber = port.toIntOrNull()
        if (portNumber == null || portNumber < 1 || portNumber > MAXIMUM_PORT) {
            showAdvanced(true)
            binding.textLayoutPort.error = context.getString(R.string.login_error_port)
            return null
        }
        val previous = mLoginInfo
        // The saved entity keeps its ids only while host and account stay those it was saved with.
        val info = if (previous != null && account == previous.account &&
            (host == previous.host || host == previous.cloudId)) {
            previous.clone()
        } else {
            NasLoginInfoEntity().apply { this.host = host }
        }
        info.account = account
        info.password = password
        info.port = port
        info.isUseHttps = binding.switchHttps.isChecked
        info.description = binding.editTextDescription.text?.toString().orEmpty()
        return info
    }
}
