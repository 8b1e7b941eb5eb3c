/*
 * Event object holding one string index, set by its constructor.
 */
package co.galrilor.android.plugin.main.ui.home.newhome;

public class DetailsjumpRewardEvents {
      String index="1";

    public DetailsjumpRewardEvents(String index) {
        this.index = index;
    }
}
