/*
 * Static holders built once from the AES-EAX key type URL: an xi3 over t7, a wi3 over the URL, an
 * n22 over p7, and an l22 pairing the URL with a bz0.
 */
package unnamed;

public abstract class w7 {
  public static final xi3 AEAD_PRIMITIVE_CONSTRUCTOR;
  public static final wi3 AES_EAX_KEY_TYPE;
  public static final n22 KEY_MANAGER;
  public static final l22 KEY_TEMPLATE_FACTORY;

  static {
    ny typeUrl = kl5.b("type.googleapis.com/google.crypto.tink.AesEaxKey");
    AEAD_PRIMITIVE_CONSTRUCTOR =
            new xi3(t7.class);
    AES_EAX_KEY_TYPE =
            new wi3(typeUrl);
    KEY_MANAGER =
            new n22(p7.class);
    bz0 keyParser = new bz0(6);
    KEY_TEMPLATE_FACTORY =
            new l22(
                    typeUrl,
                    keyParser);
  }
}
