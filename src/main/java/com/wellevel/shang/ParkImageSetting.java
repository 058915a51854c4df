/*
 * Lets a user view, pick, reorder and submit photos for one park, and sends the chosen set to a
 * server endpoint. onCreate reads the park id, number, name and review state from the launching
 * Intent. It fills a four-column grid either from the in-review paths in the Intent or, through
 * doGetParkDetail, from the park's current image list on the server. The grid is wired to
 * PictureSelector for preview and gallery picking, and picks come back through the result launcher
 * into analyticalSelectResults. The submit button splits the grid into server-hosted paths, joined
 * into intUrl, and local files. After a confirm dialog, a worker thread posts one multipart
 * request per local file, or one request with an empty file part, to doUploadImage. Network
 * callbacks run off the main thread, so messages go through showMessageHandler, and clickCount
 * blocks a second confirm while a submit is pending.
 */
package com.wellevel.shang;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.GridImageAdapter;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.GlideEngine;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.holder.PreviewGalleryAdapter;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class ParkImageSetting extends AppCompatActivity {

    /**
     * Park id from the "parkId" extra. Besides being sent with each upload, it decides which paths
     * count as server images: those containing "images/"+parkid or "auditImages/"+parkid.
     */
    private  String parkid;
    /**
     * Used both as the last path segment of the park lookup URL and as a form field of every
     * upload request.
     */
    private String parkNumber;
    private String parkName;
    /**
     * Registered in onCreate through createActivityResultLauncher. Registration has to happen
     * before the activity is started, so it cannot be done lazily when the gallery opens.
     */
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Rebuilt on each submit click: the grid items whose path marks them as already on the server,
     * kept in grid order.
     */
    private List<LocalMedia> internetImgsArr;
    /**
     * Rebuilt on each submit click with the remaining grid items, the ones that must be sent as
     * files. The upload thread reads it after the dialog is confirmed.
     */
    private List<LocalMedia> localImgsArr;
    /**
     * The paths of internetImgsArr joined with "|". Paths a and b give "a|b", and no server items
     * give an empty value. It is sent as the internetImgsUrl form field.
     */
    private String intUrl;
    /**
     * Review state from the Intent, which must supply it because the submit click and the detail
     * response call equalsIgnoreCase on it. "0" shows the in-review text and blocks submit, "-1"
     * shows the no-record text, and any other value shows the approved text.
     */
    private String shimgs_state;
    private TextView tv_parkImage_sh_state;
    /**
     * The image field of the last parsed park: a "|"-separated list of paths relative to
     * Constants.BASE_IMAGE_URL.
     */
    private String imagePath;
    /**
     * Last park parsed from the detail lookup. It is kept across responses, so a response without
     * a usable entry does not clear it.
     */
    private Park park;
    private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";
    /**
     * 最大图片选择数量
     */
    private int maxSelectNum = 9;

    /**
     * 最大视频选择数量
     */
    private int maxSelectVideoNum = 1;
    /**
     * 选择模式
     */
    private int chooseMode = SelectMimeType.ofImage();
    private int chooseModeVideo = SelectMimeType.ofVideo();
    /**
     * 展示的图片数据
     */
    private final List<LocalMedia> mData = new ArrayList<>();

    /**
     * 设置语言
     */
    private int language = -2;
    private int animationMode = -1;
    /**
     * 是否使用系统播放器
     */
    private boolean isUseSystemPlayer = false;
    /**
     * Holds the grid items. Its getData() list is what submit, preview, drag reordering and the
     * gallery's preselection all read, so they all see one order.
     */
    private GridImageAdapter mAdapter;
    /**
     * Used by analyticalSelectResults only when a returned item is a video. The gallery is opened
     * with chooseMode, an image-only mode, and a video cap of 0.
     */
    private GridImageAdapter mAdapterVideo;
    private RecyclerView mRecyclerView;
    /**
     * 自定义主题风格
     */
    private PictureSelectorStyle selectorStyle;
    /**
     * Set in onCreate from GlideEngine.createGlideEngine() and shared by the preview builder and
     * the gallery builder.
     */
    private ImageEngine imageEngine;
    private VideoPlayerEngine videoPlayerEngine;

    /**
     * 长按拖拽排序
     */
    private final ItemTouchHelper mItemTouchHelper =
            new ItemTouchHelper(new ItemTouchHelper.Callback() {

                // The helper also starts a drag by itself on long press, in addition to the
                // explicit startDrag in the adapter's long-click listener.
                @Override
                public boolean isLongPressDragEnabled() {
                    // 长按拖拽开关
                    return true;
                }

                // ItemTouchHelper asks for these flags before a drag starts. Flags 15 combine up,
                // down, left and right (1|2|4|8), and the swipe flags are 0, so onSwiped is never
                // reached. Tiles of view type 1 keep full opacity; every other tile turns 0.7
                // opaque.
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                            @NonNull RecyclerView.ViewHolder viewHolder) {
                    // 非添加按钮的条目拖拽时半透明
                    if (viewHolder.getItemViewType() != 1) {
                        viewHolder.itemView.setAlpha(0.7f);
                    }
                    // 拖拽方向为上下左右，不可侧滑
                    return makeMovementFlags(15, 0);
                }

                // Moves the item by swapping neighbours one step at a time, so every item between
                // the two positions shifts by one. Moving 0 to 2 swaps (0,1) then (1,2), turning
                // A,B,C into B,C,A. A target of view type 1 skips the move, but true is still
                // returned to ItemTouchHelper.
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView,
                                      @NonNull RecyclerView.ViewHolder source,
                                      @NonNull RecyclerView.ViewHolder target) {
                    try {
                        // Either position can be RecyclerView.NO_POSITION (-1) while a layout is
                        // pending. A swap with it throws, and the catch below then drops that
                        // move.
                        int fromPosition = source.getAbsoluteAdapterPosition();
                        int toPosition = target.getAbsoluteAdapterPosition();
                        if (target.getItemViewType() != 1) {
                            if (fromPosition < toPosition) {
                                for (int i = fromPosition; i < toPosition; i++) {
                                    Collections.swap(mAdapter.getData(), i, i + 1);
                                }
                            } else {
                                for (int i = fromPosition; i > toPosition; i--) {
                                    Collections.swap(mAdapter.getData(), i, i - 1);
                                }
                            }
                            // One move notification covers the whole step-wise shift, since the
                            // data list already holds the final order.
                            mAdapter.notifyItemMoved(fromPosition, toPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                }
            });
    /**
     * 选择结果的回调方式
     */
    private int resultMode = LAUNCHER_RESULT;
    /**
     * resultMode is set only to LAUNCHER_RESULT, so forSelectResult hands picks back through
     * launcherResult. ACTIVITY_RESULT would use request code 188, and CALLBACK_RESULT would use
     * MeOnResultCallbackListener.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;

    /**
     * Static handle to the current instance, set in onCreate. onDestroy clears it only while it
     * still points to the instance being destroyed, so a newer instance keeps its value. The
     * confirm dialog is inflated and built from it.
     */
    static Context CONTEXT;

    /**
     * Starts at 1. Confirm decrements it and returns early at 0, so later confirms are ignored
     * until a failed or non-successful upload sets it back to 1; a success finishes the activity
     * instead.
     */
    private int clickCount = 1;  //提交预防重复提交开关
    /**
     * Name of the grid's first item at the last submit, sent with every upload request. If that
     * item is a server image whose path ends in '/', the earlier value, at first this placeholder,
     * is kept.
     */
    private String firstImageName = "firstImageName";
    /**
     * Created with the activity on the main thread, so messages sent from network and worker
     * threads are handled there, where the toast can be shown.
     */
    private Handler showMessageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message reaching here carries a String in obj, put there by
            // showMessageHandlerUser.
            String strings = (String) msg.obj;
            ToastUtil.showMessage(ParkImageSetting.this,strings);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_image_setting);
        // Draws the layout under a transparent status bar. The layout flags extend content to full
        // screen with stable insets, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to apply once the translucent flag is cleared.
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = w.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        w.getDecorView().setSystemUiVisibility(option);
        w.setStatusBarColor(Color.TRANSPARENT);
        TextView tv = findViewById(R.id.tv_head_title);
        tv.setText("图片设置");
        CONTEXT = this;
        //获取车场信息
        parkid = getIntent().getStringExtra("parkId");
        parkNumber = getIntent().getStringExtra("parkNumber");
        parkName = getIntent().getStringExtra("parkName");
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化选择器
        launcherResult = createActivityResultLauncher();
        // Collects the first grid items. It is filled only in the in-review branch below and
        // merged into mData before the adapter is created.
        List<LocalMedia> list=new ArrayList<>();

        shimgs_state = getIntent().getStringExtra("shimgs_state");
        tv_parkImage_sh_state = (TextView) findViewById(R.id.parkImage_sh_state);
        tv_parkImage_sh_state.getPaint().setFakeBoldText(true);
        Button btn_do_submit_parkImage = (Button) findViewById(R.id.btn_do_submit_parkImage);
        btn_do_submit_parkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is refused while the Intent's state is "0". The detail response never
                // changes shimgs_state, so this holds for the whole life of the screen.
                if(shimgs_state.equalsIgnoreCase("0")){//审核中，无法修改
                    showMessageHandlerUser("审核中，无法修改");
                }else{
                    // The images are the adapter's data: the grid's trailing add tile goes once
                    // selectMax images are picked, so its child count is no measure of them.
                    if(mAdapter.getData().size()>0){  //至少选择1张图片
                        // Both lists are recreated on every click, so cancelling the dialog and
                        // clicking again does not add items twice.
                        internetImgsArr = new ArrayList<>();
                        localImgsArr = new ArrayList<>();
                        for(int i=0;i<mAdapter.getData().size();i++){
                            LocalMedia localMedia = mAdapter.getData().get(i);
                            // Only grid position 0 sets firstImageName. A server image gives the
                            // text after the last '/', so ".../images/P1/a.jpg" with parkid P1
                            // gives "a.jpg". A local pick gives its own file name.
                            if(i==0){
                                String path = localMedia.getPath();
                                //对于网络图片，取路径中的文件名;非网络图片，取本身文件名
                                if(path.contains("images/"+parkid) || path.contains("auditImages/"+parkid)){
                                    int index = path.lastIndexOf('/');
                                    // A server path always contains '/', so this check only skips
                                    // a path ending in '/', where the substring would be empty.
                                    if (index != -1 && index < path.length() - 1) {
                                        firstImageName = path.substring(index + 1);
                                    }
                                }else{
                                    firstImageName = localMedia.getFileName();
                                }
                                Log.e("AAAAAAAAA第一张图片的名字，没有压缩：",firstImageName);
                            }
                            //区分网络图片与本地图片
                            String path = localMedia.getPath();
                            // Same test as for the first item. It is a substring match on the
                            // path, not a URL check, and it routes each item to exactly one of the
                            // two lists.
                            if(path.contains("images/"+parkid) || path.contains("auditImages/"+parkid)){
                                //是内网的图片
                                internetImgsArr.add(localMedia);
                            }else{
                                localImgsArr.add(localMedia);  //本地图片
                            }
                        }
                        // Joins the server paths with "|" and no leading separator: [a, b, c]
                        // gives "a|b|c". With no server items it stays an empty value.
                        String picPaths = "";
                        for(int i=0;i<internetImgsArr.size();i++){
                            if(i==0){
                                picPaths = picPaths + internetImgsArr.get(i).getPath();
                            }else{
                                picPaths = picPaths + "|" + internetImgsArr.get(i).getPath();
                            }
                        }
                        intUrl=picPaths;
                        int count=localImgsArr.size();  //本地图片个数
                        // The dialog only asks for confirmation. Its OK handler reads
                        // internetImgsArr, localImgsArr, intUrl and firstImageName as they were
                        // set just above.
                        showSubmitParkImageTipDialog();
                    }else{
                        showMessageHandlerUser("请先选择图片上传");
                    }
                }
            }
        });
        //重新查询车场图片
        doGetParkDetail(parkNumber);
        // Runs right after the lookup is queued, so the Intent's in-review paths fill the grid
        // first. The detail response replaces the grid only for states "-1" and "1".
        if("0".equalsIgnoreCase(shimgs_state)){
            tv_parkImage_sh_state.setText("图片审核中（未生效）");
            //数据库状态为0，图片是审核中
            String shimgs_path = getIntent().getStringExtra("shimgs_path");
            // The "shimgs_path" extra must be present for state "0". Each "|"-separated part
            // becomes a URL under Constants.BASE_IMAGE_URL, so "x|y" gives BASE_IMAGE_URL/x and
            // BASE_IMAGE_URL/y. An empty value still yields one item, because split returns one
            // empty string.
            String[] imgs = shimgs_path.split("\\|");
            for(int i=0;i<imgs.length;i++){
                LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(Constants.BASE_IMAGE_URL + "/" +imgs[i]);
                list.add(localMedia);
            }
        }else if("-1".equalsIgnoreCase(shimgs_state)){  //显示无审核记录
            tv_parkImage_sh_state.setText("暂无审核记录");
        }else{
            tv_parkImage_sh_state.setText("图片已通过审核（已生效）");
        }

        mData.addAll(list);

        mRecyclerView = findViewById(R.id.recycler);
        // Four columns, the same span count given to GridSpacingItemDecoration below, so the 8dp
        // gaps line up with the columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Change animations are turned off, so in-place item updates redraw without a cross-fade.
        // The cast assumes the default animator, which is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(this, mData);
        // Caps the grid at maxSelectNum, 9, the same cap passed to the gallery's setMaxSelectNum.
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);
        // 保存状态
        if (savedInstanceState != null
                && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            // On recreation, the list saved under "selectorList" replaces the in-review items
            // added to mData just above.
            mData.clear();
            mData.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        selectorStyle = new PictureSelectorStyle();
        imageEngine = GlideEngine.createGlideEngine();

        // 相册功能自定义样式
        SelectMainStyle mainStyle = new SelectMainStyle();
        // The main, title bar and bottom bar styles take effect only once attached to
        // selectorStyle below. Both the preview and the gallery builder use that one style object.
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(this, 52));
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(this, 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_black));
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(mainStyle);


        // A tap on an image opens the preview, and openPicture, the other callback, opens the
        // gallery.
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 预览图片
                PictureSelectionPreviewModel previewModel = PictureSelector.create(ParkImageSetting.this)
                        .openPreview()
                        .setImageEngine(imageEngine)
                        .setVideoPlayerEngine(videoPlayerEngine)
                        .setSelectorUIStyle(selectorStyle)
                        .setLanguage(language)
                        .isAutoVideoPlay(false)
                        .isLoopAutoVideoPlay(false)
                        .isPreviewFullScreenMode(true)
                        .isVideoPauseResumePlay(false)
                        .isUseSystemVideoPlayer(isUseSystemPlayer)
                        .setAttachViewLifecycle(new IBridgeViewLifecycle() {
                            @Override
                            public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
                            }

                            @Override
                            public void onDestroy(Fragment fragment) {

                            }
                        })
                        // 预览页使用自定义布局
                        .setInjectLayoutResourceListener(new OnInjectLayoutResourceListener() {
                            @Override
                            public int getLayoutResourceId(Context context, int resourceSource) {
                                // resourceSource 2 is the only case given a custom layout.
                                // Returning 0 for any other value supplies no custom layout.
                                return resourceSource == 2
                                        ? R.layout.ps_custom_fragment_preview
                                        : 0;
                            }
                        })
                        .setExternalPreviewEventListener(new MyExternalPreviewEventListener())
                        .setInjectActivityPreviewFragment(new OnInjectActivityPreviewListener() {
                            @Override
                            public PictureSelectorPreviewFragment onInjectPreviewFragment() {
                                return null;
                            }
                        });
                // Previews the whole grid list starting at the tapped position. Deletions made in
                // the preview reach the grid through MyExternalPreviewEventListener, which indexes
                // the same list.
                previewModel.startActivityPreview(position, true, mAdapter.getData());
            }

            @Override
            public void openPicture() {
                // 进入相册
                PictureSelectionModel selectionModel = PictureSelector.create(ParkImageSetting.this)
                        .openGallery(chooseMode)
                        .setSelectorUIStyle(selectorStyle)
                        .setImageEngine(imageEngine)
                        .setVideoPlayerEngine(videoPlayerEngine)
                        .setCompressEngine(getCompressFileEngine())
                        .setPermissionDescriptionListener(getPermissionDescriptionListener())
                        .setPermissionDeniedListener(getPermissionDeniedListener())
                        .isUseSystemVideoPlayer(isUseSystemPlayer)
                        .isPageSyncAlbumCount(true)
                        .setQueryFilterListener(new OnQueryFilterListener() {
                            @Override
                            public boolean onFilter(LocalMedia media) {
                                return false;
                            }
                        })
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setLanguage(language)
                        .isDisplayTimeAxis(true)
                        .isOnlyObtainSandboxDir(false)
                        .isPageStrategy(true)
                        .isOriginalControl(false)
                        .isDisplayCamera(true)
                        .isOpenClickSound(false)
                        .isFastSlidingSelect(true)
                        .isWithSelectVideoImage(false)
                        .isPreviewFullScreenMode(true)
                        .isPreviewZoomEffect(true)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isPreviewAudio(true)
                        .setGridItemSelectAnimListener(null)
                        .setSelectAnimListener(null)
                        .isMaxSelectEnabledMask(true)
                        .setMaxSelectNum(maxSelectNum)
                        .setMaxVideoSelectNum(0)
                        .setRecyclerAnimationMode(animationMode)
                        .isGif(false)
                        .setSelectedData(mAdapter.getData());
                // How the result comes back depends on resultMode; with LAUNCHER_RESULT it arrives
                // in the callback registered by createActivityResultLauncher.
                forSelectResult(selectionModel);
            }
        });

        // Starts a drag explicitly for any tile not of view type 1, in addition to the helper's
        // own long-press drag.
        mAdapter.setItemLongClickListener(new PreviewGalleryAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
                //如果item不是添加按钮，则执行拖拽
                if (holder.getItemViewType() != 1) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });
        //绑定
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    //创建一个ActivityResultLauncher
    private ActivityResultLauncher<Intent> createActivityResultLauncher() {

        // Registers the contract that receives the gallery's result. RESULT_OK passes the selector
        // list to analyticalSelectResults, a cancel only logs, and any other code is ignored.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            ArrayList<LocalMedia> mediaList = PictureSelector.obtainSelectorList(result.getData());
                            analyticalSelectResults(mediaList);
                        } else if (result.getResultCode() == RESULT_CANCELED) {
                            Log.i("ContentValues", "onActivityResult PictureSelector Cancel");
                        }
                    }
                });
    }

    /**
     * Fills in missing sizes, logs each item, then replaces the grid content with the whole result
     * on the UI thread. A single video in the result sends the entire list to mAdapterVideo
     * instead of mAdapter.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        boolean isAppLastTarget = false;
        for (LocalMedia media : result) {
            // A width or height of 0 means the size was not read. It is then measured from the
            // file at getPath(), as an image or a video depending on the MIME type.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // One video anywhere in the result is enough to switch the target adapter for the
            // whole list.
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                isAppLastTarget = true;
            }
            Log.i("ContentValues", "文件名: " + media.getFileName());
            Log.i("ContentValues", "是否压缩:" + media.isCompressed());
            Log.i("ContentValues", "压缩:" + media.getCompressPath());
            Log.i("ContentValues", "初始路径:" + media.getPath());
            Log.i("ContentValues", "绝对路径:" + media.getRealPath());
            Log.i("ContentValues", "是否裁剪:" + media.isCut());
            Log.i("ContentValues", "裁剪路径:" + media.getCutPath());
            Log.i("ContentValues", "是否开启原图:" + media.isOriginal());
            Log.i("ContentValues", "原图路径:" + media.getOriginalPath());
            Log.i("ContentValues", "沙盒路径:" + media.getSandboxPath());
            Log.i("ContentValues", "水印路径:" + media.getWatermarkPath());
            Log.i("ContentValues", "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i("ContentValues", "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i("ContentValues", "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i("ContentValues", "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i("ContentValues", "文件时长: " + media.getDuration());
        }
        boolean isLastTarget = isAppLastTarget;
        if (isLastTarget) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same remove-then-insert sequence as the image branch below, applied to the
                    // video adapter and its own select cap.
                    boolean isFullyFilled = result.size() == mAdapterVideo.getSelectMax();
                    int oldSize = mAdapterVideo.getData().size();
                    mAdapterVideo.notifyItemRangeRemoved(0,
                            isFullyFilled ? oldSize + 1 : oldSize);
                    mAdapterVideo.getData().clear();

                    mAdapterVideo.getData().addAll(result);
                    mAdapterVideo.notifyItemRangeInserted(0, result.size());
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remove count includes one extra position when the result reaches the
                    // cap. With a cap of 9 and 4 old items, 9 picks remove 5 positions and 3 picks
                    // remove 4; then the new items are inserted from 0.
                    boolean isFullyFilled = result.size() == mAdapter.getSelectMax();
                    int oldSize = mAdapter.getData().size();
                    mAdapter.notifyItemRangeRemoved(0,
                            isFullyFilled ? oldSize + 1 : oldSize);
                    // The adapter list is cleared and refilled with the picker's order, which
                    // replaces any earlier drag order.
                    mAdapter.getData().clear();

                    mAdapter.getData().addAll(result);
                    mAdapter.notifyItemRangeInserted(0, result.size());
                }
            });
        }
    }

    /**
     * Returns a new engine each time the gallery opens; the engine holds no state.
     */
    private ImageFileCompressEngine getCompressFileEngine() {
        return new ImageFileCompressEngine();
    }

    /**
     * 选择结果返回数据分发
     *
     * @param selectionModel
     */
    private void forSelectResult(PictureSelectionModel selectionModel) {
        // resultMode is only ever LAUNCHER_RESULT, so the launcher case runs; the default case
        // does the same for any other value.
        switch (resultMode) {
            case ACTIVITY_RESULT:
                selectionModel.forResult(188);
                break;
            case CALLBACK_RESULT:
                selectionModel.forResult(new MeOnResultCallbackListener());
                break;
            case LAUNCHER_RESULT:
                selectionModel.forResult(launcherResult);
                break;
            default:
                selectionModel.forResult(launcherResult);
                break;
        }
    }

    /**
     * 外部预览删除按钮回调
     */
    private class MyExternalPreviewEventListener implements OnExternalPreviewEventListener {

        /**
         * position is an index into the list handed to the preview, which is mAdapter.getData(),
         * so it addresses the same item in the grid. Only that one removal is notified.
         */
        @Override
        public void onPreviewDelete(int position) {
            mAdapter.remove(position);
            mAdapter.notifyItemRemoved(position);
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            // Returns false, so this listener adds nothing on a long press in the preview.
            return false;
        }
    }

    /**
     * 仅拍照时的结果返回
     *
     * @param selectionModel
     */
    private void forOnlyCameraResult(PictureSelectionCameraModel selectionModel) {
        // With resultMode fixed at LAUNCHER_RESULT, the no-argument forResult() branch is the one
        // that would run.
        if (resultMode == CALLBACK_RESULT) {
            selectionModel.forResult(new MeOnResultCallbackListener());
        } else {
            selectionModel.forResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still refers to this instance, so a newer instance
        // that has already set it keeps its value.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a confirm dialog from dialog_style_one and CONTEXT. OK starts the upload on a new
     * thread, and Cancel only closes the dialog. The content view is set after show(), once the
     * dialog's window has been created.
     */
    private void showSubmitParkImageTipDialog() {

        final LayoutInflater layoutInflater = LayoutInflater.from(CONTEXT);
        RelativeLayout dialogStyleOne = (RelativeLayout) layoutInflater.inflate(R.layout.dialog_style_one, null);

        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);
        dialog.show();
        // Any key event dismisses the dialog, not only back. Returning false still lets the
        // default key handling run.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(dialogStyleOne);

        final TextView dialogMsg = (TextView) dialogStyleOne.findViewById(R.id.dialog_msg);
        final Button btOK = (Button) dialogStyleOne.findViewById(R.id.dialog_ok);
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first confirm drops clickCount to 0. Any later confirm returns here until an
                // upload failure or non-successful reply sets it back to 1.
                if (clickCount <= 0){
                    return;
                }else{
                    clickCount--;
                }
                dialog.dismiss();
                // The requests are built on a fresh worker thread and enqueued asynchronously.
                // Their callbacks run on OkHttp's threads, so the UI is reached only through
                // showMessageHandlerUser and finish().
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // userInfo must be non-null, since getUseruniqueid() is called on it for
                        // every request.
                        User userInfo = SharedPreUtil.getUserInfo(ParkImageSetting.this);
                        // When both storage permissions are granted, this branch uploads.
                        // Otherwise the else branch asks for them and then runs the same uploads.
                        if (ContextCompat.checkSelfPermission(ParkImageSetting.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(ParkImageSetting.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                            // 如果已经授予了这两个权限，则执行读取和写入数据的操作
                            // 创建上传表单的 RequestBody
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            // 将其他表单数据添加到上传表单中
                            builder.addFormDataPart("useruniqueid", userInfo.getUseruniqueid());
                            builder.addFormDataPart("parkNumber", parkNumber);
                            builder.addFormDataPart("parkName", parkName);
                            builder.addFormDataPart("parkid", parkid);
                            builder.addFormDataPart("createTime", String.valueOf(System.currentTimeMillis()));
                            builder.addFormDataPart("imageCount", String.valueOf(mAdapter.getData().size()));
                            builder.addFormDataPart("internetImgsUrl", intUrl);

                            // Read once before the loop, so every request of this submit carries
                            // the same value. Three local images give three requests with one
                            // createTime.
                            String createTime = String.valueOf(System.currentTimeMillis());
                            //将图片提交到后台系统
                            if (localImgsArr.size() > 0) {
                                // One request per local image, all enqueued at once with no order
                                // among them. Each carries the full grid size: 2 server and 3
                                // local images give 3 requests, each with imageCount 5.
                                for (int i=0;i<localImgsArr.size();i++) {
                                    LocalMedia localMedia = localImgsArr.get(i);
                                    // 可以在这里对每一张图片进行处理
                                    String path = localMedia.getCompressPath();
                                    // 没有压缩路径时使用原路径
                                    if(path==null || "".equalsIgnoreCase(path)){
                                        // getRealPath is used when compression left no path, for
                                        // example when the compressor's onError reported null.
                                        path = localMedia.getRealPath();
                                    }
                                    System.out.println("资源路径：" + path);
                                    MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                                    OkHttpClient client = new OkHttpClient();

                                    // 创建多部分请求体构建器
                                    MultipartBody.Builder builders = new MultipartBody.Builder().setType(MultipartBody.FORM);

                                    // 将图片文件添加到多部分请求体中
                                    File file = new File(path);
                                    // The file is read when the request is sent, so it must still
                                    // exist then. Every part is labelled image/jpeg whatever the
                                    // file's format.
                                    builders.addFormDataPart("image", localMedia.getFileName(), RequestBody.create(MEDIA_TYPE_JPEG, file));
                                    // 将其他表单数据添加到多部分请求体中
                                    builders.addFormDataPart("useruniqueid", userInfo.getUseruniqueid());
                                    builders.addFormDataPart("parkNumber", parkNumber);
                                    builders.addFormDataPart("parkName", parkName);
                                    builders.addFormDataPart("parkid", parkid);
                                    builders.addFormDataPart("createTime",createTime);//时间戳区分同一次提交请求的所有文件
                                    builders.addFormDataPart("imageCount", String.valueOf(mAdapter.getData().size()));
                                    // Only indexes 0 and 48 carry intUrl. With at most 9 images,
                                    // only the first request of a submit carries the server paths,
                                    // and the rest send an empty value.
                                    if(i==0) {
                                        builders.addFormDataPart("internetImgsUrl", intUrl);
                                    }else if(i==48){
                                        builders.addFormDataPart("internetImgsUrl", intUrl);
                                    }else {
                                        builders.addFormDataPart("internetImgsUrl", "");
                                    }
                                    // Every request repeats the same first image name, so any one
                                    // of them tells which image is first.
                                    builders.addFormDataPart("firstImageName", firstImageName);
                                    // 创建多部分请求体
                                    MultipartBody requestBody = builders.build();

                                    Request request0 = new Request.Builder()
                                            .url(Constants.BASE_URL + "/doUploadImage")
                                            .post(requestBody)
                                            .build();
                                    // Callbacks run per request. A successful reply shows the
                                    // success toast and finishes the activity; a failure or a
                                    // non-successful reply resets clickCount to 1, so confirm
                                    // works again.
                                    client.newCall(request0).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                                            clickCount = 1;
                                            showMessageHandlerUser("上传失败，请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            // The body is closed first. isSuccessful only reads
                                            // the status code, which stays available on a closed
                                            // response.
                                            response.close();
                                            if (response.isSuccessful()) {
                                                showMessageHandlerUser("上传成功");
                                                finish();
                                            } else {
                                                clickCount = 1;
                                                showMessageHandlerUser("上传失败，请稍后再试");
                                            }
                                        }
                                    });
                                }
                            }
                            // With no local images, one request is still sent, carrying a
                            // zero-byte part named "empty". The server paths and first image name
                            // then reach the same endpoint.
                            if (localImgsArr.size() == 0) {
                                MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                                OkHttpClient client = new OkHttpClient();
                                // 创建多部分请求体构建器
                                MultipartBody.Builder builders = new MultipartBody.Builder().setType(MultipartBody.FORM);

                                // 添加空文件到多部分请求体中
                                byte[] emptyFileBytes = new byte[0];
                                builders.addFormDataPart("image", "empty", RequestBody.create(emptyFileBytes, MEDIA_TYPE_JPEG));

                                // 添加其他表单数据到多部分请求体中
                                builders.addFormDataPart("useruniqueid", userInfo.getUseruniqueid());
                                builders.addFormDataPart("parkNumber", parkNumber);
                                builders.addFormDataPart("parkName", parkName);
                                builders.addFormDataPart("parkid", parkid);
                                // Uses the same shared createTime as the per-image requests,
                                // although there is only one request here.
                                builders.addFormDataPart("createTime",createTime);//时间戳区分同一次提交请求的所有文件
                                builders.addFormDataPart("imageCount", String.valueOf(mAdapter.getData().size()));
                                // The single request always carries intUrl, which here lists every
                                // image of the grid.
                                builders.addFormDataPart("internetImgsUrl", intUrl);
                                builders.addFormDataPart("firstImageName", firstImageName);
                                // 创建多部分请求体
                                MultipartBody requestBody = builders.build();

                                Request request0 = new Request.Builder()
                                        .url(Constants.BASE_URL + "/doUploadImage")
                                        .post(requestBody)
                                        .build();
                                // Same outcome handling as the per-image callbacks: success toasts
                                // and finishes, failure resets clickCount and toasts.
                                client.newCall(request0).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                        System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                                        clickCount = 1;
                                        showMessageHandlerUser("上传失败，请稍后再试");
                                    }

                                    @Override
                                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                        response.close();
                                        if (response.isSuccessful()) {
                                            showMessageHandlerUser("上传成功");
                                            finish();
                                        } else {
                                            clickCount = 1;
                                            showMessageHandlerUser("上传失败，请稍后再试");
                                        }
                                    }
                                });
                            }
                        } else {
                            // 如果用户没有授予这两个权限，则请求权限
                            ActivityCompat.requestPermissions(
                                    ParkImageSetting.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

                            // requestPermissions only shows the prompt and returns at once, so the
                            // uploads below run without waiting for the user's answer. Unlike the
                            // granted branch, exceptions thrown while building or enqueuing are
                            // caught here and logged.
                            try {
                                // 创建上传表单的 RequestBody
                                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                                // 将其他表单数据添加到上传表单中
                                builder.addFormDataPart("useruniqueid", userInfo.getUseruniqueid());
                                builder.addFormDataPart("parkNumber", parkNumber);
                                builder.addFormDataPart("parkName", parkName);
                                builder.addFormDataPart("parkid", parkid);
                                builder.addFormDataPart("createTime", String.valueOf(System.currentTimeMillis()));
                                builder.addFormDataPart("imageCount", String.valueOf(mAdapter.getData().size()));
                                builder.addFormDataPart("internetImgsUrl", intUrl);

                                // Same shared timestamp rule as in the granted branch: one value
                                // for every request of this submit.
                                String createTime = String.valueOf(System.currentTimeMillis());
                                //将图片提交到后台系统
                                if (localImgsArr.size() > 0) {
                                    // Same per-image requests as in the granted branch: the
                                    // compressed path or else the real path, the full imageCount,
                                    // and intUrl only at index 0 or 48.
                                    for (int i=0;i<localImgsArr.size();i++) {
                                        LocalMedia localMedia = localImgsArr.get(i);
                                        // 可以在这里对每一张图片进行处理
                                        String path = localMedia.getCompressPath();
                                        // 没有压缩路径时使用原路径
                                        if(path==null || "".equalsIgnoreCase(path)){
                                            path = localMedia.getRealPath();
                                        }
                                        System.out.println("资源路径：" + path);
                                        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                                        OkHttpClient client = new OkHttpClient();

                                        // 创建多部分请求体构建器
                                        MultipartBody.Builder builders = new MultipartBody.Builder().setType(MultipartBody.FORM);

                                        // 将图片文件添加到多部分请求体中
                                        File file = new File(path);
                                        builders.addFormDataPart("image", localMedia.getFileName(), RequestBody.create(MEDIA_TYPE_JPEG, file));
                                        // 将其他表单数据添加到多部分请求体中
                                        builders.addFormDataPart("useruniqueid", userInfo.getUseruniqueid());
                                        builders.addFormDataPart("parkNumber", parkNumber);
                                        builders.addFormDataPart("parkName", parkName);
                                        builders.addFormDataPart("parkid", parkid);
                                        builders.addFormDataPart("createTime",createTime);//时间戳区分同一次提交请求的所有文件
                                        builders.addFormDataPart("imageCount", String.valueOf(mAdapter.getData().size()));
                                        // Identical internetImgsUrl rule: the first request
                                        // carries the server paths, and later ones send an empty
                                        // value.
                                        if(i==0) {
                                            builders.addFormDataPart("internetImgsUrl", intUrl);
                                        }else if(i==48){
                                            builders.addFormDataPart("internetImgsUrl", intUrl);
                                        }else {
                                            builders.addFormDataPart("internetImgsUrl", "");
                                        }
                                        builders.addFormDataPart("firstImageName", firstImageName);
                                        // 创建多部分请求体
                                        MultipartBody requestBody = builders.build();

                                        Request request0 = new Request.Builder()
                                                .url(Constants.BASE_URL + "/doUploadImage")
                                                .post(requestBody)
                                                .build();
                                        // Each enqueued request reports on its own. A success
                                        // finishes the activity, and a failure resets clickCount
                                        // so the user can confirm again.
                                        client.newCall(request0).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                                                clickCount = 1;
                                                showMessageHandlerUser("上传失败，请稍后再试");
                                            }

                                            @Override
                                            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                                response.close();
                                                if (response.isSuccessful()) {
                                                    showMessageHandlerUser("上传成功");
                                                    finish();
                                                } else {
                                                    clickCount = 1;
                                                    showMessageHandlerUser("上传失败，请稍后再试");
                                                }
                                            }
                                        });
                                    }
                                }
                                // No local images: one request with the zero-byte "empty" part,
                                // exactly as in the granted branch.
                                if (localImgsArr.size() == 0) {
                                    MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                                    OkHttpClient client = new OkHttpClient();
                                    // 创建多部分请求体构建器
                                    MultipartBody.Builder builders = new MultipartBody.Builder().setType(MultipartBody.FORM);

                                    // 添加空文件到多部分请求体中
                                    byte[] emptyFileBytes = new byte[0];
                                    builders.addFormDataPart("image", "empty", RequestBody.create(emptyFileBytes, MEDIA_TYPE_JPEG));

                                    // 添加其他表单数据到多部分请求体中
                                    builders.addFormDataPart("useruniqueid", userInfo.getUseruniqueid());
                                    builders.addFormDataPart("parkNumber", parkNumber);
                                    builders.addFormDataPart("parkName", parkName);
                                    builders.addFormDataPart("parkid", parkid);
                                    builders.addFormDataPart("createTime",createTime);//时间戳区分同一次提交请求的所有文件
                                    builders.addFormDataPart("imageCount", String.valueOf(mAdapter.getData().size()));
                                    builders.addFormDataPart("internetImgsUrl", intUrl);
                                    builders.addFormDataPart("firstImageName", firstImageName);
                                    // 创建多部分请求体
                                    MultipartBody requestBody = builders.build();

                                    Request request0 = new Request.Builder()
                                            .url(Constants.BASE_URL + "/doUploadImage")
                                            .post(requestBody)
                                            .build();
                                    // Outcome handling matches the other three call sites, so the
                                    // toasts and the clickCount reset behave the same in every
                                    // branch.
                                    client.newCall(request0).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                                            clickCount = 1;
                                            showMessageHandlerUser("上传失败，请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            response.close();
                                            if (response.isSuccessful()) {
                                                showMessageHandlerUser("上传成功");
                                                finish();
                                            } else {
                                                clickCount = 1;
                                                showMessageHandlerUser("上传失败，请稍后再试");
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Failures before enqueueing only log. clickCount stays at 0, so
                                // further confirms are ignored for the life of this screen.
                                e.printStackTrace();
                                Log.d("检查权限车场设置上传图片", "上传失败");
                            }
                        }
                    }
                });
                thread.start();
            }
        });

        final Button btCancel = (Button) dialogStyleOne.findViewById(R.id.dialog_cancel);
        // Cancel only dismisses. clickCount is untouched, so a later submit can still confirm.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogMsg.setText("确认提交选择的图片？");
        btOK.setText("确认");
        btCancel.setText("取消");
    }
    /**
     * Fetches the park by number and, for states "-1" and "1", replaces the grid with the park's
     * saved images. Parsing runs on OkHttp's callback thread, and only the view update is posted
     * to the UI thread.
     */
    private void doGetParkDetail(String parkNumber) {
        //执行http请求
        //1、构造请求对象
        OkHttpUtils okHttpUtils[] = {OkHttpUtils.getInstance()};
        // createGET takes no URL, so setUrl has to run before it.
        okHttpUtils[0].setUrl(Constants.BASE_URL + "/getMerchantParkByParkNumber/"+parkNumber);
        Request request = okHttpUtils[0].createGET();
        //2、发送请求
        okHttpUtils[0].getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //请求失败回调
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功回调，在子线程中解析
                if (response.code() == 200) {
                    // string() reads the body to the end and closes it, so this path needs no
                    // separate close().
                    JSONObject jsonResponse = JSONObject.parseObject(response.body().string());
                    JSONArray parks = jsonResponse.getJSONArray("parks");
                    // Only the first entry of "parks" is used. If the list is missing or empty, or
                    // the entry is null, the park from an earlier response, if any, is used below.
                    if(parks!=null && !parks.isEmpty() && parks.getJSONObject(0)!=null){
                        Park park = parks.getJSONObject(0).toJavaObject(Park.class);
                        ParkImageSetting.this.park= park;
                    }
                    List<LocalMedia> list=new ArrayList<>();
                    // Only states "-1" and "1" reload from the server, and only once a park has
                    // been parsed. For "0", the grid keeps the in-review paths from the Intent.
                    if((shimgs_state.equalsIgnoreCase("-1")||shimgs_state.equalsIgnoreCase("1")) && ParkImageSetting.this.park!=null){
                        imagePath= ParkImageSetting.this.park.getImage();
                        // getImage() must be non-null here. An empty value is skipped by the check
                        // below, so a park without images leaves the grid as it is rather than
                        // clearing it.
                        String[] imgs = imagePath.split("\\|");
                        if(!imagePath.equalsIgnoreCase("")) { //车场图片不为空时
                            for (int i = 0; i < imgs.length; i++) {
                                // Each part becomes a URL under BASE_IMAGE_URL: "a.jpg|b.jpg"
                                // gives two grid items.
                                LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(Constants.BASE_IMAGE_URL + "/" + imgs[i]);
                                list.add(localMedia);
                            }
                            // list is built on this thread and only read inside the posted
                            // Runnable.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (shimgs_state.equalsIgnoreCase("-1")){
                                        tv_parkImage_sh_state.setText("暂无审核记录");
                                    }else{
                                        tv_parkImage_sh_state.setText("图片已通过审核（已生效）");
                                    }
                                    // mData and the adapter list are both cleared and refilled,
                                    // and setAdapter is called again so the grid rebinds from
                                    // scratch. Any picks made before the response arrived are
                                    // replaced.
                                    mData.clear();
                                    mData.addAll(list);

                                    mAdapter.getData().clear();
                                    mAdapter.getData().addAll(mData);
                                    mRecyclerView.setAdapter(mAdapter);
                                }
                            });
                        }
                    }
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

        });
    }
    /**
     * Callable from any thread: it only queues the text to showMessageHandler, which shows the
     * toast on the main thread.
     */
    private void showMessageHandlerUser(String msg){
        Message message = new Message();
        message.obj = msg;
        showMessageHandler.sendMessage(message);
    }
    /**
     * 权限描述回调
     */
    private OnPermissionDescriptionListener getPermissionDescriptionListener() {

        return null;
    }

    /**
     * 权限拒回调
     */
    private OnPermissionDeniedListener getPermissionDeniedListener() {
        return null;
    }

    /**
     * Description 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Compresses the picked images with Luban, leaving files of 100 KB or less untouched. Each
         * result is reported back to the selector through call, paired with its source.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Keeps the source's extension, or uses ".jpg" when the path has no
                            // dot. ".../IMG_1.png" is renamed to
                            // DateUtils.getCreateFileName("CMP_") followed by ".png".
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // An image that is not an http URL is always compressed. Any other
                            // path is compressed unless it is a GIF.
                            if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                                return true;
                            }
                            return !PictureMimeType.isUrlHasGif(path);
                        }
                    }).setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            // call may be null, so both outcomes check it. Success passes the
                            // compressed file's absolute path.
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                // A failure reports null as the compressed path, which makes the
                                // upload fall back to getRealPath.
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 自定义回调处理
     */
    private class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {

        /**
         * Used only when resultMode is CALLBACK_RESULT. It feeds the same analyticalSelectResults
         * as the launcher, which posts its view work with runOnUiThread whichever thread calls it.
         */
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            analyticalSelectResults(result);
        }

        @Override
        public void onCancel() {
            Log.i("ContentValues", "PictureSelector Cancel");
        }
    }
}
