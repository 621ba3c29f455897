/*
 * Bridges a DeviceView and a DeviceSearcher: onHide reads the device name and address from the
 * view and starts a search on a PuLoginImpl. The listener posts each error, found device and
 * status value through a Handler, so the view is only touched on the thread that built the
 * presenter. onShow clears the view reference. After that, onHide returns without searching, and
 * callbacks already queued are dropped by their null checks.
 */
package com.huawei.sdt.ipcset.log.query;

import android.os.Handler;

import com.huawei.sdt.ipcset.contract.DeviceSearcher;
import com.huawei.sdt.ipcset.contract.impl.PuLoginImpl;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;
import com.huawei.sdt.ipcset.presenter.contract.ViewCallback;
import com.huawei.sdt.ipcset.view.activity.DeviceView;

public class DeviceListPresenter implements ViewCallback {
    private DeviceView view;

    private Handler handler;

    private DeviceSearcher deviceModel;

    public DeviceListPresenter(DeviceView view) {
        this.view = view;
        this.deviceModel = new PuLoginImpl();
        // The no-argument Handler binds to the Looper of the constructing thread, so the presenter
        // must be created on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    @Override public void onShow() {
        this.view = null;
    }

    @Override public void onHide() {
        // Returns without searching once onShow has cleared the view.
        if (this.view == null) {
            return;
        }
        // Name and address are read once, when the search starts, so later edits in the view do
        // not affect a running search.
        this.deviceModel.search(this.view.getDeviceName(), this.view.getDeviceAddress(), new DeviceSearcher.SearchListener() {
            @Override public void onError(final int errCode) {
                DeviceListPresenter.this.handler.post(new Runnable() {
                    @Override public void run() {
                        // the view may have been detached while the search was running
                        if (DeviceListPresenter.this.view != null) {
                            DeviceListPresenter.this.view.setDeviceState(errCode);
                        }
                    }
                });
            }

            @Override public void onFound(final DeviceInfo device) {
                DeviceListPresenter.this.handler.post(new Runnable() {
                    @Override public void run() {
                        if (DeviceListPresenter.this.view != null) {
                            DeviceListPresenter.this.view.onLoginSuccess(device);
                        }
                    }
                });
            }

            @Override public void onStatus(final int progress) {
                DeviceListPresenter.this.handler.post(new Runnable() {
                    @Override public void run() {
                        if (DeviceListPresenter.this.view != null) {
                            DeviceListPresenter.this.view.setDeviceType(progress);
                        }
                    }
                });
            }
        });
    }
}
