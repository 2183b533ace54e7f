/*
 * Collects a user's basic information: education, marital status, residence as province, city and
 * district, home address, company name and address, monthly income, and whether an emergency
 * contact is set. initView calls presenter.loadBasisAuth, and the presenter hands the option lists
 * back through showBasisAuth. Each picker writes the chosen option's code into an int field, where
 * -1 means nothing is chosen yet. The contacts flag comes from the fragment arguments, from saved
 * state, or from an RxBus message with code 1010. submit checks the fields in a fixed order and
 * passes a request map to the presenter, whose showContactsSaved closes the activity.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragment;
import com.eltaren.hbd.mine.attestation.presenter.ContactsPresenter;
import com.eltaren.hbd.mine.attestation.view.IContactsView;
import com.eltaren.hbd.model.BasisAuthBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ContactsPresenter drives the view side through the IContactsView methods below: showing and
 * hiding the loading dialog, delivering option data, showing messages and reporting a finished
 * save.
 */
public class ContactsFragment extends BaseFragment<ContactsPresenter> implements IContactsView {
    @BindView(R.id.select_contacts)
    LinearLayout select_contacts;
    @BindView(R.id.education_tv)
    TextView education_tv;
    @BindView(R.id.marital_tv)
    TextView marital_tv;
    @BindView(R.id.lives_tv)
    TextView lives_tv;
    @BindView(R.id.income_tv)
    TextView income_tv;
    @BindView(R.id.contacts_state)
    TextView contacts_state;
    @BindView(R.id.address_input)
    EditText address_input;
    @BindView(R.id.name_input)
    EditText name_input;
    @BindView(R.id.company_address_input)
    EditText company_address_input;
    @BindView(R.id.contacts_state_arrow)
    ImageView contacts_state_arrow;

    /**
     * Option data from the last showBasisAuth call, null until then. Each picker click checks it
     * and reloads instead of opening a picker when it or the needed list is missing.
     */
    private BasisAuthBean authBean;
    /**
     * submit refuses to send while this is false. Once it is true, markContactsSet makes the
     * contact row unclickable.
     */
    private boolean hasContacts = false;

    /**
     * Selected codes, -1 while unchosen, and submit treats -1 as missing. Education and marital
     * hold the chosen item's getValue, income holds getId, and the three place codes hold the
     * province, city and district ids.
     */
    private int educationCode = -1;
    private int maritalCode = -1;
    private int provinceCode = -1;
    private int cityCode = -1;
    private int districtCode = -1;
    private int incomeCode = -1;

    /**
     * Set in initRxBus before subscribeEvent uses it.
     */
    private RxBus rxBus;

    /**
     * Second and third residence picker columns: cityList[i] holds the cities of province i, and
     * districtList[i][j] holds the districts of city j in province i. showBasisAuth rebuilds both
     * off the main thread and swaps them in whole.
     */
    List<ArrayList<BasisAuthBean.City>> cityList = new ArrayList<>();
    List<ArrayList<ArrayList<BasisAuthBean.District>>> districtList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_layout;
    }

    @Override
    protected void initData() {
        presenter = new ContactsPresenter(activity, this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Arguments give the starting contacts flag; saved state below, when present, overrides
        // it.
        if (getArguments() != null) {
            hasContacts = getArguments().getBoolean("CONTACTS_KEY", false);
        }

        // Reads back the codes and flag that onSaveInstanceState wrote, under the same keys.
        if (savedInstanceState != null) {
            educationCode = savedInstanceState.getInt("educationCode");
            maritalCode = savedInstanceState.getInt("maritalCode");
            provinceCode = savedInstanceState.getInt("provinceCode");
            cityCode = savedInstanceState.getInt("cityCode");
            districtCode = savedInstanceState.getInt("districtCode");
            incomeCode = savedInstanceState.getInt("incomeCode");
            hasContacts = savedInstanceState.getBoolean("contacts");
        }

        // Subscribes before the flag check and the load. A later bus message with code 1010 sets
        // hasContacts and updates the row the same way as the branch below.
        initRxBus();

        if (hasContacts) {
            markContactsSet();
        }

        // Runs on every view build; the result arrives asynchronously through showBasisAuth.
        presenter.loadBasisAuth();
    }

    private void initRxBus() {
        rxBus = RxBus.getInstance();

        // Only code 1010 is handled; any other code falls through the switch and is ignored.
        subscribeEvent(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage rxBusMessage) {
                switch (rxBusMessage.getCode()) {
                    case 1010:
                        hasContacts = true;
                        markContactsSet();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.education_layout, R.id.marital_layout, R.id.lives_layout, R.id.income_layout, R.id.select_contacts, R.id.contacts_next})
    void clickView(View view) {
        // Every branch runs only when TimeCount.isClickAllowed returns true; otherwise the click
        // does nothing.
        if (TimeCount.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.education_layout:
                    // Without loaded data, the tap only starts a fresh load and returns without
                    // opening a picker, so the user has to tap again once showBasisAuth has run.
                    if (authBean == null || authBean.getEducationList() == null) {
                        presenter.loadBasisAuth();
                        return;
                    }

                    // options1 is the row index in the education list. Choosing row 2, for
                    // example, stores that item's getValue in educationCode and puts its name in
                    // the label.
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String name = authBean.getEducationList().get(options1).getName();
                            educationCode = authBean.getEducationList().get(options1).getValue();

                            education_tv.setText(name);
                        }
                    }).setSubmitColor(activity.getResources().getColor(R.color.mainTextColor)).setCancelColor(activity.getResources().getColor(R.color.mainTextColor)).build();

                    pvOptions.setPicker(authBean.getEducationList());
                    pvOptions.show();

                    break;
                case R.id.marital_layout:
                    if (authBean == null || authBean.getMarriageList() == null) {
                        presenter.loadBasisAuth();
                        return;
                    }
                    OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String name = authBean.getMarriageList().get(options1).getName();
                            maritalCode = authBean.getMarriageList().get(options1).getValue();

                            marital_tv.setText(name);
                        }
                    }).setSubmitColor(activity.getResources().getColor(R.color.mainTextColor)).setCancelColor(activity.getResources().getColor(R.color.mainTextColor)).build();

                    pickerView.setPicker(authBean.getMarriageList());
                    pickerView.show();
                    break;
                case R.id.lives_layout:
                    // Only the province list is checked here; cityList and districtList come from
                    // the background build in showBasisAuth.
                    if (authBean == null || authBean.getProvinceVOList() == null) {
                        presenter.loadBasisAuth();
                        return;
                    }
                    OptionsPickerView livesPickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {

                            // options1, option2 and options3 index province, city within that
                            // province, and district within that city. Province and city are read
                            // from authBean, but the district is read from districtList, which
                            // holds one placeholder District for a city that has none.
                            String pName = authBean.getProvinceVOList().get(options1).getProviceName();
                            String cName = authBean.getProvinceVOList().get(options1).getCityList().get(option2).getCityName();
                            String dName = districtList.get(options1).get(option2).get(options3).getDistrictName();

                            provinceCode = authBean.getProvinceVOList().get(options1).getProvicId();
                            cityCode = authBean.getProvinceVOList().get(options1).getCityList().get(option2).getCityId();
                            districtCode = districtList.get(options1).get(option2).get(options3).getDistrictId();

                            // Joins the three names with two spaces, so A, B and C show as "A  B
                            // C". submit later sends this text as "current".
                            lives_tv.setText(String.format("%s  %s  %s", pName, cName, dName));
                        }
                    }).setSubmitColor(activity.getResources().getColor(R.color.mainTextColor)).setCancelColor(activity.getResources().getColor(R.color.mainTextColor)).build();

                    livesPickerView.setPicker(authBean.getProvinceVOList(), cityList, districtList);
                    livesPickerView.show();
                    break;
                case R.id.income_layout:
                    if (authBean == null || authBean.getIncomePOList() == null) {
                        presenter.loadBasisAuth();
                        return;
                    }
                    OptionsPickerView incomePickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String name = authBean.getIncomePOList().get(options1).getName();
                            // Income stores the item's getId as its code, where education and
                            // marriage use getValue.
                            incomeCode = authBean.getIncomePOList().get(options1).getId();

                            income_tv.setText(name);
                        }
                    }).setSubmitColor(activity.getResources().getColor(R.color.mainTextColor)).setCancelColor(activity.getResources().getColor(R.color.mainTextColor)).build();

                    incomePickerView.setPicker(authBean.getIncomePOList());
                    incomePickerView.show();
                    break;

                case R.id.select_contacts:
                    // The selection result is not read here. hasContacts changes only through the
                    // RxBus message, the arguments or the saved state.
                    IntentUtil.openSelectContacts(activity);
                    break;

                case R.id.contacts_next:
                    submit();
                    break;
            }
        }

    }

    /**
     * Reports only the first missing field per tap, in the order of the checks below. Text fields
     * count as missing when they are empty after trimming.
     */
    private void submit() {
        String address = address_input.getText().toString().trim();
        String companyName = name_input.getText().toString().trim();
        String companyAddress = company_address_input.getText().toString().trim();

        if (educationCode == -1) {
            showToast("请选择学历信息");
        } else if (maritalCode == -1) {
            showToast("请选择婚姻状态");
        } else if (provinceCode == -1 || cityCode == -1 || districtCode == -1) {
            showToast("请选择居住城市");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入居住地址");
        } else if (TextUtils.isEmpty(companyName)) {
            showToast("请输入公司名称");
        } else if (TextUtils.isEmpty(companyAddress)) {
            showToast("请输入公司地址");
        } else if (incomeCode == -1) {
            showToast("请选择月均收入");
        } else if (!hasContacts) {
            showToast("请设置紧急联系人");
        } else {
            // Shows the loading dialog before the request; the presenter answers through
            // hideLoading, showMessage or showContactsSaved.
            loadingDialog.show();

            Map<String, Object> bodyMap = new HashMap<>();
            // Each chosen code goes in under its request key, alongside the user id and token from
            // UserUtil.
            bodyMap.put("userId", UserUtil.getUserId());
            bodyMap.put("token", UserUtil.getToken());
            bodyMap.put("education", educationCode);
            bodyMap.put("marriage", maritalCode);
            bodyMap.put("currentProvince", provinceCode);
            bodyMap.put("currentCity", cityCode);
            bodyMap.put("currentDistrict", districtCode);
            bodyMap.put("monthlyIncome", incomeCode);
            bodyMap.put("address", address);
            bodyMap.put("companyName", companyName);
            bodyMap.put("companyAddress", companyAddress);
            // "current" carries the displayed residence text built by the lives picker, not the
            // ids.
            bodyMap.put("current", lives_tv.getText().toString().trim());

            presenter.saveContacts(bodyMap);
        }

    }

    /**
     * Subscribes action to events of eventType on the shared bus with an error consumer that does
     * nothing. It then registers the returned Disposable under this fragment through
     * addSubscription.
     */
    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    @Override
    public void showLoadingText(String text) {
        showToast(text);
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
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showBasisAuth(BasisAuthBean basisAuthBean) {
        // Stored first, so the education, marriage and income pickers work at once; the residence
        // columns follow when the thread below finishes.
        this.authBean = basisAuthBean;

        // With a null or empty province list nothing is built, and cityList and districtList keep
        // their earlier contents.
        if (this.authBean.getProvinceVOList() != null && this.authBean.getProvinceVOList().size() != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Built apart and handed to the main thread whole, so a picker never reads
                    // half-filled lists and a reload replaces the lists of the last one.
                    final List<ArrayList<BasisAuthBean.City>> cityColumns = new ArrayList<>();
                    final List<ArrayList<ArrayList<BasisAuthBean.District>>> districtColumns = new ArrayList<>();
                    //解析province
                    for (int i = 0; i < authBean.getProvinceVOList().size(); i++) {
                        ArrayList<BasisAuthBean.City> cities = new ArrayList<>();

                        ArrayList<ArrayList<BasisAuthBean.District>> provinceDistricts = new ArrayList<>();
                        //解析city
                        for (int j = 0; j < authBean.getProvinceVOList().get(i).getCityList().size(); j++) {
                            cities.add(authBean.getProvinceVOList().get(i).getCityList().get(j));

                            ArrayList<BasisAuthBean.District> districts = new ArrayList<>();
                            //解析属于city的district
                            if (authBean.getProvinceVOList().get(i).getCityList().get(j).getDistrictList() != null && authBean.getProvinceVOList().get(i).getCityList().get(j).getDistrictList().size() != 0) {
                                districts.addAll(authBean.getProvinceVOList().get(i).getCityList().get(j).getDistrictList());
                            } else {
                                // A city with a null or empty district list gets one blank
                                // District. This keeps a third-column row at every city index, so
                                // districtList.get(i).get(j).get(options3) always has an entry to
                                // read.
                                districts.add(new BasisAuthBean.District());
                            }

                            provinceDistricts.add(districts);
                        }

                        // Appended in province order, so the index i here matches options1 in the
                        // lives picker.
                        cityColumns.add(cities);
                        districtColumns.add(provinceDistricts);
                    }

                    // The lists and the dialog are touched on the main thread, once all provinces
                    // are done.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cityList = cityColumns;
                            districtList = districtColumns;
                            // The loading dialog closes only once the new columns are in place.
                            loadingDialog.dismissSafely();
                        }
                    });
                }
            }).start();
        }

    }

    @Override
    public void showContactsSaved() {
        // A successful save ends the flow by finishing the host activity.
        showToast("基本信息填写完成");
        activity.finish();
    }

    /**
     * 标记紧急联系人已设置
     */
    private void markContactsSet() {
        // The row stays disabled afterwards; nothing in this class makes it clickable again.
        contacts_state_arrow.setVisibility(View.INVISIBLE);
        contacts_state.setText("已设置");
        contacts_state.setTextColor(activity.getResources().getColor(R.color.mainTextColor));
        select_contacts.setClickable(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the reads in initView. The flag is saved as "contacts", not under
        // the argument key CONTACTS_KEY.
        super.onSaveInstanceState(outState);
        outState.putInt("educationCode", educationCode);
        outState.putInt("maritalCode", maritalCode);
        outState.putInt("provinceCode", provinceCode);
        outState.putInt("cityCode", cityCode);
        outState.putInt("districtCode", districtCode);
        outState.putInt("incomeCode", incomeCode);
        outState.putBoolean("contacts", hasContacts);
    }
}
