/*
 * Shows a cancelable dialog with the current login's avatar, server name and account, a list of
 * other saved logins, and logout, settings and cancel controls. onCreate inflates the binding,
 * caches its views, and sets up the listeners and adapter once. onStart refreshes the user info
 * and the server list each time the dialog is shown, and onStop clears the avatar load. Choosing a
 * saved login or the logout row passes the choice to the OnLogoutListener, with null meaning a
 * plain logout, and then dismisses. The manager entry opens the server manager screen instead.
 */
package com.velveza.aivideo.ui.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.velveza.aivideo.ui.settings.SettingActivity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.R
import com.velveza.aivideo.databinding.DialogSwitchServerBinding
import com.velveza.aivideo.utilities.UtilTool
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.wol.WakeupManager
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import com.velveza.libraryasustorlogin.ui.kt.adapter.OnItemClickListener
import com.velveza.libraryasustorlogin.ui.kt.adapter.ServerManagerAdapter
import com.velveza.libraryasustorlogin.ui.kt.adapter.WakeupListener
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/**
 * Choices leave the dialog only through the listener. The dialog itself neither logs out nor
 * switches servers.
 */
class ServerSwitchDialog(mContext: Context, mLogoutListener: OnLogoutListener) :
    Dialog(mContext, true, null as DialogInterface.OnCancelListener?),
    View.OnClickListener {

    /**
     * The wake-on-LAN handler casts this to Activity, so the context must be an Activity for that
     * path.
     */
    var mContext: Context
    private var mUserIcon: ImageView? = null
    private var mTextServerName: TextView? = null
    private var mTextUserAccount: TextView? = null
    private var mLoginList: RecyclerView? = null
    private var mServerManagerAdapter: ServerManagerAdapter? = null
    private var mLayoutLogout: LinearLayout? = null
    private var mLogoutListener: OnLogoutListener
    private var mCancelIcon: ImageView? = null
    private var mSettingIcon: ImageView? = null
    private var mLayoutLogin: LinearLayout? = null

    // Binding
    private val mViewBinding by lazy {
        // Inflated on first access, which happens in onCreate through setContentView, so the
        // dialog's layoutInflater is ready by then.
        DialogSwitchServerBinding.inflate(layoutInflater)
    }

    init {
        this.mContext = mContext
        this.mLogoutListener = mLogoutListener
    }

    /**
     * A null target means log out without switching. A non-null entity is the saved login picked
     * from the list.
     */
    fun interface OnLogoutListener {
        fun logout(targetEntity: NasLoginInfoEntity?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mViewBinding.root)
        findView()
        setView()
    }

    /**
     * Runs on every show, so the header and list match the current login even when the same
     * instance is shown again.
     */
    override fun onStart() {
        super.onStart()
        setUserInfo()
        setServerList()
    }

    override fun onStop() {
        // Cancels any pending avatar request and releases its image, so a stopped dialog keeps no
        // load alive.
        mUserIcon?.run {
            Glide.with(mContext).clear(this)
        }
        super.onStop()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_logout -> {
                mLogoutListener.logout(null)
                dismiss()
            }
            R.id.image_cancel_icon -> dismiss()
            R.id.image_settings_icon -> {
                val intent = Intent(mContext, SettingActivity::class.java)
                mContext.startActivity(intent)
                dismiss()
            }
        }
    }

    private fun findView() {
        mUserIcon = mViewBinding.imageUserIcon
        mTextServerName = mViewBinding.textServerName
        mTextUserAccount = mViewBinding.textUserAccount
        mLoginList = mViewBinding.recyclerViewServerList
        mLayoutLogout = mViewBinding.layoutLogout
        mCancelIcon = mViewBinding.imageCancelIcon
        mSettingIcon = mViewBinding.imageSettingsIcon
        mLayoutLogin = mViewBinding.layoutLogin
    }

    private fun setView() {
        setCancelable(true)
        mCancelIcon?.setOnClickListener(this)
        mLayoutLogout?.setOnClickListener(this)
        mSettingIcon?.setOnClickListener(this)

        // The adapter is created once here; setServerList in onStart only replaces its data.
        mServerManagerAdapter = ServerManagerAdapter()
        mServerManagerAdapter?.run {
            setSelectMode(false)
        }
        mServerManagerAdapter?.showManagerItem(true)
        mServerManagerAdapter?.setWakeupListener(
            object : WakeupListener {
                override fun wakeup(entity: NasLoginInfoEntity?) {
                    // Asks for confirmation first. The packet is sent only from the confirm
                    // callback, which ignores its dialog and which arguments.
                    DialogTool.showDialog(
                        mContext as Activity,
                        mContext.getString(R.string.confirmation),
                        mContext.getString(R.string.wake_on_lan)
                    ) { dialog, which ->
                        // send wakeup packet
                        WakeupManager.getInstance().wakeup(entity)
                    }
                }
            }
        )
        mServerManagerAdapter?.setOnItemClickListener(
            object : OnItemClickListener {
                // A null payload is taken as the manager entry. Any other payload is cast to
                // NasLoginInfoEntity and handed over as the login to switch to.
                override fun <T> onClick(v: View, serviceInfo: T) {
                    if (serviceInfo == null) {
                        // Manager item
                        val intent = Intent(mContext, ServerManagerActivity::class.java)
                        // NEW_TASK lets startActivity work even when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mContext.startActivity(intent)
                    } else {
                        // Service list item
                        mLogoutListener.logout(serviceInfo as NasLoginInfoEntity)
                    }
                    // Both branches close the dialog after handing off.
                    dismiss()
                }
            }
        )
        mLoginList?.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mServerManagerAdapter
        }
        mLayoutLogout?.run {
            // With no active login there is no session to end, so the logout row is hidden.
            visibility = if (!LoginInfoProvider.getInstance().isLogin) View.GONE else View.VISIBLE
        }
    }

    private fun setUserInfo() {
        // The logo path is appended directly to the current ipUrl.
        val bannerUrl = LoginInfoProvider.getInstance().ipUrl + "/portal/resources/images/login/logo.jpg"
        mUserIcon?.run {
            // Falls back to the default avatar on error. The border width is 2f passed through
            // getDimensionSize and then truncated by toInt(). Disk caching is off, so each show
            // fetches the logo again.
            Glide.with(mContext).load(bannerUrl)
                .error(R.drawable.ic_avatar_velveza)
                .circleCrop()
                .apply(
                    RequestOptions.bitmapTransform(
                        CropCircleWithBorderTransformation(
                            UtilTool.instance.getDimensionSize(
                                mContext,
                                2f
                            )
                                .toInt(),
                            mContext.resources.getColor(R.color.colorLoginToolbarIcon, null)
                        )
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(this)
        }
        mTextServerName?.text = LoginInfoProvider.getInstance().serverName
        val description = LoginInfoProvider.getInstance().description
        // Trimming drops every char up to ' ', so a description such as "  " becomes "" and the
        // account is shown instead.
        if (description != null &&
            !description.trim { it <= ' ' }.equals("", true)
        ) {
            mTextUserAccount?.text = description
        }
    else {
            mTextUserAccount?.text = LoginInfoProvider.getInstance().account
        }
    }

    private fun setServerList() {
        mServerManagerAdapter?.run {
            // The current hostId and account are passed so the DAO leaves the active login out of
            // the list.
            val hostId: String = LoginInfoProvider.getInstance().hostId
            val account: String = LoginInfoProvider.getInstance().account
            val entityList: ArrayList<NasLoginInfoEntity> =
                LoginDatabaseKt.getInstance(mContext).nasLoginInfoDao
                    .getLoginInfoListWithout(hostId, account) as java.util.ArrayList<NasLoginInfoEntity>
            setServerList(entityList)
            // The login row appears only when no one is logged in and no other saved login exists.
            // Nothing here hides it again.
            if (!LoginInfoProvider.getInstance().isLogin && entityList.size <= 0)
                mLayoutLogin?.run {
                    visibility = View.VISIBLE
                }
        }
    }
}
