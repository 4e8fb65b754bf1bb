/*
 * One cell of the channel grid. bindView shows the channel's cover and name, marks the cell as
 * playing when the shared static selection equals its position, and hides the right divider on
 * every third column. A tap goes through itemClick. In detail mode it stops this page's player and
 * opens the channel's detail screen; otherwise it passes the channel's link, cover, position,
 * source and live flag to the OnClickListener set by the owner.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.WatchTVItem;

/**
 * 宫格样式的频道格子；isDetail 时点击进入该频道的电视详情，否则交给 OnClickListener 播放
 */
public class WatchTVDataview extends DataPageRecycleAdapter.MagViewHolder<WatchTVItem> {
    @BindView(R.id.item)
    View itemV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TypefaceTextView nameV;
    //选中（正在播放）的遮罩
    @BindView(R.id.shadew)
    View shadewV;
    @BindView(R.id.right_line)
    View rightLineV;
    /**
     * 正在播放的格子，所有实例共用
     */
    public static int selection = -1;

    public interface OnClickListener {
        void OnClickListener(String link, String headUrl, int position, String codeSource, String isNow);
    }

    Context context;
    String groupId;
    boolean isDetail;
    AliyunVodPlayerView playerView;
    OnClickListener onClickListener;
    WatchTVItem data;
    int position;

    public WatchTVDataview(Context context, String groupId, boolean isDetail, AliyunVodPlayerView playerView) {
        super(View.inflate(context, R.layout.watchtv_grid_item, null));
        // Views are bound before the listener below is attached, since itemV is null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.groupId = groupId;
        this.isDetail = isDetail;
        this.playerView = playerView;
        itemV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick();
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void bindView(WatchTVItem data, int position) {
        this.data = data;
        this.position = position;
        picV.loadView(data.getHeadUrl(), R.color.image_def);
        nameV.setText(data.getName());
        shadewV.setVisibility(selection == position ? View.VISIBLE : View.GONE);
        //每行第三格不画右边线
        rightLineV.setVisibility(position % 3 == 2 ? View.INVISIBLE : View.VISIBLE);
    }

    void itemClick() {
        // A tap before the first bindView has no channel to act on.
        if (data == null) {
            return;
        }
        if (isDetail) {
            //进详情页播放，本页停止
            playerView.onStop();
            // Each value is Uri-encoded, so a name containing & or = cannot split the query.
            UrlScheme.toUrl(context, "magapp://televisionDetail?group_id=" + Uri.encode(groupId)
                    + "&channel_id=" + Uri.encode(data.getId()) + "&title=" + Uri.encode(data.getName()));
            return;
        }
        if (onClickListener != null) {
            onClickListener.OnClickListener(data.getLink(), data.getHeadUrl(), position, data.getCodeSource(), data.getIs_now());
        }
    }
}
