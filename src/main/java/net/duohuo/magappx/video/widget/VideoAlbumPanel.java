/*
 * Builds a panel that lists the clips of one video's album. The list is loaded as a single page
 * from API.Video.takeApartList, with video_content_id set to the current id, and each row is drawn
 * by VideoAlbumPanelDataView. After a load, the panel reports the album title on a successful
 * first page and scrolls the list to the current clip. Taps on any other clip are forwarded to the
 * panel's listener.
 */
package net.duohuo.magappx.video.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.postpanle.IPanel;
import net.duohuo.magappx.common.view.LocalListView;
import net.duohuo.magappx.video.dataview.VideoAlbumPanelDataView;
import net.duohuo.magappx.video.model.VideoDetailItem;

public class VideoAlbumPanel implements IPanel {

    private View rootView;

    @BindView(R.id.album_listview)
    LocalListView listView;

    private Activity mContext;

    private String id;

    private DataPageAdapter adapter;


    public VideoAlbumPanel(Activity context, String id) {
        this.mContext = context;
        this.id = id;
        rootView = LayoutInflater.from(context).inflate(R.layout.video_album_panel_view, null);
        // Binding must come before initView, which uses listView straight away.
        ButterKnife.bind(this, rootView);
        initView();
    }

    private void initView() {
        adapter = new DataPageAdapter(mContext, API.Video.takeApartList,
                VideoDetailItem.TakeApartList.class,
                VideoAlbumPanelDataView.class);

        adapter.param("video_content_id", id);
        // Stores the current id on the adapter, so rows can compare against it when deciding what
        // to highlight.
        adapter.set("id", id);
        listView.setAdapter(adapter);
        // singlePage followed by next requests one page only, with no further paging.
        adapter.singlePage();
        adapter.next();
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageNO) {
                // The title is reported only for page 1, only on success, and only when a listener
                // exists; it is read from the "take_apart_title" key of the response JSON.
                if (pageNO == 1 && task.getResult().success() && onClickListener != null) {
                    onClickListener.onLoadSuccess(SafeJsonUtil.getString(task.getResult().json(), "take_apart_title"));
                }
            }
        });

        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Because this item listener is set, rows forward taps here instead of opening
                // their own link.
                if (onClickListener != null && item != null) {
                    try {
                        VideoDetailItem.TakeApartList takeApartList = (VideoDetailItem.TakeApartList) item;
                        // Tapping the clip that is already current does nothing.
                        if(id.equals(takeApartList.getVideoId())){
                            return;
                        }
                        onClickListener.onClick(takeApartList.getVideoId(), takeApartList.getCoverPic());
                    }catch (Exception e){}

                }
            }
        });


        // Once the list has loaded, it scrolls to the current clip.
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageNO) {
                // This runs after every load, whatever the result. It selects the first row whose
                // videoId equals the current id, so if the current clip is at index 3,
                // setSelection(3) is called.
                List<TypeBean> list = adapter.getValues();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if(((VideoDetailItem.TakeApartList) list.get(i).getData()).videoId.equals(id)){
                            listView.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });
    }


    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Null until setOnClickListener is called, and both callbacks check for that.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * onLoadSuccess receives the album title, and onClick receives the chosen clip's video id and
     * cover picture.
     */
    public interface OnClickListener {
        void onLoadSuccess(String title);

        void onClick(String videoId, String coverPic);
    }
}
