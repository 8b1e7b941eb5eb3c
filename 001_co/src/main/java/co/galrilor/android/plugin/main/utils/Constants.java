/*
 * Shared string keys and tags; BETTINGJINGCAI and BETTINGFOOTBOALL hold the same value, so either
 * name addresses the same entry.
 */
package co.galrilor.android.plugin.main.utils;

public class Constants {
    public static final String BETTINGJINGCAI="bettingfootboall";
    public static final String BETTINGFOOTBOALL="bettingfootboall";
    public static final String BETTINGINFOSERIALIZABLE="bettinginfoserializable";

    /**
     * cls 取消下注标签
     */
    public static final String CANCELBETTINGTAG = "co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingPresenter";
}
