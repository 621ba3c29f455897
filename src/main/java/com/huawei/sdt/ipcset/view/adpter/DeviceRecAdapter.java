/*
 * Lists discovered devices in a RecyclerView and opens the login screen for the device whose
 * thumbnail is tapped. Each row shows an image loaded from the path in szReserved, plus the device
 * IP and type. A tap stores the IP in the shared HWPuSDK and saves the login mode, IP and type as
 * preferences. It then starts UserLoginActivity, which reads the "deviceIp" preference back when
 * the shared IP is empty.
 */
package com.huawei.sdt.ipcset.view.adpter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import java.io.File;
import java.util.List;

public class DeviceRecAdapter extends RecyclerView.Adapter<DeviceRecAdapter.DeviceViewHolder> {
    final class DeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        private TextView ipText, typeText;

        private DeviceViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.re_image);
            ipText = view.findViewById(R.id.device_ip);
            typeText = view.findViewById(R.id.device_type);
        }
    }

    /**
     * The caller's list is kept as given; getItemCount and binding read it directly.
     */
    private List<PU_DISCOVER_DEVICE_INFO> devices;

    private Context context;

    public DeviceRecAdapter(Context context, List<PU_DISCOVER_DEVICE_INFO> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder viewHolder, int position) {
        PU_DISCOVER_DEVICE_INFO deviceInfo = devices.get(position);
        // szReserved is treated as a local file path for the thumbnail.
        viewHolder.thumbnail.setImageURI(Uri.fromFile(new File(deviceInfo.szReserved)));
        viewHolder.ipText.setText(deviceInfo.szDeviceIp);
        viewHolder.typeText.setText(deviceInfo.szDeviceType);
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No account or password extras are added, so the login screen starts without
                // prefilled credentials.
                Intent intent = new Intent(context, UserLoginActivity.class);
                HWPuSDK.getInstance().ipAddress = deviceInfo.szDeviceIp;
                PreferenceUtil.putString(context, "loginCamera", "IPC");
                PreferenceUtil.putString(context, "deviceIp", deviceInfo.szDeviceIp);
                PreferenceUtil.putString(context, "deviceType", deviceInfo.szDeviceType);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.device_recycler_info_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
