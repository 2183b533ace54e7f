/*
 * Screen contract for showing protocol content delivered as a JSON object.
 */
package com.eltaren.hbd.mine.serve.view;

import com.google.gson.JsonObject;
import com.eltaren.hbd.base.IBaseView;

public interface IProtocolView extends IBaseView{

    void showProtocol(JsonObject object);
}
