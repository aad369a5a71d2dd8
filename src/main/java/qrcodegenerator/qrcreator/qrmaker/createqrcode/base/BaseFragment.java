package qrcodegenerator.qrcreator.qrmaker.createqrcode.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.MessageEvent;

/** A screen part: inflates getResID(), hands the view to initView, and hears the app's events while it lives. */
public abstract class BaseFragment extends Fragment {

    public abstract int getResID();

    public abstract void initView(View view);

    /** True when the fragment used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(getResID(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same object is registered twice, so the check keeps a repeated
        // onCreate harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The registration lasts from onCreate to onDestroy, longer than the view. An onEvent can
        // arrive after onDestroyView, so subclasses must not assume their views still exist.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
