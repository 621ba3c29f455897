/*
 * Shows pre-built pages in a pager, one per UPS entry, with a row of radio-button tabs and a title
 * taken from the selected entry's name. A page change from the timer, a swipe or a tab goes
 * through onPageSelected and TabCheckListener, which update the title, the tab backgrounds and the
 * AppState alarm filter map, and reschedule auto-advance. Auto-advance is a one-shot TimerTask
 * that picks the next position on the timer thread and posts to handler, which moves the pager on
 * the thread that built the view. updatePageData and setUPS1data push data to a page by first
 * making it the UpsBridge callback.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.common.UpsBridge;
import com.huawei.neteco.appclient.cloudsaas.listener.UpsCallback;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.base.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SlideShowView extends FrameLayout
{
    private Context context;
    
    private int pageCount;
    
    private Timer playTimer;
    
    private TimerTask playTimerTask;
    
    private AtomicBoolean isPlaying;
    
    /**
     * Written by the timer task and by onPageSelected; handler reads it to choose the page.
     */
    private int currentPosition = 0;
    
    private NoScrollViewPager viewPager;
    
    private TextView titleText;
    
    RadioGroup tabGroup;
    
    private List<View> pageViews = new ArrayList<>();
    
    private List<RadioButton> tabButtons = new ArrayList<>(5);
    
    private List<UpsListBean> upsList;
    
    private List<Map<String, List<String>>> allData;
    
    /**
     * The no-argument Handler binds to the Looper of the thread constructing this view, so the
     * pager change requested from the Timer thread runs there. The empty message only signals, and
     * the target page comes from currentPosition.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentPosition);
        }
    };
    
    public SlideShowView(@NonNull Context context, int pageCount, List<UpsListBean> listBeans)
    {
        this(context, null, pageCount, listBeans);
    }
    
    public SlideShowView(@NonNull Context context, @Nullable AttributeSet attrs, int pageCount,
        List<UpsListBean> listBeans)
    {
        this(context, attrs, 0, pageCount, listBeans);
    }

    public SlideShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int pageCount, List<UpsListBean> listBeans) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.pageCount = pageCount;
        upsList = listBeans;
        initPageViews();
        initView(context);
    }

    /**
     * create page radio button
     */
    private RadioButton getTabButton()
    {
        RadioButton tabButton = new RadioButton(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(100, 50, 0.0f);
        param.leftMargin = KeyboardUtils.dp2px(getContext(), 3f);
        tabButton.setLayoutParams(param);
        tabButton.setMinimumWidth(100);
        tabButton.setGravity(Gravity.CENTER);
        tabButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        tabButton.setBackgroundResource(R.drawable.img_round_big3);
        tabButton.setPadding(10, 10, 10, 10);
        return tabButton;
    }

    /**
     * create pages
     */
    private View createPageView()
    {
        return new SaasDeviceKpiUpsPowerSupplyView(context, false);
    }

    //add pages
    private void initPageViews()
    {
        for (int i = 0; i < pageCount; i++)
        {
            View pageView = createPageView();
            pageViews.add(pageView);
        }
    }

    /**
     * init viewpager and radio buttons
     */
    private void initView(Context context)
    {
        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(R.layout.viewpager_layout, this, true);

        tabGroup = findViewById(R.id.viewpager_table_layout);
        titleText = findViewById(R.id.viewpager_title);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new PageAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // upsList must be non-empty here. Page changes index it by position, so it needs an entry
        // for each page.
        titleText.setText(upsList.get(0).getName());
        isPlaying = new AtomicBoolean();
        if (pageCount > 1)
        {
            tabGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            tabGroup.setVisibility(View.GONE);
        }
        for (int i = 0; i < pageCount; i++)
        {
            RadioButton tabButton = getTabButton();
            // Each tab's tag is its index, which TabCheckListener reads back to pick the page.
            tabButton.setTag(tabButtons.size());
            tabGroup.addView(tabButton);
            tabButtons.add(tabButton);
        }
        // The listener is attached before the first tab is checked, so that check runs
        // TabCheckListener. It shows page 0 and, with more than one page, schedules the first
        // auto-advance.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
        if (tabGroup.getChildCount() > 0)
        {
            ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
        }
    }
    
    private void initTimerTask()
    {
        // A fresh TimerTask is built each time because a TimerTask that was scheduled or cancelled
        // cannot be scheduled again.
        playTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                synchronized (viewPager)
                {
                    try
                    {
                        if (isPlaying.get())
                        {
                            // Wraps past the last page: with 3 pages, current item 2 gives 3,
                            // which equals the size, so it becomes 0.
                            currentPosition = viewPager.getCurrentItem() + 1;
                            if (pageViews.size() == currentPosition)
                            {
                                currentPosition = 0;
                            }
                            handler.obtainMessage().sendToTarget();
                        }
                    }
                    catch (Throwable exception)
                    {
                        LogManager.error("SlideShowView", "startPlay err:" + exception.getMessage());
                    }
                }
            }
        };
        startPlay();
    }
    
    public void stopPlay()
    {
        if (playTimer != null)
        {
            // The timer is cancelled and dropped so that startPlay creates a new one, since a
            // cancelled Timer rejects further tasks.
            playTimer.cancel();
            playTimer.purge();
            playTimer = null;
        }
        if (playTimerTask != null)
        {
            playTimerTask.cancel();
            playTimerTask = null;
        }
        isPlaying.set(false);
    }
    
    public void startPlay()
    {
        isPlaying.set(true);
        if (playTimer == null)
        {
            playTimer = new Timer();
        }
        // This delay-only schedule runs the task once after 5000 ms. The next advance comes from
        // TabCheckListener restarting play when the new page's tab gets checked. playTimerTask
        // must already have been built by initTimerTask.
        playTimer.schedule(playTimerTask, 5000L);
    }

    public void updatePageData(Map<String, List<String>> data, int pos) {
        // The page at pos must implement UpsCallback. It is registered on UpsBridge before the
        // push, so the push happens with that page as the callback.
        UpsBridge.setUpsCallback((UpsCallback) pageViews.get(pos));
        UpsBridge.pushUpsData(data);
    }

    /**
     * Restart playback when user click radio button
     */
    public void resumePlay()
    {
        if (pageCount > 1)
        {
            initTimerTask();
        }
    }
    
    public void setAllData(List<Map<String, List<String>>> allData) {
        this.allData = allData;
    }
    
    public void setUPS1data(Map<String, List<String>> upsLevelData)
    {
        // Works like updatePageData for page 0, and also stores the data as the AppState alarm
        // filter map.
        AppState.setAlarmFilterMap(upsLevelData);
        UpsBridge.setUpsCallback((UpsCallback) pageViews.get(0));
        UpsBridge.pushUpsData(upsLevelData);
    }

    private class PageAdapter extends PagerAdapter {

        /**
         * Pages are built once and kept in pageViews, so the adapter only attaches and detaches
         * them. Each view is its own item key, which isViewFromObject compares by identity.
         */
        @Override
        public void destroyItem(View view, int position, Object object)
        {
            ((ViewPager) view).removeView(pageViews.get(position));
        }

        @Override
        public int getCount()
        {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int pos)
        {
            viewGroup.addView(pageViews.get(pos));
            return pageViews.get(pos);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            return view == object;
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Set to true on SETTLING and to false on DRAGGING. When the pager goes idle while it is
         * false, it jumps from the last page to 0, or from page 0 to the last.
         */
        boolean userDragging = false;

        @Override
        public void onPageScrollStateChanged(int i)
        {
            switch (i)
            {
                case ViewPager.SCROLL_STATE_SETTLING:
                    userDragging = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userDragging = false;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // With a single page both conditions hold, and the first branch keeps page 0.
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !userDragging) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !userDragging) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1)
        {

        }

        @Override
        public void onPageSelected(int i)
        {
            currentPosition = i;
            //update title and tab states for the selected page
            for (int j = 0; j < tabButtons.size(); j++)
            {
                if (j == i)
                {
                    titleText.setText(upsList.get(j).getName());
                    // allData must be set through setAllData, with an entry for each page, before
                    // any page is selected, since it is read here by index.
                    AppState.setAlarmFilterMap(allData.get(j));
                    tabButtons.get(j).setBackgroundResource(R.drawable.img_round_big2);
                    // For a newly shown page this checks its tab, which fires TabCheckListener and
                    // so reschedules the timer. Re-checking an already checked tab fires nothing.
                    tabButtons.get(j).setChecked(true);
                }
                else
                {
                    tabButtons.get(j).setBackgroundResource(R.drawable.img_round_big3);
                }
            }
        }

    }

    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i)
        {
            RadioButton clickTabBtn = radioGroup.findViewById(i);
            // The checked id resolves to the button whose tag holds the page index set in
            // initView.
            int index = (int) clickTabBtn.getTag();
            clickTabBtn.setBackgroundResource(R.drawable.img_round_big2);
            titleText.setText(upsList.get(index).getName());
            viewPager.setCurrentItem(index);
            // Both branches end in resumePlay. When playing, stopPlay first cancels the pending
            // task and the timer, so that a single advance stays scheduled.
            if (isPlaying.get())
            {
                stopPlay();
                resumePlay();
            }
            else
            {
                resumePlay();
            }
        }
    }
}
