/*
 * Shows the pending-review screen for a park the user submitted. It first fills the park name from
 * the intent extras and the submit time from the device clock. It then fetches the user's pending
 * records and, if at least one exists, replaces both with the first record's parkName and
 * createTime. The fetch runs on OkHttp's worker thread, which writes the shared parkName and
 * createTime fields and then signals showDataHandler to copy them into the views on the main
 * thread. Handlers also toggle the loading mask.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.contorl.LVCircularRing;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AddParkSHZActivity extends AppCompatActivity {

    private FrameLayout newProgressBar;
    private LVCircularRing lvCircularRing;//自定义旋转加载圈

    private TextView tv_parkName;
    private TextView tv_tjsj;

    private String dshParkUid = "";
    private String parkName = "";
    /**
     * parkName and createTime are written on the OkHttp thread before showDataHandler is
     * signalled, and read there on the main thread.
     */
    private String createTime = "";//返回的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpark_shz);
        AgentApplication.getInstance().addActivity(this);//添加到Activity栈中
        // The extras are optional. Without them, parkName keeps its empty default and the name
        // view starts blank.
        final Bundle bundle = getIntent().getExtras();//接收上一个界面传递过来的数据
        if (bundle != null) {//车厂名称
            parkName = bundle.getString("parkName");
            dshParkUid = bundle.getString("dshParkUid");
        }
        //包含布局
        newProgressBar = (FrameLayout) findViewById(R.id.mask_view);
        lvCircularRing = (LVCircularRing) findViewById(R.id.lv_circularring);//获得lvCircularRing控件
        tv_parkName = (TextView) findViewById(R.id.tv_parkName);
        tv_tjsj = (TextView) findViewById(R.id.tv_tjsj);
        tv_parkName.setText(parkName);
        // Shows the current device time (pattern yyyy-MM-dd HH:mm:ss) as a placeholder. The
        // server's createTime overwrites it only when the fetch returns a record.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String dateStrMS = simpleDateFormat.format(date);
            tv_tjsj.setText("提交时间：" + dateStrMS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both text views are filled, so server values that arrive later overwrite the
        // local placeholders.
        doGetAddParkSHZRecord();
    }


    /**
     * Sends the same GET as the start screen. A failure only hides the mask and logs, without a
     * toast.
     */
    private void doGetAddParkSHZRecord() {
        startShowProgressHandler.sendEmptyMessage(-1);//显示圈圈
        String userid = SharedPreUtil.getUserInfo(AddParkSHZActivity.this).getUseruniqueid();
        OkHttpUtils instance = OkHttpUtils.getInstance();
        instance.setUrl(Constants.BASE_URL + "/getDshNewPark/" + userid);
        Request request = instance.createGET();//创建get请求
        instance.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                endShowProgressHandler.sendEmptyMessage(0);//停止显示圈圈
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                endShowProgressHandler.sendEmptyMessage(0);//停止显示圈圈
                if (response.code() == 200) {
                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    Log.d("AAAAAAA请求当前用户提交的添加车厂审核记录", jsonObject.toString());
                    JSONArray user_has_parkAray = jsonObject.getJSONArray("records");
                    // Both a missing key (null) and [] leave the placeholders in place; only a
                    // non-empty array is read.
                    if (user_has_parkAray != null && !user_has_parkAray.isEmpty()) {
                        // Only the first record is used. For records [{parkName:A, createTime:T},
                        // {...}], the screen shows A and T.
                        JSONObject j_t_11 = (JSONObject) user_has_parkAray.get(0);
                        parkName = j_t_11.getString("parkName");
                        createTime = j_t_11.getString("createTime");
                        // The fields are assigned before this send, so the handler reads the new
                        // values.
                        showDataHandler.sendEmptyMessage(-1);
                    }
                } else {
                    // Closed explicitly because body().string(), which would close it, is not
                    // called on this path.
                    response.close();
                    showMessageHandlerUser("网络开小差了，请稍后再试");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示数据
     */
    private Handler showDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Copies the fields into the views on the main thread. createTime gets the same label
            // as the placeholder, so only the value changes.
            tv_parkName.setText(parkName);
            tv_tjsj.setText("提交时间：" + createTime);
        }
    };


    /**
     * 提示用户窗口，由子线程发出的消息
     *
     * @param showMsg 需要显示的内容
     */
    private void showMessageHandlerUser(String showMsg) {
        Message msg = new Message();
        msg.obj = showMsg;
        // The text travels in msg.obj, and showMessageHandler casts it back to String.
        showMessageHandler.sendMessage(msg);
    }

    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String userOfTip = (String) msg.obj;
            ToastUtil.showMessage(AddParkSHZActivity.this, userOfTip);
        }
    };

    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String userOfTip = (String) msg.obj;
            myTipDialog(userOfTip);
        }
    };

    /**
     * 开始显示进度条
     */
    private Handler startShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each fetch sends one start message here and one end message from whichever callback
            // fires.
            newProgressBar.setVisibility(View.VISIBLE);//显示进度条
            lvCircularRing.startAnim();//显示动画
        }
    };
    private Handler endShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            newProgressBar.setVisibility(View.GONE);//隐藏进度条
            lvCircularRing.stopAnim();//停止动画
        }
    };

    private void myTipDialog(String msg) {
        RelativeLayout tipDialogLayout = (RelativeLayout) LayoutInflater
                .from(AddParkSHZActivity.this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(AddParkSHZActivity.this).create();
        dialog.setCancelable(false);
        // show() must precede setContentView; otherwise AlertDialog's own content, installed on
        // first show, would replace the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(tipDialogLayout);
        TextView showThinSomthing = (TextView) tipDialogLayout.findViewById(R.id.dialog_msg);
        Button confirm = (Button) tipDialogLayout.findViewById(R.id.dialog_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button cancel = (Button) tipDialogLayout.findViewById(R.id.dialog_cancel);
        // With cancel hidden and cancelling disabled, the confirm button is the only way to
        // dismiss the dialog.
        cancel.setVisibility(View.GONE);
        String showThisThings = msg;
        showThinSomthing.setText(showThisThings);
        confirm.setText("确认");
    }

}
