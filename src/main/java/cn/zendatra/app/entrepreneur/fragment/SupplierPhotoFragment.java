/*
 * Manages the supplier's shop album: the logo, a grid of cover images and a grid of real-scene
 * images. getData fetches a ShopImageModel through EntrepreneurInteracter, and setImages refills
 * both grids with the server images plus a trailing placeholder that carries the add_pic bitmap.
 * Tapping the logo or a placeholder starts a TakePhoto pick; tapping a server image offers change,
 * delete or view. mType, isCover/isImage and the stored positions record what the pick is for, and
 * takeSuccess reads them to choose the upload: the logo through setShopLogo, and covers or images
 * through setShopCovers/setShopImages with operation "1" to add, "2" to replace or "3" to delete.
 * The status callbacks then refetch the album, and onActivityResult must forward results to
 * TakePhoto for any pick to complete.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.ShopCoverAdapter;
import cn.zendatra.app.entrepreneur.adapter.ShopImageAdapter;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnSetShopCoverListener;
import cn.zendatra.listener.OnShopSightsListener;
import cn.zendatra.listener.OnsetShopImageListener;
import cn.zendatra.model.ImageModel;
import cn.zendatra.model.ShopImageModel;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.widget.NoScrollbarGridView;

/**
 * 店铺相册Fragment.
 *
 */
public class SupplierPhotoFragment extends BaseFragment implements View.OnClickListener,
        TakePhoto.TakeResultListener, OnShopSightsListener, OnSetShopCoverListener,
        OnsetShopImageListener {

    /**
     * 店铺封面和店铺实景
     */
    private NoScrollbarGridView mShopCovers, mShopImages;

    /**
     * 选取图片
     */
    private TakePhoto mTakePhoto;

    /**
     * 上传图片类型
     * 1头像 2.封面 3.实景
     */
    private int mType = -1;

    /**
     * 当前上传图片是否更改已有封面
     */
    private boolean isCover = false;
    /**
     * Plays the same role as isCover, but for the real-scene grid.
     */
    private boolean isImage = false;


    /**
     * 封面位置，实景位置
     */
    private int coverPostion = -1, imagePostion = -1;

    /**
     * 封面数据源，实景数据源
     */
    private List<ImageModel> mCoverModels, mImageModels;

    /**
     * 封面适配器，实景适配器
     */
    private ShopCoverAdapter mCoverAdapter;
    private ShopImageAdapter mImageAdapter;

    /**
     * 上传图片
     */
    private EntrepreneurInteracter mInteracter;

    /**
     * 商铺Logo
     */
    private ImageView mShopLogo;

    /**
     * 商铺头像路径
     */
    private String mShopLogoPath;


    /**
     * Inflates a new view each time, wires it up and requests the album; the data arrives in
     * setImages.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_supplier_photo_fragment, container, false);
        initView(view);
        getData();
        return view;
    }

    /**
     * The listeners are attached before the lists exist, but they only read the lists on a tap.
     * mInteracter must exist before onCreateView calls getData.
     */
    @Override
    protected void initView(View mView) {
        mShopLogo = (ImageView) getView(mView, R.id.shop_logo);

        mShopCovers = (NoScrollbarGridView) getView(mView, R.id.gv_shop_covers);
        mShopImages = (NoScrollbarGridView) getView(mView, R.id.gv_shop_images);

        initListener();

        mCoverModels = new ArrayList<>();

        mImageModels = new ArrayList<>();

        mInteracter = new EntrepreneurInteracter();
    }

    private void initListener() {
        mShopLogo.setOnClickListener(this);
        mShopCovers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A non-null bitmap marks the trailing placeholder from setImages. isCover is
                // false, so takeSuccess adds a new cover with "1".
                if (mCoverModels.get(position).getBitmap() != null) {
                    mType = 2;
                    isCover = false;
                    getTakePhoto().onPickFromDocuments();
                } else {
                    // An action sheet for a server cover, with options change, delete and view.
                    new AlertView("请选择", null, "取消",
                            new String[]{"更改", "删除", "查看"}, null, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position1) {
                            // Index -1 is ignored; 0 to 2 follow the order of the option array.
                            if (position1 != -1) {
                                switch (position1) {
                                    case 0:
                                        mType = 2;
                                        isCover = true;
                                        // Stored so that takeSuccess can look up the key of the
                                        // cover being replaced.
                                        coverPostion = position;
                                        getTakePhoto().onPickFromDocuments();
                                        break;
                                    case 1:
                                        // Deletes the tapped cover with operation "3", no file and
                                        // its key; the outcome arrives in setCoverStatus.
                                        if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id()))
                                            mInteracter.setShopCovers(CY4SApp.USER.getSupplier_id(),
                                                    "3", null, mCoverModels.get(position).getKey(), SupplierPhotoFragment.this);
                                        break;
                                    case 2:
                                        Bundle b = new Bundle();
                                        b.putInt("position", position);
                                        /**
                                         * 仅仅取网络图片
                                         */
                                        ArrayList<String> list = new ArrayList<>();
                                        // Only network images are passed, so the placeholder is
                                        // excluded. Because the placeholder is last, grid
                                        // positions still match: for covers [A, B, add], tapping B
                                        // sends position 1 with the list [A, B].
                                        for (ImageModel model : mCoverModels) {
                                            if (model.getBitmap() == null) {
                                                list.add(model.getUrl());
                                            }
                                        }
                                        b.putStringArrayList("images", list);
                                        openActivity(BigImageActivity.class, b);
                                        break;

                                }
                            }
                        }
                    }).show();
                }
            }
        });
        mShopImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same flow as the cover grid, but with mType 3 and the real-scene callbacks.
                if (mImageModels.get(position).getBitmap() != null) {
                    mType = 3;
                    isImage = false;
                    getTakePhoto().onPickFromDocuments();
                } else {
                    new AlertView("请选择", null, "取消",
                            new String[]{"更改", "删除", "查看"}, null, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position1) {
                            if (position1 != -1) {
                                switch (position1) {
                                    case 0:
                                        mType = 3;
                                        isImage = true;
                                        // Stored so that takeSuccess can look up the key of the
                                        // real-scene image being replaced.
                                        imagePostion = position;
                                        getTakePhoto().onPickFromDocuments();
                                        break;
                                    case 1:
                                        // Deletes the tapped real-scene image with operation "3";
                                        // the outcome arrives in setImageStatus.
                                        if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id()))
                                            mInteracter.setShopImages(CY4SApp.USER.getSupplier_id(),
                                                    "3", null, mImageModels.get(position).getKey(), SupplierPhotoFragment.this);
                                        break;
                                    case 2:
                                        Bundle b = new Bundle();
                                        b.putInt("position", position);
                                        /**
                                         * 仅仅取网络图片
                                         */
                                        ArrayList<String> list = new ArrayList<>();
                                        for (ImageModel model : mImageModels) {
                                            if (model.getBitmap() == null) {
                                                list.add(model.getUrl());
                                            }
                                        }
                                        b.putStringArrayList("images", list);
                                        openActivity(BigImageActivity.class, b);
                                        break;

                                }
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Requests the album only when a user with a non-empty supplier id is logged in; otherwise the
     * grids keep their contents.
     */
    private void getData() {
        if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id()))
            mInteracter.getShopSights(CY4SApp.USER.getSupplier_id(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_logo:
                // Type 1 tells takeSuccess that the picked image is the new logo.
                mType = 1;
                getTakePhoto().onPickFromDocuments();
                break;
        }
    }

    /**
     * Created lazily once, so every pick and onActivityResult go through the same instance with
     * compression enabled.
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);

            mTakePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        }
        return mTakePhoto;
    }

    /**
     * 上传图片回调.
     */
    @Override
    public void takeSuccess(TResult result) {

        // mType keeps the value set by the last tap that started a pick.
        switch (mType) {
            case 1:
                // The logo is shown at once from a scaled copy of the picked file, and then
                // uploaded.
                mShopLogoPath = result.getImage().getOriginalPath();
                mShopLogo.setImageBitmap(BitmapUtil.getInstance().scaleBitmap(mShopLogoPath));
                uploadImage();
                break;
            case 2:
                // A scaled copy is saved for upload; null means it could not be produced.
                File file1 = getImageFile(2, result.getImage().getOriginalPath());
                if (file1 == null) {
                    onMessage("图片获取失败");
                    return;
                }

                if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id()) && file1 != null) {
                    if (isCover) {
                        // Reset before uploading so that a later pick from the placeholder adds an
                        // image instead of replacing one.
                        isCover = false;
                        mInteracter.setShopCovers(CY4SApp.USER.getSupplier_id(),
                                "2", file1, mCoverModels.get(coverPostion).getKey(), SupplierPhotoFragment.this);
                    } else
                        mInteracter.setShopCovers(CY4SApp.USER.getSupplier_id(),
                                "1", file1, "", SupplierPhotoFragment.this);
                }
                break;
            case 3:
                // Same as the cover branch: the file is scaled and saved, then replaced with "2"
                // at imagePostion or added with "1".
                File file2 = getImageFile(3, result.getImage().getOriginalPath());
                if (file2 == null) {
                    onMessage("图片获取失败");
                    return;
                }

                if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id()) && file2 != null) {
                    if (isImage) {
                        isImage = false;
                        mInteracter.setShopImages(CY4SApp.USER.getSupplier_id(),
                                "2", file2, mImageModels.get(imagePostion).getKey(), SupplierPhotoFragment.this);
                    } else
                        mInteracter.setShopImages(CY4SApp.USER.getSupplier_id(),
                                "1", file2, "", SupplierPhotoFragment.this);
                }
                break;
        }


    }

    /**
     * 上传图片.
     */
    private final void uploadImage() {
        // Sends the original picked path, not the scaled copy, with this fragment as the listener.
        EntrepreneurInteracter in = new EntrepreneurInteracter();

        if (CY4SApp.USER != null && !TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
            in.setShopLogo(CY4SApp.USER.getSupplier_id(), mShopLogoPath, this);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        onMessage(msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Forwards the result so that TakePhoto can call takeSuccess or takeFail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取店铺相册数据.
     *
     * @param model 数据源
     */
    @Override
    public void setImages(ShopImageModel model) {
        // A null model leaves both grids as they were.
        if (model != null) {

            // Each list is cleared, refilled from the server and given a trailing placeholder with
            // an empty url and key and the add_pic bitmap. For example, two covers give three
            // items, and the last one is the add tile.
            if (model.getCover_image() != null && model.getCover_image().size() >= 0) {
                mCoverModels.clear();
                mCoverModels.addAll(model.getCover_image());
                mCoverModels.add(new ImageModel("", "",
                        BitmapFactory.decodeResource(getResources(), R.drawable.add_pic)));
            }


            if (model.getShop_image() != null && model.getShop_image().size() >= 0) {
                mImageModels.clear();
                mImageModels.addAll(model.getShop_image());

                mImageModels.add(new ImageModel("", "",
                        BitmapFactory.decodeResource(getResources(), R.drawable.add_pic)));
            }

            // New adapters are built on each refresh instead of notifying the old ones.
            mCoverAdapter = new ShopCoverAdapter(mCoverModels, getActivity());
            mImageAdapter = new ShopImageAdapter(mImageModels, getActivity());

            mShopCovers.setAdapter(mCoverAdapter);

            mShopImages.setAdapter(mImageAdapter);

            // The logo is loaded only when a URL is present; otherwise the current image stays.
            if (!TextUtils.isEmpty(model.getShop_logo())) {
                Glide.with(getActivity()).load(model.getShop_logo()).into(mShopLogo);
            }
        }
    }

    /**
     * 设置店铺封面
     *
     * @param status 1 新增成功 2 更新成功 3 删除成功
     */
    @Override
    public void setCoverStatus(String status) {
        // Refetches first so that the grid reflects the server state after an add, update or
        // delete.
        getData();

        switch (status) {
            case "1":
                onMessage("店铺封面添加成功");
                break;
            case "2":
                onMessage("店铺封面更新成功");
                break;
            case "3":
                onMessage("店铺封面删除成功");
                break;
        }
    }

    /**
     * 设置店铺实景
     *
     * @param status 1 新增成功 2 更新成功 3 删除成功
     */
    @Override
    public void setImageStatus(String status) {
        // Refetches first so that the real-scene grid reflects the server state.
        getData();

        switch (status) {
            case "1":
                onMessage("店铺实景添加成功");
                break;
            case "2":
                onMessage("店铺实景更新成功");
                break;
            case "3":
                onMessage("店铺实景删除成功");
                break;
        }
    }


    /**
     * 获取店铺封面或者实景图片.
     */
    private final File getImageFile(int type, String imagePath) {
        /**
         * type 2 店铺封面 3 店铺实景
         */
        String filePath;
        String fileName;
        // Type 2 selects the cover names; any other type uses the real-scene names.
        if (type == 2) {
            filePath = "./sdcard/DCIM/CY4S/shop_cover.jpg";
            fileName = "shop_cover";
        } else {
            filePath = "./sdcard/DCIM/CY4S/shop_image.jpg";
            fileName = "shop_image";
        }

        // Scales the picked image and saves it under fileName. A File for filePath is returned
        // only when saveMyBitmap reports success; otherwise, or after an IOException, it returns
        // null, which takeSuccess reports as a failed image.
        Bitmap scaled = BitmapUtil.getInstance().scaleBitmap(imagePath);

        File file = null;
        try {
            if (BitmapUtil.getInstance().saveMyBitmap(scaled, fileName))
                file = new File(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }
}
