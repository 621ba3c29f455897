/*
 * Lets the user edit a three-point PTZ cruise track and start or stop it on the device through
 * HWPuSDK. onCreateView binds the views and onActivityCreated builds the two request objects. Each
 * time the fragment is shown, onHiddenChanged rebuilds the preset list from the host activity and
 * queries the device's track to fill the spinners and dwell-time edits; if the device reports no
 * track, it writes a default one. The switch saves the edited points with a SET call and then
 * sends GOTO, or sends STOP while trackRunning is set, and tells the host activity of each change.
 * GOTO and STOP reuse trackStatePara, so they carry the PTZ id, cruise type and track index set by
 * the query.
 */
package com.huawei.sdt.ipcset.view.commission;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_CRUISE_POINT;
import com.huawei.sdk.PU_PTZ_CRUISE_TRACK;
import com.huawei.sdk.PU_PTZ_CRUISE_TRACK_PARA;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 巡航轨迹Fragment
 */
public class CruiseTrackFragment extends Fragment implements View.OnClickListener{
    
    /**
     * 返回按钮
     */
    private ImageView backButton;
    
    /**
     * 巡航开关
     */
    private ImageView trackSwitch;
    
    /**
     * 宿主Activity
     */
    private IpcPreviewCommissionMainActivity activity;
    
    /**
     * XML定义的第一个点的驻留时间
     */
    private EditText dwellTimeEdit1;
    
    /**
     * XML定义的第二个点的驻留时间
     */
    private EditText dwellTimeEdit2;
    
    /**
     * XML定义的第三个点的驻留时间
     */
    private EditText dwellTimeEdit3;
    
    /**
     * 设置巡航轨迹参数
     */
    private PU_PTZ_CRUISE_TRACK_PARA cruiseTrackPara;
    
    /**
     * 查询巡航轨迹参数
     */
    private PU_PTZ_CRUISE_TRACK_PARA trackStatePara;
    
    /**
     * 第一个点
     */
    private PU_CRUISE_POINT cruisePoint1;
    
    /**
     * 第二个点
     */
    private PU_CRUISE_POINT cruisePoint2;
    
    /**
     * 第三个点
     */
    private PU_CRUISE_POINT cruisePoint3;
    
    /**
     * XML定义的第一个点的预置位
     */
    private Spinner presetSpinner1;
        
    /**
     * XML定义的第二个点预置位
     */
    private Spinner presetSpinner2;
        
    /**
     * XML定义的第三个点预置位
     */
    private Spinner presetSpinner3;
    
    /**
     * 预置位名称
     */
    private String[] presetNames;
    
    /**
     * 适配器
     */
    private ArrayAdapter<String> presetAdapter;
    
    /**
     * 记录选中位置
     */
    private int selectedPosition1;
    
    /**
     * 记录选中位置
     */
    private int selectedPosition2;
    
    /**
     * 记录选中位置
     */
    private int selectedPosition3;
    
    /**
     * 巡航轨迹正在运行
     */
    private boolean trackRunning = false;
    
    /**
     * 序号与预置位名称映射
     */
    private HashMap<Integer, String> presetNameById = new HashMap<Integer, String>(10);

    /**
     * Builds the SET request once; later only its point array is replaced, by
     * setDefaultCruiseTrack and saveCruiseTrack. Under the platform Fragment lifecycle this runs
     * after onCreateView, so the views already exist but are not touched here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be IpcPreviewCommissionMainActivity; any other host throws
        // ClassCastException here.
        activity = (IpcPreviewCommissionMainActivity) this.getActivity();
        cruiseTrackPara = new PU_PTZ_CRUISE_TRACK_PARA();
        // The PTZ id, cruise type and track index set here equal those set on trackStatePara in
        // onHiddenChanged, so SET and the later GET, GOTO and STOP calls all name the same track.
        cruiseTrackPara.enPtzCruiseTrack = PU_PTZ_CRUISE_TRACK.PU_PTZ_CRUISE_TRACK_SET;
        cruiseTrackPara.ulCruiseType = 1;
        cruiseTrackPara.ulPtzId = 101;
        cruiseTrackPara.ulPointNum = 3;
        cruiseTrackPara.ulCruiseTrackIndex = 1;
        cruiseTrackPara.szCuriseTrackName = "1111";
        
        // These three point objects are reused by every save, which overwrites their fields and
        // wraps them in a new array.
        cruisePoint1 = new PU_CRUISE_POINT();
        cruisePoint2 = new PU_CRUISE_POINT();
        cruisePoint3 = new PU_CRUISE_POINT();
        trackStatePara = new PU_PTZ_CRUISE_TRACK_PARA();
    }
    
    /**
     * Refreshes only when the fragment becomes visible; hiding does nothing. It uses the spinners,
     * the activity and trackStatePara, so onCreateView and onActivityCreated must have run first.
     */
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Cleared first so that presets no longer in the activity's list cannot still be
            // matched by restorePoint1, restorePoint2 or restorePoint3.
            presetNameById.clear();
            presetNames = new String[activity.getPresetInfos().length];
            for (int i = 0; i < activity.getPresetInfos().length; i++){
                // Each label is the preset index, then "[]", then the name; for example, index 3
                // named Gate gives "3[]Gate". The map stores the same string under the index so
                // the restore methods can find its spinner position by string equality. If two
                // presets share an index, the map keeps the later label.
                presetNames[i] = activity.getPresetInfos()[i].ulIndex + "["
                    + "]" + activity.getPresetInfos()[i].szPresetName.toString();
                presetNameById.put(activity.getPresetInfos()[i].ulIndex,
                    activity.getPresetInfos()[i].ulIndex + "[" + "]"
                        + activity.getPresetInfos()[i].szPresetName.toString());
            }
            // Spinner positions therefore equal indexes into activity.getPresetInfos(), which
            // saveCruiseTrack relies on when it turns selectedPosition1..3 back into preset
            // indexes. All three spinners share one adapter.
            presetAdapter = new ArrayAdapter<String>(activity, R.layout.layout_spinner_item, presetNames);
            presetSpinner1.setAdapter(presetAdapter);
            presetSpinner2.setAdapter(presetAdapter);
            presetSpinner3.setAdapter(presetAdapter);
            
            // onClick later reuses this object for GOTO and STOP, changing only enPtzCruiseTrack,
            // so those commands carry the PTZ id, type and index set here.
            trackStatePara.enPtzCruiseTrack = PU_PTZ_CRUISE_TRACK.PU_PTZ_CRUISE_TRACK_GET;
            trackStatePara.ulPtzId = 101;
            trackStatePara.ulCruiseType = 1;
            trackStatePara.ulCruiseTrackIndex = 1;
            // After a successful call, restoreCruisePoints reads the points back from
            // trackStatePara.stCruisePoint.
            boolean iFlag =
                HWPuSDK.getInstance().IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID,
                    trackStatePara);
            if (iFlag){
                restoreCruisePoints();
            }
            else{
                // 如果设备没有设置巡航轨迹，查询会失败，走这里
                int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
                // Only error code 10006 leads to writing a default track; any other failure shows
                // the error dialog and leaves the spinners and edits as they were.
                if (lastError == 10006){
                    setDefaultCruiseTrack();
                }
                else{
                    DialogUtil.showLoginError(activity, lastError, getResources().getString(R.string.prompt1));
                }
            }
        }
    }
    
    // 如果巡航轨迹未设置，则默认值保存并显示
    private void setDefaultCruiseTrack(){
        // Requires at least three preset infos; with fewer, no default track is written. The dwell
        // time edits are not filled here, so they keep whatever text they held.
        if (activity.getPresetInfos().length < 3){
            return;
        }
        // The default points use the first three presets in list order, each with dwell time 120
        // and speed 5. They line up with the spinner positions 0, 1 and 2 selected below on
        // success.
        cruisePoint1.ulDwellTime = 120;
        cruisePoint1.ulPresetIndex = activity.getPresetInfos()[0].ulIndex;
        cruisePoint1.ulSpeed = 5;
        
        cruisePoint2.ulDwellTime = 120;
        cruisePoint2.ulPresetIndex = activity.getPresetInfos()[1].ulIndex;
        cruisePoint2.ulSpeed = 5;
        
        cruisePoint3.ulDwellTime = 120;
        cruisePoint3.ulPresetIndex = activity.getPresetInfos()[2].ulIndex;
        cruisePoint3.ulSpeed = 5;
        
        // A new array is built on each call, but it holds the same three point objects that
        // saveCruiseTrack later overwrites.
        PU_CRUISE_POINT[] stCruisePoint =
            new PU_CRUISE_POINT[] { cruisePoint1, cruisePoint2, cruisePoint3 };
        cruiseTrackPara.stCruisePoint = stCruisePoint;
        
        boolean iFlag =
            HWPuSDK.getInstance().IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID,
                cruiseTrackPara);
        
        // The spinners move only when the device accepts the default; on failure they keep their
        // previous selection.
        if (iFlag){
            presetSpinner1.setSelection(0);
            presetSpinner2.setSelection(1);
            presetSpinner3.setSelection(2);
        }
        else{
            // 如果设置巡航轨迹失败，直接弹对话框给出错误
            int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(activity, lastError, getResources().getString(R.string.prompt1));
        }
    }
    
    /**
     * 恢复每个点的信息
     */
    private void restoreCruisePoints(){
        // Only the first three returned points are used and extra entries are ignored. With fewer
        // than three, the remaining spinners and edits keep their earlier contents, and a null or
        // empty array changes nothing.
        PU_CRUISE_POINT[] stCruisePoint = trackStatePara.stCruisePoint;
        if (stCruisePoint != null && stCruisePoint.length > 0){
            for (int i = 0; i < stCruisePoint.length; i++){
                if (i == 0){
                    restorePoint1(stCruisePoint, stCruisePoint[i]);
                }
                else if (i == 1){
                    restorePoint2(stCruisePoint, stCruisePoint[i]);
                }
                else if (i == 2){
                    restorePoint3(stCruisePoint, stCruisePoint[i]);
                }
            }
        }
    }

    /**
     * 恢复巡航轨迹中第三个点
     * @param stCruisePoint 3个点的信息
     * @param point 第三个点
     */
    private void restorePoint3(PU_CRUISE_POINT[] stCruisePoint,
        PU_CRUISE_POINT point){
        // If the point's preset index is not in presetNameById, nothing changes. Otherwise, while
        // scanning presetNames, each non-matching label before the match sets position 0 and the
        // first point's dwell time; the match then overwrites both and stops the loop. For
        // example, with labels "1[]A" and "2[]B" and stored index 2, position 0 is set first, then
        // position 1 with this point's own dwell time.
        int ulDwellTime = point.ulDwellTime;
        int ulPresetIndex = point.ulPresetIndex;
        if (presetNameById.containsKey(ulPresetIndex)){
            for (int j = 0; j < presetNames.length; j++){
                if (presetNames[j].equals(presetNameById.get(ulPresetIndex))){
                    presetSpinner3.setSelection(j);
                    dwellTimeEdit3.setText("" + ulDwellTime);
                    break;
                }
                else{
                    presetSpinner3.setSelection(0);
                    dwellTimeEdit3.setText("" + stCruisePoint[0].ulDwellTime);
                }
            }
        }
    }
    
    /**
     * 恢复巡航轨迹中第二个点
     * @param stCruisePoint 3个点的信息
     * @param point 点类型
     */
    private void restorePoint2(PU_CRUISE_POINT[] stCruisePoint,
        PU_CRUISE_POINT point){
        // Same lookup as restorePoint3, applied to spinner 2 and dwell edit 2.
        int ulDwellTime = point.ulDwellTime;
        int ulPresetIndex = point.ulPresetIndex;
        if (presetNameById.containsKey(ulPresetIndex)){
            for (int j = 0; j < presetNames.length; j++){
                if (presetNames[j].equals(presetNameById.get(ulPresetIndex))){
                    presetSpinner2.setSelection(j);
                    dwellTimeEdit2.setText("" + ulDwellTime);
                    break;
                }
                else{
                    presetSpinner2.setSelection(0);
                    dwellTimeEdit2.setText("" + stCruisePoint[0].ulDwellTime);
                }
            }
        }
    }
    
    /**
     * 恢复巡航轨迹中第一个点
     * @param stCruisePoint 3个点的信息
     * @param point 点类型
     */
    private void restorePoint1(PU_CRUISE_POINT[] stCruisePoint,
        PU_CRUISE_POINT point){
        // Same lookup, applied to spinner 1 and dwell edit 1; here the fallback dwell time inside
        // the loop is this point's own.
        int ulDwellTime = point.ulDwellTime;
        int ulPresetIndex = point.ulPresetIndex;
        if (presetNameById.containsKey(ulPresetIndex)){
            for (int j = 0; j < presetNames.length; j++){
                if (presetNames[j].equals(presetNameById.get(ulPresetIndex))){
                    presetSpinner1.setSelection(j);
                    dwellTimeEdit1.setText("" + ulDwellTime);
                    break;
                }
                else{
                    presetSpinner1.setSelection(0);
                    dwellTimeEdit1.setText("" + stCruisePoint[0].ulDwellTime);
                }
            }
        }
    }

    // 校验字符串是否全为数字
    public static boolean isDigits(String str){
        // Because "*" allows zero digits, an empty string returns true; isValidDwellTime rejects
        // empty input before calling this. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState){
        // Only views are bound here; the spinners get no adapter until onHiddenChanged runs.
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        backButton = view.findViewById(R.id.back_track);
        trackSwitch = view.findViewById(R.id.track_switch);

        presetSpinner1 = view.findViewById(R.id.sp_track_point1);
        presetSpinner2 = view.findViewById(R.id.sp_track_point2);
        presetSpinner3 = view.findViewById(R.id.sp_track_point3);
        
        // Tapping the arrow image opens the matching spinner's dropdown through performClick.
        view.findViewById(R.id.spinner_iv1).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                presetSpinner1.performClick();
            }
        });
        
        view.findViewById(R.id.spinner_iv2).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                presetSpinner2.performClick();
            }
        });
        
        view.findViewById(R.id.spinner_iv3).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                presetSpinner3.performClick();
            }
        });
        
        dwellTimeEdit1 = view.findViewById(R.id.track_point_time1);
        dwellTimeEdit2 = view.findViewById(R.id.track_point_time2);
        dwellTimeEdit3 = view.findViewById(R.id.track_point_time3);
        
        // 设置选项目的选择监听
        presetSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id){
                // The listeners only record the position; saveCruiseTrack reads it when the switch
                // is pressed.
                selectedPosition1 = position;
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });
        presetSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id){
                selectedPosition2 = position;
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });
        presetSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id){
                selectedPosition3 = position;
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });
        
        // The fragment itself handles both of these clicks in onClick.
        backButton.setOnClickListener(this);
        trackSwitch.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v){
        // The two checks are separate ifs, but the IDs differ, so at most one branch runs.
        int viewId = v.getId();
        if (viewId == R.id.back_track){
            activity.showMenuFragment();
        }
        if (viewId == R.id.track_switch){
            // Starting first saves the edited points. If validation or the SET call fails, no GOTO
            // is sent and the switch stays off.
            if (!trackRunning){
                if (saveCruiseTrack()){
                    // Any running pattern is stopped through the host before the cruise starts.
                    activity.stopPatternIfActive();
                    // GOTO reuses trackStatePara from the last query, changing only the command
                    // field.
                    trackStatePara.enPtzCruiseTrack = PU_PTZ_CRUISE_TRACK.PU_PTZ_CRUISE_TRACK_GOTO;
                    boolean iFlag =
                        HWPuSDK.getInstance().IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID,
                            trackStatePara);
                    if (iFlag){
                        DialogUtil.showToast
                            (activity, getResources().getString(R.string.ipc_preview_commission_start_cruise_track), false);
                        trackSwitch.setImageResource(R.drawable.state_on);
                        // The local flag and the host's flag are set together, and only on
                        // success; a failed GOTO leaves both unchanged.
                        trackRunning = true;
                        activity.setCruiseTrackRunning(true);
                    }
                    else
                    {
                        int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
                        DialogUtil.showLoginError(activity, lastError, getResources().getString(R.string.prompt1));
                    }
                }
            }
            else{
                // While running, a press sends STOP with the same trackStatePara; on failure the
                // switch stays on and both flags keep their values.
                trackStatePara.enPtzCruiseTrack = PU_PTZ_CRUISE_TRACK.PU_PTZ_CRUISE_TRACK_STOP;
                boolean iFlag =
                    HWPuSDK.getInstance().IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID,
                        trackStatePara);
                if (iFlag){
                    DialogUtil.showToast(activity, getResources().getString(R.string.ipc_preview_commission_stop_cruise_track), false);
                    trackSwitch.setImageResource(R.drawable.state_off);
                    trackRunning = false;
                    activity.setCruiseTrackRunning(false);
                }
                else{
                    int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
                    DialogUtil.showLoginError(activity, lastError, getResources().getString(R.string.prompt1));
                }
            }
        }
    }

    /**
     * 保存巡航轨迹设置
     * @return [boolean] [是否保存成功]
     */
    private boolean saveCruiseTrack(){
        // Points are validated and filled in order, returning at the first bad dwell time. Earlier
        // points may already have been updated in memory, but nothing is sent to the device.
        String time1 = dwellTimeEdit1.getText().toString();
        if (!isValidDwellTime(time1)){
            return false;
        }
        cruisePoint1.ulDwellTime = Integer.parseInt(time1);
        // The selected position maps back to a preset because the adapter was built from
        // getPresetInfos() in the same order. It stays 0 until a selection event arrives.
        cruisePoint1.ulPresetIndex =
            activity.getPresetInfos()[selectedPosition1].ulIndex;
        cruisePoint1.ulSpeed = 5;
        
        String time2 = dwellTimeEdit2.getText().toString();
        if (!isValidDwellTime(time2)){
            return false;
        }
        cruisePoint2.ulDwellTime = Integer.parseInt(time2);
        cruisePoint2.ulPresetIndex =
            activity.getPresetInfos()[selectedPosition2].ulIndex;
        cruisePoint2.ulSpeed = 5;
        
        String time3 = dwellTimeEdit3.getText().toString();
        if (!isValidDwellTime(time3)){
            return false;
        }
        cruisePoint3.ulDwellTime = Integer.parseInt(time3);
        cruisePoint3.ulPresetIndex =
            activity.getPresetInfos()[selectedPosition3].ulIndex;
        cruisePoint3.ulSpeed = 5;
        
        PU_CRUISE_POINT[] stCruisePoint =
            new PU_CRUISE_POINT[] { cruisePoint1, cruisePoint2, cruisePoint3 };
        // Only this array differs from the request built in onActivityCreated, so SET writes three
        // points to the track index set there.
        cruiseTrackPara.stCruisePoint = stCruisePoint;
        
        boolean result =
            HWPuSDK.getInstance().IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID,
                cruiseTrackPara);
        // A toast is shown either way, plus the error dialog on failure. The returned result
        // decides whether onClick goes on to send GOTO.
        if (result){
            Toast.makeText(activity,
                getResources().getString(R.string.ipc_preview_commission_set_cruise_track),
                Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(activity,
                getResources().getString(R.string.ipc_preview_commission_set_cruise_track_fail),
                Toast.LENGTH_SHORT).show();
            int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
            DialogUtil.showLoginError(activity, lastError, getResources().getString(R.string.prompt1));
        }
        return result;
    }

    /**
     * The checks run in order, and the four-character limit keeps parseInt within int range.
     * Examples: "" and "12a" are rejected; "0005" parses to 5 and passes; "2" and "4000" fail the
     * 3 to 3600 range; "12345" fails the length check.
     */
    private boolean isValidDwellTime(final String dwellTimeString){
        if (dwellTimeString == null || TextUtils.isEmpty(dwellTimeString)){
            String str = getResources().getString(R.string.time_empty);
            DialogUtil.showToast(activity, str, false);
            return false;
        }
        if (!isDigits(dwellTimeString)){
            String str = getResources().getString(R.string.time_error);
            DialogUtil.showToast(activity, str, false);
            return false;
        }
        if (dwellTimeString.length() > 4){
            String str = getResources().getString(R.string.time_error);
            DialogUtil.showToast(activity, str, false);
            return false;
        }
        // 驻留时间范围 3~3600
        if (Integer.parseInt(dwellTimeString) < 3
            || Integer.parseInt(dwellTimeString) > 3600){
            String str = getResources().getString(R.string.time_error);
            DialogUtil.showToast(activity, str, false);
            return false;
        }
        return true;
    }

    /**
     * Resets only the switch icon and trackRunning; no STOP is sent and the host's running flag is
     * not changed here.
     */
    public void setTrackStopped(){
        trackSwitch.setImageResource(R.drawable.state_off);
        trackRunning = false;
    }

    @Override
    public void onDestroy(){
        // Clears the references to the two request objects, the three points and the adapter; the
        // views and the preset map are left as they are.
        super.onDestroy();
        if (cruiseTrackPara != null){
            cruiseTrackPara = null;
        }
        if (trackStatePara != null){
            trackStatePara = null;
        }
        if (cruisePoint1 != null){
            cruisePoint1 = null;
        }
        if (cruisePoint2 != null){
            cruisePoint2 = null;
        }
        if (cruisePoint3 != null){
            cruisePoint3 = null;
        }
        if (presetAdapter != null){
            presetAdapter = null;
        }
    }
}
