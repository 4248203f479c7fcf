package com.velveza.library;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

/**
 * Activity that sets up its permission result handling in onCreate.
 */
public class PermissionHelperActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultCallback<Integer> permissionResultCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission launcher is kept. The launcher for a plain activity result is not stored.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
            // Reports 1 once a permission was denied, otherwise 0 (also for an empty map). With no
            // callback set, nothing is reported.
            for (Map.Entry<String, Boolean> entry : grants.entrySet()) {
                if (!entry.getValue()) {
                    if (permissionResultCallback != null) {
                        permissionResultCallback.onActivityResult(1);
                        return;
                    }
                }
            }
            if (permissionResultCallback != null) {
                permissionResultCallback.onActivityResult(0);
            }
        });
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }
}
