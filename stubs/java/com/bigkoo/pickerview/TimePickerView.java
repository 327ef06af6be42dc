// Stand-in for Bigkoo's Android-PickerView TimePickerView, 3.x Builder API (not served): a dialog
// built in code with a DatePicker, plus a TimePicker for YEAR_MONTH_DAY_HOUR_MIN. "确定" hands
// the chosen Date (seconds zero) to the OnTimeSelectListener, with a null view.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /**
     * Only two types exist here; the library's enum also has ALL, HOURS_MINS and others.
     */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * The library's Builder has many more setters, such as setDate and setRangDate, which are
     * missing here.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private TimePickerView(final Builder builder) {
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(builder.context);
        layout.addView(datePicker);
        if (builder.type == Type.YEAR_MONTH_DAY_HOUR_MIN) {
            timePicker = new TimePicker(builder.context);
            timePicker.setIs24HourView(true);
            layout.addView(timePicker);
        } else {
            timePicker = null;
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (timePicker != null) {
                            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        builder.listener.onTimeSelect(c.getTime(), null);
                    }
                })
                .create();
    }

    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (timePicker != null) {
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        }
    }

    public void show() {
        dialog.show();
    }
}
