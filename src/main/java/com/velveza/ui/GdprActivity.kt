package com.velveza.ui

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velveza.library.databinding.ActivityGdprBinding

/**
 * The consent screen the launcher shows until it is accepted; accepting answers RESULT_OK.
 */
class GdprActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGdprBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGdprBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.button.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
