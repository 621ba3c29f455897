/*
 * Lists certificate files found under PathConfig.CERT_DIR and copies the one the user confirms
 * into the app's files directory under PathConfig.SERVER_CERT_PATH. setStatusBarDefault starts a
 * storage volume scan. When external storage is mounted, it also starts a background task that
 * fills certPaths and then posts either the list or the empty view to the UI thread. Tapping a row
 * looks up the same index in certPaths and asks for confirmation before running importCert. A
 * successful copy records the saved flag and resets the cached Retrofit services.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.util.FileUtils;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StoragePathUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StorageVolumeHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChangeCertActivity extends BaseActivity {
    /**
     * 当前页面的返回button
     */
    private ImageView backButton;

    /**
     * 本页面显示的标题
     */
    private TextView titleText;

    /**
     * 证书路径
     */
    private List<String> certPaths;

    private StorageVolumeHelper certManager;

    /**
     * 当检索到的证书目录为空时显示的UI
     */
    private TextView emptyView;

    /**
     * 证书列表UI
     */
    private ListView certListView;

    public ChangeCertActivity() {
        String datacenterPath = StoragePathUtil.getSdCardPath() + "/neteco";
    }

    /**
     * 将选中的证书复制到应用目录。
     */
    private void importCert(final String sourceDir) {
        // 证书大小超过1MB时不导入
        File certFile = new File(sourceDir);
        // The 1 MB cap is 1048576 bytes and applies only when the path is a regular file; any
        // other path skips the check, and its outcome is left to FileUtils.copyFile.
        if (certFile.isFile() && certFile.length() > 1048576L) {
            MessageUtils.showCenterToast(getString(R.string.cert_size_over_maximum));
            return;
        }
        File destFile = getFilesDir();
        // A null files directory returns without any toast, unlike the empty-path case below,
        // which reports an import error.
        if (destFile == null) {
            return;
        }

        String destDir = getFilesDirPath();
        if (StringUtils.isNullOrEmpty(destDir)) {
            showImportError();
            return;
        }
        // The copy target is the files directory joined with SERVER_CERT_PATH by the platform
        // separator, so every import targets the same path.
        destDir += File.separator + PathConfig.SERVER_CERT_PATH;
        if (FileUtils.copyFile(sourceDir, destDir)) {
            onCertSaved();
        }
        else {
            showImportError();
        }
    }

    /**
     * 证书保存成功后的处理。
     */
    public void onCertSaved() {
        // Sets the saved flag and drops the cached Retrofit services, so later requests are built
        // again after the certificate changes. Dropping builds none, as no server address may be
        // set yet.
        PreferenceHelper.getInstance().putBoolean("is_cert_saved", true);
        RetrofitServiceManager.reset();
        MessageUtils.showCenterToast(getString(R.string.cert_save_success));
    }

    /**
     * 没有证书时显示空视图。
     */
    public void showEmptyState() {
        // Called from the worker thread in setStatusBarDefault, so the view changes are posted to
        // the UI thread.
        runOnUiThread(() -> {
            certListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 如果有证书则更新证书列表。
     */
    public void showCertList() {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                // Builds one row per path, in certPaths order, and onItemClick depends on that
                // order to map a row position back to its path. The name column shows the last
                // path segment from File.getName, and the second column shows the full path.
                List<Map<String, Object>> maps = new ArrayList<>();
                for (String path : certPaths) {
                    Map<String, Object> map = new HashMap<>();
                    File file = new File(path);
                    map.put("name", file.getName());
                    map.put("path", path);
                    maps.add(map);
                }
                SimpleAdapter adapter = new SimpleAdapter(
                        ChangeCertActivity.this,
                        maps,
                        R.layout.activity_cert_item,
                        new String[] {"name", "path"},
                        new int[] {R.id.cert_name, R.id.cert_path});
                certListView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        certManager = StorageVolumeHelper.getInstance();
        certManager.scanVolumesAsync(getApplicationContext());
        // Without mounted external storage the listing task never runs, so certPaths stays null
        // and no list is built.
        if (!FileUtils.isExternalStorageMounted()) {
            MessageUtils.showCenterToast(getString(R.string.external_not_mounted));
            return;
        }

        // 搜索cert目录下的所有证书
        Runnable module = new Runnable()
        {
            @Override
            public void run() {
                LoadingDialogManager.showDialog(
                        getResources().getString(R.string.wait),
                        true,
                        null);
                // certPaths is written on this worker thread and later read on the UI thread; a
                // null or empty result shows the empty view.
                certPaths = FileUtils.listFilePaths(PathConfig.CERT_DIR);
                if (certPaths == null || certPaths.size() <= 0) {
                    showEmptyState();
                }
                else {
                    showCertList();
                }
                LoadingDialogManager.dismissDialog();
            }
        };
        // A new single-thread executor is created on each call and runs the listing task once.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(module);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position indexes certPaths directly, matching the row order built in showCertList; the
        // import runs only after the positive button is pressed.
        String path = certPaths.get(position);
        new AlertDialog.Builder(ChangeCertActivity.this)
                .setTitle(getResources().getString(R.string.title_hint_dialog))
                .setMessage(getResources().getString(R.string.import_cert_tips))
                .setPositiveButton(getResources().getString(R.string.ok_label), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        importCert(path);
                    }
                })
                .setNegativeButton(
                        getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.common_center_text);
        emptyView = findViewById(R.id.empty_view);
        certListView = findViewById(R.id.cert_list_view);

        titleText.setText(getString(R.string.change_certificate_name));
    }

    @Override
    protected void initListeners() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        certListView.setOnItemClickListener(this);
    }

    /**
     * 提示证书导入失败
     */
    public void showImportError() {
        // Shared by the empty-path and failed-copy cases in importCert.
        MessageUtils.showCenterToast(getString(R.string.cert_save_error));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert;
    }

    @Override
    protected int getContainerId() {
        return R.id.cert_container;
    }
}
