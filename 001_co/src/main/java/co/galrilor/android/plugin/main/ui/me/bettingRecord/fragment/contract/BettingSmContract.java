package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract;

import co.galrilor.android.plugin.main.ui.me.data.model.SmRecordBean;
import co.galrilor.ui.tocleanmvp.base.BasePresenter;

/**
 * Pairs a view that receives either an error message or a SmRecordBean with a presenter that
 * requests records by user id, token, date range, order and page.
 */
public interface BettingSmContract {

    interface View extends SmRecordBaseView<Presenter> {
        void showErroSmRecord(String msg);
        void showSucceedSmRecord(SmRecordBean smRecordsBean);
    }

    interface Presenter extends BasePresenter {
        void getSmRecord(String userid,String token,String data_range,String order,String page);
    }
}
