package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velveza.aivideo.utilities.AiVideoGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's AiVideoGlideModule (the build has no
 * annotation processor): Glide finds its app module under this name.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AiVideoGlideModule appGlideModule = new AiVideoGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
