/*
 * Shows one clip of a video album as a list row with a cover image, a title and a formatted
 * duration. The row whose video id matches the "id" value gets a play-state marker and a cyan
 * title. When the row is tapped, the item goes to an item-click listener if one is set. Otherwise
 * the row opens the item's link through UrlScheme.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.video.model.VideoDetailItem;

public class VideoAlbumPanelDataView extends DataView<VideoDetailItem.TakeApartList> {

    @BindView(R.id.pic_box)
    ViewGroup groupV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.time)
    TypefaceTextView timeV;

    @BindView(R.id.play_state)
    View playStateV;

    @BindView(R.id.title)
    TypefaceTextView titleV;

    public VideoAlbumPanelDataView(Context context) {
        super(context);

        // The layout is inflated with no parent, and the cover box is read right after this, so it
        // must already be bound when setView returns.
        setView(LayoutInflater.from(context).inflate(R.layout.video_album_panel_item, null));

        ViewGroup.LayoutParams lp = groupV.getLayoutParams();
        // The cover box is 128/375 of the display width, with a 128:72 aspect ratio; on a 750 px
        // display that gives 750*128/375 = 256 wide and 256*72/128 = 144 high. Integer division
        // truncates both values.
        lp.width = (IUtil.getDisplayWidth() * 128 / 375);
        lp.height = lp.width * 72/ 128;
        groupV.setLayoutParams(lp);

        // The play-state marker gets a translucent blue background with 4 dp rounded corners.
        ShapeUtil.shapeRectShadow(playStateV,"#cc009efe","#cc009efe", IUtil.dip2px(context,4), GradientDrawable.Orientation.BL_TR);
    }

    @Override
    public void bindView(VideoDetailItem.TakeApartList data) {
        picV.loadView(data.coverPic, R.color.image_def );
        titleV.setText(data.title);
        timeV.setText(TimerUtils.getTime(data.duration));
        // With a current id, only the row whose video id equals it shows the marker and a cyan
        // title, and every other row stays grey.
        if(get("id") != null){
                playStateV.setVisibility(get("id").toString().equals(data.getVideoId()) ? View.VISIBLE:View.GONE);
            titleV.setTextColor(ContextCompat.getColor(getContext(),get("id").toString().equals(data.getVideoId()) ? R.color.cyan_1: R.color.grey_dark));
            }else{
                playStateV.setVisibility(View.GONE);
                titleV.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_dark));
            }
    }

    @OnClick(R.id.item)
    public void onClick() {
        // A listener set by the owner replaces the default action, so the link below is opened
        // only when none is attached.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(getData(), getPosition());
        else{
            UrlScheme.toUrl(context,getData().link);
        }
    }
}
