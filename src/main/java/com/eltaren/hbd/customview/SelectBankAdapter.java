/*
 * Binds OrderCardBank items to item_select_bank rows. Each row shows the card label, shows the
 * select icon only when the item is selected, and loads the bank icon through GlideImageLoader.
 */
package com.eltaren.hbd.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltaren.hbd.R;
import com.eltaren.hbd.model.OrderLimit;
import com.eltaren.hbd.utils.GlideImageLoader;

import java.util.List;

public class SelectBankAdapter extends BaseQuickAdapter<OrderLimit.OrderCardBank, BaseViewHolder> {
    private Context context;
    public SelectBankAdapter(Context context, @Nullable List<OrderLimit.OrderCardBank> data) {
        super(R.layout.item_select_bank, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLimit.OrderCardBank item) {
        helper.setText(R.id.bank_name_view, getCardLabel(item));
        helper.setVisible(R.id.select_icon,item.isSelect());
        GlideImageLoader.loadImage(context, item.getBankType().getIcon(), (ImageView) helper.getView(R.id.bank_icon_view));
    }

    /**
     * The row's label, which SelectPayDialog also hands to its listener.
     */
    static String getCardLabel(OrderLimit.OrderCardBank item) {
        String bankName = item.getBankType().getName();
        // The card number is appended in parentheses only when it is non-empty, so a name "X" with
        // number "1234" gives "X(1234)", while an empty number leaves just "X".
        if (!TextUtils.isEmpty(item.getBankCardNum())) {
            bankName += "(" + item.getBankCardNum() + ")";
        }
        return bankName;
    }
}
