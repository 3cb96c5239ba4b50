/*
 * Drives the messages tab and the chat screen through Robolectric as a user would. Each test
 * starts with a stored store login, a chat login and storage, camera and audio permissions
 * granted, then delivers incoming messages, taps or long-presses rows, or sends text, pictures and
 * videos. It checks the rows, unread badges, started intents and stored conversations. Private
 * helpers open a chat for one buyer, record a video through CameraActivity, write blank JPEGs of a
 * chosen size and find rows in the two lists. Results of started activities are handed back with
 * receiveResult, so each tap must come before the result that answers it.
 */
package com.velriria.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.velriria.accessory.ui.chat.ChattingActivity;
import com.velriria.accessory.ui.chat.ImagePreviewActivity;
import com.velriria.accessory.ui.chat.takevideo.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.ChatStore;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** The messages tab, chat text, pictures and video. */
public class MessageChatTest extends AppTestBase {

    @Before
    public void logIntoChat() {
        // The store login has to be in preferences before any screen is launched, because screens
        // read it when they start.
        storedLogin();
        // Every test begins as chat account parts1; a test that needs a conversation list of its
        // own logs in again with another account before launching.
        JMessageClient.login("parts1", "123456", null);
        // Granted before any screen starts, so tapping the picture, camera and video buttons is
        // expected to start their activities straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void messagesTabShowsSystemSummaryAndConversationsAndTapOpensTheChat() throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rl_tab_message);
        // The tab's count comes from a server reply, so the test polls until it reads 6 instead of
        // reading it once.
        waitFor(() -> "6".equals(text(main, R.id.tv_massage_count)));
        assertEquals("新订单提醒", text(main, R.id.tv_system_message));
        assertFalse(text(main, R.id.tv_message_time).isEmpty());

        // A first message from a new buyer creates that buyer's conversation row; idle lets the
        // list refresh on the main thread before the row is looked up.
        JMessageClient.deliverIncoming("chatB15a", "买家甲", "在吗", null);
        idle();
        View row = conversationRow(main, "买家甲");
        assertEquals("在吗", ((TextView) row.findViewById(R.id.chat_message)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.chat_unreadMsgNum)).getText().toString());

        // The tap is on the row's inner chat_item view, which is the view that opens the chat; the
        // nickname becomes the chat title and the message shows as an incoming left-hand row.
        tap(row.findViewById(R.id.chat_item));
        ChattingActivity chat = next(main, ChattingActivity.class);
        assertEquals("买家甲", text(chat, R.id.tvTitle));
        assertEquals("在吗", text(row(chat, 0), R.id.message_leftText));
    }

    @Test
    public void longPressMenuPinsMarksReadAndDeletesWithoutOpeningTheChat() throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rl_tab_message);
        JMessageClient.deliverIncoming("chatB15b", "买家乙", "价格多少", null);
        Conversation conv = Conversation.createSingleConversation("chatB15b", null);
        idle();

        // Menu item 0 pins the conversation, which is stored as the extra value "1".
        menu(main, "买家乙", 0);
        assertEquals("1", conv.getExtra());

        // Item 1 marks the conversation read; the badge becomes INVISIBLE rather than GONE, so the
        // row keeps its layout.
        menu(main, "买家乙", 1);
        assertEquals(0, conv.getUnReadMsgCnt());
        assertEquals(View.INVISIBLE, conversationRow(main, "买家乙").findViewById(R.id.chat_unreadMsgNum).getVisibility());

        // Item 2 removes the conversation both from the list on screen and from the chat client's
        // conversation list.
        menu(main, "买家乙", 2);
        assertNull(conversationRow(main, "买家乙"));
        assertFalse(JMessageClient.getConversationList().contains(conv));
        // The long press must not also count as a click on the row, which would start
        // ChattingActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aBuyerWritingAgainUpdatesTheirOwnRowOnly() throws Exception {
        // A chat account of its own, so that the two rows that the screen has room for are these.
        JMessageClient.login("parts15c", "123456", null);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rl_tab_message);
        JMessageClient.deliverIncoming("chatB15c", "林师傅", "刹车片有货吗", null);
        idle();
        JMessageClient.deliverIncoming("chatB15d", "钱经理", "能开发票吗", null);
        idle();
        // A second message from the first buyer replaces that row's last text and raises its badge
        // to 2, while the other buyer's row keeps its text and a badge of 1.
        JMessageClient.deliverIncoming("chatB15c", "林师傅", "要两套", null);
        idle();
        assertEquals("要两套", text(conversationRow(main, "林师傅"), R.id.chat_message));
        assertEquals("2", text(conversationRow(main, "林师傅"), R.id.chat_unreadMsgNum));
        assertEquals("能开发票吗", text(conversationRow(main, "钱经理"), R.id.chat_message));
        assertEquals("1", text(conversationRow(main, "钱经理"), R.id.chat_unreadMsgNum));
    }

    @Test
    public void pinningMovesTheConversationToTheTop() throws Exception {
        JMessageClient.login("parts15f", "123456", null);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.rl_tab_message);
        JMessageClient.deliverIncoming("chatB15f", "孙师傅", "在吗", null);
        idle();
        JMessageClient.deliverIncoming("chatB15g", "周老板", "发货了吗", null);
        idle();
        // 孙师傅 wrote first. After the pin, rows are read by child position, not looked up by name,
        // so the order itself is checked.
        menu(main, "孙师傅", 0);
        ListView list = main.findViewById(R.id.chat_list);
        assertEquals("孙师傅", text(list.getChildAt(0), R.id.chat_nickName));
        assertEquals("周老板", text(list.getChildAt(1), R.id.chat_nickName));
    }

    @Test
    public void sendsTextByButtonAndEnterShowsIncomingLiveAndKeepsHistory() throws Exception {
        ChattingActivity chat = openChat("chatB17");
        type(chat, R.id.chatting_content, "你好");
        // Sending with the button also clears the input field.
        tap(chat, R.id.chatting_send);
        assertEquals("", text(chat, R.id.chatting_content));
        type(chat, R.id.chatting_content, "有货");
        View input = chat.findViewById(R.id.chatting_content);
        // Enter is sent as a down and an up event, as a key press would be, and sends the second
        // text.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        JMessageClient.deliverIncoming("chatB17", "买家丙", "好的", null);
        idle();
        // Another buyer's message goes to their own conversation only.
        JMessageClient.deliverIncoming("chatB17x", "买家丁", "在吗", null);
        idle();
        // There are exactly three rows: two sent on the right and one received on the left. The
        // other buyer's message is not among them.
        assertEquals(3, ((ListView) chat.findViewById(R.id.chatting_list)).getCount());
        assertEquals("你好", text(row(chat, 0), R.id.message_rightText));
        assertEquals("有货", text(row(chat, 1), R.id.message_rightText));
        assertEquals("好的", text(row(chat, 2), R.id.message_leftText));
        // Time header: on the first row, then only after more than 10 minutes since the previous one.
        Message first = Conversation.createSingleConversation("chatB17", null).getAllMessage().get(0);
        // The header uses the first stored message's create time in "MM/dd HH:mm" and the device's
        // default locale.
        assertEquals(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(first.getCreateTime())),
                text(row(chat, 0), R.id.message_time));
        assertEquals(View.GONE, row(chat, 1).findViewById(R.id.message_time).getVisibility());
        assertEquals(View.GONE, row(chat, 2).findViewById(R.id.message_time).getVisibility());

        // Reopening the chat after finishing it shows the same three rows, so the history is read
        // from the stored conversation and is not only held by the activity.
        chat.finish();
        ChattingActivity again = openChat("chatB17");
        assertEquals(3, ((ListView) again.findViewById(R.id.chatting_list)).getCount());
        assertEquals("你好", text(row(again, 0), R.id.message_rightText));
        assertEquals("有货", text(row(again, 1), R.id.message_rightText));
        assertEquals("好的", text(row(again, 2), R.id.message_leftText));
    }

    @Test
    public void sendsPicturesFromAlbumAndCameraAndTapOpensThePreview() throws Exception {
        ChattingActivity chat = openChat("chatB18");
        tap(chat, R.id.ll_send_pic);
        IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The album button opens the image selector by class name. Its answer is made by hand as
        // the "select_result" list holding the path of one 40x30 JPEG.
        assertEquals("com.donkingliang.imageselector.ImageSelectorActivity", pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(jpeg(new File(chat.getCacheDir(), "a.jpg"), 40, 30).getPath()));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

        // The camera button asks for ACTION_IMAGE_CAPTURE with an output uri. The test writes a
        // 60x80 JPEG at that path and then returns RESULT_OK with no data, the way a camera app
        // does.
        tap(chat, R.id.ll_send_photo);
        IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(out.getPath()), 60, 80);
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();

        List<Message> sent = Conversation.createSingleConversation("chatB18", null).getAllMessage();
        // One message comes from the album and one from the camera, each shown as a right-hand
        // image row.
        assertEquals(2, sent.size());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.message_rightImage).getVisibility());
        View second = row(chat, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.message_rightImage).getVisibility());

        tap(second.findViewById(R.id.message_rightBubble));
        ImagePreviewActivity preview = next(chat, ImagePreviewActivity.class);
        List<ImageInfo> infos = (List<ImageInfo>) preview.getIntent().getSerializableExtra("IMAGE_INFO");
        String local = ((ImageContent) sent.get(1).getContent()).getLocalPath();
        assertEquals("file://" + local, infos.get(0).getBigImageUrl());
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // A single picture makes one page, which is shown first and has one page view.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, pager.getChildCount());
        // Brought back by the system, for example after a rotation, the page comes back too.
        ActivityController<ImagePreviewActivity> restored = Robolectric.buildActivity(ImagePreviewActivity.class,
                preview.getIntent()).setup().recreate();
        idle();
        assertEquals(1, ((ViewPager) restored.get().findViewById(R.id.viewPager)).getChildCount());
    }

    @Test
    public void recordsAndSendsAVideoAndTapPlaysIt() throws Exception {
        // Registers mp4 so that a lookup of that extension gives video/mp4, the type the play
        // intent is checked for below.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        ChattingActivity chat = openChat("chatB19");
        Message msg = sendVideo(chat);
        View row = row(chat, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.jmui_msg_right).getVisibility());
        View play = row.findViewById(R.id.message_item_video_play_right);
        assertEquals(View.VISIBLE, play.getVisibility());

        tap(play);
        // The play intent is started asynchronously, so the test polls for it rather than idling
        // once.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The played file is a copy in MyApplication.FILE_DIR, named by the message's server id
        // plus ".mp4". It holds the three bytes that sendVideo wrote.
        File copy = new File(MyApplication.FILE_DIR + msg.getServerMessageId() + ".mp4");
        assertEquals(Uri.fromFile(copy), view.getData());
        assertEquals("video/mp4", view.getType());
        assertEquals(3, copy.length());

        // The buyer's video plays from the left side too; a plain file shown in its recycled row
        // gets no thumbnail.
        FileContent video = new FileContent(Files.write(new File(chat.getCacheDir(), "in.mp4").toPath(), new byte[]{4, 5}).toFile());
        // The "video" string extra marks this file content as a video. The text file received next
        // has no such extra and stays a plain file.
        video.setStringExtra("video", "mp4");
        ChatStore.receive("chatB19", "买家", video);
        ChatStore.receive("chatB19", "买家", new FileContent(Files.write(new File(chat.getCacheDir(), "a.txt").toPath(), new byte[]{6}).toFile()));
        chat.finish();
        ChattingActivity again = openChat("chatB19");
        tap(row(again, 1).findViewById(R.id.message_item_video_play_left));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());
        ListView list = again.findViewById(R.id.chatting_list);
        // Row 1's view is passed to the adapter as the recycled view for row 2, the plain file.
        // This checks that the left video part left over from the video row is hidden.
        View recycled = list.getAdapter().getView(2, row(again, 1), list);
        assertEquals(View.GONE, recycled.findViewById(R.id.jmui_msg_left).getVisibility());
    }

    @Test
    public void videoThumbnailSizeFollowsItsPictureSize() throws Exception {
        ChattingActivity chat = openChat("chatBSize");
        // The chat service numbers messages in turn, so the next video's thumbnail file is known beforehand.
        long id = sendVideo(chat).getServerMessageId();
        // {thumbnail width, height, shown width, height}
        int[][] cases = {{400, 800, 550, 250}, {30, 600, 300, 450}, {30, 40, 200, 300}, {10, 100, 100, 150}, {100, 100, 300, 450}};
        for (int i = 0; i < cases.length; i++) {
            // Before each send, the thumbnail is written under the id that the next video will
            // get, id + 1 + i, so the row can be sized from it.
            jpeg(new File(MyApplication.THUMB_PICTURE_DIR + (id + 1 + i)), cases[i][0], cases[i][1]);
            sendVideo(chat);
            ViewGroup.LayoutParams p = row(chat, i + 1).findViewById(R.id.jmui_picture_iv_right).getLayoutParams();
            // Width and height are compared as one "WxH" string, so a failure names the case index
            // and shows both sizes.
            assertEquals("case " + i, cases[i][2] + "x" + cases[i][3], p.width + "x" + p.height);
        }
    }

    /**
     * Opens the chat for the given buyer id through the same extras the conversation list passes.
     * The nickname is always "买家".
     */
    private static ChattingActivity openChat(String buyer) {
        return launch(ChattingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("chatUserName", buyer).putExtra("chatUserNick", "买家"));
    }

    /** Records through CameraActivity, as the camera app would, and hands its result to the chat. */
    private static Message sendVideo(ChattingActivity chat) throws Exception {
        tap(chat, R.id.ll_send_video);
        IntentForResult rec = shadowOf(chat).getNextStartedActivityForResult();
        // The chat asks for the recording with request code 1004, and it hands the result to the
        // chat under that code.
        assertEquals(1004, rec.requestCode);
        CameraActivity camera = launch(CameraActivity.class, rec.intent);
        // CameraActivity starts the system video capture with an output uri. The test writes three
        // bytes there as the recording.
        IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // After the capture result, the camera screen finishes itself. Its result code and intent
        // are then given to the chat, as the system would do on return.
        assertTrue(camera.isFinishing());
        shadowOf(chat).receiveResult(rec.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Clearing the started activities means later checks with next or peek see only intents
        // started after this video.
        shadowOf(chat).clearNextStartedActivities();
        idle();
        // The video just sent is the latest message in the conversation named by the chat's own
        // extra.
        return Conversation.createSingleConversation(chat.getIntent().getStringExtra("chatUserName"), null).getLatestMessage();
    }

    /**
     * Writes an all-black RGB JPEG of the given size, creating the folders it needs. Only the
     * picture's dimensions matter to the tests.
     */
    private static File jpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static View row(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.chatting_list);
        // setSelection scrolls the row into view. The child index subtracts the first visible
        // position because the ListView holds views only for the rows on screen.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the rows on screen and returns null when no visible row has that nickname,
     * which the tests use to check that a row was deleted.
     */
    private static View conversationRow(MainActivity main, String nick) {
        ListView list = main.findViewById(R.id.chat_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (nick.equals(text(list.getChildAt(i), R.id.chat_nickName))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Long-presses the conversation's row as a finger would, then picks the menu item. */
    private static void menu(MainActivity main, String nick, int item) {
        View row = conversationRow(main, nick).findViewById(R.id.chat_item);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving the main looper's clock past the long-press timeout fires the pending long press
        // while the finger is still down. The up event then ends the gesture without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView items = findList(dialog.getWindow().getDecorView());
        // The menu item is clicked with its position also used as its id. The dialog is expected
        // to close after handling the item.
        items.performItemClick(items.getChildAt(item), item, item);
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of a view tree for the first ListView, here the dialog's item list;
     * returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
