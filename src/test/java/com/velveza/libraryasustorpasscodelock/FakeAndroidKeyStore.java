/*
 * Registers a security provider named AndroidKeyStore at each Robolectric environment setup,
 * offering a KeyStore and an AES KeyGenerator that share one static alias-to-key map. The
 * generator reads its alias from the spec given to init, makes a 256-bit AES key with another
 * installed AES provider and files it under that alias; the key store then looks up, lists, counts
 * and deletes entries in that same map. Init with a spec must come before generating a key.
 * Because the map is static, keys made in one test remain for later tests in the same JVM.
 */
package com.velveza.libraryasustorpasscodelock;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's "AndroidKeyStore" provider, which Robolectric does not have: AES keys
 * generated under an alias (as MasterKeys does for EncryptedSharedPreferences) and kept in memory.
 * Installed for every test as a Robolectric plugin (META-INF/services), because the application
 * binds the passcode lock manager, which opens its encrypted preferences on each activity start.
 */
public final class FakeAndroidKeyStore implements TestEnvironmentLifecyclePlugin {

    /**
     * Written by FakeAesGenerator and FakeKeyStore alike; ConcurrentHashMap rejects null, so a
     * null alias or key throws NullPointerException on put.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    @Override
    public void onSetupApplicationState() {
        // Checked by name so that a later setup in the same JVM keeps the provider already
        // installed rather than adding another.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new FakeProvider());
        }
    }

    public static final class FakeProvider extends Provider {
        public FakeProvider() {
            super("AndroidKeyStore", "1.0", "Robolectric stand-in for AndroidKeyStore");
            // The provider maps each service type and algorithm to a class name, which the
            // security framework instantiates through a public no-argument constructor, so these
            // service classes are public static.
            put("KeyStore.AndroidKeyStore", FakeKeyStore.class.getName());
            put("KeyGenerator.AES", FakeAesGenerator.class.getName());
        }
    }

    public static final class FakeKeyStore extends KeyStoreSpi {
        /**
         * The password is ignored; an alias with no entry gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * No date is kept, so any alias reports the time of the call.
         */
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Load and store do nothing, so KeyStore.load(null) succeeds and entries exist only in
         * KEYS.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class FakeAesGenerator extends KeyGeneratorSpi {
        private String alias;

        /**
         * Only the spec form of init is supported; these throw, so a caller must pass a spec that
         * names an alias.
         */
        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new UnsupportedOperationException(); }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // android.security.keystore.KeyGenParameterSpec names the alias to store under.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                // A spec with no public getKeystoreAlias method, or one whose call fails, ends
                // here.
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Security.addProvider places this provider last in preference order, so
                // getInstance("AES") picks an earlier provider rather than this class; any key
                // size in the spec is not consulted.
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                SecretKey key = generator.generateKey();
                // An existing key under the same alias is replaced.
                KEYS.put(alias, key);
                return key;
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
