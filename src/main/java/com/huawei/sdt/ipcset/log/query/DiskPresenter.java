/*
 * Shows disk status and runs disk formatting for a ResultView, using the SDK's current session id.
 * loadInfo reads the disk state and reports the used percentage with a usage string, error 10013,
 * or onLoadComplete. formatDisk calls refreshList, then runs the format on a new single-thread
 * executor and reports onFormatSuccess or clearData. onDestroy clears the view, after which
 * loadInfo skips its view callbacks.
 */
package com.huawei.sdt.ipcset.log.query;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_HARD_DISK_INFO;
import com.huawei.sdk.PU_HARD_DISK_STATE;
import com.huawei.sdt.ipcset.presenter.contract.Presenter;
import com.huawei.sdt.ipcset.view.activity.ResultView;

import java.util.concurrent.Executors;

public class DiskPresenter implements Presenter {
    private ResultView view;

    /**
     * Disk Pesenter
     *
     * @param view
     */
    public DiskPresenter(ResultView view) {
        this.view = view;
    }

    @Override
    public void loadInfo() {
        HWPuSDK sdk = HWPuSDK.getInstance();
        int id = sdk.ulIdentifyID;
        PU_HARD_DISK_STATE state = new PU_HARD_DISK_STATE();
        if (sdk.IVS_PU_GetDiskState(id, state)) {
            PU_HARD_DISK_INFO hardDiskInfo = state.stHardDiskInfo;
            int percentage = hardDiskInfo.ulUsedPercentage;
            // Both sizes use integer division by 1024: used 5120 and total 20480 give "5/20M".
            String usage = hardDiskInfo.ulUsedSpace / 1024 + "/" + hardDiskInfo.ulAllSpace / 1024 + "M";
            if (view == null) {
                return;
            }
            view.onResultReceived(percentage, usage);
            return;
        }
        // Error 10013 goes to the view as its decimal string; any other failure ends in
        // onLoadComplete.
        if (sdk.IVS_PU_GetLastError() == 10013) {
            if (view == null) {
                return;
            }
            view.showErrorMessage(String.valueOf(10013));
            return;
        }
        if (view == null) {
            return;
        }
        view.onLoadComplete();
    }

    @Override
    public void formatDisk() {
        this.view.refreshList();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // This runs on the executor's thread, so both view callbacks below are made from
                // that thread.
                if (HWPuSDK.getInstance().IVS_PU_DiskFormat(HWPuSDK.getInstance().ulIdentifyID)) {
                    view.onFormatSuccess();
                } else {
                    view.clearData();
                }
            }
        };
        // A new executor is created on each call.
        Executors.newSingleThreadExecutor().submit(task);
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }
}
