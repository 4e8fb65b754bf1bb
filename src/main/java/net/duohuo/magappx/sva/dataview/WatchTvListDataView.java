/*
 * Renders one channel in the TV channel list: its logo, its name, and a tag reading "正在播放"
 * (playing) in red for the row whose index equals selection, or "点击播放" (tap to play) in grey for
 * the rest. Tapping the row sends the channel's details to the adapter callback.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.WatchTvListItem;

public class WatchTvListDataView extends DataView<WatchTvListItem> {
    @BindView(R.id.logo)
    FrescoImageView logoV;
    @BindView(R.id.title)
    TypefaceTextView titleV;
    @BindView(R.id.tag)
    TypefaceTextView tagV;
    public static int selection = -1;

    @BindColor(R.color.grey_shallow)
    int grey_shallow;

    @BindColor(R.color.red)
    int red;

    public WatchTvListDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.watchtv_list_item, null));
    }

    @Override
    public void bindView(WatchTvListItem data) {
        logoV.loadView(data.getHeardUrl(), R.color.image_def);
        titleV.setText(data.getName());
        tagV.setText(selection == getPosition() ? "正在播放" : "点击播放");
        tagV.setTextColor(selection == getPosition() ? red : grey_shallow);
    }

    @OnClick(R.id.layout)
    public void layoutClick() {
        if (getAdapter().onClickCallBack != null) {
            String url = getData().getLink();
            // Sends four comma-joined fields, link, codeSource, is_now and backgroundUrl, which is
            // one more than the schedule rows send; the receiver reads them by position.
            getAdapter().onClickCallBack.OnClickCallBack(url + "," + getData().getCodeSource() + "," + getData().getIs_now() + "," + getData().getBackgroundUrl(), getPosition());
        }
    }
}
