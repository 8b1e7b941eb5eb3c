/*
 * Holds one entry with four public string fields. toString renders them as a JSON object through
 * Gson, which leaves out null fields by default.
 */
package co.galrilor.android.plugin.main.ui.home.data.model;

import com.google.gson.Gson;

public class SortBean {
    public String api;
    public String id;
    public String name;
    public String hot;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
