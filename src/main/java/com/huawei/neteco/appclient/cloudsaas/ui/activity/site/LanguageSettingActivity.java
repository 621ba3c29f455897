/*
 * Lets the user choose English or Chinese for the app. initViews binds the two rows and their
 * check images. setStatusBarDefault shows one check image based on the stored "language"
 * preference, which defaults to the system language; it reads the image fields, so initViews must
 * have bound them before it runs. initListeners sends clicks from both rows and the title back
 * button to onClick. onClick switches the language through LanguageUtil and then closes the
 * screen.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.site;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.util.Locale;

/**
 * This activity is used for language.
 */
public class LanguageSettingActivity extends BaseActivity {
    private RelativeLayout englishLayout;

    private RelativeLayout chineseLayout;

    private ImageView englishImageView;

    private ImageView chineseImageView;

    @Override
    protected void setStatusBarDefault() {
        // Get the name of system language.
        String systemLan = Locale.getDefault().getLanguage().trim();
        // Get the language of APP.
        String appLanguage = PreferenceHelper.getInstance().getString("language", systemLan);
        // The test is contains rather than equals, so any stored value holding "en", such as
        // "en_US", selects English. Only an exact "zh" passes the next test. A stored "zh-CN"
        // fails equals and reaches the else branch, which also shows the Chinese check.
        if (appLanguage.contains("en")) {
            englishImageView.setVisibility(View.VISIBLE);
            chineseImageView.setVisibility(View.GONE);
        } else if (appLanguage.equals("zh")) {
            chineseImageView.setVisibility(View.VISIBLE);
            englishImageView.setVisibility(View.GONE);
        } else {
            // Any language other than English or Chinese is logged and shown as Chinese.
            LogManager.info("LanguageSettingActivity", "initDataBeforeViewShow not en and zh.");
            chineseImageView.setVisibility(View.VISIBLE);
            englishImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch. The title back button's id matches neither case,
        // so anything done for it comes from the base class.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.language_english:
                // English is passed as "en_US" (underscore) and Chinese as "zh-CN" (hyphen). After
                // each switch, finish closes this screen.
                LanguageUtil.switchLanguage(this, "en_US");
                finish();
                break;
            case R.id.language_chinese:
                LanguageUtil.switchLanguage(this, "zh-CN");
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected int getContainerId() {
        return R.id.language_settings_layout;
    }

    @Override
    protected void initViews() {

        // Including titles.
        View titleLayout = findViewById(R.id.include1_s);
        ((TextView) titleLayout.findViewById(R.id.text_title)).setText(getString(R.string.settings_of_language_title));

        // The two rows get click listeners in initListeners. The two images are shown or hidden in
        // setStatusBarDefault.
        englishLayout = findViewById(R.id.language_english);
        chineseLayout = findViewById(R.id.language_chinese);
        englishImageView = findViewById(R.id.check_iv_english);
        chineseImageView = findViewById(R.id.check_iv_chinese);
    }

    @Override
    protected void initListeners() {
        View titleLayout = findViewById(R.id.include1_s);

        titleLayout.findViewById(R.id.image_button_back_title).setOnClickListener(this);
        chineseLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
    }
}
