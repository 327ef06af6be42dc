/*
 * Replacement for the app's backend server: the server's own RSA key pair (1024 bit, so the app's
 * 117-byte PKCS#1 blocks fit) and the decoding of the app's encrypted "user" form field:
 * base64( base64( RSA/ECB/PKCS1Padding( base64(json) ) ) ), whitespace removed at each step.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

public class StubRsa {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    /** New random key pair. */
    public StubRsa() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        publicKey = kp.getPublic();
        privateKey = kp.getPrivate();
    }

    /** Key pair from Base64 X.509 (public) and PKCS#8 (private) encodings. */
    public StubRsa(String publicB64, String privateB64) throws Exception {
        KeyFactory f = KeyFactory.getInstance("RSA");
        publicKey = f.generatePublic(new X509EncodedKeySpec(b64(publicB64)));
        privateKey = f.generatePrivate(new PKCS8EncodedKeySpec(b64(privateB64)));
    }

    /** X.509 SubjectPublicKeyInfo, Base64 without line breaks (the form the app's RSAUtils takes). */
    public String publicKeyBase64() {
        return java.util.Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    public String privateKeyBase64() {
        return java.util.Base64.getEncoder().encodeToString(privateKey.getEncoded());
    }

    /** RSA/ECB/PKCS1Padding decryption, block by block (key-size blocks). */
    public byte[] decrypt(byte[] data) throws Exception {
        int block = (((RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(c.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }

    /** RSA/ECB/PKCS1Padding encryption in 117-byte blocks (what the app's RSAUtils does); for tests. */
    public byte[] encrypt(byte[] data) throws Exception {
        int block = (((RSAKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(c.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }

    /**
     * Decode the app's "user" field to its JSON object. Accepts the double-Base64 form the
     * interacters send and also a single Base64 layer; the inner plaintext may be Base64 of the
     * JSON (as sent) or the JSON itself.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> decodeUserField(String field) throws Exception {
        byte[] once = b64(field);
        byte[] cipher;
        String onceText = new String(once, UTF8).trim();
        if (onceText.matches("[A-Za-z0-9+/=\\s]+")) cipher = b64(onceText);
        else cipher = once;
        String plain = new String(decrypt(cipher), UTF8).trim();
        if (!plain.startsWith("{")) plain = new String(b64(plain), UTF8).trim();
        return Db.MAPPER.readValue(plain, Map.class);
    }

    /** Build the "user" field the way the app does (for tests): base64(base64(rsa(base64(json)))). */
    public String encodeUserField(String json) throws Exception {
        java.util.Base64.Encoder e = java.util.Base64.getEncoder();
        String inner = e.encodeToString(json.getBytes(UTF8));
        String c = e.encodeToString(encrypt(inner.getBytes(UTF8)));
        return e.encodeToString(c.getBytes(UTF8));
    }

    private static byte[] b64(String s) {
        return java.util.Base64.getMimeDecoder().decode(s.replaceAll("\\s", ""));
    }
}
