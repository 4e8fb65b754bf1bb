/*
 * Drawee view with one call that sets a placeholder resource and then the image Uri.
 */
package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片控件：经 Fresco 加载网络图片，加载前和地址为空时显示占位资源
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadView(String url, int placeholderRes) {
        // Placeholder set first so it shows while loading; a null or empty url sets a null Uri,
        // which leaves only the placeholder.
        getHierarchy().setPlaceholderImage(placeholderRes);
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }
}
