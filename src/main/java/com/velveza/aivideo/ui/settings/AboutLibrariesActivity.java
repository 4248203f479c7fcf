/*
 * Shows a list of libraries in a Compose screen hosted by a plain ComponentActivity. onCreate
 * gives a ComposeView an AboutLibrariesContent as its content. It reuses a ComposeView already in
 * the content frame, or creates one and registers the lifecycle, view-model-store and saved-state
 * owners on the decor view. LibrariesContent is a composable body: it remembers a loader and a
 * state that starts as null, and starts an effect that fills that state. It then emits a column
 * padded by the system insets that holds a top app bar and the libraries list. Colors and text
 * sizes come from app resources, and theme colors fill the slots left unspecified.
 */
package com.velveza.aivideo.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.ComposeView;

import com.velveza.aivideo.R;

import java.util.WeakHashMap;

import unnamed.AboutLibrariesContent;
import unnamed.AndroidLocals;
import unnamed.AppBarMetrics;
import unnamed.AppBars;
import unnamed.Arrangements;
import unnamed.AsyncLoader;
import unnamed.ChipColorSet;
import unnamed.ClickHandler;
import unnamed.ColorValues;
import unnamed.Colors;
import unnamed.ColumnLayoutPolicy;
import unnamed.ColumnLayouts;
import unnamed.ComposableContent;
import unnamed.ComposableLambdas;
import unnamed.ComposeKt;
import unnamed.ComposeSurfaceKt;
import unnamed.ComposeTextKt;
import unnamed.Composer;
import unnamed.ComposerDefaults;
import unnamed.CompositionLocalKey;
import unnamed.CompositionLocalValues;
import unnamed.CoroutineLauncher;
import unnamed.EmptyComposerSlot;
import unnamed.EmptyLibrariesProvider;
import unnamed.InsetsHolder;
import unnamed.InsetsPaddingElement;
import unnamed.InsetsSides;
import unnamed.Intrinsics;
import unnamed.KeyHashSetter;
import unnamed.KeyHashUpdater;
import unnamed.LayoutParamsDefaults;
import unnamed.LibrariesLoadEffect;
import unnamed.LibrariesState;
import unnamed.LibraryColorSet;
import unnamed.LibraryStyleDefaults;
import unnamed.LibraryTextStyleSet;
import unnamed.ModifierMaterializer;
import unnamed.MutableState;
import unnamed.NodeFactory;
import unnamed.ObserverScope;
import unnamed.PaddedModifier;
import unnamed.SidesValue;
import unnamed.SuspendFunction2;
import unnamed.TextStyleSpec;
import unnamed.TextUnits;
import unnamed.ThemeColorKt;
import unnamed.ThemeColors;
import unnamed.TopBarColors;
import unnamed.TopBarTokens;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.UiNodeSetters;
import unnamed.Unit;
import unnamed.VerticalArrangement;
import unnamed.WindowInsetsAccess;
import unnamed.WindowInsetsValue;

public final class AboutLibrariesActivity extends ComponentActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AboutLibrariesContent content = new AboutLibrariesContent(this, 0, (byte) 0);
        ComposableContent composableContent = new ComposableContent(271978340, content, true);
        ViewGroup.LayoutParams layoutParams = LayoutParamsDefaults.defaultLayoutParams;
        // The content frame's first child is reused when it is already a ComposeView; in that case
        // only its content is replaced and the owner setup below is skipped.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            // With a null parent context, the view finds its own composition parent from the view
            // tree.
            composeView.setParentCompositionContext(null);
            composeView.setContent(composableContent);
            return;
        }
        ComposeView composeView2 = new ComposeView(this, null, 0);
        composeView2.setParentCompositionContext(null);
        composeView2.setContent(composableContent);
        // Make sure the decor view carries the owners Compose looks up
        View decorView = getWindow().getDecorView();
        // Each owner is set only when missing, so owners already on the decor view are kept. They
        // must be in place before setContentView attaches the ComposeView, which reads them from
        // the view tree.
        if (ComposeKt.findLifecycleOwner(decorView) == null) {
            ComposeKt.setLifecycleOwner(decorView, this);
        }
        if (ComposeTextKt.findViewModelStoreOwner(decorView) == null) {
            ComposeTextKt.setViewModelStoreOwner(decorView, this);
        }
        if (CoroutineLauncher.findSavedStateRegistryOwner(decorView) == null) {
            CoroutineLauncher.setSavedStateRegistryOwner(decorView, this);
        }
        setContentView(composeView2, LayoutParamsDefaults.defaultLayoutParams);
    }

    /**
     * Composable body that takes the composer as an explicit argument. changed carries the
     * caller's parameter-change bits, and the group keys must stay fixed so that slots match
     * across recompositions.
     */
    public final void LibrariesContent(int changed, Composer composer) {
        composer.startRestartGroup(473219937);
        // Bit 4 marks this as changed and 2 as unchanged. With changed 0 and the same activity,
        // dirty is 2, and since (2 & 3) == 2 the second argument is false, so the body may be
        // skipped. A new activity gives 4, which makes the argument true.
        int dirty = (composer.changed(this) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            CompositionLocalKey localContext = AndroidLocals.LOCAL_CONTEXT;
            Context context = (Context) composer.consume(localContext);
            // This group closes with the end(false) after the effect, and the inner one after the
            // provider is remembered. Adding or moving a remembered value outside these groups
            // shifts the slots that rememberedValue reads.
            composer.startReplaceGroup(-1990464754);
            composer.startReplaceGroup(1849434622);
            Object objH = composer.rememberedValue();
            EmptyComposerSlot emptyComposerSlot = ComposerDefaults.EMPTY;
            // Comparing against ComposerDefaults.EMPTY detects a slot with nothing remembered yet,
            // so the provider is created once and reused after that.
            if (objH == emptyComposerSlot) {
                objH = new EmptyLibrariesProvider(2, null);
                composer.updateRememberedValue(objH);
            }
            SuspendFunction2 suspendFunction2 = (SuspendFunction2) objH;
            composer.end(false);
            Context loaderContext = (Context) composer.consume(localContext);
            composer.startReplaceGroup(-1633490746);
            // The non-short-circuit | makes both changed calls run. The loader is rebuilt when
            // either the provider or the context differs.
            boolean loaderChanged = composer.changed(suspendFunction2) | composer.changed(loaderContext);
            Object objH2 = composer.rememberedValue();
            if (loaderChanged || objH2 == emptyComposerSlot) {
                objH2 = new AsyncLoader(suspendFunction2, loaderContext, null);
                composer.updateRememberedValue(objH2);
            }
            SuspendFunction2 suspendFunction22 = (SuspendFunction2) objH2;
            composer.end(false);
            Object objH3 = composer.rememberedValue();
            if (objH3 == emptyComposerSlot) {
                // The libraries state is created once and starts as null; the load effect writes
                // into it.
                objH3 = SnapshotStateKt.mutableStateOf(null);
                composer.updateRememberedValue(objH3);
            }
            MutableState mutableState = (MutableState) objH3;
            boolean effectChanged = composer.changed(suspendFunction22);
            Object objH4 = composer.rememberedValue();
            if (effectChanged || objH4 == emptyComposerSlot) {
                // The effect object is rebuilt only when the loader changes, and launchedEffect
                // gets Unit.INSTANCE as its key.
                objH4 = new LibrariesLoadEffect(suspendFunction22, mutableState, null);
                composer.updateRememberedValue(objH4);
            }
            ComposeSurfaceKt.launchedEffect(composer, (SuspendFunction2) objH4, Unit.INSTANCE);
            composer.end(false);

            // Column node padded by the window insets
            WeakHashMap insetsViews = InsetsHolder.viewMap;
            // Padding comes from the current system insets, so the bar and the list stay clear of
            // the system bars.
            WindowInsetsValue insets = WindowInsetsAccess.current(composer).systemInsets;
            SidesValue sides = InsetsSides.defaultSides;
            InsetsPaddingElement paddingElement = new InsetsPaddingElement(1, insets);
            PaddedModifier columnModifier = new PaddedModifier(paddingElement);
            VerticalArrangement arrangement = Arrangements.top;
            ColumnLayoutPolicy measurePolicy = ColumnLayouts.measurePolicy(composer);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalValues localValues = composer.getCurrentCompositionLocalMap();
            UiModifier materializedModifier = ModifierMaterializer.materialize(composer, columnModifier);
            UiNode.Companion.getClass();
            NodeFactory nodeFactory = UiNodeSetters.nodeFactory;
            composer.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and only its properties are set again.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeKt.setNodeProperty(composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
            ComposeKt.setNodeProperty(composer, UiNodeSetters.setLocals, localValues);
            KeyHashSetter setKeyHash = UiNodeSetters.setKeyHash;
            // The key hash is written only on first insert or when it differs from the remembered
            // one, which spares a node update on each recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash);
            }
            ComposeKt.setNodeProperty(composer, UiNodeSetters.setModifier, materializedModifier);

            // Top app bar
            float barHeight = 56;
            // Height 56 with a maximum of 56 and no minimum (NaN), so the bar never grows taller.
            UiModifier barModifier = SizeKt.heightIn(SizeKt.height(barHeight), Float.NaN, barHeight);
            float containerHeight = AppBarMetrics.containerHeight;
            long toolbarBackground = Colors.fromArgb(context.getColor(R.color.aboutLibrariesToolbarBackgroundColor));
            long toolbarTitle = Colors.fromArgb(context.getColor(R.color.aboutLibrariesToolbarTitleColor));
            long unspecified = ColorValues.UNSPECIFIED;
            ThemeColors themeColors = (ThemeColors) composer.consume(ThemeColorKt.LOCAL_COLORS);
            // Theme defaults are built once per ThemeColors and cached on it, so later
            // compositions reuse them.
            TopBarColors defaultColors = themeColors.cachedTopAppBarColors;
            if (defaultColors == null) {
                float containerElevation = TopBarTokens.containerElevation;
                long container = ThemeColorKt.fromToken(themeColors, 35);
                long scrolledContainer = ThemeColorKt.fromToken(themeColors, TopBarTokens.scrolledContainerColor);
                long navigationIcon = ThemeColorKt.fromToken(themeColors, TopBarTokens.navigationIconColor);
                long title = ThemeColorKt.fromToken(themeColors, TopBarTokens.titleColor);
                long actionIcon = ThemeColorKt.fromToken(themeColors, TopBarTokens.actionIconColor);
                defaultColors = new TopBarColors(container, scrolledContainer, navigationIcon, title, actionIcon);
                themeColors.cachedTopAppBarColors = defaultColors;
            }
            // 16L marks an unspecified color, which falls back to the theme default
            long containerColor = toolbarBackground == 16L ? defaultColors.containerColor : toolbarBackground;
            // Scrolled-container, navigation-icon and action-icon colors take the theme defaults
            // whenever ColorValues.UNSPECIFIED is 16L. Container and title take the resource
            // colors unless those convert to 16L.
            long scrolledContainerColor = unspecified != 16L ? unspecified : defaultColors.scrolledContainerColor;
            long navigationIconColor = unspecified != 16L ? unspecified : defaultColors.navigationIconColor;
            long titleColor = toolbarTitle == 16L ? defaultColors.titleColor : toolbarTitle;
            long actionIconColor = unspecified == 16L ? defaultColors.actionIconColor : unspecified;
            TopBarColors barColors = new TopBarColors(containerColor, scrolledContainerColor, navigationIconColor, titleColor, actionIconColor);
            // The title and the navigation action are remembered composable lambdas with fixed
            // keys; the navigation one holds this activity and the context.
            AppBars.topAppBar(ComposableLambdas.remember(-1645836269, new AboutLibrariesContent(this, 1, (byte) 0), composer), barModifier,
                    ComposableLambdas.remember(574897873, new ClickHandler(0, this, context), composer), null, 0.0F, null, barColors, composer, 438);

            // Library list
            LibrariesState librariesState = (LibrariesState) mutableState.getValue();
            // Library names use 16sp, the second and fourth styles use 14sp, and subtitles use
            // 12sp in the subtitle color.
            TextStyleSpec nameStyle = new TextStyleSpec(0L, 16777213, TextUnits.sp(16));
            long subtitleSize = TextUnits.sp(12);
            long subtitleColor = Colors.fromArgb(context.getColor(R.color.aboutLibrariesSubtitleColor));
            TextStyleSpec subtitleStyle = new TextStyleSpec(subtitleColor, 16777212, subtitleSize);
            LibraryTextStyleSet textStyles = LibraryStyleDefaults.textStyles(nameStyle, new TextStyleSpec(0L, 16777213, TextUnits.sp(14)), subtitleStyle,
                    new TextStyleSpec(0L, 16777213, TextUnits.sp(14)), composer, 2797);
            long backgroundColor = Colors.fromArgb(context.getColor(R.color.colorMainBackground));
            long contentColor = Colors.fromArgb(context.getColor(R.color.aboutLibrariesTitleColor));
            // License and version chips get the same dark-primary background and title-color
            // content.
            ChipColorSet licenseChipColors = ComposeTextKt.chipColors(Colors.fromArgb(context.getColor(R.color.colorPrimaryDark)),
                    Colors.fromArgb(context.getColor(R.color.aboutLibrariesTitleColor)), composer, 0);
            ChipColorSet versionChipColors = ComposeTextKt.chipColors(Colors.fromArgb(context.getColor(R.color.colorPrimaryDark)),
                    Colors.fromArgb(context.getColor(R.color.aboutLibrariesTitleColor)), composer, 0);
            long accentColor = Colors.fromArgb(context.getColor(R.color.colorPrimary));
            composer.startReplaceGroup(1727515308);
            // Default-argument mask of the colors call; every given value is kept
            if ((0x10 & 1) != 0) {
                backgroundColor = ((ThemeColors) composer.consume(ThemeColorKt.LOCAL_COLORS)).surface;
            }
            long resolvedContentColor = (0x10 & 2) != 0 ? ThemeColorKt.contentColorFor(backgroundColor, composer) : contentColor;
            if ((0x10 & 4) != 0) {
                versionChipColors = ComposeTextKt.chipColors(backgroundColor, 0L, composer, 2);
            }
            ChipColorSet resolvedLicenseChipColors = (0x10 & 8) != 0 ? ComposeTextKt.chipColors(0L, 0L, composer, 3) : licenseChipColors;
            CompositionLocalKey localColors = ThemeColorKt.LOCAL_COLORS;
            // Bit 0x10 is the one set, and funding chips are not passed in, so they always take
            // the theme's secondary color and the content color that matches it.
            ChipColorSet fundingChipColors = ComposeTextKt.chipColors(((ThemeColors) composer.consume(localColors)).secondary,
                    ThemeColorKt.contentColorFor(((ThemeColors) composer.consume(localColors)).secondary, composer), composer, 0);
            long resolvedAccentColor = (0x10 & 0x20) != 0 ? ((ThemeColors) composer.consume(localColors)).primary : accentColor;
            LibraryColorSet libraryColors = new LibraryColorSet(backgroundColor, resolvedContentColor, versionChipColors, resolvedLicenseChipColors,
                    fundingChipColors, resolvedAccentColor);
            composer.end(false);
            // The library list gets the loaded state, the resolved colors and the text styles; the
            // remaining arguments are null or fixed flags.
            ComposeTextKt.librariesContainer(librariesState, null, null, null, null, false, true, false, false, null, libraryColors, null, null,
                    textStyles, null, null, null, null, null, null, null, null, null, composer, 1572864);
            // end(true) closes the reusable column node opened by startReusableNode.
            composer.end(true);
        } else {
            // Skipping keeps the previous output of this whole group, including the app bar and
            // the list.
            composer.skipToGroupEnd();
        }
        // A non-null scope gets a new AboutLibrariesContent built from this activity and changed
        // as its block, so a later invalidation can rerun this group by itself.
        ObserverScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new AboutLibrariesContent(this, changed);
            return;
        }
    }
}
