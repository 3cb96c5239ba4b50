/*
 * Exercises StoreInfoActivity against the local server: the fields and photo shown on open, the
 * name, phone and range editors, the two-column province and city picker, and the photo path from
 * camera or album through crop and upload. Each change is confirmed twice, once on screen after
 * the profile resumes and once on the server through info(), which posts parts_id 1 to parts_info
 * and returns result.info. Dialog content is reached by walking the decor views of shown dialogs,
 * since the chooser and the picker are not activities.
 */
package com.velriria.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velriria.accessory.ui.StoreInfoActivity;
import com.velriria.accessory.ui.StoreMobileUpdateActivity;
import com.velriria.accessory.ui.StoreNameUpdateActivity;
import com.velriria.accessory.ui.StoreRangeUpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The store profile and its edits, all through StoreInfoActivity. */
public class StoreInfoTest extends AppTestBase {

    @Test
    public void homeRowOpensTheProfileWithPhotoNameAddressPhoneAndRange() throws Exception {
        storedLogin();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.tv_store_info);
        final StoreInfoActivity store = next(main, StoreInfoActivity.class);
        // Only the name is awaited, and the other fields are asserted at once, so they must be
        // filled from the same reply.
        waitFor(() -> text(store, R.id.tv_parts_name).length() > 0);
        assertEquals("鑫源汽配商行", text(store, R.id.tv_parts_name));
        assertEquals("广东省 深圳市", text(store, R.id.tv_parts_address));
        assertEquals("0755-83661234", text(store, R.id.tv_parts_phone));
        assertEquals("汽车配件、维修工具、润滑油", text(store, R.id.tv_parts_range));
        ImageView photo = store.findViewById(R.id.parts_image);
        waitFor(() -> {
            // Picasso batches its deliveries on a delay: let the clock run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The seed's pics/store.png is 32 px wide, the layout's default picture 48 (96 px at xhdpi).
            return photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 32;
        });
    }

    @Test
    public void editsNameAndAnEmptyNameOnlyToasts() throws Exception {
        ActivityController<StoreInfoActivity> c = open();
        StoreNameUpdateActivity edit = openEditor(c, R.id.ll_Name, StoreNameUpdateActivity.class);
        assertEquals("鑫源汽配商行", text(edit, R.id.et_content));
        // Spaces alone count as empty: the save is refused, the editor stays open and the server
        // keeps the old name.
        type(edit, R.id.et_content, "   ");
        tap(edit, R.id.tv_right);
        assertEquals("请输入店铺名称", toast());
        assertFalse(edit.isFinishing());
        assertEquals("鑫源汽配商行", info().get("parts_name").getAsString());
        save(c, edit, "鑫源汽配二店", R.id.tv_parts_name);
    }

    @Test
    public void editsPhone() throws Exception {
        ActivityController<StoreInfoActivity> c = open();
        StoreMobileUpdateActivity edit = openEditor(c, R.id.ll_phone, StoreMobileUpdateActivity.class);
        assertEquals("0755-83661234", text(edit, R.id.et_content));
        save(c, edit, "0755-12345678", R.id.tv_parts_phone);
    }

    @Test
    public void editsBusinessRange() throws Exception {
        ActivityController<StoreInfoActivity> c = open();
        StoreRangeUpdateActivity edit = openEditor(c, R.id.ll_jing_ying, StoreRangeUpdateActivity.class);
        assertEquals("汽车配件、维修工具、润滑油", text(edit, R.id.et_content));
        save(c, edit, "轮胎、蓄电池", R.id.tv_parts_range);
    }

    @Test
    public void addressPickerOpensOnlyOnceCitiesAreLoadedAndSavesProvinceAndCity() throws Exception {
        storedLogin();
        final StoreInfoActivity store = launch(StoreInfoActivity.class);
        // The city chain needs five round trips; right after the start it has not finished.
        tap(store, R.id.ll_address);
        // No shown dialog has lists yet, so this early tap opened no picker.
        assertTrue(lists().isEmpty());
        // The tap is repeated inside the wait because a tap made before the cities arrive opens
        // nothing.
        waitFor(() -> {
            tap(store, R.id.ll_address);
            return lists().size() == 2;
        });
        List<ListView> columns = lists();
        // Item 2 of the province column gives a city column of 3 entries; picking item 1 and
        // confirming saves province and city joined by one space.
        click(columns.get(0), 2);
        assertEquals(3, columns.get(1).getAdapter().getCount());
        click(columns.get(1), 1);
        // The confirm button is searched for from the root of the view holding the lists, that is,
        // within the same dialog.
        tap(find(columns.get(0).getRootView(), "确定"));
        waitFor(() -> "浙江省 宁波市".equals(text(store, R.id.tv_parts_address)));
        assertEquals("浙江省 宁波市", info().get("parts_address").getAsString());
    }

    @Test
    public void photoFromCameraAndFromAlbumIsCroppedCompressedUploadedAndSaved() throws Exception {
        storedLogin();
        StoreInfoActivity store = launch(StoreInfoActivity.class);
        ShadowActivity shadow = shadowOf(store);

        tap(store, R.id.rl_pic);
        // Item 0 of the chooser is the camera and item 1 is the album.
        click(lists().get(0), 0);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is expected to write the EXTRA_OUTPUT file the app named, so a real 40×30
        // JPEG is put there before RESULT_OK comes back with no data.
        jpeg(new File(out.getPath()));
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        // The first upload must replace the seeded photo path and the second must differ from the
        // first, so each pass proves a new upload.
        String first = cropAndUpload(store, "pics/store.png");

        tap(store, R.id.rl_pic);
        click(lists().get(0), 1);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        File picked = new File(store.getFilesDir(), "picked.jpg");
        jpeg(picked);
        // The album answers with a file Uri as the result's data instead of writing to an output
        // file.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndUpload(store, first);
    }

    // ---- helpers ----

    private static ActivityController<StoreInfoActivity> open() throws Exception {
        // Uses a controller rather than launch so that the editor tests can pause, stop, restart
        // and resume the profile.
        storedLogin();
        ActivityController<StoreInfoActivity> c = Robolectric.buildActivity(StoreInfoActivity.class).setup();
        StoreInfoActivity store = c.get();
        waitFor(() -> text(store, R.id.tv_parts_name).length() > 0);
        return c;
    }

    /**
     * Takes the editor from the recorded Intent, then pauses and stops the profile as leaving it
     * would, so save can later restart and resume it.
     */
    private static <T extends Activity> T openEditor(ActivityController<StoreInfoActivity> c, int row,
            Class<T> type) {
        tap(c.get(), row);
        T edit = next(c.get(), type);
        c.pause().stop();
        return edit;
    }

    /** Saves the value on the edit screen, then the profile shows it again when resumed. */
    private static void save(ActivityController<StoreInfoActivity> c, Activity edit, String value, int shownIn)
            throws Exception {
        type(edit, R.id.et_content, value);
        tap(edit, R.id.tv_right);
        waitFor(edit::isFinishing);
        assertEquals("设置成功", toast());
        // Restarting and resuming replays the return to the profile; no activity result is
        // delivered, so the new value must arrive through the profile reloading.
        c.restart().resume();
        waitFor(() -> value.equals(text(c.get(), shownIn)));
    }

    /** Answers the crop request; then waits for the server to hold a new uploaded photo. */
    private static String cropAndUpload(StoreInfoActivity store, String before) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(store).getNextStartedActivityForResult();
        // Camera and album both end in this crop request with code 1001, and an empty result
        // Intent is enough to continue.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(1001, crop.requestCode);
        shadowOf(store).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !before.equals(info().get("photo").getAsString()));
        // The save's loading dialog is shown from the upload thread and closes on the save's reply.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        String photo = info().get("photo").getAsString();
        // Uploaded photos are stored under uploads/, unlike the seeded pics/ path.
        assertTrue(photo, photo.startsWith("uploads/"));
        return photo;
    }

    /**
     * Creates the parent folders first; ImageIO.write returns false when no writer exists for the
     * format, which the assert turns into a failure.
     */
    private static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        assertTrue(ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file));
    }

    private static JsonObject info() throws Exception {
        Request request = new Request.Builder().url(System.getProperty("accessory.url") + "parts_info")
                .post(new FormBody.Builder().add("parts_id", "1").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("info");
    }

    /** The lists of the dialog on top (the loading dialog has none). */
    private static List<ListView> lists() {
        List<ListView> found = new ArrayList<>();
        // Dialogs come in show order and the list is cleared for each one still showing, so the
        // result belongs to the last shown dialog that is still up, or is empty.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                found.clear();
                collect(d.getWindow().getDecorView(), found);
            }
        }
        return found;
    }

    /**
     * Stops at a ListView without searching inside it, so the rows of a list are never collected.
     */
    private static void collect(View v, List<ListView> found) {
        if (v instanceof ListView) {
            found.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the label, or null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void click(ListView list, int position) {
        assertNotNull(list);
        // The item view comes from the adapter and the position doubles as the id, so the
        // item-click listener runs without the list being laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
