/*
 * Row view for a newspaper category. bindView reads the shared catObj value and highlights the row
 * whose id equals its catid. The highlight changes the background, shows the underline and turns
 * the text blue; other rows get white, an invisible line and dark grey text.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.LeftReadNewspaperItem;

/**
 * 看报纸左侧的分类：共享状态 catObj 中 catid 对应的分类高亮
 */
public class LeftReadNewspaperDataView extends DataView<LeftReadNewspaperItem> {
    @BindView(R.id.leftItem)
    View leftItemLayoutV;
    @BindView(R.id.name)
    TypefaceTextView nameV;
    @BindView(R.id.list_line)
    View listLine;
    @BindColor(R.color.bule)
    int bule;
    @BindColor(R.color.grey_dark)
    int grey_dark;

    public LeftReadNewspaperDataView(Context context) {
        super(context);
        // Inflating with a null parent means the row's root layout parameters are not applied from
        // the list.
        setView(View.inflate(context, R.layout.listview_left_item, null));
    }

    @Override
    public void bindView(LeftReadNewspaperItem data) {
        JSONObject catObj = (JSONObject) get("catObj");
        // The row is selected only when catObj exists, the item has an id, and the strings match.
        // For example, catid "5" and id "5" highlight the row, while a missing catObj leaves every
        // row plain.
        boolean selected = catObj != null && data.getId() != null && data.getId().equals(catObj.getString("catid"));
        nameV.setText(data.getName());
        leftItemLayoutV.setBackgroundResource(selected ? R.color.gray_f4 : R.color.white);
        // INVISIBLE rather than GONE keeps the row height the same whether or not it is selected.
        listLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        nameV.setTextColor(selected ? bule : grey_dark);
    }
}
