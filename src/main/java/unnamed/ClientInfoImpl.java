/*
 * Value holder for client info whose client type is fixed to ClientType.ANDROID_FIREBASE.
 * Equality, hash code and text form depend only on that constant plus the wrapped
 * androidClientInfo.
 */
package unnamed;

public final class ClientInfoImpl extends ClientInfo {
  public final AndroidClientInfo androidClientInfo;

  public ClientInfoImpl(AndroidClientInfo androidClientInfo) {
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) o;
      ClientInfoImpl other = (ClientInfoImpl) that;
      // The client type is the same constant for every instance.
      ClientType clientType = ClientType.ANDROID_FIREBASE;
      if (clientType.equals(clientType)) {
        return this.androidClientInfo.equals(other.androidClientInfo);
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Hash is ((1 * 1000003) ^ typeHash) * 1000003 ^ infoHash, which requires androidClientInfo to
    // be non-null.
    int h = 1;
    h *= 1000003;
    h ^= ClientType.ANDROID_FIREBASE.hashCode();
    h *= 1000003;
    h ^= androidClientInfo.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    // Prints the fixed client type, for example "ClientInfo{clientType=ANDROID_FIREBASE,
    // androidClientInfo=...}".
    return "ClientInfo{"
        + "clientType=" + ClientType.ANDROID_FIREBASE + ", "
        + "androidClientInfo=" + androidClientInfo
        + "}";
  }
}
