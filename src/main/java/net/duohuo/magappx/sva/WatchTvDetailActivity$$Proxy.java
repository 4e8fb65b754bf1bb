/*
 * Copies the group id, title and channel id extras from the activity's launching intent into its
 * fields. Each is read under its camelCase key when the intent has it, otherwise under the key
 * produced by StrUtil.camel2Underline. The event hooks do nothing.
 */
package net.duohuo.magappx.sva;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class WatchTvDetailActivity$$Proxy implements IProxy<WatchTvDetailActivity> {
  @Override
  public void inject(Context context,WatchTvDetailActivity t) {
    if(t.getIntent().hasExtra("groupId")){
      t.groupId = t.getIntent().getStringExtra("groupId");
    }else{
      t.groupId = t.getIntent().getStringExtra(StrUtil.camel2Underline("groupId"));
    }

    if(t.getIntent().hasExtra("title")){
      t.title = t.getIntent().getStringExtra("title");
    }else{
      t.title = t.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
    }
    // A title that is missing under both keys or empty falls back to the same default that the
    // field's annotation declares.
    if(t.title == null || t.title.length()==0){
      t.title = "看电视";
    }

    if(t.getIntent().hasExtra("channelId")){
      t.channelId = t.getIntent().getStringExtra("channelId");
    }else{
      t.channelId = t.getIntent().getStringExtra(StrUtil.camel2Underline("channelId"));
    }

  }

  @Override
  public void unInjectEvent(WatchTvDetailActivity t) {

  }

  @Override
  public void injectEvent(WatchTvDetailActivity t) {

  }

}
