/*
 * Edits the merchant's remark on one order. The caller passes orderid and the current remark
 * (yuanBeizhu), which pre-fills the text field. Submit rejects text longer than 20 characters,
 * then POSTs orderid and remark to editOrderMerchantRemark. On a 200 reply it returns the new text
 * under huichuan_beizhu with result code 100 and closes. A network failure logs and shows a toast,
 * and the screen stays open.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class EditMerchantBeizhu extends AppCompatActivity {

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
        head_title.setText("修改备注");

        Bundle e = getIntent().getExtras();
        // Both extras are read once. The click listener captures these locals, so every submit
        // uses the same orderid.
        String orderid = e.getString("orderid");
        String yuanBeizhu = e.getString("yuanBeizhu");


        Button submit = findViewById(R.id.submit);
        EditText beizhu_content = findViewById(R.id.beizhu_content);
        beizhu_content.setText(yuanBeizhu);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String beizhu_content_text = beizhu_content.getText().toString();
                // length() counts UTF-16 units, so 20 Chinese characters pass and 21 are refused;
                // a character outside the basic plane counts as two.
                if (beizhu_content_text.length() > 20) {
                    ToastUtil.showMessage(EditMerchantBeizhu.this, "备注不可多于20个字");
                    return;
                }
                // The shared OkHttpUtils instance receives its params and URL right before
                // createPOSTMethod3 builds the request.
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("orderid", orderid);
                okHttpUtils.addParam("remark", beizhu_content_text);
                okHttpUtils.setUrl(Constants.BASE_URL + "/editOrderMerchantRemark");
                Request request = okHttpUtils.createPOSTMethod3();
                okHttpUtils.getOkHttpClient().newCall(request).enqueue(
                        new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.d("okhttp:", "onFailure: " + e.getMessage());
                                ToastUtil.showMessage(EditMerchantBeizhu.this, "网络波动，请稍后再试");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                response.close();
                                if (response.code() == 200) {

                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("huichuan_beizhu", beizhu_content_text);
                                    // The caller reads result code 100 and the huichuan_beizhu
                                    // extra in onActivityResult to get the saved text.
                                    setResult(100, mIntent);
                                    finish();

                                }
                            }
                        }
                );
            }
        });


    }
}
