/*
 * Wraps a keyset of AEAD primitives as a single primitive. Encryption uses the primary key and
 * puts that key's output prefix before the ciphertext. Decryption first tries every key whose
 * 5-byte prefix matches the ciphertext's start, on the rest of the bytes. It then tries every raw
 * key on the whole input and throws only if all attempts fail.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class KeysetAead implements KeysetPrimitive {
   public final KeyedPrimitives primitives;
   public final KeysetLogger encryptLogger;
   public final KeysetLogger decryptLogger;

   public KeysetAead(KeyedPrimitives primitives) {
      KeysetLogger logger = StaticUtils.NO_OP_LOGGER;
      this.primitives = primitives;
      // A non-empty keyset is validated at construction, and both loggers are the no-op logger in
      // either branch.
      if (!((KeysetData) primitives.keysetProto).keys.isEmpty()) {
         MonitorFactory current = (MonitorFactory) MonitorRegistry.registry.threadLocal.get();
         MonitorFactory factory = current == null ? MonitorRegistry.DEFAULT_MONITOR : current;
         StaticUtils.validateKeysetEntries(primitives);
         this.encryptLogger = logger;
         this.decryptLogger = logger;
         return;
      }

      this.encryptLogger = logger;
      this.decryptLogger = logger;
   }

   @Override
   public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
      KeyedPrimitives primitives = this.primitives;
      byte[] prefix = ((KeyEntry) primitives.primary).prefix;
      // A copy of the primary prefix is concatenated with the inner ciphertext, so a 5-byte prefix
      // and 28 inner bytes give 33 bytes.
      byte[] ciphertext = ByteArrayHelper.concat(prefix == null ? null : Arrays.copyOf(prefix, prefix.length),
            ((KeysetPrimitive) ((KeyEntry) primitives.primary).primitive).encrypt(plaintext, associatedData));
      int keyId = ((KeyEntry) primitives.primary).keyId;
      return ciphertext;
   }

   @Override
   public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
      int length = ciphertext.length;
      KeyedPrimitives primitives = this.primitives;
      // Keys matching the 5-byte prefix are tried first, then keys without a prefix.
      if (length > 5) {
         byte[] prefix = Arrays.copyOf(ciphertext, 5);
         byte[] body = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);

         for (KeyEntry entry : (List<KeyEntry>) primitives.getEntriesFor(prefix)) {
            try {
               return ((KeysetPrimitive) entry.primitive).decrypt(body, associatedData);
            } catch (GeneralSecurityException e) {
               Logs.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
            }
         }
      }

      for (KeyEntry entry : (List<KeyEntry>) primitives.getEntriesFor(Diagnostics.RAW_KEY_ID)) {
         try {
            return ((KeysetPrimitive) entry.primitive).decrypt(ciphertext, associatedData);
         } catch (GeneralSecurityException e) {
            // Try the next raw key.
         }
      }

      throw new GeneralSecurityException("decryption failed");
   }
}
