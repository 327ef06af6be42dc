/*
 * Binds rows for the open groups of a group buy. Each row shows the organiser's avatar and name,
 * the success rate, joined and total member counts, a countdown, and the avatars of joined
 * members. The row button does no work itself: it posts a Message to the Handler from the
 * constructor, with the group id as obj and the is_self_group flag as what. Every countdown view
 * bound so far is tracked in mDownView, so toFinsh, from the adapter or from a row's timer, stops
 * all of them at once.
 */
package cn.zendatra.app.groupon.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.GroupListModel;
import cn.zendatra.widget.TimeCountDownView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GrouponAdapter extends BaseAdapter implements TimeCountDownView.OnOverListener {

    private Context mContext;
    private List<GroupListModel> list;
    /**
     * Receives one Message per button tap; the adapter never handles it.
     */
    private Handler mHandler;
    /**
     * Grows as rows are bound. It holds each distinct countdown view once, because recycled rows
     * reuse the same view.
     */
    private List<TimeCountDownView> mDownView;

    public GrouponAdapter(Context context, List<GroupListModel> list, Handler handler) {
        this.mContext = context;
        this.list = list;
        this.mHandler = handler;
        mDownView = new ArrayList<TimeCountDownView>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are found only when a row is inflated. Recycled rows get them back from the
        // tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_group_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.civ_icon);
            holder.iconDefeat = (ImageView) convertView.findViewById(R.id.iv_defeat);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.percent = (TextView) convertView.findViewById(R.id.tv_group_percent);
            holder.tcd = (TimeCountDownView) convertView.findViewById(R.id.tcd);
            holder.peopleNow = (TextView) convertView.findViewById(R.id.tv_people_now);
            holder.peopleTotal = (TextView) convertView.findViewById(R.id.tv_people_total);
            holder.grouper = (LinearLayout) convertView.findViewById(R.id.ll_grouper);
            holder.btn = (Button) convertView.findViewById(R.id.btn_operate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //开团的人的头像
        Glide.with(mContext).load(list.get(position).getHeadimg()).into(holder.icon);
        //姓名
        holder.name.setText(list.get(position).getUser_name());
        //成团率
        holder.percent.setText("成团率: " + list.get(position).getGroup_rate() + "%");
        //当前加入团的人数
        holder.peopleNow.setText(list.get(position).getPart_number());
        //总人数
        holder.peopleTotal.setText("/ " + list.get(position).getGroup_number());
        //按钮文字
        String btnText = null;
        // is_self_group must be numeric or parseInt throws. A value of 1 labels the button "my
        // group", and any other number labels it "join the group".
        if (1 == Integer.parseInt(list.get(position).getIs_self_group())) {
            btnText = "我的团";
        } else {
            btnText = "我要拼团";
        }
        holder.btn.setText(btnText);
        //倒计时
        holder.grouper.removeAllViews();
        // end_time must be numeric. Only a positive value sets and starts the timer, so zero or
        // less leaves the timer's previous state.
        holder.iconDefeat.setVisibility(View.GONE);
        long l = Long.parseLong(list.get(position).getEnd_time());
        // A final copy lets the timer callback show the defeat icon on the holder that was bound
        // here.
        final ViewHolder finHolder = holder;
        if (l > 0) {
            holder.tcd.setTime(l);
            // When this row's timer runs out it shows the defeat icon. A finish signal stops every
            // tracked timer, not just this one.
            holder.tcd.start(new TimeCountDownView.OnOverListener() {
                @Override
                public void setOverTime() {
                    finHolder.iconDefeat.setVisibility(View.VISIBLE);
                }

                @Override
                public void toFinsh() {
                    if (mDownView != null) {
                        for (int i = 0; i < mDownView.size(); i++) {
                            mDownView.get(i).stop();
                        }
                    }
                }
            });
        }
        // Timers are collected on bind, started or not, and each recycled view is kept only once.
        if (!mDownView.contains(holder.tcd)) {
            mDownView.add(holder.tcd);
        }
        //已加入团的人的头像
        for (int i = 0; i < list.get(position).getGroup_member().size(); i++) {
            ImageView view = new ImageView(mContext);
            // Sizes are raw pixels, not dp: 100 by 100, with a 30 pixel gap on the left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
            params.setMargins(30, 0, 0, 0);
            view.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(list.get(position).getGroup_member().get(i).getHeadimg(), view);
            holder.grouper.addView(view);
        }

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses a pooled Message. With what set to 1 for the user's own group, the
                // handler can tell opening a group from joining one.
                Message message = Message.obtain();
                message.obj = list.get(position).getGroup_id();
                message.what = Integer.parseInt(list.get(position).getIs_self_group());
                mHandler.sendMessage(message);
            }
        });

        return convertView;
    }

    /**
     * Stored as the row view's tag, so findViewById runs once per inflated row, not on every bind.
     */
    static final class ViewHolder {
        ImageView icon;     //开团人的头像
        ImageView iconDefeat; //开团失败图片
        TextView name;      //开团人姓名
        TextView percent;   //成团率
        TimeCountDownView tcd;//团倒计时
        TextView peopleNow; //已经加入团的人数
        TextView peopleTotal;//团总人数
        LinearLayout grouper;//成员头像
        Button btn;         //我的团/我要拼团按钮
    }

    @Override
    public void setOverTime() {

    }

    /**
     * Stops every countdown collected in getView, whether or not it was started.
     */
    @Override
    public void toFinsh() {
        for (int i = 0; i < mDownView.size(); i++) {
            mDownView.get(i).stop();
        }
    }
}
