/*
 * Shows one radio station row. The constructor inflates the layout and sizes the picture and the
 * description box from the screen width. bindView reads the adapter's shared "catObj" object to
 * decide whether this row is the selected station and whether it is playing, then fills in the
 * name, remark and cover picture. A tap on the item passes the row's link and code source, joined
 * by a comma, to the adapter's click callback.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.ListenRadioItem;

public class ListenRadioDataView extends DataView<ListenRadioItem> {

    @BindView(R.id.play_icon)
    ImageView playIconV;
    @BindView(R.id.play)
    View playV;
    //图片
    @BindView(R.id.pic)
    FrescoImageView picV;
    //描述
    @BindView(R.id.des)
    TypefaceTextView desV;
    @BindView(R.id.start_time)
    TypefaceTextView startTimeV;


    //电台名
    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView titleV;

    @BindColor(R.color.grey_light)
    int grey_light;

    //描述框
    @BindView(R.id.des_box)
    ViewGroup desBoxV;

    String picUrl = "http://pic.example/pic/20181227/qi_niu_1545906187231_201_834_542.jpg";
    String fm1 = "http://rtmpcnr001.cnr.cn/live26/zgzs/playlist.m3u8";
    String fm2 = "http://rtmpcnr003.cnr.cn/live/yyzs/playlist.m3u8";
    String fm4 = "rtmp://live.jlradio.cn/live/am738";


    public ListenRadioDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.listen_radio_item, null));

        // The image takes 97/375 of the display width at a 97:73 ratio; for example, a
        // 750-pixel-wide screen gives width 194 and height 194 * 73 / 97 = 146.
        int width = IUtil.getDisplayWidth() * 97 / 375;

        //1:图片
        ViewGroup.LayoutParams layoutParams = picV.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 73 / 97;
        picV.setWidthAndHeight(width, layoutParams.height);
        picV.setLayoutParams(layoutParams);
        //2:描述框
        ViewGroup.LayoutParams params = desBoxV.getLayoutParams();
        // Giving the description box the image's height lines up the two side by side.
        params.height = layoutParams.height;
        desBoxV.setLayoutParams(params);
    }

    @Override
    public void bindView(ListenRadioItem data) {

        //拿到适配器共享的状态对象
        JSONObject jsonObject = (JSONObject) get("catObj");

        //当前选中电台的id
        String catid = jsonObject.getString("catid");
        //在点击之后拿到是否在播放状态
        String isPlaying = jsonObject.getString("isPlaying");
        // When catid is empty, this block leaves the icon and the status text as they are.
        if (!TextUtils.isEmpty(catid)) {
            // The numeric id is compared as a string, with "" appended, against the stored catid.
            if (catid.equals(data.getId() + "")) {
                startTimeV.setTextColor(Color.parseColor("#d40000"));//设置字体颜色
                //判断点击后的判断值
                if (isPlaying.equals("播放")) {
                    //设置状态为正在直播
                    startTimeV.setText("直播中");
                    //播放按钮
                    playIconV.setImageResource(R.drawable.fm_icon_pause);
                } else {
                    //设置播放状态
                    startTimeV.setText("暂停");
                    //设置播放按钮
                    playIconV.setImageResource(R.drawable.fm_icon_play);
                }
            } else {
                // Rows other than the selected one are reset to the idle icon, grey text and the
                // tap prompt, which also clears a recycled view that last showed a selected
                // station.
                playIconV.setImageResource(R.drawable.fm_icon_normal);
                startTimeV.setTextColor(grey_light);//设置字体颜色
                startTimeV.setText("点击播放");
            }
        }

        //电台名
        titleV.setText(data.getName());
        //描述
        desV.setText(data.getRemark());
        //电台图片背景
        picV.loadView(data.getHeardUrl(), R.drawable.radio_cover_icon);
    }

    @OnClick(R.id.item)
    public void playClick() {//点击事件
        // A tap does nothing when the adapter has no callback.
        if (getAdapter().onClickCallBack != null) {
            String link = getData().getLink();//获取链接
            // The receiver gets link and code source as a single comma-separated string, so it
            // must split on the comma.
            getAdapter().onClickCallBack.OnClickCallBack(link + "," + getData().getCodeSource(), getPosition());
        }
    }
}
