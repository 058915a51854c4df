package com.wellevel.shang.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's Application (named in the manifest). It keeps the screens that add themselves, so
 * logout and the password reset can close them all at once.
 */
public class AgentApplication extends Application {
    private static AgentApplication instance;
    private List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AgentApplication getInstance() {
        return instance;
    }

    //添加Activity到列表中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //从列表中移除Activity
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    //关闭列表中所有的Activity
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    //退出登录后关闭保留的页面
    public void releaseAfterLogout() {
        exit();
    }

    //重置密码后关闭保留的页面
    public void releaseAfterRegists() {
        exit();
    }
}
