/*
 * Searches the site list from AppState by name or ID and returns the chosen site name to the
 * calling screen. initViews focuses the input, keeps the soft keyboard visible and attaches the
 * adapter. initListeners wires three inputs. Each text change refilters the list. The keyboard
 * search key hides the keyboard, refilters, and shows a toast when nothing matches. A list tap or
 * the cancel button ends the screen through goBackWithCondition, which puts the result under
 * "search_text_key" with RESULT_OK.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.site;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.common.SimpleTextWatcher;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.CommonUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.AppGisAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Search site interface,support fuzzy query
 */
public class SiteSearchActivity extends BaseActivity {
    /**
     * The adapter for site showing
     */
    public AppGisAdapter siteAdapter;

    private EditText searchInputEdit;

    private Button deleteBtn;

    private ListView resultListView;

    /**
     * Starts as an empty list so getSearchRes has something to test before setStatusBarDefault
     * replaces it with the list from AppState.
     */
    private List<AppGisInfo> allSite = new ArrayList<>();

    /**
     * Return the search results in APP
     */
    private void goBackWithCondition(String condition) {
        // Cancel also returns RESULT_OK, but passes an empty string instead of a site name.
        Intent intent = new Intent();
        intent.putExtra("search_text_key", condition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @NonNull
    private List<AppGisInfo> getSearchRes(String s) {
        List<AppGisInfo> dataShow = new ArrayList<>();
        // If allSite has no sites, an empty list is returned at once.
        if (CommonUtils.isEmpty(allSite)) {
            return dataShow;
        }
        Set<AppGisInfo> dataSet = new HashSet<>();

        for (AppGisInfo gisInfo : allSite) {
            // This upper-cases the input on every pass, but after the first pass it changes
            // nothing. Locale.ROOT keeps the result independent of the device locale.
            s = s.toUpperCase(Locale.ROOT);
            String siteName = gisInfo.getSiteName();
            if (!StringUtils.isNullOrEmpty(siteName) && siteName.toUpperCase(Locale.ROOT).contains(s)) {
                dataSet.add(gisInfo);
                continue;
            }
            String siteId = gisInfo.getSiteId();
            if (!StringUtils.isNullOrEmpty(siteId) && siteId.toUpperCase(Locale.ROOT).contains(s)) {
                dataSet.add(gisInfo);
            }
        }
        dataShow.addAll(dataSet);
        return dataShow;
    }

    /**
     * Search the result data and refresh the UI.
     */
    private void searchData() {
        String userInput = searchInputEdit.getText().toString().trim();

        // An empty input clears the adapter but does not return. getSearchRes("") then matches
        // every site with a non-empty name or ID, because any string contains the empty string,
        // and replaceItems shows them all.
        if (StringUtils.isEmpty(userInput)) {
            siteAdapter.clearItems();
        }

        // Get a matching data
        List<AppGisInfo> dataShow = getSearchRes(userInput);

        // If there is no match,the prompt will be displayed.
        if (dataShow.isEmpty()) {
            // The no-match toast appears only on this search-key path, not in the text watcher.
            MessageUtils.showToast(getResources().getString(R.string.no_site_match));
        }
        siteAdapter.replaceItems(dataShow);
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // Get the site list data.
        allSite = AppState.getGisInfoList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.search_cancel_btn:
                goBackWithCondition("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Returns the tapped site's name even when the site matched by ID.
        goBackWithCondition(siteAdapter.getItem(position).getSiteName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site_search;
    }

    @Override
    protected int getContainerId() {
        return R.id.site_search_container;
    }

    @Override
    protected void initViews() {
        searchInputEdit = findViewById(R.id.site_search_et);
        searchInputEdit.setFocusable(true);
        searchInputEdit.setFocusableInTouchMode(true);
        searchInputEdit.requestFocus();
        // Asks for the soft keyboard to stay visible while this window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        deleteBtn = findViewById(R.id.search_cancel_btn);

        resultListView = findViewById(R.id.search_result_list);
        siteAdapter = new AppGisAdapter(this);
        resultListView.setAdapter(siteAdapter);
    }

    @Override
    protected void initListeners() {
        // Listen for the search key of the soft keyboard.
        searchInputEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean isSend = false;
            // Only the search action is consumed. Other actions return false, so their default
            // handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInputEdit.clearFocus();

                InputMethodManager imm = (InputMethodManager) searchInputEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the keyboard before searching so the results and any toast are not
                // covered.
                imm.hideSoftInputFromWindow(searchInputEdit.getWindowToken(), 0);

                // Search data
                searchData();
                isSend = true;
            }
            return isSend;
        });

        deleteBtn.setOnClickListener(this);

        // Click the item of list
        resultListView.setOnItemClickListener(this);

        // Add data change monitoring,data changes  in the dynamic refresh interface.
        searchInputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text clears the list and returns early here, unlike searchData. So
                // clearing the field empties the list without a toast.
                String condition = editable.toString().trim();
                if (StringUtils.isEmpty(condition)) {
                    siteAdapter.clearItems();
                    return;
                }
                // Get a matching data
                List<AppGisInfo> dataShow = getSearchRes(condition);
                siteAdapter.replaceItems(dataShow);
            }
        });
    }
}
