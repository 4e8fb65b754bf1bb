/*
 * Shows a horizontally paged carousel of video items in which only the settled page plays. The
 * constructor fills the list with five placeholder items, sets up one-page snapping and hooks
 * scroll and lifecycle events. Each time scrolling goes idle, the outer startCurVideoView reads
 * the settled position, finds that page's view by the position tag written in onBindViewHolder,
 * and makes its holder the adapter's current one before starting it. The adapter's mCurViewHolder
 * is the shared state: start, pause, stop, the play toggle and the mute call act on it rather than
 * on the holder whose view was tapped.
 */
package net.duohuo.magappx.common.dataview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.VideoBannerItem;
import net.duohuo.magappx.video.widget.VideoLinearLayout;

public class VideoBannerDataView extends DataView<Object> {
    @BindView(R.id.recycleview)
    RecyclerView mVideoList;
    @BindView(R.id.video_banner)
    VideoLinearLayout videoLinearLayout;
    private VideoBannerAdapter mVideoBannerAdapter;
    /**
     * -1 means no page has been started yet, so the first idle check with a valid position always
     * differs from it and starts that page.
     */
    private int mCurrentPosition = -1;

    public VideoBannerDataView(Context context) {
        super(context);
        // The root is inflated with no parent; mVideoList and videoLinearLayout are read from here
        // on, after setView has the root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dataview_video_banner, null);
        setView(rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mVideoList.setLayoutManager(layoutManager);
        mVideoList.setHasFixedSize(true);
        // PagerSnapHelper settles each fling or drag on a single page, so after each swipe the
        // list comes to rest on one page, which the idle scroll callback then plays.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mVideoList);
        // Five items built with no arguments; bindView ignores its data, so these stay the
        // content.
        List<VideoBannerItem> itemList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            itemList.add(new VideoBannerItem());
        }
        mVideoBannerAdapter = new VideoBannerAdapter(itemList);
        mVideoList.setAdapter(mVideoBannerAdapter);
        videoLinearLayout.bindAdapter(mVideoBannerAdapter);
        mVideoList.addOnScrollListener(mOnScrollListener);
        VideoObserver videoObserver = new VideoObserver();
        // A context that is neither a MagBaseActivity nor a FragmentActivity fails the cast in the
        // else branch with ClassCastException; both branches register the same observer so ON_STOP
        // stops the current video.
        if (context instanceof MagBaseActivity) {
            Lifecycle lifecycle = ((MagBaseActivity) context).getLifecycle();
            lifecycle.addObserver(videoObserver);
        } else {
            Lifecycle lifecycle = ((FragmentActivity) context).getLifecycle();
            lifecycle.addObserver(videoObserver);
        }
        // Posting runs the first start on a later pass of the main thread, once the list has had a
        // chance to lay out; before layout findLastCompletelyVisibleItemPosition returns -1 and
        // nothing starts.
        mVideoList.post(new Runnable() {
            @Override
            public void run() {
                startCurVideoView();
            }
        });
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state starts playback, so nothing changes while a drag or the snap
            // animation is still moving.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                startCurVideoView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pausing keeps the current holder; resume does not restart it, so play comes back only
        // through a top_view tap or a move to another page, since an idle check on the same
        // position does nothing.
        mVideoBannerAdapter.pauseCurVideoView();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

    /**
     * Registered against the activity lifecycle: ON_STOP fully stops the current video and shows
     * its cover, while ON_DESTROY takes no action.
     */
    public class VideoObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            mVideoBannerAdapter.stopCurVideoView();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
        }
    }

    public class VideoBannerAdapter extends RecyclerView.Adapter<VideoBannerAdapter.ViewHolder> {
        /**
         * The holder every start, pause and stop call works on; it is set by the first attachment
         * and then by the outer startCurVideoView, and is never set back to null.
         */
        private ViewHolder mCurViewHolder;
        private List<VideoBannerItem> mItemList;
        /**
         * One UrlSource is shared by all holders; its URI is overwritten before each
         * setLocalSource.
         */
        UrlSource urlSource = new UrlSource();

        public VideoBannerAdapter(List<VideoBannerItem> items) {
            mItemList = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View v = inflater.inflate(R.layout.item_video_banner, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            VideoBannerItem item = mItemList.get(i);
            viewHolder.videoPath = item.getVideoPath();
            viewHolder.coverPath = item.getCoverPath();
            viewHolder.coverImage.loadView(item.getCoverPath(), R.color.image_def);
            // The tag is the adapter position as a boxed Integer; findViewWithTag compares tags by
            // equals, so the outer lookup with an int position such as 2 autoboxes and matches the
            // root tagged 2.
            viewHolder.holderRootView.setTag(i);
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // Only the first attached page becomes current here; a neighbour shown by a drag that
            // snaps back stays a neighbour. The outer startCurVideoView picks the settled page by tag.
            if (mCurViewHolder == null) {
                mCurViewHolder = holder;
            }
            // An attached page always comes in showing its cover with the pause button hidden,
            // whether newly created or scrolled back.
            holder.pausePlayImage.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            LogUtil.e("TAG", "onViewAttachedToWindow" + holder.toString());
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            // Each page leaving the window stops its own player, not just the current one, and
            // shows the pause button; its cover is shown again when it next attaches.
            holder.videoView.onStop();
            holder.pausePlayImage.setVisibility(View.VISIBLE);
            LogUtil.e("TAG", "onViewDetachedFromWindow" + holder.toString());
        }

        public void setCurViewHolder(ViewHolder holder) {
            mCurViewHolder = holder;
        }

        public void startCurVideoView() {
            if (mCurViewHolder != null) {
                // A player already playing is left alone, so repeated calls on the same holder do
                // not reload the video.
                if (!mCurViewHolder.videoView.isPlaying()) {
                    mCurViewHolder.pausePlayImage.setVisibility(View.GONE);
                    // Playback begins only from the prepared callback, not here, and the cover is
                    // hidden only then. Until the video is ready, the cover stays visible.
                    // The prepared callback starts the holder it was set for, even if another
                    // becomes current meanwhile.
                    final ViewHolder preparedHolder = mCurViewHolder;
                    mCurViewHolder.videoView.removeSubView();
                    mCurViewHolder.videoView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    urlSource.setUri(mCurViewHolder.videoPath);
                    mCurViewHolder.videoView.setLocalSource(urlSource);
                    mCurViewHolder.videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared() {
                            preparedHolder.videoView.start();
                            preparedHolder.coverImage.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        public void pauseCurVideoView() {
            // Unlike stop, pause leaves the cover as it is and only shows the pause button.
            if (mCurViewHolder != null) {
                mCurViewHolder.videoView.pause();
                mCurViewHolder.pausePlayImage.setVisibility(View.VISIBLE);
            }
        }

        public void stopCurVideoView() {
            if (mCurViewHolder != null) {
                mCurViewHolder.videoView.onStop();
                mCurViewHolder.coverImage.setVisibility(View.VISIBLE);
                mCurViewHolder.pausePlayImage.setVisibility(View.VISIBLE);
                // After a stop, tapping the cover calls the adapter's startCurVideoView, which
                // starts whichever holder is current at tap time, not necessarily this one.
                mCurViewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCurVideoView();
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Detaching the adapter from its list stops the current video and shows its cover.
            stopCurVideoView();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            View holderRootView;
            AliyunVodPlayerView videoView;
            FrescoImageView coverImage;
            TextView nameText;
            TextView detailText;
            ImageButton pausePlayImage;
            View topView;
            ImageView voiceV;

            /**
             * Each holder keeps its own mute flag, starting muted, so the icon on one page can
             * differ from another's.
             */
            private boolean isMute = true;
            private String videoPath;
            private String coverPath;

            public ViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind wires the top_view and voice clicks to topViewClick and
                // voiceClick; the fields themselves are then found by findViewById.
                ButterKnife.bind(this,itemView);
                holderRootView = itemView;
                videoView = itemView.findViewById(R.id.video_texture_view);
                coverImage = itemView.findViewById(R.id.cover_image);
                nameText = itemView.findViewById(R.id.name_text);
                detailText = itemView.findViewById(R.id.detail_text);
                pausePlayImage = itemView.findViewById(R.id.image_pause_play);

                topView = itemView.findViewById(R.id.top_view);
                voiceV = itemView.findViewById(R.id.voice);
            }


            @OnClick(R.id.top_view)
            public void topViewClick() {
                // Tapping toggles play and pause of the adapter's current holder, the settled page,
                // so the player tested is the one paused or started.
                if (mCurViewHolder.videoView.isPlaying()) {
                    pauseCurVideoView();
                } else {
                    startCurVideoView();
                }
            }


            @OnClick(R.id.voice)
            public void voiceClick() {
                // Example: the first tap on a page's voice icon turns its flag from true to false,
                // shows the voice icon and unmutes the current holder's player, which may belong
                // to another page.
                isMute = !isMute;
                voiceV.setImageResource(isMute ? R.drawable.openscreen_icon_mute : R.drawable.openscreen_icon_voice);
                if (mVideoBannerAdapter.mCurViewHolder != null) {
                    mVideoBannerAdapter.mCurViewHolder.videoView.setMute(isMute);
                }
            }
        }
    }

    /**
     * Chooses the page to play from the last completely visible position. Example: after a swipe
     * from page 0 to page 1, index 1 differs from mCurrentPosition 0, so holder 0 is stopped, the
     * position becomes 1, and the view tagged 1 becomes current and starts.
     */
    private void startCurVideoView() {
        LinearLayoutManager manager = (LinearLayoutManager) mVideoList.getLayoutManager();
        int scrollCenterIndex = manager.findLastCompletelyVisibleItemPosition();
        if (scrollCenterIndex >= 0) {
            if (mCurrentPosition != scrollCenterIndex) {
                mVideoBannerAdapter.stopCurVideoView();
                // mCurrentPosition is updated before the view lookup, so if no view carries the
                // tag the old holder stays current and stopped, and the same index is not tried
                // again until the position changes.
                mCurrentPosition = scrollCenterIndex;
                View view = mVideoList.findViewWithTag(mCurrentPosition);
                if (view != null) {
                    VideoBannerAdapter.ViewHolder holder = (VideoBannerAdapter.ViewHolder) mVideoList.getChildViewHolder(view);
                    mVideoBannerAdapter.setCurViewHolder(holder);
                    mVideoBannerAdapter.startCurVideoView();
                }
            }
        }
    }

    /**
     * Takes no data; the carousel's content is fixed at construction.
     */
    @Override
    public void bindView(Object obj) {

    }
}
