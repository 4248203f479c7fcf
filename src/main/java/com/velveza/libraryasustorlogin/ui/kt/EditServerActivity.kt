/*
 * The LoginView form is reused as an editor. onCreate loads the entity from
 * LoginRepository.mEditNas into the view model, locks the host and account fields and relabels the
 * button Save. Pressing Save calls login, which keeps the form's entity, stores a changed
 * password, clears the passport and asks the view model to save on the IO dispatcher. The result
 * comes back through onEditDone, which either publishes the edited entity and closes with
 * RESULT_OK or shows a failure dialog.
 */
package com.velveza.libraryasustorlogin.ui.kt

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.databinding.ActivityEditServerBinding
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager
import com.velveza.libraryasustorlogin.ui.kt.fragment.model.LoginRepository
import com.velveza.libraryasustorlogin.ui.kt.viewmodel.EditServerActivityViewModel
import com.velveza.libraryasustorlogin.utilities.DialogTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LoginInfoHandler

/**
 * Edits the saved server in LoginRepository.mEditNas: port, HTTPS, password and description.
 * Host and account name the row, so they stay as they are. Saving answers RESULT_OK.
 */
class EditServerActivity : AppCompatActivity(), LoginInfoHandler,
    EditServerActivityViewModel.OnEditServerListener {

    private lateinit var binding: ActivityEditServerBinding
    private val viewModel: EditServerActivityViewModel by viewModels()

    /**
     * onCreate sets this entity from LoginRepository.mEditNas, and each Save replaces it with the
     * form's entity.
     */
    override val loginInfo: NasLoginInfoEntity?
        get() = viewModel.mNasLoginEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditServerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.customToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.edit_server_title)
        binding.customToolbar.setNavigationOnClickListener { finish() }

        // This is reassigned on every onCreate. After a recreation the screen therefore starts
        // again from mEditNas, which changes only after a successful save.
        viewModel.mNasLoginEntity = LoginRepository.mEditNas
        binding.loginView.setCallbacks(null, this)
        binding.loginView.binding.editTextHost.isEnabled = false
        binding.loginView.binding.editTextAccount.isEnabled = false
        binding.loginView.binding.btnLogin.setText(R.string.save)
    }

    override fun login(loginInfo: NasLoginInfoEntity?) {
        loginInfo ?: return
        // An empty password field keeps the saved credential. A new password replaces it, and the
        // saved passport, which the old password earned, is blanked.
        val passwordChanged = !loginInfo.password.isNullOrEmpty() &&
                loginInfo.password != viewModel.mNasLoginEntity?.password
        // passwordChanged is computed before this replacement because it compares against the
        // entity held before the edit. With "abc" saved, entering "abc" or leaving the field empty
        // gives false, and entering "xyz" gives true.
        viewModel.mNasLoginEntity = loginInfo
        // Saving the credential, clearing the passport and saving the entity run in this order in
        // one coroutine. The coroutine is tied to the activity's lifecycle, so leaving the screen
        // cancels whatever has not run yet.
        lifecycleScope.launch(Dispatchers.IO) {
            if (passwordChanged) {
                PasswordManager.getInstance(this@EditServerActivity)
                    .saveCredential(loginInfo.hostId, loginInfo.account, loginInfo.password)
                viewModel.clearPassport()
            }
            viewModel.editServer(this@EditServerActivity)
        }
    }

    override fun onEditDone(success: Boolean) {
        // runOnUiThread lets onEditDone be called from the IO coroutine that started the save.
        runOnUiThread {
            if (success) {
                // mEditNas is updated only on success. After a failure the repository keeps the
                // unedited entity while the view model keeps the edited one for another try.
                LoginRepository.mEditNas = viewModel.mNasLoginEntity
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                DialogTool.showCheckDialog(this, getString(R.string.edit_server_title), getString(R.string.edit_server_failed))
            }
        }
    }
}
