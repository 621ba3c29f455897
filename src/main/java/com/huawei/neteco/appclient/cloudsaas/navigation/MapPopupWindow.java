/*
 * Shows a full-width bottom popup listing which of three map apps are installed, as a grid of icon
 * and title. Tapping an entry dismisses the popup and hands that app's package name, with the
 * site's AppGisInfo, to NavigationUtil.jumpToMap. When none are installed, a hint is shown
 * instead, and its clickable tail opens an app store at the Baidu package. The mapList field is
 * shared by the grid click handler, the adapter and refresh. Because of that, a click position
 * always indexes whatever list was loaded last.
 */
package com.huawei.neteco.appclient.cloudsaas.navigation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.BaiduMapBean;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.AppStoreUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地图PopupWindow
 *
 */
public class MapPopupWindow extends PopupWindow {
    private Context context;

    private MapAppAdapter adapter;

    List<BaiduMapBean> mapList;

    private View contentView;

    public MapPopupWindow(Context context, AppGisInfo appGisInfo) {
        super(context);
        this.context = context;
        // Inflates with a null root because the view becomes the popup's content, and its width
        // and height are set on the popup below.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.map_select_popup_window, null);
        GridView mapGridView = contentView.findViewById(R.id.ditu_gridview);
        LinearLayout notMapLayout = contentView.findViewById(R.id.ll_not_ditu);
        final TextView ditu_hint_text = contentView.findViewById(R.id.ditu_hint_text);
        initHintText(context, ditu_hint_text);

        mapList = getInstalledMapApps();
        adapter = new MapAppAdapter(context, mapList);
        mapGridView.setAdapter(adapter);
        // The position is looked up in the mapList field when the click happens, not in the list
        // captured at construction. After refresh, a tap at position 1 therefore maps to the
        // second app in the new list.
        mapGridView.setOnItemClickListener(
            (parent, view, position, id) ->
                {
                    dismiss();
                    NavigationUtil.jumpToMap(mapList.get(position).getValue(), appGisInfo);
                });

        TextView cancleButton = contentView.findViewById(R.id.mapSelectCancel);
        cancleButton.setOnClickListener(view -> dismiss());

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.menuPopupWindow);
        // An ARGB value with alpha 0xB0 and black colour channels, so whatever the content view
        // does not cover is drawn as a dimmed overlay.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // The content view spans the dimmed area above the panel. On finger-up, a touch whose y is
        // above pop_layout's top dismisses the popup. For example, with the top at 800, a tap at y
        // 300 closes it and one at y 900 does not. Returning true consumes every touch on this
        // view.
        contentView.setOnTouchListener(
            (v, event) ->
                {
                    int height = contentView.findViewById((R.id.pop_layout)).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                });

        // Only the constructor switches between the empty hint and the grid; refresh updates the
        // grid contents alone.
        if (mapList == null || mapList.size() == 0) {
            notMapLayout.setVisibility(View.VISIBLE);
            mapGridView.setVisibility(View.GONE);
        } else {
            notMapLayout.setVisibility(View.GONE);
            mapGridView.setVisibility(View.VISIBLE);
        }
        // 适配屏幕
        ScreenAdapter.getPortrait().adapt(contentView);
    }

    // 获取当前机器已经安装的地图App
    private List<BaiduMapBean> getInstalledMapApps() {
        // Builds a new list on each call. An app counts as installed when
        // NavigationUtil.getAppIcon returns a non-null icon, so an app without a loadable icon is
        // left out.
        List<BaiduMapBean> list = new ArrayList<BaiduMapBean>();
        // The package and title arrays are parallel: index i pairs a package with its title, and
        // this order is the order shown in the grid.
        String[] mapPkgNames = {NavigationUtil.PNAME_BAIDU, NavigationUtil.PNAME_GAODE, NavigationUtil.PNAME_TENCENT};
        String[] mapTitles =
            new String[] {
                context.getString(R.string.table_title_baidu),
                context.getString(R.string.table_title_gaode),
                context.getString(R.string.table_title_tenxun)
            };
        for (int i = 0; i < mapPkgNames.length; i++) {
            Drawable icon = NavigationUtil.getAppIcon(mapPkgNames[i]);
            if (icon != null) {
                BaiduMapBean baiduMapBean = new BaiduMapBean();
                baiduMapBean.setTitle(mapTitles[i]);
                baiduMapBean.setValue(mapPkgNames[i]);
                baiduMapBean.setIcon(icon);
                list.add(baiduMapBean);
            }
        }
        return list;
    }

    /**
     * Sets the "not installed" text, then appends the Baidu title as a clickable link.
     * LinkMovementMethod is required for the span's onClick to receive taps.
     */
    private void initHintText(Context context, TextView text) {
        text.setText(context.getResources().getString(R.string.set_ditu_not_has));
        SpannableString spanableInfo = new SpannableString(context.getResources().getString(R.string.table_title_baidu));
        setLinkSpan(context, spanableInfo);
        text.append(spanableInfo);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Picks the landscape adapter only when the current activity's requested orientation is
     * exactly SCREEN_ORIENTATION_LANDSCAPE. Every other value, including sensor-based landscape,
     * gets the portrait adapter.
     */
    private void addToOverlay(ViewGroup view) {
        // 适配屏幕
        ScreenAdapter adapter;
        if (AppState.getCurrentActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            adapter = ScreenAdapter.getLandscape();
        } else {
            adapter = ScreenAdapter.getPortrait();
        }
        adapter.adapt(view);
    }

    /**
     * The span covers the whole string. A tap closes the popup, then opens the first store
     * AppStoreUtils finds, at the Baidu package.
     */
    private void setLinkSpan(final Context context, SpannableString spanableInfo) {
        final ClickableSpan clickSpan =
            new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    dismiss();
                    String installedStore = AppStoreUtils.findInstalledStore(context);
                    AppStoreUtils.openMarket(context, NavigationUtil.PNAME_BAIDU, installedStore);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The super call keeps the default link styling, such as the underline; only
                    // the text colour is replaced.
                    super.updateDrawState(ds);
                    // 设置文本色
                    ds.setColor(context.getResources().getColor(R.color.forced_change_text));
                }
            };
        spanableInfo.setSpan(clickSpan, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Reloads the installed apps and passes the new list to the adapter, so a newly installed or
     * removed app appears without rebuilding the popup.
     */
    public void refresh() {
        mapList = getInstalledMapApps();
        adapter.replaceItems(mapList);
    }

    /**
     * Binds one row per BaiduMapBean from a map_app_item layout, reusing rows through the usual
     * ViewHolder tag pattern.
     */
    private class MapAppAdapter extends BaseListAdapter<BaiduMapBean> {
        private Context context;

        public MapAppAdapter(Context context, List<BaiduMapBean> list) {
            super(context);
            // Stores the caller's list object itself, so at construction the adapter and the popup
            // refer to the same list.
            items = list;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaiduMapBean entity = (BaiduMapBean) getItem(position);
            final ViewHolder holder;
            // A null convertView means no recycled row is available. A row is inflated and its
            // holder is attached as a tag, so later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.map_app_item, null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.map_item_icon);
                holder.title = convertView.findViewById(R.id.map_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(entity.getTitle());
            // The icon is set as the view's background, not its image source, so it stretches to
            // the ImageView's bounds.
            holder.icon.setBackground(entity.getIcon());
            // Runs on every row bind and re-applies the screen adaptation to the whole grid passed
            // in as parent.
            addToOverlay(parent);
            return convertView;
        }

        class ViewHolder {
            private ImageView icon;

            private TextView title;
        }
    }
}
