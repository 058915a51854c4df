/*
 * Shows a progress dialog that cannot be cancelled, then fetches url through the shared
 * OkHttpUtils instance and streams the body into the public Downloads folder under fileName. The
 * copy loop runs on the OkHttp thread and sends whole-percent changes to the main-looper handler.
 * That handler also updates the dialog and, at the end, either opens the installer or shows a
 * failure toast. Building an instance is the only entry point, and the constructor sets up the
 * dialog before the request is enqueued, so every callback finds the views ready.
 */
package com.wellevel.shang.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.wellevel.shang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into the public Downloads folder as fileName, showing the progress in a dialog,
 * then opens the file with the package installer. The constructor starts it all; the download
 * runs on an OkHttp thread and the dialog is updated on the main thread.
 */
public class DownloadUtils {
    private Context context;
    private AlertDialog progressDialog;
    private ProgressBar progress_bar;
    private TextView progress_percent;
    private TextView progress_message;
    /**
     * Bound to the main looper, so runnables posted from the OkHttp thread may touch the dialog's
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadUtils(Context context, String url, String fileName) {
        this.context = context;
        // Must come first: the download callbacks use progress_bar, progress_percent and
        // progressDialog, which are only set here.
        showProgressDialog();
        download(url, fileName);
    }

    private void showProgressDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_progress_dialog, null);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progress_percent = (TextView) view.findViewById(R.id.progress_percent);
        progress_message = (TextView) view.findViewById(R.id.progress_message);
        progress_message.setText("正在下载新版本");
        // Not cancellable, so the back key cannot close it; only the success and failure paths
        // dismiss it.
        progressDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        progressDialog.show();
    }

    private void download(String url, final String fileName) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // createGET builds the request from the URL just stored on the shared instance, so these
        // two calls must stay together and in this order.
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status closes the response and reports failure before a file is
                // created.
                if (!response.isSuccessful()) {
                    response.close();
                    downloadFailed();
                    return;
                }
                // FileOutputStream replaces any existing file of the same name in this folder.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir.mkdirs();
                final File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length; then the total > 0 test
                // fails, no partial progress is shown, and the bar jumps to 100 at the end.
                long total = response.body().contentLength();
                long done = 0;
                int shownPercent = 0;
                InputStream inputStream = response.body().byteStream();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[2048];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                        done += length;
                        // Only a change of whole percent goes to the main thread.
                        if (total > 0 && done * 100 / total != shownPercent) {
                            // The multiplication is done in long, so large files do not overflow.
                            // Example: total 2,000,000 bytes, after 41 reads of 2048 bytes done is
                            // 83,968, giving 4; nothing more is posted until done reaches 100,000
                            // and the value becomes 5.
                            shownPercent = (int) (done * 100 / total);
                            showProgress(shownPercent);
                        }
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    downloadFailed();
                    return;
                } finally {
                    // Runs on both the success and the IOException paths, so the output stream and
                    // the HTTP response are released either way.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.close();
                }
                // Reached only when the copy finished without an exception; it sets the bar to 100
                // even when the length was unknown, then installs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress_bar.setProgress(100);
                        progress_percent.setText("100%");
                        progressDialog.dismiss();
                        install(file);
                    }
                });
            }
        });
    }

    private void showProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress_bar.setProgress(percent);
                progress_percent.setText(percent + "%");
            }
        });
    }

    /**
     * Posted to the main thread because it is called from OkHttp callbacks.
     */
    private void downloadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUtil.showMessage(context, "下载失败，请稍后再试");
            }
        });
    }

    // 直接使用file://的Uri会报错，需通过FileProvider生成content://的Uri
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may not be an Activity, and starting an activity from any other
        // context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match a FileProvider declared for the app, and the file must lie in a
        // path that provider shares; otherwise getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(context, "com.wellevel.shang.fileprovider", file);
        // Lets the installer read the content URI, which it could not open without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
