/*
 * ServerManagerAdapter lists the saved servers, and its select mode decides whether a tap edits a
 * server or toggles its selection. Selection is kept in each entity's isSelect flag, and deletion
 * receives the list the adapter returns as selected. The edit result, a change of the sync switch
 * and a finished delete all end in loadServerList, which collects the view model's list again and
 * replaces the adapter contents on Main. The switch shows on only when the stored sync setting is
 * "enable".
 */
package com.velveza.libraryasustorlogin.ui.kt

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.databinding.ActivityServerManagerBinding
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.share.kt.ShareDatabaseHelperKt
import com.velveza.libraryasustorlogin.ui.kt.adapter.OnItemClickListener
import com.velveza.libraryasustorlogin.ui.kt.adapter.OnItemLongClickListener
import com.velveza.libraryasustorlogin.ui.kt.adapter.ServerManagerAdapter
import com.velveza.libraryasustorlogin.ui.kt.adapter.WakeupListener
import com.velveza.libraryasustorlogin.ui.kt.fragment.model.LoginRepository
import com.velveza.libraryasustorlogin.ui.kt.viewmodel.ServerManagerActivityViewModel
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saved servers: a tap edits one, a long press or the delete action selects servers to delete,
 * and the switch shares the list with the other Velveza apps.
 */
class ServerManagerActivity : AppCompatActivity(), ServerManagerActivityViewModel.OnServerDeletedListener {

    private lateinit var binding: ActivityServerManagerBinding
    private val viewModel: ServerManagerActivityViewModel by viewModels()
    private val serverAdapter = ServerManagerAdapter()

    // An edited server is read back from the database when the editor answers.
    private val editLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadServerList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServerManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.customToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.server_manager_title)
        binding.customToolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        serverAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun <T> onClick(itemView: View, t: T) {
                // Rows that are not a NasLoginInfoEntity are ignored.
                val entity = t as? NasLoginInfoEntity ?: return
                if (serverAdapter.isSelectMode()) {
                    // The server logged in now cannot be selected for deletion.
                    if (!isCurrentServer(entity)) {
                        toggleSelection(entity)
                    }
                } else {
                    // EditServerActivity reads the server from LoginRepository.mEditNas in its
                    // onCreate, so it must be set before the launch.
                    LoginRepository.mEditNas = entity
                    editLauncher.launch(Intent(this@ServerManagerActivity, EditServerActivity::class.java))
                }
            }
        })
        serverAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun <T> onLongClick(itemView: View, t: T) {
                val entity = t as? NasLoginInfoEntity ?: return
                if (!serverAdapter.isSelectMode()) {
                    // A long press outside select mode enters it and selects the pressed row in
                    // one gesture. Inside select mode it toggles the row like a tap.
                    setSelectMode(true)
                }
                if (!isCurrentServer(entity)) {
                    toggleSelection(entity)
                }
            }
        })
        serverAdapter.setWakeupListener(object : WakeupListener {
            override fun wakeup(nasLoginInfoEntity: NasLoginInfoEntity?) {
                DialogTool.showDialog(
                    this@ServerManagerActivity,
                    getString(R.string.confirmation),
                    getString(R.string.wake_on_lan)
                ) { _, _ -> viewModel.wakeupServer(nasLoginInfoEntity) }
            }
        })
        binding.recyclerViewServerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewServerList.adapter = serverAdapter

        // The change listener is attached only after isChecked has been set from the stored value,
        // so showing the initial state does not write the setting back. Each later toggle stores
        // the new value and then reloads the list.
        ShareDatabaseHelperKt.getInstance().getSyncSetting(this, object : ShareDatabaseHelperKt.QuerySettingDoneCallback {
            override fun queryDone(setting: String) {
                binding.serverListSyncSwitch.isChecked = setting == "enable"
                binding.serverListSyncSwitch.setOnCheckedChangeListener { _, isChecked ->
                    ShareDatabaseHelperKt.getInstance().updateSyncSetting(this@ServerManagerActivity, isChecked,
                        object : ShareDatabaseHelperKt.UpdateSettingDoneCallback {
                            override fun updateDone() {
                                loadServerList()
                            }
                        })
                }
            }
        })
        // The first load starts at once and does not wait for the sync query.
        loadServerList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_server_manager, menu)
        return true
    }

    /**
     * The first press starts selecting; in select mode it asks to delete the selected servers, or
     * leaves select mode when none is selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_delete_server) {
            return super.onOptionsItemSelected(item)
        }
        if (!serverAdapter.isSelectMode()) {
            setSelectMode(true)
            return true
        }
        // With three servers selected, the message is formatted with 3.
        val selected = serverAdapter.getMSelectedServerList()
        if (selected.isNullOrEmpty()) {
            setSelectMode(false)
            return true
        }
        DialogTool.showDialog(
            this,
            getString(R.string.delete),
            getString(R.string.server_manager_delete_message, selected.size)
        ) { _, _ -> deleteServers(selected) }
        // The item is consumed here, and deletion happens only when the user presses OK in the
        // dialog.
        return true
    }

    override fun onDeleteDone() {
        // Leaving select mode clears isSelect on the entities that were selected before the list
        // is loaded again.
        setSelectMode(false)
        loadServerList()
    }

    /**
     * A shared list loses the servers in every Velveza app; otherwise the shared store only stops
     * marking them as held by this app.
     */
    private fun deleteServers(selected: ArrayList<NasLoginInfoEntity>) {
        // The switch is read on the main thread before the coroutine starts, so the branch matches
        // what the screen showed when OK was pressed.
        val shared = binding.serverListSyncSwitch.isChecked
        lifecycleScope.launch(Dispatchers.IO) {
            if (shared) {
                viewModel.deleteSyncLoginList(selected, this@ServerManagerActivity)
            } else {
                viewModel.deleteNormalLoginList(selected, this@ServerManagerActivity)
            }
        }
    }

    private fun loadServerList() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Each emission replaces the adapter's list on the main thread.
            viewModel.getNasLoginList().collect {
                withContext(Dispatchers.Main) { serverAdapter.setServerList(it) }
            }
        }
    }

    /**
     * Turning select mode off first clears isSelect on the selected entities, so no row stays
     * marked. The whole list is redrawn because every row's look changes.
     */
    private fun setSelectMode(selectMode: Boolean) {
        if (!selectMode) {
            serverAdapter.getMSelectedServerList()?.forEach { it.isSelect = false }
        }
        serverAdapter.setSelectMode(selectMode)
        serverAdapter.notifyDataSetChanged()
    }

    private fun toggleSelection(entity: NasLoginInfoEntity) {
        // The flag is flipped on the entity object itself, which is the object the adapter lists,
        // and then every row is redrawn.
        entity.isSelect = !entity.isSelect
        serverAdapter.notifyDataSetChanged()
    }

    /**
     * A server counts as current only while someone is logged in and both hostId and account
     * match. With nobody logged in, every server can be selected.
     */
    private fun isCurrentServer(entity: NasLoginInfoEntity): Boolean {
        val provider = LoginInfoProvider.getInstance()
        return provider.isLogin && provider.hostId == entity.hostId && provider.account == entity.account
    }
}
