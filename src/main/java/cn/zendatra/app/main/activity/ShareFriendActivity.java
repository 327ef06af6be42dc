/*
 * Shares one fixed ShareMsgModel, built in getData, through ShareTool by three routes: WeChat,
 * WeChat circle or SMS. For SMS, if READ_CONTACTS is granted the user first picks a contact, and
 * onActivityResult finds that contact's phone numbers and shares once per number. If the
 * permission is not granted, ShareTool gets a null number instead.
 */
package cn.zendatra.app.main.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.ShareMsgModel;
import cn.zendatra.plugins.ShareTool;

public class ShareFriendActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CONTACTS = 100;
    private static final String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS, Manifest.permission.BROADCAST_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS};
    private static final int REQUEST_CONTRACT = 1;

    private ShareMsgModel msg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_share_friend);

        getData();
    }

    private void getData() {
        // The message is built once when the screen is created; its title and summary are the same
        // text, and both URLs are fixed.
        msg = new ShareMsgModel();
        msg.setTargetUrl("https://service.shop.example/mobile/user");
        msg.setImageUrl("https://www.shop.example/mobile/themesmobile/68ecshopcom_mobile/images/logo.png");
        msg.setTitle("【车友无忧】养车不花钱");
        msg.setSummary("【车友无忧】养车不花钱");
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        getView(R.id.lay_wechat).setOnClickListener(this);
        getView(R.id.lay_wechat_circle).setOnClickListener(this);
        getView(R.id.lay_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // A new ShareTool is created on every click, including the back click.
        ShareTool tool = new ShareTool(this);
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_wechat:
                tool.shareToWeChat(msg);
                break;
            case R.id.lay_wechat_circle:
                tool.shareToWeChatCircle(msg);
                break;
            case R.id.lay_message:
                // Only READ_CONTACTS decides the route; the other permissions listed in
                // PERMISSIONS_CONTACT are not checked here.
                int checkPermissionContact = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                if (checkPermissionContact != PackageManager.PERMISSION_GRANTED) {
                    tool.shareByMessage(null, msg);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CONTRACT);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, and cancelled picks, are ignored.
        if (REQUEST_CONTRACT == requestCode && RESULT_OK == resultCode) {
            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(data.getData(), null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String name = cursor.getString(index);
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                // The picked contact's id selects its rows in the phone table. A contact with
                // three numbers gets three shareByMessage calls, and a contact with none gets no
                // call.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phone != null && phone.moveToNext()) {
                    int numberIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String number = phone.getString(numberIndex);
                    ShareTool tool = new ShareTool(this);
                    tool.shareByMessage(number, msg);
                }
                // The phone cursor is closed first, then the contact cursor.
                if (phone != null) {
                    phone.close();
                }
                cursor.close();
            }
        }
    }
}
