/*
 * First step of a password reset. The user enters a phone number, checkNumber validates it,
 * requestWritePermission asks for storage, phone-state and location permissions, and newintent
 * opens RemakePswActivity with the number and area code. When that screen returns result code 2,
 * onActivityResult stores time, back_tel and isTiming, and they are passed again on the next
 * launch. The activity registers with AgentApplication in onCreate and unregisters in onDestroy.
 */
package com.wellevel.shang;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.wellevel.shang.entity.Parameter;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ValidateUtil;

public class ForgetPwdActivity extends AppCompatActivity {

    private static final int WRITE_PERMISSION = 0x01;

    EditText mobile_input;

    Button submit;
    private String time;
    private TextView area_code;
    /**
     * Stays false until RemakePswActivity returns result code 2 carrying isTiming.
     */
    private boolean isTiming = false;
    private String back_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        AgentApplication.getInstance().addActivity(this);
        View button_back = findViewById(R.id.image_back_button);
        TextView head_title = findViewById(R.id.tv_head_title);
        submit = findViewById(R.id.submit);
        area_code = findViewById(R.id.area_code);
        mobile_input = findViewById(R.id.mobile_input);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNumber();
            }
        });
        head_title.setText("密码重置");
        button_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


    }

    //检查号码
    private void checkNumber() {
        // Empty input is rejected first. Spaces are stripped before the numeric check, so
        // formatted input such as "123 456" is checked as "123456".
        if (mobile_input.length() == 0) {
            showMessage("请正确输入电话号码");
            return;
        }
        System.out.println("area_code.getText==" + area_code.getText());
        if (!ValidateUtil.isNumeric1(mobile_input.getText().toString().replace(" ", ""))) {
            showMessage("电话号码格式不正确");
            return;
        }

        // The mainland format check applies only when the area code text is exactly +86; other
        // codes only need digits.
        if ("+86".equals(area_code.getText())) { // 国内号码的判断
            if (!ValidateUtil.isChinaPhoneLegal(mobile_input.getText().toString().replace(" ", ""))) {
                showMessage("电话号码格式不正确");
                return;
            }
        }

        requestWritePermission();
    }

    /**
     * Set to false after the first permission request, so the system dialog is shown at most once
     * per activity instance. Later presses go on whether or not the permissions were granted.
     */
    boolean tan = true;

    private void requestWritePermission() {
        //先判断有没有权限 ，没有就在这里进行权限的申请（只申请一次，之后直接继续）
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && tan) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission
                            .READ_PHONE_STATE, Manifest.permission
                            .ACCESS_FINE_LOCATION, Manifest.permission
                            .ACCESS_COARSE_LOCATION}, WRITE_PERMISSION);
            tan = false;
        } else {
            // Reached when all five permissions are already granted, or on any press after the
            // first request.
            checkUser(submit.getText().toString().replace(" ", ""));
        }


    }


    void checkUser(String tel) {
        newintent();

    }

    void newintent() {
        Parameter parameter = SharedPreUtil.getParameter(this);
        String message_open = parameter.getMessage_open();
        Intent intent = new Intent(this, RemakePswActivity.class);
        intent.putExtra("tel", mobile_input.getText().toString());
        intent.putExtra("area_code", area_code.getText().toString());//+86

        intent.putExtra("back_tel", back_tel);//返回来的手机号码
        intent.putExtra("isTiming", isTiming);
        if (time != null) {
            intent.putExtra("time", time);
            System.out.println("回调的时间" + time);
        }
        // Request code 888 matches the check in onActivityResult.
        startActivityForResult(intent, 888);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        AgentApplication.getInstance().removeActivity(this);
    }

    //显示提示信息
    void showMessage(String tx) {
        Toast.makeText(this, tx, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 for request 888 updates the stored values; any other result leaves
        // the earlier values in place.
        if (requestCode == 888 && resultCode == 2) {
            time = data.getStringExtra("time");
            back_tel = data.getStringExtra("back_tel");
            isTiming = data.getBooleanExtra("isTiming", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
