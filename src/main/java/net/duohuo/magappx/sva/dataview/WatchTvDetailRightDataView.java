/*
 * Renders one programme of a channel's schedule as "time    name" with a status tag, "直播中" (live)
 * when is_now is "1" and "回看" (replay) otherwise. The row whose index equals selection is drawn in
 * the highlight colours, and tapping its box reports the item to the adapter's callback.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.WatchTvDetailRightItem;

public class WatchTvDetailRightDataView extends DataView<WatchTvDetailRightItem> {

    @BindView(R.id.text1)
    TypefaceTextView text1;
    @BindView(R.id.text2)
    TypefaceTextView text2;
    public static int selection = -1;

    @BindColor(R.color.bule)
    int bule;
    @BindColor(R.color.red)
    int red;
    @BindColor(R.color.grey_light)
    int grey_light;
    public WatchTvDetailRightDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.watch_tv_detail_right_dataview, null));
    }

    @Override
    public void bindView(WatchTvDetailRightItem data) {
        text1.setText(data.getTime() + "    " + data.getName());
        // Calling equals on the literal means a null is_now shows the replay tag instead of
        // throwing.
        if("1".equals(data.getIs_now())){
            text2.setText("直播中");
        }else{
            text2.setText("回看");
        }
        text1.setTextColor(selection == getPosition() ? bule : grey_light);
        text2.setTextColor(selection == getPosition() ? red : bule);
        // Outlines text2 in the same colour as its text, red when selected and blue otherwise,
        // with 20dp converted to pixels.
        ShapeUtil.shapeRectStroke(text2, IUtil.dip2px(getContext(),20), selection == getPosition() ? red : bule, 2);
    }

    @OnClick(R.id.text_box)
    public void textClick() {
        if (getAdapter().onClickCallBack != null) {
            String  url = getData().getLink();
                // The callback receives one comma-joined string, link then codeSource then is_now,
                // plus the row position, so the receiver reads the fields by their order.
                getAdapter().onClickCallBack.OnClickCallBack(url + ","+getData().getCodeSource()+","+getData().getIs_now(), getPosition());
        }
    }
}
