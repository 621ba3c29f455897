/*
 * Construction reads the fragment's activity, then calls the subclass init hook.
 */
package com.huawei.neteco.appclient.cloudsaas.gis.control;

import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseFragment;

public abstract class BaseControl {
    public BaseControl(BaseFragment base) {
        base.getActivity();
        init();
    }

    protected abstract void init();
}
