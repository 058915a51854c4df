// Stand-in for MobPush's notification message (com.mob.pushsdk.MobPushNotifyMessage), written from
// the app's calls; MobPush.sendNotifyMessage makes one and delivers it, and clickNotifyMessage
// opens its link, if it has one.
package com.mob.pushsdk;

import java.util.Map;

public class MobPushNotifyMessage {

    private final int mobNotifyId;
    private final String messageId;
    private final String title;
    private final String content;
    private final Map<String, String> extrasMap;
    /** The link opened when the notification is tapped (null: none); the app never reads it. */
    final String link;

    MobPushNotifyMessage(int mobNotifyId, String messageId, String title, String content, String link,
                         Map<String, String> extrasMap) {
        this.mobNotifyId = mobNotifyId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.extrasMap = extrasMap;
        this.link = link;
    }

    public int getMobNotifyId() {
        return mobNotifyId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The message's extras, e.g. "schemeData" holding the order's JSON. */
    public Map<String, String> getExtrasMap() {
        return extrasMap;
    }
}
