package com.huawei.android.hms.openid;

/**
 * Class for accessing all resources.
 */
public final class R {
    private R() { }

    /**
     * Class for accessing all string resources.
     */
    public static final class string {

        private string() { }

        public static final int push_cat_head = 2131820805;

        public static final int push_cat_body = 2131820804;
    }
}
