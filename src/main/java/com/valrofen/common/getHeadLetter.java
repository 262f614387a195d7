package com.valrofen.common;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Upper-case pinyin initials, worked out from the GB2312 code of each Chinese character (the
 * 3755 common characters of GB2312 level 1 are ordered by pinyin).
 */
public class getHeadLetter {
    private static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /**
     * One character per input character: the initial of a Chinese character, an ASCII letter in
     * upper case, other characters (digits, symbols) as they are. A Chinese character outside
     * GB2312 level 1 gives nothing.
     */
    public static String getSpells(String characters) {
        if (characters == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < characters.length(); i++) {
            char ch = characters.charAt(i);
            if (ch < 0x80) {
                buffer.append(String.valueOf(ch).toUpperCase(Locale.ROOT));
                continue;
            }
            if (!Character.isIdeographic(ch) && !Character.isSurrogate(ch)) {
                buffer.append(ch);
                continue;
            }
            byte[] bytes = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
            if (bytes.length != 2) {
                continue;
            }
            int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
            for (int j = 0; j < FIRST_LETTER.length; j++) {
                if (code >= SEC_POS_VALUE[j] && code < SEC_POS_VALUE[j + 1]) {
                    buffer.append(FIRST_LETTER[j]);
                    break;
                }
            }
        }
        return buffer.toString();
    }
}
