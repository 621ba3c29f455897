/*
 * Map screen built on BaseLocationMapActivity that lets the user pick a point and returns it to
 * NetWorkAddActivity. When the submit button is tapped and validateInputs passes, the latitude and
 * longitude text is sent back under result code 1001, which NetWorkAddActivity reads in
 * onActivityResult.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Intent;
import android.view.View;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseLocationMapActivity;

public class NetWorkPositionSelectActivity extends BaseLocationMapActivity {
    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        setAddress(getString(R.string.location_acquire_position));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.submit_tx) {
            if (validateInputs()) {
                returnPosition();
            }
        }
    }

    /*
     * 拿到地图的经纬度返回给上个Activity
     */
    private void returnPosition() {
        String latitude = getLatitudeText();
        String longitude = getLongitudeText();
        // If either coordinate is empty, nothing is returned and the screen stays open.
        if (!StringUtils.isNullOrEmpty(latitude) && !StringUtils.isNullOrEmpty(longitude)) {
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            setResult(1001, intent);
            finish();
        }
    }

}
