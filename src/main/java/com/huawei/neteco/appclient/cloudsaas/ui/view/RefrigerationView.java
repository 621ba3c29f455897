/*
 * Renders a refrigeration cabinet panel from lists of ReFrigerationItemBean readings. The bottom
 * section is always filled, and the top section is filled only when a second list is given.
 * setLayoutType must run first: it inflates one of two layouts and binds every view field that
 * setData and its helpers use. setData resets the shared state, then routes each bean by its id
 * into a name/value TextView pair, a status icon or the AC indicators. Along the way it gathers
 * beans whose id starts with the 50816_12334 prefix into collectedItems, and records in acRunning
 * whether any AC reading is above zero. Both the bottom and top passes build these two values, and
 * together they finally pick the cabinet image.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.ReFrigerationItemBean;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.util.DecimalValidator;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 冷柜的view
 */
public class RefrigerationView extends RelativeLayout {

    private static final String TAG = "RefrigerationView";

    /**
     * Tag values stored on the status icons, so updateStatusIcon can tell whether an icon already
     * shows its running image.
     */
    private static final String ICON_TYPE_RUN = "run";

    private static final String ICON_TYPE_NO_RUN = "no_run";

    /**
     * Exact ids compared with bean.getId() to route a bean to a view. The 12338, 12188, 12147 and
     * 12190 keys feed the four status icons, and the rest feed counter or AC slots.
     */
    private static final String KEY_SIGNAL_12338 = "50800_12338:1";
    private static final String KEY_SIGNAL_12188 = "50800_12188:1";
    private static final String KEY_SIGNAL_12147 = "50800_12147:1";
    private static final String KEY_SIGNAL_12190 = "50800_12190:1";
    private static final String KEY_SIGNAL_50800_12296_1 = "50800_12296:1";
    private static final String KEY_SIGNAL_50816_12334_1 = "50816_12334:1";
    private static final String KEY_SIGNAL_50800_12172_1 = "50800_12172:1";
    private static final String KEY_SIGNAL_50800_12171_1 = "50800_12171:1";
    private static final String KEY_SIGNAL_50810_17165_1 = "50810_17165:1";
    private static final String KEY_SIGNAL_50810_12243_1 = "50810_12243:1";
    private static final String KEY_SIGNAL_50803_12323_1 = "50803_12323:1";

    /**
     * Prefix matched with startsWith, so it covers any id beginning with these characters; the
     * exact key KEY_SIGNAL_50816_12334_1 is handled by its own branch.
     */
    private static final String KEY_SIGNAL_50816_12334 = "50816_12334";

    /**
     * Compared as an exact string, so only the text "0" is idle outright; text such as "0.0" falls
     * through to the DecimalValidator check in updateStatusIcon.
     */
    private static final String VALUE_ZERO = "0";

    /**
     * Kept for the LayoutInflater call in setLayoutType, which runs after construction.
     */
    private Context context;

    private TextView bottomCounter1Value;

    private TextView bottomCounter1Name;

    private TextView bottomCounter2Name;

    private TextView bottomCounter2Value;

    private TextView topCounter2Value;

    private TextView topCounter2Name;

    private LinearLayout topCounterGroup;

    private TextView topCounter1Value;

    private TextView topCounter1Name;

    private TextView bottomCounter3Name;

    private TextView bottomCounter3Value;

    private TextView topCounter3Value;

    private TextView topCounter3Name;

    private TextView topCounter4Value;

    private TextView topCounter4Name;

    private TextView bottomCounter4Name;

    private TextView bottomCounter4Value;

    private TextView topCounter5Value;

    private TextView topCounter5Name;

    private TextView bottomCounter5Name;

    private TextView bottomCounter5Value;

    private TextView topAcName;

    private TextView topAcValue;

    private TextView bottomAcName;

    private TextView bottomAcValue;

    private TextView topCounter6Value;

    private TextView topCounter6Name;

    private TextView bottomCounter6Name;

    private TextView bottomCounter6Value;

    /**
     * Set by setLayoutType and read by getLayoutId: 1001 selects one layout, and every other value
     * selects the other.
     */
    private int layoutType;

    private RelativeLayout topStatusLayout5;

    private RelativeLayout bottomStatusLayout1;

    private RelativeLayout bottomStatusLayout2;

    private RelativeLayout bottomStatusLayout3;

    private RelativeLayout bottomStatusLayout4;

    /**
     * Filled by both data passes and cleared at the start of each setData call; its size, not its
     * content, picks the cabinet image. A bean whose id repeats is added once per occurrence.
     */
    List<ReFrigerationItemBean> collectedItems = new ArrayList<>();

    private ImageView bottomStatusIcon1;

    private ImageView bottomStatusIcon2;

    private ImageView bottomStatusIcon3;

    private ImageView bottomStatusIcon4;

    // 底部4柜 8柜 6柜 12柜
    private GifImageView cabinetGifBottom;

    private GifImageView bottomAcGifCenter;

    private GifImageView topAcGifLeft;

    private GifImageView bottomAcGifLeft;

    private GifImageView bottomAcGifRight;

    private ImageView bottomAcOffIconRight;

    private ImageView bottomAcOffIconLeft;

    private ImageView topAcOffIconLeft;

    /**
     * Reset to false by setData and only ever set to true by the two AC methods, so it ends true
     * if either the bottom or the top AC reading is above zero.
     */
    private boolean acRunning;

    private ImageView topAcOffIconMiddle;

    private GifImageView topAcGifCenter;

    private GifImageView topAcGifRight;

    private ImageView topAcOffIconCenter;

    private ImageView topAcOffIconRight;

    /**
     * Null, empty text and "N/A" count as 0. Other text is parsed as a decimal number and rounded
     * up, so any positive value gives a result above 0.
     */
    private int parseCounterValue(String value) {
        if (value == null || value.isEmpty() || "N/A".equals(value)) {
            return 0;
        }
        // For "0.2", ceil gives 1, so the AC counts as running; for "-0.4" it gives 0, so the AC
        // counts as off. Text that is not a number makes Double.parseDouble throw
        // NumberFormatException, which is not caught here.
        return (int) Math.ceil(Double.parseDouble(value));
    }

    /**
     * None of the constructors inflate a layout, so every view field stays null until
     * setLayoutType is called.
     */
    public RefrigerationView(Context context) {
        this(context, null);
    }

    private int getLayoutId() {
        if (layoutType == 1001) {
            return 2131558613;
        } else {
            return 2131558727;
        }
    }

    public RefrigerationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RefrigerationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Must run after each inflate, because setLayoutType removes the previous views and the fields
     * would otherwise point at detached ones. The bottom-section lookups are here and the
     * top-section ones are in initMoreViews. It ends by scaling the whole tree for the current
     * orientation.
     */
    private void initViews() {
        bottomCounter1Name = findViewById(R.id.counter1Name);
        bottomCounter1Value = findViewById(R.id.counter1Value);
        bottomCounter2Name = findViewById(R.id.counter2Name);
        bottomCounter2Value = findViewById(R.id.counter2Value);

        bottomCounter3Name = findViewById(R.id.counter3Name);
        bottomCounter3Value = findViewById(R.id.counter3Value);

        bottomCounter4Name = findViewById(R.id.counter4Name);
        bottomCounter4Value = findViewById(R.id.counter4Value);

        bottomCounter5Name = findViewById(R.id.counter5Name);
        bottomCounter5Value = findViewById(R.id.counter5Value);

        bottomAcName = findViewById(R.id.acTitleValue);
        bottomAcValue = findViewById(R.id.acValue);

        bottomCounter6Name = findViewById(R.id.counter6Name);
        bottomCounter6Value = findViewById(R.id.counter6Value);

        bottomStatusLayout1 = findViewById(R.id.statusLayout1);
        bottomStatusLayout2 = findViewById(R.id.statusLayout2);
        bottomStatusLayout3 = findViewById(R.id.statusLayout3);
        bottomStatusLayout4 = findViewById(R.id.statusLayout4);
        bottomStatusIcon1 = findViewById(R.id.statusIcon1);
        bottomStatusIcon2 = findViewById(R.id.statusIcon2);
        bottomStatusIcon3 = findViewById(R.id.statusIcon3);
        bottomStatusIcon4 = findViewById(R.id.statusIcon4);

        TextView bottomCounterName5 = findViewById(R.id.counterName5);
        TextView bottomCounterName6 = findViewById(R.id.counterName6);
        TextView counterValue6 = findViewById(R.id.counterValue6);
        TextView counterValue5 = findViewById(R.id.counterValue5);

        cabinetGifBottom = findViewById(R.id.cabinetGifBottom);
        bottomAcGifCenter = findViewById(R.id.acGifCenter);
        bottomAcGifLeft = findViewById(R.id.acGifLeft);
        bottomAcGifRight = findViewById(R.id.acGifRight);
        bottomAcOffIconRight = findViewById(R.id.acOffIconRight);
        bottomAcOffIconLeft = findViewById(R.id.acOffIconLeft);
        topAcOffIconLeft = findViewById(R.id.acOffIconLeft2);

        initMoreViews();
        setMultiScreen(this);
    }

    /**
     * Binds the top-section views, whose ids carry an "s" or "2" suffix; only setData's two-list
     * path makes them visible.
     */
    private void initMoreViews() {
        topCounter1Value = findViewById(R.id.counter1Values);
        topCounter1Name = findViewById(R.id.counter1Names);
        topCounter2Name = findViewById(R.id.counter2Names);
        topCounter2Value = findViewById(R.id.counter2Values);
        topCounterGroup = findViewById(R.id.counterGroup);
        topAcGifLeft = findViewById(R.id.acGifLeft2);
        topAcOffIconRight = findViewById(R.id.acOffIconRight2);
        topAcGifRight = findViewById(R.id.acGifRight2);
        topAcOffIconCenter = findViewById(R.id.acOffIconLeft22);
        topCounter3Name = findViewById(R.id.counter3Names);
        topCounter3Value = findViewById(R.id.counter3Values);
        topCounter4Name = findViewById(R.id.counter4Names);
        topCounter4Value = findViewById(R.id.counter4Values);
        topAcGifCenter = findViewById(R.id.acGifCenter2);
        topAcOffIconMiddle = findViewById(R.id.acOffIconRight22);
        topStatusLayout5 = findViewById(R.id.statusLayout5);
        topCounter5Name = findViewById(R.id.counter5Names);
        topCounter5Value = findViewById(R.id.counter5Values);
        topAcName = findViewById(R.id.acTitleValue2);
        topAcValue = findViewById(R.id.acValue2);
        topCounter6Name = findViewById(R.id.counter6Name2);
        topCounter6Value = findViewById(R.id.counter6Value2);
    }

    /**
     * Used only when setData receives no lists; it swaps the images but leaves the views'
     * visibility as it was.
     */
    private void setDefaultAcImages() {
        bottomAcGifLeft.setImageResource(2131231618);
        bottomAcGifRight.setImageResource(2131231617);
    }

    /**
     * acRunning must already hold the outcome of both AC passes, which setData ensures by calling
     * selectCabinetImage last.
     */
    private void setCabinetImageFor8() {
        if (acRunning) {
            cabinetGifBottom.setImageResource(2131230877);
        } else {
            cabinetGifBottom.setImageResource(2131230876);
        }
    }

    private void setCabinetImageFor4() {
        if (acRunning) {
            cabinetGifBottom.setImageResource(2131230880);
        } else {
            cabinetGifBottom.setImageResource(2131230878);
        }
    }

    private void setCabinetImageFor6() {
        if (acRunning) {
            cabinetGifBottom.setImageResource(2131230885);
        } else {
            cabinetGifBottom.setImageResource(2131230884);
        }
    }

    /**
     * Also the fallback for any collected count other than 4, 6, 8 or 12.
     */
    private void setCabinetImageFor12() {
        if (acRunning) {
            cabinetGifBottom.setImageResource(2131230879);
        } else {
            cabinetGifBottom.setImageResource(2131230886);
        }
    }

    /**
     * Makes the status slot visible, then chooses the running image when the value is not exactly
     * "0" and DecimalValidator accepts it. For example, "1" gives the running image and the "run"
     * tag, while "0" gives the idle image.
     */
    private void updateStatusIcon(RelativeLayout bottomStatusLayout4, ReFrigerationItemBean bean, ImageView bottomStatusIcon4, int imageResource, int imageResource2) {
        bottomStatusLayout4.setVisibility(VISIBLE);
        boolean value4 = !VALUE_ZERO.equals(bean.getCounterValue()) && DecimalValidator.isDecimal(bean.getCounterValue());
        if (value4) {
            bottomStatusIcon4.setImageResource(imageResource2);
            bottomStatusIcon4.setTag(ICON_TYPE_RUN);
        } else if (!ICON_TYPE_RUN.equals(bottomStatusIcon4.getTag())) {
            bottomStatusIcon4.setImageResource(imageResource);
            bottomStatusIcon4.setTag(ICON_TYPE_NO_RUN);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden top section still reserves its space and the
     * bottom section keeps its position. Only top-section views are touched.
     */
    private void hideAllViews() {
        topCounter1Value.setVisibility(INVISIBLE);
        topCounter2Name.setVisibility(INVISIBLE);
        topCounter2Value.setVisibility(INVISIBLE);
        topCounterGroup.setVisibility(INVISIBLE);
        topAcGifLeft.setVisibility(INVISIBLE);
        topAcOffIconRight.setVisibility(INVISIBLE);
        topAcGifRight.setVisibility(INVISIBLE);
        topAcOffIconCenter.setVisibility(INVISIBLE);
        topCounter3Name.setVisibility(INVISIBLE);
        topCounter3Value.setVisibility(INVISIBLE);
        topCounter4Name.setVisibility(INVISIBLE);
        topCounter4Value.setVisibility(INVISIBLE);
        topAcGifCenter.setVisibility(INVISIBLE);
        topAcOffIconMiddle.setVisibility(INVISIBLE);
        topStatusLayout5.setVisibility(INVISIBLE);
        topCounter5Name.setVisibility(INVISIBLE);
        topCounter5Value.setVisibility(INVISIBLE);
        topAcName.setVisibility(INVISIBLE);
        topAcValue.setVisibility(INVISIBLE);
        topCounter1Name.setVisibility(INVISIBLE);
        topCounter6Name.setVisibility(INVISIBLE);
        topCounter6Value.setVisibility(INVISIBLE);
    }

    /**
     * Writes the name with a trailing colon and the value joined directly with its unit. For
     * example, name "Temp", value "5" and unit "°C" become "Temp:" and "5°C".
     */
    private void bindCounter(ReFrigerationItemBean bean, TextView topCounter1Name, TextView topCounter1Value) {
        topCounter1Name.setText(bean.getCounterName() + ":");
        topCounter1Value.setText(bean.getCounterValue() + bean.getUnit());
    }

    /**
     * Exact inverse of hideAllViews, over the same set of top-section views.
     */
    private void showAllViews() {
        topCounter1Value.setVisibility(VISIBLE);
        topCounter2Name.setVisibility(VISIBLE);
        topCounter2Value.setVisibility(VISIBLE);
        topCounterGroup.setVisibility(VISIBLE);
        topAcGifLeft.setVisibility(VISIBLE);
        topAcOffIconRight.setVisibility(VISIBLE);
        topAcGifRight.setVisibility(VISIBLE);
        topAcOffIconCenter.setVisibility(VISIBLE);
        topCounter3Name.setVisibility(VISIBLE);
        topCounter3Value.setVisibility(VISIBLE);
        topCounter4Name.setVisibility(VISIBLE);
        topCounter4Value.setVisibility(VISIBLE);
        topAcGifCenter.setVisibility(VISIBLE);
        topAcOffIconMiddle.setVisibility(VISIBLE);
        topStatusLayout5.setVisibility(VISIBLE);
        topCounter5Name.setVisibility(VISIBLE);
        topCounter5Value.setVisibility(VISIBLE);
        topAcName.setVisibility(VISIBLE);
        topAcValue.setVisibility(VISIBLE);
        topCounter1Name.setVisibility(VISIBLE);
        topCounter6Name.setVisibility(VISIBLE);
        topCounter6Value.setVisibility(VISIBLE);
    }

    /**
     * Example: 8 collected beans select the 8-cabinet image, while 5 beans log a message and use
     * the 12-cabinet image.
     */
    private void selectCabinetImage(List<ReFrigerationItemBean> list) {
        int size = list.size();
        switch (size) {
            case 4:
                setCabinetImageFor4();
                break;
            case 6:
                setCabinetImageFor6();
                break;
            case 8:
                setCabinetImageFor8();
                break;
            case 12:
                setCabinetImageFor12();
                break;
            default:
                LogManager.info(TAG, "whichCabinetImageShow default.");
                setCabinetImageFor12();
                break;
        }
    }

    /**
     * Toggles the bottom AC gifs against their off icons, together with topAcOffIconLeft, which
     * initViews binds from the acOffIconLeft2 id. It sets acRunning only to true and never clears
     * it.
     */
    private void setAirConditioningBotom(String value) {
        boolean acRunValue = parseCounterValue(value) > 0;
        if (acRunValue) {
            acRunning = true;
            bottomAcOffIconRight.setVisibility(GONE);
            bottomAcGifCenter.setVisibility(VISIBLE);
            bottomAcOffIconLeft.setVisibility(GONE);
            bottomAcGifLeft.setVisibility(VISIBLE);
            topAcOffIconLeft.setVisibility(GONE);
            bottomAcGifRight.setVisibility(VISIBLE);
        } else {
            bottomAcOffIconRight.setVisibility(VISIBLE);
            bottomAcGifCenter.setVisibility(GONE);
            bottomAcOffIconLeft.setVisibility(VISIBLE);
            bottomAcGifLeft.setVisibility(GONE);
            topAcOffIconLeft.setVisibility(VISIBLE);
            bottomAcGifRight.setVisibility(GONE);
        }
    }

    /**
     * The running branch sets acRunning, while the off branch leaves whatever the bottom pass
     * stored. A running bottom AC therefore still selects the running cabinet image when the top
     * AC is off.
     */
    private void setAirConditioningTop(String value) {
        boolean acRunValue = parseCounterValue(value) > 0;
        if (acRunValue) {
            acRunning = true;
            topAcOffIconMiddle.setVisibility(GONE);
            topAcGifCenter.setVisibility(VISIBLE);
            topAcGifRight.setVisibility(VISIBLE);
            topAcOffIconCenter.setVisibility(GONE);
            topAcGifLeft.setVisibility(VISIBLE);
            topAcOffIconRight.setVisibility(GONE);
        } else {
            acRunning = acRunning ? true : false;
            topAcOffIconMiddle.setVisibility(VISIBLE);
            // The centre gif becomes INVISIBLE rather than GONE, so it keeps its space while the
            // side gifs collapse.
            topAcGifCenter.setVisibility(INVISIBLE);
            topAcGifRight.setVisibility(GONE);
            topAcOffIconCenter.setVisibility(VISIBLE);
            topAcGifLeft.setVisibility(GONE);
            topAcOffIconRight.setVisibility(VISIBLE);
        }
    }

    /**
     * Each bean id must be non-null, because an id that matches none of the exact keys reaches
     * startsWith in the last branch. If an id repeats in the list, the later bean overwrites the
     * text of the earlier one.
     */
    private void setDataBotom(List<ReFrigerationItemBean> listRefrigerationItems) {
        for (ReFrigerationItemBean bean : listRefrigerationItems) {
            if (KEY_SIGNAL_50800_12296_1.equals(bean.getId())) {
                bindCounter(bean, bottomCounter1Name, bottomCounter1Value);
            } else if (KEY_SIGNAL_50816_12334_1.equals(bean.getId())) {
                // This exact key is both counted for the cabinet image and shown as a counter.
                collectedItems.add(bean);
                bindCounter(bean, bottomCounter2Name, bottomCounter2Value);
            } else if (KEY_SIGNAL_50800_12172_1.equals(bean.getId())) {
                bindCounter(bean, bottomCounter3Name, bottomCounter3Value);
            } else if (KEY_SIGNAL_50800_12171_1.equals(bean.getId())) {
                bindCounter(bean, bottomCounter4Name, bottomCounter4Value);
            } else if (KEY_SIGNAL_50810_17165_1.equals(bean.getId())) {
                bindCounter(bean, bottomCounter5Name, bottomCounter5Value);
            } else if (KEY_SIGNAL_50803_12323_1.equals(bean.getId())) {
                bindCounter(bean, bottomAcName, bottomAcValue);
                setAirConditioningBotom(bean.getCounterValue());
            } else if (KEY_SIGNAL_50810_12243_1.equals(bean.getId())) {
                bindCounter(bean, bottomCounter6Name, bottomCounter6Value);
            } else if (KEY_SIGNAL_12338.equals(bean.getId())) {
                updateStatusIcon(bottomStatusLayout1, bean, bottomStatusIcon1, 2131230917, 2131230918);
            } else if (KEY_SIGNAL_12188.equals(bean.getId())) {
                updateStatusIcon(bottomStatusLayout2, bean, bottomStatusIcon2, 2131231106, 2131231107);
            } else if (KEY_SIGNAL_12147.equals(bean.getId())) {
                updateStatusIcon(bottomStatusLayout3, bean, bottomStatusIcon3, 2131231671, 2131231672);
            } else if (KEY_SIGNAL_12190.equals(bean.getId())) {
                updateStatusIcon(bottomStatusLayout4, bean, bottomStatusIcon4, 2131230815, 2131230816);
            } else {
                if (bean.getId().startsWith(KEY_SIGNAL_50816_12334)) {
                    collectedItems.add(bean);
                }
            }
        }
    }

    /**
     * Same keys as setDataBotom, but routed to different top slots; for example, 12296 goes to top
     * counter 3 and 12172 to top counter 1. The status keys still drive the shared bottom status
     * icons.
     */
    private void setDataTop(List<ReFrigerationItemBean> listRefrigerationItems) {
        for (ReFrigerationItemBean bean : listRefrigerationItems) {
            if (KEY_SIGNAL_50800_12296_1.equals(bean.getId())) {
                bindCounter(bean, topCounter3Name, topCounter3Value);
            } else if (KEY_SIGNAL_50816_12334_1.equals(bean.getId())) {
                collectedItems.add(bean);
                bindCounter(bean, topCounter4Name, topCounter4Value);
            } else if (KEY_SIGNAL_50800_12172_1.equals(bean.getId())) {
                bindCounter(bean, topCounter1Name, topCounter1Value);
            } else if (KEY_SIGNAL_50800_12171_1.equals(bean.getId())) {
                bindCounter(bean, topCounter2Name, topCounter2Value);
            } else if (KEY_SIGNAL_50810_17165_1.equals(bean.getId())) {
                bindCounter(bean, topCounter5Name, topCounter5Value);
            } else if (KEY_SIGNAL_50803_12323_1.equals(bean.getId())) {
                bindCounter(bean, topAcName, topAcValue);
                setAirConditioningTop(bean.getCounterValue());
            } else if (KEY_SIGNAL_50810_12243_1.equals(bean.getId())) {
                bindCounter(bean, topCounter6Name, topCounter6Value);
            } else {
                // The prefix is checked before the status keys, and continue skips them, so a
                // prefixed id is only collected.
                if (bean.getId().startsWith(KEY_SIGNAL_50816_12334)) {
                    collectedItems.add(bean);
                    continue;
                }
                // Because updateStatusIcon never replaces a running icon with an idle one, a
                // running value in either list wins for these four slots.
                if (KEY_SIGNAL_12338.equals(bean.getId())) {
                    updateStatusIcon(bottomStatusLayout1, bean, bottomStatusIcon1, 2131230917, 2131230918);
                } else if (KEY_SIGNAL_12188.equals(bean.getId())) {
                    updateStatusIcon(bottomStatusLayout2, bean, bottomStatusIcon2, 2131231106, 2131231107);
                } else if (KEY_SIGNAL_12147.equals(bean.getId())) {
                    updateStatusIcon(bottomStatusLayout3, bean, bottomStatusIcon3, 2131231671, 2131231672);
                } else if (KEY_SIGNAL_12190.equals(bean.getId())) {
                    updateStatusIcon(bottomStatusLayout4, bean, bottomStatusIcon4, 2131230815, 2131230816);
                }
            }
        }
    }

    /**
     * Applies the landscape or portrait ScreenAdapter to the layout tree;
     * AppState.getCurrentActivity must return an activity when this runs.
     */
    private void setMultiScreen(ViewGroup layout) {
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE request counts as landscape; any other
        // requested orientation takes the portrait adapter.
        boolean ifLandscape = AppState.getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        (ifLandscape ? ScreenAdapter.getLandscape() : ScreenAdapter.getPortrait()).adapt(layout);
    }

    public void setLayoutType(int layoutType) {
        // Clears the previous layout first, because inflate attaches to this view and repeated
        // calls would otherwise stack layouts.
        this.removeAllViews();
        this.layoutType = layoutType;
        int layoutId = getLayoutId();
        LayoutInflater.from(context).inflate(layoutId, this);
        this.initViews();
        this.invalidate();
    }

    public void setData(List<List<ReFrigerationItemBean>> listRefrigerationItems) {
        // Resets the state that both data passes accumulate, so each call starts counting
        // collected items and AC state from zero.
        collectedItems.clear();
        acRunning = false;
        // Returns before selectCabinetImage, so the cabinet image stays as it was on the empty
        // path.
        if (listRefrigerationItems.isEmpty()) {
            setDefaultAcImages();
            return;
        } else if (listRefrigerationItems.size() <= 1) {
            // 只显示下面一个
            hideAllViews();
            // Only the first list is used here, and the top section is hidden.
            setDataBotom(listRefrigerationItems.get(0));
        } else {
            // 默认上下
            showAllViews();
            setDataBotom(listRefrigerationItems.get(0));
            // Lists after index 1 are ignored.
            setDataTop(listRefrigerationItems.get(1));
        }
        // Runs after both passes, so the collected count and acRunning include top as well as
        // bottom beans.
        selectCabinetImage(collectedItems);
    }
}
