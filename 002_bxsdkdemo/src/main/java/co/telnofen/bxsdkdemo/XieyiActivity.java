package co.telnofen.bxsdkdemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The terms page that the web page's android.next() opens. */
public class XieyiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.xieyi_title);
        setContentView(title);
    }
}
