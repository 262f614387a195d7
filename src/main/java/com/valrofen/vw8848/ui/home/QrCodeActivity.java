/*
 * Starts a QR scan as soon as the screen opens, and again from the button, after checking the
 * camera permission through PermissionUtil. The scan runs in CaptureActivity under request code
 * 11002. Its text comes back in the "qr_scan_result" extra, and IntentPageJump turns it into the
 * next screen, or into a toast when it returns null. A permission result with request code 11003
 * restarts the scan when it is granted. The activity finishes on every activity result, so it acts
 * as a one-shot step toward the scanned page.
 */
package com.valrofen.vw8848.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrofen.common.IntentPageJump;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.google.google.zxing.activity.CaptureActivity;

public class QrCodeActivity extends vw8848ColumnActivity {

    private TextView tvResult;
    private LayoutHeadActivity head;
    private Button btnQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        tvResult = findViewById(R.id.txt_result);
        head = findViewById(R.id.qr_code_head);
        btnQrcode = this.findViewById(R.id.btn_qrcode);
        btnQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态权限申请
                startQrCode();

            }
        });
        // The scan opens at once on creation; the button lets the user try again after the
        // permission dialog was closed.
        startQrCode();
        initHead();
    }

    /**
     * 打开二维码扫描界面
     */
    private void startQrCode() {
        PermissionUtil permissionUtil=  new  PermissionUtil();
        //权限检测
        if(!permissionUtil.lacksCamera(this))
        {
            new AlertDialog.Builder(this).setIcon(R.drawable.icon_warn).setTitle(R.string.txt_permission_title).setMessage(R.string.txt_permission_hint_camera_qr_code).setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new PermissionUtil().Camera(QrCodeActivity.this);
                }
            }).setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        }
        //打开二维码界面
        Intent intent = new Intent(QrCodeActivity.this, CaptureActivity.class);
        // 11002 is matched in onActivityResult to pick out the scan result from any other result.
        startActivityForResult(intent, 11002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString("qr_scan_result");
            //跳转页面
            Intent intent=IntentPageJump.PageJump(this,url,true);
            if(intent!=null)
            {
                startActivity(intent);
            }else{
                msg(getString(R.string.txt_qr_code_false_hint));
            }
        }
        // Runs for every request code and result code, so a cancelled scan also closes this
        // screen.
        this.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 11003 is handled here; an empty grantResults, as happens when the
        // request is interrupted, counts as a denial.
        if (requestCode == 11003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrCode();
            } else {
                msg(getString(R.string.txt_permission_hint_system_camera_error));
            }
        }
    }

    /**
     * 初始化头部菜单
     */
    private void initHead() {
        head.setTitle(getString(R.string.txt_qr_code_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void msg(String text) {
        ToastUtil.showMsg(this, text);
    }
}
