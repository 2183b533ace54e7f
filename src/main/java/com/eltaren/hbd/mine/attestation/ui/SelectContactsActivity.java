/*
 * Three parallel arrays hold the two rows' relation, name and phone views, index 0 for the first
 * contact and 1 for the second, so save can walk them together. Relations come only from the
 * options picker. save validates each row in order, builds a list of maps and hands it to the
 * presenter as JSON. onContactsSaved then toasts, broadcasts and closes.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.commons.Constants;
import com.eltaren.hbd.customview.TopBarView;
import com.eltaren.hbd.mine.attestation.presenter.SelectContactsPresenter;
import com.eltaren.hbd.mine.attestation.view.ISelectContactsView;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.GsonUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 紧急联系人: two contacts, each with a relation from Constants.relationTypes, a name and a phone.
 * Once saved, RxBus 1010 marks the row set in ContactsFragment.
 */
public class SelectContactsActivity extends BaseActivity<SelectContactsPresenter> implements ISelectContactsView {

    /**
     * Same length and order as nameViews and phoneViews; save reads all three with one index i.
     */
    private TextView[] relationViews;
    private EditText[] nameViews;
    private EditText[] phoneViews;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new SelectContactsPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_contacts;
    }

    @Override
    protected void initView() {
        ((TopBarView) findViewById(R.id.top_view)).setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar's back arrow behaves like the system back button.
                onBackPressed();
            }
        });
        relationViews = new TextView[]{(TextView) findViewById(R.id.relation_first_tv), (TextView) findViewById(R.id.relation_second_tv)};
        nameViews = new EditText[]{(EditText) findViewById(R.id.name_first_et), (EditText) findViewById(R.id.name_second_et)};
        phoneViews = new EditText[]{(EditText) findViewById(R.id.phone_first_et), (EditText) findViewById(R.id.phone_second_et)};
        // final lets each listener keep its own view, so a tap opens the picker for that row only.
        for (final TextView relationView : relationViews) {
            relationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRelation(relationView);
                }
            });
        }
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeCount.isClickAllowed()) {
                    save();
                }
            }
        });
    }

    private void selectRelation(final TextView relationView) {
        // A new picker is built on every tap. options1 is the chosen index into
        // Constants.relationTypes, and that entry's text fills the row.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                relationView.setText(Constants.relationTypes.get(options1));
            }
        }).build();
        // The picker shows the same list the select callback indexes, so the index always maps
        // back to the entry the user saw.
        pickerView.setPicker(Constants.relationTypes);
        pickerView.show();
    }

    private void save() {
        List<Map<String, Object>> contacts = new ArrayList<>();
        // Row 0 is checked before row 1, and within a row the order is relation, name, phone. The
        // first gap shows its toast and stops, so nothing is sent until both rows are complete.
        // Example: a filled first row and an empty second relation gives 请选择联系人关系 and no request.
        for (int i = 0; i < relationViews.length; i++) {
            String relation = relationViews[i].getText().toString().trim();
            String name = nameViews[i].getText().toString().trim();
            // The phone loses every space, not just the ends, so "12 34" becomes "1234"; the name
            // and relation are only trimmed.
            String phone = phoneViews[i].getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(relation)) {
                showToast("请选择联系人关系");
                return;
            } else if (TextUtils.isEmpty(name)) {
                showToast("请输入联系人姓名");
                return;
            } else if (TextUtils.isEmpty(phone)) {
                showToast("请输入联系人手机号");
                return;
            }
            Map<String, Object> contact = new HashMap<>();
            contact.put("name", name);
            contact.put("phone", phone);
            contact.put("relation", relation);
            contacts.add(contact);
        }
        // GsonUtil turns the two maps into the JSON text the presenter sends as it is.
        presenter.saveEmergencyContacts(GsonUtil.toJson(contacts));
    }

    /**
     * The contacts are saved.
     */
    @Override
    public void onContactsSaved() {
        showToast("紧急联系人设置成功");
        // 1010 is posted before finish, so ContactsFragment can mark the row while this screen
        // closes.
        RxBus.getInstance().post(new RxBusMessage(1010));
        finish();
    }

    @Override
    public void showLoadingText(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
