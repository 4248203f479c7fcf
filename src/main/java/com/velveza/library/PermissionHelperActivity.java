package com.velveza.library;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.PermissionResultCallback;
import unnamed.PermissionResultListener;
import unnamed.ResultContract;
import unnamed.ResultLauncher;

/**
 * Activity that sets up its permission result handling in onCreate.
 */
public class PermissionHelperActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ResultLauncher permissionLauncher;
    public PermissionResultCallback permissionResultCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultContract resultContract = new ResultContract(0);
        // Listener 0 pairs with contract 0 and its launcher is kept. The value returned for
        // listener 1 with contract 1 is not stored.
        this.permissionLauncher = (ResultLauncher) c0(new PermissionResultListener(this, 0), resultContract);
        ResultContract activityResultContract = new ResultContract(1);
        PermissionResultListener permissionResultListener = new PermissionResultListener(this, 1);
        c0(permissionResultListener, activityResultContract);
    }
}
