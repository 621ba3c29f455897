/*
 * Applies a one-click configuration file picked from a directory saved in shared preferences, then
 * moves on to the preview or login page. Tapping the file field shows or hides a list of the files
 * the presenter finds in that directory. Confirm runs applyConfigRunnable on a background thread,
 * which posts numeric codes to handler3. handler3 turns each code into a progress dialog, toast,
 * error dialog or navigation on the thread that built the activity.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.OneClickPresenter;
import com.huawei.sdt.ipcset.presenter.contract.LogProvider;
import com.huawei.sdt.ipcset.util2.OneClickConfigDialog;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.model.bean.CheckableItem;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.adpter.ConfigListAdapter;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一键配置功能
 *
 */
public class OneclickConfigActivity extends IpcParentActivity implements OnClickListener
{
    /**
     * Starts the page for code 3 (preview) or 7 (login) by class name; any other code does
     * nothing, and this page is not finished.
     */
    public void jumpToNextActivity(int nextActivity)
    {
        Intent intent = new Intent();
        String activityName = null;
        switch (nextActivity)
        {
            case 3:
                // 跳转到预览页面
                activityName = "com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity";
                break;
            case 7:
                // 跳转到登录页面
                activityName = "com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity";
                break;
            default:
                break;
        }
        if (activityName != null)
        {
            intent.setClassName(this, activityName);
            startActivity(intent);
        }
    }

    /**
     * Created with the activity object, before onCreate. queryLogs supplies the file list and
     * countLogs returns the result code that applyConfigRunnable passes to handler3.
     */
    private LogProvider configPresenter = new OneClickPresenter(this);

    private List<CheckableItem> configList;

    private OneClickConfigDialog progressDialog;

    /**
     * Stays true until a non-empty file list has loaded once; after that the list is only shown or
     * hidden and never queried again.
     */
    private boolean firstShow;

    /**
     * Read from preferences "sdt_sp", key "ipc_filePath". It is empty when nothing is saved, which
     * makes the built path start with the separator.
     */
    private String configDir;

    private Button confirmButton;

    private EditText configFileEdit;

    private ListView configListView;

    /**
     * A Handler built with no arguments binds to the looper of the creating thread, which is the
     * main thread here, so the dialogs and toasts below run on the UI thread.
     */
    private Handler handler3 = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Codes: 0 hides progress, 1 shows it, 2 is a file error, 3 and 7 are successes
            // leading to preview or login, 5 means no file was chosen, and 4, 21–24 and 10022 are
            // error dialogs. Any other code, including 6, is ignored.
            switch (msg.what)
            {
                case 0:
                    progressDialog.dismiss();
                    break;
                case 4:
                    showConfigError(4);
                    break;
                case 5:
                    DialogUtil.showToast(OneclickConfigActivity.this, getResources().getString(R.string.select_config_hint), false);
                    break;
                case 7:
                    DialogUtil.showToast(OneclickConfigActivity.this, getResources().getString(R.string.config_success), true);
                    // Code 7 sets the isFirst flag here, whereas for code 6 applyConfigRunnable
                    // sets it itself.
                    PreferenceUtil.putBoolean(OneclickConfigActivity.this, "isFirst", true);
                    jumpToNextActivity(7);
                    break;
                case 21:
                    showConfigError(21);
                    break;
                case 22:
                    showConfigError(22);
                    break;
                case 23:
                    showConfigError(23);
                    break;
                case 24:
                    showConfigError(24);
                    break;
                case 1:
                    // Outside taps cannot dismiss the progress dialog; only code 0 closes it.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessageRes(R.string.config_in_progress);
                    progressDialog.show();
                    progressDialog.showProgress();
                    break;
                case 2:
                    showConfigFileError();
                    break;
                case 3:
                    DialogUtil.showToast(OneclickConfigActivity.this, getResources().getString(R.string.config_success), true);
                    jumpToNextActivity(3);
                    break;
                case 10022:
                    showConfigError(10022);
                    break;
                default:
                    break;
            }
        }
    };

    private void initView()
    {
        initTitleBar(R.string.config1);
        progressDialog = new OneClickConfigDialog(this);
        confirmButton = findViewById(R.id.ipc_oneclick_confirm);
        configFileEdit = findViewById(R.id.ipc_oneclick_configfile);
        configListView = findViewById(R.id.oneclick_config_lv);
        configListView.setVisibility(View.GONE);
        // 在文本框的输入方法中不调用系统提供输入方法或者键盘软键盘，其他的操作不变。
        configFileEdit.setInputType(InputType.TYPE_NULL);
        // An empty default means configDir is empty when no path has been saved.
        String sdFilePath =
            getSharedPreferences("sdt_sp", Activity.MODE_PRIVATE).getString("ipc_filePath", "");
        configDir = sdFilePath;
        configFileEdit.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    private void sendHandlerMessage(int msg)
    {
        // Only what is set, and handler3 reads nothing else from the message.
        Message m = Message.obtain();
        m.what = msg;
        handler3.sendMessage(m);
    }

    /**
     * 一键部署错误弹框提示
     */
    @SuppressLint("ResourceType")
    public void showConfigFileError()
    {
        final OneClickConfigDialog dialog = new OneClickConfigDialog(this);
        dialog.setTitle(R.drawable.common_error);
        dialog.setMessageRes(R.string.config_file_error);
        dialog.setButtonTextRes(R.string.ipc_confirm);
        dialog.setListener(new OneClickConfigDialog.OnBackClickListener()
        {

            @Override
            public void onBackClick()
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 一键部署错误弹框提示
     *
     * @param code 错误码
     */
    @SuppressLint("ResourceType")
    public void showConfigError(int code)
    {
        // Each call builds a new dialog. A code without a case leaves resId at 0, so the dialog
        // opens with its title and button but without a message set.
        final OneClickConfigDialog dialog = new OneClickConfigDialog(this);
        dialog.setTitle(R.drawable.common_error);
        int resId = 0;
        switch (code)
        {
            case 4:
                resId = R.string.config_fail;
                break;
            case 21:
                resId = R.string.config_fail_name;
                break;
            case 22:
                resId = R.string.config_fail_ip;
                break;
            case 23:
                resId = R.string.config_fail_time;
                break;
            case 24:
                resId = R.string.config_fail_protocol;
                break;
            
            // 一键部署装备IP重复
            case 10022:
                resId = R.string.ipc_camera_ip_conflict;
                break;
            default:
                break;
        }
        if (0 != resId)
        {
            dialog.setMessageRes(resId);
        }
        dialog.setButtonTextRes(R.string.ipc_confirm);
        dialog.setListener(new OneClickConfigDialog.OnBackClickListener()
        {

            @Override
            public void onBackClick()
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("ResourceType")
    public void loadConfigFiles(String configDir)
    {
        // Only the first successful load queries the presenter and builds the adapter; later calls
        // just make the existing list visible.
        if (firstShow)
        {
            configList = configPresenter.queryLogs(configDir);
            // An empty result shows the not-found dialog and returns with the list still hidden
            // and firstShow still true, so the next tap queries again.
            if (configList.isEmpty())
            {
                final OneClickConfigDialog dialog = new OneClickConfigDialog(this);
                dialog.setTitle(R.drawable.file_no_found);
                dialog.setMessageRes(R.string.file_no_found_message);
                dialog.setButtonTextRes(R.string.ipc_confirm);
                dialog.setListener(new OneClickConfigDialog.OnBackClickListener()
                {
                    
                    @Override
                    public void onBackClick()
                    {
                        dialog.dismiss();
                        
                    }
                });
                dialog.show();
                
                return;
            }
            else
            {
                firstShow = false;
                // The adapter also receives the list view and the file field.
                ConfigListAdapter adapter =
                    new ConfigListAdapter(configList, this, configListView, configFileEdit);
                configListView.setAdapter(adapter);
            }
        }
        configListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.ipc_oneclick_configfile)
        {
            // The file field works as a toggle: a hidden list is loaded or shown, and a visible
            // list is hidden.
            if (View.GONE == configListView.getVisibility())
            {
                loadConfigFiles(configDir);
            }
            else
            {
                configListView.setVisibility(View.GONE);
            }
        }
        else if (id == R.id.ipc_oneclick_confirm)
        {
            String fileName = configFileEdit.getText().toString();
            String configFile = configDir + File.separator + fileName;
            // Each tap hands the work to a new single-thread executor, so the file is applied off
            // the UI thread.
            ExecutorService es = Executors.newSingleThreadExecutor();
            es.submit(applyConfigRunnable);
        }
    }

    private Runnable applyConfigRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            String fileName = configFileEdit.getText().toString();
            // An empty file name posts 5, the prompt to pick a file, and stops before any progress
            // is shown.
            if (fileName.isEmpty())
            {
                sendHandlerMessage(5);
                return;
            }
            // For a result ret the posted sequence is 1, then 3 if ret is 6, then 0, then ret,
            // handled in that order. For example, ret 22 shows progress, hides it, then shows the
            // IP failure dialog. ret 6 shows progress, toasts success, opens the preview and hides
            // progress, and the trailing 6 is ignored.
            sendHandlerMessage(1);
            String configFile = configDir + File.separator + fileName;
            int ret = configPresenter.countLogs(configFile);
            // Only ret 6 sets both the isFirst and isIpChange preference flags to true.
            if (6 == ret)
            {
                sendHandlerMessage(3);
                PreferenceUtil.putBoolean(OneclickConfigActivity.this, "isFirst", true);
                // 一键部署配置IP后，设置IP变化标识
                PreferenceUtil.putBoolean(OneclickConfigActivity.this, "isIpChange", true);
            }
            sendHandlerMessage(0);
            sendHandlerMessage(ret);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_oneclick_config);
        // Set before initView so that the first tap on the file field queries the presenter.
        firstShow = true;
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (null != configPresenter)
        {
            // Only the reference is cleared; nothing else is released here.
            configPresenter = null;
        }
    }
}
