/*
 * Holds one game entry in public fields, along with local state for selection, add and delete
 * modes, click counts and an ordering key. Instances compare by sort in ascending order, so
 * sorting a list puts lower values first, and entries left at the default 100 tie. getPt_name
 * picks a display name through a fallback chain. toString lists most fields as text.
 */
package co.galrilor.android.plugin.main.ui.home.data.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class HomeSpeciesBean implements Comparable<HomeSpeciesBean> {

    public String enable;
    public String game_id;

    public String gameid;
    public String game_name;
    public String help;
    public String hot;
    public String icon;
    public String js_tag;
    public String lock_time;
    public String pinlv;
    public String qishu;
    public String speed;
    public String tag;
    public String tip;
    public String type;
    public String yearid;

    public String play_type = "0";
    public String info = "";
    /**
     * clickIndex and clickFrequency start at zero and are changed only by callers.
     */
    public int clickIndex = 0;

    //额外增加的
    public String guest_url = "";
    public String id = "";
    public String name = "";

    public String code = "";
    public String image_url = "";

    public String providerId = "";

    public String image_url_new = "";

    public boolean isMore = false;
    public boolean isDifferState = false;

    /**
     * The field is private so reads go through getPt_name and its fallbacks.
     */
    private String pt_name = ""; //pt平台名称

    // 依次取 pt_name、show_name、game_name 中第一个非空的
    public String getPt_name() {
        // TextUtils.isEmpty treats null and "" alike. For example, pt_name "", show_name null and
        // game_name "X" returns "X". If all three are empty the result is "", never null.
        if (!TextUtils.isEmpty(pt_name)) {
            return pt_name;
        }
        if (!TextUtils.isEmpty(show_name)) {
            return show_name;
        }
        return TextUtils.isEmpty(game_name) ? "" : game_name;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }

    //自定义
    public String sub_name;//分类名称
    public String score; //平台总评分
    public String number; //玩法数量
    public String pt_id;//平台id

    public String id_tag_key = "";
    public String class_type = ""; //游戏类型
    public String sub_type = "";
    public String show_name;

    public boolean isAddState = true;
    public boolean isShowAdd = false;
    public boolean isDeleteState = false;


    public int clickFrequency = 0;

    /**
     * The ordering key for compareTo. Entries keep 100 unless a caller assigns a value.
     */
    public int sort = 100;


    @Override
    public int compareTo(@NonNull HomeSpeciesBean o) {
        // The sign of the difference gives the order. Sort 3 against 10 yields -7, so 3 comes
        // first, and equal values return 0.
        return this.sort - o.sort;
    }

    @Override
    public String toString() {
        // This prints the raw pt_name field, not the getPt_name fallback. It leaves out guest_url,
        // id, name, code, image_url, providerId, image_url_new, show_name, sub_type and
        // clickIndex.
        return "HomeSpeciesBean{" +
                "enable='" + enable + '\'' +
                ", game_id='" + game_id + '\'' +
                ", gameid='" + gameid + '\'' +
                ", game_name='" + game_name + '\'' +
                ", help='" + help + '\'' +
                ", hot='" + hot + '\'' +
                ", icon='" + icon + '\'' +
                ", js_tag='" + js_tag + '\'' +
                ", lock_time='" + lock_time + '\'' +
                ", pinlv='" + pinlv + '\'' +
                ", qishu='" + qishu + '\'' +
                ", speed='" + speed + '\'' +
                ", tag='" + tag + '\'' +
                ", tip='" + tip + '\'' +
                ", type='" + type + '\'' +
                ", yearid='" + yearid + '\'' +
                ", play_type='" + play_type + '\'' +
                ", info='" + info + '\'' +
                ", isMore=" + isMore +
                ", isDifferState=" + isDifferState +
                ", pt_name='" + pt_name + '\'' +
                ", sub_name='" + sub_name + '\'' +
                ", score='" + score + '\'' +
                ", number='" + number + '\'' +
                ", pt_id='" + pt_id + '\'' +
                ", id_tag_key='" + id_tag_key + '\'' +
                ", class_type='" + class_type + '\'' +
                ", isAddState=" + isAddState +
                ", isShowAdd=" + isShowAdd +
                ", isDeleteState=" + isDeleteState +
                ", clickFrequency=" + clickFrequency +
                ", sort=" + sort +
                '}';
    }
}
