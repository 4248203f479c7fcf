/*
 * Shows a LibraryCollection in Compose. onCreate hands an AboutLibrariesContent to setContent.
 * ScreenContent is the body: it remembers a loader block, pairs it with the Context read from the
 * composition, remembers a producer built from both, and reads the list from the state that d.k
 * returns. It then builds fixed text styles, colors and paddings and passes them, with the list,
 * to LibrariesUi.librariesContainer. When the composer returns a restart scope, ScreenContent
 * installs a new AboutLibrariesContent as its update block.
 */
package com.velveza.aivideo.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.c;
import androidx.compose.runtime.d;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import unnamed.AboutLibrariesContent;
import unnamed.BinaryFunction;
import unnamed.ChipColorSet;
import unnamed.ColorValues;
import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.ComposerConstants;
import unnamed.ContainerDefaults;
import unnamed.ElementPadding;
import unnamed.EmptyMarker;
import unnamed.LibrariesDefaults;
import unnamed.LibrariesLoadBlock;
import unnamed.LibrariesProduceBlock;
import unnamed.LibrariesUi;
import unnamed.LibraryCollection;
import unnamed.LibraryColorSet;
import unnamed.LibraryPaddingSet;
import unnamed.LibraryTextStyles;
import unnamed.LocalKey;
import unnamed.PaddingSpec;
import unnamed.RestartScope;
import unnamed.TextStyleSpec;
import unnamed.TextUnitConverter;
import unnamed.ThemeColorScheme;
import unnamed.ThemeColors;
import unnamed.ThemeLocals;
import unnamed.UiComposer;
import unnamed.ValueState;

public final class AboutLibrariesActivity extends ComponentActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public AboutLibrariesActivity() {
        super();
    }
    
    /**
     * Loads the library list with the app context and shows it filling the screen.
     */
    public final void ScreenContent(final int $changed, UiComposer $composer) {
        // Each start call below is closed by a matching end in reverse order, and this restart
        // group is closed last by endRestartGroup. Adding or removing one call without its partner
        // would leave the groups unbalanced.
        $composer.startRestartGroup(470792499);
        int changedBit = $changed & 1;
        // Only bit 0 of $changed reaches shouldExecute; when it returns false, the whole body is
        // skipped through skipToGroupEnd.
        if ($composer.shouldExecute(changedBit, changedBit != 0)) {
            $composer.startReplaceGroup(-1990464754);
            $composer.startReplaceGroup(1849434622);
            Object rememberedLoader = $composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // On the first pass the slot holds ComposerConstants.EMPTY, so the loader is created
            // and stored; later passes reuse that same instance.
            if (rememberedLoader == empty) {
                rememberedLoader = new LibrariesLoadBlock(2, null);
                $composer.updateRememberedValue(rememberedLoader);
            }
            BinaryFunction loadBlock = (BinaryFunction) rememberedLoader;
            $composer.end(false);
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.b);
            $composer.startReplaceGroup(-1633490746);
            // Using | rather than || makes both changed calls run on every pass, so the context is
            // checked even when the loader already counts as changed.
            boolean inputsChanged = $composer.changed(loadBlock) | $composer.changed(context);
            Object rememberedProducer = $composer.rememberedValue();
            // The producer is rebuilt only on the first pass or when the loader or the context has
            // changed; otherwise the stored one is reused, so d.k keeps receiving the same block.
            if (inputsChanged || rememberedProducer == empty) {
                rememberedProducer = new LibrariesProduceBlock(loadBlock, context, null);
                $composer.updateRememberedValue(rememberedProducer);
            }
            BinaryFunction produceBlock = (BinaryFunction) rememberedProducer;
            $composer.end(false);
            ValueState librariesState = d.k($composer, produceBlock, null);
            $composer.end(false);
            FillElement fillModifier = c.c;
            // The state is read on every pass, so the container always gets whatever value the
            // state holds at this point.
            LibraryCollection libraries = (LibraryCollection) librariesState.getValue();
            // Font sizes in sp are 16 for this style, 14 for the second and fourth styles passed
            // below, and 12 for the third. The third is the only one given a color, TEXT_MUTED;
            // the others pass 0L.
            TextStyleSpec nameStyle = new TextStyleSpec(0L, TextUnitConverter.sp(16), null, 0L, 0, 0L, 16777213);
            long smallTextSize = TextUnitConverter.sp(12);
            long mutedColor = ColorValues.TEXT_MUTED;
            TextStyleSpec mutedStyle = new TextStyleSpec(mutedColor, smallTextSize, null, 0L, 0, 0L, 16777212);
            LibraryTextStyles textStyles = LibrariesDefaults.textStyles(nameStyle,
                    new TextStyleSpec(0L, TextUnitConverter.sp(14), null, 0L, 0, 0L, 16777213), mutedStyle,
                    new TextStyleSpec(0L, TextUnitConverter.sp(14), null, 0L, 0, 0L, 16777213), $composer, 2797);
            long backgroundColor = ColorValues.SURFACE;
            long contentColor = ColorValues.ON_SURFACE;
            ChipColorSet accentChipColors = LibrariesUi.chipColors(ThemeColors.ACCENT, contentColor, $composer, 432, 0);
            ChipColorSet secondaryChipColors = LibrariesUi.chipColors(ColorValues.CHIP, contentColor, $composer, 432, 0);
            long dividerColor = ThemeColors.DIVIDER;
            $composer.startReplaceGroup(1727515308);
            // The mask 0x10 shares no bit with 1, 2, 4, 8 or 0x20, so each test below is zero and
            // the colors keep the values set above: background SURFACE, content ON_SURFACE, second
            // chip colors from CHIP, fourth chip colors from ACCENT, and the last color DIVIDER.
            if ((0x10 & 1) != 0) {
                backgroundColor = ((ThemeColorScheme) $composer.consume(ThemeLocals.COLOR_SCHEME)).background;
            }
            long resolvedContentColor = (0x10 & 2) != 0
                    ? ThemeLocals.contentColorFor(backgroundColor, $composer) : contentColor;
            if ((0x10 & 4) != 0) {
                secondaryChipColors = LibrariesUi.chipColors(backgroundColor, 0L, $composer, 0x1801b0 & 0x7e, 2);
            }
            ChipColorSet fourthChipColors = (0x10 & 8) != 0
                    ? LibrariesUi.chipColors(0L, 0L, $composer, 0, 3) : accentChipColors;
            LocalKey colorSchemeLocal = ThemeLocals.COLOR_SCHEME;
            // This chip set does not depend on the mask: both its background and its content color
            // come from the consumed color scheme's chipBackground.
            ChipColorSet schemeChipColors = LibrariesUi.chipColors(
                    ((ThemeColorScheme) $composer.consume(colorSchemeLocal)).chipBackground,
                    ThemeLocals.contentColorFor(((ThemeColorScheme) $composer.consume(colorSchemeLocal)).chipBackground,
                            $composer), $composer, 0, 0);
            long lastColor = (0x10 & 0x20) != 0
                    ? ((ThemeColorScheme) $composer.consume(colorSchemeLocal)).primary : dividerColor;
            LibraryColorSet colors = new LibraryColorSet(backgroundColor, resolvedContentColor, secondaryChipColors,
                    fourthChipColors, schemeChipColors, lastColor);
            $composer.end(false);
            float smallPadding = 4;
            PaddingSpec endPadding = a.b(0.0F, 0, smallPadding, 0.0F, 9);
            float mediumPadding = 12;
            ElementPadding firstElementPadding = LibrariesDefaults.elementPadding(endPadding,
                    new PaddingSpec(mediumPadding, smallPadding, mediumPadding, smallPadding), $composer, 0);
            ElementPadding secondElementPadding = LibrariesDefaults.elementPadding(null,
                    new PaddingSpec(mediumPadding, smallPadding, mediumPadding, smallPadding), $composer, 1);
            float largeSpacing = 24;
            $composer.startReplaceGroup(-344310198);
            float contentPaddingSize = 16;
            PaddingSpec contentPadding = new PaddingSpec(contentPaddingSize, contentPaddingSize, contentPaddingSize,
                    contentPaddingSize);
            float zeroPadding = 0;
            PaddingSpec noPadding = new PaddingSpec(zeroPadding, zeroPadding, zeroPadding, zeroPadding);
            // 0x33 is binary 110011, so masking it with 4, 8 or 0x40 gives 0 each time. The first
            // and second paddings therefore stay as built above, and spacing becomes largeSpacing,
            // 24.
            ElementPadding resolvedFirstPadding = (0x33 & 4) != 0
                    ? LibrariesDefaults.elementPadding(a.b(8, 0.0F, 0.0F, 0.0F, 14), null, $composer, 2)
                    : firstElementPadding;
            ElementPadding resolvedSecondPadding = (0x33 & 8) != 0
                    ? LibrariesDefaults.elementPadding(null, null, $composer, 3) : secondElementPadding;
            ElementPadding thirdElementPadding = LibrariesDefaults.elementPadding(null, null, $composer, 3);
            float spacing = (0x33 & 0x40) != 0 ? 8 : largeSpacing;
            LibraryPaddingSet paddings = new LibraryPaddingSet(contentPadding, noPadding, resolvedFirstPadding,
                    resolvedSecondPadding, thirdElementPadding, 2, spacing);
            $composer.end(false);
            LibrariesUi.librariesContainer(libraries, fillModifier, null, null, null, false, true, false, false, null,
                    colors, paddings, null, textStyles, null, null, null, null, null, null, null,
                    ContainerDefaults.STANDARD, null, null, $composer, 1572912);
        } else {
            $composer.skipToGroupEnd();
        }
        RestartScope scope = $composer.endRestartGroup();
        // When the composer returns a scope, its update block becomes a new AboutLibrariesContent
        // that stores this activity and the same $changed.
        if (scope != null) {
            scope.updateBlock = new AboutLibrariesContent(this, $changed);
            return;
        }
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutLibrariesContent content = new AboutLibrariesContent(this, 0, (byte) 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, 1267901456));
    }
}
