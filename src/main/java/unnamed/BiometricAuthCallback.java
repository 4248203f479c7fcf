/*
 * Adapts platform BiometricPrompt callbacks onto an AuthenticationListener. Errors pass straight
 * through and help messages are dropped. A failed attempt raises a failure flag on the
 * BiometricSession that the listener holds weakly. A success is turned into an AuthResult built
 * from the result's crypto object and authentication type.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthenticationListener callback;

    public BiometricAuthCallback(final AuthenticationListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(final int i, final CharSequence charSequence) {
        this.callback.onError(i, charSequence);
    }

    @Override
    public final void onAuthenticationFailed() {
        // The cast requires the listener to be a WeakAuthenticationListener, or a failed attempt
        // throws ClassCastException. The session is read through a reference, so a collected or
        // hidden session is skipped.
        final Reference sessionRef = ((WeakAuthenticationListener) this.callback).sessionRef;
        if (sessionRef.get() != null && ((BiometricSession) sessionRef.get()).showing) {
            final BiometricSession session = (BiometricSession) sessionRef.get();
            // The failure event is created on the first failure only, then set to TRUE on each
            // failed attempt.
            if (session.failureEvent == null) {
                session.failureEvent = new ObservableValue();
            }
            BiometricSession.updateValue(session.failureEvent, Boolean.TRUE);
        }
    }

    public final void onAuthenticationHelp(final int i, final CharSequence charSequence) {
    }

    @Override
    public final void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
        // The crypto object is probed in a fixed order: cipher, signature, mac and then, on API 30
        // or later, identity credential. The first non-null one becomes the LoginRequest; with no
        // result or no crypto object it stays null.
        LoginRequest loginRequest = null;
        if (result != null) {
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            if (cryptoObject != null) {
                Cipher cipher = CryptoObjectAccess.getCipher(cryptoObject);
                if (cipher != null) {
                    loginRequest = new LoginRequest(cipher);
                } else {
                    Signature signature = CryptoObjectAccess.getSignature(cryptoObject);
                    if (signature != null) {
                        loginRequest = new LoginRequest(signature);
                    } else {
                        Mac mac = CryptoObjectAccess.getMac(cryptoObject);
                        if (mac != null) {
                            loginRequest = new LoginRequest(mac);
                        } else if (Build.VERSION.SDK_INT >= 30) {
                            IdentityCredential identityCredential = CryptoObjectAccessApi30.getIdentityCredential(cryptoObject);
                            if (identityCredential != null) {
                                loginRequest = new LoginRequest(identityCredential);
                            }
                        }
                    }
                }
            }
        }
        final int sdkInt = Build.VERSION.SDK_INT;
        // The type stays -1 when the result is null on API 30 or later, and always on API 29.
        // Below 29 it is fixed at 2, so a success on API 28 reports 2.
        int authenticationType = -1;
        if (sdkInt >= 30) {
            if (result != null) {
                authenticationType = AuthResultAccess.getAuthenticationType(result);
            }
        } else if (sdkInt != 29) {
            authenticationType = 2;
        }
        final AuthResult authResult = new AuthResult(loginRequest, authenticationType);
        this.callback.onSuccess(authResult);
    }
}
