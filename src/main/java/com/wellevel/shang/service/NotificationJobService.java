/*
 * Job service whose job only logs a message; the static scheduleJob registers it with JobScheduler
 * as a periodic job under JOB_ID that may run on any network.
 */
package com.wellevel.shang.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class NotificationJobService extends JobService{
    private static final int JOB_ID = 1;
    /**
     * On Android 7.0 and later JobInfo raises any period below its minimum of 15 minutes, so 3000
     * ms does not make the job run every three seconds.
     */
    private static long INTERVAL = 3000; // 设置定时任务的间隔
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // 在这里执行定时任务的逻辑
        System.out.println("后台任务正在执行");
        Log.i("mobpushService", "后台任务正在执行");
        jobFinished(jobParameters, true);

        // Returning false tells the scheduler there is no background work left running for this
        // job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // 定时任务被取消时的处理
        return false;
    }

    private void createAndSendNotification() {
    }

    // 在其他组件或活动中启动 JobScheduler 定时任务的静态方法
    public static void scheduleJob(Context context) {
        // Scheduling with a JOB_ID already in use replaces the existing job with that id, so
        // calling this repeatedly keeps one job.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, NotificationJobService.class))
                .setPeriodic(INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        Log.i("mobpushService", "后台任务正在执行");
        jobScheduler.schedule(jobInfo);
    }
}
