/*
 * Shows the activity_fen_cheng_yu_gu layout and does nothing else.
 */
package com.wellevel.shang;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FenChengYuGu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_cheng_yu_gu);
    }
}
