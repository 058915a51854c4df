// Stand-in for SMSSDK's event callback (cn.smssdk.EventHandler), written from the app's calls:
// SMSSDK calls afterEvent on a background thread with an SMSSDK.EVENT_*, an SMSSDK.RESULT_* and
// the data (a Throwable on RESULT_ERROR).
package cn.smssdk;

public interface EventHandler {
    void afterEvent(int event, int result, Object data);
}
