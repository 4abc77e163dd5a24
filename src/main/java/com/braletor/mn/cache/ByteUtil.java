package com.braletor.mn.cache;

public final class ByteUtil {

    /**
     * 将整型数值转换成字节表示
     * 
     * @param value
     * @return byte
     */
    public static byte[] intToBytes(int value)
    {

        byte[] src = new byte[4];

        // Least significant byte first, so 0x01020304 becomes 04 03 02 01.
        for (int i = 0; i < 4; i++) {
            src[i] = (byte) ((value >> 8 * i) & 0xFF);
        }

        return src;
    }
}
