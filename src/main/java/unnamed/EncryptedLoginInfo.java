package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * A login whose password CredentialCrypto.encryptPassword encrypted, with the Base64 key and IV that
 * decrypt it.
 */
public final class EncryptedLoginInfo {
   public final NasLoginInfoEntity loginInfo;
   public final String key;
   public final String iv;

   public EncryptedLoginInfo(NasLoginInfoEntity loginInfo, String key, String iv) {
      this.loginInfo = loginInfo;
      this.key = key;
      this.iv = iv;
   }
}
