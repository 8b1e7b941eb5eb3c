/*
 * Event object wrapping a list of HomeSpeciesBean items; the list is stored and returned as the
 * same reference, so changes made through either side are shared.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model;

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean;

import java.util.List;

public class MessageEvents {
    private List<HomeSpeciesBean> mDatas;

    public MessageEvents(List<HomeSpeciesBean> mDatas) {
        this.mDatas = mDatas;
    }

    public List<HomeSpeciesBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<HomeSpeciesBean> mDatas) {
        this.mDatas = mDatas;
    }
}
