/*
 * Turns strings into hex digests with java.security.MessageDigest, and turns bytes into hex text.
 * hashHex formats each digest byte itself. digestHex goes through bytesToHex and byteToHex, which
 * look up each nibble in the 16-entry HEX_DIGITS table built at class load from decrypted strings.
 * Both digest methods catch every exception and return a fallback instead of throwing.
 */
package app.assets.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     * Indexed by nibble value 0–15 in byteToHex.
     */
    public static final String[] HEX_DIGITS = {
        HexDecryptUtils.decrypt( new byte[] {}, (int) 16),
        Base64DecryptUtils.decrypt(new byte[] {}, (int) 21),
        HexDecryptUtils.decrypt( new byte[] {}, (int)237),
        HexDecryptUtils.decrypt( new byte[] {}, (int)223),
        HexDecryptUtils.decrypt( new byte[] {}, (int) 48),
        HexDecryptUtils.decrypt( new byte[] {}, (int)118),
        HexDecryptUtils.decrypt( new byte[] {}, (int)159),
        HexDecryptUtils.decrypt( new byte[] {}, (int)152),
        HexDecryptUtils.decrypt( new byte[] {}, (int)175),
        Base64DecryptUtils.decrypt(new byte[] {}, (int)135),
        HexDecryptUtils.decrypt( new byte[] {}, (int)173),
        Base64DecryptUtils.decrypt(new byte[] {}, (int)243),
        Base64DecryptUtils.decrypt(new byte[] {}, (int)  6),
        HexDecryptUtils.decrypt( new byte[] {}, (int)249),
        HexDecryptUtils.decrypt( new byte[] {}, (int)154),
        HexDecryptUtils.decrypt( new byte[] {}, (int)250)
    };

    public static String hashHex( String input ) {
        String digest = "";
        try {
            // The algorithm name comes from a decrypted string; if it is unknown, the exception is
            // caught below and "" is returned.
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]
                {
                    (byte) -7, (byte) -67, (byte) -120,
                },
                (int) 180));
            // getBytes() uses the platform default charset, so the digest depends on it. A null
            // input throws here and also ends with "".
            byte[] bytes = md.digest(input.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // & binds before |, so the value is 0xffffff00 plus the byte, always eight hex
                // digits. substring(6) keeps the last two, e.g. 0x0A gives "ffffff0a" and then
                // "0a".
                builder.append(Integer.toHexString(b & 0xff | 0xffffff00).substring(6));
            }
            digest = builder.toString();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return digest;
    }

    public static String byteToHex(byte b){
        // map the signed byte to 0..255 and look up both nibbles
        int index = b >= 0 ? b : b + 256;
        // Example: b = -1 gives index 255, so HEX_DIGITS[15] is used twice.
        return HEX_DIGITS[index / 16] + HEX_DIGITS[index % 16];
    }

    /**
     * A null array throws NullPointerException; an empty array gives "".
     */
    public static  String bytesToHex(byte[] btInput){
        StringBuffer  sb = new StringBuffer ();
        for (int i = 0; i < btInput.length; i++) {
            sb.append(byteToHex(btInput[i]));
        }
        return sb.toString();
    }

    public static String digestHex( String input ) {
        String strRet = null;
        try {
            // If a later step throws, the exception is swallowed and this unhashed copy is
            // returned. A null input fails here, so null is returned.
            strRet  = new String( input )   ;
            String  algorithm = HexDecryptUtils.decrypt(
                new byte[] { }, (int) 132);
            MessageDigest mdInst = MessageDigest.getInstance( algorithm );

            mdInst.update( strRet.getBytes());

            byte[] btInput     = mdInst.digest();
            strRet             = bytesToHex(btInput  );
        } catch(Exception e){

        }
        return  strRet;

    }
}
