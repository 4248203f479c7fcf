/*
 * Named color values for the theme, each a long taken from PaletteValues. A few tokens reuse
 * another token's value instead of their own palette entry.
 */
package unnamed;

/**
 * Abstract and holding only static fields, so it serves as a constant holder and cannot be
 * instantiated directly.
 */
public abstract class ThemeTokens {
    public static final long token01 = PaletteValues.color01;
    public static final long token02 = PaletteValues.color02;
    public static final long token03 = PaletteValues.color03;
    public static final long token04 = PaletteValues.color04;
    public static final long token05 = PaletteValues.color05;
    public static final long token06 = PaletteValues.color06;
    public static final long token07 = PaletteValues.color07;
    public static final long token08 = PaletteValues.color08;
    public static final long token09 = PaletteValues.color09;
    public static final long token10 = PaletteValues.color10;
    public static final long token11 = PaletteValues.color11;
    public static final long token12 = PaletteValues.color12;
    public static final long token13 = PaletteValues.color13;
    /**
     * token14 holds the same value as token07. It must stay declared after token07, because a
     * static initializer cannot read a later field by its simple name.
     */
    public static final long token14 = token07;
    public static final long token15 = PaletteValues.color15;
    public static final long token16 = PaletteValues.color16;
    public static final long token17 = PaletteValues.color17;
    public static final long token18 = PaletteValues.color18;
    public static final long token19 = PaletteValues.color19;
    public static final long token20 = PaletteValues.color20;
    public static final long token21 = PaletteValues.color21;
    public static final long token22 = PaletteValues.color22;
    public static final long token23 = PaletteValues.color23;
    public static final long token24 = PaletteValues.color24;
    /**
     * token25 and token26 both equal token01 through this chain, so changing token01 changes all
     * three.
     */
    public static final long token25 = token01;
    public static final long token26 = token25;
    public static final long token27 = PaletteValues.color27;
    public static final long token28 = PaletteValues.color28;
    public static final long token29 = PaletteValues.color29;
    public static final long token30 = PaletteValues.color30;
    public static final long token31 = PaletteValues.color31;
    public static final long token32 = PaletteValues.color32;
    public static final long token33 = PaletteValues.color33;
    public static final long token34 = PaletteValues.color34;
    public static final long token35 = PaletteValues.color35;
}
