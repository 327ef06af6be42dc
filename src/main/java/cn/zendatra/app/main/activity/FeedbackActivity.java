/*
 * Lets the user send feedback text or call customer service. Submit trims the text, refuses empty
 * input, and passes it to MessageInteracter with the logged-in user's name and password, or with
 * empty strings for a guest. The reply is handled in onResult, where code 1000 shows a thank-you
 * dialog that closes the screen. The call link asks for confirmation first and places the call
 * directly only when the CALL_PHONE permission is granted.
 */
package cn.zendatra.app.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.MessageInteracter;

/**
 * Des：意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Feedback text box, looked up in initView and read by submit.
     */
    EditText editContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_feedback);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle=(TextView)getView(R.id.tv_title);
        textTitle.setText(getTitle());

        editContent=(EditText)getView(R.id.edit_content);
        getView(R.id.btn_submit).setOnClickListener(this);
        getView(R.id.text_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.btn_submit:
                submit();
                break;
            case R.id.text_call:
               call();
                break;
        }
    }

    private void call() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要拨打客服电话：4001234567");
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Without CALL_PHONE, ACTION_DIAL only opens the dialer with the number filled in,
                // which needs no permission; the user still has to press call.
                if (ActivityCompat.checkSelfPermission(FeedbackActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:"+"4001234567");
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    // With the permission granted, ACTION_CALL starts the call at once.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4001234567")));
                }
            }
        });

        // Cancel only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void submit() {
        // Trimming means input made only of spaces counts as empty and is rejected.
        String content=editContent.getText().toString().trim();
        if(!content.isEmpty()){
            MessageInteracter interacter=new MessageInteracter();
            if(CY4SApp.USER!=null){
                interacter.submitFeedback(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),content,this);
            }else{
                // A guest can still submit, with an empty name and password.
                interacter.submitFeedback("","",content,this);
            }
        }else {
            onMessage("请填写反馈内容");
        }
    }

    @Override
    public void onResult(int code,String msg){
        // Only code 1000 counts as success; any other code shows the returned message as it is.
        if(1000==code){
            showAlertDialog("温馨提示", "您的意见已经提交到车友无忧，感谢您的支持。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            },null);
            // This toast shows right away while the dialog waits; the screen closes only when the
            // dialog's button is pressed.
            onMessage("提交成功");
        }else{
            onMessage(msg);
        }
    }
}
