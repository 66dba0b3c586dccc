/* Stand-in for the points library's app details / list page, which cannot be had here: a plain page showing the extras it was started with. */
package com.ls.points.lib.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("type: " + getIntent().getStringExtra("type")
                + "\nuid: " + getIntent().getStringExtra("uid")
                + "\nid: " + getIntent().getStringExtra("id"));
        setContentView(text);
    }
}
