/*
 * CertificateViewModel holds the certificate state and a RecyclerView displays it. The collector
 * is attached in onCreate before buildCertificates is asked to fill that state, so the result
 * reaches the adapter once it is produced.
 */
package com.velveza.libraryasustorlogin.ui.kt

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velveza.libraryasustorlogin.databinding.ActivityCertificateDetailBinding
import com.velveza.libraryasustorlogin.ui.kt.adapter.CertificateAdapter
import com.velveza.libraryasustorlogin.ui.kt.viewmodel.CertificateViewModel
import kotlinx.coroutines.launch

/**
 * The chain the last untrusted connection presented (CertificateRepository.checkCertificate), one
 * row per certificate.
 */
class CertificateDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCertificateDetailBinding
    val viewModel: CertificateViewModel by viewModels()
    private val certificateAdapter = CertificateAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCertificateDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = certificateAdapter

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted list replaces the adapter's rows. repeatOnLifecycle cancels this
                // collection when the activity stops and starts it again on the next start.
                viewModel.certificateStateResult.collect { certificateAdapter.setCertificateList(it) }
            }
        }
        // This runs on every onCreate, including a recreation, and the ViewModel survives that
        // recreation.
        viewModel.buildCertificates()
    }
}
