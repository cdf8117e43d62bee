/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a KeyStore, creating the
 * pair on first use. Both public methods are synchronized on the class, load the KeyStore with
 * load(null) before touching it, and then call ensureKeyPair. That method generates a pair only
 * when the alias it checks is absent and the device runs API 18 or later: below API 23 it uses
 * KeyPairGeneratorSpec, and from API 23 on it builds the spec through reflection. Encryption uses
 * the public key of the stored certificate and returns Base64.DEFAULT text, which decryption
 * decodes with the same flag before applying the private key. Key-creation failures are only
 * logged, so they show up later as a null result or a cipher exception.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import obfuscation.strings.runtime.text.decode.StringDecoder;
import obfuscation.strings.runtime.text.decode.ByteStringDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * 非对称密钥实现类
 */
public class KeyStoreCipher {
    /**
     * Computed once at class load and read by AesHelper.sortAndHash, so changing it changes every
     * hash produced there.
     */
    public static final String emptyString = emptyStringFallback();
    private static final String RESERVED_PRIMARY = ByteStringDecoder.decode(new byte[] {}, 52);
    private static final String RESERVED_SECONDARY = StringDecoder.decode(new byte[] {}, 86);
    private static final String RESERVED_TERTIARY = ByteStringDecoder.decode(new byte[] {}, 241);
    private static final String RESERVED_QUATERNARY = ByteStringDecoder.decode(new byte[] {}, 73);


    /**
     * 非对称密钥加密
     * @param context 上下文对象
     * @param data 要加密的内容
     * @return 返回加密后的密文
     * @throws Exception 异常信息
     */
    public synchronized static String encryptWithKeyStore(Context context, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 215));
        KeyStore keyStore = KeyStore.getInstance(ByteStringDecoder.decode(new byte[] {}, 227));
        // The store has to be loaded before containsAlias, getCertificate or getKey can be called;
        // the null parameter loads it with no extra parameters.
        keyStore.load((KeyStore.LoadStoreParameter)null);
        // Runs after load because it queries the store, and it may create the key pair as a side
        // effect.
        ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(ByteStringDecoder.decode(new byte[] {}, 115));
        // A missing certificate, for example when ensureKeyPair could not create a pair, makes the
        // method return null instead of throwing.
        if (cert != null) {
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            byte[] encrypted = cipher.doFinal(data.getBytes(StringDecoder.decode(new byte[] {}, 235)));
            // DEFAULT adds line breaks and padding; decryptWithKeyStore decodes with the same
            // flag.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * 非对称密钥解密
     * @param context 上下文对象
     * @param data 要解密的内容
     * @return 返回解密后的数据
     * @throws Exception 异常信息
     */
    public synchronized static String decryptWithKeyStore(Context context, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 120));
        KeyStore keyStore = KeyStore.getInstance(ByteStringDecoder.decode(new byte[] {}, 249));
        keyStore.load((KeyStore.LoadStoreParameter)null);
        ensureKeyPair(context, keyStore);
        // A missing key reaches cipher.init as null, and any resulting exception goes to the
        // caller because this method has no catch.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey)keyStore.getKey(ByteStringDecoder.decode(new byte[] {}, 86), null));
        byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(decrypted, StringDecoder.decode(new byte[] {}, 52));
    }

    private static String emptyStringFallback() {
        byte[] bytes = new byte[] {};
        String emptyString = "";
        try {
            // If the charset lookup throws, the error is logged and the value set before the try
            // is returned.
            emptyString = new String(bytes, ByteStringDecoder.decode(new byte[] {}, 254));
        } catch (Exception e) {
            Logger.error(ByteStringDecoder.decode(new byte[] {}, 83), e.getMessage());
        }
        return emptyString;
    }

    /**
     * 检测非对称密钥对是否已生成，未生成则进行生成
     * @param context 上下文对象
     * @param keyStore keystore对象
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(ByteStringDecoder.decode(new byte[] {}, 157))) {
                int version = Build.VERSION.SDK_INT;
                // Below API 18 no pair is created, so encryption returns null and decryption has
                // no private key to use.
                if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }

                // API 18 to 22 take the KeyPairGeneratorSpec path, and API 23 and later take the
                // reflective path.
                if (version < Build.VERSION_CODES.M) {
                    createKeyPairPreM(context);
                } else {
                    createKeyPairLegacy();
                }
            }
        } catch (Throwable t) {
            // Catching Throwable also covers LinkageError and reflective failures, so a failed
            // creation never interrupts the synchronized callers, which only see its effect
            // afterward.
            Logger.error(StringDecoder.decode(new byte[] {}, 20), StringDecoder.decode(new byte[] {}, 189), t);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairPreM(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from now until the same moment one year later.
        end.add(Calendar.YEAR, 1);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(ByteStringDecoder.decode(new byte[] {}, 8))
                .setSubject(new X500Principal(ByteStringDecoder.decode(new byte[] {}, 87)))
                .setSerialNumber(BigInteger.valueOf(1337L))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator gen = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[] {}, 111), StringDecoder.decode(new byte[] {}, 232));
        gen.initialize(spec);
        // The returned pair is discarded; later calls read the keys back through the KeyStore, so
        // they rely on the named provider storing the pair under the spec's alias.
        gen.generateKeyPair();
    }

    // Builds the key parameter spec and the key pair generator through reflection
    private static void createKeyPairLegacy() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Class.forName throws ClassNotFoundException when the name cannot be resolved; that error
        // and every other reflective failure propagate to ensureKeyPair.
        Class<?> builderClass = Class.forName(StringDecoder.decode(new byte[] {}, 47));
        if (builderClass != null) {
            Constructor<?> builderConstructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(StringDecoder.decode(new byte[] {}, 160));
            int firstFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[] {}, 93)).getInt((Object)null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[] {}, 187)).getInt((Object)null);
            // Two static int constants read by reflection are OR-ed into a single flags argument
            // and passed to the builder constructor along with a name string.
            Object builder = builderConstructor.newInstance(ByteStringDecoder.decode(new byte[] {}, 209), firstFlag | secondFlag);
            Method firstArraySetter = builderClass.getMethod(StringDecoder.decode(new byte[] {}, 227), String[].class);
            // The String[] is wrapped in an Object[] so invoke passes it as the one array
            // parameter instead of spreading its elements as separate arguments.
            firstArraySetter.invoke(builder, new Object[] {
                    new String[] {
                            (String)constantsClass.getDeclaredField(ByteStringDecoder.decode(new byte[] {}, 97)).get(null),
                            (String)constantsClass.getDeclaredField(ByteStringDecoder.decode(new byte[] {}, 112)).get(null),
                    }
            });
            Method secondArraySetter = builderClass.getMethod(ByteStringDecoder.decode(new byte[] {}, 66), String[].class);

            secondArraySetter.invoke(builder, new Object[] {
                    new String[] {(String)constantsClass.getDeclaredField(ByteStringDecoder.decode(new byte[] {}, 209)).get(null)}
            });
            Method specMethod = builderClass.getMethod(StringDecoder.decode(new byte[] {}, 51));
            // The no-argument method builds the spec object that is later handed to initialize.
            Object specObject = specMethod.invoke(builder);
            Class<?> keyPairGeneratorClass = Class.forName(StringDecoder.decode(new byte[] {}, 156));
            if (keyPairGeneratorClass != null) {
                Method keyPairGeneratorClassGetInstance = keyPairGeneratorClass.getMethod(ByteStringDecoder.decode(new byte[] {}, 162), String.class, String.class);
                // The static getInstance is invoked with a null receiver and two strings; the
                // result is cast to KeyPairGenerator, so a different return type throws
                // ClassCastException.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) keyPairGeneratorClassGetInstance.invoke(null, ByteStringDecoder.decode(new byte[] {}, 24), StringDecoder.decode(new byte[] {}, 123));
                Method keyPairGeneratorClassMethodInitialize = keyPairGeneratorClass.getMethod(ByteStringDecoder.decode(new byte[] {}, 168), AlgorithmParameterSpec.class);
                keyPairGeneratorClassMethodInitialize.invoke(keyPairGenerator, specObject);
                // As in createKeyPairPreM, the generated pair is not kept here and is read back
                // from the KeyStore later.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
