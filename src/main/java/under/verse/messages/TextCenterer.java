/*
 * Pads a chat line with leading spaces so that it appears centred, estimating its width from the
 * per-character table in getCharLength. The character after '§' or '&' takes no width, and each
 * character printed in bold adds one. Padding is then built from plain spaces plus a few bold
 * spaces that make up the remainder.
 */
package under.verse.messages;

public class TextCenterer {
    public static String centerText(String s, String mode) {
        char[] chars = s.toCharArray();
        int l = 0;
        boolean isCode = false;
        boolean isBold = false;
        char[] colorCodes = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F','a','b','c','d','e','f'};
        for (char c : chars) {
            // The character after '§' or '&' is a format code, so it is skipped and does not count
            // toward the width.
            if (c == '§' || c == '&') {
                isCode = true;
            }
            else {
                // Only 'l' or 'L' turns bold on and only a colour code turns it off; any other
                // code is just skipped.
                if (isCode) {
                    isCode = false;
                    if (c == 'l' || c == 'L') {
                        isBold = true;
                    }
                    boolean contains = false;
                    for (char ch : colorCodes) {
                        if (ch == c)
                            contains = true;
                    }
                    if (contains)
                        isBold = false;
                }
                else {
                    l += getCharLength(c);
                    if (isBold)
                        l++;
                }
            }
        }
        // For a measured width of 100 this gives l = 110, so k = 27 and i = 2. The output is "§l",
        // 2 spaces and "§r", followed by 24 plain spaces. By the table, that is 2*5 + 24*4 = 106 =
        // l - 4.
        l=160-l/2;
        int k = l / 4;
        int i = l % 4;
        String string = "";
        // A very wide line makes l negative. With width 330, l = -5, so k = -1 and i = -1, which
        // gives only "§l§r" and no spaces.
        if (i != 0) {
            string = "§l";
            for (int ii = 0; ii < i; ii++) {
                string = string + ' ';
            }
            string = string + "§r";
        }
        for( int ii = 0; ii < k-i-1; ii++ ) {
            string = string + ' ';
        }
        string = string + s;
        if (mode.equals("AMPERSAND")) {
            string = string.replace('&', '§');
        }
        return string;
    }
    private static int getCharLength(char c) {
        switch (c) {
            case '!', 'i', '|' -> {
                return 2;
            }
            case '(', ')', '[', ']', 't', ' ', 'I' -> {
                return 4;
            }
            case '\'', '.', ':', ';', 'l', ',' -> {
                return 3;
            }
            case '"', '*', '<', '>', '_', 'f', 'k' -> {
                return 5;
            }
            case '&', '§' -> {
                return 0;
            }
            case 'M', '~', 'W', 'm', 'w', 'Ж', 'Ш', 'Щ', 'ы', 'ю', 'ж', 'ш', 'щ', 'Ы', 'Ю' -> {
                return 7;
            }
            default -> {
                return 6;
            }
        }
    }
}
