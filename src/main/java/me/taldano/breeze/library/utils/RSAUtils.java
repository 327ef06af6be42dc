/*
 * Encrypts bytes of any length with an RSA public key given as Base64 text, one padded block at a
 * time.
 */
package me.taldano.breeze.library.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * @描述：RSA 公钥加密（RSA/ECB/PKCS1Padding）
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";

    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of every block.
     */
    private static final int PADDING_SIZE = 11;

    /**
     * 公钥加密。数据比一个块长时分段加密，各段密文按顺序首尾相接；例如 1024 位密钥每段最多 117 字节明文，
     * 得到 128 字节密文
     * @param data      明文
     * @param publicKey Base64 编码的 X.509 公钥
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // The block size is the modulus length in bytes less the padding. A 2048-bit key gives 256
        // - 11 = 245, so 300 bytes go in as blocks of 245 and 55 and come out as 512 bytes.
        int maxBlock = (key.getModulus().bitLength() + 7) / 8 - PADDING_SIZE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and gives an empty array.
        for (int offset = 0; offset < data.length; offset += maxBlock) {
            int length = Math.min(maxBlock, data.length - offset);
            // doFinal resets the cipher to its initialized state, so the same cipher serves every
            // block.
            out.write(cipher.doFinal(data, offset, length));
        }
        return out.toByteArray();
    }
}
