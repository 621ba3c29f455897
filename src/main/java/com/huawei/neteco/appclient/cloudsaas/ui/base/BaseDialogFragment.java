/*
 * Base for dialog fragments. onCreateView inflates the subclass layout without attaching it to the
 * container and stores it in rootView. It then calls initViews, initListeners and
 * onViewCreatedHook in that order before returning the view. Subclasses must provide the layout
 * and initViews; the listener setup and the hook are optional no-ops.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment基类，统一控制 rootview的创建，界面的初始化
 * ，为了统一使用规范，所有的DialogFragment都最好使用此类作为基类
 * 
 */
public abstract class BaseDialogFragment extends DialogFragment
{
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // rootView is assigned before the init steps so subclasses can look up child views through
        // it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initListeners();
        onViewCreatedHook();
        return rootView;
    }

    /**
     * 获取布局id
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 视图创建完成后的回调
     */
    protected void onViewCreatedHook()
    {
        // nothing to do
    }

    /**
     * 初始化view
     */
    protected abstract void initViews();

    /**
     * 初始化监听
     */
    protected void initListeners()
    {
        // nothing to do
    }
}
