/*
 * Wraps a BiometricAuthListener in a new BiometricAuthCallback so it can serve as a
 * BiometricPrompt authentication callback.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricCallbackFactory {
    public static BiometricPrompt.AuthenticationCallback createCallback(BiometricAuthListener callback) {
        return new BiometricAuthCallback(callback);
    }
}
