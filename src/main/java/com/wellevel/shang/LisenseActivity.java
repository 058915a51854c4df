/*
 * Static screen for the user agreement: onCreate sets the header to 用户协议, puts the agreement text
 * from resources into its TextView and wires the back button to finish.
 */
package com.wellevel.shang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.util.AgentApplication;

/**
 * Screen that shows the user agreement (R.string.lisense) with a back button.
 */
public class LisenseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lisense);
        // Registered with AgentApplication here and removed again in onDestroy, so the
        // application's activity list holds it only while it is alive.
        AgentApplication.getInstance().addActivity(this);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_head_title)).setText("用户协议");
        ((TextView) findViewById(R.id.lisense)).setText(R.string.lisense);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }
}
