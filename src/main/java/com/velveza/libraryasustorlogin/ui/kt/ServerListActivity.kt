/*
 * ServerListActivityViewModel supplies two lists, saved logins and NSD-discovered services, and
 * ServerListAdapter shows both. A tap on either kind becomes a NasLoginInfoEntity in
 * LoginRepository.mSelectedNas. Both flows are collected on the IO dispatcher, and every adapter
 * update switches to Main.
 */
package com.velveza.libraryasustorlogin.ui.kt

import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velveza.libraryasustorautoscan.AutoScanUtility
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.databinding.ActivityLoginListBinding
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.adapter.OnItemClickListener
import com.velveza.libraryasustorlogin.ui.kt.adapter.ServerListAdapter
import com.velveza.libraryasustorlogin.ui.kt.adapter.WakeupListener
import com.velveza.libraryasustorlogin.ui.kt.fragment.model.LoginRepository
import com.velveza.libraryasustorlogin.ui.kt.viewmodel.ServerListActivityViewModel
import com.velveza.libraryasustorlogin.utilities.DialogTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saved servers and the servers the LAN scan found. Picking one hands it to the login form
 * through LoginRepository.mSelectedNas and closes the list.
 */
class ServerListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginListBinding
    private val viewModel: ServerListActivityViewModel by viewModels()
    private val serverAdapter = ServerListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.customToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.server_list)
        binding.customToolbar.setNavigationOnClickListener { finish() }

        serverAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun <T> onClick(itemView: View, t: T) {
                // A tapped NsdServiceInfo is converted by AutoScanUtility and then by
                // migrateAutoScanInfo. A null from that conversion, or an item of any other type,
                // leaves the screen open and mSelectedNas unchanged.
                val selected = when (t) {
                    is NasLoginInfoEntity -> t
                    is NsdServiceInfo -> viewModel.migrateAutoScanInfo(AutoScanUtility.convertToAutoScanInfo(t))
                    else -> null
                } ?: return
                // The selection is stored before finish, so it is already in place when the list
                // closes.
                LoginRepository.mSelectedNas = selected
                finish()
            }
        })
        // Wake-on-LAN runs only after the user confirms.
        serverAdapter.setWakeupListener(object : WakeupListener {
            override fun wakeup(nasLoginInfoEntity: NasLoginInfoEntity?) {
                DialogTool.showDialog(
                    this@ServerListActivity,
                    getString(R.string.confirmation),
                    getString(R.string.wake_on_lan)
                ) { _, _ -> viewModel.wakeupServer(nasLoginInfoEntity) }
            }
        })
        binding.recyclerViewServerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewServerList.adapter = serverAdapter

        // Both collects run one after the other in this single coroutine. getAutoScanList is
        // collected only after the saved-login flow has completed.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getNasLoginList().collect { showServerList(it) }
            viewModel.getAutoScanList().collect {
                // The copy has the nullable element type that the adapter takes.
                withContext(Dispatchers.Main) { serverAdapter.setAutoScanList(ArrayList<NsdServiceInfo?>(it)) }
            }
        }
    }

    /**
     * This suspends until the adapter holds a copy of the list on the main thread, so it can be
     * called from any dispatcher.
     */
    suspend fun showServerList(serverList: ArrayList<NasLoginInfoEntity>) {
        withContext(Dispatchers.Main) {
            serverAdapter.setLoginList(ArrayList<NasLoginInfoEntity?>(serverList))
        }
    }
}
