/*
 * Middle screen of adding a park. onCreate takes the application id and the park name from the
 * starting Intent and shows the name. It keeps both values in fields so the 下一步 handler can
 * forward them unchanged. Moving on finishes this screen, so the flow cannot step back to it.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.util.AgentApplication;

/**
 * Second step of a new park application: shows the submitted park's name; 下一步 hands the
 * application id ("dshParkUid") and "parkName" on to AddParkSHZActivity (review in progress).
 */
public class AddParkSecondActivity extends AppCompatActivity {

    /**
     * Empty until onCreate copies the extras in; the click handler reads these fields, not the
     * Intent, when it builds the next Intent.
     */
    private String dshParkUid = "";
    private String parkName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpark_second);
        AgentApplication.getInstance().addActivity(this);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_head_title)).setText("添加车场");

        // Precondition: the starting Intent carries extras holding dshParkUid and parkName. A
        // missing key yields null, which is then shown and forwarded as it is.
        Bundle bundle = getIntent().getExtras();//接收上一步传递过来的数据
        dshParkUid = bundle.getString("dshParkUid");
        parkName = bundle.getString("parkName");
        ((TextView) findViewById(R.id.tv_parkName)).setText(parkName);

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddParkSecondActivity.this, AddParkSHZActivity.class);
                intent.putExtra("dshParkUid", dshParkUid);
                intent.putExtra("parkName", parkName);
                startActivity(intent);
                // Finishing after startActivity takes this step off the back stack, so pressing
                // back on the next screen goes past this one.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }
}
