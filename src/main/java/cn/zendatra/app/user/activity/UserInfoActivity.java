/*
 * Shows the signed-in user's profile and lets them change the nickname, sex, avatar and home
 * region, or open the phone, ID card and QR code screens. onCreate loads a province/city/district
 * tree from an asset file, and each onResume redraws the screen from the global CY4SApp.USER
 * through setUserInfo, which also stores that user in the cache. Edits go to UserInteracter or
 * AddressInteracter with this activity as listener; onResult then logs in again, so a fresh user
 * comes back into setUserInfo. Avatar changes run through TakePhoto: pick and crop, wait three
 * seconds on a worker thread, then load and upload on the main thread.
 */
package cn.zendatra.app.user.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;

/**
 * Also serves as the TakePhoto result listener, so the picker and cropper report straight back
 * here.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, OnUserLoginListener,
TakePhoto.TakeResultListener {

    private static final int SELECT_PIC = 1;
    private static final int RESULT_LOCATION = 2;
    private static final int RESULT_CROP = 3;
    /**
     * The what-code that the delay thread in takeSuccess sends to the handler to start the avatar
     * upload.
     */
    private static final int TIME_UP = 1000;

    private CircleImageView imageUserHead;
    private TextView textNickName;
    private TextView textUserId;
    private TextView textSex;
    private TextView textIdCard;
    private TextView textRealName;
    private TextView textRegion;
    private TextView textPhone;
    private TextView textProvince;
    private TextView textCity;
    private TextView textDistrict;

    private TakePhoto takePhoto;
    /**
     * 缓存路径
     */
    private String imagePath;

    /**
     * The region the user has picked so far, level by level. The city menu needs a province and
     * the district menu needs a city, so these are filled top down; onDestroy reads them to spot
     * an unfinished choice.
     */
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    /**
     * Tree of provinces, each with child cities, each with child districts, read from region.json.
     * It stays null if parsing fails, and the menu handlers check for that.
     */
    private List<RegionModel> regionList;

    /**
     * Set in onDestroy so the delayed handler message does not touch the views of a finished
     * activity.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The saved state goes to the photo helper before the base setup, so a pick or crop that
        // was under way survives the activity being recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_info);
        // Must run before onResume, because setUserInfo walks regionList by index.
        getData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own pending-operation state next to the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the global user on every return, so changes made on the phone or ID card
        // screens show up without a reload.
        if (CY4SApp.USER != null) {
            setUserInfo(CY4SApp.USER);
        }
    }

    /**
     * 拉取数据
     */
    private void getData() {
        //从assets读取地区数据
        String region = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
        //转换Json
        try {
            // On any parse error the exception is only printed and regionList keeps its old value
            // (null on first load).
            regionList = JacksonUtil.json2pojo(region, new TypeReference<List<RegionModel>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Keeps the soft keyboard closed when the screen opens, even though the layout holds
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        imageUserHead = (CircleImageView) getView(R.id.image_user_head);
        textUserId = (TextView) getView(R.id.text_user_id);
        textNickName = (TextView) getView(R.id.text_nick_name);
        textSex = (TextView) getView(R.id.text_user_sex);
        textIdCard = (TextView) getView(R.id.text_user_id_card);
        textRealName = (TextView) getView(R.id.text_real_name);
        textRegion = (TextView) getView(R.id.text_distance);
        textPhone = (TextView) getView(R.id.edit_phone);
        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);

        imageUserHead.setOnClickListener(this);

        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);

        // Each row container gets the shared listener, and onClick dispatches by view id.
        getView(R.id.lay_nick_name).setOnClickListener(this);
        getView(R.id.lay_user_head).setOnClickListener(this);
        getView(R.id.lay_sex).setOnClickListener(this);
        getView(R.id.lay_id_card).setOnClickListener(this);
        getView(R.id.lay_real_name).setOnClickListener(this);
        getView(R.id.lay_qr_code).setOnClickListener(this);
        getView(R.id.lay_phone).setOnClickListener(this);
    }

    /**
     * Creates the helper lazily on first use, so onCreate, onSaveInstanceState and
     * onActivityResult all share one instance whichever runs first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                //返回
                finish();
                break;
            case R.id.text_city:
                // A failed region.json load leaves the list null or empty, and all three region
                // menus refuse to open with an init-failed message.
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }

                if (cacheProvince == null) {
                    onMessage("请先选择省份");
                    return;
                }
                List<String> menus = new ArrayList<>();
                // The menu's labels are built in the same order as the child list, so the clicked
                // position indexes straight back into getChild().
                for (RegionModel region : cacheProvince.getChild()) {
                    menus.add(region.getRegion_name());
                }
                CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // Choosing a new city does not clear cacheDistrict.
                        cacheCity = cacheProvince.getChild().get(position);
                        textCity.setText(cacheCity.getRegion_name());
                    }
                });
                cityMenu.showAsDropDown(textCity);
                break;
            case R.id.text_province:
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                List<String> pMneus = new ArrayList<>();
                for (RegionModel region : regionList) {
                    pMneus.add(region.getRegion_name());
                }

                CY4SPopMenu provinceMenu = new CY4SPopMenu(this, pMneus);
                provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // Picking a province selects its first city at once; for example, choosing
                        // position 3 sets cacheProvince to regionList[3] and cacheCity to
                        // regionList[3].child[0].
                        cacheProvince = regionList.get(position);
                        textProvince.setText(menuName);
                        cacheCity = cacheProvince.getChild().get(0);
                        textCity.setText(cacheCity.getRegion_name());
                    }
                });
                provinceMenu.showAsDropDown(textProvince);
                break;
            case R.id.text_district:
                if (regionList == null || regionList.isEmpty()) {
                    onMessage("初始化失败");
                    return;
                }
                if (cacheCity == null) {
                    onMessage("请先选择城市");
                    return;
                }
                // A city with no districts is turned into a one-item list holding the city itself,
                // so the menu shows the city's name. This changes the shared RegionModel inside
                // regionList.
                if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                    List<RegionModel> districtList = new ArrayList<>();
                    districtList.add(cacheCity);
                    cacheCity.setChild(districtList);
                }

                List<String> dMneus = new ArrayList<>();
                for (RegionModel region : cacheCity.getChild()) {
                    dMneus.add(region.getRegion_name());
                }

                CY4SPopMenu districtMenu = new CY4SPopMenu(this, dMneus);
                districtMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // After the wrapping above the child list is no longer empty, so in
                        // practice the else branch runs, and the city entry is picked as its own
                        // district.
                        if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                            cacheDistrict = cacheCity;
                            textDistrict.setText(cacheCity.getRegion_name());
                        } else {
                            cacheDistrict = cacheCity.getChild().get(position);
                            textDistrict.setText(cacheCity.getChild().get(position).getRegion_name());
                        }

                        //更新数据
                        if (CY4SApp.USER != null) {
                            AddressInteracter interacter = new AddressInteracter();
                            interacter.setUserRegion(CY4SApp.USER.getUser_name(),
                                    CY4SApp.USER.getPassword(),
                                    cacheProvince.getRegion_id(),
                                    cacheCity.getRegion_id(),
                                    cacheDistrict.getRegion_id(),
                                    UserInfoActivity.this);
                        }
                    }
                });
                districtMenu.showAsDropDown(textDistrict);
                break;
            case R.id.image_user_head:
                // With an avatar set, tapping it opens the full-size viewer on a one-image list at
                // index 0; with none, it runs the change-avatar branch instead.
                if (!TextUtils.isEmpty(CY4SApp.USER.getHeadimage())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    ArrayList<String> images = new ArrayList<>();
                    images.add(CY4SApp.USER.getHeadimage());
                    bundle.putStringArrayList("images", images);
                    openActivity(BigImageActivity.class, bundle, false);
                } else {
                    onClick(findViewById(R.id.lay_user_head));
                }
                break;
            case R.id.lay_user_head:
                // Each crop goes to a new timestamped file in the app's own pictures directory, so
                // earlier crops are never overwritten; missing parent folders are made first.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop" + System
                        .currentTimeMillis() + ".jpg");
                if (file != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                getTakePhoto().onPickFromDocumentsWithCrop(Uri.fromFile(file), getCropOptions());
                break;
            case R.id.lay_nick_name:
                updateUsername();
                break;
            case R.id.lay_sex:
                updateSex();
                break;
            case R.id.lay_qr_code:
                openActivity(VShopMiniStoreQRCodeActivity.class);
                break;
            case R.id.lay_phone:
                // An empty or missing phone number leads to the bind screen, and an existing one
                // to the phone screen.
                if (CY4SApp.USER.getMobile_phone() == null || CY4SApp.USER.getMobile_phone().isEmpty()) {
                    openActivity(UserBindPhoneActivity.class);
                } else {
                    openActivity(UserPhoneActivity.class);
                }
                break;
            case R.id.lay_id_card:

                // The ID card row goes to the entry screen when no card number is stored and to
                // the result screen otherwise.
                if (CY4SApp.USER == null || CY4SApp.USER.getCard() == null || CY4SApp.USER.getCard().isEmpty()) {
                    openActivity(UserIDCardEditActivity.class);
                } else {
                    openActivity(UserIDCardUpdateResultActivity.class);
                }
                break;
        }
    }

    /**
     * 裁剪照片
     */
    private CropOptions getCropOptions() {
        // Width and height are equal, so the crop aspect is 1:1 for the round avatar view.
        int height = 512;
        int width = 512;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        // The library's own crop flag is set to false.
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Asks for a new nickname in a dialog and sends it with the user's current sex and birthday.
     */
    private void updateUsername() {
        if (CY4SApp.USER != null) {
            final EditText editUsername = new EditText(this);
            editUsername.setHint("请输入用户昵称");
            editUsername.setText(textNickName.getText());
            editUsername.setSingleLine(true);
            // Input is capped at 15 characters, and StringUtil.isName applies the real rules when
            // OK is pressed.
            editUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            LinearLayout lay = new LinearLayout(this);
            lay.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 5, 30, 5);
            lay.addView(editUsername, layoutParams);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("更改昵称");
            builder.setView(lay);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String username = editUsername.getText().toString().trim();
                    if (!username.isEmpty()) {
                        if (StringUtil.containsEmoji(username)) {
                            onMessage("不支持特殊符号");
                        }
                        if (!StringUtil.isName(username)) {
                            onMessage("昵称只能包含汉字/字母/数字,并且2-16字符以内");
                        } else {
                            // The stored birthday is split on '-'; three parts (year, month, day)
                            // are sent as they are, and any other shape sends three empty strings.
                            // For example, a birthday with two parts sends "", "", "".
                            String[] birthday = StringUtil.convertStrToArray(CY4SApp.USER.getBirthday(), "-");
                            UserInteracter userInteracter = new UserInteracter();
                            if (birthday.length == 3) {
                                userInteracter.updateUserInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                        username, CY4SApp.USER.getSex(), birthday[0], birthday[1], birthday[2],
                                        UserInfoActivity.this);
                            } else {
                                userInteracter.updateUserInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                        username, CY4SApp.USER.getSex(), "", "", "", UserInfoActivity.this);
                            }
                        }
                    } else {
                        onMessage("昵称不能为空");
                    }

                    // Both buttons hide the keyboard by hand, since closing the dialog does not
                    // dismiss it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editUsername.getWindowToken(), 0);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editUsername.getWindowToken(), 0);
                }
            });
            builder.create().show();
        } else {
            // Without a signed-in user, both edit dialogs show a prompt and open the login screen.
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Shows a single-choice dialog whose checked row comes from the stored sex code, and sends the
     * tapped row's index as the new sex.
     */
    private void updateSex() {
        if (CY4SApp.USER != null) {
            int sex = 0;
            if (CY4SApp.USER.getSex() != null && !CY4SApp.USER.getSex().isEmpty()) {
                // Integer.parseInt throws on any non-numeric stored sex; an empty or missing value
                // falls back to row 0.
                sex = Integer.parseInt(CY4SApp.USER.getSex());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_single_choice,
                    android.R.id.text1,
                    Arrays.asList(getResources().getStringArray(R.array.class_sex)));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择性别");
            // The tapped index is sent as the sex string, so R.array.class_sex must list entries
            // in code order: setUserInfo shows "0" as secret, "1" as male and "2" as female.
            builder.setSingleChoiceItems(arrayAdapter, sex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] birthday = StringUtil.convertStrToArray(CY4SApp.USER.getBirthday(), "-");
                            UserInteracter userInteracter = new UserInteracter();
                            if (birthday.length == 3) {
                                userInteracter.updateUserInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                        CY4SApp.USER.getUser_name(), "" + which, birthday[0], birthday[1], birthday[2],
                                        UserInfoActivity.this);
                            } else {
                                userInteracter.updateUserInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                        CY4SApp.USER.getUser_name(), "" + which, "", "", "", UserInfoActivity.this);
                            }
                            // The dialog closes right after the request is sent, without waiting
                            // for the result.
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1000 logs in again with the username carried in msg; 1001 and 1002 log in again
        // with the cached username. In all three cases the progress indicator is hidden, and any
        // other code goes to the base class.
        if (code == 1000) {
            login(msg);
            hideProgress();
        } else if (code == 1001) {
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            login(cacheInteracter.getUsername());
            hideProgress();
        } else if (1002 == code) {

            CacheInteracter cacheInteracter = new CacheInteracter(this);
            login(cacheInteracter.getUsername());
            hideProgress();
        } else {
            super.onResult(code, msg);
        }
    }

    /**
     * 重新登录
     */
    private void login(String username) {
        // Writes the username to the cache before reading the cached password, so the next login
        // uses it; the login result is reported back to this activity.
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheInteracter.setUsername(username);
        String password = cacheInteracter.getPassword();
        UserInteracter userInteracter = new UserInteracter();
        userInteracter.login(username, password, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before any later handler message can arrive, so a pending avatar upload is dropped.
        destroyed = true;
        //判断是否有修改
        if (cacheProvince != null) {
            // Warns when a province was picked without a city, or a city without a district.
            // Region ids "2" and "52" are left out of each check.
            if (cacheCity == null && !cacheProvince.getRegion_id().equals("2")) {
                onMessage("你取消了地区设置");
            } else if (cacheDistrict == null && cacheCity != null && !cacheCity.getRegion_id().equals("52")) {
                onMessage("你取消了地区设置");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards picker and cropper results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the cropped file in the avatar view at once, then uploads it; it does nothing if no
     * path is stored or the file is missing.
     */
    private void updateUserHead() {
        if (imagePath != null && !imagePath.isEmpty()) {
            File file = new File(imagePath);
            if (file.exists()) {
                Glide.with(this).load(file).into(imageUserHead);
                UserInteracter interacter = new UserInteracter();
                interacter.updateUserHead(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), imagePath, this);
            }
        }
    }

    /**
     * 设置用户
     */
    @Override
    public void setUserInfo(UserModel user) {
        // Replaces the global user and writes it to the cache, so every screen and later launch
        // read the same data.
        CY4SApp.USER = user;
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheInteracter.setUserInfo(user);
        //刷新界面
        if (!TextUtils.isEmpty(user.getHeadimage())) {
            Glide.with(this).load(user.getHeadimage()).into(imageUserHead);
        }
        textNickName.setText(user.getUser_name());
        textUserId.setText(user.getUser_id());


        if (user.getSex() != null && !user.getSex().isEmpty()) {
            switch (user.getSex()) {
                case "0":
                    textSex.setText("保密");
                    break;
                case "1":
                    textSex.setText("男");
                    break;
                case "2":
                    textSex.setText("女");
                    break;
                default:
                    textSex.setText("保密");
                    break;
            }
        }
        String idCard = user.getCard();
        // A card value of four characters or fewer counts as not verified and is shown in red.
        if (idCard == null || 4 >= idCard.length()) {
            textIdCard.setText("尚未认证");
            textIdCard.setTextColor(Color.RED);
        } else {
            textIdCard.setText("已认证");
            textIdCard.setTextColor(Color.parseColor("#9a9a9a"));
        }
        if (user.getMobile_phone() == null || user.getMobile_phone().isEmpty()) {
            textPhone.setText("未绑定");
            textPhone.setTextColor(Color.parseColor("#999999"));
        } else {
            String mobilePhone = CY4SApp.USER.getMobile_phone();
            if (mobilePhone != null && 7 < mobilePhone.length()) {
                // The prefix is length minus (length minus 3), which is always the first three
                // characters. For example, "12345678901" shows as "123****8901". Numbers of seven
                // characters or fewer leave the text unchanged.
                textPhone.setText(mobilePhone.substring(0, mobilePhone.length() - mobilePhone.substring(3).length()) +
                        "****" + mobilePhone.substring(7));
            }
        }
        textRegion.setText(user.getArea());

        // One index is shared by all three lookups. An unknown province id leaves it at 0, so the
        // first province is shown, and the city list is taken from regionList[index] even when no
        // province is set.
        int index = 0;
        if (user.getProvince() == null || user.getProvince().isEmpty() || "0".equals(user.getProvince())) {
            textProvince.setText("请选择");
        } else {
            for (int i = 0; i < regionList.size(); i++) {
                if (user.getProvince().equals(regionList.get(i).getRegion_id())) {
                    index = i;
                    break;
                }
            }
            cacheProvince = regionList.get(index);
            textProvince.setText(cacheProvince.getRegion_name());
        }
        List<RegionModel> cityList = regionList.get(index).getChild();
        if (user.getCity() == null || user.getCity().isEmpty() || "0".equals(user.getCity())) {
            textCity.setText("请选择");
        } else {
            index = 0;
            for (int i = 0; i < cityList.size(); i++) {
                if (user.getCity().equals(cityList.get(i).getRegion_id())) {
                    index = i;
                    break;
                }
            }
            // The size check keeps the city lookup in range when the city list is shorter than the
            // index.
            if (cityList != null && cityList.size() > index) {
                cacheCity = cityList.get(index);
                textCity.setText(cacheCity.getRegion_name());
            }
        }
        // This block runs only when a district is stored and the province id is not "0".
        if (user.getDistrict() != null && !user.getDistrict().isEmpty() && !"0".equals(user.getProvince())) {
            // index now points to the matched city, or 0 when the city was unset or unknown. A
            // city with no districts stands in as its own single district, as in the district
            // menu.
            List<RegionModel> districtList = cityList.get(index).getChild();
            if (districtList == null || districtList.isEmpty()) {
                districtList = new ArrayList<>();
                districtList.add(cityList.get(index));
            }
            index = 0;
            for (int i = 0; i < districtList.size(); i++) {
                if (user.getDistrict().equals(districtList.get(i).getRegion_id())) {
                    index = i;
                    break;
                }
            }
            cacheDistrict = districtList.get(index);

            // Once a district is stored, each level that has a value loses its click listener.
            // Together with the cleared background and drawables below, this makes the region
            // read-only on this screen.
            if (cacheProvince == null) {
                textProvince.setText("请选择");
            } else {
                textProvince.setText(cacheProvince.getRegion_name());
                textProvince.setOnClickListener(null);
            }

            if (cacheCity == null) {
                textCity.setText("请选择");
            } else {
                textCity.setText(cacheCity.getRegion_name());
                textCity.setOnClickListener(null);
            }
            if (cacheDistrict == null) {
                textDistrict.setText("请选择");
            } else {
                textDistrict.setText(cacheDistrict.getRegion_name());
                textDistrict.setOnClickListener(null);
            }

            textProvince.setBackgroundColor(Color.TRANSPARENT);
            textCity.setBackgroundColor(Color.TRANSPARENT);
            textDistrict.setBackgroundColor(Color.TRANSPARENT);
            textProvince.setCompoundDrawables(null, null, null, null);
            textCity.setCompoundDrawables(null, null, null, null);
            textDistrict.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The upload is delayed three seconds on a plain thread and then handed back to the main
        // thread through the handler, since updateUserHead touches views.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(TIME_UP);
            }
        }.start();

        showProgress();
        // The path is saved right after the thread starts; the three-second sleep means it is set
        // before updateUserHead reads it.
        imagePath = result.getImage().getOriginalPath();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the library's failure text to the user; a cancel does nothing.
        onMessage(msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread; only TIME_UP is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_UP:
                    // Skips the avatar refresh and upload when the activity finished during the
                    // three-second wait.
                    if (!destroyed) {
                        updateUserHead();
                    }
                    break;
            }
        }
    };
}
