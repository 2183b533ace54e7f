/*
 * Downloads a contract PDF from a URL passed in the intent and shows it in a PDFView with a
 * progress bar. The URL is restored from saved state or the intent before setup, and initView
 * starts DownloadFileUtils with this activity as listener. The listener callbacks then update the
 * bar, display the file, or finish the screen on failure.
 */
package com.eltaren.hbd.mine.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.mine.order.presenter.ContractPresenter;
import com.eltaren.hbd.utils.downloadfile.DownloadFile;
import com.eltaren.hbd.utils.downloadfile.DownloadFileUtils;

import java.io.File;

/**
 * @Description 借款合同
 */
public class ContractActivity extends BaseActivity<ContractPresenter> implements IBaseView, DownloadFile.Listener {

    @BindView(R.id.pdfView)
    PDFView mPdfView;
    @BindView(R.id.load_bar)
    ProgressBar mBar;

    private String pdfUrl;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new ContractPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initView() {
        // With an empty or null URL no download starts and the bar is left as the layout sets it.
        if (!TextUtils.isEmpty(pdfUrl)) {
            mBar.setVisibility(View.VISIBLE);
            new DownloadFileUtils(this, pdfUrl, this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the intent on recreation, and the URL is set before super.onCreate
        // so base class setup already sees it.
        if (savedInstanceState != null) {
            pdfUrl = savedInstanceState.getString("PDF_URL", "");
        }else {
            pdfUrl = getIntent().getStringExtra("PDF_URL");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PDF_URL", pdfUrl);
    }

    @Override
    public void onSuccess(String url, String filePath) {
        mBar.setVisibility(View.GONE);
        // A file that fails to render shows a toast and closes the screen, as a failed download
        // does in onFailure.
        mPdfView.fromFile(new File(filePath)).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                showToast("加载异常");
                finish();
            }
        }).enableSwipe(true).load();
    }

    @Override
    public void onFailure(Exception e) {
        showToast("网络异常");
        finish();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Max is set before progress so the value is scaled against the current total; a progress
        // of 512 out of 2048 fills a quarter of the bar.
        mBar.setMax(total);
        mBar.setProgress(progress);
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
}
