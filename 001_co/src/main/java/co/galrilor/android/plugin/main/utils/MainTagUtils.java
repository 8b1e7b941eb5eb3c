/*
 * Tests feature bits in a numeric flag string: isDZ_GAME checks bit 0x01 and isQP_GAME checks bit
 * 0x02. Empty, null or non-numeric input counts as no flags.
 */
package co.galrilor.android.plugin.main.utils;

import android.text.TextUtils;

public class MainTagUtils {
    public static final String LottoActTag = "TAG_LOTTO_LIST"; // 彩票标签

    /**
     * 描述 判断当前是否含有电游项目
     *
     * @param isTeam 判断条件
     * @return 返回值
     */
    public static boolean isDZ_GAME(String isTeam) {

        try {
            if (TextUtils.isEmpty(isTeam)) {
                return false;
            }
            // A non-numeric string throws NumberFormatException, which is caught and gives false;
            // e.g. "3" passes both checks, while "2" passes only the 0x02 check.
            int a = Integer.valueOf(isTeam);
            boolean boo = (a & 0x01) > 0;

            return boo;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 描述 判断当前是否含有QP项目
     *
     * @param isTeam 判断条件
     * @return 返回值
     */
    public static boolean isQP_GAME(String isTeam) {

        try {
            if (TextUtils.isEmpty(isTeam)) {
                return false;
            }
            // Same parsing as isDZ_GAME, testing bit 0x02 instead; e.g. "1" gives false here.
            int a = Integer.valueOf(isTeam);
            boolean boo = (a & 0x02) > 0;

            return boo;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

}
