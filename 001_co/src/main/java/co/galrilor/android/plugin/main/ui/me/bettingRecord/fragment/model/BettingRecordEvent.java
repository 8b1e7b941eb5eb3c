/*
 * Event object carrying one mutable int position, readable directly or through getposition.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model;

public class BettingRecordEvent {
    public int position;

    public int getposition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
