/*
 * Channel row for the replay list. The highlighted row is chosen by comparing each row's position
 * with one static selection index shared by all instances. Changing selection repaints nothing by
 * itself; rows pick up the new value only when bindView runs again.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.LeftTVItem;

/**
 * 回看样式左侧的频道，selection 所在行高亮
 */
public class LeftTVDataView extends DataView<LeftTVItem> {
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
    /**
     * Static, so it is shared by every channel row in the process and survives across lists. It is
     * a position, not an id, and defaults to the first row.
     */
    public static int selection = 0;

    public LeftTVDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.listview_left_item, null));
    }

    @Override
    public void bindView(LeftTVItem data) {
        nameV.setText(data.getName());
        // Each of the three styles checks the same position. For example, with selection=2, only
        // the third row gets the grey background, visible line and blue text.
        leftItemLayoutV.setBackgroundResource(selection == getPosition() ? R.color.gray_f4 : R.color.white);
        listLine.setVisibility(selection == getPosition() ? View.VISIBLE : View.INVISIBLE);
        nameV.setTextColor(selection == getPosition() ? bule : grey_dark);
    }
}
