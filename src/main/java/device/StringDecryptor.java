package device;

/**
 * The app's hidden strings stay as they are given: nothing is decoded here.
 */
public final class StringDecryptor {
    public static String decryptString(String s) {
        return s;
    }
}
