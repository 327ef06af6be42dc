/*
 * Counts seconds down to zero, shown as days, hours, minutes and seconds. setTime stores the start
 * value and shows it at once. start launches a worker that sleeps one second, decrements the value
 * and posts the split parts to a Handler, which sets the four TextViews. Below 1 the worker calls
 * setOverTime, and after the loop it calls toFinsh if a listener is still set. stop ends the loop
 * and clears the listener.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendatra.R;

public class TimeCountDownView extends RelativeLayout {

    private TextView mTvDay;
    private TextView mTvhour;
    private TextView mTvMin;
    private TextView mTvSec;
    /**
     * Remaining seconds: written by setTime and decremented by the worker.
     */
    private long time;
    private Context mContext;
    private volatile OnOverListener mListener;
    /**
     * Set true only in initView and false in stop; start does not reset it.
     */
    private volatile boolean isWhile;
    private Thread mThread;

    public TimeCountDownView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_count_down, this, true);
        mTvDay = (TextView) mView.findViewById(R.id.tv_days);
        mTvhour = (TextView) mView.findViewById(R.id.tv_hours);
        mTvMin = (TextView) mView.findViewById(R.id.tv_mins);
        mTvSec = (TextView) mView.findViewById(R.id.tv_sec);
        isWhile = true;
    }

    public void setTime(long time) {
        this.time = time;
        String[] times = getStrTime("" + this.time);

        mTvDay.setText("" + times[0]);
        mTvhour.setText("" + times[1]);
        mTvMin.setText("" + times[2]);
        mTvSec.setText("" + times[3]);
    }

    /**
     * Call setTime first, since the worker counts from the stored value. The callbacks run on the
     * worker thread. With time 3 the view shows 2, then 1, and a second later both setOverTime and
     * toFinsh run.
     */
    public void start(OnOverListener mListener) {
        this.mListener = mListener;
        mThread = new Thread(new MyThread());
        mThread.start();
    }


    /*
		 * 设置剩余时间格式
		 *
		 * @param cc_time
		 *            所需要转换的时钟(秒) 如：107200
		 *
		 * @return 时间数组[天，时，分，秒] 如：["1","5","46","40"]
		 */
    public static String[] getStrTime(String cc_time) {
        Long[] times = new Long[4];
        Long time = Long.valueOf(cc_time);
        // For 3661: 0 days, 3661 / 3600 = 1 hour, (3661 - 3600) / 60 = 1 minute, and 1 second
        // left.
        times[0] = time / 86400;
        times[1] = (time - times[0] * 60 * 60 * 24) / 60 / 60; // times[0] * 60 * 60 * 24转换秒
        times[2] = (time - times[0] * 60 * 60 * 24 - times[1] * 60 * 60) / 60;
        times[3] = (time - times[0] * 60 * 60 * 24 - times[1] * 60 * 60 - times[2] * 60) % 60;
        String[] sdetail = new String[4];
        for (int i = 0; i < times.length; i++) {
            sdetail[i] = times[i] + "";
        }
        return sdetail;
    }

    public void stop() {
        isWhile = false;
        mListener = null;
    }


    public class MyThread implements Runnable {
        @Override
        public void run() {
            // Holds the view's monitor for the whole run, so a second start waits until the first
            // countdown ends.
            synchronized (TimeCountDownView.this) {
                while (isWhile) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    time--;
                    if (time < 1) {
                        OnOverListener overListener = mListener;
                        if (overListener != null) {
                            overListener.setOverTime();
                        }
                        break;
                    }
                    String[] times = getStrTime("" + time);
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bd = new Bundle();
                    bd.putStringArray("data", times);
                    msg.setData(bd);
                    handler.sendMessage(msg);
                }
                OnOverListener finishListener = mListener;
                if (finishListener != null) {
                    finishListener.toFinsh();
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the view; message 1 carries the four parts
     * under "data".
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bd = msg.getData();
                    String times[] = bd.getStringArray("data");
                    mTvDay.setText("" + times[0]);
                    mTvhour.setText("" + times[1]);
                    mTvMin.setText("" + times[2]);
                    mTvSec.setText("" + times[3]);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface OnOverListener {
        void setOverTime();

        void toFinsh();
    }
}
