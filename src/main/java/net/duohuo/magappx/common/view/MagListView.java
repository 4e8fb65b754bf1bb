/*
 * A ListView subclass that adds no behaviour. Its two constructors allow creation in code and
 * inflation from layout XML.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 应用统一使用的列表控件
 */
public class MagListView extends ListView {

    public MagListView(Context context) {
        super(context);
    }

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
