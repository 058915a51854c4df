/*
 * Drives each manifest service through the lifecycle the system would run, using Robolectric's
 * service controller, and checks what the service leaves behind: the service a stopped one starts,
 * the lines it logs under a tag, its foreground notification and channel, and a periodic job it
 * schedules and then runs. runAndStop and logged read Robolectric's shadows of the application and
 * of the log. Those records build up over a test, so what a check sees depends on the earlier
 * steps of the same test.
 */
package com.wellevel.shang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.wellevel.shang.service.ForegroundService;
import com.wellevel.shang.service.MobPushService;
import com.wellevel.shang.service.MobPushService2;
import com.wellevel.shang.service.NewMobPushService;
import com.wellevel.shang.service.NotificationJobService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The services the manifest registers, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    /**
     * The test application: every test reads started services and system services (job scheduler,
     * notification manager) through it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Paired with Backend.settle in tearDown, so each test starts and ends the backend the
        // same way.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /** Starts the service as the system does, then stops it; returns the class of the service its end starts. */
    private String runAndStop(Class<? extends Service> service) {
        // Flags 0 and start id 1 stand in for the system's first start; destroy drives onDestroy,
        // and the test expects the restart there.
        Robolectric.buildService(service).create().startCommand(0, 1).destroy();
        // getNextStartedService takes the oldest queued start and removes it, so each call reads
        // the next start in turn.
        Intent next = shadowOf(app).getNextStartedService();
        assertNotNull(next);
        // Only the class name is returned; the caller compares it with the partner service.
        return next.getComponent().getClassName();
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void pushServicesStartEachOtherWhenStopped() {
        // The two push services form a pair: stopping either one must start the other.
        assertEquals(MobPushService2.class.getName(), runAndStop(MobPushService.class));
        assertEquals(MobPushService.class.getName(), runAndStop(MobPushService2.class));
        // The log keeps every message under the tag for the whole test, so both running lines are
        // there from the two runs above.
        assertTrue(logged("mobService").contains("Service1运行中"));
        assertTrue(logged("mobService").contains("Service2运行中"));
    }

    @Test
    public void newPushServiceLogsItsLife() {
        // Not destroyed: the tag must hold exactly these two messages, in this order.
        Robolectric.buildService(NewMobPushService.class).create().startCommand(0, 1);
        assertEquals(List.of("onCreate", "onStartCommand"), logged("NewMobPushService"));
    }

    @Test
    public void foregroundServiceShowsItsNotification() {
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();
        // Null unless the service called startForeground during create or start command.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals("示例应用订单通知服务", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ForegroundServiceChannel", shown.getChannelId());
        // The channel must be registered with the notification manager, not only named on the
        // notification.
        assertNotNull(app.getSystemService(android.app.NotificationManager.class).getNotificationChannel("ForegroundServiceChannel"));
    }

    @Test
    public void notificationJobIsScheduledAndRuns() {
        // Static and given only a context; exactly one pending job must follow.
        NotificationJobService.scheduleJob(app);
        List<JobInfo> pending = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, pending.size());
        JobInfo job = pending.get(0);
        assertEquals(NotificationJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // the scheduler runs it: the job reports itself done and asks to run again
        NotificationJobService service = Robolectric.buildService(NotificationJobService.class).create().get();
        // The test runs the job by hand: parameters carry the pending job's id and extras, and
        // every other field is empty.
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), new Bundle(), null, 0,
                false, false, false, null, null, null);
        service.onStartJob(params);
        // The shadow records jobFinished; both flags true mean onStartJob called jobFinished with
        // reschedule set to true.
        assertTrue(shadowOf(service).getIsJobFinished());
        assertTrue(shadowOf(service).getIsRescheduleNeeded());
        assertTrue(logged("mobpushService").contains("后台任务正在执行"));
    }
}
