/*
 * Lets the merchant write or edit a reply to one customer comment. It reuses the remark-editing
 * layout with its own title, button text and hint. The caller passes commentId and the existing
 * reply (yuanHuifu). Submit rejects more than 50 characters and POSTs commentId and answer to
 * editCommentMerchantRemark. The OkHttp callbacks run off the main thread, so they post to two
 * main-thread handlers: showMessageHandler shows a toast on network failure, and myTipDiaHandler
 * opens a modal notice on a 200 reply whose confirm button closes the screen. No result is set for
 * the caller.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class EditMerchantHuifuComment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangjia_beizhu);

        ImageButton button_back = findViewById(R.id.image_back_button);
        button_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView head_title = findViewById(R.id.tv_head_title);
        head_title.setText("回复顾客");

        Bundle e = getIntent().getExtras();
        String commentId = e.getString("commentId");
        // The existing reply pre-fills the field, so editing starts from the current text;
        // commentId is captured by the click listener for every submit.
        String yuanHuifu = e.getString("yuanHuifu");


        Button submit = findViewById(R.id.submit);
        submit.setText("提交回复");
        EditText beizhu_content = findViewById(R.id.beizhu_content);
        beizhu_content.setHint("请输入您的回复");
        beizhu_content.setText(yuanHuifu);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String beizhu_content_text = beizhu_content.getText().toString();
                // The limit is 50 UTF-16 units. At 51 the toast appears and nothing is sent.
                if (beizhu_content_text.length() > 50) {
                    ToastUtil.showMessage(EditMerchantHuifuComment.this, "回复不可多于50个字");
                    return;
                }
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("commentId", commentId);
                okHttpUtils.addParam("answer", beizhu_content_text);
                okHttpUtils.setUrl(Constants.BASE_URL + "/editCommentMerchantRemark");
                Request request = okHttpUtils.createPOSTMethod3();
                okHttpUtils.getOkHttpClient().newCall(request).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("okhttp:", "onFailure: " + e.getMessage());
                                // Goes through a handler because this callback runs on an OkHttp
                                // worker thread, not the main thread.
                                showMessageHandlerUser("网络波动，请稍后再试");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String string = response.toString();
                                response.close();
                                // Only a 200 reply shows the review notice. Any other code ends
                                // without feedback, and the field keeps what was typed.
                                if (response.code() == 200) {
                                    Message message = new Message(); // 实例化消息对象
                                    message.obj = "提交成功，回复将在24小时内审核完毕，请耐心等待";
                                    myTipDiaHandler.sendMessage(message); // 发送消息
                                }
                            }
                        }
                );
            }
        });


    }

    /**
     * Created on the main thread, so toasts posted here are shown from the UI thread. msg.obj must
     * be a String.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String tx = (String) msg.obj;
            ToastUtil.showMessage(EditMerchantHuifuComment.this, tx);

        }
    };

    /**
     * Wraps the text in a Message so that background callbacks can raise a toast.
     */
    private void showMessageHandlerUser(String tx) {

        Message message = new Message(); // 实例化消息对象
        message.obj = tx;
        showMessageHandler.sendMessage(message); // 发送消息

    }

    //对话框
    private void myTipDialog(String text) {
        // Opens a dialog that cannot be cancelled and has a single button. Confirming dismisses it
        // and finishes the activity, so after a successful submit the user goes back to the
        // previous screen.
        RelativeLayout myview = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.dialog_style_one, null);
        final Dialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        dlg.show();
        dlg.getWindow().setContentView(myview);
        TextView dialog_msg_tv = (TextView) myview.findViewById(R.id.dialog_msg);
        // 为确认按钮添加事件,关闭对话框并结束当前页面
        Button ok = (Button) myview.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        Button close = (Button) myview.findViewById(R.id.dialog_cancel);
        close.setVisibility(View.GONE);
        dialog_msg_tv.setText(text);
        ok.setText("确认");
    }

    /**
     * Receives the success notice from onResponse. The String cast means only text may be sent
     * here.
     */
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String tx = (String) msg.obj;
            myTipDialog(tx);
        }
    };
}
