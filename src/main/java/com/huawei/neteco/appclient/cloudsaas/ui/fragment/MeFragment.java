/*
 * Shows the user's page: login name, role list, avatar and an upgrade badge, plus rows that open
 * settings and information activities. initViews finds the views and wires the click handling, and
 * loadData asks the presenter for the user's roles, which showCharacter or showError then write
 * into the role text. Each onResume reloads the avatar from a file and asks UpdateChecker for OTA
 * information, storing it in upgradeInfo and toggling the badge. The upgrade row then either shows
 * that update or runs a fresh check, and onDestroy releases the update callback.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.domain.CharacterBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.me.MePresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.me.MeView;
import com.huawei.neteco.appclient.cloudsaas.service.TimerManager;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.PrivacyStatementActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.ChoosePictureActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.CommonProblemActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.FeatureIntroductionActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.UserInfoActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.LanguageSettingActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.NotificationSettingActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.VersionInfoActivity;
import com.huawei.neteco.appclient.cloudsaas.update.CheckUpdateCallBack;
import com.huawei.neteco.appclient.cloudsaas.update.UpdateChecker;
import com.huawei.neteco.appclient.cloudsaas.util.BitmapCompressor;
import com.huawei.neteco.appclient.cloudsaas.util.BitmapUtils;
import com.huawei.neteco.appclient.cloudsaas.util.LogoutHelper;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的界面
 */
public class MeFragment extends MVPBaseFragment<MeView, MePresenter> implements MeView {
    private RelativeLayout languageLayout;

    private RelativeLayout profileLayout;

    private RelativeLayout upgradeLayout;

    private RelativeLayout commonProblemLayout;

    private RelativeLayout featureLayout;

    private RelativeLayout privacyLayout;

    private RelativeLayout clearCacheLayout;

    private LinearLayout userInfoLayout;

    private TextView roleText;

    /**
     * The path is built once, when the fragment is created, from the avatar file name at that
     * moment; loadAvatar reads it through avatarUri on each resume.
     */
    private File avatarFile = new File(PathConfig.externalStorageDir, AppState.getAvatarFileName());

    private Uri avatarUri = Uri.fromFile(avatarFile);

    private ImageView image = null;

    /**
     * Comma-joined roles from the latest showCharacter; it is also passed to UserInfoActivity as
     * the data extra, so it is empty until the roles arrive.
     */
    private String roleNames = "";

    /**
     * Set by the OTA callback in onResume; null until an update is reported.
     */
    private ApkUpgradeInfo upgradeInfo;

    private View upgradeBadge;

    private View notificationLayout;

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    public void loadData() {
        requestUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * 查询用户的角色
     */
    private void requestUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The roles are looked up by the login name stored in AppState.
        params.put("userName", AppState.getUserName());
        presenter.requestCharacter(getActivity(), params);
    }

    private void loadAvatar() {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            // A missing file throws FileNotFoundException, and a stream that BitmapFactory cannot
            // decode yields null; both cases end with the default avatar.
            if (avatarUri != null && getActivity() != null) {
                inputStream = getActivity().getContentResolver().openInputStream(avatarUri);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (FileNotFoundException e) {
            LogManager.error("MeFragment", "onResume FileNotFoundException:" + LogMasker.mask(e.getMessage()));
        } finally {
            // The stream is closed in finally, so it is released whether or not decoding
            // succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogManager.error("MeFragment", "onResume IOException:" + LogMasker.mask(e.getMessage()));
                }
            }
        }

        if (bitmap != null) {
            // The decoded image is compressed first and then cropped to a circle before it is
            // displayed.
            Bitmap result = BitmapCompressor.compressBitmap(bitmap);
            result = BitmapUtils.toCircleBitmap(result);
            image.setImageBitmap(result);
        } else {
            image.setImageResource(R.drawable.ic_appearance_avatar_white);
        }
    }

    private void bindClickListeners() {
        // The other rows and the avatar go through this fragment's onClick, which switches on the
        // view id.
        languageLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        // The upgrade row has its own handler and needs an attached activity: with update info
        // from onResume it shows the update dialog at once, otherwise it starts a new check.
        upgradeLayout.setOnClickListener(view -> {
            if (getActivity() == null) {
                LogManager.info("MeFragment", "upgrade activity is null");
                return;
            }
            if (upgradeInfo != null) {
                UpdateChecker.getInstance().showUpdateDialog(getActivity(), upgradeInfo);
            } else {
                //检查最新版本
                UpdateChecker.getInstance().checkAppUpdate(getActivity());
            }
        });
        image.setOnClickListener(this);
        commonProblemLayout.setOnClickListener(this);
        featureLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        languageLayout = rootView.findViewById(R.id.language_layout);
        profileLayout = rootView.findViewById(R.id.profile_layout);
        upgradeLayout = rootView.findViewById(R.id.upgrade_layout);
        upgradeBadge = rootView.findViewById(R.id.view_badge);
        clearCacheLayout = rootView.findViewById(R.id.clear_cache_layout);
        commonProblemLayout = rootView.findViewById(R.id.common_problem_layout);
        featureLayout = rootView.findViewById(R.id.feature_layout);
        privacyLayout = rootView.findViewById(R.id.privacy_layout);
        image = rootView.findViewById(R.id.me_avatar);
        userInfoLayout = rootView.findViewById(R.id.user_info_bar);
        TextView loginName = rootView.findViewById(R.id.user_login_name);
        // The login name is set once here from AppState and is not refreshed along with the roles.
        loginName.setText(AppState.getUserName());
        roleText = rootView.findViewById(R.id.user_role_tv);
        notificationLayout = rootView.findViewById(R.id.notification_layout);
        bindClickListeners();
    }

    @Override
    public void showCharacter(CharacterBean characterBean) {
        if (characterBean != null) {
            List<String> roles = characterBean.getData();
            if (roles != null && !roles.isEmpty()) {
                // Builds a comma list: ["admin","viewer"] gives "admin,viewer". Index 0 overwrites
                // roleNames, so older roles are replaced, while a null or empty list leaves the
                // previous string unchanged.
                for (int i = 0; i < roles.size(); i++) {
                    if (i == 0) {
                        roleNames = roles.get(0);
                    } else {
                        roleNames += "," + roles.get(i);
                    }
                }
            }
        }
        refreshRoleText();
    }

    public void refreshRoleText() {
        roleText.setText(roleNames);
    }

    @Override
    public void showError(String error) {
        // On error the last known roles, or the initial empty string, stay on screen.
        refreshRoleText();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // super.onClick runs before any activity is started.
        super.onClick(v);
        intent = new Intent();
        switch (v.getId()) {
            case R.id.language_layout:
                intent.setClass(activity, LanguageSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.notification_layout:
                intent.setClass(activity, NotificationSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.me_avatar:
                intent.setClass(activity, ChoosePictureActivity.class);
                startActivity(intent);
                break;
            case R.id.user_info_bar:
                intent.setClass(activity, UserInfoActivity.class);
                // Passes the current role string, which may still be empty.
                intent.putExtra("data", roleNames);
                startActivity(intent);
                break;
            case R.id.common_problem_layout:
                intent.setClass(activity, CommonProblemActivity.class);
                startActivity(intent);
                break;
            case R.id.feature_layout:
                intent.setClass(activity, FeatureIntroductionActivity.class);
                startActivity(intent);
                break;
            case R.id.privacy_layout:
                intent.setClass(activity, PrivacyStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_layout:
                intent.setClass(activity, VersionInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_cache_layout:
                // Clearing the cache opens the logout confirmation with the clear-cache message,
                // and right after that every timer is cancelled through TimerManager; this case
                // then runs on into default.
                LogoutHelper.showLogoutDialog(getResources().getString(R.string.isConfirmClearCache), true, true);
                TimerManager.cancelAll();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback registered in onResume, after the base teardown.
        UpdateChecker.getInstance().releaseCallBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume, so a changed file shows once the page returns to
        // the front.
        loadAvatar();
        UpdateChecker.getInstance().checkOtaUpdateWithCallback(getActivity(), new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // A null intent keeps the current upgradeInfo and badge state.
                if (intent == null) {
                    return;
                }
                // The update info arrives as a serializable extra; the badge shows only when it is
                // present, and the upgrade row reuses it.
                upgradeInfo = (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
                if (upgradeInfo != null) {
                    upgradeBadge.setVisibility(View.VISIBLE);
                } else {
                    upgradeBadge.setVisibility(View.GONE);
                }

            }
        });
    }
}
