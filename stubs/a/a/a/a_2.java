// Stand-in that decodes nothing: takes the place of the message decoder that StringDecoder calls,
// which isn't available. c returns "", the code's own sign of a failed load.
package a.a.a;

public class a_2 {
    public static a_2 a(String key, String iv, byte[] salt) {
        return new a_2();
    }

    public String c(String message) {
        return "";
    }
}
