/*
 * Shows a store's profile and lets the user change its photo and region here, while name, phone
 * and range are edited in separate screens. Each resume reloads the profile from the server into
 * the text views and keeps the parsed record in storeInfo, which the click handler needs before it
 * opens an editor. At start the province list is fetched, then the cities of each province one
 * request at a time. These fill two parallel lists that the region picker reads once isLoaded is
 * set. A new photo comes from the camera or gallery, is cropped square, compressed and uploaded,
 * and its returned path is saved through edit_info, which also saves the region.
 */
package com.velriria.accessory.ui;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.City;
import com.velriria.accessory.bean.PartsInfo;
import com.velriria.accessory.bean.Province;
import com.velriria.accessory.bean.StringResult;
import com.velriria.accessory.bean.UploadImage;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.BitmapUtil;
import com.velriria.accessory.utils.OkHttpPicUtil;
import com.velriria.accessory.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;
import okhttp3.Response;

public class StoreInfoActivity extends BaseActivity {

    /**
     * Filled by StoreInfoActivity_ViewBinding from the layout and set back to null by its unbind.
     */
    RoundedImageView partsImage;
    TextView tvPartsName;
    TextView tvPartsAddress;
    TextView tvPartsPhone;
    TextView tvPartsRange;

    /**
     * Carries the image URI between launching the camera or crop screen and onActivityResult. The
     * camera writes to it, startPhotoZoom reassigns it to the crop output, and request 1001 reads
     * it to find the cropped file. Being static, it is shared by every instance of this activity.
     */
    protected static Uri tempUri;
    /**
     * Provinces from the last province response. getCity_list indexes it to walk the provinces in
     * order, and its size decides when that chain ends.
     */
    private List<Province.ResultBean.ListBean> pro_lists;
    /**
     * Null until the first profile response is parsed; onViewClicked opens the editor screens only
     * once it is set.
     */
    private PartsInfo.ResultBean.InfoBean storeInfo;
    private String mFilePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    protected void initTitle() {
        setTitle("店铺资料");

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Province and city loading runs once per activity, not on each resume, and the picker
        // stays closed until the whole chain finishes.
        getProvince_list();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes values saved in the editor screens show up here when the
        // user comes back, since those screens finish after a successful save.
        getStoreData();
    }

    /**
     * Posts mUid as parts_id to the profile endpoint and fills the views from the reply. The
     * loader is dismissed on success and on error; on error the views keep their previous text.
     */
    private void getStoreData() {
        showLoading();
        OkHttpUtils
                .post()
                .url(Common.URL_parts_info)
                .addParams("parts_id", mUid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            PartsInfo partsInfo = new Gson().fromJson(response, PartsInfo.class);
                            // A reply without a result object leaves storeInfo and the views
                            // unchanged. The photo field is a path relative to Common.URL_Root, so
                            // the two are joined for Picasso.
                            if (partsInfo != null && partsInfo.getResult() != null) {
                                storeInfo = partsInfo.getResult().getInfo();
                                Picasso.with(context)
                                        .load(Common.URL_Root+storeInfo.getPhoto())
                                        .into(partsImage);

                                tvPartsName.setText(storeInfo.getParts_name());
                                tvPartsAddress.setText(storeInfo.getParts_address());
                                tvPartsPhone.setText(storeInfo.getParts_phone());
                                tvPartsRange.setText(storeInfo.getParts_range());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is what edit_info sends before each save, so every profile edit shows the
        // loader through this handler.
        if (msg.what == 1) {
            showLoading();
        }
    }

    /**
     * Parallel picker data: options1Items holds the provinces and options2Items.get(i) holds the
     * city names of province i. The city lists are appended strictly in province order, which
     * keeps both indexes aligned.
     */
    private List<Province.ResultBean.ListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Set only after the city list of the last province has been added; the address row ignores
     * clicks until then.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and click handlers defined in StoreInfoActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The cropped file is located through tempUri, not through data; data only has
                    // to be non-null for the upload to start.
                    if (data != null) {
                        compressImages(Util.getRealFilePath(StoreInfoActivity.this, tempUri));
                    }
                    break;
                case 1002:
                    startPhotoZoom(tempUri);
                    break;
                case 1003:
                    // A gallery URI whose string contains this marker is resolved to a file path
                    // and then re-mapped to a media content URI, and that URI is what gets
                    // cropped.
                    Uri uri = data.getData();
                    if (uri != null && uri.toString().contains("com.miui.gallery.open")) {
                        File file=new File(BitmapUtil.getRealFilePath(StoreInfoActivity.this, uri));
                        uri = BitmapUtil.getImageContentUri(StoreInfoActivity.this,file);
                    }
                    startPhotoZoom(uri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks a crop activity for a 1:1 image scaled to 300 by 300, written as JPEG to tempUri rather
     * than returned inside the intent; the result comes back as request 1001.
     */
    protected void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        // From API 24 (N) the crop writes back into the source URI. The grant flags together with
        // the ClipData entry give the crop activity read and write access to it. Below 24 the
        // output goes to small.jpg in external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
            tempUri = uri;
        } else {
            tempUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        }

        intent.putExtra("output", tempUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1001);
    }


    /**
     * An empty path does nothing. Otherwise the file is compressed by Luban with gear 4 and max
     * size 1024, and the compressed file is uploaded; on a compression error nothing is uploaded.
     */
    public void compressImages(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Luban.compress(context, new File(path))
                .putGear(4)
                .setMaxSize(1024)
                .launch(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        uploadPic(file);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

    /**
     * Sends the file with OkHttpPicUtil. When the JSON code is 101, the path returned in
     * result.data is saved as the store's photo through edit_info. Failures are only printed.
     */
    private void uploadPic(File file) {
        OkHttpPicUtil.sendOkhttpRequest(file, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    // The body can be read only once, so its text is kept in responseStr before
                    // parsing.
                    String responseStr = response.body().string();
                    UploadImage uploadImage = new Gson().fromJson(responseStr, UploadImage.class);
                    if (uploadImage != null && uploadImage.getCode() == 101) {
                        edit_info("photo",uploadImage.getResult().getData());
                    }
                }
            }
        });
    }

    /**
     * Saves one profile field: field is the request parameter name and path its value, sent
     * together with parts_id. On code 101 only photo and parts_address change the screen. The
     * photo is reloaded from URL_Root plus the path and the address text is set directly; any
     * other field updates nothing here.
     */
    private void edit_info(final String field, final String path) {
        Message msg = new Message();
        msg.what = 1;
        // Message 1 makes handleMessage show the loader before the request goes out.
        baseHandler.sendMessage(msg);
        OkHttpUtils
                .post()
                .url(Common.URL_edit_info)
                .addParams("parts_id", mUid)
                .addParams(field, path)
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onResponse(String response, String id) {
                        try {
                            StringResult stringResult = new Gson().fromJson(response, StringResult.class);
                            if (stringResult != null && stringResult.getCode() == 101) {
                                switch (field) {
                                    case "photo":
                                        Picasso.with(context)
                                                .load(Common.URL_Root + path).into(partsImage);
                                        break;
                                    case "parts_address":
                                        tvPartsAddress.setText(path);
                                        break;
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Keeps the province list and, when it is not empty, starts the city chain at index 0. An
     * empty list or a code other than 101 leaves isLoaded false, so the address picker never
     * opens.
     */
    private void getProvince_list() {
        OkHttpUtils.post()
                .url(Common.URL_province_list)
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onResponse(String response, String id) {
                        try {
                            Province province = new Gson().fromJson(response, Province.class);
                            if (province.getCode() == 101) {
                                pro_lists = province.getResult().getList();
                                if (pro_lists.size() != 0) {
                                    options1Items = pro_lists;
                                    getCity_list(pro_lists.get(0).getProvinceid(), 0);
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the cities of pro_lists[index], appends their names as one list to options2Items, then
     * calls itself for index + 1. With three provinces, indexes 0, 1 and 2 are fetched in turn,
     * and at index 2 (size - 1) isLoaded becomes true. A city reply with a code other than 101
     * stops the chain there.
     */
    private void getCity_list(final int provinceid, final int index) {
        // A new list is made for each call, so each province owns its own entry in options2Items.
        final ArrayList<String> cityList = new ArrayList<>();
        OkHttpUtils
                .post()
                .url(Common.URL_city_list)
                .addParams("provinceid", String.valueOf(provinceid))
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed request is sent again for the same province and index, so no
                        // province is skipped and the two picker lists stay aligned.
                        getCity_list(provinceid, index);
                    }

                    @Override
                    public void onResponse(String response, String id) {
                        try {
                            City city = new Gson().fromJson(response, City.class);
                            if (city.getCode() == 101) {
                                List<City.ResultBean.ListBean> cityBeans = city.getResult().getList();
                                for (int i = 0; i < cityBeans.size(); i++) {
                                    String cityName = cityBeans.get(i).getCity();
                                    cityList.add(cityName);
                                }
                                options2Items.add(cityList);
                                if (index < pro_lists.size() - 1) {
                                    getCity_list(pro_lists.get(index + 1).getProvinceid(), index + 1);
                                }
                                if (index == pro_lists.size() - 1) {
                                    isLoaded = true;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Two-level picker: a province, then one of its cities from the parallel lists. On selection
     * the province and city text, joined by one space, is saved as parts_address. For example,
     * picking province 2 and city 0 sends the text of options1Items[2] plus " " plus
     * options2Items[2][0].
     */
    private void showPickerView() {// 弹出选择器
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Empty lists fall back to empty strings, so a province without cities yields its
                // name followed by a trailing space.
                String province = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                String city = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                String address = province + " " + city;
                edit_info("parts_address",address);
            }
        })
                .setTitleText("选择地址")
                .setTitleColor(getResources().getColor(R.color.color_27))
                .setSubmitColor(getResources().getColor(R.color.tab_lay_color))
                .setCancelText("")
                .setDividerColor(getResources().getColor(R.color.color_eb))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * Reached through StoreInfoActivity_ViewBinding for five clickable rows. Name, range and phone
     * open their editor screens with the current value as an extra, but only after storeInfo has
     * loaded; the address row waits for isLoaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Name:
                if (storeInfo != null)
                startActivity(new Intent(context, StoreNameUpdateActivity.class)
                        .putExtra("nickName", storeInfo.getParts_name()));
                break;
            case R.id.ll_jing_ying:
                if (storeInfo != null)
                    startActivity(new Intent(context, StoreRangeUpdateActivity.class)
                            .putExtra("range", storeInfo.getParts_range()));
                break;
            case R.id.ll_address:
                if (isLoaded)
                    showPickerView();
                break;
            case R.id.ll_phone:
                if (storeInfo != null)
                    startActivity(new Intent(context, StoreMobileUpdateActivity.class)
                            .putExtra("mobile", storeInfo.getParts_phone()));
                break;
            case R.id.rl_pic:
                // The action sheet items come from R.array.bottom_action_list. Position 0 starts
                // the camera and position 1 the gallery, which match requests 1002 and 1003 in
                // onActivityResult.
                final String[] stringItems = getResources().getStringArray(R.array.bottom_action_list);
                final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
                dialog.isTitleShow(false)
                        .cancelText("取消")
                        .itemTextColor(getResources().getColor(R.color.tab_lay_color))
                        .layoutAnimation(null)
                        .show();


                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                //设置保存时的路径和保存图片的名字
                                tempUri = Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), "image.jpg"));
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                                startActivityForResult(cameraIntent, 1002);
                                break;

                            case 1:
                                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                                        null);
                                openAlbumIntent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(openAlbumIntent, 1003);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                break;
        }

    }

}
