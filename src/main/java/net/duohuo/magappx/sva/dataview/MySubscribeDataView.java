/*
 * Shows one subscribed account row with the unsubscribe control. bindView hides the message dot
 * and the add icon, shows the exit icon, and loads the picture, name and remark. Tapping the row
 * opens the item's link through UrlScheme. Tapping exit first goes through UserApi.afterLogin,
 * then a confirmation dialog, and only then isAdd posts the unsubscribe request and fires a
 * "Subscribe" event.
 */
package net.duohuo.magappx.sva.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.sva.model.MySubscribeItem;

public class MySubscribeDataView extends DataView<MySubscribeItem> {

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.msg_dot)
    View msgDotV;

    @BindView(net.duohuo.magapp.R.id.name)
    TypefaceTextView nameV;

    @BindView(net.duohuo.magapp.R.id.des)
    TypefaceTextView desV;
    //定义加号图片
    @BindView(R.id.add)
    ImageView addV;
    //定义减号图片
    @BindView(net.duohuo.magapp.R.id.exit)
    ImageView exitV;
    @BindView(net.duohuo.magapp.R.id.item_view)
    View itemV;

    public MySubscribeDataView(Context context) {
        super(context);
        setView(View.inflate(context, net.duohuo.magapp.R.layout.circle_list_item, null));
    }

    @Override
    public void bindView(final MySubscribeItem data) {
        // Visibility is reset on every bind because a row view can be reused for another item.
        msgDotV.setVisibility(View.GONE);
       //设置加号隐藏
        addV.setVisibility(View.GONE);
        //设置减号显示
        exitV.setVisibility(View.VISIBLE);

        PicSetUitl.picWithRadius(iconV);
        iconV.loadView(data.getPic(), net.duohuo.magapp.R.color.image_def);

        nameV.setText(data.getName());
        desV.setText(data.getRemark());
    }

    //点击事件（跳转到订阅号点击事件）
    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void itemViewClick(){
        // With no data or an empty link, the tap is ignored.
        if(getData()==null||TextUtils.isEmpty(getData().getLink())){
            return;
        }
        UrlScheme.toUrl(getContext(), getData().getLink());
    }

    //点击减号取消订阅
    @OnClick(net.duohuo.magapp.R.id.exit)
    public void addClick(){
        //需要先登录
        UserApi.afterLogin((Activity)getContext(), new UserApi.LoginCallBack(){
            @Override
            //登录回调方法
            public void onLogin(){
                //是否确定取消订阅
                IocContainer.getShare().get(IDialog.class).showDialog(getContext(), "", "确定取消订阅吗？", "取消", "确定", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Any other button value closes the dialog without sending a request.
                        if(which== -1){
                            //表示点击了确定
                            isAdd();
                        }
                    }
                });

            }
        });

    }
    //取消订阅
    public void isAdd(){
        Net request = Net.url("https://app.example/mag/city/v1/media/disOrderAccount");//地址
        // The account is identified by the bound item's id.
        request.param("account_id",getData().getId());//请求的参数
        //上报数据
        request.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                //更新数据【发送一个eventbus的命令】
                Ioc.get(EventBus.class).fireEvent("Subscribe");

            }
        });

        //刷新数据
        notifyChange();
    }
}
