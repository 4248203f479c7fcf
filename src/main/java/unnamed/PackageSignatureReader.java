/*
 * Returns an installed package's signatures, as reported by the PackageManager for the
 * GET_SIGNATURES flag. A package that is not installed makes getPackageInfo throw
 * NameNotFoundException, which propagates to the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends CertificateStore {
  public PackageSignatureReader(int storeType) {
    // storeType is passed unchanged to CertificateStore.
    super(storeType);
  }

  @Override
  public final Signature[] getPackageSignatures(PackageManager pm, String pkg)
      throws PackageManager.NameNotFoundException {
    PackageInfo pkgInfo =
        pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
    return pkgInfo.signatures;
  }

}
