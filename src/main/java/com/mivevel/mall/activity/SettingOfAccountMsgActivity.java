/*
 * Runs the account-details screen. Each time the screen resumes it fetches the user profile and
 * fills in the avatar, nickname, mobile and sex. Taps on the nickname, sex and phone rows open
 * editor screens and pass along the text currently shown. Changing the avatar follows a chain of
 * steps. A chooser dialog leads to a permission check, then to the camera writing into tempFile or
 * a gallery pick. onActivityResult resolves a file path and uploadImage compresses and uploads it.
 * changeImage then stores the returned URL in the profile and redraws the avatar. Closing the
 * account goes through a password popup that dims the window while it is open.
 */
package com.mivevel.mall.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.config.Key;
import com.mivevel.mall.dialog.UploadImagDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.ImgUtil;
import com.mivevel.mall.view.MyCircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingOfAccountMsgActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. PHOTO_PICK is also the request code used by both
     * permission requests below.
     */
    private static final int PHOTO_CARMERA = 1;
    private static final int PHOTO_PICK = 2;
    private static final int PHOTO_CUT = 3;
    @BindView(R.id.portrait_img)
    MyCircleImageView portraitImg;
    @BindView(R.id.nickname_tv)
    TextView nicknameTV;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.sex_tv)
    TextView sexTV;

    private File pictureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        enableTitleDelegate();
        // The title is set in initView here, whereas SettingActivity sets it in onCreate.
        getTitleDelegate().setTitle("基本信息");
        // 修改手机号
        findViewById(R.id.phone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the mobile number shown in user_name. That text comes from
                // requestUserInfo, so the value passed is whatever has arrived so far.
                NavigationHelper.getInstance().startPhoneChangeActivity(user_name.getText().toString());
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // Missing userid or token preferences are sent as null. A null bean on success changes
        // nothing on screen.
        RequestUtils.queryUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<LoginBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                if (loginBean != null) {
                    // The avatar is loaded only for a non-empty icon URL and a non-null context.
                    // Otherwise the image already shown stays.
                    if (!(AbStrUtil.isEmpty(loginBean.getUserIcon())) && SettingOfAccountMsgActivity.this.mContext != null) {
                        Glide.with(SettingOfAccountMsgActivity.this.mContext).load(loginBean.getUserIcon()).into(portraitImg);
                    }
                    nicknameTV.setText(loginBean.getNickName());
                    // The nickname is also saved to preferences, so other screens can read it
                    // without a request.
                    PreferencesHelper.save("nickName", loginBean.getNickName());
                    user_name.setText(loginBean.getMobile());
                    sexTV.setText(loginBean.getSex());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
    }

    /**
     * 设置头像
     *
     * @param view view
     */
    @OnClick(R.id.rlytPortraitSetting)
    public void setPortrait(View view) {
        // items, title and dialogListener are declared further down, but as instance field
        // initializers they are already set before any click handler runs.
        AlertDialog.Builder builder = UploadImagDialog.getListDialogBuilder(this, items, title, dialogListener);
        builder.show();
    }

    /**
     * 设置昵称
     *
     * @param view view
     */
    @OnClick(R.id.rlytNickName)
    public void setNickname(View view) {
        NavigationHelper.getInstance().startNicknameChangeActivity(nicknameTV.getText().toString());
    }

    @OnClick(R.id.rlytSex)
    public void setSex(View view) {
        NavigationHelper.getInstance().startSexChangeActivity(sexTV.getText().toString());
    }

    @OnClick(R.id.closeAccount)
    public void closeAccount(View view) {
        showpopu();
    }

    private void showpopu() {
        // Dims the whole window to half opacity while the popup is open. The dismiss listener
        // restores full opacity whether the popup closes via cancel, a successful close, or a
        // touch outside.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final View contenview = LayoutInflater.from(this).inflate(R.layout.check_logpwd_popu, null);
        // The popup is 80% of the screen width, e.g. 1080 px becomes 864 px, and its height wraps
        // its content.
        final PopupWindow popupWindow = new PopupWindow(contenview, (int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        initlistener(contenview, popupWindow);
        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        // The dismiss listener is attached after showAtLocation, but it is in place before any
        // dismissal can happen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private void initlistener(View contenview, final PopupWindow popupWindow) {
        TextView cancel = contenview.findViewById(R.id.dealdate_cancel);
        TextView commit = contenview.findViewById(R.id.dealdate_commit);
        final EditText passwordTV = contenview.findViewById(R.id.passwordTV);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input that CheckUtils.isAvailable accepts is sent. Otherwise a toast
                // appears and the popup stays open.
                if (CheckUtils.isAvailable(passwordTV.getText().toString())) {
                    close(passwordTV.getText().toString(), popupWindow);
                } else {
                    showToast("请输入密码");
                }
            }
        });
    }

    private void close(String pwd, final PopupWindow popupWindow) {
        // The typed password is sent along with the stored userid and token. On error only a toast
        // appears, so the popup stays open for another try.
        RequestUtils.closeAccount(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), pwd, new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                // After a successful close, the popup is dismissed, the session is cleared and
                // every activity except the main one finishes.
                popupWindow.dismiss();
                AppEnter.exitAccount();
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                showToast("注销成功");
            }

            @Override
            protected void onEror(Call call, int statusCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_of_account_msg;
    }

    /**
     * The order of these entries is the which index in dialogListener: 0 opens the camera and 1
     * opens the album.
     */
    private String[] items = new String[]{"拍照", "相册"};
    private String title = "选择照片";
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            PackageManager pkg = getPackageManager();
            // Both branches need the external-storage write permission, so it is read once before
            // the switch.
            boolean canReadExter = pkg.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
            switch (which) {
                case 0:
                    // The camera branch dismisses the dialog before the permission check. The
                    // album branch dismisses it only inside startPick, so the dialog stays open
                    // when a permission is requested there.
                    dialog.dismiss();
                    boolean canCamera = pkg.checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED ? true : false;
                    // Below Android M there are no runtime permission prompts, so the camera
                    // starts directly. On M and later, if either permission is missing, this tap
                    // only makes the permission request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(canReadExter && canCamera)) {
                        requestPermission();
                    } else {
                        startCamera();
                    }
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(canReadExter)) {
                        requestPermissionAlbum();
                    } else {
                        startPick(dialog);
                    }
                    break;
            }
        }
    };

    /**
     * The file name is fixed when the activity instance is constructed. Every camera capture in
     * this instance writes to the same file, which uploadImage deletes after each attempt.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted PNG is literal text, followed by date and time digits to the second and a
        // .jpg suffix. Names made in different seconds therefore differ.
        SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".jpg";
    }

    private void requestPermissionAlbum() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, PHOTO_PICK);
    }

    private void requestPermission() {
        // The camera path asks for storage and camera together, under the same PHOTO_PICK code
        // that the album request uses.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, PHOTO_PICK);
    }

    protected void startCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra("camerasensortype", 2);
        openCameraIntent.putExtra("autofocus", true); // 自动对焦
        openCameraIntent.putExtra("fullScreen", false);
        openCameraIntent.putExtra("showActionIcons", false);
        // With EXTRA_OUTPUT set, the camera writes the photo into tempFile. That is why the
        // PHOTO_CARMERA result reads tempFile and not the returned intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(openCameraIntent, PHOTO_CARMERA);
    }

    protected void startPick(DialogInterface dialog) {
        dialog.dismiss();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, PHOTO_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_CARMERA:
                // A cancelled camera leaves no photo to upload.
                if (resultCode == RESULT_OK) {
                    // Uploads straight from tempFile's path, where the camera was told to write.
                    uploadImage(tempFile.getAbsolutePath());
                }
                break;
            case PHOTO_PICK:
                // A picked image's content Uri is turned into a file path through the DATA column.
                // No cursor, no row or an empty path is skipped; the cursor is closed in any case.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    if (c != null) {
                        try {
                            if (c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                String imagePath = c.getString(columnIndex);
                                if (!AbStrUtil.isEmpty(imagePath)) {
                                    uploadImage(imagePath);
                                }
                            }
                        } finally {
                            c.close();
                        }
                    }
                }
                break;
        }
    }

    private void uploadImage(String fileName) {
        // The chosen image is compressed into a new file under Key.IMGPATH, and that copy is what
        // gets uploaded. The form field is named "file", and the upload name comes from this
        // class's timestamp pattern.
        File file = new File(ImgUtil.compressImage(fileName, Key.IMGPATH + AppUtil.getPhotoFileName(), 30));
        RequestUtils.uploadImage(getPhotoFileName(), file, "file", new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Expects a response shaped like {"data":{"filename":...}}. A missing key
                    // throws JSONException, which is printed, and the profile is left unchanged.
                    JSONObject dataObject = object.getJSONObject("data");
                    String iconurl = dataObject.getString("filename");
                    if (iconurl != null) {
                        // The returned filename passes through AbStrUtil.tempUrlConvert before it
                        // is saved as the avatar URL.
                        changeImage(AbStrUtil.tempUrlConvert(iconurl));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // tempFile is deleted after both success and error. The compressed copy made in
                // uploadImage is not deleted here.
                tempFile.delete();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
                tempFile.delete();
            }
        });
    }


    private void changeImage(final String iconUrl) {
        // Only the last profile argument carries a value. The avatar is redrawn only after the
        // server accepts the new URL, so a failed update keeps the old image.
        RequestUtils.updateUserInfo(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), null, null, null, null, iconUrl, new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                Glide.with(SettingOfAccountMsgActivity.this.mContext).load(iconUrl).into(portraitImg);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }

    private void saveCropPic(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        FileOutputStream fis = null;
        try {
            fis = new FileOutputStream(tempFile);
            fis.write(baos.toByteArray());
            fis.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, so edits made on the nickname, sex or
        // phone screens appear when the user returns.
        requestUserInfo();
    }
}
