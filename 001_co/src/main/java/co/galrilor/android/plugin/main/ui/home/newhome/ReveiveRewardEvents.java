/*
 * Event object exposing one public event_id string set at construction.
 */
package co.galrilor.android.plugin.main.ui.home.newhome;

public class ReveiveRewardEvents {
       public String event_id;

    public ReveiveRewardEvents(String event_id) {
        this.event_id = event_id;
    }
}
