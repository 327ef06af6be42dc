/*
 * Shows a version-update dialog built from a JSON string that is parsed as an ArrayResult of
 * AppVersionInfo. The first entry supplies the title and release notes. The constructor does all
 * the setup through initDialog, which also sizes the window to a fraction of the screen. Tapping
 * the update image starts UpdateService and shows a progress dialog, and the close image dismisses
 * the dialog.
 */
package cn.zendatra.app.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.AppVersionInfo;
import cn.zendatra.services.UpdateService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.utils.JacksonUtil;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener{

    private Activity activity;
    private String msg;
    private ImageView imageCancel;
    /**
     * When false, the close image is hidden, so the dismiss branch in onClick cannot be reached
     * from it.
     */
    private boolean canCancel;


    public VersionUpdateDialog(Activity activity, String msg, boolean canCancel){
        super(activity, R.style.Dialog_FS);
        this.activity = activity;
        this.msg = msg;
        this.canCancel = canCancel;
        // initDialog reads activity, msg and canCancel, so these fields must be assigned before it
        // runs.
        initDialog();
    }

    private void initDialog(){
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        TextView textContent = (TextView) view.findViewById(R.id.text_content);

        imageCancel = (ImageView) view.findViewById(R.id.image_cancel);

        view.findViewById(R.id.image_update).setOnClickListener(this);
        imageCancel.setOnClickListener(this);
        if(canCancel){
            imageCancel.setVisibility(View.VISIBLE);
        }else{
            imageCancel.setVisibility(View.GONE);
        }

        // Lets long release notes scroll inside the text view.
        textContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        ArrayResult<AppVersionInfo> objectResult = null;
        try {
            // If parsing fails, the title and content keep their layout defaults, but the window
            // is still sized before returning.
            objectResult = JacksonUtil.json2pojo(msg,
                    new TypeReference<ArrayResult<AppVersionInfo>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
            setSize();
            return;
        }
        List<AppVersionInfo> versionInfoList= objectResult.getData();
        AppVersionInfo info = versionInfoList.get(0);

        textTitle.setText("新版 v"+info.getVersion_name()+" 特性介绍:");
        // The notes mark line breaks with the literal text "/n", so "a/nb" is shown on two lines.
        textContent.setText(info.getVersion_info().replace("/n","\n"));

        setSize();

    }


    private void setSize() {
        Window dialogWindow = getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The cast truncates: a 1920×1080 screen gives a height of 1152 and a width of 799, from
        // 799.2.
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.74); // 宽度设置为屏幕的0.74
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.image_cancel:
                dismiss();
                break;
            case R.id.image_update:
                Intent intent = new Intent(activity, UpdateService.class);
                intent.putExtra("from", "SettingActivity");
                activity.startService(intent);
                // The progress dialog opens over the activity, and this dialog is not dismissed
                // here.
                CY4SProgressDialog progressDialog = new CY4SProgressDialog(activity);
                progressDialog.show();
                break;
        }
    }

}
