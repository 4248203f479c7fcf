package com.velveza.aivideo.launch;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClientSettings;
import unnamed.BlockStoreApiClient;
import unnamed.CallbackLambda;
import unnamed.LaunchScreen;
import unnamed.LaunchScreenApi31;
import unnamed.LauncherCallback;
import unnamed.ListHelper;
import unnamed.NoApiOptions;
import unnamed.PendingResult;
import unnamed.RestoreBytesHandler;

public final class LauncherActivity extends ComponentActivity {
    public static final int $stable = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 31 and above get their own launch screen class. It is installed before the Block
        // Store read starts.
        LaunchScreen launchScreen = Build.VERSION.SDK_INT >= 31 ? new LaunchScreenApi31(this) : new LaunchScreen(this);
        launchScreen.install();
        LauncherCallback callback = new LauncherCallback(18, this);
        BlockStoreApiClient client = new BlockStoreApiClient(this, BlockStoreApiClient.API, NoApiOptions.INSTANCE, ApiClientSettings.DEFAULT);
        // Data saved in Block Store is read back under a package-specific key.
        String key = getPackageName() + "_block_store";
        new ArrayList<>();
        List keys = ListHelper.listOf(key);
        // Only the single package key is requested.
        PendingResult result = client.retrieveBytes(new RetrieveBytesRequest(keys, false));
        RestoreBytesHandler handler = new RestoreBytesHandler(1, key, callback);
        // Both outcomes end at the same callback: success through the handler, which also receives
        // the key, and failure directly.
        result.addSuccessListener(new CallbackLambda(2, handler));
        result.addFailureListener(new CallbackLambda(3, callback));
    }
}
