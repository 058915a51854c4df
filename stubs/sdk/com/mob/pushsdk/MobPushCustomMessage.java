// Stand-in for MobPush's custom (in-app, not shown) message (com.mob.pushsdk.MobPushCustomMessage),
// written from the app's calls; MobPush.sendCustomMessage makes one and delivers it.
package com.mob.pushsdk;

public class MobPushCustomMessage {

    private final String messageId;
    private final String content;

    MobPushCustomMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }
}
