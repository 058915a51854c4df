/*
 * Robolectric tests for the park-image editor, which is opened from the settings overview, plus
 * one for the video button's tip dialog. The main test walks one session through every step: the
 * server's images are shown, one is deleted, eight generated PNGs go through a simulated picker
 * that runs the screen's real compress engine, a tile is dragged, and the result is submitted and
 * read back as a pending review. Every helper reads the grid adapter's list and the grid's
 * laid-out children. Because loading and compression finish asynchronously, each step is followed
 * by showsImages, which polls until the grid matches.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.ParkSettingJobsTest.NONE;
import static com.wellevel.shang.ParkSettingJobsTest.PENDING;
import static com.wellevel.shang.ParkSettingJobsTest.assertState;
import static com.wellevel.shang.ParkSettingJobsTest.openSettings;
import static com.wellevel.shang.ParkSettingJobsTest.resume;
import static com.wellevel.shang.ParkSettingJobsTest.state;
import static com.wellevel.shang.ParkSettingJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellevel.shang.adapter.GridImageAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The park images from the settings overview, and the video button's tip. */
@RunWith(RobolectricTestRunner.class)
public class ParkSettingImagesTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /**
     * Robolectric records an activity that was started but does not launch it, so this taps the
     * upload button and then builds the editor from the intent that nextOf reads off the overview.
     */
    private static ParkImageSetting openImages(ParkSettingActivity settings) {
        settings.findViewById(R.id.btn_uploadParkImage).performClick();
        return Robolectric.buildActivity(ParkImageSetting.class, nextOf(settings, ParkImageSetting.class)).setup().get();
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    /**
     * Reads the images from the grid's adapter. The add tile is not in this list, as the
     * child-count check in showsImages shows.
     */
    private static List<LocalMedia> data(Activity a) {
        return ((GridImageAdapter) grid(a).getAdapter()).getData();
    }

    /** Lets the screen draw a frame (the grid lays out its tiles). */
    private static void frame() {
        // Moves the main looper's clock ahead by 100 ms and runs every task that falls due, so
        // pending layout passes and posted callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the grid lays out the images (plus the add tile below nine) in this order of paths. */
    private static void showsImages(Activity a, String... pathEnds) {
        Backend.waitFor(() -> {
            frame();
            List<LocalMedia> d = data(a);
            // The add tile shows only while there are fewer than nine images. For two images the
            // grid has min(3, 9) = 3 children; for nine it has min(10, 9) = 9. Returning false
            // makes waitFor poll again.
            if (d.size() != pathEnds.length || grid(a).getChildCount() != Math.min(pathEnds.length + 1, 9)) return false;
            for (int i = 0; i < d.size(); i++) {
                // Only the end of each path is compared, so a server path and a local cache path
                // both match by their file name or tail.
                if (!d.get(i).getPath().endsWith(pathEnds[i])) return false;
            }
            return true;
        });
    }

    private static View tile(Activity a, int position) {
        // The view holder exists only for a position that is laid out, so callers reach this only
        // after showsImages has confirmed the grid.
        return grid(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A photo-sized PNG of noise (over the 100 KB under which the screen's Luban setting leaves files alone). */
    private static File png(File dir, String name) throws Exception {
        // Random RGB pixels barely compress, so a 200×200 image (120,000 bytes of raw pixels)
        // stays over the 100 KB limit and is sent through Luban.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Seeding the generator with the name's hash makes each file name give the same pixels on
        // every run.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) image.setRGB(x, y, random.nextInt());
        }
        File f = new File(dir, name);
        ImageIO.write(image, "png", f);
        return f;
    }

    /**
     * Taps the add tile, then does what PictureSelector does with the picks: adds them to the
     * selection it was given, compresses them with the screen's compress engine (Luban), and hands
     * the whole selection back as its result.
     */
    private static void pickLocal(ParkImageSetting images, File... files) {
        frame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps within 600 ms
        // The add tile sits right after the last image, at the position equal to the list's size.
        tile(images, data(images).size()).performClick();
        // The picker request is taken so that its own intent can be used to send the result back
        // below.
        ShadowActivity.IntentForResult request = shadowOf(images).getNextStartedActivityForResult();
        assertNotNull("the picker was not opened", request);
        // This is the selector config the screen set up when it opened the picker. Adding the
        // picks to it is what the picker itself does with a selection.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        ArrayList<Uri> sources = new ArrayList<>();
        Map<String, LocalMedia> waiting = new HashMap<>();
        for (File f : files) {
            LocalMedia media = LocalMedia.generateLocalMedia(images, f.getAbsolutePath());
            config.addSelectResult(media);
            // The compress callback reports each source by this same path string, which lets
            // remove find the media for it.
            waiting.put(media.getAvailablePath(), media);
            sources.add(Uri.fromFile(f));
        }
        config.compressFileEngine.onStartCompress(images, sources, (source, compressed) -> {
            LocalMedia media = waiting.remove(source);
            // A null compressed path means the engine produced no new file, so the media is marked
            // as not compressed. The test later expects every local pick to be compressed.
            media.setCompressed(compressed != null);
            media.setCompressPath(compressed);
        });
        // Compression reports back asynchronously, so this waits until every picked file has had
        // its callback.
        Backend.waitFor(waiting::isEmpty);
        // The result carries the whole selection, meaning the kept server image plus the new
        // picks, as a fresh list.
        shadowOf(images).receiveResult(request.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(config.getSelectedResult())));
    }

    /** Long-presses a tile and drags it onto another, as the finger would. */
    private static void drag(ParkImageSetting images, int from, int to) {
        RecyclerView grid = grid(images);
        View a = tile(images, from), b = tile(images, to);
        // The drag starts at the centre of the source tile. The extra pixel of dx pushes the
        // finger just past the target's left edge when moving back, or past its right edge when
        // moving forward. For example, from 2 to 0 it adds -1.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float dx = b.getLeft() - a.getLeft() + (to < from ? -1 : 1), dy = b.getTop() - a.getTop();
        long t = SystemClock.uptimeMillis();
        // The down event comes first, so the long press that follows begins at the tile's centre.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.performLongClick();
        // The finger moves a quarter of the distance at each of four steps, 10 ms apart, with a
        // frame after each so the grid can lay out the move. Every event uses t as its down time,
        // so all of them belong to one gesture.
        for (int i = 1; i <= 4; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
            frame();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        frame();
    }

    @Test
    public void imagesAreShownAddedCompressedReorderedDeletedAndUploadedForReview() throws Exception {
        // Storage permissions are granted before the editor opens, so tapping the add tile is not
        // held up by a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        // Before any upload, the images section of the overview reports no review record.
        assertEquals(NONE, state(settings, R.id.img_NoShRecord));

        ParkImageSetting images = openImages(settings);
        assertEquals("暂无审核记录", text(images, R.id.parkImage_sh_state));
        showsImages(images, "/images/1/1.png", "/images/1/2.png");

        // Deletes the second server image, leaving only 1.png.
        tile(images, 1).findViewById(R.id.iv_del).performClick();
        showsImages(images, "/images/1/1.png");

        // eight picked: nine in all, and no add tile for a tenth
        File[] picked = new File[8];
        // Builds the names a.png through h.png by adding i to the character 'a'.
        for (int i = 0; i < 8; i++) picked[i] = png(images.getCacheDir(), (char) ('a' + i) + ".png");
        pickLocal(images, picked);
        showsImages(images, "/images/1/1.png", "a.png", "b.png", "c.png", "d.png", "e.png", "f.png", "g.png", "h.png");
        // Positions 1 to 8 hold the local picks. A compress path that differs from the real path
        // shows that Luban wrote a new file.
        for (LocalMedia local : data(images).subList(1, 9)) {
            assertTrue(local.isCompressed());
            assertFalse(local.getCompressPath().equals(local.getRealPath()));
        }

        // Dragging b.png from position 2 to 0 pushes 1.png and a.png one step to the right, and
        // the rest keep their order.
        drag(images, 2, 0);
        showsImages(images, "b.png", "/images/1/1.png", "a.png", "c.png", "d.png", "e.png", "f.png", "g.png", "h.png");

        images.findViewById(R.id.btn_do_submit_parkImage).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认提交选择的图片？", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        ShadowToast.reset();
        confirm.findViewById(R.id.dialog_ok).performClick();
        assertEquals("上传成功", toast());
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 8 && images.isFinishing()); // one upload per local image

        // back on the overview: under review; the screen now shows the submission, a new image as the cover
        // (the requests carry the cover's name, not the order of the rest)
        resume(c);
        assertState(settings, R.id.img_NoShRecord, PENDING);
        ParkImageSetting again = openImages(settings);
        assertEquals("图片审核中（未生效）", text(again, R.id.parkImage_sh_state));
        List<LocalMedia> shown = data(again);
        // Nine images: the eight uploads plus the kept server image.
        assertEquals(9, shown.size());
        assertTrue(shown.get(0).getPath().contains("auditImages/1/"));
        String rest = "";
        for (LocalMedia m : shown.subList(1, 9)) rest += m.getPath() + " ";
        // Splitting on the audit folder gives 8 pieces, so it appears 7 times in the rest. Those
        // are the seven uploads that are not the cover, plus 1.png. Because rest ends with a
        // space, no empty trailing piece is dropped.
        assertTrue(rest, rest.contains("/images/1/1.png") && rest.split("auditImages/1/").length == 8);
        ShadowToast.reset();
        again.findViewById(R.id.btn_do_submit_parkImage).performClick();
        // While the submission is pending, submitting again only shows the refusal toast.
        assertEquals("审核中，无法修改", toast());
    }

    @Test
    public void withEveryImageDeletedThereIsNothingToUpload() {
        // Each test starts the backend again, so both server images are back.
        ParkImageSetting images = openImages(openSettings("zhangsan", "P1001").get());
        showsImages(images, "/images/1/1.png", "/images/1/2.png");
        tile(images, 0).findViewById(R.id.iv_del).performClick();
        showsImages(images, "/images/1/2.png");
        tile(images, 0).findViewById(R.id.iv_del).performClick();
        // With no paths, showsImages expects an empty list and a single child, the add tile.
        showsImages(images);
        ShadowToast.reset();
        images.findViewById(R.id.btn_do_submit_parkImage).performClick();
        assertEquals("请先选择图片上传", toast());
        // An empty submission only shows a toast and leaves the editor open.
        assertFalse(images.isFinishing());
    }

    @Test
    public void theVideoButtonOnlyShowsATip() {
        ParkSettingActivity settings = openSettings("zhangsan", "P1001").get();
        settings.findViewById(R.id.btn_uploadParkVideo).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.findViewById(R.id.dialog_msg)).getText().toString().endsWith("上传视频"));
        // The tip has only a confirm button; its cancel button is hidden.
        assertEquals(View.GONE, tip.findViewById(R.id.dialog_cancel).getVisibility());
        tip.findViewById(R.id.dialog_ok).performClick();
        assertFalse(tip.isShowing());
    }
}
