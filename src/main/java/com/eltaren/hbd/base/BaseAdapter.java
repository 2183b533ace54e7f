/*
 * Base for list adapters on BaseQuickAdapter; the constructor installs CustomLoadMoreView as the
 * load-more footer, and data may be null.
 */
package com.eltaren.hbd.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltaren.hbd.customview.CustomLoadMoreView;

import java.util.List;

/**
 * <p>
 * 类说明：所有适配器的基类
 */

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);

        this.setLoadMoreView(new CustomLoadMoreView());
    }

}
