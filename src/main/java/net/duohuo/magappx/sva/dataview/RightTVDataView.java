/*
 * Renders one row of the programme schedule's right column: a day header when day is non-empty,
 * otherwise a programme with its time, name and a live-or-replay label. The static selection,
 * shared by every instance, is compared with each row's position to colour the chosen programme.
 * textClick hands the programme to the adapter's onClickCallBack as one comma-joined string
 * together with its position.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.RightTVItem;

/**
 * 回看样式右侧：日期标题行或节目行；点节目把 链接,来源,是否直播 交给适配器的 onClickCallBack
 */
public class RightTVDataView extends DataView<RightTVItem> {
    @BindView(R.id.day)
    TypefaceTextView dayV;
    @BindView(R.id.text_box)
    View textBoxV;
    @BindView(R.id.text1)
    TypefaceTextView text1;
    @BindView(R.id.text2)
    TypefaceTextView text2;
    @BindColor(R.color.bule)
    int bule;
    @BindColor(R.color.red)
    int red;
    @BindColor(R.color.grey_light)
    int grey_light;
    public static int selection = -1;

    public RightTVDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.right_tv_item, null));
    }

    @Override
    public void bindView(RightTVItem data) {
        //日期标题行
        boolean isDay = !TextUtils.isEmpty(data.getDay());
        dayV.setVisibility(isDay ? View.VISIBLE : View.GONE);
        textBoxV.setVisibility(isDay ? View.GONE : View.VISIBLE);
        if (isDay) {
            dayV.setText(data.getDay());
            return;
        }
        text1.setText(data.getTime() + "    " + data.getName());
        // Only the exact string 1 shows the live label; null or any other value shows replay.
        text2.setText("1".equals(data.getIs_now()) ? "直播中" : "回看");
        text1.setTextColor(selection == getPosition() ? bule : grey_light);
        text2.setTextColor(selection == getPosition() ? red : bule);
        // With selection 3, row 3 gets blue name text and a red label with a red rounded border,
        // while every other row gets grey text and a blue label and border; selection -1
        // highlights none.
        ShapeUtil.shapeRectStroke(text2, IUtil.dip2px(getContext(), 20), selection == getPosition() ? red : bule, 2);
    }

    @OnClick(R.id.text_box)
    public void textClick() {
        // With link L, source 7 and live flag 1 the callback receives L,7,1; a null field is
        // joined as the text null, and nothing happens when no callback is set.
        if (getAdapter().onClickCallBack != null) {
            getAdapter().onClickCallBack.OnClickCallBack(getData().getLink() + "," + getData().getCodeSource() + "," + getData().getIs_now(), getPosition());
        }
    }
}
