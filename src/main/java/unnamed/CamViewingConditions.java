/*
 * Builds one shared set of CAM16 viewing conditions, DEFAULT, in a static initializer; otherwise
 * each instance just holds ten public values. The initializer takes the white point, the
 * middle-gray luminance and the CAT16 matrix from ColorMath. It derives the adapting luminance,
 * moves the white point into cone space, then computes the degree of adaptation, the per-channel
 * gains, the luminance-level factor, the background terms and finally the achromatic response of
 * the white. Each step reads results of earlier ones, so the statement order in the block matters.
 */
package unnamed;

/** The set of viewing conditions used in the CAM16 calculations. */
public final class CamViewingConditions {

    /** Default viewing conditions. */
    public static final CamViewingConditions DEFAULT;

    static {
        float[] whitePointD65 = ColorMath.whitePoint;
        // Scales middle-gray Y by a fixed constant and divides by 100; every later step depends on
        // this adapting luminance.
        float adaptingLuminance = (float) (ColorMath.middleGrayY() * 63.66197723675813 / 100.0);
        float[][] xyzToCam16Rgb = ColorMath.cat16Matrix;
        // Matrix times white point: each element is one matrix row dotted with the white point's
        // three components.
        float[] rgbD =
                new float[] {
                        whitePointD65[0] * xyzToCam16Rgb[0][0]
                                + whitePointD65[1] * xyzToCam16Rgb[0][1]
                                + whitePointD65[2] * xyzToCam16Rgb[0][2],
                        whitePointD65[0] * xyzToCam16Rgb[1][0]
                                + whitePointD65[1] * xyzToCam16Rgb[1][1]
                                + whitePointD65[2] * xyzToCam16Rgb[1][2],
                        whitePointD65[0] * xyzToCam16Rgb[2][0]
                                + whitePointD65[1] * xyzToCam16Rgb[2][1]
                                + whitePointD65[2] * xyzToCam16Rgb[2][2]
                };

        // Both sides of the comparison are constants, so this always yields 0.69.
        float cutOffAdjustment = 1.0F >= 0.9 ? 0.69F : 0.655F;

        // Degree of adaptation, clamped to [0, 1].
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        // The check runs on a widened copy, and only values outside [0, 1] are replaced.
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }

        // Blends full adaptation (100 / rgbD) with none (1) by the degree: at degree 1 a channel
        // with rgbD 95 gets about 1.053, and at degree 0 every factor is 1.
        float[] rgbFactors = new float[] {
                100.0F / rgbD[0] * degree + 1.0F - degree,
                100.0F / rgbD[1] * degree + 1.0F - degree,
                100.0F / rgbD[2] * degree + 1.0F - degree};

        // k shrinks as adapting luminance grows, so the cube-root term dominates at high luminance
        // and the linear k4 term at low luminance.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float luminanceLevel = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // Background-to-white luminance ratio; z, nbb and ncb all derive from it, and ncb is
        // simply a copy of nbb.
        float backgroundRatio = ColorMath.middleGrayY() / whitePointD65[1];
        double backgroundRatioValue = backgroundRatio;
        float z = (float) Math.sqrt(backgroundRatioValue) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(backgroundRatioValue, 0.2);
        float ncb = nbb;

        // Preliminary cone response.
        float dr = (float) Math.pow(rgbFactors[0] * luminanceLevel * rgbD[0] / 100.0, 0.42);
        float dg = (float) Math.pow(rgbFactors[1] * luminanceLevel * rgbD[1] / 100.0, 0.42);
        float db = (float) Math.pow(rgbFactors[2] * luminanceLevel * rgbD[2] / 100.0, 0.42);
        // Compresses each adapted channel as 400x / (x + 27.13); the weighted sum below is built
        // from these responses.
        float[] rgbAFactors = new float[] {(400.0f * dr) / (dr + 27.13f), (400.0f * dg) / (dg + 27.13f), (400.0f * db) / (db + 27.13f)};
        // Achromatic response to color.
        float ra = (2.0f * rgbAFactors[0] + rgbAFactors[1]) + (0.05f * rgbAFactors[2]);
        // Weights the compressed white as 2R + G + 0.05B and scales the sum by nbb.
        float aw = ra * nbb;

        // Arguments fill fields by position: backgroundRatio goes to absoluteLuminance,
        // cutOffAdjustment to surroundFactor, 1.0F to discountFactor, and the fourth root of
        // luminanceLevel to flRoot.
        DEFAULT =
                new CamViewingConditions(
                        backgroundRatio,
                        aw,
                        nbb,
                        ncb,
                        cutOffAdjustment,
                        1.0F,
                        rgbFactors,
                        luminanceLevel,
                        (float) Math.pow(luminanceLevel, 0.25),
                        z);
    }

    public final float absoluteLuminance;
    public final float achromaticResponse;
    public final float brightnessInduction;
    public final float chromaInduction;
    public final float surroundFactor;
    public final float discountFactor;
    /**
     * Stored by reference without copying, so the caller's array stays shared with this instance.
     */
    public final float[] rgbFactors;
    public final float luminanceAdaptation;
    public final float flRoot;
    public final float zFactor;

    public CamViewingConditions(
            float subjectWhiteLuminance,
            float achromaticResponse,
            float brightnessInduction,
            float chromaInduction,
            float surroundFactor,
            float discountFactor,
            float[] rgbFactors,
            float luminanceAdaptation,
            float flRoot,
            float zFactor) {
        this.absoluteLuminance = subjectWhiteLuminance;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaInduction = chromaInduction;
        this.surroundFactor = surroundFactor;
        this.discountFactor = discountFactor;
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.flRoot = flRoot;
        this.zFactor = zFactor;
    }
}
