/*
 * Shows a paged table of sampled signals for one device type, with a header whose four column
 * titles set the sort. newInstance picks the header and row layouts from the device type and saves
 * the type in the arguments, so onCreate can rebuild the same setup after the system recreates the
 * fragment. The base fragment asks addQueryParams for the request fields, and each reply arrives
 * in updateSignalList. That method replaces the adapter rows on page 1 and appends them on later
 * pages. Clicking a column title flips or resets the sort order, goes back to page 1 and requests
 * again.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalBean;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalData;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.SignalAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseRecylerViewAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignalFragment extends SignalBaseFragment
{
    /**
     * Created lazily by createAdapter, with itemLayoutId as the row layout.
     */
    private SignalAdapter adapter;

    /**
     * Header and row layout resources, set only by newInstance and copied back in onCreate; a
     * device type other than the four checked leaves both at 0.
     */
    private int layoutId, itemLayoutId;

    /**
     * Header view, inflated once by createHeaderView and reused by initView.
     */
    private View rootView2;

    private String deviceType;

    /**
     * These are the header column tags, in the order dn, name, time, group. onClick stores the
     * clicked tag as queryKeyword, which is then sent as sort.sortColumnName.
     */
    private final String[] columnArry = {"signal_table_colDevice", "signal_table_colName", "signal_table_colTime",
            "signal_table_colGroup"};

    /**
     * Tags each header title with its column name and sends its clicks to onClick;
     * createHeaderView must be able to inflate layoutId before this runs.
     */
    private void initView()
    {
        LogManager.info("SignalFragment", "initView");
        rootView2 = createHeaderView();
        View imgViewDevice = rootView2.findViewById(R.id.text_dn);
        imgViewDevice.setTag(columnArry[0]);
        imgViewDevice.setOnClickListener(this);
        View imgViewName = rootView2.findViewById(R.id.text_name);
        imgViewName.setTag(columnArry[1]);
        imgViewName.setOnClickListener(this);
        View imgViewTime = rootView2.findViewById(R.id.text_time);
        imgViewTime.setTag(columnArry[2]);
        imgViewTime.setOnClickListener(this);
        View imgViewGroup = rootView2.findViewById(R.id.text_group);
        imgViewGroup.setTag(columnArry[3]);
        imgViewGroup.setOnClickListener(this);
    }

    /**
     * Fields are set directly and also saved in the arguments, because only the arguments survive
     * when the system recreates the fragment.
     */
    public static SignalFragment newInstance(String str)
    {
        SignalFragment fragInfo = new SignalFragment();
        fragInfo.deviceType = str;
        Bundle args = new Bundle();
        args.putString("deviceType", str);
        fragInfo.setArguments(args);

        // TextUtils.equals accepts null, so a null type matches no branch; pdu gets its own
        // layouts, while ibox, rpdu and ats share the same pair.
        if (TextUtils.equals(str, "ibox"))
        {
            fragInfo.layoutId = R.layout.layout_ibox_signal_header;
            fragInfo.itemLayoutId = R.layout.item_ibox_signal;
        }
        else if (TextUtils.equals(str, "pdu"))
        {
            fragInfo.layoutId = R.layout.layout_pmd_pdu_signal_header;
            fragInfo.itemLayoutId = R.layout.item_pmd_pdu_signal;
        }
        else if (TextUtils.equals(str, "rpdu"))
        {
            fragInfo.layoutId = R.layout.layout_ibox_signal_header;
            fragInfo.itemLayoutId = R.layout.item_ibox_signal;
        }
        else if (TextUtils.equals(str, "ats"))
        {
            fragInfo.layoutId = R.layout.layout_ibox_signal_header;
            fragInfo.itemLayoutId = R.layout.item_ibox_signal;
        }
        fragInfo.isVisibleToUser = true;
        return fragInfo;
    }

    @Override
    public void addQueryParams(Map<String, String> param)
    {
        LogManager.info("SignalFragment", "buildRequestParameters");
        param.put("dn", getSelectedDn());
        param.put("businessDevice", "0");
        param.put("clickId", "0");

        Map<String, String> filterParams = getFilterParams();
        String filterName = "";
        String filterGroup = "";
        String filterDevice = "";
        // A null filter map or a missing entry is sent as an empty string, so all three filter
        // keys are always present.
        if (filterParams != null)
        {
            filterName = filterParams.get("indicatorName");
            filterGroup = filterParams.get("indicatorGroup");
            filterDevice = filterParams.get("measuringObject");
        }

        param.put("filterParams.name", filterName == null ? "" : filterName);
        param.put("filterParams.displayGroup", filterGroup == null ? "" : filterGroup);
        param.put("filterParams.deviceName", filterDevice == null ? "" : filterDevice);
        param.put("filterParams.signalType", getSelectedSignals());
        // pageIndex starts at 1; updateSignalList treats any page above 1 as an append.
        param.put("page.curPage", String.valueOf(pageIndex));
        // Each request asks for a fixed 20 rows, while getMaxCount reports the total row count
        // from the last reply.
        param.put("page.recordperpage", String.valueOf(20));

        // queryKeyword and sortOrder hold the values left by the last header click in onClick.
        param.put("sort.sortColumnName", queryKeyword);
        param.put("sort.sortColumnType", sortOrder);
    }

    @Override
    @NonNull
    public SignalAdapter createAdapter()
    {
        // Built once and then reused, so updateSignalList always updates the same adapter instance.
        if (adapter == null)
        {
            adapter = new SignalAdapter(getContext(), itemLayoutId);
        }
        return adapter;
    }

    @Override
    @NonNull
    public View createHeaderView()
    {
        // Falls back to the application context when the fragment is not attached yet; the header
        // is inflated without a parent.
        if (rootView2 == null)
        {
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context == null ? MyApplication.getAppContext() : context);
            rootView2 = inflater.inflate(layoutId, null);
        }
        return rootView2;
    }

    @Override
    public String getDeviceType()
    {
        return deviceType;
    }

    @Override
    @NonNull
    public List<String> getFilterItems()
    {
        // Returns a new list of the four signal type codes on each call, in the order shown.
        List<String> list = new ArrayList<>();
        list.add("AI");
        list.add("AO");
        list.add("DI");
        list.add("DO");
        return list;
    }

    @Override
    public int getMaxCount()
    {
        // pageSize is the total size from the last reply, not the 20 rows per request.
        return pageSize;
    }

    @Override
    public void onClick(View v)
    {
        // Only the four header titles are handled; any other view falls through.
        switch (v.getId())
        {
            case R.id.text_dn:
            case R.id.text_name:
            case R.id.text_time:
            case R.id.text_group:
            {
                // ASC always turns to DESC; otherwise the same column turns to ASC and a new
                // column starts at DESC. Example: with DESC on name, clicking time gives DESC on
                // time, a second click gives ASC, and a third gives DESC. queryKeyword must not be
                // null when this runs.
                if ("ASC".equals(sortOrder))
                {
                    sortOrder = "DESC";
                }
                else if (queryKeyword.equals(v.getTag()))
                {
                    sortOrder = "ASC";
                }
                else
                {
                    sortOrder = "DESC";
                }
                // A header without a tag sorts by an empty column name.
                queryKeyword = v.getTag() == null ? "" : (String) v.getTag();
                // Back to page 1, so updateSignalList replaces the rows instead of appending them.
                pageIndex = 1;
                requestSignalData();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // deviceType is null only when the no-argument constructor was used, as on recreation;
        // rerunning newInstance on the saved type restores the layouts before super.onCreate runs.
        if (deviceType == null && getArguments() != null)
        {
            SignalFragment restored = newInstance(getArguments().getString("deviceType"));
            deviceType = restored.deviceType;
            layoutId = restored.layoutId;
            itemLayoutId = restored.itemLayoutId;
            isVisibleToUser = restored.isVisibleToUser;
        }
        super.onCreate(savedInstanceState);
        LogManager.info("SignalFragment", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // initView runs before the base view is created, so the header is inflated and wired
        // first.
        initView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showSignalError(String msg)
    {
        LogManager.info("SignalFragment", "requestSignalDataFail msg = " + msg);
        MessageUtils.showCenterToast(msg);
    }

    @Override
    public void updateSignalList(SamplingSignalBean samplingSignalBean)
    {
        LogManager.info("SignalFragment",
                "requestSignalDataSuccess samplingSignalBean = " + samplingSignalBean);
        // A null reply is ignored and leaves both the rows and pageSize unchanged.
        if (samplingSignalBean == null)
        {
            return;
        }
        // pageSize is kept for getMaxCount even when the page has no rows.
        pageSize = samplingSignalBean.getTotalSize();
        List<SamplingSignalData> samplingSignalList = samplingSignalBean.getDisplayList();
        // A null list becomes empty, so page 1 still clears the old rows.
        if (samplingSignalList == null)
        {
            samplingSignalList = new ArrayList<>();
        }
        BaseRecylerViewAdapter adapter = createAdapter();
        if (pageIndex > 1)
        {
            adapter.addItems(samplingSignalList);
        }
        else
        {
            adapter.setItems(samplingSignalList);
        }
    }
}
