/*
 * Builds a two-pane category screen: the left list loads categories from a remote endpoint, and
 * the right list flattens every category into one adapter as a header row followed by that
 * category's entries. The JSONObject jo is set on both adapters as "catObj" and holds the selected
 * catid plus two flags that the item views read. Tapping a left row writes its id into jo, redraws
 * the left list and jumps the right list to the matching header. Scrolling the right list writes
 * the top row's catid back into jo. isOnSelect makes the scroll listener skip that write-back once
 * after a tap-driven jump.
 */
package net.duohuo.magappx.sva;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.sva.dataview.LeftReadNewspaperDataView;
import net.duohuo.magappx.sva.dataview.RightReadNewspaperDataView;
import net.duohuo.magappx.sva.model.LeftReadNewspaperItem;
import net.duohuo.magappx.sva.model.RightReadNewspaperItem;

public class ReadNewspaperActivity extends MagBaseActivity {
    //定义左listview的数据适配器对象
    DataPageAdapter adapterLeft;
    //定义右listview的数据适配器对象
    DataPageAdapter adapterRight;
    @BindView(R.id.listleft)
    ListView listLeft;
    //左ListView显示的javabean数据集
    List<LeftReadNewspaperItem> listLeftItems;
    @BindView(R.id.listright)
    ListView listRight;
    //右ListView显示的javabean数据集
    List<RightReadNewspaperItem> listRightItems;
    //点击左listview引起右listview滚动时为true，滚动监听据此跳过一次同步
    boolean isOnSelect = false;
    //是否是选择看报纸回帖，
    boolean isChooseForPost = false;
    //是否直接回帖
    boolean isDirectPost = false;
    /**
     * Both adapters receive this same object, so a later put is seen by every item view on its
     * next bind without calling set again.
     */
    JSONObject jo = new JSONObject();
    //右侧列表数据重复显示的倍数
    private int looperCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_newspaper_activity);
        findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);//隐藏左侧返回键

        setTitle("看报纸");

        init();

    }

    public void init() {
        adapterLeft = new DataPageAdapter(getActivity(), "https://app.example/mag/circle/v1/Circle/circleTree",
                LeftReadNewspaperItem.class, LeftReadNewspaperDataView.class);
        adapterLeft.set("catObj", jo);
        // Requests the first page; the rows arrive later through the load-success callback
        // registered below.
        adapterLeft.next();
        listLeft.setAdapter(adapterLeft);
        // These puts come after set("catObj", jo), and they still reach the adapter because it
        // holds the same object.
        jo.put("catid", "catid");
        jo.put("isChoose", isChooseForPost);
        jo.put("isDirectPost", isDirectPost);
        adapterLeft.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageNo) {
                // On each successful load, the right adapter is cleared and then rebuilt category
                // by category, so it always mirrors the latest left data.
                if (task.getResult().success()) {//判断接口数据是否访问成功

                    //【1】清空右边的旧数据
                    adapterRight.clear();

                    //【2】解析左侧listview数据用数据模型容器接收
                    listLeftItems = JSON.parseArray(task.getResult().getList().toJSONString(), LeftReadNewspaperItem.class);

                    //【2】添加单、多位置分割行
                    for (int i = 0; i < task.getResult().getList().size(); i++) {

                        //拿到左边的单个分类数据
                        JSONObject jsonObject = task.getResult().getList().getJSONObject(i);

                        //拿到右边的javabean数据集合
                        JSONArray jsonArray = jsonObject.getJSONArray("circle_list");
                        // A category sent without its list is shown as an empty one.
                        if (jsonArray == null) {
                            jsonArray = new JSONArray();
                        }

                        //添加一个字段
                        for (int j = 0; j < jsonArray.size(); j++) {
                            // Each entry is stamped with its category's id, which lets the scroll
                            // listener map any right row back to a left category.
                            jsonArray.getJSONObject(j).put("catid", jsonObject.getString("id"));

                        }

                        JSONObject object = new JSONObject();

                        //【5】分割行数据源
                        object.put("title", jsonObject.getString("name"));
                        object.put("catid", jsonObject.getString("id"));
                        //【6】添加ListView分割条
                        if (jsonArray == null || jsonArray.size() < 1) {

                            object.put("isDefault", true);
                        } else
                            object.put("isDefault", false);

                        // With the header at index 0, categories holding 2 entries and 0 entries
                        // yield right rows: header A, A1, A2, header B.
                        jsonArray.add(0, object);//在集合的头部添加
                        //【7】解析右侧listView数据用数据模型容器接收
                        listRightItems = JSON.parseArray(jsonArray.toJSONString(), RightReadNewspaperItem.class);
                        //把右边的数据集合加入到右边的适配器中
                        adapterRight.addAll(listRightItems);
                    }

                }
            }
        });


        //创建右边列表的适配器
        adapterRight = new DataPageAdapter(getActivity(), "", RightReadNewspaperItem.class, RightReadNewspaperDataView.class) {
            @Override
            public int getCount() {
                // The real count comes from super, so the getView, getItem and getTItem overrides
                // below can divide by it to find the underlying row.
                return super.getCount() * looperCount;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position % super.getCount(), convertView, parent);
            }

            @Override
            public Object getItem(int position) {
                return super.getItem(position % super.getCount());
            }

            @Override
            public <T> T getTItem(int position) {
                return super.getTItem(position % super.getCount());
            }
        };
        listRight.setAdapter(adapterRight);

        //传送数据
        adapterRight.set("catObj", jo);

        //当右边的listview拖动的时候监听
        listRight.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //没有数据或由点击左侧引起滚动时只重置标志，否则按顶部项同步左侧选中分类
                if (totalItemCount == 0 || firstVisibleItem -listRight.getHeaderViewsCount()< 0 || isOnSelect) {
                    if(isOnSelect){
                        isOnSelect = false;
                    }
                } else {
                    // Subtracting the header view count turns the list position into an adapter
                    // position. Header rows and entry rows both carry a catid, so any top row
                    // names its category.
                    String catid = ((CircleListRightItem) adapterRight.getItem(firstVisibleItem - listRight.getHeaderViewsCount())).getCatid();
                    if (!TextUtils.isEmpty(catid)) {
                        if (jo.getString("catid") != catid) {
                            // Storing the top row's category and redrawing the left list makes its
                            // highlighted row follow the scroll.
                            jo.put("catid", catid);
                            adapterLeft.notifyDataSetChanged();

                        }
                    }
                }
            }
        });

        //当点击左边的listview，右边也相应的改变
        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (listLeftItems != null) {

                    // The loop acts only when i equals position, so it stores the tapped
                    // category's id only when position lies within listLeftItems.
                    for (int i = 0; i < listLeftItems.size(); i++) {
                        if (i == position) {
                            jo.put("catid", listLeftItems.get(position).getId());

                            adapterLeft.notifyDataSetChanged();
                        }
                    }


                    //【2】获取被点击item对应的右侧里的第一个数据源的位置
                    int sum = 0;
                    // Counts the entries of all earlier categories, using each left item's
                    // getAccountLists() size; adding position then adds one header row per earlier
                    // category. For example, with entry counts 3 and 2, tapping position 2 gives
                    // sum 5 and selection 7, which is the third header.
                    for (int i = 0; i < position; i++) {
                        //获取到当前position左侧里的所有item项的个数
                        sum = sum + listLeftItems.get(i).getAccountLists().size();
                    }

                    //再把整个数字设置给右边的listview
                    isOnSelect = true;
                    listRight.setSelection(sum + position);
                }


            }
        });

        adapterRight.notifyDataSetChanged();
    }
}
