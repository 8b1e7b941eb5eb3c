/*
 * Holds one notice entry in public fields. Only banner_url starts as an empty string; every other
 * field is null until set.
 */
package co.galrilor.android.plugin.main.ui.home.data.model;

public class HomeNoticeBean {
    public String banner;
    public String banner_url ="";
    public String clickhref;
    public String content;
    public String gameid;
    public String gamename;
    public String id;
    public String msgtype;
    public String phone_img;
    public String send_time;
    public String title;
    public String username;
    public String win;
}
