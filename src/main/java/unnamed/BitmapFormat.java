package unnamed;

/**
 * The format of bitmaps.
 */
public enum BitmapFormat {

	/**
	 * A format that uses four eight-bit components (alpha, red, green, blue).
	 */
	PREFER_ARGB_8888,

	/**
	 * A format that uses 16 bits to represent a color without support for transparency.
	 */
	PREFER_RGB_565

	;
	/**
	 * The default keeps the alpha channel.
	 */
	public static final BitmapFormat DEFAULT = PREFER_ARGB_8888;
}
