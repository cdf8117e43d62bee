/*
 * Validates resident identity numbers of 15 or 18 characters and returns a message string rather
 * than a boolean. verify runs the checks in a fixed order: length, the body via isNumeric, the
 * birth date via isValidDate and a date parse, the region prefix against the table from
 * getProvinceCodes, and finally a weighted check character. Every pattern, weight, check
 * character, region entry and result message comes from decoder calls at run time. No state is
 * kept between calls; each call rebuilds its patterns, arrays and table.
 */
package app.dialog;

import app.core.text.crypto.codec.ByteStringDecoder;
import app.core.text.crypto.codec.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     *
     * 利用正则表达式判断字符串是否是一个
     *
     * 合法的日期格式
     *
     */
    public static boolean isValidDate(String date) {
        boolean convertSuccess = true;
        // The pattern is compiled again on every call, so callers in tight loops pay that cost
        // each time.
        Pattern pattern = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 63));
        // matches() requires the whole input, not just a prefix, to fit the pattern; a null
        // argument throws from matcher().
        boolean matches = pattern.matcher(date).matches();
        if(matches){
            convertSuccess=true;
        }else{
            convertSuccess=false;
        }
        return convertSuccess;
    }
    /**
     *
     * 身份证号码验证 1、号码的结构 公民身份号码是特征组合码，由十七位数字本体码和一位数字校验码组成。
     *
     * 排列顺序从左至右依次为：六位数字地址码，八位数字出生日期码，三位数字顺序码和一位数字校验码。
     *
     * 2、地址码(前六位）
     *
     * 表示编码对象常住户口所在县(市、旗、区)的行政区划代码，按GB/T2260的规定执行。
     *
     * 3、出生日期码（第七位至十四位）
     *
     * 表示编码对象出生的年、月、日，按GB/T7408的规定执行，年、月、日代码之间不用分隔符。
     *
     * 4、顺序码（第十五位至十七位）
     *
     * 表示在同一地址码所标识的区域范围内，对同年、同月、同 日出生的人编定的顺序号，顺序码的奇数分配给男性，偶数分配
     *
     * 给女性。
     *
     * 5、校验码（第十八位数）
     *
     * 前17位数字按加权因子求和，再对11取模，由模得到对应的校验码。
     *
     */
    /**
     *
     * 功能：身份证的有效验证
     *
     * @param certNo
     *
     * 身份证号
     *
     */
    @SuppressWarnings("unchecked")
    public static String verify(String certNo) {
        // Eleven check characters, indexed by the weighted sum mod 11 computed below; every
        // remainder from 0 to 10 needs an entry here.
        String[] valCodeArr = { StringDecoder.decode(new byte[]{}, 88),
                ByteStringDecoder.decode(new byte[]{}, 19),
                StringDecoder.decode(new byte[]{}, 51),
                StringDecoder.decode(new byte[]{}, 179),
                StringDecoder.decode(new byte[]{}, 128),
                ByteStringDecoder.decode(new byte[]{}, 119),
                ByteStringDecoder.decode(new byte[]{}, 52),
                StringDecoder.decode(new byte[]{}, 229),
                ByteStringDecoder.decode(new byte[]{}, 42),
                StringDecoder.decode(new byte[]{}, 92),
                StringDecoder.decode(new byte[]{}, 13) };
        // Seventeen weights, one per body digit; each is parsed with Integer.parseInt in the
        // checksum loop, so an entry that is not an integer string makes the loop throw, and the
        // exception text becomes the result.
        String[] wi = { ByteStringDecoder.decode(new byte[]{}, 140),
                ByteStringDecoder.decode(new byte[]{}, 213),
                ByteStringDecoder.decode(new byte[]{}, 97),
                StringDecoder.decode(new byte[]{}, 38),
                ByteStringDecoder.decode(new byte[]{}, 146),
                StringDecoder.decode(new byte[]{}, 43),
                ByteStringDecoder.decode(new byte[]{}, 142),
                StringDecoder.decode(new byte[]{}, 168),
                StringDecoder.decode(new byte[]{}, 239),
                ByteStringDecoder.decode(new byte[]{}, 194),
                StringDecoder.decode(new byte[]{}, 148),
                StringDecoder.decode(new byte[]{}, 84),
                StringDecoder.decode(new byte[]{}, 144),
                ByteStringDecoder.decode(new byte[]{}, 18),
                StringDecoder.decode(new byte[]{}, 221),
                ByteStringDecoder.decode(new byte[]{}, 124),
                StringDecoder.decode(new byte[]{}, 168) };
        String ai = "";
        // Any exception inside is printed and its toString() returned as the result, so callers
        // get a string in every case. This covers the NullPointerException from a null certNo,
        // NumberFormatException and ParseException.
        try {
            // ================ 号码的长度 15位或18位 ================
            if (certNo.length() != 15 && certNo.length() != 18) {
                // A wrong length ends validation here with its own message, before any substring
                // call can run out of range.
                return ByteStringDecoder.decode(new byte[]{}, 99);
            }
            // =======================(end)========================
            // ================ 数字 除最后以为都为数字 ================
            if (certNo.length() == 18) {
                // The 18-character form drops its final check character, leaving the 17-character
                // body ai.
                ai = certNo.substring(0, 17);
            } else if (certNo.length() == 15) {
                // A 15-character number has no check character. Later steps read ai at fixed
                // offsets (6 to 14, then 17 digits), which holds only if the segment spliced after
                // the six-character prefix makes ai 17 characters long.
                ai = certNo.substring(0, 6) + ByteStringDecoder.decode(new byte[]{}, 59) + certNo.substring(6, 15);
            }
            // isNumeric runs on ai, not on certNo, so the last character of an 18-character number
            // is not checked here; it is only compared against the computed check character.
            if (isNumeric(ai) == false) {
                return StringDecoder.decode(new byte[]{}, 140);
            }
            // =======================(end)========================
            // ================ 出生年月是否有效 ================
            String strYear = ai.substring(6, 10); // 年份
            String strMonth = ai.substring(10, 12); // 月份
            String strDay = ai.substring(12, 14); // 日
            // The three parts are joined with decoded separators and their shape is checked before
            // any parsing.
            if (isValidDate(strYear + StringDecoder.decode(new byte[]{}, 102) + strMonth
                    + ByteStringDecoder.decode(new byte[]{}, 153) + strDay) == false) {
                return ByteStringDecoder.decode(new byte[]{}, 118);
            }
            GregorianCalendar calendar = new GregorianCalendar();
            SimpleDateFormat dateFormat = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 34));
            // Rejects a birth year more than 150 years before the current one (151 fails, 150
            // passes) and any birth instant after now, because the millisecond difference would
            // then be negative. If the joined text does not fit the format, parse throws
            // ParseException, which the catch turns into the result.
            if ((calendar.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                    || (calendar.getTime().getTime() - dateFormat.parse(
                    strYear + StringDecoder.decode(new byte[]{}, 33) + strMonth
                            + ByteStringDecoder.decode(new byte[]{}, 125) + strDay)
                    .getTime()) < 0) {
                return ByteStringDecoder.decode(new byte[]{}, 152);
            }
            // SimpleDateFormat is lenient by default, so the parse above accepts out-of-range
            // fields; this check rejects months such as 00 or 13 explicitly.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                return StringDecoder.decode(new byte[]{}, 31);
            }
            // Days follow the same rule: 00 and anything above 31 fail.
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                return ByteStringDecoder.decode(new byte[]{}, 253);
            }
            // =======================(end)========================
            // ================ 地区码时候有效 ================
            Hashtable provinceCodes = getProvinceCodes();
            if (provinceCodes.get(ai.substring(0, 2)) == null) {
                return StringDecoder.decode(new byte[]{}, 95);
            }
            // ==============================================
            // ================ 判断最后一位的值 ================
            int totalmulAiWi = 0;
            for (int i = 0; i < 17; i++) {
                // Each body character is turned into its digit value and multiplied by the weight
                // at the same index. Example: if the products sum to 123, then 123 % 11 = 2, and
                // valCodeArr[2] becomes the expected check character.
                totalmulAiWi = totalmulAiWi+ Integer.parseInt(String.valueOf(ai.charAt(i)))* Integer.parseInt(wi[i]);
            }
            int modValue = totalmulAiWi % 11;
            // For a non-negative sum the remainder lies in 0 to 10, matching the eleven entries.
            String strVerifyCode = valCodeArr[modValue];
            ai = ai + strVerifyCode;
            // Only the 18-character form has a check character to compare; a 15-character number
            // that gets this far succeeds. equals is case-sensitive, so the whole input must match
            // the body plus the computed character exactly.
            if (certNo.length() == 18) {
                if (ai.equals(certNo) == false) {
                    return StringDecoder.decode(new byte[]{}, 101);
                }
            }
            // =====================(end)=====================
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(e);
        }
        // Returned only when every check has passed; callers tell success apart from failure by
        // this decoded string.
        return StringDecoder.decode(new byte[]{}, 51);
    }
    /**
     *
     * 功能：设置地区编码
     *
     * @return Hashtable 对象
     *
     */
    @SuppressWarnings("unchecked")
    public static Hashtable getProvinceCodes() {
        // Raw Hashtable keyed by the two-character region prefixes that verify compares. Hashtable
        // throws NullPointerException on a null key or value, so every decoded entry must be
        // non-null.
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 221));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 112));
        hashtable.put(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 81));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 113), ByteStringDecoder.decode(new byte[]{}, 140));
        hashtable.put(StringDecoder.decode(new byte[]{}, 13), ByteStringDecoder.decode(new byte[]{}, 164));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 151));
        hashtable.put(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 125));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 121));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 93));
        hashtable.put(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 16));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 201), ByteStringDecoder.decode(new byte[]{}, 136));
        hashtable.put(StringDecoder.decode(new byte[]{}, 39), ByteStringDecoder.decode(new byte[]{}, 73));
        hashtable.put(StringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 77));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 14), ByteStringDecoder.decode(new byte[]{}, 88));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 210));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 198));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 147));
        hashtable.put(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 136));
        hashtable.put(StringDecoder.decode(new byte[]{}, 216), ByteStringDecoder.decode(new byte[]{}, 249));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 129));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 110));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 106));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 5));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 11));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 118));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 25), ByteStringDecoder.decode(new byte[]{}, 129));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 255));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 196));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 175), ByteStringDecoder.decode(new byte[]{}, 42));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{}, 26));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 59), ByteStringDecoder.decode(new byte[]{}, 12));
        hashtable.put(StringDecoder.decode(new byte[]{}, 196), ByteStringDecoder.decode(new byte[]{}, 104));
        hashtable.put(StringDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 101));
        hashtable.put(ByteStringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 183));
        hashtable.put(StringDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 231));
        return hashtable;
    }
    /**
     *
     * 功能：判断字符串是否为数字
     *
     */
    public static boolean isNumeric(String text) {
        // verify calls this on the 17-character body before parsing its characters one at a time.
        // matches() tests the whole string; a character this pattern allows but parseInt rejects
        // ends in verify's catch block instead.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 123));
        Matcher isNum = pattern.matcher(text);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
