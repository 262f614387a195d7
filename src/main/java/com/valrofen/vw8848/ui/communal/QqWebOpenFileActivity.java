/*
 * Shows a local file given by the file_url and file_name intent extras. After binding views and
 * reading the extras, onCreate opens a PDF inside the in-app PDFView when the SDK version is above
 * 24, and hands any other type, or any failure, to an external app through IntentBuilder.openFile.
 * The header's text button shares the file through a chooser. The back button first closes an open
 * PDF and only then finishes, using the isOpenPdf flag that OpenFile sets.
 */
package com.valrofen.vw8848.ui.communal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrofen.common.IntentBuilder;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.PDFView;
import com.valrofen.common.SystemUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.vw8848.R;

import java.io.File;

/**
 * 本地预览文件
 * pdf在应用内打开,其他类型调用第三方软件打开
 */
public class QqWebOpenFileActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private TextView qwf_open_file_name;
    private Button qwf_open_anew_but;
    private Button qwf_open_other_ways_but;
    private PDFView h5_pdf_pv;

    private String[] QqWebSupportOpenFileType = {".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx", ".pdf", ".txt", ".epub"};


    /**
     * Both stay empty unless initID reads them from the intent extras.
     */
    private String FileName = "";
    private String FileUrl = "";
    private boolean isOpenPdf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_web_open_file);
        // initID must run before initHead and ItemOnClick, which use the bound views; any
        // exception shows an error toast and finishes.
        try {
            initID();
            initHead();
            ItemOnClick();
            // With no network the screen stays open, and the re-open and other-app buttons still
            // work.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            OpenFile();
        } catch (Exception e) {
            msg(getString(R.string.txt_error_hint));
            finish();
        }
    }

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        qwf_open_anew_but.setOnClickListener(onClick);
        qwf_open_other_ways_but.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.qwf_open_anew_but:
                    OpenFile();
                    break;
                case R.id.qwf_open_other_ways_but:
                    OpenOtherWays();
                    break;

            }
        }

    }

    private void OpenFile() {
        try {
            // The type runs from the last '.' to the end, lower-cased: "/a/Report.PDF" gives
            // ".pdf". A path with no dot makes lastIndexOf return -1 and substring throw, so the
            // catch hands the file to an external app.
            String type = FileUrl.substring(FileUrl.lastIndexOf("."), FileUrl.length()).toLowerCase();
            int OsVersion = SystemUtil.getSdkVersion();

            // Above 24 means API 25 or later; 24 and below always take the external-app branch.
            if ((type.equals(".pdf")) && OsVersion > 24) {
                // Tells the back handler that the PDF view is open.
                isOpenPdf = true;
                h5_pdf_pv.loadLocalPDF(OsVersion, FileUrl);
                h5_pdf_pv.setVisibility(View.VISIBLE);
            } else {
                OpenOtherWays();
                // After the file is handed to an external app, the re-open button is hidden; the
                // back handler shows it again only after closing a PDF.
                qwf_open_anew_but.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            OpenOtherWays();
            qwf_open_anew_but.setVisibility(View.GONE);
        }


    }

    //调用第三方软件打开文件
    private void OpenOtherWays() {
        // A null intent means IntentBuilder could not build one for this file, and the user gets
        // an error toast.
        Intent intent = IntentBuilder.openFile(this, FileUrl);
        if (intent != null) {
            startActivity(intent);
        } else {
            msg(getString(R.string.txt_error_hint));
        }
    }

    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    private void initHead() {
        // This screen's header hides search and shows the text button labelled as a send action.
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_send_to_hint));
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existence is checked at click time, so a file deleted since opening gives a
                // toast instead of a share attempt.
                if (new File(FileUrl).exists()) {
                    try {
                        //分享框
                        startActivity(Intent.createChooser(
                                IntentBuilder.shareFile(QqWebOpenFileActivity.this, FileUrl, FileName), FileName));
                    } catch (Exception e) {
                    }
                } else {
                    msg(getString(R.string.txt_book_error_cannot_send_hint));
                }
            }
        });
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First back press closes the PDF view and restores the re-open button; the next
                // press finishes.
                if (isOpenPdf) {
                    isOpenPdf = false;
                    h5_pdf_pv.setVisibility(View.GONE);
                    qwf_open_anew_but.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    private boolean initID() {
        head = findViewById(R.id.h5_head);
        qwf_open_file_name = findViewById(R.id.qwf_open_file_name);
        qwf_open_anew_but = findViewById(R.id.qwf_open_anew_but);
        qwf_open_other_ways_but = findViewById(R.id.qwf_open_other_ways_but);
        h5_pdf_pv = findViewById(R.id.h5_pdf_pv);
        try {
            // A missing extras bundle throws here and calls finish, but onCreate keeps running
            // after this method returns.
            FileUrl = getIntent().getExtras().getString("file_url");
            FileName = getIntent().getExtras().getString("file_name");
            // An empty name hides the label entirely.
            if (!"".equals(FileName)) {
                qwf_open_file_name.setText(FileName);
            } else {
                qwf_open_file_name.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            finish();
        }
        return true;
    }
}
