/*
 * Base class for the app's screens. It requests portrait orientation and adds each instance to the
 * ActivityStack singleton in onCreate, then removes it in onDestroy. It also offers a typed view
 * lookup and short toasts. Permission results for request code 100 are reduced to one callback on
 * the listener passed to setPermissionListener.
 */
package com.huawei.sdt.ipcset.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.sdt.ipcset.util2.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Receives the outcome of request code 100. While it is null, the results are still computed
     * but no one is told.
     */
    private PermissionListener permissionListener;

    public BaseActivity()
    {
        new Handler()
        {
            @Override
            public void handleMessage(Message message)
            {
                String obj = (String) message.obj;
                showToast(obj);
            }
        };
    }

    public void registerActivity(Activity activity)
    {
        ActivityStack.getInstance().addActivity(activity);
    }

    /**
     * The generic return lets callers assign without a cast, e.g. TextView t = findView(id). A
     * wrong target type fails with ClassCastException at the call site.
     */
    protected <T extends View> T findView(int paramInt)
    {
        return findViewById(paramInt);
    }

    public void unregisterActivity(Activity activity)
    {
        ActivityStack.getInstance().removeActivity(activity);
    }

    public void showToast(String content)
    {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void setPermissionListener(PermissionListener permissionListener)
    {
        this.permissionListener = permissionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Orientation is requested before super.onCreate, so subclasses that call super first
        // already get a portrait-locked screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Pairs with unregisterActivity in onDestroy. A subclass that overrides either method
        // without calling super leaves the stack out of step.
        this.registerActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. Any other code, or an empty result array such as from
        // an interrupted request, produces no callback.
        if ((100 == requestCode) && (grantResults.length > 0))
        {
            List<String> deniedPermissions = new ArrayList<>(10);
            // Treats permissions and grantResults as parallel arrays, so index i pairs each result
            // with its permission name.
            for (int i = 0; i < grantResults.length; i++)
            {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                {
                    deniedPermissions.add(permission);
                }
            }
            // Exactly one callback fires. For CAMERA and STORAGE with results GRANTED and DENIED,
            // onPermissionsDenied receives a list holding only STORAGE.
            if (deniedPermissions.isEmpty())
            {
                if (permissionListener != null)
                {
                    permissionListener.onAllPermissionsGranted();
                }
            }
            else
            {
                if (permissionListener != null)
                {
                    permissionListener.onPermissionsDenied(deniedPermissions);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Callbacks invoked from onRequestPermissionsResult. Set one with setPermissionListener before
     * requesting permissions with code 100.
     */
    public interface PermissionListener
    {
        void onAllPermissionsGranted();

        void onPermissionsDenied(List<String> deniedPermissions);
    }
}
