package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.listeners.CreateClickListener;

/** The Create tab: entries to make a QR code, a barcode, and to the VIP page. */
public class CreateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_create, container, false);
        view.findViewById(ViewIds.create_qr_code).setOnClickListener(new CreateClickListener(this, 1));
        view.findViewById(ViewIds.create_barcode).setOnClickListener(new CreateClickListener(this, 2));
        view.findViewById(ViewIds.item_vip).setOnClickListener(new CreateClickListener(this, 0));
        return view;
    }
}
