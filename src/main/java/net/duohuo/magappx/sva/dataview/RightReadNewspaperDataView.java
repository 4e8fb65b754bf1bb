/*
 * Renders one row of the newspaper list's right column. A row is either a category header with an
 * optional hint that the category has no newspapers, or a single newspaper with its picture, name
 * and description. bindView picks the kind from the title alone. itemClick is wired to the
 * newspaper box and opens the newspaper's link, unless the catObj entry marks a choosing or
 * direct-post mode.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.RightReadNewspaperItem;

/**
 * 看报纸右侧：分类标题行（分类下没有报纸时给出提示）或一份报纸；点报纸打开它的链接
 */
public class RightReadNewspaperDataView extends DataView<RightReadNewspaperItem> {
    @BindView(R.id.header_box)
    View headerBoxV;
    @BindView(R.id.title)
    TypefaceTextView titleV;
    @BindView(R.id.empty)
    TypefaceTextView emptyV;
    @BindView(R.id.item_box)
    View itemBoxV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TypefaceTextView nameV;
    @BindView(R.id.des)
    TypefaceTextView desV;

    public RightReadNewspaperDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.right_read_newspaper_item, null));
    }

    @Override
    public void bindView(RightReadNewspaperItem data) {
        //分类标题行
        boolean isHeader = !TextUtils.isEmpty(data.getTitle());
        // Both boxes are set on every bind, so a view bound as a header and later rebound as a
        // newspaper never shows both boxes; a null or empty title makes a newspaper row.
        headerBoxV.setVisibility(isHeader ? View.VISIBLE : View.GONE);
        itemBoxV.setVisibility(isHeader ? View.GONE : View.VISIBLE);
        if (isHeader) {
            titleV.setText(data.getTitle());
            emptyV.setVisibility(data.getIsDefault() ? View.VISIBLE : View.GONE);
            return;
        }
        picV.loadView(data.getPic(), R.color.image_def);
        nameV.setText(data.getName());
        desV.setText(data.getDes());
    }

    @OnClick(R.id.item_box)
    public void itemClick() {
        // get returns whatever the owner stored under catObj. When the entry is absent, or neither
        // flag is set, getBooleanValue yields false and the link opens.
        JSONObject catObj = (JSONObject) get("catObj");
        //选报纸回帖时不跳转
        if (catObj != null && (catObj.getBooleanValue("isChoose") || catObj.getBooleanValue("isDirectPost"))) {
            return;
        }
        UrlScheme.toUrl(getContext(), getData().getLink());
    }
}
