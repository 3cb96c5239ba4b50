/*
 * Runs a one-to-one chat screen on the JMessage IM client: it fits the title bar under the status
 * bar, opens the single conversation named by the intent extras and shows its stored messages
 * through a MessageListAdapter. Text from the Enter key or the send button, images from the
 * gallery or camera, and video from CameraActivity each become a message on mConversation, which
 * is added to the adapter first and then handed to JMessageClient.sendMessage. Incoming messages
 * reach onEvent once initView has registered this activity as an event receiver. onDestroy
 * unregisters it and deletes the conversation if it still holds no messages. tempUri links the
 * photo click to its activity result.
 */
package com.velriria.accessory.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velriria.accessory.R;
import com.velriria.accessory.ui.chat.takevideo.CameraActivity;
import com.velriria.accessory.utils.KeyBoardUtils;
import com.velriria.accessory.utils.NetworkUtils;
import com.velriria.accessory.utils.SoftHideKeyBoardUtil;
import com.velriria.accessory.utils.StringUtils;
import com.velriria.accessory.utils.ToastUtil;
import com.velriria.accessory.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChattingActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult or the image selector; onActivityResult
     * switches on them to tell which screen returned.
     */
    private static final int PHOTO_REQUEST_TAKE_PHOTO = 1002;
    private static final int PHOTO_REQUEST_GALLERY = 1003;
    private static final int RE_TAKE_CAMERA = 1004;

    @BindView(R.id.chatting_list)
    ListView vList;
    @BindView(R.id.chatting_inputMethodSwitch)
    ImageView vInputMethodSwitch;
    @BindView(R.id.chatting_content)
    EditText vContent;
    @BindView(R.id.chatting_recordBtn)
    TextView vRecordBtn;
    @BindView(R.id.chatting_recordTips)
    LinearLayout vRecordTips;
    @BindView(R.id.chatting_recordTipsIcon)
    ImageView vRecordTipsIcon;
    @BindView(R.id.chatting_recordTipsText)
    TextView vRecordTipsText;
    @BindView(R.id.chatting_send)
    TextView vSend;
    @BindView(R.id.ll_send_pic)
    LinearLayout llSendPic;
    @BindView(R.id.ll_send_photo)
    LinearLayout llSendPhoto;
    @BindView(R.id.ll_send_video)
    LinearLayout llSendVideo;
    @BindView(R.id.layout_edit)
    LinearLayout layout_edit;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Together with chatUserName this identifies the single conversation, both when it is opened
     * in initData and when it is deleted in onDestroy.
     */
    private String mChatAppKey;
    private Conversation mConversation;
    private MessageListAdapter mMessageListAdapter;

    /**
     * Holds this activity, set in onCreate before initData so the listeners and helpers that use
     * it never see null.
     */
    private Activity context;
    private String chatUserName;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private KProgressHUD vHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because a window feature must be requested
        // before any content is added, or the request fails.
        doBeforeSetcontentView();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        SoftHideKeyBoardUtil.assistActivity(this);

        RelativeLayout llStatusBar = findViewById(R.id.ll_status_bar);
        RelativeLayout rlTitle = findViewById(R.id.rlTitle);

        //TOP的高度增加状态栏的高度;
        int statusBarHeight = Util.getStatusBarHeight(this);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // The title grows by the status bar height, for example 144px for 48dp plus a 72px status
        // bar gives 216px.
        titleParams.height = Util.dp2px(this, 48) + statusBarHeight;
        rlTitle.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llStatusBar.getLayoutParams();
        // The inner bar is pushed down by the same amount so its content sits below the status bar
        // rather than under it.
        params.topMargin = statusBarHeight;
        llStatusBar.setLayoutParams(params);

        vHUD = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        // Binding must come before initView and initData, which read vContent, vList, layout_edit
        // and tvTitle.
        ButterKnife.bind(this);

        context = this;
        initView();
        initData();
        initPermissions();
    }

    private void initPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // 必须申请，否则无法访问
        rxPermissions
                .isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                    } else {
                        // Denied permission with ask never again
                    }
                });
    }

    private void doBeforeSetcontentView() {

        // Sets up the status bar with a light font before the window is built.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 注册消息事件接收
     */
    public void initView() {
        // Lets JMessageClient deliver MessageEvent to onEvent; paired with unRegisterEventReceiver
        // in onDestroy.
        JMessageClient.registerEventReceiver(this);

    }

    public void initData() {

        vContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, so one Enter press sends once instead of once on down
                // and again on up.
                if (event.getAction() != KeyEvent.ACTION_UP) { // 忽略其它事件
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter is still consumed when the field is empty or no conversation
                        // exists, so no line break goes into the field.
                        if (StringUtils.isEmpty(vContent)) {
                            return true;
                        }

                        if (mConversation == null) {
                            return true;
                        }
                        cn.jpush.im.android.api.model.Message msg = mConversation.createSendTextMessage(
                                StringUtils.getString(vContent));
                        msg.setOnSendCompleteCallback(new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                Log.e("JMessage - TextMessage", desc);
                            }
                        });
                        // The row is added before sending so it appears at once; the callback only
                        // logs the send status.
                        mMessageListAdapter.add(msg);
                        JMessageClient.sendMessage(msg);
                        vContent.setText("");
                        return true;
                    default:
                        return false;
                }
            }
        });
        layout_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vContent.requestFocus();
                showSoftInput(ChattingActivity.this, vContent);
                // After 250 ms mHandler scrolls to the last row, giving the keyboard time to open
                // and shrink the list first.
                mHandler.sendEmptyMessageDelayed(0, 250);
            }
        });
        vList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still receives the touch and can scroll after the
                // keyboard is closed.
                KeyBoardUtils.closeKeybord(context, vContent);
                return false;
            }
        });
        // Extras from the launching intent; chatUserName is also compared against every incoming
        // sender in onEvent.
        mChatAppKey = getIntent().getStringExtra("chatAppKey");
        String chatUserAvatar = getIntent().getStringExtra("chatUserAvatar");
        chatUserName = getIntent().getStringExtra("chatUserName");
        String chatUserNick = getIntent().getStringExtra("chatUserNick");

        tvTitle.setText(chatUserNick);

        mConversation = Conversation.createSingleConversation(chatUserName, mChatAppKey);
        if (mConversation != null) {
            // Opening the chat marks the conversation's messages as read.
            mConversation.resetUnreadCount();
        } else {
            mConversation = Conversation.createSingleConversation(chatUserName, mChatAppKey);
        }

        List<cn.jpush.im.android.api.model.Message> data;
        // With no conversation the adapter starts on an empty list rather than null.
        if (mConversation == null) {
            data = new ArrayList<cn.jpush.im.android.api.model.Message>();
        } else {
            data = mConversation.getAllMessage();
        }

        mMessageListAdapter = new MessageListAdapter(this, chatUserAvatar, data);
        vList.setAdapter(mMessageListAdapter);

        // Jumps to the newest message, which is the last row.
        vList.setSelection(mMessageListAdapter.getCount() - 1);

    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the closeKeybord calls
     * do on list touch, back and destroy.
     */
    public static void showSoftInput(Context mContext, View editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Set when the camera is launched and read when PHOTO_REQUEST_TAKE_PHOTO returns; the two
     * steps must run in that order.
     */
    private Uri tempUri;
    private String mFilePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_TAKE_PHOTO: // 拍照返回
                // tempUri was set in onViewClicked before the camera was launched.
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote the photo to tempUri, which is turned into a file path
                    // before the image message is built.
                    String path = Util.getRealFilePath(this, tempUri);
                    sendImageMessage(path);
                }
                break;
            case PHOTO_REQUEST_GALLERY: // 图片选择返回
                if (resultCode == Activity.RESULT_OK) {
                    // The selector returns chosen paths under "select_result"; each path becomes
                    // its own image message, in list order.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    for (String string : path) {
                        sendImageMessage(string);
                    }
                }
                break;

            case RE_TAKE_CAMERA: // 录像返回
                // The video result is taken whenever data is present, without checking resultCode;
                // the file path comes under the "video" extra.
                if (data != null) {
                    String videoPath = data.getStringExtra("video");
                    try {
                        FileContent fileContent = new FileContent(new File(videoPath));
                        fileContent.setStringExtra("video", "mp4");
                        cn.jpush.im.android.api.model.Message msg = mConversation.createSendMessage(fileContent);
                        mMessageListAdapter.add(msg);
                        JMessageClient.sendMessage(msg);
                        // The list follows new rows to the bottom.
                        vList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Only what == 0 is handled, posted after the input area is tapped; it scrolls smoothly to the
     * last row.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                vList.smoothScrollToPosition(mMessageListAdapter.getCount() - 1);
            }
        }
    };

    /**
     * 发送图片.
     */
    public void sendImageMessage(String path) {
        // Without a network the image is neither shown nor sent, and a centred toast tells the
        // user instead.
        if (!NetworkUtils.isNetWorkAvailable(context)) {
            ToastUtil.show_center(context, "当前网络不可用，请检查网络连接");
            return;
        }
        try {
            // A missing file throws FileNotFoundException here, before anything is added to the
            // adapter.
            cn.jpush.im.android.api.model.Message msg = mConversation.createSendImageMessage(new File(path));
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    Log.e("JMessage - ImageMessage", desc);
                }
            });
            mMessageListAdapter.add(msg);
            // These options turn on the notification and custom notification flags for this one
            // message.
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(true);
            options.setCustomNotificationEnabled(true);
            JMessageClient.sendMessage(msg, options);
            vList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部栏点击事件
     *
     * @param view
     */
    @OnClick({R.id.chatting_send, R.id.ll_send_pic, R.id.ll_send_photo, R.id.ll_send_video, R.id.ibBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chatting_send:
                // Input that is empty after trimming sends nothing and leaves the field as it is.
                if (!TextUtils.isEmpty(vContent.getText().toString().trim())) {
                    if (mConversation != null) {
                        cn.jpush.im.android.api.model.Message msg = mConversation.createSendTextMessage(
                                StringUtils.getString(vContent));
                        mMessageListAdapter.add(msg);
                        MessageSendingOptions options = new MessageSendingOptions();
                        options.setShowNotification(true);
                        options.setCustomNotificationEnabled(true);
                        JMessageClient.sendMessage(msg, options);
                        vContent.setText("");
                        vList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    }
                }
                break;
            case R.id.ll_send_pic:
                // Opens the gallery for a single image without a camera entry; the result returns
                // under PHOTO_REQUEST_GALLERY.
                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)
                        .setViewImage(true)
                        .setFilterType(1)
                        .start(context, PHOTO_REQUEST_GALLERY);
                break;
            case R.id.ll_send_photo: // 拍照
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name is fixed, so each photo replaces the previous image.jpg in the external
                // storage root.
                tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        "image.jpg"));
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKE_PHOTO);
                break;
            case R.id.ll_send_video:  // 录像
                Intent intent = new Intent(context, CameraActivity.class);
                startActivityForResult(intent, RE_TAKE_CAMERA);
                break;
            case R.id.ibBack:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                KeyBoardUtils.closeKeybord(context, vContent);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        final cn.jpush.im.android.api.model.Message message = event.getMessage();

        // The subscription already runs on the main thread, so runOnUiThread executes this body at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Events arriving after vList was cleared, or from anyone but this chat's buyer,
                // are dropped.
                if (vList != null && chatUserName.equals(message.getFromUser().getUserName())) {
                    // The message is shown on an open screen, so the unread count is cleared
                    // again.
                    mConversation.resetUnreadCount();
                    mMessageListAdapter.add(message);
                    vList.smoothScrollToPosition(mMessageListAdapter.getCount() - 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        KeyBoardUtils.closeKeybord(context, vContent);
        // A conversation with no messages is deleted, so opening a chat and leaving without
        // writing leaves nothing behind.
        if (mConversation != null && mConversation.getAllMessage().size() == 0) {
            JMessageClient.deleteSingleConversation(chatUserName, mChatAppKey);
        }
        // Unregistering before super.onDestroy stops further events from reaching this finished
        // activity.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

}
