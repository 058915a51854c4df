package com.huawei.android.hms.push;

/**
 * Class for accessing all resources.
 */
public final class R {
    private R() { }

    /**
     * Class for accessing all layout resources.
     */
    public static final class layout {

        private layout() { }

        public static final int hwpush_trans_activity = 2131492977;
    }

    /**
     * Class for accessing all string resources.
     */
    public static final class string {

        private string() { }

        public static final int hms_push_channel = 2131820592;

        public static final int push_cat_head = 2131820805;

        public static final int push_cat_body = 2131820804;
    }
}
