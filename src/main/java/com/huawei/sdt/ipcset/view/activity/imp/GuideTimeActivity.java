/*
 * Runs the camera time-settings step of a setup guide: the user picks manual or NTP time
 * calibration, a time, a timezone and an NTP server, and these choices are written into the
 * CameraInfo passed between pages. initView wires the widgets and loads the timezone list from
 * XML. When the launching intent carries a bundle, initView asks CameraStatusPresenter to fill the
 * page through the InfoView callbacks (showStatus, showName, showAddress, showTime, showLevel,
 * setDetailVisible). The radio group switches between hideDetail (editable manual mode) and
 * showEmpty (locked NTP mode), and the sync check box replaces the time and timezone with the
 * phone's own. navigateTo checks the NTP address, copies the form into cameraInfo, then starts the
 * chosen page and finishes this one.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.CameraStatusPresenter;
import com.huawei.sdt.ipcset.util2.DateUtils;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.DateTimePickerDialog;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.InfoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 时间设置页面
 *
 */
public class GuideTimeActivity extends IpcParentActivity implements InfoView, OnClickListener
{

    private CameraStatusPresenter presenter;

    private Button nextButton;

    private Button preButton;

    private RadioGroup timeMethodGroup;

    private RadioButton manualRadio;

    private RadioButton ntpRadio;

    private EditText timeEdit;

    private TextView deviceTimeView;

    private CheckBox syncCheckBox;

    private LinearLayout ntpAddrLayout;

    private EditText ntpIpv4Edit;

    private ImageView step1Image;

    private ImageView step2Image;

    private ImageView step4Image;

    private Intent intent;

    private CameraInfo cameraInfo;

    /**
     * Maps the second attribute of each timezone XML element to its first; filled by
     * loadTimezones.
     */
    private HashMap<String, String> timezoneMap = new HashMap<>(10);

    /**
     * Holds the first attribute of each timezone element, in document order. Index i here is
     * treated as spinner position i, so getSelectedTimezone, showName and showAddress assume the
     * spinner's string array lists the zones in the same order and count.
     */
    private ArrayList<String> timezoneNames = new ArrayList<>(10);

    private Spinner timezoneSpinner;

    private void initView()
    {
        intent = getIntent();
        nextButton = findViewById(R.id.ipc_guide_next);
        preButton = findViewById(R.id.ipc_guide_pre);
        timeEdit = findViewById(R.id.ipc_guide_camera_time);
        step1Image = findViewById(R.id.setting_step_1);
        step2Image = findViewById(R.id.setting_step_2);
        step4Image = findViewById(R.id.setting_step_4);
        manualRadio = findViewById(R.id.ipc_guide_camera_timeMethod_manually);
        ntpRadio = findViewById(R.id.ipc_guide_camera_timeMethod_NTP);
        ntpIpv4Edit = findViewById(R.id.ipc_guide_camera_NTP_ipv4addr);
        ntpAddrLayout = findViewById(R.id.ipc_guide_camera_NTP_addr);
        timeMethodGroup = findViewById(R.id.ipc_guide_camera_timeMethod);

        // Checking a radio, whether by a tap or through showStatus, switches the whole form
        // between its manual and NTP states.
        timeMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.ipc_guide_camera_timeMethod_manually)
                {
                    // 手动校准，可编辑的部分可以修改(校准时间、时间校准、时区)
                    hideDetail();
                }

                if (checkedId == R.id.ipc_guide_camera_timeMethod_NTP)
                {
                    // NTP校准，可编辑的部分不可以修改(校准时间、时间校准、时区)
                    showEmpty();
                }
            }
        });
        deviceTimeView = findViewById(R.id.ipc_guide_camera_time_device);
        syncCheckBox = findViewById(R.id.ipc_guide_camera_time_synchronize);
        syncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // When checked, the time field gets the phone's current time to the second and the
                // spinner jumps to the zone whose raw offset equals the phone's. The spinner is
                // then locked so the two stay in step.
                if (isChecked)
                {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    showType(sdf.format(date));
                    // showName takes the offset in milliseconds as decimal text, e.g. "28800000"
                    // for UTC+8; a raw offset ignores daylight saving.
                    showName("" + TimeZone.getDefault().getRawOffset());
                    timezoneSpinner.setBackgroundResource(R.drawable.ipc_spinner_bg);
                    timezoneSpinner.setEnabled(false);
                    timezoneSpinner.setClickable(false);
                }
                else
                {
                    timezoneSpinner.setBackgroundResource(R.drawable.ipc_spinner_bg2);
                    timezoneSpinner.setEnabled(true);
                    timezoneSpinner.setClickable(true);
                    // Unchecking clears the time, so a new one has to come from the picker.
                    showType("");
                }
            }
        });

        // With no key listener the field accepts no typed input; its value comes only from the
        // picker, the sync box, onActivityResult or the presenter.
        timeEdit.setKeyListener(null);
        nextButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        step1Image.setOnClickListener(this);
        step2Image.setOnClickListener(this);
        step4Image.setOnClickListener(this);
        timeEdit.setOnClickListener(this);
        // The spinner is looked up after the sync listener is registered; that listener only reads
        // the spinner when the box is toggled later.
        timezoneSpinner = findViewById(R.id.ipc_guide_camera_timezone_list);
        loadTimezones();
        // The spinner labels come from a string array resource while the IDs come from
        // timezones.xml, so positions in the two must line up.
        String[] listItem = getResources().getStringArray(R.array.ipc_guide_time_timezone);
        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(this, R.layout.ipc_time_zone_item, listItem);
        timezoneSpinner.setAdapter(adapter);

        presenter = new CameraStatusPresenter(this, this);

        // If there are extras but no "bundle" entry, the method returns before cameraInfo is set.
        // If there are no extras at all, no detail is requested.
        if (null != getIntent().getExtras())
        {
            Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
            if (null == bundle)
            {
                return;
            }

            cameraInfo = bundle.getParcelable("cameraInfo");
            // Passes true when cameraInfo has an empty model, which is the field navigateTo writes
            // the timezone ID into; passes false otherwise.
            if (TextUtils.isEmpty(cameraInfo.getModel()))
            {
                presenter.showCameraDetail(cameraInfo, true);
            }
            else
            {
                presenter.showCameraDetail(cameraInfo, false);
            }
        }

    }

    /**
     * Fills the NTP server address field.
     */
    @Override
    public void showTime(String address)
    {
        ntpIpv4Edit.setText(address);
    }

    /**
     * Walks timezones.xml event by event and collects every timezone start tag. On a parse error
     * the lists keep whatever was read before the error, and the parser is closed in every case.
     */
    public void loadTimezones()
    {
        XmlResourceParser xrp = null;
        try
        {
            // Cleared first so that a repeated call does not append duplicates.
            timezoneMap.clear();
            timezoneNames.clear();
            xrp = getResources().getXml(R.xml.timezones);
            if (null != xrp)
            {
                while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT)
                {
                    if (xrp.getEventType() == XmlResourceParser.START_TAG
                        && "timezone".equals(xrp.getName()))
                    {
                        // Attributes are read by position (0 and 1), so the XML must keep that
                        // attribute order.
                        timezoneMap.put(xrp.getAttributeValue(1), xrp.getAttributeValue(0));
                        timezoneNames.add(xrp.getAttributeValue(0));
                    }
                    xrp.next();
                }
            }
        }
        catch (Exception e)
        {
            Log.e("GuideTimeActivity", "XmlResourceParser fail!!");
        }
        finally
        {
            if (null != xrp)
            {
                xrp.close();
            }
        }
    }

    public boolean isTimeSynchronized()
    {
        return syncCheckBox.isChecked();
    }

    @Override
    public void showName(String name)
    {
        // Selects the first listed zone whose raw offset equals name. For example, "3600000" picks
        // the first zone one hour east of UTC. If several zones share an offset, the earliest
        // wins; with no match or an empty list, position 0 is selected. name must be decimal text
        // for parseInt.
        int len = timezoneNames.size();
        for (int i = 0; i < len; i++)
        {
            int offset = TimeZone.getTimeZone(timezoneNames.get(i)).getRawOffset();
            int zoneTimeValue = Integer.parseInt(name);
            if (zoneTimeValue == offset)
            {
                timezoneSpinner.setSelection(i, true);
                return;
            }
        }
        // 未匹配到时，选中第一项
        timezoneSpinner.setSelection(0, true);
    }

    @Override
    public void setIndex(int msg)
    {
        // Shows msg through DialogUtil's login error dialog together with the prompt1 string.
        DialogUtil.showLoginError(this, msg, getResources().getString(R.string.prompt1));
    }

    @Override
    public void showAddress(String address)
    {
        // Selects the zone whose ID equals address exactly, with position 0 when nothing matches;
        // address must not be null.
        int len = timezoneNames.size();
        for (int i = 0; i < len; i++)
        {
            if (address.equals(timezoneNames.get(i)))
            {
                timezoneSpinner.setSelection(i, true);
                return;
            }
        }
        // 未匹配到时，默认选中第一项
        timezoneSpinner.setSelection(0, true);
    }

    @Override
    public void hideDetail()
    {
        // In manual mode the field stays enabled but not focusable, so a tap reaches onClick and
        // opens the picker instead of placing a cursor. The sync box and spinner become usable and
        // the NTP address row is hidden.
        timeEdit.setFocusable(false);
        timeEdit.setFocusableInTouchMode(false);
        timeEdit.setEnabled(true);
        timeEdit.setBackgroundResource(R.drawable.ipc_spinner_bg2);
        syncCheckBox.setEnabled(true);
        syncCheckBox.setClickable(true);
        ntpAddrLayout.setVisibility(View.GONE);
        timezoneSpinner.setBackgroundResource(R.drawable.ipc_spinner_bg2);
        timezoneSpinner.setEnabled(true);
        timezoneSpinner.setClickable(true);
    }

    @Override
    public void showType(String type)
    {
        this.timeEdit.setText(type);
    }

    @Override
    public void showEmpty()
    {
        // NTP mode locks the time field, the sync box and the spinner, clears the time and shows
        // the NTP address row.
        timeEdit.setFocusable(true);
        timeEdit.setFocusableInTouchMode(true);
        timeEdit.setEnabled(false);
        timeEdit.setBackgroundResource(R.drawable.ipc_spinner_bg);
        syncCheckBox.setEnabled(false);
        syncCheckBox.setClickable(false);
        showType("");
        // If the box was checked, unchecking it runs the sync listener, which re-enables the
        // spinner. The spinner is therefore locked again below, after this call.
        syncCheckBox.setChecked(false);
        ntpAddrLayout.setVisibility(View.VISIBLE);
        String address = getNtpAddress();
        String defaultAddress = "0.0.0.0";
        if (defaultAddress.equals(address))
        {
            showTime("");
        }
        timezoneSpinner.setBackgroundResource(R.drawable.ipc_spinner_bg);
        timezoneSpinner.setEnabled(false);
        timezoneSpinner.setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with a non-empty "dateTime" extra replaces the time; a
        // cancelled or empty result leaves it unchanged.
        if (RESULT_OK == resultCode)
        {
            Bundle bundle = data.getExtras();
            if (null != bundle)
            {
                String date = bundle.getString("dateTime");
                if (!TextUtils.isEmpty(date))
                {
                    timeEdit.setText(date);
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Next and step 4 go forward, Previous and step 2 go back, and step 1 jumps to the name
        // page. All of them pass through navigateTo and its NTP check.
        if (id == R.id.ipc_guide_next || id == R.id.setting_step_4)
        {
            navigateTo(GuideProtocolActivity.class);
        }
        else if (id == R.id.ipc_guide_pre || id == R.id.setting_step_2)
        {
            navigateTo(GuideIpActivity.class);
        }
        else if (id == R.id.setting_step_1)
        {
            navigateTo(GuideNameActivity.class);
        }
        else if (id == R.id.ipc_guide_camera_time)
        {
            String str = timeEdit.getText().toString();
            // The picker starts from the current field value, or from the current time at minute
            // precision when the field is empty.
            if (str == null || str.isEmpty())
            {
                str = DateUtils.currentTimeString("yyyy-MM-dd HH:mm");
            }

            DateTimePickerDialog dialog =
                new DateTimePickerDialog(this, new DateTimePickerDialog.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        // The picker yields minutes only; appending ":00" gives the yyyy-MM-dd
                        // HH:mm:ss form the sync box also writes.
                        timeEdit.setText(date + ":00");
                    }
                }, str);
            dialog.setShowTime(true);
            dialog.showPicker();
        }
    }

    public String getNtpAddress()
    {
        return ntpIpv4Edit.getText().toString();
    }

    public String getTime()
    {
        return timeEdit.getText().toString();
    }

    public String getTimeMethod()
    {
        // Encodes manual as "0" and NTP as "1", the same codes showStatus accepts, and returns
        // null when neither radio is checked.
        if (manualRadio.isChecked())
        {
            // 手动校准
            return "0";
        }
        if (ntpRadio.isChecked())
        {
            // NTP校准
            return "1";
        }
        return null;
    }

    @Override
    public void setDetailVisible(boolean visible)
    {
        // Checks or unchecks the sync box. When the state changes, its listener runs just as it
        // would for a tap.
        syncCheckBox.setChecked(visible);
    }

    public String getSelectedTimezone()
    {
        // 返回值是时区在列表中的ID
        int pos = timezoneSpinner.getSelectedItemPosition();
        return timezoneNames.get(pos);
    }

    private void navigateTo(Class<?> cls)
    {
        // The address is validated only in NTP mode; in manual mode the field's contents are
        // stored unchecked.
        if (ntpRadio.isChecked())
        {
            String rstr = getNtpAddress();
            if (TextUtils.isEmpty(rstr))
            {
                DialogUtil.showToast(GuideTimeActivity.this, getString(R.string.ipc_guide_camera_NTP_addr_empty), false);
                return;
            }
            // Dotted IPv4 with a first octet of 1–255 and other octets of 0–255, none with a
            // leading zero; for example, a first octet of 0 or 010 is rejected.
            String regip =
                "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)"
                    + "\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            Pattern ipPattern = Pattern.compile(regip);
            // Host names: 3 to 255 characters in total, at least two dot-separated labels, and
            // each label starts with a letter or digit and is at most 63 characters.
            Pattern hostPattern =
                Pattern.compile("^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$");

            // A match with either pattern is enough to continue.
            if (!ipPattern.matcher(rstr).matches() && !hostPattern.matcher(rstr).matches())
            {
                DialogUtil.showToast(GuideTimeActivity.this, getString(R.string.ipc_guide_camera_NTP_addr_invalidate), false);
                return;
            }
        }

        // The form is stored in these CameraInfo fields: model gets the timezone ID, thumbnailPath
        // the method code, channelNo the time text, online the sync flag and serial the NTP
        // address.
        cameraInfo.setModel(getSelectedTimezone());
        cameraInfo.setThumbnailPath(getTimeMethod());
        cameraInfo.setChannelNo(getTime());
        cameraInfo.setOnline(isTimeSynchronized());
        cameraInfo.setSerial(getNtpAddress());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same "bundle" and "cameraInfo" keys that initView reads on arrival.
        bundle.putParcelable("cameraInfo", cameraInfo);
        intent.setClass(this, cls);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        // This page is removed, so Back from the started page does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ipc_guide_camera_time);
        initTitleBar(R.string.config2);
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (null != presenter)
        {
            // The presenter is detached and the field cleared; the null check makes a repeated
            // destroy harmless.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showStatus(String mode)
    {
        // Setting a radio also fires the group listener, which switches the form to its manual or
        // NTP state; mode values other than "0" and "1" change nothing.
        if ("0".equals(mode))
        {
            // 已经是手动校准，将此处设置为选中
            manualRadio.setChecked(true);
            ntpRadio.setChecked(false);
        }

        if ("1".equals(mode))
        {
            // 已经是NTP校准，将此处设置为选中
            manualRadio.setChecked(false);
            ntpRadio.setChecked(true);
        }
    }

    @Override
    public void showLevel(String level)
    {
        // Writes level into the device time label.
        deviceTimeView.setText(level);
    }
}
