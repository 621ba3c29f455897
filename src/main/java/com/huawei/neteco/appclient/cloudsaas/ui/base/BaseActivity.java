/*
 * Base for the app's activities. onCreate restarts the app from LauncherActivity when AppState
 * reports a page size of zero. It then inflates the subclass layout, records the activity as
 * current and pushes it on ActivityStack. It also picks a landscape or portrait ScreenAdapter from
 * the requested orientation and scales the container the subclass names. Subclasses supply the
 * layout and container ids and fill initViews and initListeners, which run after the adapter is
 * ready and before the default status bar colour is set. onDestroy removes the stack entry and
 * drops the adapter, and every resume refreshes the current-activity reference.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.service.TimerManager;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.StatusBarUtil;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LauncherActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

import java.io.IOException;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener,
    AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * Chosen in onCreate and cleared in onDestroy; onStart dereferences it, so it is only valid
     * between those two callbacks.
     */
    public ScreenAdapter screenAdapter = null;

    /**
     * 获取档路径
     * 
     * @return String
     */
    public String getFilesDirPath()
    {
        String path = "";
        try
        {
            // The canonical form resolves symbolic links and relative parts; any I/O failure
            // yields an empty string rather than an exception, so callers must check for "".
            path = getFilesDir().getCanonicalPath();
        }
        catch (IOException e)
        {
            // nothing to do
            path = "";
        }
        return path;
    }

    /**
     * 沉浸式状态栏
     */
    protected void setStatusBarGreen()
    {
        StatusBarUtil.setColor(this, Color.parseColor("#00C854"));
    }

    /**
     * 沉浸式状态恢复默认
     */
    protected void setStatusBarDefault()
    {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color));
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any radio button change stops every timer held by TimerManager.
        TimerManager.cancelAll();
    }
    
    @Override
    public void onClick(View v) {
        // The title bars' back buttons close the page here, so subclass onClick overrides need to
        // call super to keep it working.
        switch (v.getId()) {
            case R.id.title_btn_left:
            case R.id.title_back:
            case R.id.image_button_back_title:
            case R.id.iv_back:
            case R.id.fragment_back:
            case R.id.toolbar_setting_back:
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When AppState reports a page size of zero the app is restarted from LauncherActivity;
        // there is no return, so the rest of onCreate still runs afterwards.
        if (AppState.getPageSize() == 0)
        {
            AppState.restartApp(this, LauncherActivity.class);
        }

        setContentView(getLayoutId());
        AppState.setCurrentActivity(this);
        // Only SCREEN_ORIENTATION_LANDSCAPE selects the landscape adapter; every other requested
        // orientation, including unspecified or sensor-based ones, gets the portrait one.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            screenAdapter = ScreenAdapter.getLandscape();
        }
        else
        {
            screenAdapter = ScreenAdapter.getPortrait();
        }

        // 容器id为0或-1时不做屏幕适配
        int containerId = getContainerId();
        if (0 != containerId && -1 != containerId)
        {
            // Runs after setContentView, so the container id must exist in the inflated layout for
            // findViewById to find it.
            screenAdapter.adapt(findViewById(containerId));
        }
        ActivityStack.push(this);

        // initViews comes before initListeners so listeners can be attached to the views it looked
        // up; setStatusBarDefault runs last, after views are bound, which subclasses overriding it
        // can rely on.
        initViews();
        initListeners();
        setStatusBarDefault();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.remove(this);
        screenAdapter = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press calls finish, so holding the key does not finish repeatedly; the
        // event is still passed on to super either way.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取当前窗口引用
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        AppState.setCurrentActivity(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Metrics are re-read on each start so scaling uses the current display values whenever
        // the activity becomes visible.
        screenAdapter.refreshMetrics();
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int id, long arg3)
    {
        // nothing to do
    }
    /**
     * 获取布局id
     * @return
     */
    protected abstract int getLayoutId();
    /**
	 * 需要做屏幕密度适配的容器id，不需要则返回-1即可
	 * 
	 * @return
	 */
	protected abstract int getContainerId();
    /**
     * 初始化view
     */
    protected abstract void initViews();

    /**
     * 初始化监听
     */
    protected abstract void initListeners();
}
