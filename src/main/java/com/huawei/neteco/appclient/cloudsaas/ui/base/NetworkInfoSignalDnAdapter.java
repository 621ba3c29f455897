/*
 * List adapter that shows each device's name in a scrolling text view and marks the selected
 * device. For each row, convert sets the name. It then turns scrolling on with a blue background
 * when the item is selected, and off with a plain bordered background otherwise.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceBean;
import com.huawei.neteco.appclient.cloudsaas.ui.view.AutoScrollTextView;

import java.util.List;

public class NetworkInfoSignalDnAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public NetworkInfoSignalDnAdapter(int layoutResId, @Nullable List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DeviceBean item) {

        helper.setText(R.id.time_place_tv, item.getName());
       

        AutoScrollTextView textView = helper.getView(R.id.time_place_tv);

        // Both branches set scrolling and background, so a recycled row never keeps the previous
        // item's selection look.
        if(item.isSelect()){
            textView.enableScroll();
            helper.setBackgroundRes(R.id.time_place_tv,R.drawable.bg_rec_blue);
        }else{
            textView.disableScroll();
            helper.setBackgroundRes(R.id.time_place_tv,R.drawable.bg_ffffff_rec_bcc5cd_all_2dp);
        }

    }
}
