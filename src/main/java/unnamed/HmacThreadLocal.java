/*
 * Gives each thread its own Mac, built on first use from the string k and the key l in keyHolder.
 * A Mac holds state between calls, so per-thread instances keep threads from sharing one.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacThreadLocal extends ThreadLocal {
    public final o93 keyHolder;

    public HmacThreadLocal(o93 keyHolder) {
        this.keyHolder = keyHolder;
    }

    @Override
    public final Object initialValue() {
        Object initialValue;
        final o93 keyHolder_ = this.keyHolder;
        try {
            final p31 hmac = p31.c;
            initialValue = hmac.a.w((String) keyHolder_.k);
            ((Mac)initialValue).init((SecretKeySpec) keyHolder_.l);
            return initialValue;
        } catch (GeneralSecurityException e) {
            // Checked failures, such as an unknown algorithm or an unsuitable key, reach callers
            // of get as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
