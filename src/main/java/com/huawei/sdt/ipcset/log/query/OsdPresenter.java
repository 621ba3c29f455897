/*
 * Reads OSD text for the current SDK session and reports it to a ResultView. On success the text
 * goes to showErrorMessage and an on or off drawable is chosen from the session id; on failure
 * onLoadComplete is called. formatDisk does nothing here, and onDestroy clears the view.
 */
package com.huawei.sdt.ipcset.log.query;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_OSD_STRING_ARRAY;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.presenter.contract.Presenter;
import com.huawei.sdt.ipcset.view.activity.ResultView;

public class OsdPresenter implements Presenter {
    private ResultView view;

    /**
     * Constructor
     * @param view
     */
    public OsdPresenter(ResultView view) {
        this.view = view;
    }

    @Override
    public void formatDisk() {

    }

    @Override
    public void loadInfo() {
        HWPuSDK sdk = HWPuSDK.getInstance();
        int ulIdentifyID = sdk.ulIdentifyID;
        PU_OSD_STRING_ARRAY osd = new PU_OSD_STRING_ARRAY();
        // The SDK call is made before the view check, so it runs even after onDestroy.
        boolean flag = sdk.IVS_PU_GetOsdText(ulIdentifyID, osd);
        if (this.view == null) {
            return;
        }
        if (flag) {
            this.view.showErrorMessage(osd.szStringPara);
            // A positive session id selects camera_on, and zero or negative selects camera_off;
            // both pass the same string resource id as text.
            if (ulIdentifyID > 0) {
                this.view.onResultReceived(R.drawable.camera_on, String.valueOf(R.string.camera_online));
            } else {
                this.view.onResultReceived(R.drawable.camera_off, String.valueOf(R.string.camera_online));
            }
        } else {
            this.view.onLoadComplete();
        }
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }
}
