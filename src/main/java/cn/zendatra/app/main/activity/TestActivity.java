/*
 * Hosts the TimeCountDownView test layout and implements its OnOverListener, showing a short toast
 * from setOverTime while onStartTime and toFinsh do nothing.
 */
package cn.zendatra.app.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.zendatra.R;
import cn.zendatra.widget.TimeCountDownView;

public class TestActivity extends Activity  implements TimeCountDownView.OnOverListener{

    private TimeCountDownView mView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mView = (TimeCountDownView) findViewById(R.id.tcd_time);
    }

    public void onStartTime(View view) {
    }

    @Override
    public void setOverTime() {
        Toast.makeText(this, "时间戒指", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toFinsh() {

    }
}
