/*
 * Shows each AppGisInfo's site name in one text row, keeping the found view in a holder stored as
 * the row's tag so recycled rows skip the inflate and lookup.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;

public class AppGisAdapter extends BaseListAdapter<AppGisInfo> {
    public AppGisAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AppGisInfo gis = getItem(position);
        AppGisHolder holder = null;
        if (convertView == null) {
            // Inflated with a null root, so layout_ attributes on the item layout's root are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.stationlist_view_item, null);
            holder = new AppGisHolder();
            holder.nameText = convertView.findViewById(R.id.rootnode_text);
            convertView.setTag(holder);
        } else {
            holder = (AppGisHolder) convertView.getTag();
        }
        // getItem comes from BaseListAdapter; the text is set on every call because a recycled row
        // still shows the previous item's name.
        holder.nameText.setText(gis.getSiteName());
        return convertView;
    }

    public static class AppGisHolder {

        TextView nameText;
    }
}
