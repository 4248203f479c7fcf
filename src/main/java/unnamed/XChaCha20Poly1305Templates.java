/*
 * Static Tink registration objects for XChaCha20-Poly1305 keys: a parameters writer and a key
 * writer bound to their classes, plus a parameters reader and a key reader bound to the key type
 * URL.
 */
package unnamed;

public abstract class XChaCha20Poly1305Templates {
    public static final ParametersWriter keyManager = new ParametersWriter(XChaChaParameters.class);
    public static final ParametersReader keyTemplate;
    public static final KeyWriter primitiveConstructor;
    public static final KeyReader keyTemplateCreator;

    static {
        // The type URL is converted to bytes once and shared by both readers, so both match on the
        // same URL.
        TypeUrlBytes typeUrl = ByteStrings.fromAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyTemplate = new ParametersReader(typeUrl);
        primitiveConstructor = new KeyWriter(XChaChaKey.class);
        SwitchFunction parser = new SwitchFunction(22);
        keyTemplateCreator = new KeyReader(typeUrl, parser);
    }
}
