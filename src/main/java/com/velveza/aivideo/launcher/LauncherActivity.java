package com.velveza.aivideo.launcher;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.tasks.Task;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.instruction.InstructionActivity;
import com.velveza.aivideo.utilities.SharedPreferencesManager;
import com.velveza.ui.GdprActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LauncherActivity extends ComponentActivity {
    public static final int $stable = 0;
    public static final int REQUEST_GDPR = 1;

    /**
     * Result launchers for the consent screen (M) and the instruction pages (N).
     */
    public ActivityResultLauncher<Intent> M;
    public ActivityResultLauncher<Intent> N;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 31 and above get the platform launch screen, older ones the compat one. It is
        // installed before the Block Store read starts.
        SplashScreen.installSplashScreen(this);
        M = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Consent given: it is not asked again.
            if (result.getResultCode() == RESULT_OK) {
                getSharedPreferences("GDPR", MODE_PRIVATE).edit().putBoolean("ShouldShow", false).commit();
            }
            route();
        });
        N = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> route());
        Runnable callback = this::route;
        BlockstoreClient client = Blockstore.getClient(this);
        // Data saved in Block Store is read back under a package-specific key.
        String key = getPackageName() + "_block_store";
        new ArrayList<>();
        List<String> keys = CollectionsKt.listOf(key);
        // Only the single package key is requested.
        Task<RetrieveBytesResponse> result = client.retrieveBytes(new RetrieveBytesRequest.Builder().setKeys(keys).setRetrieveAll(false).build());
        // Both outcomes end at the same callback: success through the handler, which also receives
        // the key, and failure directly.
        result.addOnSuccessListener(response -> callback.run());
        result.addOnFailureListener(e -> callback.run());
    }

    /**
     * Consent first while its preference says so (unset counts as not given), then the instruction
     * pages on the first run, then the main screen.
     */
    void route() {
        if (getSharedPreferences("GDPR", 0).getBoolean("ShouldShow", true)) {
            Intent intent = new Intent(this, (Class<?>) GdprActivity.class);
            if (M != null) {
                M.launch(intent);
            }
            return;
        }
        if (!SharedPreferencesManager.Companion.getInstance(this).shouldShowInstruction()) {
            startActivity(new Intent(this, (Class<?>) MainActivity.class));
            finish();
            return;
        }
        if (N != null) {
            N.launch(new Intent(this, (Class<?>) InstructionActivity.class));
        }
    }
}
