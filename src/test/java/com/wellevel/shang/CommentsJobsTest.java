/*
 * Opens the comments screen from IndexActivity's comments row and checks the listed comments, the
 * single no-comments tip for a park without comments, and a stored reply. openComments builds the
 * index screen from a login Intent and follows its click to CommentsActivity. listed() waits for
 * the list's rows, and row() reads one row by adapter position. In the reply test, a reply over 50
 * characters is refused without a request, and a short one is shown after the list reloads.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.toIndex;
import static com.wellevel.shang.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevel.shang.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** View a park's comments, reply to one, from IndexActivity's comments row. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /** Taps the comments row of the IndexActivity that the Intent opens; returns the comments screen. */
    private static ActivityController<CommentsActivity> openComments(Intent toIndex) {
        // The Intent must open IndexActivity directly: a user who still has to pick a park fails
        // here.
        assertEquals(IndexActivity.class.getName(), toIndex.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, toIndex).setup().get();
        index.findViewById(R.id.ll_user_comment).performClick();
        // nextOf passes over any other screens started before CommentsActivity, such as those
        // opened by the index screen's own loads.
        Intent intent = nextOf(index, CommentsActivity.class);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup();
    }

    private static View row(CommentsActivity comments, int position) {
        RecyclerView list = comments.findViewById(R.id.comment_listview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // call listed() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView.Adapter<?> listed(CommentsActivity comments) {
        RecyclerView list = comments.findViewById(R.id.comment_listview);
        // An adapter with at least one child row means the comments answer arrived and its rows
        // were bound.
        Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list.getAdapter();
    }

    /**
     * Collects every showing dialog with the no-comments message, so a tip shown twice is counted
     * twice.
     */
    private static List<Dialog> noCommentsTips() {
        List<Dialog> said = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.dialog_msg);
            if (d.isShowing() && msg != null && "暂无顾客评论".contentEquals(msg.getText())) said.add(d);
        }
        return said;
    }

    @Test
    public void indexCommentsRowListsTheParkComments() {
        CommentsActivity comments = openComments(login("zhangsan")).get();
        // The seed data for this user's park holds four comments.
        assertEquals(4, listed(comments).getItemCount());
        // newest first; C2 carries the merchant's answer
        View first = row(comments, 0);
        assertEquals("13711110010", text(first, R.id.user_tel));
        assertEquals("服务很好，接送及时，下次还来。", text(first, R.id.comment_content));
        assertFalse(text(first, R.id.time).isEmpty());
        View second = row(comments, 1);
        assertEquals("停车场干净，价格合理。", text(second, R.id.comment_content));
        assertEquals("感谢您的支持，欢迎再次光临！", text(second, R.id.answer_content));
    }

    @Test
    public void aParkWithoutCommentsSaysSoOnceAndConfirmCloses() {
        // toIndex taps the P1003 tile on ParkSelectActivity, and the Intent must carry that park
        // number.
        Intent toIndex = toIndex("lisi", "P1003");
        assertEquals("P1003", toIndex.getStringExtra("parkNumber"));
        CommentsActivity comments = openComments(toIndex).get();
        // both of the screen's look-ups answered and their messages handled
        Backend.waitFor(() -> !noCommentsTips().isEmpty()
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // One more looper run handles anything the last answer posted before the tips are counted.
        ShadowLooper.idleMainLooper();
        List<Dialog> said = noCommentsTips();
        // The screen makes two look-ups, and only one tip may show.
        assertEquals(1, said.size());
        said.get(0).findViewById(R.id.dialog_ok).performClick();
        // Confirming the tip must close the comments screen.
        assertTrue(comments.isFinishing());
    }

    @Test
    public void replyOpensWithTheCommentAndItsAnswerAndIsStored() {
        ActivityController<CommentsActivity> controller = openComments(login("zhangsan"));
        CommentsActivity comments = controller.get();
        listed(comments);
        // The row at position 1 holds the comment C2, which already has the merchant's answer.
        row(comments, 1).findViewById(R.id.feedback_answer).performClick();
        Intent toReply = nextOf(comments, EditMerchantHuifuComment.class);
        assertEquals("C2", toReply.getStringExtra("commentId"));
        EditMerchantHuifuComment reply = Robolectric.buildActivity(EditMerchantHuifuComment.class, toReply).setup().get();
        EditText field = reply.findViewById(R.id.beizhu_content);
        // The reply field opens filled with the existing answer.
        assertEquals("感谢您的支持，欢迎再次光临！", field.getText().toString());

        field.setText("谢谢您的评价，我们会继续努力，为您提供更好的服务，欢迎下次再来停车，祝您旅途愉快，一路平安，万事如意，谢谢！");
        // The text is longer than 50 characters, so the app's length check must refuse it.
        assertTrue(field.getText().length() > 50);
        settle();  // the home screen's own loads done: a request now would be the reply's
        reply.findViewById(R.id.submit).performClick();
        waitForToast("回复不可多于50个字");
        // The refusal comes before any request: the toast shows and no call is running.
        assertEquals(0, OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount());

        field.setText("谢谢，欢迎再来！");
        reply.findViewById(R.id.submit).performClick();
        // Polls until the success dialog the server's answer brings is showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提交成功，回复将在24小时内审核完毕，请耐心等待", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Confirming the success dialog must close the reply screen.
        assertTrue(reply.isFinishing());

        // Pausing and resuming reloads the list. The row must then show the new answer, which
        // proves the server stored it.
        controller.pause().resume();
        Backend.waitFor(() -> "谢谢，欢迎再来！".equals(text(row(comments, 1), R.id.answer_content)));
    }
}
