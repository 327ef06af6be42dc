/*
 * Binds each vehicle in the user's garage list to a row with brand logo, licence number, model
 * name, licence photos with a completeness bar, a default-car checkbox, and edit and delete
 * actions. The licence photos come from one comma-joined string: two entries give 100%
 * completeness, while one entry or none gives 90% and a placeholder icon. Checking the default box
 * or confirming a delete calls GarageInteracter with the logged-in user's name and password from
 * CY4SApp.USER. On result code 1 the adapter asks the registered OnRefreshCarListener to reload
 * the list. The host keeps defaultCarId current through setDefaultCarId. Edit opens
 * UserCarEditActivity with the car as a parcelable.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserCarEditActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.GarageInteracter;
import cn.zendatra.model.UserCarModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * @ClassName: UserCarListAdapter
 * @Description: 车辆列表适配器
 */

public class UserCarListAdapter extends BreezeAdapter<UserCarModel> {

    /**
     * Compared against each car's car_id to decide which row is checked as default; equals is
     * called on it, so it must be non-null when rows are bound.
     */
    private String defaultCarId;
    /**
     * Optional; when it is null, a successful request only shows its toast and the list is not
     * reloaded.
     */
    private OnRefreshCarListener onRefreshCarListener;

    /**
     * Used to load the placeholder licence drawables; Glide and the toasts use getContext() from
     * the base adapter.
     */
    private Context mContext;

    public UserCarListAdapter(Context context, List<UserCarModel> cars, String defaultCarId){
        super(context, cars);
        this.defaultCarId = defaultCarId;
        mContext=context;
    }

    public void setOnRefreshCarListener(OnRefreshCarListener onRefreshCarListener){
        this.onRefreshCarListener = onRefreshCarListener;
    }
    /**
     * Only rows bound after this call see the new id.
     */
    public void setDefaultCarId(String defaultCarId){
        this.defaultCarId = defaultCarId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null)
            view = getInflater().inflate(R.layout.item_user_car, viewGroup, false);

        ImageView imageLogo = ViewHolder.get(view, R.id.image_logo);
        TextView textName = ViewHolder.get(view, R.id.edit_name);
        TextView textCompleteness = ViewHolder.get(view, R.id.text_completeness);
        ImageView item_user_car_licence_main = ViewHolder.get(view, R.id.item_user_car_licence_main);
        ImageView item_user_car_licence_sub = ViewHolder.get(view, R.id.item_user_car_licence_sub);
        ProgressBar progressCompleteness = ViewHolder.get(view, R.id.progress_completeness);
        TextView hint = ViewHolder.get(view, R.id.progress_hint);
        final CheckBox checkDefault = ViewHolder.get(view, R.id.check_default);

        final UserCarModel car = getList().get(i);

        if(car.getBrand() != null){
            //车辆品牌
            Glide.with(getContext()).load(car.getBrand().getImgurl()).into(imageLogo);
        }

        //完善度
        if (car.getLicence_img() != null && !TextUtils.isEmpty(car.getLicence_img())) {//行驶证图片

            String[] sImage = null;
            String image = car.getLicence_img();
            // A single leading or trailing comma means only one photo is stored and it is
            // stripped: ",a" gives ["a"], "a," gives ["a"], while "a,b" splits into ["a","b"].
            if (",".equals(image.substring(0, 1))) {
                sImage = new String[] { image.substring(1, image.length()) };
            } else if (",".equals(image.substring(image.length() - 1,
                    image.length()))) {
                sImage = new String[] { image.substring(0, image.length() - 1) };
            } else {
                sImage = image.split(",");
            }

            // Each entry loses its first five characters before being appended to the image base
            // URL from UrlConst.getServerUrlTP().
            if (sImage != null && sImage.length == 2) {// 两张图加载两张图
                String imag = UrlConst.getServerUrlTP()
                        + sImage[0].substring(5, sImage[0].length());
                Glide.with(getContext()).load(imag).into(item_user_car_licence_main);
                String imag2 = UrlConst.getServerUrlTP()
                        + sImage[1].substring(5, sImage[1].length());
                Glide.with(getContext()).load(imag2).into(item_user_car_licence_sub);
                progressCompleteness.setProgress(100);
                hint.setText("信息完善度:100%");
            } else if (sImage != null && sImage.length == 1) {

                String imag = UrlConst.getServerUrlTP()
                        + sImage[0].substring(5, sImage[0].length());
                // With a single photo, its first four characters choose the slot: "img1" goes to
                // the main licence image and anything else to the sub image, and the other slot
                // shows its placeholder icon.
                if("img1".equals(sImage[0].substring(0,4))){
                    Glide.with(getContext()).load(imag).into(item_user_car_licence_main);
                    item_user_car_licence_sub.setImageDrawable(mContext
                            .getResources().getDrawable(R.drawable.licence_sub_icon));
                }else {
                    Glide.with(getContext()).load(imag).into(item_user_car_licence_sub);
                    item_user_car_licence_main.setImageDrawable(mContext
                            .getResources().getDrawable(R.drawable.licence_main_icon));
                }
                progressCompleteness.setProgress(90);
                hint.setText("信息完善度:90%");
            }

        } else {
            progressCompleteness.setProgress(90);
            hint.setText("信息完善度:90%");
            item_user_car_licence_main.setImageDrawable(mContext
                    .getResources().getDrawable(R.drawable.licence_main_icon));
            item_user_car_licence_sub.setImageDrawable(mContext
                    .getResources().getDrawable(R.drawable.licence_sub_icon));
        }

        if(car.getSeries() != null){
            //车牌号
            textName.setText(car.getLicense_id());
        }
        if(car.getModels_name() != null){
            //车型
            textCompleteness.setText(car.getModels_name());
        }

        // Exactly the row whose car_id equals defaultCarId is checked and labelled "默认" (default).
        boolean isDefault = defaultCarId.equals(car.getCar_id());
        checkDefault.setChecked(isDefault);
        // The first time a view is bound, its original checkbox label is saved in the tag, so a
        // recycled view that last showed "默认" can get its own label back.
        if(checkDefault.getTag() == null){
            checkDefault.setTag(checkDefault.getText());
        }
        if(isDefault){
            checkDefault.setText("默认");
        }else{
            checkDefault.setText((CharSequence) checkDefault.getTag());
        }
        // The listener is replaced on every bind so it always refers to this position's car. It
        // sends a request only when the click leaves the box checked; unchecking sends nothing.
        checkDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkDefault.isChecked()){
                    final GarageInteracter interacter = new GarageInteracter();
                    // The reply arrives through the callbacks below; only onMessage and onResult
                    // do anything, and the rest are empty.
                    interacter.setUserDefaultCar(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), car.getCar_id(), new OnBreezeListener() {
                        @Override
                        public void onMessage(String s) {
                            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void showData(String s) {

                        }

                        @Override
                        public void onNoData(String s) {

                        }

                        @Override
                        public void onResult(int code, String s) {
                            // Code 1 means success: a fixed success toast, then a list reload; any
                            // other code shows the server's message s as a toast.
                            if(1 == code){
                                onMessage("设置默认车辆成功");
                                //刷新车辆列表
                                if(onRefreshCarListener != null){
                                    onRefreshCarListener.refreshCarList();
                                }
                            }else{
                                onMessage(s);
                            }
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            }
        });
        // Passes the whole car parcelable under the key "car" for the edit screen.
        ViewHolder.get(view, R.id.text_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("car", car);
                openActivity(UserCarEditActivity.class, bundle);
            }
        });
        ViewHolder.get(view, R.id.text_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first dialog listener is the confirm action and the second, empty one is
                // cancel, which just dismisses.
                showAlertDialog("温馨提示", "您确定删除吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With no logged-in user, confirming does nothing, because the request
                        // needs the stored name and password.
                        if (CY4SApp.USER != null) {
                            final GarageInteracter interacter = new GarageInteracter();
                            interacter.deleteCar(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), car.getCar_id(), new OnBreezeListener() {
                                @Override
                                public void onMessage(String s) {
                                    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void showData(String s) {

                                }

                                @Override
                                public void onNoData(String s) {

                                }

                                @Override
                                public void onResult(int code, String s) {
                                    // Same result handling as the set-default request: code 1
                                    // toasts success and reloads, anything else toasts the server
                                    // message.
                                    if(1 == code){
                                        onMessage("删除成功");
                                        //刷新车辆列表
                                        if(onRefreshCarListener != null){
                                            onRefreshCarListener.refreshCarList();
                                        }
                                    }else{
                                        onMessage(s);
                                    }
                                }

                                @Override
                                public void close() {

                                }
                            });
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        });
        return view;
    }

    /**
     * Called after a successful set-default or delete so the host can reload the cars.
     */
    public interface OnRefreshCarListener{
        public void refreshCarList();
    }

}
