/*
 * Base for fragments. On attach it keeps the host when that context is an Activity. onCreateView
 * inflates the subclass layout into rootView, runs initViews and initListeners, then scales the
 * whole tree with a landscape ScreenAdapter. AppState.clearFragment is called with this fragment
 * on both create and resume. loadData runs on the first resume and afterwards only on resumes
 * where isVisibleToUser is true, so subclasses put their data fetching there.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.StatusBarUtil;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

/**
 * Fragment基类，统一控制 rootview的创建，界面的初始化 ，为了统一使用规范，所有的Fragment都最好使用此类作为基类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
    protected Activity activity;

    /**
     * ScreenAdapter
     */
    protected ScreenAdapter screenAdapter = ScreenAdapter.getLandscape();
    
    protected View rootView;
    
    /**
     * Read by onResume; resumes after the first call loadData only when a subclass has set this to
     * true.
     */
    protected boolean isVisibleToUser;
    
    protected boolean isFirstResume = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    

    /**
     * fragment与activity建立联系
     * @param context
     */
    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        if (context instanceof Activity)
        {
            // Stays null if the context is not an Activity, and setStatusBarColor passes it on
            // unchanged.
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppState.clearFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initListeners();

        // 屏幕适配
        screenAdapter.adapt(rootView);
        return rootView;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        AppState.clearFragment(this);
        // Clearing isFirstResume before loadData means a second resume with isVisibleToUser false
        // skips loading.
        if (isFirstResume || this.isVisibleToUser)//首次初始化加载和可见范围内每次都需要重新赋值
        {
            isFirstResume = false;
    		loadData();
    	}
    }

    /**
     * 沉浸式状态栏
     */
    protected void setStatusBarGreen()
    {
        setStatusBarColor(Color.parseColor("#00C854"));
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int color)
    {
        StatusBarUtil.setColor(activity,color);
    }
    
    @Override
    public void onClick(View v) {
        
    }
    
    /**
     * 获取布局id
     * 
     * @return
     */
    protected abstract int getLayoutId();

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

    /**
     * 加载界面数据的统一接口，需根据业务加载
     */
    protected void loadData()
    {
        // 子类实现加载方式
    }
}
