/*
 * Finds and binds to a Custom Tabs provider, and opens sessions on a connected service.
 * resolvePackage picks a package, bindService connects to it, and once the connection hands over a
 * service client, newSession registers a callback stub with it. The resulting session object keeps
 * the service, the stub and the component name together.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomTabsClient {
    public final ComponentName componentName;
    public final aidl.CustomTabsConnectionClient service;
    public final Context context;

    public CustomTabsClient(aidl.CustomTabsConnectionClient customTabsConnectionClient, ComponentName componentName, Context context) {
        this.service = customTabsConnectionClient;
        this.componentName = componentName;
        this.context = context;
    }

    /**
     * The connection object gets the application context before binding, so it does not hold on to
     * a short-lived Activity. An empty package name leaves the intent implicit.
     */
    public static void bindService(Context context, String str, ElementCallback customTabsServiceConnection) {
        customTabsServiceConnection.setApplicationContext(context.getApplicationContext());
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        // Flags 33 combine BIND_AUTO_CREATE with BIND_WAIVE_PRIORITY, so the service is started if
        // needed without raising its process priority.
        context.bindService(intent, customTabsServiceConnection, 33);
    }

    public static String resolvePackage(Context context, List list) {
        PackageManager packageManager = context.getPackageManager();
        List arrayList = list == null ? new ArrayList() : list;
        // If no default handler resolves, only the given list, or an empty list, is searched.
        ResolveInfo resolveActivity = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (resolveActivity != null) {
            String str = resolveActivity.activityInfo.packageName;
            ArrayList arrayList2 = new ArrayList(arrayList.size() + 1);
            arrayList2.add(str);
            if (list != null) {
                arrayList2.addAll(list);
            }
            arrayList = arrayList2;
        }
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // The same intent is reused, and only its target package changes on each pass.
        for (Object item : arrayList) {
            String str2 = (String) item;
            intent.setPackage(str2);
            if (packageManager.resolveService(intent, 0) != null) {
                return str2;
            }
        }
        return null;
    }

    /**
     * Returns null when the service rejects the session or the remote call fails. Callers must
     * handle null.
     */
    public final CustomTabsSession newSession(CustomTabsCallback customTabsCallback) {
        CustomTabsCallbackStub customTabsCallbackStub = new CustomTabsCallbackStub(customTabsCallback);
        try {
            if (!this.service.newSession(customTabsCallbackStub)) {
                return null;
            }
        } catch (RemoteException unused) {
            return null;
        }
        return new CustomTabsSession(this.service, customTabsCallbackStub, this.componentName);
    }
}
