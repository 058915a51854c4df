/*
 * Shows the about screen, filled once in onCreate: back finishes the activity, the header reads
 * 关于我们, the version line comes from VersionUtil and the service-phone line comes from the
 * Parameter that SharedPreUtil returns. The activity adds itself to AgentApplication when created
 * and removes itself when destroyed, so the application's activity list holds it only while it is
 * alive.
 */
package com.wellevel.shang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.entity.Parameter;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.VersionUtil;

/**
 * 关于我们: the app's name, its version and the service phone from the cached parameters.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AgentApplication.getInstance().addActivity(this);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_head_title)).setText("关于我们");

        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText("版本号：" + VersionUtil.getVerName(this));

        // The parameters are cached by LoginActivity/IndexActivity from /getParameter; "未知"
        // when none were cached yet.
        Parameter parameter = SharedPreUtil.getParameter(this);
        TextView serve_tel = findViewById(R.id.serve_tel);
        serve_tel.setText("客服电话：" + parameter.getServeTel());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call from onCreate; without it the application's list would keep
        // a reference to this finished screen.
        AgentApplication.getInstance().removeActivity(this);
    }
}
