/*
 * Encrypts a login entity's password with AES-GCM under a newly generated key, and removes one
 * Block Store entry keyed by the app's package name. encryptPassword overwrites the entity's
 * password in place and returns the entity together with the Base64 key and IV, which are needed
 * to decrypt it later. Failures in the cryptographic steps escape unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public abstract class CredentialCrypto {
   // Encrypts the password with a fresh AES key; the key and IV are returned Base64-encoded.
   public static final EncryptedLoginInfo encryptPassword(NasLoginInfoEntity entity) {
      try {
         KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
         // The key is 256-bit and each call makes a new one, so two encryptions of the same
         // password give unrelated output.
         keyGenerator.init(256);
         Key key = keyGenerator.generateKey();
         byte[] encodedKey = key.getEncoded();
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // Mode 1 is Cipher.ENCRYPT_MODE; with no IV supplied the provider picks a random one,
         // which is read back on the next line.
         cipher.init(1, key);
         byte[] iv = cipher.getIV();
         String password = entity.getPassword();
         byte[] passwordBytes;
         if (password != null) {
            passwordBytes = password.getBytes(StandardCharsets.UTF_8);
         } else {
            // A null password is encrypted as zero bytes, so the stored text is still the Base64
            // of a GCM tag rather than null.
            passwordBytes = new byte[0];
         }

         // Flag 2 is Base64.NO_WRAP, which keeps each value on one line; from here on the entity
         // holds ciphertext instead of the clear password.
         entity.setPassword(Base64.encodeToString(cipher.doFinal(passwordBytes), 2));
         String encodedKeyText = Base64.encodeToString(encodedKey, 2);
         String encodedIv = Base64.encodeToString(iv, 2);
         return new EncryptedLoginInfo(entity, encodedKeyText, encodedIv);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   public static final void deleteBlockStore(Context context) {
      // Only the entry named after the package plus "_block_store" is removed, since
      // setDeleteAll(false) leaves other keys; the returned task is not observed here.
      String storeKey = context.getPackageName() + "_block_store";
      List<String> keys = new ArrayList<>();
      keys.add(storeKey);
      Blockstore.getClient(context).deleteBytes(new DeleteBytesRequest.Builder().setKeys(keys).setDeleteAll(false).build());
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      // Erasure turns the cast into a no-op, so the original throwable propagates as is; the
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) throwable;
   }
}
