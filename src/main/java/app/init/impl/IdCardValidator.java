/*
 * Validates an identifier string of 15 or 18 characters and returns a result string that depends
 * on which check fails first, or the string from the final return when every check passes.
 * validateIdCard normalises the input into a 17-character body, then applies a chain of checks in
 * a fixed order: digits only, date shape, age and future-date limits, month and day ranges, a
 * prefix lookup in the table from getRegionCodes, and finally a weighted check character. The two
 * pattern helpers and the table builder are stateless and rebuild their objects on each call. All
 * literal text is produced at run time by the two decrypt utilities.
 */
package app.init.impl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static helpers and keeps no state, so calls from any thread share nothing but the
 * arguments.
 */
public class IdCardValidator {


    /**
     * Compiles the pattern on every call and uses matches(), so the whole string must fit the
     * pattern, not just a prefix; a null argument makes matcher throw.
     */
    static public boolean isDigitBody(String strNum) {
        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 101));

        Matcher m = p.matcher(strNum);
        return m.matches();
    }

    /**
     * Like isDigitBody, this checks the whole string against a freshly compiled pattern and is
     * called on the assembled year, month and day text.
     */
    static public boolean isDatePattern(String strDate) {

        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        Matcher m = p.matcher(strDate);
        return m.matches();
    }

    static public String validateIdCard(String iDcard) {
        String[] ValCodeArr = {HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 83)};
        String[] Wi = {Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 136)};

        try {
            if (iDcard.length() != 15 && iDcard.length() != 18) {
                return HexDecryptUtils.decrypt(new byte[]{}, 134);
            }

            // The body always ends up with 17 characters: an 18-character input drops its last
            // character, and a 15-character input gets 6 + inserted text + 9 characters.
            String sBody = "";
            if (iDcard.length() == 18) {
                sBody = iDcard.substring(0, 17);
            } else if (iDcard.length() == 15) {
                // The inserted text goes after the first six characters, so the later substrings
                // at positions 6 to 14 read the same fields for both input lengths.
                sBody = iDcard.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 197) + iDcard.substring(6, 15);
            }

            if (!isDigitBody(sBody)) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 79);
            }

            // Positions 6-9, 10-11 and 12-13 of the body are read as year, month and day.
            String birthYear = sBody.substring(6, 10);
            String birthMonth = sBody.substring(10, 12);
            String birthDay = sBody.substring(12, 14);
            if (!isDatePattern(birthYear + HexDecryptUtils.decrypt(new byte[]{}, 245) + birthMonth + Base64DecryptUtils.decrypt(new byte[]{}, 57) + birthDay)) {
                return HexDecryptUtils.decrypt(new byte[]{}, 137);
            }

            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat simpleDate = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            if (gc.get(GregorianCalendar.YEAR) - Integer.parseInt(birthYear) > 150 || gc.getTime().getTime() - simpleDate.parse(birthYear + Base64DecryptUtils.decrypt(new byte[]{}, 78) + birthMonth + HexDecryptUtils.decrypt(new byte[]{}, 17) + birthDay).getTime() < 0) {
                return HexDecryptUtils.decrypt(new byte[]{}, 206);
            }

            if (Integer.parseInt(birthMonth) > 12 || Integer.parseInt(birthMonth) == 0) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 135);
            }

            if (Integer.parseInt(birthDay) > 31 || Integer.parseInt(birthDay) == 0) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 206);
            }

            // Only key presence for the first two body characters matters here; the mapped values
            // are never read, and the table is rebuilt on each call.
            if (getRegionCodes().get(sBody.substring(0, 2)) == null) {
                return HexDecryptUtils.decrypt(new byte[]{}, 191);
            }

            // weighted sum of the first 17 digits selects the check character
            int iSum = 0;
            for (int i = 0; i < 17; i++) {
                // Each body character is parsed as a single digit and multiplied by its weight;
                // isDigitBody has already passed by this point, so a NumberFormatException would
                // come only from Wi.
                iSum += Integer.parseInt(String.valueOf(sBody.charAt(i))) * Integer.parseInt(Wi[i]);
            }

            // For example, iSum = 100 gives 100 % 11 = 1, so ValCodeArr[1] is appended to the
            // body.
            String expectedId = sBody + ValCodeArr[iSum % 11];

            // Only 18-character input is compared with the computed check character; a
            // 15-character input carries none, so it passes once the earlier checks succeed.
            if (iDcard.length() == 18 && !expectedId.equals(iDcard)) {
                return HexDecryptUtils.decrypt(new byte[]{}, 167);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Base64DecryptUtils.decrypt(new byte[]{}, 235);
    }

    /**
     * Builds a new raw Hashtable from thirty-five put calls each time it is called; if two
     * decrypted keys were equal, the later put would replace the earlier value.
     */
    static public Hashtable getRegionCodes() {
        Hashtable hashtable = new Hashtable();
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 135));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 231));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 131));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 101));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 244));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 101));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 2));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 206));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 5));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 171));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 178));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 26));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 214));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 24));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 193));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 42));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 31));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 161));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 141));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 67));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 169));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 55));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 65));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 206));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 54));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 146));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 213));
        hashtable.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 146));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 180));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 225));
        hashtable.put(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 203));
        return hashtable;
    }
}
