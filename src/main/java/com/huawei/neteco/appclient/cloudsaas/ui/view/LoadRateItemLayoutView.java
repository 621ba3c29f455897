/*
 * Shows a load-rate value as a chart drawn by a local HTML page inside a DcWebView, with
 * input-power and rated-power texts below it. The constructors inflate the layout and create the
 * web view, which loads the asset page. bindData sets the titles and the label, and setValue
 * formats the numbers and hands chartValue and chartLabel to the page through a javascript: URL.
 * Data can arrive before the page is ready, so updateWebViewData only sends while webViewLoaded is
 * true, and the load-finished callback sends the stored values again.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.ITLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.ResponseData;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.view.webview.DcWebView;

import java.math.BigDecimal;

/**
 * 负载率折线图表
 *
 */
public class LoadRateItemLayoutView extends LinearLayout {
    private static final String LOG_TAG = LoadRateItemLayoutView.class.getSimpleName();

    private String chartValue;

    private String chartLabel;

    /**
     * Only the load-finished callback sets this flag; until then, chart updates are skipped and
     * the values wait in chartValue and chartLabel.
     */
    private boolean webViewLoaded = false;

    private DcWebView webView;

    private TextView titleText;

    private TextView subtitleText;

    private TextView inputPowerText;
    // 输出能力text
    private TextView ratedPowerText;

    private View contentView;

    // DcWebView的父布局
    private FrameLayout webViewContainer;

    private Context context;

    public LoadRateItemLayoutView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LoadRateItemLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadRateItemLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Because attachToRoot is true, inflate returns this view itself, so contentView is this
        // layout and the lookups below search the children just added.
        contentView = LayoutInflater.from(context).inflate(R.layout.itrloadrate_chart,
                this, true);
        webViewContainer = contentView.findViewById(R.id.id_webView_layout);
        titleText = contentView.findViewById(R.id.itloadrate_title);
        subtitleText = contentView.findViewById(R.id.itloadrate_subtitle);
        inputPowerText = contentView.findViewById(R.id.id_input_value);
        ratedPowerText = contentView.findViewById(R.id.id_rated_value);

        initWebView();
    }

    private void initWebView() {
        LogManager.info(LOG_TAG, "initWebView");
        // chart初始化完毕回调
        DcWebView.WebViewLoadFinishListener webViewLoadFinishListener = new DcWebView.WebViewLoadFinishListener() {
            @Override
            public void onLoadFinished() {
                // The flag is set before the call so that updateWebViewData passes its check and
                // sends whatever bindData stored earlier.
                webViewLoaded = true;
                updateWebViewData();
            }
        };

        webView = new DcWebView(this.context);
        webView.setWebViewLoadFinishListener(webViewLoadFinishListener);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(mLayoutParams);
        // Loads the chart page from the app's asset folder; MATCH_PARENT params make the web view
        // fill webViewContainer once it is added.
        webView.loadUrl("file:///android_asset/itloadrate_chart.html");
        webViewContainer.addView(webView);
    }

    private void updateWebViewData() {
        LogManager.info(LOG_TAG, "showWebViewData thePuEData:" + chartValue + "  " + chartLabel + " "
                + webViewLoaded);
        if (webViewLoaded) {
            // Builds a call to loadChartData on the page's ItLoadRateChart object, with the value
            // as a bare argument and the label in double quotes; for example, value 45.68 and
            // label IT give loadChartData(45.68,"IT").
            webView.loadUrl("javascript:window.ItLoadRateChart.loadChartData(" + chartValue + "," + "\""
                    + chartLabel +
                    "\");");
        }
    }

    /**
     * Returns the value rounded half-up to two decimals, or "-" for null, empty or non-matching
     * text.
     */
    private String formatLoadRate(String originalValue) {
        if (StringUtils.isNullOrEmpty(originalValue)) {
            return "-";
        }
        // Accepts only plain unsigned decimals such as "7", "12." or "0.5"; signs, exponents, a
        // leading dot and spaces all fall through to "-".
        if (originalValue.matches("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])")) {
            Double rateDouble = Double.parseDouble(originalValue);
            // The BigDecimal is built from the parsed double, so its exact binary value is what
            // gets rounded; for example, "45.678" becomes 45.68 and "3" becomes 3.00.
            BigDecimal b = new BigDecimal(rateDouble);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        return "-";
    }

    /**
     * Picks the source fields by runtime type: TotalLoadRate supplies the system rate and the
     * input and rated power, while ITLoadRate supplies the cabinet rate, the current power and the
     * rated output. Any other type leaves the texts and chartValue unchanged, but the chart update
     * below still runs.
     */
    private void setValue(ResponseData data) {
        if (data instanceof TotalLoadRate) {
            TotalLoadRate totalLoadRate = (TotalLoadRate) data;
            chartValue = formatLoadRate(totalLoadRate.getSystemTotalLoadRate());
            inputPowerText.setText(formatLoadRate(totalLoadRate.getTotalInputPower()));
            ratedPowerText.setText(formatLoadRate(totalLoadRate.getRatedTotalPower()));
        }

        if (data instanceof ITLoadRate) {
            ITLoadRate itLoadRate = (ITLoadRate) data;
            chartValue = formatLoadRate(itLoadRate.getTotalCabinetLoadRate());
            inputPowerText.setText(formatLoadRate(itLoadRate.getCabinetCurrentPower()));
            ratedPowerText.setText(formatLoadRate(itLoadRate.getCabinetRatedOutputPower()));
        }

        updateWebViewData();
    }

    /**
     * 绑定数据
     *
     * @param data       对象数据
     * @param chartLabel 图表标识
     * @param title      图表标题
     * @param subtitle   图表副标题
     */
    public void bindData(ResponseData data, String chartLabel, String title, String subtitle) {
        titleText.setText(title);
        subtitleText.setText(subtitle);
        this.chartLabel = chartLabel;
        setValue(data);
        // Since contentView is this view, this gives the view its own RelativeLayout params: full
        // width and content height, reset on every bind.
        this.contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
