/*
 * Shows the park-application start screen and sends the user on according to the server's pending
 * add-park records for the current user. On creation it fetches those records once and opens the
 * review screen straight away if the response holds a records array; otherwise the user stays
 * here. Tapping start repeats the same GET and opens either the add-park form (no records array)
 * or the review screen. Requests run on OkHttp's callback thread, and main-thread Handlers show
 * and hide the loading mask and show toasts.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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

import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.contorl.LVCircularRing;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AddParkKSRZActivity extends AppCompatActivity {

    /**
     * Full-screen mask holding the spinner; it is visible from a request's start until either of
     * its callbacks runs.
     */
    private FrameLayout newProgressBar;
    private LVCircularRing lvCircularRing;//自定义旋转加载圈


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpark_ksrz);
        AgentApplication.getInstance().addActivity(this);//添加到Activity栈中
        //包含布局
        newProgressBar = (FrameLayout) findViewById(R.id.mask_view);
        lvCircularRing = (LVCircularRing) findViewById(R.id.lv_circularring);//获得lvCircularRing控件
        // Called only after both views are found, because the first step of this method makes
        // startShowProgressHandler touch newProgressBar and lvCircularRing.
        doGetAddParkSHZRecord();
    }

    /**
     * Click handler (hence the View parameter). It repeats the lookup done in onCreate rather than
     * reusing that result, so the choice follows the server state at the time of the tap.
     */
    public void kaishirenzheng(View view) {
        // Sent through a Handler so the mask changes on the main thread; the Handler was created
        // there when the activity's fields were initialized.
        startShowProgressHandler.sendEmptyMessage(-1);//显示圈圈
        String userid = SharedPreUtil.getUserInfo(AddParkKSRZActivity.this).getUseruniqueid();
        OkHttpUtils instance = OkHttpUtils.getInstance();
        // The user id comes from stored user info. The URL is set on the shared OkHttpUtils
        // instance and the request is then built from that instance, so setUrl comes before
        // createGET.
        instance.setUrl(Constants.BASE_URL + "/getDshNewPark/" + userid);
        Request request = instance.createGET();//创建get请求
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the UI thread.
        instance.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The mask is hidden in both callbacks so it never stays up after a failure.
                endShowProgressHandler.sendEmptyMessage(0);//停止显示圈圈
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                // Routed through showMessageHandlerUser because a Toast cannot be shown directly
                // from this worker thread.
                showMessageHandlerUser("网络开小差了，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                endShowProgressHandler.sendEmptyMessage(0);//停止显示圈圈
                // Only status 200 is parsed. Any other code shows the network toast and closes the
                // response.
                if (response.code() == 200) {
                    // string() reads the whole body and closes it, so the 200 path needs no
                    // explicit close.
                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    Log.d("AAAAAAA请求当前用户提交的添加车厂审核记录", jsonObject.toString());
                    // fastjson returns null when the key is absent or null. So {} opens the
                    // add-park form, while {"records":[]} still counts as having a record and
                    // opens the review screen.
                    if (jsonObject.getJSONArray("records") == null) {
                        // Both navigation branches post startActivity to the UI thread with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //没有添加记录，点击开始认证跳到添加车厂
                                Intent intent = new Intent(AddParkKSRZActivity.this, AddParkActivity.class);
                                AddParkKSRZActivity.this.startActivity(intent);//显示界面
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //有添加记录，点击开始认证跳到审核中
                                Intent intent = new Intent(AddParkKSRZActivity.this, AddParkSHZActivity.class);
                                AddParkKSRZActivity.this.startActivity(intent);//显示界面
                            }
                        });
                    }
                } else {
                    showMessageHandlerUser("网络开小差了，请稍后再试");
                    response.close();
                }
            }
        });
    }

    /**
     * Redirect check run once from onCreate. It sends the same GET as kaishirenzheng, but only the
     * records-present case navigates. A missing records key leaves the user on this screen, and a
     * network failure only logs, with no toast.
     */
    private void doGetAddParkSHZRecord() {
        startShowProgressHandler.sendEmptyMessage(-1);//显示圈圈
        String userid = SharedPreUtil.getUserInfo(AddParkKSRZActivity.this).getUseruniqueid();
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
                    if (jsonObject.getJSONArray("records") != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //有添加记录，直接跳到审核中
                                Intent intent = new Intent(AddParkKSRZActivity.this, AddParkSHZActivity.class);
                                AddParkKSRZActivity.this.startActivity(intent);//显示界面
                            }
                        });
                    }
                } else {
                    showMessageHandlerUser("网络开小差了，请稍后再试");
                    response.close();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 提示用户窗口，由子线程发出的消息
     *
     * @param showMsg 需要显示的内容
     */
    private void showMessageHandlerUser(String showMsg) {
        // Wraps the text in a Message so the Toast is shown on the main thread; it can be called
        // from the OkHttp callback thread.
        Message msg = new Message();
        msg.obj = showMsg;
        showMessageHandler.sendMessage(msg);
    }

    /**
     * Created during field initialization on the main thread, so the Handler is bound to the main
     * looper and handleMessage runs on the UI thread.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String userOfTip = (String) msg.obj;
            ToastUtil.showMessage(AddParkKSRZActivity.this, userOfTip);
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
            // Paired with endShowProgressHandler: each request sends one start message here, and
            // whichever callback fires sends one end message.
            newProgressBar.setVisibility(View.VISIBLE);//显示进度条
            lvCircularRing.startAnim();//显示动画
        }
    };
    private Handler endShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what value is ignored, so the 0 sent by the callbacks carries no
            // meaning.
            newProgressBar.setVisibility(View.GONE);//隐藏进度条
            lvCircularRing.stopAnim();//停止动画
        }
    };

    /**
     * Builds a one-button tip dialog from dialog_style_one. Because cancelling is turned off, the
     * confirm button is the only way to close it.
     */
    private void myTipDialog(String msg) {
        RelativeLayout tipDialogLayout = (RelativeLayout) LayoutInflater
                .from(AddParkKSRZActivity.this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(AddParkKSRZActivity.this).create();
        dialog.setCancelable(false);
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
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
        // Hides the cancel button so the dialog offers confirm alone.
        cancel.setVisibility(View.GONE);
        String showThisThings = msg;
        showThinSomthing.setText(showThisThings);
        confirm.setText("确认");
    }
}
