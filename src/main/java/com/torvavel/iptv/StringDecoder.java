/*
 * Builds string values at runtime instead of holding them as plain literals, and checks the app's
 * package name. Each static field runs once, in declaration order, when the class initialises: a
 * per-character offset method, then a shiftLarge method or a second offset. The load and
 * decryptWith methods pass embedded literals to com.b.a.a_2.a and feed the result as the first
 * argument to a.a.a.a_2.a, together with a label or second result and a fresh 16-byte array. Its
 * result's c is then called on an embedded message. A GeneralSecurityException from the first
 * stage yields "" or, in two methods, replaces the key argument.
 */
package com.torvavel.iptv;

import android.content.Context;

import java.security.GeneralSecurityException;

public class StringDecoder {
    /**
     * The inner call runs first: shiftForward7Key adds 7 to each character, and its result goes to
     * shiftLargeA.
     */
    static String decodedHash = shiftLargeA(shiftForward7Key("hsh"));
    static String decodedKeyC = shiftLargeE(shiftForward7Key("[Z+"));
    static String decodedKeyD = shiftLargeB(shiftBack5("gpg"));
    static String decodedKeyE = shiftLargeC(shiftBack10("mtm"));
    static String decodedKeyF = shiftLargeD(shiftBack20("x}x"));
    static String decodedKeyG = shiftLargeH(shiftBack16("|q|"));
    static String decodedKeyH = shiftLargeI(shiftForward16("TYOSXUS["));
    static String decodedKeyI = shiftLargeJ(shiftForward7("]bXbfZ`^"));
    static String decodedKeyJ = shiftLargeK(shiftForward14("V[Qgd^"));
    static String decodedKeyL = shiftLargeF(shiftForward10Alt("Z_UYWdY[Xb["));
    static String decodedKeyM = shiftLargeF(shiftForward7Alt("]eXZii"));
    static String decodedKeyN = shiftCharsLarge(shiftForward10("ck_c[hf"));
    static String decodedKeyO = shiftLargeK(shiftForward10("ck_c[hfUci]"));
    static String decodedKeyP = shiftLargeK(shiftForward4("n-/-0[l0pd"));
    static String decodedKeyQ = shiftLargeG(shiftBack4("t8gkct8xl"));
    /**
     * shiftBack7 then shiftForward7Alt cancel exactly here, since every character is above 7. For
     * example, 'd' (100) becomes 93 and then 100 again, so the inner pair returns "di_msg"
     * unchanged.
     */
    static String decodedMsg = shiftForward7Alt(shiftBack7("di_msg"));
    /**
     * copyChars returns text equal to its input, so shiftLargeL receives "popup".
     */
    static String decodedPopup = shiftLargeL(copyChars("popup"));

    /**
     * Adds 10 to each UTF-16 code unit, so 'a' (97) becomes 'k' (107). The (char) cast wraps sums
     * past 65535, and the length never changes.
     */
    private static String shiftForward10(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 10));
        }
        return dest.toString();
    }

    /**
     * Subtracts 20 per character, so 'z' (122) becomes 'f' (102). A code unit below 20 wraps to
     * the top of the char range, e.g. 5 becomes 65521.
     */
    private static String shiftBack20(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 20));
        }
        return dest.toString();
    }

    /**
     * Subtracts 16 per character, so 'z' (122) becomes 'j' (106). Values below 16 wrap past zero.
     */
    private static String shiftBack16(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 16));
        }
        return dest.toString();
    }

    /**
     * Adds 16 per character, so 'A' (65) becomes 'Q' (81).
     */
    private static String shiftForward16(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 16));
        }
        return dest.toString();
    }

    /**
     * Adds 7 per character, so 'a' (97) becomes 'h' (104). The arithmetic matches shiftForward7Alt
     * and shiftForward7Key.
     */
    private static String shiftForward7(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 7));
        }
        return dest.toString();
    }

    /**
     * Adds 14 per character, so 'a' (97) becomes 'o' (111).
     */
    private static String shiftForward14(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 14));
        }
        return dest.toString();
    }

    /**
     * Same arithmetic as shiftForward10: 'a' (97) becomes 'k' (107).
     */
    private static String shiftForward10Alt(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 10));
        }
        return dest.toString();
    }

    /**
     * Runs in two stages: the first call's result becomes the first argument of the second call,
     * paired with a fixed label and the embedded message.
     */
    public static String loadApiKey() {
        String K;

        try {
            K = com.b.a.a_2.a("HlyV-wGLI-XivN-anax-e60Q", "z+16UFHRlwwwFxms2JvSGFWhjFLfTMKYYWsvgLHTxKk=");
        } catch (GeneralSecurityException e) {
            return "";
        }

        String ENCRYPTED_MESSAGE = "eFGBl+EYw5QyxMoXCJgyyIbaM/wdUMaHOLLf9cb4n2hzru2Pzoh1ndVCwcg1d4JYTv1bpBCLPH6KAd2NsMANnw==";

        // "" comes back only when the first stage throws GeneralSecurityException. Anything thrown
        // by the second stage, checked or not, reaches the caller.
        return a.a.a.a_2.a(K, "YHAB-NCGY-H9I6-29CZ", new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * Same two stages as loadApiKey, with its own literals.
     */
    public static String loadApiSecret() {
        String K;

        try {
            K = com.b.a.a_2.a("4fmY-SY8P-ns7T-73IB-QO9u", "UqHf87e3pUF4Ptsdt1mzGz5Qf5zxzBkUIxBH9qv6nWs=");
        } catch (GeneralSecurityException e) {
            return "";
        }

        String ENCRYPTED_MESSAGE = "ojqeBVbX/nhYV4ibq9ZvD31bqzVBcSp5ye1qlBfC/z5P8Hz30znshWBHmU5lHMVufLWNSMpGjoSacF8UqhsN6D0L38h2pOymFHjLN6JZqTU=";

        return a.a.a.a_2.a(K, "I12V-TAHO-J365-0M27", new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * Same two stages as loadApiKey, with its own literals.
     */
    public static String loadTokenKey() {
        String K;

        try {
            K = com.b.a.a_2.a("jQpM-FRVq-6erF-qInF-jkdR", "S1NCxdT9zkmuIV65G+G+70+/fDDsBlEz76FDuzmApWo=");
        } catch (GeneralSecurityException e) {
            return "";
        }

        String ENCRYPTED_MESSAGE = "9E9Wqh7qKR0KwdAXa0L3yA==";

        return a.a.a.a_2.a(K, "5MPF-KZFD-MJLE-0DLK", new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * Skips the first stage and passes two fixed labels straight to the second. With no catch
     * here, nothing maps to "".
     */
    public static String loadSignKey() {
        String ENCRYPTED_MESSAGE = "3gsOVAWPaXXl/uyyd4iHZaMxY51LJalGVLYOGhiSomCgrHshj6vfWQgk87CMHN7NjoGJ2geqElS47/GqstE6ophd25Wg5oocvhmAvjvqhbg=";

        return a.a.a.a_2.a("MS3Y-YEPV-0QTE-0LCR", "09ZR-VGOX-NEX4-15SU", new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * Same two stages as loadApiKey, with its own literals.
     */
    public static String loadPlainKey() {
        String K;

        try {
            K = com.b.a.a_2.a("thne-giBc-Ugrt-tiNZ-jCWH", "LS6+4YxhjQixuU1Vc4Odzq4Ji6uocLniNi4lurtrddA=");
        } catch (GeneralSecurityException e) {
            return "";
        }

        String ENCRYPTED_MESSAGE = "szS6far2mVVFszLksYUdMQ==";

        return a.a.a.a_2.a(K, "B7RC-IVVM-OMA2-4H5X", new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * A single stage: returns com.b.a.a_2.a's result, or "" on GeneralSecurityException.
     */
    public static String decryptWithKeyA(String ENCRYPTED_MESSAGE) {
        try {
            return com.b.a.a_2.a("Ymdw-Xpup-PT1i-NjfW-2Oj3", ENCRYPTED_MESSAGE);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * Both arguments of the second stage come from first-stage calls, one for K and one for IV,
     * each with its own literals.
     */
    public static String decryptWithKeyB(String ENCRYPTED_MESSAGE) {
        String IV = "";
        String K;

        try {
            K = com.b.a.a_2.a("EP9W-IXRX-4JPZ-GGPX", "+kklH9ftUvKZ9qVuMCLhJg==");
            IV = com.b.a.a_2.a("AHWV-0UNL-4UN0-I5QF", "/OXpf3/cNcjvPOsoPcmw5A==");
        } catch (GeneralSecurityException e) {
            // After a failure K is "" and IV keeps whatever it held before. The second stage still
            // runs with those values.
            K = "";
        }

        return a.a.a.a_2.a(K, IV, new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * Same structure as decryptWithKeyB, with different literals.
     */
    public static String decryptWithKeyC(String ENCRYPTED_MESSAGE) {
        String IV = "";
        String K;

        try {
            K = com.b.a.a_2.a("FMTI-LODT-XL49-99EP", "g/7LMvtDK5lI8Zd+4Ku1hw==");
            IV = com.b.a.a_2.a("DGN8-K8E3-S2X7-IS41", "ew+i4RV9ZP50z5CL8SaFNQ==");
        } catch (GeneralSecurityException e) {
            K = "";
        }

        return a.a.a.a_2.a(K, IV, new byte[16]).c(ENCRYPTED_MESSAGE);
    }

    /**
     * Compares the running package name with a value built by com.b.a.a_2.a and then shiftLargeL.
     * A GeneralSecurityException there is swallowed, and the comparison still goes ahead.
     */
    public static void checkPackageName(Context context) {
        String decodedA = "";

        try {
            decodedA = com.b.a.a_2.a("04VM-BZ0R-96XY-GOGR", "wWtPBOh5ZteVncO3HVn7dg==");
        } catch(GeneralSecurityException anfe) {
        }

        // Deliberately crash when running under a different package name
        if (!context.getPackageName().equals(shiftLargeL(decodedA))) {
            String decoded = null;
            decoded.getBytes();
        }
    }

    /**
     * Writes each character back onto itself, so the result always equals arg.
     */
    public static String copyChars(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, dest.charAt(i));
        }
        return dest.toString();
    }

    private static String shiftForward7Alt(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 7));
        }
        return dest.toString();
    }

    private static String shiftLargeA(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 75481230));
        }
        return arg;
    }

    private static String shiftLargeB(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 75120845));
        }
        return arg;
    }

    private static String shiftLargeC(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 75000145));
        }
        return arg;
    }

    private static String shiftLargeD(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 75456785));
        }
        return arg;
    }

    private static String shiftLargeE(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 71237845));
        }
        return arg;
    }

    private static String shiftLargeF(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 712457845));
        }
        return arg;
    }

    private static String shiftLargeG(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 7549878));
        }
        return arg;
    }

    private static String shiftLargeH(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 71245845));
        }
        return arg;
    }

    private static String shiftLargeI(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 71245845));
        }
        return arg;
    }

    private static String shiftLargeJ(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 71245845));
        }
        return arg;
    }

    private static String shiftLargeK(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 71245845));
        }
        return arg;
    }

    private static String shiftLargeL(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char)  (dest.charAt(i) + (int) 75487845));
        }
        return arg;
    }

    /**
     * Package-private twin of shiftForward7: adds 7 to each character.
     */
    static String shiftForward7Key(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 7));
        }
        return dest.toString();
    }

    /**
     * Subtracts 10 per character, so 'z' (122) becomes 'p' (112).
     */
    private static String shiftBack10(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 10));
        }
        return dest.toString();
    }

    /**
     * Subtracts 4 per character, so 'z' (122) becomes 'v' (118). Values below 4 wrap past zero.
     */
    public static String shiftBack4(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 4));
        }
        return dest.toString();
    }

    /**
     * Adds 4 per character, so 'a' (97) becomes 'e' (101).
     */
    public static String shiftForward4(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 4));
        }
        return dest.toString();
    }

    /**
     * Subtracts 7 per character, so it undoes shiftForward7 on any character of value 7 or above.
     */
    public static String shiftBack7(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 7));
        }
        return dest.toString();
    }

    static String shiftCharsLarge(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 48784145));
        }
        return arg;
    }

    /**
     * Subtracts 5 per character, so 'z' (122) becomes 'u' (117).
     */
    static String shiftBack5(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 5));
        }
        return dest.toString();
    }

    /**
     * Adds 5 per character, so it reverses shiftBack5 on any character of value 5 or above.
     */
    static String shiftForward5(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) + 5));
        }
        return dest.toString();
    }

    /**
     * Same arithmetic as shiftBack5.
     */
    static String shiftBack5Key(String arg) {
        StringBuffer dest = new StringBuffer(arg);
        for (int i = 0; i < arg.length(); i++) {
            dest.setCharAt(i, (char) (dest.charAt(i) - 5));
        }
        return dest.toString();
    }
}
