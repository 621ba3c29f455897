/*
 * Builds the security page: rack cards and camera cards laid out two per row, with a header, a
 * footer, an empty view and a no-camera hint. loadData asks the presenter for security info for
 * the AppState dn. showSecurityInfo keeps the CameraAndRock payload, and showData rebuilds
 * rackViews and cameraViews, pairs them into rows and adds the rows to their containers. For each
 * card view, CameraBridge gets the view as its callback before the rack or camera info is pushed.
 * Clicking a camera card starts a camera connection on a pool thread.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.common.CameraBridge;
import com.huawei.neteco.appclient.cloudsaas.camera.CameraConnector;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraAndRock;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraAndRockData;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.RackInfo;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.camera.CameraSecurityPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.camera.CameraSecurityView;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetworkInformationFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.view.CameraView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.SecurityView;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安防（ 门禁 ，摄像机）
 *
 */
public class SecurityFragment extends MVPBaseFragment<CameraSecurityView, CameraSecurityPresenter>
    implements CameraSecurityView {

    public static final String TAG = SecurityFragment.class.getSimpleName();

    private LinearLayout cameraContainer;
    private LinearLayout rackContainer;

    private RelativeLayout emptyView;

    private TextView headerView;
    private TextView footerView;

    /**
     * Last payload from showSecurityInfo; buildViews reads its rack and camera lists.
     */
    private CameraAndRock cameraAndRock;

    /**
     * Both lists are cleared and refilled by buildViews on every showData. pairViews may append a
     * blank TextView to either list as padding.
     */
    private List<View> rackViews = new ArrayList<>();
    private List<View> cameraViews = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noCameraView;

    /**
     * Clears old rows first so repeated loads do not stack cards. When pairing yields no rows, the
     * camera container is hidden and the no-camera hint shown instead. Each row goes through the
     * inherited screenAdapter before it is added.
     */
    private void fillCameraContainer() {
        cameraContainer.removeAllViews();
        List<View> pairedViews = pairViews(activity, cameraViews);
        //没得返回摄像头的时候提示
        if(pairedViews.size() == 0 ){
            cameraContainer.setVisibility(View.GONE);
            noCameraView.setVisibility(View.VISIBLE);
        } else {
            cameraContainer.setVisibility(View.VISIBLE);
            noCameraView.setVisibility(View.GONE);
        }
        for (int i =0 ; i< pairedViews.size(); i++) {
            View view = pairedViews.get(i);
            screenAdapter.adapt(view);
            cameraContainer.addView(view);
        }
    }

    /**
     * Same as the camera fill but without a no-camera hint; an empty rack list was already turned
     * into the empty view by buildViews.
     */
    private void fillRackContainer() {
        rackContainer.removeAllViews();
        List<View> pairedViews = pairViews(activity, rackViews);
        for (int i =0 ; i< pairedViews.size(); i++) {
            View view = pairedViews.get(i);
            screenAdapter.adapt(view);
            rackContainer.addView(view);
        }
    }

    /**
     * Shows the loading dialog and calls connectCamera from a thread of a newly created cached
     * pool, so the connection is not made on the calling thread.
     */
    private void openCamera(CameraInfo cameraInfo) {
        CameraConnector cameraConnector = new CameraConnector(getContext(), cameraInfo);
        ExecutorService fixedThreadPool = Executors.newCachedThreadPool();
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LoadingDialogManager.showDialog(activity.getString(R.string.str_load) , true , null);
                cameraConnector.connectCamera();
            }
        });
    }

    /**
     * For each camera, the new view is set as the CameraBridge callback immediately before
     * pushCamera, one pair per camera in list order. The fragment is the click listener, and
     * onClick routes CameraView clicks to openCamera.
     */
    private void addCameraViews(List<CameraInfo> camera) {
        for (int i =0 ; i< camera.size(); i++) {
            CameraView cameraView = new CameraView(getContext());
            CameraBridge.setCameraCallback(cameraView);
            CameraBridge.pushCamera(camera.get(i));
            cameraView.setOnClickListener(this);
            cameraViews.add(cameraView);
        }
    }

    /**
     * Same callback-then-push order as for cameras. Rack views get no click listener.
     */
    private void addRackViews(List<RackInfo> rackList) {

        for (int i =0 ; i< rackList.size(); i++) {
            SecurityView securityView = new SecurityView(getContext());
            CameraBridge.setCameraCallback(securityView);
            CameraBridge.pushRack(rackList.get(i));
            rackViews.add(securityView);
        }
    }

    private void onCameraClicked(CameraInfo camera) {
        openCamera(camera);
    }

    public static SecurityFragment newInstance() {
        SecurityFragment allianceFragment = new SecurityFragment();
        allianceFragment.isVisibleToUser = true;
        return allianceFragment;
    }

    /**
     * Clearing first keeps cards from accumulating across refreshes. A null or empty rack list
     * calls showEmpty, which overrides the header and footer that showData just made visible, but
     * cameras are still built. A null camera list leaves cameraViews empty, which
     * fillCameraContainer reports through noCameraView.
     */
    private void buildViews() {
        rackViews.clear();
        cameraViews.clear();
        List<RackInfo> rack = cameraAndRock.getRack();
        if(rack == null || rack.size() == 0) {
            showEmpty();
        }else{
            addRackViews(rack);
        }
        List<CameraInfo> camera = cameraAndRock.getCamera();
        if(camera != null ) {
            addCameraViews(camera);
        }
    }

    /**
     * 把竖直排布改成两个一行的水平排布
     */
    private List<View> pairViews(Context context, List<View> views) {
        if(views.size() == 1) {
            views.add(new TextView(activity));
        }
        if(views.size() > 1 && views.size() % 2 != 0) {
            views.add(new TextView(activity));
        }
        List<View> resultList = new ArrayList<>();
        for (int i = 0; i < views.size() - 1 ; i += 2) {
            View firstItem = views.get(i);
            View secondItem = views.get(i + 1);

            TextView verticalLine = new TextView(activity);
            verticalLine.setBackgroundColor(Color.parseColor("#e5e5e5"));

            LinearLayout.LayoutParams firstItemLayoutParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            firstItem.setLayoutParams(firstItemLayoutParams);
            secondItem.setLayoutParams(firstItemLayoutParams);

            verticalLine.setLayoutParams(
                new LinearLayout.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout doubleLayout = new LinearLayout(context);
            doubleLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            doubleLayout.addView(firstItem);
            doubleLayout.addView(verticalLine);
            doubleLayout.addView(secondItem);
            resultList.add(doubleLayout);
        }
        return resultList;
    }

    @Override
    protected CameraSecurityPresenter createPresenter() {
        return new CameraSecurityPresenter();
    }


    /**
     * 显示列表数据
     *
     */
    public void showData() {
        // Called only when a payload is present, with the same "reftime" key used by
        // RefrigerationFragment.
        PreferenceHelper.getInstance().getOrCreateTimestamp("reftime");
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Views must be rebuilt before the containers are filled, since both fill methods read
        // rackViews and cameraViews.
        buildViews();

        fillRackContainer();

        fillCameraContainer();
    }

    /**
     * 显示空页面
     *
     */
    public void showEmpty() {
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestFailed(String method, int errCode, String errMsg) {
        LogManager.debug(TAG, "Current Method --reqFailed");
        if ("reqSecurityInfo".equals(method)) {
            showEmpty();
        } else if ("reqCameraPlayUrl".equals(method)){
            MessageUtils.showToastById(R.string.str_get_camera_url_fail);
        }
    }

    @Override
    public void showSecurityInfo(CameraAndRockData data) {
        // A null response or a null payload both lead to the empty view; otherwise the payload is
        // kept for buildViews.
        if (data == null) {
            showEmpty();
            return;
        }
        cameraAndRock = data.getData();
        if (cameraAndRock == null) {
            showEmpty();
            return;
        }
        showData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a NetworkInformationFragmentActivity; the unchecked cast throws
        // ClassCastException for any other activity.
        NetworkInformationFragmentActivity activity = (NetworkInformationFragmentActivity) this.activity;
        activity.getDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        LogManager.debug(TAG, "Current Method --onClick");
        // Only CameraView clicks open a camera; all other clicks get just the base handling.
        if (v instanceof CameraView) {
            CameraInfo cameraInfo = ((CameraView) v).getCameraInfo();
            onCameraClicked(cameraInfo);
        }

    }

    @Override
    protected void initViews() {
        rackContainer = rootView.findViewById(R.id.security_rack_container);
        cameraContainer = rootView.findViewById(R.id.security_camera_container);
        emptyView = rootView.findViewById(R.id.is_empty);
        headerView = rootView.findViewById(R.id.security_header);
        footerView = rootView.findViewById(R.id.security_footer);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        noCameraView = rootView.findViewById(R.id.no_camera_view);


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        // The no-camera hint stays hidden until fillCameraContainer finds no camera rows.
        noCameraView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Closes the pull indicator immediately instead of waiting for the response.
        refreshLayout.finishRefresh(0);
        Map<String, String> dnmap = new HashMap<>();
        dnmap.put("dn", AppState.getUrl());
        presenter.requestSecurityInfo(activity, dnmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance;
    }
}
