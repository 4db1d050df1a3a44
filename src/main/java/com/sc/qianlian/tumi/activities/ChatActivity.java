/*
 * Runs a chat screen that wires the text input bar, emoji and soft-keyboard panel, voice recorder,
 * gallery picker, camera capture and a one-shot location lookup, keeping each result in fields.
 * onCreate binds views through ButterKnife, then initView reads the intent extras and a shared
 * preference, prepares the audio, proximity-sensor and wake-lock services, attaches the adapter
 * and calls setClick to install every listener. Picked or captured image paths arrive through
 * onActivityResult into chooseImgList, the recorder callback stores the voice file path and
 * length, and the location listener fills latitude, longitude and locationAddress asynchronously.
 * Lifecycle callbacks pause, resume and release MediaManager playback, and onDestroy frees the
 * wake lock after unbinding views.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cree.superdelegate.adapter.BaseAdapter;
import com.cree.superdelegate.adapter.dele.TypeHolderDelegate;
import com.sc.qianlian.tumi.Preferences;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.ChatBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.AudioFinishRecorderListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.MediaManager;
import com.sc.qianlian.tumi.utils.EmojiKeyboardUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.AudioRecorderButton;
import com.sc.qianlian.tumi.widgets.MyGlideEngine;
import com.sc.qianlian.tumi.widgets.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * describe 聊天
 */
@Deprecated
public class ChatActivity extends AppCompatActivity {

    /**
     * Backs the recycle list; refreshLayout and goBootom read its item count to scroll to the
     * newest row.
     */
    private BaseAdapter baseAdapter;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.ed_msg)
    EditText edMsg;
    @Bind(R.id.bt_voice)
    AudioRecorderButton btVoice;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.iv_emoji)
    ImageView ivEmoji;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.ll_ctrl)
    LinearLayout llCtrl;
    @Bind(R.id.ll_camara)
    LinearLayout llCamara;
    @Bind(R.id.ll_photo)
    LinearLayout llPhoto;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.rl_more)
    RelativeLayout rlMore;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_in_shop)
    TextView tvInShop;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.ll_rootPanel)
    LinearLayout llRootPanel;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.rl_login_view)
    RelativeLayout rlLoginView;
    /**
     * Coordinates the soft keyboard, emoji panel and input widgets, and decides in onBackPressed
     * whether a back press is consumed by closing a panel.
     */
    private EmojiKeyboardUtil emojiKeyboard;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Flipped by ivVoice; true hides the EditText and shows the hold-to-record button in its
     * place.
     */
    public boolean isShowVoice;//是否显示发送语音的按钮
    private TypeHolderDelegate<ChatBean> itemDel;
    private List<ChatBean> mlist;//数据源
    /**
     * Matched in onActivityResult to route gallery results; it must stay distinct from
     * REQUEST_CODE_TAKE_PICTURE.
     */
    private int REQUEST_CODE_CHOOSE = 3333;           //相册资源选取请求码
    /**
     * Cleared before every new gallery pick or camera shot, and its size lowers the gallery limit
     * as 9 minus the paths already held.
     */
    private List<String> chooseImgList;                  //相册选择的照片集合
    private String formUserHead;
    private String toUserHead;
    /**
     * voice_url and voice_lenth are written only by the recorder callback in initView.
     */
    private String msgId, img_url, voice_url;//上传的图片/语频
    private int voice_lenth;//录音时长
    /**
     * Index into the list passed to computeBoundsBackward; it must be inside that list's range or
     * get throws IndexOutOfBoundsException.
     */
    private int position;
    private int REQUEST_CODE_TAKE_PICTURE = 4333;//拍照照相机
    private boolean isBottom;                    //是否滑动到了最底部
    private String user_id = "";//对方user_id
    private boolean isPlayingVoice;
    private ImageView voice_view;
    private int pagesize = 20;//分页加载
    /**
     * Refers to the activity itself and is passed to FileUtils.getFilePath when resolving result
     * URIs.
     */
    private Context context = ChatActivity.this;
    //语音播放相关
    private String play_voice_path;
    /**
     * Set just before the camera is launched and read in onActivityResult; null means no capture
     * was started or no file could be created.
     */
    private Uri takePhotoUri;
    private AudioManager audioManager = null;
    private SensorManager _sensorManager = null;
    private Sensor mProximiny = null;
    private PowerManager localPowerManager = null;
    /**
     * Created in initVoiceManager and released in both stopPlaying and onDestroyManager.
     */
    private PowerManager.WakeLock localWakeLock = null;
    private boolean isFirstSetSpeaker = true;

    //定位得到的经纬度与地址
    private double longitude;
    /**
     * Reset to 0 before each location request and filled only on a successful fix, so a failed
     * lookup leaves 0 and an empty address.
     */
    private double latitude;
    private String locationAddress;

    //地图相关
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Guards initMapLocation so the AMap client and its listener are created once, on the first
     * address tap.
     */
    private boolean isInitAmap;   //是否已经初始化了地图定位

    /**
     * Stores the ImageView's on-screen rectangle on the entry at position, falling back to an
     * empty Rect when the view is null; setPhotourl is given the entry's own URL, so the URL stays
     * unchanged.
     */
    private void computeBoundsBackward(List<PhotourlBean> imglist, ImageView ivImage) {
        Rect bounds = new Rect();
        if (ivImage != null) {
            ivImage.getGlobalVisibleRect(bounds);
        }
        imglist.get(position).setBounds(bounds);
        imglist.get(position).setPhotourl(imglist.get(position).getPhotourl());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置状态栏背景状态 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the light-status-bar flag makes the system icons dark so they
            // stay visible on the light gray bars set next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏为亮色模式
            StatusBarUtil.setStatusBarColor(ChatActivity.this, R.color.gray_f8);
            StatusBarUtil.setNavigationBarColor(ChatActivity.this, R.color.gray_f8);
        }
        setContentView(R.layout.activity_chat);
        // Must come after setContentView, because binding looks views up in the inflated layout;
        // initView then depends on those fields being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The helper receives the bound input, voice, panel and add views, so it can only be
        // created after ButterKnife.bind.
        emojiKeyboard = new EmojiKeyboardUtil(this, edMsg, ivVoice, btVoice, llRootPanel, ivAdd, llContent);
        emojiKeyboard.setEmoticonPanelVisibilityChangeListener(new EmojiKeyboardUtil.OnEmojiPanelVisibilityChangeListener() {
            @Override
            public void onShowEmojiPanel() {

            }

            @Override
            public void onHideEmojiPanel() {
            }
        });
        // Sender avatar comes from shared preferences, while the peer's avatar and id come from
        // the launching intent's extras.
        formUserHead = (String) SPUtil.get("userhead", SPUtil.Type.STR);
        toUserHead = getIntent().getStringExtra("userhead");
        user_id = getIntent().getStringExtra("touserim");
        mlist = new ArrayList<>();
        chooseImgList = new ArrayList<>();
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // passing null to setText.
        tvTitle.setText("" + getIntent().getStringExtra("user"));
        tvInShop.setVisibility(View.VISIBLE);
        tvInShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // -1 is the default returned when the intent carries no "userid" extra, and that
                // case is reported with a toast.
                int userid = getIntent().getIntExtra("userid", -1);
                if (userid == -1) {
                    NToast.show("用户参数错误");
                }
            }
        });
        initVoiceManager();
        // Load-more is off, so only pull-down is possible, and the listener ends the refresh at
        // once so the header does not keep spinning.
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this, true));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
            }
        });
        //设置录音按钮回调结果
        btVoice.setAudioFinishRecorderListener(new AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {

                // The cast truncates the recorded seconds, so 3.8 s is stored as 3.
                voice_lenth = (int) seconds;
                voice_url = filePath;
            }
        });
        // Type-preferred mode with a single data-type delegate renders every ChatBean row through
        // itemDel.
        baseAdapter = BaseAdapter.createBaseAdapter().enableTypePreferredModle().setSingleDataTypeDelegate(itemDel);
        recycle.setAdapter(baseAdapter);
        setClick();
    }

    private void setClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Voice mode shows the add button, hides send and closes the keyboard and emoji
                // panel; text mode picks send or add by whether the input holds text and reopens
                // the keyboard.
                isShowVoice = !isShowVoice;
                if (isShowVoice) {
                    ivAdd.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                    if (emojiKeyboard.isSoftKeyboardShown()) {
                        emojiKeyboard.hideSoftKeyboard();
                    }
                    if (emojiKeyboard.isPanelShown()) {
                        emojiKeyboard.hideEmojiPanel(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(edMsg.getText().toString())) {
                        tvSend.setVisibility(View.VISIBLE);
                        ivAdd.setVisibility(View.GONE);
                    } else {
                        ivAdd.setVisibility(View.VISIBLE);
                        tvSend.setVisibility(View.GONE);
                    }
                    emojiKeyboard.showSoftKeyboard(false);
                }
                edMsg.setVisibility(isShowVoice ? View.GONE : View.VISIBLE);
                btVoice.setVisibility(isShowVoice ? View.VISIBLE : View.GONE);
                ivVoice.setBackgroundResource(isShowVoice ? R.mipmap.icon_msg_input : R.mipmap.icon_msg_voice);
            }
        });
        llPhoto.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Clearing first means each gallery pick starts from an empty list, so Matisse
                // allows the full 9.
                chooseImgList.clear();
                initMatisse();
            }
        });
        llCamara.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Resetting the URI keeps onActivityResult from reading a path left over from an
                // earlier capture.
                takePhotoUri = null;
                chooseImgList.clear();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can handle the capture intent, in which
                // case nothing is launched.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File file = createImageFile();
                    if (file != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            takePhotoUri = FileProvider.getUriForFile(ChatActivity.this, "com.sc.qianlian.tumi.fileprovider", file);
                        } else {
                            takePhotoUri = Uri.fromFile(file);
                        }
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
                    }
                }
            }
        });
        llAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // The client is built lazily, the old coordinates are cleared so a failure cannot
                // leave stale values, and startLocation runs a single fix because the option is
                // set to once-location.
                if (!isInitAmap) {
                    initMapLocation();
                }
                longitude = 0;
                latitude = 0;
                locationAddress = "";
                mlocationClient.startLocation();
            }
        });
        recycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (emojiKeyboard.isSoftKeyboardShown()) {
                    emojiKeyboard.hideSoftKeyboard();
                }
                if (emojiKeyboard.isPanelShown()) {
                    emojiKeyboard.hideEmojiPanel(false);
                }
                // Returning false lets the touch continue to the RecyclerView, so the list still
                // scrolls while the panels are closed.
                return false;
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = edMsg.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
            }
        });
        edMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before the check, so whitespace-only input still shows the
                // add button rather than send.
                if (!TextUtils.isEmpty(edMsg.getText().toString().trim())) {
                    tvSend.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 播放音频
     */
    private void playingVoice(Preferences.AudioOutputType aot) {
        // aot chooses the audio output route passed to MediaManager; the completion callback
        // resets the icon on voice_view, so voice_view must be set before playback ends.
        isPlayingVoice = true;
        MediaManager.playSound(play_voice_path,
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voice_view.setBackgroundResource(R.drawable.icon_chat_voice3);
                        play_voice_path = "";
                        isPlayingVoice = false;
                    }
                }, aot);
    }

    /**
     * 停止播放并重置
     */
    private void stopPlaying() {
        // Turning off reference counting makes this single release free the lock however many
        // times it was acquired.
        localWakeLock.setReferenceCounted(false);
        localWakeLock.release();
        voice_view.setBackgroundResource(R.drawable.icon_chat_voice3);
        play_voice_path = "";
        isPlayingVoice = false;
        MediaManager.stop();
    }

    /**
     * 创建图片文件,用于保存拍照后的照片
     */
    private File createImageFile() {
        // createTempFile adds a unique number between the timestamped prefix and the .jpg suffix
        // in the app's external pictures directory, and an IOException makes this return null,
        // which the camera handler checks.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 刷新聊天界面信息
     */
    private void refreshLayout() {
        // The adapter is notified first so the item count is current before goBootom scrolls to
        // the last row.
        baseAdapter.notifyDataSetChanged();
        goBootom();
    }

    /**
     * 滚动条滚动到底部
     */
    private void goBootom() {
        // The last row is at itemCount minus 1; with 5 items that is position 4.
        recycle.scrollToPosition(baseAdapter.getItemCount() - 1);
    }

    private void initMatisse() {
        // Images only, no in-picker capture, 4 columns and a limit of 9 minus the paths already
        // chosen (0 chosen gives 9); the result comes back to onActivityResult with
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(false)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(9 - chooseImgList.size())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 设置手机听筒播放的模式
     *
     * @param output true表示扬声器播放, false表示用听筒
     */
    private synchronized void setSpeakerphoneOn(boolean output) {
        // Speaker output uses normal mode; earpiece output binds the volume keys to the voice-call
        // stream, turns the speaker off, routes to the earpiece and switches to in-call mode.
        if (output) {
            audioManager.setSpeakerphoneOn(true); // 开启扬声器播放
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * 初始化语音管理
     */
    private void initVoiceManager() {
        // The proximity sensor and the PROXIMITY_SCREEN_OFF wake lock let the screen turn off when
        // the phone is held to the ear during playback.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        _sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        localWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TUMIPower");
    }

    /**
     * 摧毁语音管理
     */
    public void onDestroyManager() {
        // A non-null sensor manager shows initVoiceManager has run; the lock is released only
        // while held, because releasing an unheld lock throws.
        if (_sensorManager != null) {
            if (localWakeLock.isHeld()) {
                localWakeLock.release();
            }
            localWakeLock = null;
        }
    }

    private void initMapLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // A null location is ignored; error code 0 is a success that fills the fields, while any
        // other code is logged and toasted, with code 4 getting its own message.
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        locationAddress = aMapLocation.getAddress();
                    } else {
                        NToast.log("location Error" + aMapLocation.getErrorCode() + "----" + aMapLocation.getErrorInfo());
                        if (aMapLocation.getErrorCode() != 4) {
                            NToast.show("定位失败了");
                        } else {
                            NToast.show("小觅发现你的网络开小差了，快去找回来啊");
                        }
                    }
                }
            }
        });
        //单次定位
        mLocationOption.setOnceLocation(true);
        // The once-location flag is set on the option before the option is handed to the client,
        // so the client receives it.
        mlocationClient.setLocationOption(mLocationOption);
        isInitAmap = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes and pauses together with the activity's foreground state.
        MediaManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //按下返回键
    @Override
    public void onBackPressed() {
        // interceptBackPress returns true when it closed a panel and consumed the press; only
        // otherwise is the event posted and the activity finished.
        if (!emojiKeyboard.interceptBackPress()) {
            EventBusUtil.sendEvent(new Event<>(17895748));
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound, the MediaManager player is released, the proximity wake lock is freed
        // and the location client, if one was created, is stopped and destroyed.
        super.onDestroy();
        ButterKnife.unbind(this);
        MediaManager.release();
        onDestroyManager();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled pick or shot leaves chooseImgList
        // unchanged.
        if (resultCode == RESULT_OK) {
            //图片选择结果回调
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> uris = Matisse.obtainResult(data);
                String imgPath;
                for (int i = 0; i < uris.size(); i++) {
                    // Each content URI returned by Matisse is turned into a file path before being
                    // added to chooseImgList.
                    imgPath = FileUtils.getFilePath(uris.get(i), context);
                    chooseImgList.add(imgPath);
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // The camera writes to the file behind takePhotoUri, so that URI, not the result
                // intent, is resolved into the image path.
                if (takePhotoUri != null) {
                    String imgPath = FileUtils.getFilePath(takePhotoUri, context);
                    chooseImgList.add(imgPath);
                }
            }
        }
    }

}
