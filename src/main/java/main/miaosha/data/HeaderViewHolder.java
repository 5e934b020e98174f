/*
 * Caches the header's countdown views, each looked up once by ID from the header view passed in.
 * Setters then update the state text, the clock icon, and the remaining hours, minutes and
 * seconds.
 */
package main.miaosha.data;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import main.miaosha.util.MiaoshaUtils;

/**
 * 秒杀主页头部UiHolder
 *
 */
public class HeaderViewHolder {

    TextView miaoshaState; // 状态如：开抢在 23:59:59
    TextView miaoshaHour;  // 剩余时 时
    TextView miaoshaMinute; // 剩余时 分
    TextView miaoshaSecond; // 剩余时 秒
    TextView time_text; //文字描述
    ImageView clock;

    public HeaderViewHolder(View headerView){
        miaoshaState =  (TextView) headerView.findViewById(R.id.miaosha_state);
        miaoshaHour =  (TextView) headerView.findViewById(R.id.miaosha_hour);
        miaoshaMinute =  (TextView) headerView.findViewById(R.id.miaosha_minute);
        miaoshaSecond =  (TextView) headerView.findViewById(R.id.miaosha_second);
        time_text = (TextView) headerView.findViewById(R.id.miaosha_time_text);
        clock = (ImageView) headerView.findViewById(R.id.clock_image);
    }

    //初始化状态
    public void setState(String state, String remainName) {
        // Both strings must be non-empty; if either is null or empty, neither view changes and the
        // previous text stays.
        if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(remainName)) {
            miaoshaState.setText(state);
            time_text.setText(remainName);
        }
    }

    //根据 结束时间变化对应图标显示
    public void changeResId(int resId) {
        clock.setImageResource(resId);
    }

    //更新剩余时间
    public void updateTime(int hour,int minute,int second) {
        // Each unit goes separately through MiaoshaUtils.getTime, so the caller must already have
        // split the remaining time into hour, minute and second.
        miaoshaHour.setText(MiaoshaUtils.getTime(hour));
        miaoshaMinute.setText(MiaoshaUtils.getTime(minute));
        miaoshaSecond.setText(MiaoshaUtils.getTime(second));
    }


}
