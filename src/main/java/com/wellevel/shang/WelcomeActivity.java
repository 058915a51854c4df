/*
 * Runs at launch: it installs the crash handler, then shows a non-cancelable consent dialog with
 * links to the license and privacy screens. Agreeing registers the activity with AgentApplication,
 * makes the status bar transparent, opens LoginActivity and finishes this screen. Declining just
 * finishes it. isNetSystemUsable is a static helper that reports whether the active network has
 * been validated.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.CrashHandler;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialised first, before any layout or dialog work.
        CrashHandler.getInstance().init(getApplicationContext(), getClass());  //得到单例对象，调用初始化操作
        setContentView(R.layout.activity_welcome);
        showDialog();
    }

    /**
     * Returns true only on API 23 and above, when the active network's capabilities include
     * VALIDATED. On older versions, or when there is no active network, it returns false.
     */
    public static boolean isNetSystemUsable(Context context) {
        boolean isNetUsable = false;

        ConnectivityManager manager;
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = manager.getActiveNetwork();
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null) {
                isNetUsable = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        return isNetUsable;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //第二步：界面销毁时候删除Activity
        AgentApplication.getInstance().removeActivity(this);
    }

    /**
     * 定义一个提示对话框,用于展示隐私权限弹窗
     * 添加Lisense和add PrivacyPolicy
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_style_1, null);
        Dialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so the user must press one of the two buttons to leave the dialog.
        dialog.setCancelable(false);
        dialog.show();
        // The content is replaced after show(), so the custom view takes the place of the
        // AlertDialog's own layout.
        dialog.setContentView(view);

        TextView lisene_dialog_style1 = view.findViewById(R.id.dialog_lisense);
        lisene_dialog_style1.setOnClickListener(v -> startActivity(new Intent(this, LisenseActivity.class)));

        TextView privacy_dialog_style1 = view.findViewById(R.id.dialog_privacy);
        privacy_dialog_style1.setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class)));

        Button button_true = view.findViewById(R.id.dialog_ok);
        button_true.setOnClickListener(v -> {
            dialog.dismiss();
            //第一步：添加WelcomeActivity
            AgentApplication.getInstance().addActivity(this);

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        });

        Button button_false = view.findViewById(R.id.dialog_cancel);
        // Declining closes the dialog and finishes the screen without going on to login.
        button_false.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        button_true.setText("同意并继续");
        button_false.setText("不同意");
    }
}
