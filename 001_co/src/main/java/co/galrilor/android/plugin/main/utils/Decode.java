/*
 * Turns a hex string back into text. Each pair of hex characters becomes one byte, each byte is
 * XORed with every byte of key, and the result is read as UTF-8. Null gives an empty string, while
 * an odd length or any exception returns the input unchanged.
 */
package co.galrilor.android.plugin.main.utils;

/**
 * 解码
 */

public class Decode {

    /**
     * 解码
     */
    public static String decode(String str) {
        if ( str == null ) return "";
        try {
            int seg = str.length();
            byte[] data = str.getBytes("UTF-8");
            byte[] out = new byte[seg / 2];
            if (data.length % 2 != 0) {
                return str;
            }
            for (int i = 0; i < data.length; i++) {
                // Each character becomes its nibble value; e.g. "4a" gives 4 and 10, which the
                // next loop combines into 0x4A.
                data[i] = Hex2Int(data[i]);
            }
            for (int i = 0; i < data.length - 1; i = i + 2) {
                out[i / 2] = (byte) ((data[i] << 4) | data[i + 1]);
            }
            for (int i = 0; i < out.length; i++) {
                // XORing with every key byte in turn equals XORing once with their combined XOR;
                // the order does not change the result.
                for (int j = key.length() - 1; j >= 0; j--) {
                    out[i] = (byte) (out[i] ^ key.getBytes("UTF-8")[j]);
                }
            }
            return new String(out, "utf-8");
        }catch (Exception e){
          return str;
        }
    }

    public static final String key = "0";

    /**
     * byte类型转换
     */
    public static byte Hex2Int(byte chr) {
        if (chr > 47 && chr < 58) // 0-9
        {
            return (byte) (chr - 48);
        } else if (chr > 96 && chr < 123) // a-z
        {
            return (byte) (chr - 97 + 10);
        } else {
            // Any other character is treated as uppercase A-Z, so A maps to 10.
            return (byte) (chr - 65 + 10);
        }
    }
}
