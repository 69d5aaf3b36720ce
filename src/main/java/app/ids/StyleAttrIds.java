/*
 * Holds plain int constants and int arrays with no logic or methods. Other code reads them by
 * static reference, and because the int fields are compile-time constants, their values are copied
 * into the calling code when it is compiled. Changing a value therefore takes effect only in code
 * that is recompiled against this class.
 */
package app.ids;

public final class StyleAttrIds {
    /**
     * The slot values are not unique: slotA0, slotB, slotF0 and slotH all equal 3, and the
     * numbering restarts from 0 several times, so a value alone cannot tell which constant
     * produced it.
     */
    public static final int slotA = 2;
    public static final int slotA0 = 3;
    public static final int slotB = 3;
    public static final int slotC = 4;
    public static final int slotD0 = 1;
    public static final int slotE = 0;
    public static final int slotE0 = 2;
    public static final int slotF = 1;
    public static final int slotF0 = 3;
    public static final int slotG = 2;
    public static final int slotG0 = 4;
    public static final int slotH = 3;
    public static final int slotH0 = 5;
    public static final int slotI0 = 6;
    /**
     * From slotJ = 0 the values rise by one through slotZ = 16 and slotLowA0 = 17 up to slotLowS0
     * = 35, giving 36 consecutive values, the same count as the entries of attrsUpperI.
     */
    public static final int slotJ = 0;
    public static final int slotK = 1;
    public static final int slotK0 = 0;
    public static final int slotL = 2;
    public static final int slotL0 = 1;
    public static final int slotM = 3;
    public static final int slotM0 = 2;
    public static final int slotN = 4;
    public static final int slotN0 = 3;
    public static final int slotO = 5;
    public static final int slotO0 = 4;
    public static final int slotP = 6;
    public static final int slotP0 = 5;
    public static final int slotQ = 7;
    public static final int slotQ0 = 6;
    public static final int slotR = 8;
    public static final int slotR0 = 7;
    public static final int slotS = 9;
    public static final int slotS0 = 8;
    public static final int slotT = 10;
    public static final int slotT0 = 9;
    public static final int slotU = 11;
    public static final int slotV = 12;
    /**
     * Another run restarts here: slotV0 = 0 through slotLowE1 = 9, interleaved with the run above.
     */
    public static final int slotV0 = 0;
    public static final int slotW = 13;
    public static final int slotW0 = 1;
    public static final int slotX = 14;
    public static final int slotX0 = 2;
    public static final int slotY = 15;
    public static final int slotY0 = 3;
    public static final int slotZ = 16;
    public static final int slotZ0 = 4;
    public static final int slotLowA0 = 17;
    public static final int slotLowA1 = 5;
    public static final int slotLowB0 = 18;
    public static final int slotLowB1 = 6;
    public static final int slotLowC = 0;
    public static final int slotLowC0 = 19;
    public static final int slotLowC1 = 7;
    public static final int slotLowD = 1;
    public static final int slotLowD0 = 20;
    public static final int slotLowD1 = 8;
    public static final int slotLowE = 2;
    public static final int slotLowE0 = 21;
    public static final int slotLowE1 = 9;
    public static final int slotLowF = 3;
    public static final int slotLowF0 = 22;
    public static final int slotLowG = 4;
    public static final int slotLowG0 = 23;
    public static final int slotLowH = 5;
    public static final int slotLowH0 = 24;
    public static final int slotLowI0 = 25;
    public static final int slotLowJ = 0;
    public static final int slotLowJ0 = 26;
    public static final int slotLowK = 1;
    public static final int slotLowK0 = 27;
    public static final int slotLowL = 2;
    public static final int slotLowL0 = 28;
    public static final int slotLowM = 3;
    public static final int slotLowM0 = 29;
    public static final int slotLowN = 4;
    public static final int slotLowN0 = 30;
    public static final int slotLowO = 5;
    public static final int slotLowO0 = 31;
    public static final int slotLowP = 6;
    public static final int slotLowP0 = 32;
    public static final int slotLowQ = 7;
    public static final int slotLowQ0 = 33;
    public static final int slotLowR = 8;
    public static final int slotLowR0 = 34;
    public static final int slotLowS = 9;
    public static final int slotLowS0 = 35;
    public static final int slotLowT = 10;
    public static final int slotLowU = 11;
    /**
     * The last groups are short: slotLowW, slotLowW0 and slotLowX0 run 0 to 2, as do slotLowY,
     * slotLowZ and slotLowZ0.
     */
    public static final int slotLowW = 0;
    public static final int slotLowW0 = 1;
    public static final int slotLowX0 = 2;
    public static final int slotLowY = 0;
    public static final int slotLowZ = 1;
    public static final int slotLowZ0 = 2;
    /**
     * These arrays are final only as references; their elements can still be written, and a write
     * would be seen by every reader, so treat the contents as read-only. Within each array the
     * values are in ascending order, and adding entries should keep that order.
     */
    public static final int[] attrsLowerA = new int[]{16843534, 2130969762};
    /**
     * The six values here also appear, in the same order, within attrsUpperJ0 and attrsUpperU0,
     * which add four more.
     */
    public static final int[] attrsLowerB = new int[]{16843247, 16843248, 16843249, 2130969040, 2130969892, 2130969893};
    public static final int[] attrsLowerI = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969033, 2130969034, 2130969035, 2130969039, 2130969634, 2130969688};
    /**
     * The single value 2130970127 is also the last entry of attrsLowerX.
     */
    public static final int[] attrsLowerV = new int[]{2130970127};
    public static final int[] attrsLowerX = new int[]{16842930, 16843256, 2130969103, 2130969104, 2130970127};
    /**
     * Equals the first four entries of attrsLowerX, which has one more value at the end.
     */
    public static final int[] attrsUpperD = new int[]{16842930, 16843256, 2130969103, 2130969104};
    /**
     * With 36 entries this is the longest array in the class.
     */
    public static final int[] attrsUpperI = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968628, 2130968630, 2130969026, 2130969029, 2130969089, 2130969091, 2130969213, 2130969243, 2130969248, 2130969293, 2130969324, 2130969338, 2130969649, 2130969676, 2130969761, 2130969803, 2130969826, 2130969891, 2130970036, 2130970175};
    /**
     * attrsLowerT0 and attrsLowerU0 hold the same four values but are separate array objects, so
     * == between them is false while Arrays.equals is true.
     */
    public static final int[] attrsLowerT0 = new int[]{16842994, 16843049, 16843050, 2130968629};
    public static final int[] attrsLowerU0 = new int[]{16842994, 16843049, 16843050, 2130968629};
    public static final int[] attrsLowerV0 = new int[]{16843239, 2130969287, 2130969650};
    public static final int[] attrsLowerY0 = new int[]{16843039, 16843040, 2130969534, 2130969539};
    public static final int[] attrsUpperB0 = new int[]{2130968787, 2130969036, 2130969073, 2130969078, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969752, 2130969896, 2130969897};
    public static final int[] attrsUpperC0 = new int[]{16842994, 16843062, 2130968618, 2130969545, 2130969751, 2130969814, 2130970123};
    /**
     * attrsUpperJ0 and attrsUpperU0 are likewise equal in content, 10 values each, yet are
     * distinct objects; editing one does not change the other.
     */
    public static final int[] attrsUpperJ0 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969040, 2130969892, 2130969893, 2130969900, 2130969901};
    public static final int[] attrsUpperU0 = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969040, 2130969892, 2130969893, 2130969900, 2130969901};
}
