/*
 * Turns text into gzip-compressed bytes written as lowercase hex, and back: compressToHex encodes
 * the text as UTF-8, gzips it and passes the bytes to bytesToHex, while decompressFromHex runs
 * hexToBytes, gunzips and decodes UTF-8. Null or empty input gives null in both directions.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipHexUtils {

    private static String ISO_CHARSET = "ISO-8859-1";
    private static String UTF8_CHARSET = "UTF-8";


    /**
     * Gzip的方式压缩字符串, 压缩后的byte[]转换成hexString
     * @param str 要压缩的字符串
     * @return 压缩后的字符串
     */
    public static String compressToHex(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(UTF8_CHARSET));
            // Closing the gzip stream writes its trailer into the buffer, so the bytes must be
            // read out only after the close.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytesToHex(out.toByteArray());
    }

    /**
     * Gzip解压字符串，hex装换后解压
     * @param str 要解压的字符串
     * @return 解压后的字符串
     */
    public static String decompressFromHex(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(hexToBytes(str));

        GZIPInputStream gunzip;
        try {
            // A bad gzip header throws here and is rethrown to the caller. Corrupt data later is
            // rethrown the same way.
            gunzip = new GZIPInputStream(in);

            byte[] buffer = new byte[256];
            int n;
            // Reads in 256-byte chunks until read returns -1 at the end of the stream.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return out.toString(UTF8_CHARSET);
    }


    /**
     * 比特流转Hex
     */
    public static String bytesToHex(byte[] inBytes) {
        String hexStr = "";
        StringBuffer out = new StringBuffer();
        for (int i=0; i < inBytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255; byte -1 gives "ff", while byte 10
            // gives "a" and gets a leading 0 below to keep two digits per byte.
            hexStr= Integer.toHexString(inBytes[i] & 0xFF);
            if(hexStr.length()<2){
                out.append(0);
            }
            out.append(hexStr);
        }
        return out.toString();
    }

    /**
     * Hex转字节
     */
    public static byte hexToByte(String charStr) {
        // Parses two digits as 0..255 and narrows to a byte, so "ff" becomes 255 and then -1;
        // non-hex digits throw NumberFormatException.
        return (byte) Integer.parseInt(charStr, 16);
    }




    /**
     * Hex转比特流
     */
    public static byte[] hexToBytes(String inHex) {
        int inBytesLen = inHex.length();
        byte[] result = null;
        String hex = inHex;
        if(inBytesLen%2 == 1){
            //是奇数，则补一个0
            inBytesLen++;
            result = new byte[(inBytesLen/2)];
            // An odd length is padded at the front, so "abc" is read as "0abc" and gives the bytes
            // 0x0a and 0xbc.
            hex = "0"+inHex;
        }else{
            result =new byte[(inBytesLen/2)];
        }//end if
        int j = 0;
        for (int i = 0; i < inBytesLen; i += 2) {
            result[j]=hexToByte(hex.substring(i, i+2));
            j++;
        }
        return result;
     }
}
