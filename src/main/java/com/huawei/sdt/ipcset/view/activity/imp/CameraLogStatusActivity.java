/*
 * Pages through one kind of device log (alarm, exception or config, chosen by the "logType" intent
 * extra) between a start and end time the user picks. initDefaultTime seeds the range with the
 * current day as read from the camera, and falls back to the phone clock. Search, previous, next
 * and goto each call queryLogPage, which runs on a small thread pool. It fills a shared
 * PU_LOG_REQ_PARA, calls DeviceLogFetcher.fetchLogs, and reports back through messageHandler codes
 * and showEntries. currentPage and totalPages are written by the click handlers and the worker
 * thread, and read by the UI.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_LOG_REQ_PARA;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdk.PU_TIME;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.DeviceLogFetcher;
import com.huawei.sdt.ipcset.util2.DateUtils;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.LogProgressDialog;
import com.huawei.sdt.ipcset.util2.NumberUtils;
import com.huawei.sdt.ipcset.model.bean.LogEntry;
import com.huawei.sdt.ipcset.view.DateTimePickerDialog;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.adpter.LogListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CameraLogStatusActivity extends IpcParentActivity implements View.OnClickListener
{

    /**
     * 1-based page number. The click handlers set it before queryLogPage runs, so it changes even
     * if that query then fails.
     */
    private int currentPage = 1;

    /**
     * Rows per page. It sets the request size and is the divisor that derives totalPages.
     */
    private int pageSize = 10;

    /**
     * Recomputed from totalNum by each query that returns a response. It stays 0 until then, which
     * keeps next from moving and makes goto refuse every page.
     */
    private int totalPages = 0;

    private EditText startTimeInput;

    private EditText endTimeInput;

    private EditText gotoPageInput;

    private TextView currentPageText;

    private TextView totalPageText;

    private Button searchButton;

    private ImageView previousButton;

    private ImageView nextButton;

    private ImageView gotoButton;

    private ListView logListView;

    private Intent launchIntent;

    /**
     * Log kind passed to fetchLogs: 3 for Alarm, 2 for Except, 1 for Config, or 0 when the extra
     * matches none of them.
     */
    private int logType = 0;

    /**
     * Created in initView and shut down in onDestroy. When 3 tasks are running and 12 are queued,
     * execute throws RejectedExecutionException under the default policy.
     */
    private ThreadPoolExecutor queryExecutor;

    /**
     * Set to null in onDestroy. queryLogPage copies it into a local and returns early if it is
     * null.
     */
    private DeviceLogFetcher queryService = new DeviceLogFetcher();

    /**
     * Backing list of logAdapter. Within this class it is changed only inside the runnable that
     * showEntries posts to the UI thread.
     */
    private List<LogEntry> logList = new ArrayList<>(10);

    private LogProgressDialog loadingDialog;

    private LogListAdapter logAdapter = new LogListAdapter(this, logList);

    /**
     * End of the camera's current day, in yyyy-MM-dd 23:59 form. The end picker refuses later
     * values. It stays null when the device time could not be read.
     */
    private String maxEndTime;

    /**
     * The camera's current time truncated to the minute. The start picker refuses later values. It
     * stays null when the device time could not be read.
     */
    private String maxStartTime;

    /**
     * One request object reused by every query. queryLogPage holds its lock across the fetch, so
     * queries run one at a time even though the pool has several threads.
     */
    private PU_LOG_REQ_PARA queryRequest = new PU_LOG_REQ_PARA();

    /**
     * Created on the UI thread, so it runs there. Codes: 0 hides and 1 shows the loading dialog, 3
     * refreshes the page counters and list, 4 reports a failed query, 5 an empty result.
     */
    private Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    loadingDialog.dismiss();
                    break;
                case 1:
                    loadingDialog.show();
                    break;
                case 3:
                    totalPageText.setText(String.valueOf(totalPages));
                    currentPageText.setText(String.valueOf(currentPage));
                    logAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    showQueryResult(1);
                    logAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    showQueryResult(2);
                    logAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void queryLogPage(final int page)
    {
        Runnable queryTask = new Runnable()
        {
            @Override
            public void run()
            {
                // The task runs on a pool thread, so the loading dialog is shown through a message
                // rather than directly.
                sendMessage(1);
                String startTimeStr = startTimeInput.getText().toString();
                String endTimeStr = endTimeInput.getText().toString();
                // Both fields hold fixed-width yyyy-MM-dd HH:mm text, so string order equals time
                // order. An equal or later start aborts the query and hides the dialog.
                if (startTimeStr.compareTo(endTimeStr) >= 0)
                {
                    DialogUtil.showToast(CameraLogStatusActivity.this,
                            getResources().getString(R.string.date_select_fail), false);
                    sendMessage(0);
                    return;
                }
                // Held across fetchLogs, so a second query waits until the first one has finished
                // with queryRequest.
                synchronized (queryRequest)
                {
                    queryRequest.stStartTime = toPuTime(startTimeStr);
                    queryRequest.stEndTime = toPuTime(endTimeStr);
                    queryRequest.ulPrePageNum = pageSize;
                    // 1-based index of the first row to fetch. For example, page 3 with 10 rows
                    // per page starts at (3-1)*10+1 = 21.
                    queryRequest.ulStartIndex = ((page - 1) * pageSize + 1);
                    // The list is replaced on the UI thread after the fetch, so a failed or empty
                    // query shows no rows from the previous page.
                    DeviceLogFetcher service = queryService;
                    if (service == null)
                    {
                        return;
                    }
                    Map<String, Object> logResponse = service.fetchLogs(logType, queryRequest);
                    sendMessage(0);
                    if (logResponse == null)
                    {
                        // A null response counts as a failure: the list is emptied, and code 4
                        // zeroes the counters and shows the error toast.
                        showEntries(new ArrayList<LogEntry>());
                        sendMessage(4);
                        return;
                    }
                    int totalLogs = NumberUtils.stringToInt(String.valueOf(logResponse.get("totalNum")));
                    // Ceiling division. 25 logs give 24/10+1 = 3 pages and 10 logs give 1. 0 logs
                    // also give 1, because -1/10 truncates to 0.
                    totalPages = ((totalLogs - 1) / pageSize + 1);
                    // Expects the response map to carry both totalNum and logList.
                    List<LogEntry> logEntries = (List) logResponse.get("logList");
                    showEntries(logEntries);
                    // Code 3 shows the counters with the new rows. Code 5 zeroes the counters and
                    // shows the no-logs toast.
                    if (!logEntries.isEmpty())
                    {
                        sendMessage(3);
                    }
                    else
                    {
                        sendMessage(5);
                    }
                }
            }
        };
        queryExecutor.execute(queryTask);
    }

    /**
     * Splits a yyyy-MM-dd HH:mm string into PU_TIME fields as unpadded decimal strings, so month
     * 03 becomes 3 and hour 08 becomes 8.
     */
    private PU_TIME toPuTime(String date)
    {
        PU_TIME dateTime = new PU_TIME();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (date != null)
        {
            try
            {
                // If parsing fails, the calendar keeps the phone's current time, so the request
                // uses that time instead.
                cal.setTime(formatter.parse(date));
            }
            catch (ParseException e)
            {
                Log.e("error", e.getMessage());
            }
        }
        else
        {
            cal.setTime(new Date());
        }

        dateTime.szYear = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar months count from 0, hence the +1.
        dateTime.szMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        dateTime.szDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        dateTime.szHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        dateTime.szMinute = String.valueOf(cal.get(Calendar.MINUTE));
        // The parsed pattern has no seconds, so this is 0 unless the current-time fallback
        // applied.
        dateTime.szSecond = String.valueOf(cal.get(Calendar.SECOND));
        return dateTime;
    }

    private void gotoPage()
    {
        String inputText = gotoPageInput.getText().toString();
        // Accepts positive integers without leading zeros. The 9-digit cap keeps parseInt within
        // int range.
        String regex = "^[1-9]\\d*$";
        if (inputText.isEmpty() || !inputText.matches(regex) || inputText.length() > 9)
        {
            DialogUtil.showToast(CameraLogStatusActivity.this,
                    getResources().getString(R.string.valid_page_number), false);
            return;
        }
        int pageNumber = Integer.parseInt(inputText);
        // Refuses pages above totalPages. The regex already rules out 0, so when totalPages is 0
        // no page can be reached.
        if (pageNumber < 0 || pageNumber > totalPages)
        {
            DialogUtil.showToast(CameraLogStatusActivity.this,
                    getResources().getString(R.string.valid_page_number), false);
            return;
        }
        // Set before the query runs, so the page counter moves on even if that query fails.
        this.currentPage = pageNumber;
        queryLogPage(pageNumber);
    }

    private void showEndTimePicker()
    {
        String endTimeText = endTimeInput.getText().toString();
        DateTimePickerDialog endTimePicker = new DateTimePickerDialog(this,
                new DateTimePickerDialog.OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(String selectedDate)
            {
                String startTimeText = startTimeInput.getText().toString();
                // The end must be strictly after the start and no later than maxEndTime. On
                // rejection, the field keeps its old value.
                if (startTimeText.compareTo(selectedDate) >= 0)
                {
                    DialogUtil.showToast(CameraLogStatusActivity.this,
                            getResources().getString(R.string.date_select_fail), false);
                    return;
                }
                if (maxEndTime != null && selectedDate.compareTo(maxEndTime) > 0)
                {
                    DialogUtil.showToast(CameraLogStatusActivity.this,
                            getResources().getString(R.string.endtime_less), false);
                    return;
                }
                endTimeInput.setText(selectedDate);

            }
        }, endTimeText);
        endTimePicker.setShowTime(true);
        endTimePicker.showPicker();
    }

    private void showStartTimePicker()
    {
        String startTimeText = startTimeInput.getText().toString();
        DateTimePickerDialog startTimePicker = new DateTimePickerDialog(this,
                new DateTimePickerDialog.OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(String selectedDate)
            {
                String endTimeText = endTimeInput.getText().toString();
                // The start must be strictly before the end and no later than maxStartTime. On
                // rejection, the field keeps its old value.
                if (selectedDate.compareTo(endTimeText) >= 0)
                {
                    DialogUtil.showToast(CameraLogStatusActivity.this,
                            getResources().getString(R.string.date_select_fail), false);
                    return;
                }
                if (maxStartTime != null && selectedDate.compareTo(maxStartTime) > 0)
                {
                    DialogUtil.showToast(CameraLogStatusActivity.this,
                            getResources().getString(R.string.startTime_less), false);
                    return;
                }
                startTimeInput.setText(selectedDate);

            }
        }, startTimeText);
        startTimePicker.setShowTime(true);
        startTimePicker.showPicker();
    }

    private void initView()
    {
        launchIntent = getIntent();
        // Two core threads and at most three. An extra thread ends after 1 second idle, and up to
        // 12 tasks can wait in the queue.
        queryExecutor = new ThreadPoolExecutor(2, 3, 1L, TimeUnit.SECONDS, new ArrayBlockingQueue(12));
        startTimeInput = findViewById(R.id.ipc_run_status_log_starttime);
        endTimeInput = findViewById(R.id.ipc_run_status_log_endtime);
        gotoPageInput = findViewById(R.id.log_goto_page);
        currentPageText = findViewById(R.id.log_currentPage);
        totalPageText = findViewById(R.id.log_total_page);
        searchButton = findViewById(R.id.ipc_run_status_log_search);
        previousButton = findViewById(R.id.log_previous);
        nextButton = findViewById(R.id.log_next);
        gotoButton = findViewById(R.id.log_goto);
        logListView = findViewById(R.id.ipc_run_status_log_list);
        loadingDialog = new LogProgressDialog(this);
        logListView.setAdapter(logAdapter);

        // A missing or unknown extra keeps the alarm title but leaves logType at 0.
        String type = launchIntent.getStringExtra("logType");
        int title = R.string.ipc_run_status_alarm;
        if ("Alarm".equals(type))
        {
            title = R.string.ipc_run_status_alarm;
            logType = 3;
        }
        else if ("Except".equals(type))
        {
            title = R.string.ipc_run_status_except;
            logType = 2;
        }
        else if ("Config".equals(type))
        {
            title = R.string.ipc_run_status_config;
            logType = 1;
        }
        initTitleBar(title);
        // Runs after the inputs are found, because it writes the default range into them.
        initDefaultTime();
        // A null key listener blocks typing, so the time fields change only through the pickers
        // that clicks open.
        startTimeInput.setKeyListener(null);

        startTimeInput.setOnClickListener(this);
        endTimeInput.setKeyListener(null);
        endTimeInput.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        gotoButton.setOnClickListener(this);

    }

    /**
     * Message.obtain takes a pooled message. Only the code in what is set, and handleMessage reads
     * nothing else.
     */
    private void sendMessage(int msgId)
    {
        Message o = Message.obtain();
        o.what = msgId;
        messageHandler.sendMessage(o);
    }

    /**
     * Replaces the list contents on the UI thread. The entries are read when the runnable runs,
     * not when it is posted.
     */
    private void showEntries(final List<LogEntry> entries)
    {
        messageHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                logList.clear();
                logList.addAll(entries);
                logAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both results zero the page counters. Result 1 shows the query error toast and result 2 the
     * no-logs toast.
     */
    public void showQueryResult(int result)
    {
        totalPageText.setText(String.valueOf(0));
        currentPageText.setText(String.valueOf(0));
        if (result == 1)
        {
            DialogUtil.showToast(CameraLogStatusActivity.this,
                    getResources().getString(R.string.query_log_error), false);
        }
        else if (result == 2)
        {
            DialogUtil.showToast(CameraLogStatusActivity.this,
                    getResources().getString(R.string.no_log_list), false);
        }
    }

    public void initDefaultTime()
    {
        String startTime;
        String endTime;
        HWPuSDK puSDK = HWPuSDK.getInstance();
        // Reads the time with the SDK's static identifier. A false result switches to the phone
        // clock.
        int userId = HWPuSDK.ulIdentifyID;
        PU_SYSTEM_TIME outParaT = new PU_SYSTEM_TIME();
        boolean getResult = puSDK.IVS_PU_GetDeviceTime(userId, outParaT);
        if (getResult)
        {
            // Hours times 60 plus minutes with the hour's sign: 8 and 30 give 510 minutes, which
            // is 30,600,000 ms; -3 and 30 give -210.
            long offsetMinutes = outParaT.lTimeZone * 60L + (outParaT.lTimeZone < 0 ? -outParaT.ulDotTimeZone : outParaT.ulDotTimeZone);
            // Minutes to milliseconds: 510 minutes times 60 times 1000 gives 30,600,000.
            long offsetMillis = offsetMinutes * 60L * 1000L;
            PU_TIME curPuTime = outParaT.stSystime;

            String year = curPuTime.szYear;
            String month = curPuTime.szMonth;
            String day = curPuTime.szDay;
            String hour = curPuTime.szHour;
            String minute = curPuTime.szMinute;
            String second = curPuTime.szSecond;

            String sysTime =
                    new StringBuffer().append(year).append("-").append(month).append("-").append(day).append(" ")
                            .append(hour).append(":").append(minute).append(":").append(second).toString();

            // Joins the device's fields into yyyy-MM-dd HH:mm:ss form for parsing. A null parse
            // leaves the fields and limits unset.
            Date parseDate = DateUtils.parseDate(sysTime, "yyyy-MM-dd HH:mm:ss");
            if (parseDate != null)
            {
                // The parsed time is shifted by the zone offset. With +8:30, a parsed 01:00
                // becomes 09:30.
                Date cameraDate = new Date(parseDate.getTime() + offsetMillis);
                String nowTime = DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", cameraDate);
                // The date part of the shifted time gives the default range of 00:00 to 23:59 on
                // that day.
                String[] splitTime = nowTime.split(" ");
                endTime = splitTime[0] + " 23:59";
                startTime = splitTime[0] + " 00:00";
                maxEndTime = endTime;
                startTimeInput.setText(startTime);
                endTimeInput.setText(endTime);
                // Device's current time without seconds
                String endTime1 = nowTime.substring(0, nowTime.lastIndexOf(':'));
                maxStartTime = endTime1;
            }
        }
        else
        {
            // Uses the phone's default zone. maxEndTime and maxStartTime stay null, so the pickers
            // apply no upper limit.
            Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
            calendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
            startTime = DateUtils.formatWithPattern("yyyy-MM-dd", calendar.getTime()) + " 00:00";
            endTime = DateUtils.formatWithPattern("yyyy-MM-dd", calendar.getTime()) + " 23:59";
            startTimeInput.setText(startTime);
            endTimeInput.setText(endTime);
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.ipc_run_status_log_starttime)
        {
            showStartTimePicker();
        }
        else if (id == R.id.ipc_run_status_log_endtime)
        {
            showEndTimePicker();
        }
        else if (id == R.id.ipc_run_status_log_search)
        {
            // Search restarts at page 1 with the current range.
            currentPage = 1;
            queryLogPage(1);
        }
        else if (id == R.id.log_previous)
        {
            // Previous and next stay within 1 and totalPages. Next does nothing until a query has
            // set totalPages.
            if (currentPage > 1)
            {
                currentPage = currentPage - 1;
                queryLogPage(currentPage);
            }
        }
        else if (id == R.id.log_next)
        {
            if (currentPage < totalPages)
            {
                currentPage = currentPage + 1;
                queryLogPage(currentPage);
            }
        }
        else if (id == R.id.log_goto)
        {
            gotoPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_run_status_log);
        // Runs after setContentView, because findViewById needs the inflated layout.
        this.initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // shutdownNow interrupts running tasks and drops queued ones. A task still before its null
        // check then sees no service and returns.
        queryExecutor.shutdownNow();
        if (queryService != null)
        {
            queryService = null;
        }
    }

}
