/*
 * Binds a list of BetRecord rows to the item_saima_record layout as a BaseAdapter. getView
 * recycles rows through a ViewHolder kept in each row's tag. It maps the record's play method code
 * and numeric status to Chinese labels through getPlayMethod and getPlayState, then fills each
 * text field. The adapter keeps the caller's ArrayList itself, so edits to that list show up once
 * the adapter is asked to refresh.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.ui.me.data.model.BetRecord;

import java.util.ArrayList;

public class SmBettingAdapter extends BaseAdapter {
    private OnItemClickBackDataListener mOnClickBackDataListener;
    private Context mContext;
    private ArrayList<BetRecord>mDatas;
    public void setBackDataListener(OnItemClickBackDataListener mItemClickBackDataListener) {
        this.mOnClickBackDataListener = mItemClickBackDataListener;
    }
    public SmBettingAdapter( Context context,ArrayList<BetRecord>datas) {
        mContext = context;
        mDatas=datas;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getView still read
        // the list directly and need it non-null.
        if (mDatas==null){
            return 0;
        }else {
            return mDatas.size();
        }
    }

    public Object getItem(int i) {
        return mDatas.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the record, when the list
        // changes.
        return i;
    }

    @SuppressLint("SetTextI18n")
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder stored in its tag, which skips the repeated findViewById calls.
        if (view==null){
            view=View.inflate(mContext, R.layout.item_saima_record,null);
            holder = new ViewHolder();
            holder.sm_name_tv=(TextView)view.findViewById(R.id.sm_name_tv);
            holder.sm_info_tv=(TextView)view.findViewById(R.id.sm_info_tv);
            holder.sm_horse_name=(TextView)view.findViewById(R.id.sm_horse_name);
            holder.sm_horse_money=(TextView)view.findViewById(R.id.sm_horse_money);
            holder.sm_xiazhu_money=(TextView)view.findViewById(R.id.sm_xiazhu_money);
            holder.sm_bet_state=(TextView)view.findViewById(R.id.sm_bet_state);
            holder.sm_pl_tv=(TextView)view.findViewById(R.id.sm_pl_tv);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        BetRecord betRecord=mDatas.get(i);
        String sm_play_state=getPlayMethod(betRecord.getPlay_method());
        String sm_name_state=getPlayState(betRecord.getStatus());
        holder.sm_name_tv.setText(sm_play_state);
        holder.sm_pl_tv.setText("@"+betRecord.getBet_odds());
        // Builds venue, 星期 plus weekday, play label and 第 number 场; e.g. weekday 3, method WIN and
        // match 5 give "<venue> 星期3 独赢第5场".
        holder.sm_info_tv.setText(betRecord.getMatch_venue()+" "+"星期"+betRecord.getWeekday()+" "+sm_play_state+"第"+betRecord.getMatch_number()+"场");
        String name2="";
        // The second pick is appended only when bet_info has at least two entries, but the next
        // line reads entry 0 unconditionally, so bet_info must be non-null and non-empty.
        if (betRecord.getBet_info()!=null&&betRecord.getBet_info().size()>1){
            name2=betRecord.getBet_info().get(1).getNumber()+"  "+betRecord.getBet_info().get(1).getName();
        }
        holder.sm_horse_name.setText(betRecord.getBet_info().get(0).getNumber()+"  "+betRecord.getBet_info().get(0).getName()+"   "+name2);
        holder.sm_horse_money.setText(betRecord.getWin()+"元");
        holder.sm_xiazhu_money.setText(betRecord.getPrice());
        holder.sm_bet_state.setText(sm_name_state);

        return view;
    }

    class ViewHolder{
        TextView sm_name_tv;//类型
        TextView sm_info_tv;//比赛场次
        TextView sm_horse_name;//马名字
        TextView sm_horse_money;//奖励金额
        TextView sm_xiazhu_money;//下注金额
        TextView sm_bet_state;//下注状态
        TextView sm_pl_tv;

    }

    /**
     * Maps the pool code to a display label; null, empty or any code other than WIN, PLC, QIN or
     * QPL yields 未知玩法.
     */
    private String getPlayMethod(String methods){
        if (methods==null||methods.isEmpty()){
            return "未知玩法";
        }
        String methodMsg = "未知玩法";
        switch (methods){
            case "WIN":
                methodMsg="独赢";
                break;
            case "PLC":
                methodMsg="位置";
                break;
            case "QIN":
                methodMsg="连赢";
                break;
            case "QPL":
                methodMsg="位置Q";
                break;
        }

        return methodMsg;
    }

    /**
     * Maps status 0 through 5 to its label as listed; any other value, e.g. 7, matches no case and
     * keeps 未知状态.
     */
    private String getPlayState(int betstate){
        String methodMsg="未知状态";
        switch (betstate){//投注状态 0 = none, 1 = accepted, 2 = win, 3 = lose, 4 = cancel, 5 = scratch
            case 0:
                methodMsg="待开奖";
                break;
            case 1:
                methodMsg="开奖中";
                break;
            case 2:
                methodMsg="已中奖";
                break;
            case 3:
                methodMsg="未中奖";
                break;
            case 4:
                methodMsg="取消";
                break;
            case 5:
                methodMsg="撤单";
                break;
        }

        return methodMsg;

    }
    public interface OnItemClickBackDataListener{
        void onItemClickBack(int postion);
    }

}
