/*
 * Shows the current NAS login (logo, server name, description) above a list of saved logins, with
 * controls to close, open settings or log out. onCreate inflates the binding, caches its views,
 * wires this class as click listener and configures LoginListAdapter. onStart refreshes the header
 * and reloads the list from the login database each time the dialog starts, so it depends on the
 * view fields that onCreate set. Logging out deletes the block store through CredentialCrypto
 * before MainActivity.logout runs, then closes the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.ui.MainActivity
import com.velveza.aivideo.ui.settings.SettingActivity
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * Dialog is built with cancelable true and no cancel listener; owner supplies the activity used by
 * the logout branch.
 */
class NasSwitchDialog(
    val hostContext: Context,
    val owner: SelectionCallback
) : Dialog(hostContext, true, null), View.OnClickListener {

    /**
     * These view references are copied from binding in onCreate and stay null before then, which
     * is why every later use goes through a null-safe call.
     */
    var cancelIcon: ImageView? = null
    var settingsIcon: ImageView? = null
    var logoImage: ImageView? = null
    var serverNameText: TextView? = null
    var descriptionText: TextView? = null
    var recyclerView: RecyclerView? = null
    var logoutLayout: LinearLayout? = null
    var emptyHint: LinearLayout? = null
    var adapter: LoginListAdapter? = null

    /**
     * Inflated on first access, which happens in onCreate, with the dialog's own layoutInflater.
     */
    val binding: DialogSwitchServerBinding by lazy {
        DialogSwitchServerBinding.inflate(layoutInflater)
    }

    /**
     * Only the three ids below are handled; a click from any other view does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_cancel_icon -> dismiss()

            R.id.image_settings_icon -> {
                val intent = Intent(hostContext, SettingActivity::class.java)
                hostContext.startActivity(intent)
                dismiss()
            }

            R.id.layout_logout -> {
                // The stored block store is removed first, so it is already gone when logout
                // starts.
                CredentialCrypto.deleteBlockStore(hostContext)

                val current = owner.activity
                // The owner's activity must be a MainActivity; any other type makes this cast
                // throw ClassCastException.
                val mainActivity = current as MainActivity

                mainActivity.logout(null)
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = binding
        setContentView(binding.root)

        logoImage = binding.imageLogo
        serverNameText = binding.textServerName
        descriptionText = binding.textDescription
        recyclerView = binding.recyclerView
        logoutLayout = binding.layoutLogout
        cancelIcon = binding.imageCancelIcon
        settingsIcon = binding.imageSettingsIcon
        emptyHint = binding.layoutEmpty

        setCancelable(true)

        cancelIcon?.setOnClickListener(this)
        logoutLayout?.setOnClickListener(this)
        settingsIcon?.setOnClickListener(this)

        // The adapter is kept in the field so onStart can replace its items later; the dialog
        // itself is passed in as selection listener and in DialogAction.
        LoginListAdapter().also { adapter = it }.apply {
            isLoggedInAccount = false
            isShowAddBtn = true
            selectionListener = DelegateHolder(this@NasSwitchDialog)
            glideRequests = DialogAction(9, this@NasSwitchDialog)
        }

        recyclerView?.layoutManager = LinearLayoutManager(hostContext)

        recyclerView?.adapter = adapter

        // Without a logout row the rest of setup is skipped; otherwise the row is visible only
        // while LoginManager reports a login.
        val logoutRoot = logoutLayout ?: return
        LoginManager.lock.ensureLoaded()

        logoutRoot.visibility =
            if (!LoginManager.isLoggedIn()) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()

        // Every LoginManager read in this class is preceded by lock.ensureLoaded(), and that order
        // is kept below.
        LoginManager.lock.ensureLoaded()
        val changed = LoginManager.currentIpUrl()
        // The logo URL is the current IP URL with a fixed portal image path appended.
        val logoPath = "${changed}/portal/resources/images/login/logo.jpg"

        logoImage?.let {
            com.bumptech.glide.a.c(hostContext)
                .p(logoPath)
                .h(R.drawable.ic_avatar_velveza)
                .b()
                .a(
                    ImageRequestOptions().x(
                        BorderTransformation(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                2f,
                                hostContext.resources.displayMetrics
                            ).toInt(),
                            hostContext.resources.getColor(R.color.colorLoginToolbarIcon, null)
                        ), true
                    )
                )
                .f(CacheStrategy.DEFAULT)
                .G(it)
        }

        serverNameText?.let {
            LoginManager.lock.ensureLoaded()
            val variable = LoginManager.loginInfo
            // With no login info the server name becomes an empty string instead of null.
            val serverName = variable?.serverName ?: ""
            it.text = serverName
        }

        LoginManager.lock.ensureLoaded()
        val default = LoginManager.loginInfo
        val desc = default?.description ?: ""

        // Characters up to the space code are trimmed only for this test: "  " trims to "" and
        // shows the current account instead, while " Home " is shown untouched.
        val startChar = desc.trim { it <= ' ' }

        if (!startChar.equals("", true)) {
            descriptionText?.let {
                it.text = desc
            }
        } else {
            descriptionText?.let {
                LoginManager.lock.ensureLoaded()
                it.text = LoginManager.currentAccount()
            }
        }

        // Without an adapter the list and the empty hint are left as they were.
        val ad = adapter ?: return

        // The database is built at most once and cached in LoginDatabaseKt.instance, so later
        // onStart calls reuse it.
        var database = LoginDatabaseKt.instance
        if (database == null) {
            val builder = ComposerRestart.databaseBuilder(
                hostContext,
                "getApplicationContext(...)",
                LoginDatabaseKt::class.java,
                "velvezaNasLoginInfo.db"
            )
            builder.h = true
            builder.a(LoginDatabaseKt.migration1, LoginDatabaseKt.migration2)
            database = builder.b() as LoginDatabaseKt
            LoginDatabaseKt.instance = database
        }
        val dao = database.loginDao()

        LoginManager.lock.ensureLoaded()
        // A missing login falls back to an empty hostId for the query.
        val hostId = LoginManager.loginInfo?.hostId ?: ""
        LoginManager.lock.ensureLoaded()
        val account = LoginManager.currentAccount()

        val dataList = QueryRunner.runBlockingQuery(
            dao.database, true, false, QueryLambda(hostId, account, 10)
        ) as ArrayList<NasLoginInfoEntity>

        // The adapter's list is replaced as a whole and redrawn, so each onStart reflects the
        // database contents at that moment.
        ad.items = dataList
        ad.notifyDataSetChanged()

        LoginManager.lock.ensureLoaded()

        // The empty hint is shown only when logged out and no saved logins exist; otherwise it is
        // hidden.
        if (!LoginManager.isLoggedIn() && dataList.size <= 0) {
            emptyHint?.visibility = View.VISIBLE
        } else {
            emptyHint?.visibility = View.GONE
        }
    }

    override fun onStop() {
        logoImage?.let {
            com.bumptech.glide.a.c(hostContext).n(it)
        }
        super.onStop()
    }

}
