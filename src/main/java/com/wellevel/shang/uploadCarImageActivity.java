/*
 * Lets the user choose one image through the system content picker, previews it with Glide, and
 * posts it for the order id taken from the launching intent. The picker's answer arrives in
 * onActivityResult and sets carImageUri, and the submit button refuses to upload until it is set.
 * doUploadCarImage reads the whole image into memory, builds a multipart form and enqueues it on
 * the shared OkHttp client. The screen registers itself with AgentApplication on create and
 * removes itself on destroy, so the app-wide exit can finish it.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传车辆照片: picks one photo of the car (the system picker) for the order passed under
 * "orderid", shows it, and uploads it as multipart (orderid, image) to /uploadCarImage.
 */
public class uploadCarImageActivity extends AppCompatActivity {

    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    private static final int CHOOSE_CAR_IMAGE = 1;

    private String orderid;
    private Uri carImageUri;// 选中的照片
    private ImageView pic_url;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage shows toasts
     * there even when messages come from OkHttp callback threads.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String tx = (String) msg.obj;
            ToastUtil.showMessage(uploadCarImageActivity.this, tx);
        }
    };

    /**
     * Wraps the text in a Message so code on any thread can ask for a toast.
     */
    private void showMessageHandlerUser(String tx) {
        Message message = new Message(); // 实例化消息对象
        message.obj = tx;
        showMessageHandler.sendMessage(message); // 发送消息
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_car_image);
        AgentApplication.getInstance().addActivity(this);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_head_title)).setText("上传车辆照片");

        // Read once; it is sent as a form field and also names the uploaded file, so order 123
        // uploads as 123.jpg.
        orderid = getIntent().getStringExtra("orderid");
        pic_url = findViewById(R.id.pic_url);

        // 选择照片
        TextView tx_uploadCarImage = findViewById(R.id.tx_uploadCarImage);
        tx_uploadCarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any app that can supply an image; the chosen item comes back in
                // onActivityResult under CHOOSE_CAR_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_CAR_IMAGE);
            }
        });

        // 上传
        Button btn_do_submit_carImage = findViewById(R.id.btn_do_submit_carImage);
        btn_do_submit_carImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading before a pick would pass a null Uri to openInputStream, so the user is
                // told to choose first.
                if (carImageUri == null) {
                    showMessageHandlerUser("请先选择图片上传");
                } else {
                    doUploadCarImage();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the earlier choice and its preview as they were.
        if (requestCode == CHOOSE_CAR_IMAGE && resultCode == RESULT_OK && data != null) {
            carImageUri = data.getData();
            Glide.with(this).load(carImageUri).into(pic_url);
        }
    }

    private void doUploadCarImage() {
        byte[] imageBytes;
        // The stream is closed by try-with-resources; the loop copies 8192-byte chunks until read
        // returns -1, so the whole photo sits in memory before sending.
        try (InputStream in = getContentResolver().openInputStream(carImageUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            imageBytes = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            showMessageHandlerUser("读取照片失败，请重新选择");
            return;
        }
        // Two form fields, orderid and image; the image part always has type image/jpeg and the
        // name orderid plus ".jpg".
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("orderid", orderid)
                .addFormDataPart("image", orderid + ".jpg",
                        RequestBody.create(imageBytes, MediaType.parse("image/jpeg")))
                .build();
        Request request = new Request.Builder()
                .url(Constants.BASE_URL + "/uploadCarImage")
                .post(requestBody)
                .build();
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // results are reported through showMessageHandlerUser.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                showMessageHandlerUser("网络开小差了，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success needs both status 200 and a body equal to "success" ignoring case;
                // string() reads the body fully and closes it.
                if (response.code() == 200 && "success".equalsIgnoreCase(response.body().string())) {
                    showMessageHandlerUser("上传成功");
                    finish();
                } else {
                    // Releases the response, whose body was never read if the status was not 200.
                    response.close();
                    showMessageHandlerUser("上传失败，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the app-wide exit from calling finish on a screen that is already destroyed.
        AgentApplication.getInstance().removeActivity(this);
    }
}
