/*
 * Shows the details of one parking lot passed in through the "parkDetail" intent extra: a photo
 * banner, name, score, sales, distance, notices, a seven-day price table and up to three recent
 * comments. onCreate fills the views straight from the Park object. It then rebuilds the static
 * arr grid with initData, writes the indoor and outdoor daily totals into it, merges runs of equal
 * totals, and sets the SmartTable paddings so the table fits the screen width and a fixed height.
 * Comments are fetched asynchronously with OkHttp, and the callback thread hands results to
 * myHandler and error texts to showMessageHandler, which run on the main thread and touch the
 * views.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.smssdk.ui.companent.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.DrawUtils;
import com.wellevel.shang.entity.Comment;
import com.wellevel.shang.entity.DataBean;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.DpAndPx;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ParkDetailActivity extends AppCompatActivity {

    /**
     * Price grid shared by every instance because it is static. It starts as 5 rows by 8 columns
     * from initData, and onCreate replaces it with its transposed form, so initData has to run
     * again before each rebuild.
     */
    static String[][] arr;

    private long lastTouchTime;
    private String des;
    private Park park;
    private String price1;
    private List<Comment> commentList;
    private Handler myHandler;
    ImageButton image_back_button;
    TextView min_cost_1;
    TextView xianjia;
    TextView tmall_tb;
    TextView tv_head_title;
    TextView sp_title;
    TextView sp_xiaoliang;
    TextView yuanjia;
    TextView tv_rule1;
    ListView lv_comments;
    ArrayList<Comment> comments = new ArrayList<Comment>();
    // 判断是否是室外
    private boolean outdoorParkFlag = false;
    // 判断是否是室内
    private boolean indoorParkFlag = false;

    /**
     * Day 1 to 7 totals for each side, taken from in1..in7 and out1..out7; the Gte8 fields below
     * hold the per-day price from day 8 on.
     */
    private String[] indoorPark;
    private String[] outdoorPark;
    private String indoorParkGte8;
    private String outdoorParkGte8;
    private String in1;
    private String in2;
    private String in3;
    private String in4;
    private String in5;
    private String in6;
    private String in7;
    private String in8;
    private String out1;
    private String out2;
    private String out3;
    private String out4;
    private String out5;
    private String out6;
    private String out7;
    private String out8;

    private Double startLocLatitute = null;
    private Double startLocLongitude = null;
    private Double endLocLatitute = null;
    private Double endLocLongitude = null;

    /**
     * Built during activity construction on the main thread with the default constructor, so it is
     * bound to that looper and lets the OkHttp callback thread show a toast through
     * showMessageHandlerUser.
     */
    private Handler showMessageHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String info = (String) msg.obj;
            ToastUtil.showMessage(ParkDetailActivity.this,info);
        }
    };

    /**
     * Cache for getSplitString keyed by cell text. Its values are soft references, so a split
     * array may be reclaimed under memory pressure and is then split again on the next lookup.
     */
    private Map<String, SoftReference<String[]>> valueMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkdetail);

        // Clearing the translucent flag and asking the window to draw bar backgrounds lets
        // setStatusBarColor take effect; the two layout flags let the content extend under the now
        // transparent status bar.
        Window window = this.getWindow();
        // 透明状态栏
//必须要加的语句，状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

//（这个是和状态栏同一个颜色，也可以换其他颜色）
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);

        window.setStatusBarColor(Color.TRANSPARENT);

        AgentApplication.getInstance().addActivity(this);
        //返回
        image_back_button = (ImageButton) findViewById(R.id.image_back_button);
        xianjia = (TextView) findViewById(R.id.xianjia);
        tmall_tb = (TextView) findViewById(R.id.tmall_tb);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        sp_title = (TextView) findViewById(R.id.sp_title);
        sp_xiaoliang = (TextView) findViewById(R.id.sp_xiaoliang);
        yuanjia = (TextView) findViewById(R.id.yuanjia);
        // The rest of onCreate dereferences park and its support, billing and type strings without
        // null checks, so callers must always pass this extra.
        park = (Park) getIntent().getSerializableExtra("parkDetail");
        min_cost_1 = (TextView) findViewById(R.id.min_cost_1);
        LinearLayout ll_warm_hint = (LinearLayout) findViewById(R.id.ll_warm_hint);
        LinearLayout ll_service_device = (LinearLayout) findViewById(R.id.ll_service_device);
        LinearLayout ll_profile = (LinearLayout) findViewById(R.id.ll_profile);
        price1 = park.getPrice1();

        if (park.getNotice() == null) {
            ll_warm_hint.setVisibility(View.GONE);
        }

        if (park.getService() == null) {
            ll_service_device.setVisibility(View.GONE);
        }

        // The headline minimum price is the indoor day-8 price only for an indoor-only lot; every
        // other combination, including neither side supported, shows the outdoor day-8 price.
        if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("1")) {
            // 室内外有
            min_cost_1.setText("¥" + park.getOut8());
        } else if (park.getSupportInside().equals("0") && park.getSupportOutside().equals("1")) {
            // 只有室外
            min_cost_1.setText("¥" + park.getOut8());
        } else if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("0")) {
            // 室内
            min_cost_1.setText("¥" + park.getIn8());
        } else {
            min_cost_1.setText("¥" + park.getOut8());
        }
        tv_rule1 = (TextView) findViewById(R.id.tv_rule1);
        // Any billing type other than "1" replaces the first rule text with the 24-hour note; for
        // "1" the layout's own text stays.
        if (!park.getBillingType().equals("1")) {
            tv_rule1.setText("按24h计费，不足24h按照24h计算。");
        }
        image_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkDetailActivity.this.finish();
            }
        });
        TextView parkDetail = (TextView) findViewById(R.id.parkDetail);
        TextView parkService = (TextView) findViewById(R.id.parkService);
        TextView parkNotice = (TextView) findViewById(R.id.parkNotice);
        parkNotice.setText(park.getNotice());
        parkService.setText(park.getDevice());
        parkDetail.setText(park.getService());
        tmall_tb.setText(park.getScore() + "分");
        tv_head_title.setText(park.getParkName());
        sp_title.setText(park.getParkName());
        sp_xiaoliang.setText("销量" + park.getSales());
        // The type is compared ignoring case, and anything other than train or airport gets the
        // generic destination word used in the distance line below.
        if (park.getType().equalsIgnoreCase("train")) {
            des = "高铁站";
        } else if (park.getType().equalsIgnoreCase("airport")) {
            des = "机场";
        } else {
            des = "目的地";
        }
        yuanjia.setText("距" + des + "直线距离" + park.getDistance() + "公里");
        // These flags decide which price set fills the table. With neither side supported both
        // stay false, so the table takes the outdoor-only branch below.
        if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("1")) {
            xianjia.setText("室内外");
            outdoorParkFlag = true;
            indoorParkFlag = true;
        } else if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("0")) {
            xianjia.setText("室内");
            indoorParkFlag = true;
        } else if (park.getSupportInside().equals("0") && park.getSupportOutside().equals("1")) {
            xianjia.setText("室外");
            outdoorParkFlag = true;
        } else {
            xianjia.setText("未知");
        }

        //获取要填充的数据集合
        String image = park.getImage();
        List<DataBean> list = new ArrayList<>();
        // The image field is a '|' separated list of paths, each prefixed with BASE_IMAGE_URL, so
        // "a.jpg|b.jpg" gives two banner pages; a null or empty field leaves the banner without
        // pages.
        if (!TextUtils.isEmpty(image)) {
            String[] images = image.split("\\|");
            for (int j = 0; j < images.length; j++) {
                list.add(new DataBean(Constants.BASE_IMAGE_URL + images[j], null, 1));
            }
        }

        Banner pic_url = (Banner) findViewById(R.id.pic_url);
        pic_url.setAdapter(new BannerImageAdapter<DataBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this);

        // Must run before the loops below, because they index arr as 5 rows by 8 columns and an
        // earlier onCreate may have left it transposed.
        initData();
        SmartTable table = (SmartTable) findViewById(R.id.charge_table);
        // The unsupported side is filled with "0", so its row shows zeros and never merges,
        // because the merge test below rejects "0".
        if (!indoorParkFlag) {
            in1 = "0";
            in2 = "0";
            in3 = "0";
            in4 = "0";
            in5 = "0";
            in6 = "0";
            in7 = "0";
            in8 = "0";
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        } else if (!outdoorParkFlag) {
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1 = "0";
            out2 = "0";
            out3 = "0";
            out4 = "0";
            out5 = "0";
            out6 = "0";
            out7 = "0";
            out8 = "0";
        } else {
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        }
        // Only days 1 to 7 go into the row arrays; the day-8 price goes into the footer rows that
        // span the whole width.
        indoorPark = new String[]{in1, in2, in3, in4, in5, in6, in7};
        outdoorPark = new String[]{out1, out2, out3, out4, out5, out6, out7};
        indoorParkGte8 = in8;
        outdoorParkGte8 = out8;

        List<CellRange> listRange = new ArrayList<>();
        // Copies the indoor totals into row 1, columns 1 to 7, and collects merge spans. While
        // firstRow is still 1, a value equal to the cell on its left prefixes that left cell with
        // "一共" and extends the span. The first differing value closes the span, and after that
        // each column gets its own range. For 110,110,110,145: i=1 adds (1,1,1,1), i=2 and i=3
        // turn columns 1 and 2 into "一共110", and i=4 adds (1,1,1,3) and sets firstRow to 4.
        for (int i = 1, firstRow = 1, lastRow = 1; i < arr[0].length; i++) {
            String val = indoorPark[i - 1];
            arr[1][i] = val;
            // 处理最后是否重复行，操作上一格
            //如果val不是空、不是null，与上一格值一样并且不是0，就可以合并
            if (!"".equals(val) && val != null && val.equals(arr[1][i-1]) && !"0".equals(val) && firstRow == 1) {
                arr[1][i-1] = "一共"+val;
            } else {
                listRange.add(new CellRange(1, 1, firstRow, lastRow));
                firstRow = i;
            }
            lastRow = i;
        }

        // Same pass for row 3 with the outdoor totals.
        for (int i = 1, firstRow = 1, lastRow = 1; i < arr[0].length; i++) {
            String val = outdoorPark[i - 1];
            arr[3][i] = val;
            // 处理最后是否重复行，操作上一格
            //如果val不是空、不是null，与上一格值一样并且不是0，就可以合并
            if (!"".equals(val) && val != null && val.equals(arr[3][i-1]) && !"0".equals(val) && firstRow == 1) {
                arr[3][i-1] = "一共"+val;
            } else {
                listRange.add(new CellRange(3, 3, firstRow, lastRow));
                firstRow = i;
            }
            lastRow = i;
        }
        // Replaces initData's placeholder footer texts with this lot's own day-8 prices: row 2
        // becomes indoor and row 4 outdoor, so in8 "25" gives "室内第8天起 每天25元".
        arr[2][0] = "室内第8天起 每天"+indoorParkGte8+"元";
        arr[4][0] = "室外第8天起 每天"+outdoorParkGte8+"元";
        // Each footer row is one cell spanning columns 0 to 7, using the same row-then-column
        // indexes as the spans above, taken before the transpose.
        listRange.add(new CellRange(2,2,0,7));
        listRange.add(new CellRange(4,4,0,7));
        // 转置数组并填充
        arr = ArrayTableData.transformColumnArray(arr);

        //设置列宽度、行高度
        TableConfig config = table.getConfig();

        DisplayMetrics dm = new DisplayMetrics();//取得窗口属性

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;//窗口的宽度
        // Available width is the screen width less 16 dp of margin.
        int margin = DpAndPx.dpToPixel(this, 16);
        int realWidth = screenWidth - margin;

        // 列间距
        int[] maxLengthColumnArray = new int[8];
        // After the transpose, arr[i] is table column i with 5 entries. Entries 2 and 4 are the
        // footer rows; they are skipped because their long text spans every column and would widen
        // column 0 alone.
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr[i].length; j++) {
                if (j == 2 || j == 4){
                    continue;
                }
                String value = arr[i][j];
                Paint paint = config.getPaint();
                config.getContentStyle().fillPaint(paint);
                // Each cell is measured by its widest line using the content style's paint, the
                // same paint the table draws with.
                int measureCellWidth = DrawUtils.getMultiTextWidth(paint, getSplitString(value));
                if (measureCellWidth > maxLengthColumnArray[i]) {
                    maxLengthColumnArray[i] = measureCellWidth;
                }
            }
        }

        // 生成表格数据
        ArrayTableData tableData = ArrayTableData.create(table, "", arr, new TextDrawFormat<String>() {});
        // Applies every merge span collected above, including the single-cell ones.
        tableData.setUserCellRange(listRange);

        // 设置表格背景色
        table.getConfig().setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
            @Override
            public int getTextColor(CellInfo cellInfo) {
                return 0;
            }

            // Only the first displayed row, the day numbers, gets a light grey fill; other rows
            // keep the default background.
            @Override
            public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
                switch (cellInfo.row) {
                    case 0:
                        // 浅灰
                        paint.setColor(Color.rgb(0xf4, 0xf4, 0xf4));
                        canvas.drawRect(rect, paint);
                        break;
                }
            }
        });

        // Leftover width is shared among 16 paddings, a left and a right one for each of the 8
        // columns. Example: 1032 px available and 600 px of text give 432/16 = 27 px per side.
        float xSpace = (float)(realWidth-Arrays.stream(maxLengthColumnArray).sum())/(4*2*2);
        table.getConfig().setHorizontalPadding((int) xSpace);

        // 行间距
        int[] maxLengthRowArray = new int[8];
        // Here j runs over the 5 rows and i over the 8 columns. Only the first 5 slots of
        // maxLengthRowArray are filled, and the zero slots do not change the sum.
        for (int j = 0; j < arr[0].length; j++) {
            for (int i = 0; i < arr.length; i++) {
                String value = arr[i][j];
                Paint paint = config.getPaint();
                config.getContentStyle().fillPaint(paint);
                int measureCellHeight = DrawUtils.getMultiTextHeight(paint, getSplitString(value));
                if (measureCellHeight > maxLengthRowArray[j]) {
                    maxLengthRowArray[j] = measureCellHeight;
                }
            }
        }

        int targetHeight;
        // With the 5-row grid built by initData, the 219 dp branch is taken; 120 dp applies only
        // to a 3-row grid.
        if (arr[0].length == 3) {
            targetHeight = DensityUtils.dp2px(this, 120f);
        } else {
            targetHeight = DensityUtils.dp2px(this, 219f);
        }
        // Each row gets equal top and bottom padding. Example: a 657 px target with 200 px of text
        // over 5 rows gives 457/10 = 45 px.
        float ySpace = (float)(targetHeight-Arrays.stream(maxLengthRowArray).sum())/(arr[0].length*2);
        table.getConfig().setVerticalPadding((int) ySpace);

        // 隐藏标题，序号
        table.getConfig().setShowYSequence(false).setShowColumnTitle(false).setShowTableTitle(false);
        table.setTableData(tableData);

        // Created on the main thread, it receives the parsed list from sendMsg. Only the first
        // delivered list is kept, because once commentList is set later messages return early, so
        // a second fetch does not add duplicate rows. At most three are shown: 5 comments give
        // subList(0,3), and 2 give subList(0,2).
        myHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LinearLayout layout = (LinearLayout) findViewById(R.id.comment_content_list);
                if (commentList != null) {
                    return;
                }
                commentList = (List<Comment>) msg.obj;
                if (commentList.size() > 0) {
                    showComment(layout,commentList.subList(
                            0,3 > commentList.size()?commentList.size():3));
                }
            }
        };

        // Started last so that myHandler already exists when a response arrives.
        doGetCommentDate(park.getParkNumber());

    }

    public void initData() {
        // Column 0 labels and the day numbers in row 0 are kept. The price cells and footer texts
        // are placeholders that onCreate overwrites for the current lot.
        arr = new String[][]{{"累计停车(天)", "1", "2", "3", "4", "5", "6", "7"}
                , {"室内停车\n总计费用(元)", "110", "110", "110", "145", "180", "210", "240"}
                , {"室外第8天起 每天28元", "", "", "", "", "", "", ""}
                , {"室外停车\n总计费用(元)" ,"90", "90", "90", "115", "135", "145", "165"}
                , {"室内第8天起 每天25元","", "", "", "", "", "", ""}};
    }

    /**
     * Opens MainActivity without finishing this activity.
     */
    public void fanhui(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void moreComment(View view) {
        // The fetch below is asynchronous, so the extra carries whatever commentList refers to at
        // the moment of the click.
        Intent i = new Intent(this, CommentsActivity.class);
        if (commentList == null) {
            doGetCommentDate(park.getParkNumber());
        }
        i.putExtra("commentList", (Serializable) commentList);
        i.putExtra("parkNumber", park.getParkNumber());
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate so the application object stops holding this
        // activity.
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }

    /**
     * Called from the OkHttp callback thread; the message is posted to the main-thread handler
     * instead of touching the UI directly.
     */
    private void showMessageHandlerUser(String info) {
        Message msg = new Message();
        msg.obj = info;
        showMessageHandler.sendMessage(msg);
    }

    // 获取评论数据
    private void doGetCommentDate(String parkNumber) {
        // This local list shadows the field. It is filled on the callback thread and handed over
        // whole through sendMsg, so the field is only assigned on the main thread.
        final List<Comment> commentList = new ArrayList<>();
        OkHttpUtils instance = OkHttpUtils.getInstance();
        instance.setUrl(Constants.BASE_URL + "/getCommentByParkId/" + parkNumber);
        Request request = instance.createGET();
        OkHttpClient okHttpClient = instance.getOkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.code() == 200) {
                    // string() reads the whole body and closes it, which is why only the non-200
                    // branch closes the response itself. The reply is expected to hold a top-level
                    // "comments" array, and each element is mapped to Comment by fastjson.
                    String result = response.body().string();
                    JSONObject json = JSONObject.parseObject(result);
                    List<JSONObject> list = (List<JSONObject>) json.get("comments");
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = list.get(i);
                        Comment comment = JSONObject.toJavaObject(jsonObject, Comment.class);
                        commentList.add(comment);
                    }
                    sendMsg(commentList);
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });

    }

    // 传递消息
    public void sendMsg(Object obj){
        // Logs the whole list at error level before posting it to myHandler.
        Log.e("ContentValues", "得到的信息："+obj);
        Message msg = new Message();
        msg.obj = obj;
        myHandler.sendMessage(msg);
    }

    // 服务评论
    private void showComment(LinearLayout layout,List<Comment> commentList) {
        // The mask keeps the first 3 and last 2 of an 11-digit run: 12345678901 becomes
        // 123******01.
        commentList.forEach(comment -> {
            String useruniqueid = comment.getUseruniqueid();
            layout.addView(generateCommentLayout(null, comment.getTel().replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"), comment.getDate(), comment.getContent()));
        });
    }

    /**
     * Builds one comment row: a 30 dp round avatar on the left, and to its right a column with the
     * phone and date on one line (date right-aligned), the content, then a 1 px grey divider. The
     * 8 and 80 margins are raw pixels, not dp.
     */
    private RelativeLayout generateCommentLayout(String imageUrl, String tel, String date, String content){
        RelativeLayout relativeLayout = new RelativeLayout(ParkDetailActivity.this);

        CircleImageView view = new CircleImageView(ParkDetailActivity.this);
        view.setId(View.generateViewId());
        try {
            // Callers pass a null URL. Glide then shows a fallback drawable if one is set, and
            // otherwise the error drawable given here, so the avatar shows the bundled picture.
            Glide.with(ParkDetailActivity.this).load(imageUrl).centerCrop().error(R.drawable.test_user_img).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams PictureImgParam = new ViewGroup.LayoutParams(DpAndPx.dpToPixel(this, 30), DpAndPx.dpToPixel(this, 30));
        view.setLayoutParams(PictureImgParam);
        relativeLayout.addView(view);

        LinearLayout linearLayout = new LinearLayout(ParkDetailActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(linearLayout);
        linearLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParam.addRule(RelativeLayout.RIGHT_OF, view.getId());
        contentParam.setMargins(8,8,8,8);
        linearLayout.setLayoutParams(contentParam);

        RelativeLayout relativeLayout1 = new RelativeLayout(ParkDetailActivity.this);
        linearLayout.addView(relativeLayout1);
        relativeLayout1.setId(View.generateViewId());

        TextView telTextView = new TextView(ParkDetailActivity.this);
        relativeLayout1.addView(telTextView);
        telTextView.setText(tel);
        telTextView.setTextColor(Color.parseColor("#000000"));

        TextView dateTextView = new TextView(ParkDetailActivity.this);
        relativeLayout1.addView(dateTextView);
        dateTextView.setText(date);
        RelativeLayout.LayoutParams dateParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateTextView.setLayoutParams(dateParam);

        TextView contentTextView = new TextView(ParkDetailActivity.this);
        linearLayout.addView(contentTextView);
        contentTextView.setText(content);
        contentTextView.setTextSize(DpAndPx.dpToPixel(this, 5));

        View linearLayout2 = new View(ParkDetailActivity.this);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParam.setMargins(0,80,0,3);
        linearLayout2.setLayoutParams(layoutParam);
        linearLayout2.setBackgroundColor(Color.rgb(191,191,191));
        linearLayout.addView(linearLayout2);

        return relativeLayout;
    }

    /**
     * Splits cell text on newlines so the table measures multi-line labels by line.
     * "室内停车\n总计费用(元)" gives two lines, so the width is the longer line and the height covers both.
     * stringValue must not be null, because split is called on it.
     */
    protected String[] getSplitString(String stringValue) {
        String[] blankValues = null;
        if (valueMap.get(stringValue) != null) {
            SoftReference<String[]> soft = valueMap.get(stringValue);
            if (soft != null) {
                blankValues = soft.get();
            }
        }
        if (blankValues == null) {
            blankValues = stringValue.split("\n");
            valueMap.put(stringValue, new SoftReference<String[]>(blankValues));
        }
        return blankValues;
    }

}
