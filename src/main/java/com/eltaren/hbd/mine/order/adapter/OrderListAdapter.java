/*
 * Binds one order record to an item_order_layout row. It sets the amount, date, order number and
 * term, applies optional label overrides and bold styling, and picks a status icon from the bill
 * status. Rows with status "5" also show the stress_view.
 */
package com.eltaren.hbd.mine.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseAdapter;
import com.eltaren.hbd.model.OrderListBean;
import com.eltaren.hbd.utils.ArithUtils;
import com.eltaren.hbd.utils.GlideImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter<OrderListBean.OrderBean> {

    public OrderListAdapter(@Nullable List<OrderListBean.OrderBean> data) {
        super(R.layout.item_order_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderBean item) {

        // The term is printed with 天 appended, so days 30 becomes "30天".
        helper.setText(R.id.price_tv, ArithUtils.formatMoney(item.getMoney()))
                .setText(R.id.date, item.getCreateDate())
                .setText(R.id.order_id, item.getOrderNum())
                .setText(R.id.deadline_tv, String.format("%s%s", item.getDays(), "天"));

        // Each label override applies only when its description is non-empty; otherwise the label
        // keeps whatever text the row already holds.
        if (!TextUtils.isEmpty(item.getMoneyDesc())){
            helper.setText(R.id.price_desc, item.getMoneyDesc());
        }

        if (!TextUtils.isEmpty(item.getDaysDesc())){
            helper.setText(R.id.deadline_title, item.getDaysDesc());
        }

        if (!TextUtils.isEmpty(item.getDateDesc())){
            helper.setText(R.id.date_desc, item.getDateDesc());
        }


        TextView price = helper.getView(R.id.price_tv);
        // setFakeBoldText makes the paint draw bold strokes whatever the weight of the font.
        price.getPaint().setFakeBoldText(true);

        TextView tvDesc = helper.getView(R.id.deadline_tv);
        tvDesc.getPaint().setFakeBoldText(true);
        // 按账单状态显示对应的状态图标
        switch (item.getCashBillStatus()) {
            case "1":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_001,
                        (ImageView) helper.getView(R.id.state_view));
                break;

            case "4":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_003,
                        (ImageView) helper.getView(R.id.state_view));
                break;

            case "6":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_005,
                        (ImageView) helper.getView(R.id.state_view));
                break;

            case "3":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_002,
                        (ImageView) helper.getView(R.id.state_view));
                break;

            case "7":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_007,
                        (ImageView) helper.getView(R.id.state_view));
                break;
            case "5":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_004,
                        (ImageView) helper.getView(R.id.state_view));
                break;
            case "2":
                GlideImageLoader.loadImage(mContext, R.mipmap.order_icon_006,
                        (ImageView) helper.getView(R.id.state_view));
                break;
        }

        // setVisible switches between visible and invisible, so the view keeps its space when
        // hidden.
        helper.setVisible(R.id.stress_view, item.getCashBillStatus().equals("5"));
        View line = helper.getView(R.id.line);
        // The divider view is drawn with a software layer, outside hardware acceleration.
        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }


}
