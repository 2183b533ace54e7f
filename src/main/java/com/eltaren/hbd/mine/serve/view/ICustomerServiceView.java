/*
 * Screen contract for showing customer-service data delivered as a JSON object.
 */
package com.eltaren.hbd.mine.serve.view;

import com.google.gson.JsonObject;
import com.eltaren.hbd.base.IBaseView;

public interface ICustomerServiceView extends IBaseView {

    void showCustomerService(JsonObject object);
}
