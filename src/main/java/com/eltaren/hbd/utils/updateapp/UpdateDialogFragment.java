package com.eltaren.hbd.utils.updateapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.eltaren.hbd.model.HomeInfoBean;
import com.eltaren.hbd.utils.IntentUtil;

/**
 * System notice dialog of the home page. It shows the HomeInfoBean.SysNotice handed in under
 * IntentUtil.intentKey: its title, and a button that opens the notice's link. A notice with
 * appEnForce 1 cannot be dismissed without the button.
 */
public class UpdateDialogFragment extends DialogFragment {

    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        HomeInfoBean.SysNotice sysNotice = (HomeInfoBean.SysNotice) getArguments().getSerializable(IntentUtil.intentKey);
        final HomeInfoBean.SysNoticeBean notice = sysNotice.getSysNoticeVO();
        setCancelable(sysNotice.getAppEnForce() != 1);
        return new AlertDialog.Builder(getActivity())
                .setTitle(notice.getTitle())
                .setPositiveButton(notice.getButtonText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(notice.getSrcURL())) {
                            IntentUtil.openWeb(getActivity(), notice.getSrcURL(), notice.getName());
                        }
                    }
                })
                .create();
    }
}
