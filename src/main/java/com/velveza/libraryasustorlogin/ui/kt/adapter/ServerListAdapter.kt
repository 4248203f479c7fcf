/*
 * Feeds a RecyclerView with two groups of NAS servers: saved login entries and services found by
 * network discovery, each group led by a section header row. Callers hand over the lists through
 * the two setters, which store the reference and trigger a full rebind; every position is then
 * worked out on demand from the current lists. checkItemViewType picks header or server row,
 * checkItemType picks which list a position belongs to, and getItemOffset turns a position into an
 * index in that list. The view holders bind text and a logo fetched through Glide from the
 * server's portal, and pass taps on to the registered listeners.
 */
package com.velveza.libraryasustorlogin.ui.kt.adapter

import android.net.nsd.NsdServiceInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorautoscan.AutoScanUtility
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.utilities.LoginGlideUrl
import com.velveza.libraryasustorlogin.utilities.ParsingTool
import com.velveza.libraryasustorlogin.utilities.UtilTool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Row layout with n login entries and m scan results, both nonempty: 0 header, 1..n logins, n+1
 * header, n+2..n+m+1 scan results; with no logins the scan header sits at 0 and the results at
 * 1..m.
 */
class ServerListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * The caller's list instances are stored as they are, so the adapter is not told of later
     * changes made directly to them.
     */
    private var mLoginList: ArrayList<NasLoginInfoEntity?>? = null
    private var mAutoScanList: ArrayList<NsdServiceInfo?>? = null
    /**
     * Both listeners are optional; while one is null the matching tap does nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mWakeupListener: WakeupListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            VIEW_TYPE_NAS_INFO -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_login_list,
                    parent, false
                )
                return NasInfoViewHolder(view)
            }
            VIEW_TYPE_SECTION -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_login_list_section,
                    parent, false
                )
                return SectionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_login_list,
                    parent, false
                )
                return NasInfoViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return checkItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionViewHolder) {
            holder.onBind(position)
            return
        }

        if (holder is NasInfoViewHolder) {
            // Remove the data before binding the item
            Glide.with(holder.itemView.context).clear(holder.mNasIcon)
            holder.mDescription.text = ""
            holder.mServerName.text = ""
            holder.onBind(position)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is NasInfoViewHolder) {
            // Reset the description color so a reused view holder does not keep a highlight color
            val grey = ContextCompat.getColor(
                holder.itemView.context,
                R.color.colorLoginTextHint
            )
            holder.mDescription.setTextColor(grey)
        }
    }

    override fun getItemCount(): Int {

        // Example: 3 logins and 2 scan results give (3+1)+(2+1) = 7 rows; a null or empty list
        // adds neither rows nor a header.
        var itemCount = 0
        val loginList = mLoginList
        val autoScanList = mAutoScanList

        itemCount += if (loginList.isNullOrEmpty()) {
            0
        } else {
            loginList.size + 1 // add the count of one section
        }

        itemCount += if (autoScanList.isNullOrEmpty()) {
            0
        } else {
            autoScanList.size + 1 // add the count of one section
        }

        return itemCount
    }

    fun setLoginList(loginList: ArrayList<NasLoginInfoEntity?>?) {
        mLoginList = loginList
        // A full rebind is needed because replacing either list moves the headers and every
        // offset.
        notifyDataSetChanged()
    }

    fun setAutoScanList(autoScanList: ArrayList<NsdServiceInfo?>?){
        mAutoScanList = autoScanList
        notifyDataSetChanged()
    }

    fun setWakeupListener(listener: WakeupListener?) {
        mWakeupListener = listener
    }

    fun setOnItemClickListener(onLoginListItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onLoginListItemClickListener
    }

    private fun checkItemViewType(position: Int): Int {
        val loginList = mLoginList
        val autoScanList = mAutoScanList

        // With logins present the second header follows the last login, so 3 logins put headers at
        // 0 and 4.
        if (!loginList.isNullOrEmpty()) {
            if (position == 0 || position == loginList.size + 1) {
                return VIEW_TYPE_SECTION
            } else {
                return VIEW_TYPE_NAS_INFO
            }
        } else if (!autoScanList.isNullOrEmpty()) {
            if (position == 0) {
                return VIEW_TYPE_SECTION
            } else {
                return VIEW_TYPE_NAS_INFO
            }
        }
        // Reached only when both lists are empty, where getItemCount is 0 and no row asks.
        return VIEW_TYPE_NAS_INFO
    }

    private fun checkItemType(position: Int): Int {
        val loginList = mLoginList
        val autoScanList = mAutoScanList

        if (!loginList.isNullOrEmpty()) {
            // Every position past the logins, including the header at n+1, counts as the scan list
            // here; the header holder relies on this by asking about the row after it.
            if (position > 0) {
                return if (position <= loginList.size) {
                    TYPE_SERVER_LIST
                } else {
                    TYPE_AUTOSCAN_LIST
                }
            }
        } else if (!autoScanList.isNullOrEmpty()) {
            if (position > 0 && position <= autoScanList.size) {
                return TYPE_AUTOSCAN_LIST
            }
        }
        // Position 0 and anything outside the lists come back as TYPE_SECTION.
        return TYPE_SECTION
    }

    /**
     * Subtracting the returned offset from a row position gives the index into its list: with 3
     * logins and 2 scan results, position 2 maps to 2-1 = login index 1 and position 6 to 6-5 =
     * scan index 1.
     */
    private fun getItemOffset(position: Int): Int {
        val loginList = mLoginList
        val autoScanList = mAutoScanList

        if (!loginList.isNullOrEmpty()) {
            val loginListSize = loginList.size
            if (position > 0) {
                if (position <= loginListSize) {
                    return 1
                } else if (!autoScanList.isNullOrEmpty() && position != loginListSize + 1) {
                    return loginListSize + 2 // skip the login entries and both sections
                }
            }
        } else if (!autoScanList.isNullOrEmpty()) {
            val autoScanListSize = autoScanList.size
            if (position > 0 && position <= autoScanListSize) {
                return 1
            }
        }
        // Header positions get 0, which no data lookup uses because they bind through
        // SectionViewHolder.
        return 0
    }


    inner class NasInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mNasIcon: ImageView = itemView.findViewById(R.id.imageView_nas_icon)
        var mWowIcon: ImageView = itemView.findViewById(R.id.imageView_wow_icon)
        var mServerName: TextView = itemView.findViewById(R.id.textView_serverName)
        var mDescription: TextView = itemView.findViewById(R.id.textView_description)

        fun onBind(position: Int) {
            // Any type other than TYPE_SERVER_LIST is bound from the scan list.
            if (checkItemType(position) == TYPE_SERVER_LIST) {
                val loginList = mLoginList
                var target: NasLoginInfoEntity? = null
                if (loginList != null) {
                    target = loginList[position - getItemOffset(position)]
                }
                target?.apply {
                    mServerName.text = serverName.orEmpty()

                    // An empty description falls back to the account name.
                    val desc = if (description.isNullOrEmpty()) {
                        account
                    } else {
                        description
                    }
                    mDescription.text = desc

                    // Port preference is portHttp, then port, then "8000"; for example an empty
                    // portHttp with port "9000" gives 9000.
                    var tmpPort = if (portHttp.isNullOrEmpty()) {
                        port
                    } else {
                        portHttp
                    }
                    if (tmpPort.isNullOrEmpty()) {
                        tmpPort = "8000"
                    }

                    var url = ""
                    ipArray?.let {
                        val serverHosts = ParsingTool.convertStringToArray(it)
                        if (serverHosts.isEmpty()) {
                            url =
                                "http://" + (if (UtilTool.isIpv6(host)) "[$host]" else host) + ":" + tmpPort + "/portal/resources/images/login/logo.jpg"
                        } else {
                            serverHosts.find { !it.equals("0.0.0.0") }?.let {
                                val serverHost = if (UtilTool.isIpv6(it)) "[$it]" else it
                                url = "http://$serverHost:$tmpPort/portal/resources/images/login/logo.jpg"
                            }
                        }
                    }

                    // Disk caching is off, so the logo is fetched again on each bind; the default
                    // avatar is shown while loading and on error.
                    Glide.with(itemView.context)
                        .load(url)
                        .placeholder(R.drawable.ic_avatar_velveza)
                        .error(R.drawable.ic_avatar_velveza)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mNasIcon)
                }

                // The entry is looked up again from layoutPosition at tap time, so it matches the
                // rows as laid out then rather than the position at bind time.
                itemView.setOnClickListener { view ->
                    if (mOnItemClickListener != null) {
                        val mOnItemClickListener = mOnItemClickListener
                        mOnItemClickListener?.onClick(
                            view, mLoginList?.get(
                                layoutPosition - getItemOffset(layoutPosition)
                            )
                        )
                    }
                }

                mWowIcon.visibility = View.VISIBLE
                mWowIcon.setOnClickListener {
                    mWakeupListener?.let {
                        it.wakeup(
                            mLoginList?.get(layoutPosition - getItemOffset(layoutPosition))
                        )
                    }
                }

                // The icon stays visible only when enableWol or enableWow holds exactly "true"; a
                // null target hides it.
                val wowEnabled = target?.enableWol == "true" || target?.enableWow == "true"
                mWowIcon.visibility = if (wowEnabled) View.VISIBLE else View.GONE
            } else {
                // A null list or null entry leaves the blanked name and description.
                val info = mAutoScanList?.get(position - getItemOffset(position))
                info?.apply {
                    mServerName.text = serviceName
                    setItemInfo(this)
                }

                itemView.setOnClickListener { view ->
                    val mOnItemClickListener = mOnItemClickListener
                    // The same listener gets an NsdServiceInfo here and a NasLoginInfoEntity from
                    // saved rows.
                    mOnItemClickListener?.onClick(
                        view, mAutoScanList?.get(
                            layoutPosition - getItemOffset(layoutPosition)
                        )
                    )
                }

                // Scan results never offer the wake-up icon.
                mWowIcon.visibility = View.GONE
            }
        }

        private fun setItemInfo(serviceInfo: NsdServiceInfo){
            val autoScanInfo = AutoScanUtility.convertToAutoScanInfo(serviceInfo)

            // Replaces the name set by the caller with the one from the converted info; a null
            // conversion clears both texts.
            mServerName.text = autoScanInfo?.serviceName
            mDescription.text = autoScanInfo?.host

            // Both branches set a color because the view holder is reused between rows.
            if(isUninitializedNas(serviceInfo)) {
                mDescription.append(" " + itemView.context.getString(R.string.uninitialized))
                mDescription.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorUninitializedNAS
                    )
                )
            }else{
                mDescription.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorLoginTextHint
                    )
                )
            }

            val serverHost = if(UtilTool.isIpv6(autoScanInfo?.host))
                "[" + autoScanInfo?.host + "]" else autoScanInfo?.host
            // Only an httpPort of exactly "" falls back to port.
            val port = if(autoScanInfo?.httpPort == "") autoScanInfo?.port else autoScanInfo?.httpPort
            val url = "http://" + serverHost + ":" + port + "/portal/resources/images/login/logo.jpg"

            // Uninitialized devices show a fixed dimmed avatar and no network request is made.
            if(isUninitializedNas(serviceInfo)) {
                Glide.with(itemView.context)
                    .load(R.drawable.ic_avatar_velveza_dis)
                    .placeholder(R.drawable.ic_avatar_velveza_dis)
                    .error(R.drawable.ic_avatar_velveza_dis)
                    .into(mNasIcon)
            }else{
                val glideUrl = LoginGlideUrl(url)
                Glide.with(itemView.context)
                    .load(glideUrl)
                    .placeholder(R.drawable.ic_avatar_velveza)
                    .error(R.drawable.ic_avatar_velveza)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mNasIcon)
            }
        }

        // Matches the init service type without its trailing dot
        private fun isUninitializedNas(serviceInfo: NsdServiceInfo): Boolean{
            return serviceInfo.serviceType.contains("_VELVEZA_INIT._tcp.".substring(0, 18))
        }
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val sectionTitle: TextView = itemView.findViewById(R.id.section_title)

        fun onBind(position: Int) {
            // Position 0 with logins present resolves to TYPE_SERVER_LIST and gets the switch_user
            // title; the header at n+1, or at 0 with no logins, resolves to the scan list and gets
            // local_server.
            if(checkItemType(position+1) == TYPE_SERVER_LIST){
                sectionTitle.setText(R.string.switch_user)
            }else{
                sectionTitle.setText(R.string.local_server)
            }
        }
    }

    /**
     * View types steer RecyclerView's holder recycling, while list types only pick the data
     * source; the two sets share numbers and are never compared with each other.
     */
    companion object{
        // Constants for view type
        private const val VIEW_TYPE_NAS_INFO = 2
        private const val VIEW_TYPE_SECTION = 1

        // Constants for data list type
        private const val TYPE_SECTION = 0
        private const val TYPE_SERVER_LIST = 1
        private const val TYPE_AUTOSCAN_LIST = 2
    }
}
