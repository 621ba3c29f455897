/*
 * Splash screen that decides where the app starts. onCreate first sends the user to the privacy
 * statement while that preference is true (its default). If already logged in, it goes to the main
 * screen. Otherwise it applies the stored language, shows a language-specific splash image and
 * calls login after one second. The login callback uses launchIntent to pick the setup, login,
 * main or alarm detail screen. The extras captured in onCreate carry a push alarm from
 * HandlePushMsgActivity through to alarm detail.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.login.LoginControl;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.PrivacyStatementActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.AppHelper;
import com.huawei.neteco.appclient.cloudsaas.util.ImageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.Locale;

/**
 * 首页的欢迎界面
 * 
 */
public class LauncherActivity extends Activity
{
    /**
     * 图片显示控件
     * 
     */
    private ImageView lunchImageView;
    
    /**
     * intent传递的数据
     */
    private Bundle bundle;
    
    /**
     * 图片
     * 
     */
    private Bitmap lunchBitmap;
    
    /**
     * 前端登录
     * 
     */
    private void login()
    {
        // The callback starts the chosen screen and then closes the splash with an animation.
        LoginControl.login(isLogin ->
        {
            Intent intent = launchIntent(isLogin);
            try
            {
                startActivity(intent);
            }
            catch (Exception e)
            {
                // If the chosen intent cannot be started, falls back to the plain main or login
                // screen, without the push extras.
                Class cls = isLogin ? MainFragmentActivity.class : LoginActivity.class;
                startActivity(new Intent(this, cls));
            }
            AppHelper.finishWithAnimation(this);
        });
    }
    
    /**
     * 判断IP是否为空
     * 
     * @param isLogin 是否登陆
     * @return 返回的意图
     */
    private Intent launchIntent(boolean isLogin)
    {
        Intent intent = new Intent();
        // When not logged in, the IP setup screen opens if the stored ip_address or port is
        // missing or empty; otherwise the login screen opens.
        if (!isLogin)
        {
            String ip = PreferenceHelper.getInstance().getString("ip_address", "");
            String port = PreferenceHelper.getInstance().getString("port", "");
            if (StringUtils.isNullOrEmpty(ip) || StringUtils.isNullOrEmpty(port))
            {
                intent.setClass(LauncherActivity.this, SetIpAndPortActivity.class);
            }
            else
            {
                intent.setClass(LauncherActivity.this, LoginActivity.class);
            }
            return intent;
        }
        
        // A logged-in user with no extras goes to the main screen.
        if (this.bundle == null)
        {
            intent.setClass(LauncherActivity.this, MainFragmentActivity.class);
            return intent;
        }
        intent.putExtras(bundle);
        // The extras go with the intent in both remaining cases. Only a target equal to
        // AlarmDetailActivity, as set by HandlePushMsgActivity.buildAlarmBundle, opens alarm
        // detail; any other or missing target opens the main screen.
        Object activity = bundle.getSerializable("target_activity_key");
        if (!AlarmDetailActivity.class.equals(activity))
        {
            intent.setClass(LauncherActivity.this, MainFragmentActivity.class);
            return intent;
        }
        intent.setClass(LauncherActivity.this, AlarmDetailActivity.class);
        return intent;
    }
    
    /**
     * 显示图片
     * 
     */
    private void setLunchImageView()
    {
        // The image is decoded with sampling against the screen width and height, then stretched
        // with FIT_XY to fill the screen.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        
        // Depends on tip being set in onCreate before this call. A preference containing "zh"
        // picks the Chinese splash, and anything else picks the English one.
        if (tip.contains("zh"))
        {
            lunchBitmap = ImageUtil.decodeSampledResource(getResources(),
                R.drawable.img_splash_zh,
                screenWidth,
                screenHeight);
        }
        else
        {
            lunchBitmap = ImageUtil.decodeSampledResource(getResources(),
                R.drawable.img_splash_en,
                screenWidth,
                screenHeight);
        }
        
        lunchImageView.setImageBitmap(lunchBitmap);
        lunchImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    
    /**
     * 判断语言
     */
    private String tip;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getIntent() != null)
        {
            // The extras can hold a push alarm bundle flagged with is_push_msg_key by
            // HandlePushMsgActivity.
            this.bundle = getIntent().getExtras();
        }
        AppState.setCurrentActivity(this);
        ActivityStack.push(this);
        
        // Marks that the launcher has run. HandlePushMsgActivity reads this value to choose
        // between the launcher and the login screen.
        AppState.setPageSize(1);

        // 需要显示隐私声明时先跳转到隐私声明页面
        if (PreferenceHelper.getInstance().getBoolean("isShowPrivacyStatement", true))
        {
            // The preference defaults to true, so until it is set to false this activity finishes
            // here without loading the splash or logging in.
            startActivity(new Intent(this, PrivacyStatementActivity.class));
            this.finish();
            return;
        }
        
        // An existing session skips the splash and login and opens the main screen; any push
        // extras are not forwarded on this path.
        if (AppState.isLoggedIn())
        {
            startActivity(new Intent(LauncherActivity.this, MainFragmentActivity.class));
            this.finish();
            return;
        }
        // The system language is the fallback when no language preference has been stored.
        String language = Locale.getDefault().getLanguage().trim();
        // The language is applied before the layout is set.
        LanguageUtil.setLanguage(this,
            PreferenceHelper.getInstance().getString("language", language));
        setContentView(R.layout.new_activity_launcher);
        tip = PreferenceHelper.getInstance().getString("language", language);
        AppState.setTipText(tip);
        
        lunchImageView = findViewById(R.id.iv_launch);
        setLunchImageView();
        Handler handler = new Handler();
        // The Handler is created in onCreate, so login runs on the main thread after 1000 ms.
        handler.postDelayed(this::login, 1000);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogManager.info("LauncherActivity", "onDestroy");
        // Drops the bitmap reference, and removes this activity from ActivityStack to match the
        // push in onCreate.
        lunchBitmap = null;
        ActivityStack.remove(this);
    }
}
