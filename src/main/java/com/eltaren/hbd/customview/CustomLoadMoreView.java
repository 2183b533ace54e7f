/*
 * Supplies the list adapter's load-more footer: a single layout whose loading, failure and end
 * child views the LoadMoreView base class switches between according to the loading state.
 */
package com.eltaren.hbd.customview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eltaren.hbd.R;

public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_layout;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.fail_layout;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.end_layout;
    }
}
