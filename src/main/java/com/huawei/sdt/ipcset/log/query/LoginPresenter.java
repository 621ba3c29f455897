/*
 * Starts a log export through LogExporterImpl and relays progress and outcome to a LoadingView.
 * startExport resets the view, then gives the exporter a listener. Progress goes to the view
 * directly on the thread the exporter calls from. Success and failure are posted to the Handler,
 * and each calls onRefresh before its outcome callback. detachView clears the view, and each
 * callback rereads the field and stops when it is null.
 */
package com.huawei.sdt.ipcset.log.query;

import android.content.Context;
import android.os.Handler;

import com.huawei.sdt.ipcset.contract.LogExporter;
import com.huawei.sdt.ipcset.contract.impl.LogExporterImpl;
import com.huawei.sdt.ipcset.view.activity.LoadingView;

public class LoginPresenter {
    /**
     * Log exporter
     */
    private LogExporter logExporter;

    /**
     * Activity view callback
     */
    private LoadingView view;

    private Handler handler;

    /**
     * constructor
     *
     * @param view
     */
    public LoginPresenter(LoadingView view) {
        this.view = view;
        this.logExporter = new LogExporterImpl();
        // Bound to the Looper of the constructing thread; success and failure callbacks run there.
        this.handler = new Handler();
    }

    /**
     * detach view
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * Export
     *
     * @param deviceInfoPath
     * @param path
     */
    public void startExport(String deviceInfoPath, String path, Context context) {
        // A local copy, so the null check and onReset use the same reference.
        LoadingView current = this.view;
        if (current == null) {
            return;
        }
        current.onReset();
        LogExporter.ExportListener listener = new LogExporter.ExportListener() {
            @Override
            public void onProgress(int nCount) {
                // The view field is read when the callback fires, so detaching after the export
                // starts silences later callbacks.
                if (view == null) {
                    return;
                }
                view.onExportProgress(nCount);
            }

            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read again inside the posted runnable because detachView may run between
                        // posting and execution.
                        LoadingView target = view;
                        if (target == null) {
                            return;
                        }
                        target.onRefresh();
                        target.onExportSuccess();
                    }
                });
            }

            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingView target = view;
                        if (target == null) {
                            return;
                        }
                        target.onRefresh();
                        target.onExportFailure();
                    }
                });
            }
        };
        // The export starts only after onReset has been called on the view.
        this.logExporter.startExport(listener, deviceInfoPath, path, context);
    }
}
