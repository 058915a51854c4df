/*
 * Shows customer comments for one park. onCreate reads the parkNumber extra and wires the back
 * button, and onResume fetches the comments from the server each time the screen comes to the
 * foreground. The OkHttp callback runs off the main thread and does not touch views itself. It
 * posts a parsed list to myHandler, which rebuilds the list through showComment, or a notice text
 * to myTipDiaHandler, which opens a modal dialog whose confirm button closes the screen.
 * parkNumber must be set in onCreate before onResume sends the first request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.CommentAdapter2;
import com.wellevel.shang.entity.Comment;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class CommentsActivity extends AppCompatActivity {

    /**
     * Holds the last list delivered through myHandler; each successful fetch replaces it as a
     * whole.
     */
    private List<Comment> commentList;

    private int page = 1;
    private int pageSize = 9;
    /**
     * Evaluated once when the field is initialised, from the starting values: (1 - 1) * 9 = 0.
     * Changing page later does not update it.
     */
    private int startIndex = (page - 1) * pageSize;
    private int toIndex = 0;

    private RecyclerView comment_listview;

    private String parkNumber;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs where
     * views may be changed. msg.obj must be a List<Comment>, because it is cast without a check.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            commentList = (List<Comment>) msg.obj;
            showComment(commentList);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        AgentApplication.getInstance().addActivity(this);

        View button_back = findViewById(R.id.image_back_button);
        TextView head_title = (TextView) findViewById(R.id.tv_head_title);
        comment_listview = (RecyclerView) findViewById(R.id.comment_listview);
        Bundle e = getIntent().getExtras();
        // The launching intent must carry parkNumber. It is stored here so that onResume, which
        // always follows onCreate, can build the request URL.
        parkNumber = e.getString("parkNumber");

        head_title.setText("顾客评论");
        button_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sends a GET to BASE_URL/getCommentByParkId/{parkNumber}. The local list shadows the field
     * and is handed over through sendMsg only after it is fully filled, so the UI never sees a
     * partly built list.
     */
    private void doGetCommentData(String parkNumber) {
        List<Comment> commentList = new ArrayList<Comment>();
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/getCommentByParkId"+"/"+parkNumber);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a 200 reply is parsed. Any other code just closes the response, and
                        // the list already on screen stays.
                        if (response.code() == 200) {
                            JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                            // The body must be a JSON object with a comments array. An empty array
                            // opens the notice dialog instead of showing an empty list.
                            List<JSONObject> aa = (List<JSONObject>) jsonObject.get("comments");
                            if(aa.size()==0){
                                Message message = new Message(); // 实例化消息对象
                                message.obj = "暂无顾客评论";
                                myTipDiaHandler.sendMessage(message); // 发送消息
                            } else {
                                for(int i=0;i<aa.size();i++){
                                    // fastjson binds each array element onto a Comment by field
                                    // name.
                                    Comment comment1 = JSONObject.toJavaObject(aa.get(i), Comment.class);
                                    commentList.add(comment1);


                                }
                                sendMsg(commentList);
                            }
                        } else {
                            response.close();
                        }
                    }
                }
        );
    }

    /**
     * Sets a new layout manager and a new adapter on every call, so each refresh rebuilds the list
     * instead of updating the old adapter.
     */
    private void showComment(List<Comment> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        comment_listview.setLayoutManager(layoutManager);
        CommentAdapter2 adapter = new CommentAdapter2(list, this);
        comment_listview.setAdapter(adapter);

    }

    /**
     * Bridges the network thread to myHandler. obj must be a List<Comment>, because the handler
     * casts it.
     */
    public void sendMsg(Object obj) {
        Log.e("ContentValues", "得到的信息：" + obj);
        Message msg = new Message(); // 实例化消息对象
        msg.obj = obj;
        myHandler.sendMessage(msg); // 发送消息


    }

    /**
     * Fetches on start and again every time the screen returns to the foreground.
     */
    protected void onResume() {
        super.onResume();
        // The try only covers building and enqueueing the call. Exceptions inside the callback
        // happen later on OkHttp's thread and are not caught here.
        try {
            doGetCommentData(parkNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对话框
    private void myTipDialog(String text) {
        // Opens a dialog that cannot be cancelled, so the back key and taps outside do nothing and
        // the only way out is confirm, which dismisses it and finishes the activity. The custom
        // view is set on the window after show(), once the dialog has built its own layout, so the
        // custom view replaces that layout.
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
        // The cancel button is hidden so the dialog offers a single confirm action.
        close.setVisibility(View.GONE);
        dialog_msg_tv.setText(text);
        ok.setText("确认");
    }

    //提示对话框
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String; the network callback sends the no-comments notice here.
            String tx = (String) msg.obj;
            myTipDialog(tx);
        }
    };
}
