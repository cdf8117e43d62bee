/*
 * Maps a template-type string to int values from ResIds.getLayoutId, to pixel sizes, or to yes/no
 * answers, through a set of independent static lookups. Each method switches on String.hashCode
 * and confirms the hit with equals against a string from StringDecoder or SecondaryStringDecoder.
 * A confirmed hit becomes a small integer key, and a second step maps that key to the result.
 * Several inputs can share one outcome, and every input that does not match lands on a fallback.
 * No state is shared, so the methods can be called in any order.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.deviceid.DeviceInfo;
import app.net.ImageUtils;
import core.strings.SecondaryStringDecoder;
import core.strings.StringDecoder;

/**
 * Keys are matched by their hash code first and then compared with the decoded string.
 */
public class SizeResolver {

    /**
     * Returns the ResIds.getLayoutId value for one of three decoded names, chosen by templateType,
     * with a separate name for null or empty input. Keys 0 and 1 share one name and key 2 has its
     * own. Keys 3, 4 and 5 reach the same final return as unmatched input, so those three behave
     * exactly like an unknown type.
     */
    public static int getDeviceCode(String templateType) {
        // TextUtils.isEmpty also covers null, so this early return is what keeps the later
        // hashCode call from throwing.
        if (TextUtils.isEmpty(templateType)) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 47));
        // -1 marks "no match". Every later branch treats it as the unknown case.
        int key = -1;
        // A hash hit alone is not enough: if equals fails, key stays -1 and the input is handled
        // as unmatched. Only the case whose hash matches calls a decoder, so at most one
        // comparison string is decoded per call.
        switch (templateType.hashCode()) {
            case -158236773:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 100))) key = 0;
                break;
            case -158236772:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 112))) key = 1;
                break;
            case -158236771:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 189))) key = 2;
                break;
            case 543108269:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 166))) key = 3;
                break;
            case 543108270:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 229))) key = 4;
                break;
            case 543108271:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 47))) key = 5;
                break;
            default:
                break;
        }
        if (key == 0 || key == 1) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 224));
        if (key == 2) return ResIds.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 180));
        return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 208));
    }


    /**
     * Returns a doubled ImageUtils.dpToPx result for one of four sizes, or 0 for null, empty or
     * unmatched input. The eight accepted strings pair up as dpToPx arguments: keys 0-1 give 10,
     * keys 2-3 give 60, keys 4-5 give 177 and keys 6-7 give 270.
     */
    public static int getIconSizePx(Context ctx, String templateType) {
        if (TextUtils.isEmpty(templateType)) return 0;
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 174))) key = 0;
                break;
            case -791633788:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 5))) key = 1;
                break;
            case -791633787:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 121))) key = 2;
                break;
            case -791633786:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 76))) key = 3;
                break;
            case 1733928085:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 98))) key = 4;
                break;
            case 1733928086:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 41))) key = 5;
                break;
            case 1733928087:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 255))) key = 6;
                break;
            case 1733928088:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 17))) key = 7;
                break;
            default:
                break;
        }
        // The default branch returns 0 directly instead of assigning px, so an unknown type never
        // reaches dpToPx. A result of 0 therefore means no size was found.
        int px;
        switch (key) {
            case 0:
            case 1:
                px = 10;
                break;
            case 2:
            case 3:
                px = 60;
                break;
            case 4:
            case 5:
                px = 177;
                break;
            case 6:
            case 7:
                px = 270;
                break;
            default:
                return 0;
        }
        // Doubling happens after conversion, so key 2 yields 2 * dpToPx(ctx, 60) rather than
        // dpToPx(ctx, 120).
        return ImageUtils.dpToPx(ctx, px) * 2;
    }

    /**
     * Returns {width, height}, with one side always 9/16 of the other. size must not be null,
     * because hashCode is called with no empty check and null throws NullPointerException. An
     * empty string has hash 0, matches no case and takes the default branch. baseW is read only
     * for keys 0-3, and baseH only for the others.
     */
    public static int[] computeSizeBounds(String size, int baseW, int baseH) {
        int key = -1;
        // Keys are assigned out of case order: the first four hashes map to 2, 3, 6 and 7, and the
        // last four to 0, 1, 4 and 5. Only the grouping below matters, and there keys 6 and 7 have
        // no case of their own and share the default with unmatched input.
        switch (size.hashCode()) {
            case -791633789:
                if (size.equals(StringDecoder.decode(new byte[]{}, 70))) key = 2;
                break;
            case -791633788:
                if (size.equals(StringDecoder.decode(new byte[]{}, 206))) key = 3;
                break;
            case -791633787:
                if (size.equals(StringDecoder.decode(new byte[]{}, 56))) key = 6;
                break;
            case -791633786:
                if (size.equals(StringDecoder.decode(new byte[]{}, 112))) key = 7;
                break;
            case 1733928085:
                if (size.equals(StringDecoder.decode(new byte[]{}, 131))) key = 0;
                break;
            case 1733928086:
                if (size.equals(StringDecoder.decode(new byte[]{}, 173))) key = 1;
                break;
            case 1733928087:
                if (size.equals(StringDecoder.decode(new byte[]{}, 117))) key = 4;
                break;
            case 1733928088:
                if (size.equals(StringDecoder.decode(new byte[]{}, 134))) key = 5;
                break;
            default:
                break;
        }
        int width;
        int height;
        switch (key) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Landscape group: width is baseW raised to at least 650, and height is 9/16 of it
                // with integer division. Example: baseW 400 gives width 650 and height 5850 / 16 =
                // 365, while baseW 1280 gives 1280 x 720.
                width = Math.max(baseW, 650);
                height = width * 9 / 16;
                break;
            case 4:
            case 5:
                // Portrait group with a 650 floor on height. baseH 800 gives height 800 and width
                // 7200 / 16 = 450, while baseH 300 is raised to 650 and gives width 365.
                height = Math.max(baseH, 650);
                width = height * 9 / 16;
                break;
            default:
                // Same portrait rule with a higher floor of 1000, used for keys 6 and 7 and for
                // any unmatched size. Example: baseH 500 becomes 1000, and width is 9000 / 16 =
                // 562 after truncating 562.5. The product height * 9 is computed in int before the
                // division.
                height = Math.max(baseH, 1000);
                width = height * 9 / 16;
        }
        // Element 0 is width and element 1 is height in every branch, so callers must index the
        // array in that order.
        return new int[]{width, height};
    }

    /**
     * Returns the ResIds.getLayoutId value for the name picked by templateType, with its own name
     * for null or empty input. Keys 1 and 2 share a name, and keys 0 and 3 each have one. Key 4
     * reaches the last return together with unmatched input.
     */
    public static int getLayoutCode(String templateType) {
        if (TextUtils.isEmpty(templateType)) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 121));
        int key = -1;
        switch (templateType.hashCode()) {
            case -336959851:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 53))) key = 4;
                break;
            case -336959850:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 76))) key = 0;
                break;
            case -336959849:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 133))) key = 1;
                break;
            case -336959848:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 254))) key = 3;
                break;
            case -336959847:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 234))) key = 2;
                break;
            default:
                break;
        }
        if (key == 0) return ResIds.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 62));
        if (key == 1 || key == 2) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 123));
        if (key == 3) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 32));
        return ResIds.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 213));
    }

    /**
     * Returns false for null or empty input and for any of five exact matches. It returns true for
     * everything else, including a string whose hash matches but whose text differs. It checks the
     * same five hash codes as getLayoutCode, though its comparison strings come from different
     * decoder calls.
     */
    public static boolean isKnownAspect(String templateType) {
        if (TextUtils.isEmpty(templateType)) return false;
        switch (templateType.hashCode()) {
            case -336959851:
                // A return inside a case ends the method. A break only leaves the switch, which
                // then falls to return true.
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 83))) return false;
                break;
            case -336959850:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 228))) return false;
                break;
            case -336959849:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 227))) return false;
                break;
            case -336959848:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 46))) return false;
                break;
            case -336959847:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 128))) return false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Picks one of two ResIds.getLayoutId values, or a third decoded name for null or empty input.
     * Only keys 0 and 1 select the first value. Keys 2 and 3 are matched but end on the same final
     * return as unmatched input.
     */
    public static int getAspectCode(String templateType) {
        if (TextUtils.isEmpty(templateType)) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 151));
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633791:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 148))) key = 0;
                break;
            case -791633790:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 146))) key = 1;
                break;
            case 1733928083:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 86))) key = 2;
                break;
            case 1733928084:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 41))) key = 3;
                break;
            default:
                break;
        }
        if (key == 0 || key == 1) return ResIds.getLayoutId(StringDecoder.decode(new byte[]{}, 181));
        return ResIds.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 42));
    }

    /**
     * Returns a doubled ImageUtils.dpToPx result, or 0 for null, empty or unmatched input. It uses
     * the same eight hash codes in the same key order as getIconSizePx, but the values run the
     * other way: keys 0-1 give 295, keys 2-3 give 190, keys 4-5 give 60 and keys 6-7 give 12.
     */
    public static int getBannerHeightPx(Context ctx, String templateType) {
        if (TextUtils.isEmpty(templateType)) return 0;
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 222))) key = 0;
                break;
            case -791633788:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 95))) key = 1;
                break;
            case -791633787:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 186))) key = 2;
                break;
            case -791633786:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 71))) key = 3;
                break;
            case 1733928085:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 214))) key = 4;
                break;
            case 1733928086:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 94))) key = 5;
                break;
            case 1733928087:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 3))) key = 6;
                break;
            case 1733928088:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 247))) key = 7;
                break;
            default:
                break;
        }
        int dp;
        switch (key) {
            case 0:
            case 1:
                dp = 295;
                break;
            case 2:
            case 3:
                dp = 190;
                break;
            case 4:
            case 5:
                dp = 60;
                break;
            case 6:
            case 7:
                dp = 12;
                break;
            default:
                return 0;
        }
        // Example: key 4 yields 2 * dpToPx(ctx, 60). The early return in the default branch keeps
        // unknown types at 0 without calling dpToPx.
        return ImageUtils.dpToPx(ctx, dp) * 2;
    }

    /**
     * Maps sixteen hash cases to keys 0-15, then to one of four decoded names that is passed to
     * ResIds.getLayoutId. Null or empty input uses a separate name.
     */
    public static int getStyleCode(String templateType) {
        if (TextUtils.isEmpty(templateType)) return ResIds.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 53));
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633793:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 30))) key = 1;
                break;
            case -791633792:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 108))) key = 2;
                break;
            case -791633791:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 83))) key = 5;
                break;
            case -791633790:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 142))) key = 6;
                break;
            case -791633789:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 195))) key = 11;
                break;
            case -791633788:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 56))) key = 12;
                break;
            case -791633787:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 132))) key = 13;
                break;
            case -791633786:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 148))) key = 14;
                break;
            case 1733928081:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 137))) key = 15;
                break;
            case 1733928082:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 40))) key = 0;
                break;
            case 1733928083:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 143))) key = 3;
                break;
            case 1733928084:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 59))) key = 4;
                break;
            case 1733928085:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 21))) key = 7;
                break;
            case 1733928086:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 219))) key = 8;
                break;
            case 1733928087:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 71))) key = 9;
                break;
            case 1733928088:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 29))) key = 10;
                break;
            default:
                break;
        }
        String result;
        // Keys 0, 1 and 2 each have their own name, and keys 3 through 14 share one. Key 15 has no
        // case here, so it and any unmatched input both take the default name.
        switch (key) {
            case 0:
                result = SecondaryStringDecoder.decode(new byte[]{}, 180);
                break;
            case 1:
                result = SecondaryStringDecoder.decode(new byte[]{}, 27);
                break;
            case 2:
                result = StringDecoder.decode(new byte[]{}, 246);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                result = SecondaryStringDecoder.decode(new byte[]{}, 237);
                break;
            default:
                result = StringDecoder.decode(new byte[]{}, 128);
                break;
        }
        return ResIds.getLayoutId(result);
    }

    /**
     * Uses the same sixteen hash codes as getStyleCode with a different key assignment, and
     * resolves them to one of four decoded names. Null or empty input uses its own name.
     */
    public static int getGravityCode(String templateType) {
        if (TextUtils.isEmpty(templateType)) return ResIds.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 150));
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633793:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 35))) key = 10;
                break;
            case -791633792:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 80))) key = 11;
                break;
            case -791633791:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 149))) key = 14;
                break;
            case -791633790:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 192))) key = 15;
                break;
            case -791633789:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 207))) key = 1;
                break;
            case -791633788:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 155))) key = 3;
                break;
            case -791633787:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 55))) key = 5;
                break;
            case -791633786:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 100))) key = 7;
                break;
            case 1733928081:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 197))) key = 8;
                break;
            case 1733928082:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 249))) key = 9;
                break;
            case 1733928083:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 36))) key = 12;
                break;
            case 1733928084:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 237))) key = 13;
                break;
            case 1733928085:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 226))) key = 0;
                break;
            case 1733928086:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 248))) key = 2;
                break;
            case 1733928087:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 195))) key = 4;
                break;
            case 1733928088:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 156))) key = 6;
                break;
            default:
                break;
        }
        String result;
        // Keys 0-1 and keys 6-7 make the identical decoder call, so they return the same value
        // even though they are listed apart. Keys 8 through 15 are matched above but have no case
        // here, so they resolve exactly like unmatched input through the default.
        switch (key) {
            case 0:
            case 1:
                result = StringDecoder.decode(new byte[]{}, 4);
                break;
            case 2:
            case 3:
                result = StringDecoder.decode(new byte[]{}, 134);
                break;
            case 4:
            case 5:
                result = SecondaryStringDecoder.decode(new byte[]{}, 74);
                break;
            case 6:
            case 7:
                result = StringDecoder.decode(new byte[]{}, 4);
                break;
            default:
                result = StringDecoder.decode(new byte[]{}, 86);
                break;
        }
        return ResIds.getLayoutId(result);
    }

    /**
     * Chooses between the two screen sides reported by DeviceInfo. Keys 0-3, from the four
     * positive hash codes, return getMaxScreenSide, while keys 4-7 and unmatched input return
     * getScreenMinSide. templateType must not be null, because hashCode is called with no empty
     * check. An empty string has hash 0 and gets the min-side result.
     */
    public static int getPaddingPx(Context ctx, String templateType) {
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 111))) key = 4;
                break;
            case -791633788:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 53))) key = 5;
                break;
            case -791633787:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 32))) key = 6;
                break;
            case -791633786:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 149))) key = 7;
                break;
            case 1733928085:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 216))) key = 0;
                break;
            case 1733928086:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 116))) key = 1;
                break;
            case 1733928087:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 159))) key = 2;
                break;
            case 1733928088:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 115))) key = 3;
                break;
            default:
                break;
        }
        // The negated test treats keys 4-7 exactly like -1, so only the four listed keys reach the
        // final return.
        if (key != 0 && key != 1 && key != 2 && key != 3) {
            return DeviceInfo.getScreenMinSide(ctx);
        }
        return DeviceInfo.getMaxScreenSide(ctx);
    }

    /**
     * Mirror image of getPaddingPx over the same eight hash codes. Keys 0-3 return
     * getScreenMinSide, while keys 4-7, unmatched input and the empty string return
     * getMaxScreenSide. A null templateType throws NullPointerException at hashCode.
     */
    public static int getMarginPx(Context ctx, String templateType) {
        int key = -1;
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 14))) key = 4;
                break;
            case -791633788:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 80))) key = 5;
                break;
            case -791633787:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 42))) key = 6;
                break;
            case -791633786:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 83))) key = 7;
                break;
            case 1733928085:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 43))) key = 0;
                break;
            case 1733928086:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 199))) key = 1;
                break;
            case 1733928087:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 21))) key = 2;
                break;
            case 1733928088:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 170))) key = 3;
                break;
            default:
                break;
        }
        if (key != 0 && key != 1 && key != 2 && key != 3) {
            return DeviceInfo.getMaxScreenSide(ctx);
        }
        return DeviceInfo.getScreenMinSide(ctx);
    }

    /**
     * Returns false for null or empty input and for the sixteen exact matches checked here, which
     * use the same hash codes as getStyleCode and getGravityCode. Any other string returns true,
     * including one whose hash collides but fails equals.
     */
    public static boolean isUnsupportedKey(String templateType) {
        if (TextUtils.isEmpty(templateType)) return false;
        switch (templateType.hashCode()) {
            case -791633793:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 189))) return false;
                break;
            case -791633792:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 17))) return false;
                break;
            case -791633791:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 64))) return false;
                break;
            case -791633790:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 242))) return false;
                break;
            case -791633789:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 162))) return false;
                break;
            case -791633788:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 210))) return false;
                break;
            case -791633787:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 15))) return false;
                break;
            case -791633786:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 6))) return false;
                break;
            case 1733928081:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 63))) return false;
                break;
            case 1733928082:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 106))) return false;
                break;
            case 1733928083:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 67))) return false;
                break;
            case 1733928084:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 76))) return false;
                break;
            case 1733928085:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 197))) return false;
                break;
            case 1733928086:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 236))) return false;
                break;
            case 1733928087:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 177))) return false;
                break;
            case 1733928088:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 204))) return false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Follows the same pattern over the six hash codes used by getDeviceCode: false for null,
     * empty or an exact match, true otherwise. The answer depends only on whether a case returns
     * early, so accepting a new type means adding a case that returns false.
     */
    public static boolean isUnsupportedType(String templateType) {
        if (TextUtils.isEmpty(templateType)) return false;
        switch (templateType.hashCode()) {
            case -158236773:
                if (templateType.equals(SecondaryStringDecoder.decode(new byte[]{}, 89))) return false;
                break;
            case -158236772:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 177))) return false;
                break;
            case -158236771:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 23))) return false;
                break;
            case 543108269:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 151))) return false;
                break;
            case 543108270:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 20))) return false;
                break;
            case 543108271:
                if (templateType.equals(StringDecoder.decode(new byte[]{}, 23))) return false;
                break;
            default:
                break;
        }
        return true;
    }
}
