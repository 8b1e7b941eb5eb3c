package co.galrilor.android.plugin.main.utils;

/****************
* 消息 状态 按位标志
*
*
****************/
public class MsgStateUtils {

    public static int STATE_RED_ENVELOPES  = 0x0001;  // 红包
    public static int STATE_PERSON_MSG  = 0x0002;  // 个人短信
    public static int STATE_FEED_BACK  = 0x0004;    // 反馈
    public static int STATE_WELFARE_TASK  = 0x0008;//  福利任务 中心
    public static int STATE_SAFE_CENTER  = 0x0010; //  安全 中心


    /**
     * msgSize is a bit set of the STATE_ flags. The result is true if it shares any bit with type,
     * e.g. 0x0005 with STATE_FEED_BACK is true and with STATE_PERSON_MSG is false.
     */
    public static boolean isShowNoticeState(int msgSize,int type){

        return  (msgSize & type) >0;


    }
}
