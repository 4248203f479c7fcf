/*
 * RecyclerView adapter that lists saved NAS login entries and can add one management row after
 * them. setServerList keeps the caller's list and refreshes every row, and each bind reads an
 * entity's fields to fill in its name, description, selection mark, wake icon and logo. Row
 * clicks, long clicks and the wake icon pass the entity at the row's current position to the
 * listeners stored here, while a click on the management row passes null. setSelectMode and
 * showManagerItem only set flags and do not notify, so the rows change only when the adapter is
 * next refreshed.
 */
package com.velveza.libraryasustorlogin.ui.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.LoginGlideUrl
import com.velveza.libraryasustorlogin.utilities.ParsingTool
import com.velveza.libraryasustorlogin.utilities.UtilTool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ServerManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mLoginInfoList: ArrayList<NasLoginInfoEntity>? = null

    private var isSelectMode = false

    private var isShowManagerItem = false

    private var mOnItemClickListener: OnItemClickListener? = null

    private var mOnItemLongClickListener: OnItemLongClickListener? = null

    private var mWakeupListener:WakeupListener?=null

    /**
     * Returns null when no list is set; otherwise returns a new list of the entries whose isSelect
     * is set, in list order, which is empty when none are selected.
     */
    fun getMSelectedServerList(): ArrayList<NasLoginInfoEntity>? {
        mLoginInfoList?: return null
        val selectedServerArray = ArrayList<NasLoginInfoEntity>()
        mLoginInfoList?.let {
            for (loginInfoEntity in it) {
                if (loginInfoEntity.isSelect) {
                    selectedServerArray.add(loginInfoEntity)
                }
            }
        }
        return selectedServerArray
    }

    fun isSelectMode() = isSelectMode

    fun setSelectMode(isIt: Boolean) {
        isSelectMode = isIt
    }

    fun setWakeupListener(listener: WakeupListener?) {
        this.mWakeupListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        mOnItemLongClickListener = listener
    }

    fun showManagerItem(isIt: Boolean) {
        isShowManagerItem = isIt
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_MANAGEMENT) {
            val binding =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_login_manage, parent, false)
            ManageViewHolder(binding)
        } else {
            val binding =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_login_list, parent, false)
            NasInfoViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {

        // The management row sits one past the last entity, so with 3 entries and the row shown,
        // position 3 gets VIEW_TYPE_MANAGEMENT and positions 0 to 2 get entity rows.
        return if ((mLoginInfoList?.size ?: 0) == position && isShowManagerItem) VIEW_TYPE_MANAGEMENT
        else VIEW_TYPE_LOGIN_ENTITY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not a NasInfoViewHolder is cast to ManageViewHolder, because
        // onCreateViewHolder creates only these two types.
        if (holder is NasInfoViewHolder) {
            holder.onBind(position)
        } else {
            (holder as ManageViewHolder).onBind()
        }
    }

    /**
     * The management row adds one slot, and a null list counts as zero entries, so the count is 1
     * when only that row is shown.
     */
    override fun getItemCount(): Int = if (isShowManagerItem) {
        (if (mLoginInfoList != null) mLoginInfoList!!.size else 0) + 1
    } else {
        (if (mLoginInfoList != null) mLoginInfoList!!.size else 0)
    }

    /**
     * Stores the list itself rather than a copy, so later edits to it appear only after another
     * refresh.
     */
    fun setServerList(nasLoginInfoList: ArrayList<NasLoginInfoEntity>?) {
        mLoginInfoList = nasLoginInfoList
        notifyDataSetChanged()
    }



    inner class NasInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mNasIcon: ImageView = itemView.findViewById(R.id.imageView_nas_icon)
        var mWowIcon: ImageView = itemView.findViewById(R.id.imageView_wow_icon)
        var mSelectedIcon: ImageView = itemView.findViewById(R.id.imageView_selected)
        var mServerName: TextView = itemView.findViewById(R.id.textView_serverName)
        var mDescription: TextView = itemView.findViewById(R.id.textView_description)

        fun onBind(position: Int) {
            val nasLoginInfo = mLoginInfoList?.get(position) ?: return
            mServerName.text = nasLoginInfo.serverName ?: ""

            // Falls back to the account when the description is null or empty.
            nasLoginInfo.description.also {
                if (it.isNullOrEmpty()) {
                    mDescription.text = nasLoginInfo.account
                } else {
                    mDescription.text = it
                }
            }

            /* Show selected mark */
            if (nasLoginInfo.isSelect) {
                mSelectedIcon.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(R.drawable.bg_login_picker_mask)
                    .circleCrop()
                    .into(mSelectedIcon)
            } else {
                mSelectedIcon.visibility = View.GONE
            }
            // The wake icon is hidden in select mode, and also when neither enableWow nor
            // enableWol is the string "true".
            mWowIcon.visibility =
                if (isSelectMode || (nasLoginInfo.enableWow != "true" && nasLoginInfo.enableWol != "true")) View.GONE else View.VISIBLE

            // The port is taken from portHttp, then from port, then set to "8000" when both are
            // null or empty.
            val port = nasLoginInfo.portHttp.takeIf {
                !it.isNullOrEmpty()
            } ?: nasLoginInfo.port.takeIf {
                !it.isNullOrEmpty()
            } ?: "8000"
            val ipArray = nasLoginInfo.ipArray

            // An IPv6 host is wrapped in brackets so the colon before the port is not read as part
            // of the address.
            val host =
                if (UtilTool.isIpv6(nasLoginInfo.host)) "[" + nasLoginInfo.host + "]" else nasLoginInfo.host
            var logoUrl = ""

            // Use the first usable address from the IP list, or the host when there is none
            if (ipArray != null) {
                val ipArrayList = ParsingTool.convertStringToArray(nasLoginInfo.ipArray)
                if (ipArrayList!!.size != 0) {
                    for (ip in ipArrayList) {
                        if (ip != "0.0.0.0") {
                            logoUrl = "http://$ip:$port" + "/portal/resources/images/login/" + "logo.jpg"
                            break
                        }
                    }
                }
            }
            // The host is used only when the IP list gave no address.
            if (logoUrl.isEmpty() && !nasLoginInfo.host.isNullOrEmpty()) {
                logoUrl = "http://$host:$port" + "/portal/resources/images/login/" + "logo.jpg"
            }
            if (logoUrl.isNotEmpty()) {
                // DiskCacheStrategy.NONE keeps the logo out of the disk cache, so it is fetched
                // again on later binds instead of being read from disk.
                Glide.with(itemView.context)
                    .load(LoginGlideUrl(logoUrl))
                    .placeholder(R.drawable.ic_avatar_velveza)
                    .error(R.drawable.ic_avatar_velveza)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mNasIcon)
            } else {
                // Clearing cancels any pending logo load on a recycled view, so a late result
                // cannot replace the default avatar.
                Glide.with(itemView.context).clear(mNasIcon)
                mNasIcon.setImageResource(R.drawable.ic_avatar_velveza)
            }

            itemView.setOnClickListener {
                // layoutPosition is read when the click happens, so the listener gets the entity
                // at the row's current position.
                mOnItemClickListener?.onClick(it, mLoginInfoList?.get(layoutPosition))
            }

            itemView.setOnLongClickListener {
                mOnItemLongClickListener?.onLongClick(it, mLoginInfoList?.get(layoutPosition))
                // Returning true consumes the long press.
                true
            }
            mWowIcon.setOnClickListener {
                mWakeupListener?.wakeup(mLoginInfoList?.get(layoutPosition))
            }
        }
    }


    inner class ManageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind() {
            itemView.setOnClickListener {
                // A null entity marks a click on the management row.
                mOnItemClickListener?.onClick(it, null)
            }
        }
    }

}
