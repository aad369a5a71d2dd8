/*
 * Binder endpoint that receives Custom Tabs callback calls from another process and passes them on
 * to a CustomTabsCallback. onTransact checks the interface token, unpacks each call's arguments
 * from the parcel and, for most calls, posts a task to the main thread. The callback then runs on
 * the UI thread rather than the binder thread. Call 7 is the exception: it runs synchronously
 * because its result is written back into the reply parcel. asInterface gives the caller-side view
 * of a binder.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback may be null, and then every one-way event is read but dropped.
 */
public final class CustomTabsCallbackStub extends Binder implements aidl.ITabsCallback {
    public final CustomTabsCallback callback;
    public final Handler handler;

    public CustomTabsCallbackStub(CustomTabsCallback customTabsCallback) {
        this.callback = customTabsCallback;
        attachInterface(this, aidl.ITabsCallback.DESCRIPTOR);
        // A Handler on the main looper is how the events move off binder threads onto the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * In the same process this returns the local object registered under the descriptor; a remote
     * binder is wrapped in a proxy instead. A null binder gives null.
     */
    public static aidl.ITabsCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(aidl.ITabsCallback.DESCRIPTOR);
        if (queryLocalInterface != null && queryLocalInterface instanceof aidl.ITabsCallback) {
            return (aidl.ITabsCallback) queryLocalInterface;
        }
        aidl.CustomTabsServiceProxy proxy = new aidl.CustomTabsServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = aidl.ITabsCallback.DESCRIPTOR;
        // Only ordinary call codes, from 1 to 16777215, carry the interface token, so it is
        // checked only for those. This rejects callers that speak a different interface.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // This code is the standard Binder request for the interface descriptor, answered by
        // writing the descriptor into the reply.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        }
        CustomTabsCallback customTabsCallback = this.callback;
        // Arguments must be read in the exact order the sender wrote them. Every case reads its
        // full parcel even when the callback is null, so the parcel stays consistent.
        switch (i) {
            case 2:
                int readInt = parcel.readInt();
                Bundle readBundle = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    // The tasks get plain number tags (7, 0, 2, 3 and so on), and the code shown
                    // never explains them.
                    this.handler.post(new runnables.IntBundleRunnable(this, readInt, readBundle, 7));
                    break;
                }
            case 3:
                String readString = parcel.readString();
                Bundle readBundle2 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new StringBundleTask(this, readString, readBundle2, 0));
                    break;
                }
            case 4:
                // Calls 4 and 5 go through the public methods below, which do their own posting,
                // and they write a no-exception reply marker.
                onSessionEvent((Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                break;
            case 5:
                onCustomCallback(parcel.readString(), (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                break;
            case 6:
                int readInt2 = parcel.readInt();
                Uri uri = (Uri) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Uri.CREATOR);
                boolean z = parcel.readInt() != 0;
                Bundle readBundle3 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new RelationshipResultTask(this, readInt2, uri, z, readBundle3));
                    break;
                }
            case 7:
                String readString2 = parcel.readString();
                Bundle readBundle6 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                // Runs on the binder thread because the caller waits for the returned Bundle. A
                // null callback yields a null result.
                Bundle extraCallbackWithResult = customTabsCallback == null ? null : customTabsCallback.extraCallbackWithResult(readString2, readBundle6);
                parcel2.writeNoException();
                // Flag 1 marks the object as a return value when it is written into the reply.
                com.tiktok.appevents.ParcelUtils.writeTypedObject(parcel2, extraCallbackWithResult, 1);
                break;
            case 8:
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                Bundle readBundle4 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new actions.IntPairBundleRunnable(this, readInt3, readInt4, readBundle4));
                    break;
                }
            case 9:
                Bundle bundle = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new BundleTask(this, bundle, 2));
                    break;
                }
            case 10:
                int readInt5 = parcel.readInt();
                int readInt6 = parcel.readInt();
                int readInt7 = parcel.readInt();
                int readInt8 = parcel.readInt();
                int readInt9 = parcel.readInt();
                Bundle readBundle5 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new AdListener2(this, readInt5, readInt6, readInt7, readInt8, readInt9, readBundle5));
                    break;
                }
            case 11:
                Bundle bundle2 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new BundleTask(this, bundle2, 3));
                    break;
                }
            case 12:
                Bundle bundle3 = (Bundle) com.tiktok.appevents.ParcelUtils.readTypedObject(parcel, Bundle.CREATOR);
                if (customTabsCallback == null) {
                    break;
                } else {
                    this.handler.post(new BundleTask(this, bundle3, 0));
                    break;
                }
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
        return true;
    }

    /**
     * Also reachable in-process. The tag 1 separates this task from the StringBundleTask posted
     * for call 3, which uses tag 0.
     */
    @Override
    public final void onCustomCallback(String str, Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new StringBundleTask(this, str, bundle, 1));
    }

    /**
     * Posts to the main thread with tag 1, different from calls 9, 11 and 12, which post the same
     * task type with tags 2, 3 and 0.
     */
    @Override
    public final void onSessionEvent(Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        this.handler.post(new BundleTask(this, bundle, 1));
    }
}
