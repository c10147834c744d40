package com.garrarex.app;

import android.app.Activity;
import android.app.Application;

import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.DaoMaster;
import com.garrarex.app.bean.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 打开购物车和搜索历史的数据库, 记录打开的页面
 */
public class BaseApp extends Application {
    /**
     * Every open BaseActivity, added in its onCreate and removed in its onDestroy.
     */
    public static List<Activity> activities = new ArrayList<>();
    /**
     * true when all messages have been read; the red dots are hidden then.
     */
    public static boolean allMessagesRead;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "shop.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        ShopCartManager.getInstance().init(this);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
