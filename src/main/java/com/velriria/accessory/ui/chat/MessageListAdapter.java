/*
 * Adapts a list of instant-messaging Message objects into chat rows for a ListView. Each row
 * inflates one layout holding an incoming (left) half and an own (right) half, and a
 * MessageItemHolder stored in the row's tag decides which half to show. setItem resets the chosen
 * half's subviews, then fills them by content type: text, an image downloaded through the IM
 * library, or a video thumbnail built on disk and sized by setPictureScale and setDensity. Taps on
 * an image bubble open ImagePreviewActivity, and a video play button opens the file in an external
 * viewer. The holder reads the adapter's messageList to decide on time headers and clears the
 * adapter-level media player in onCompletion.
 */
package com.velriria.accessory.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.MyApplication;
import com.velriria.accessory.R;
import com.velriria.accessory.utils.BitmapDecoder;
import com.velriria.accessory.utils.FileHelper;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.velriria.accessory.utils.StringUtils;
import com.velriria.accessory.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * ArrayAdapter over Message that renders each item with the row holder defined inside it; the
 * backing list is also kept in messageList so holders can look at neighbouring messages.
 */
public class MessageListAdapter extends ArrayAdapter<Message> {
    /**
     * Avatar URI shown on every incoming row; when it is empty the holder falls back to the
     * face004 mipmap.
     */
    private String mChatObjAvatarUrl;
    /**
     * Activity passed to FileHelper.copyFile when a video must be copied before it can be opened.
     */
    private Activity activity;

    /**
     * Per-row view cache for the item_chat_message layout. The layout holds both halves, and
     * setItem always makes exactly one of vLeft or vRight visible. The holder is also the click,
     * long-click and playback-completion listener for its row.
     */
    public class MessageItemHolder implements View.OnClickListener, MediaPlayer.OnCompletionListener, View.OnLongClickListener {
        TextView vMessageTime;

        LinearLayout vLeft;
        LinearLayout vLeftBubble;
        SimpleDraweeView vLeftAvatar;
        TextView vLeftText;
        SimpleDraweeView vLeftImage;
        ImageView vLeftSoundIcon;
        TextView vLeftStatus;
        ImageView ivUnReadLeft;
        LinearLayout vLeftVideoPlay;
        ImageView vLeftVideoIv;
        FrameLayout jmuiMsgLeft;

        LinearLayout vRight;
        LinearLayout vRightBubble;
        SimpleDraweeView vRightAvatar;
        TextView vRightText;
        SimpleDraweeView vRightImage;
        ImageView vRightSoundIcon;
        TextView vRightStatus;
        LinearLayout vRightVideoPlay;
        ImageView vRightVideoIv;
        FrameLayout jmuiMsgRight;

        /**
         * Message and position bound by the latest setItem call; click handlers and the play
         * listener read these at event time, so they always act on whatever the row shows now.
         */
        Message mMessage;
        int mPosition;

        /**
         * Looks up every subview once, so getView never needs findViewById on a recycled row.
         * Clicks on both bubbles and on the left avatar go to this holder's onClick, and long
         * presses on both bubbles go to onLongClick.
         */
        MessageItemHolder(View view) {
            vMessageTime = view.findViewById(R.id.message_time);

            vLeft = view.findViewById(R.id.message_left);
            vLeftBubble = view.findViewById(R.id.message_leftBubble);
            vLeftBubble.setOnClickListener(this);
            vLeftBubble.setOnLongClickListener(this);
            vLeftAvatar = view.findViewById(R.id.message_leftAvatar);
            vLeftAvatar.setOnClickListener(this);
            vLeftText = view.findViewById(R.id.message_leftText);
            vLeftText.setVisibility(View.GONE);
            vLeftImage = view.findViewById(R.id.message_leftImage);
            vLeftImage.setVisibility(View.GONE);
            vLeftSoundIcon = view.findViewById(R.id.message_leftSoundIcon);
            vLeftSoundIcon.setVisibility(View.GONE);
            vLeftStatus = view.findViewById(R.id.message_leftStatus);
            ivUnReadLeft = view.findViewById(R.id.iv_un_read_left);
            vLeftVideoIv = view.findViewById(R.id.jmui_picture_iv_left);
            vLeftVideoPlay = view.findViewById(R.id.message_item_video_play_left);
            jmuiMsgLeft = view.findViewById(R.id.jmui_msg_left);

            vRight = view.findViewById(R.id.message_right);
            vRightBubble = view.findViewById(R.id.message_rightBubble);
            vRightBubble.setOnClickListener(this);
            vRightBubble.setOnLongClickListener(this);
            vRightAvatar = view.findViewById(R.id.message_rightAvatar);
            vRightText = view.findViewById(R.id.message_rightText);
            vRightText.setVisibility(View.GONE);
            vRightImage = view.findViewById(R.id.message_rightImage);
            vRightImage.setVisibility(View.GONE);
            vRightSoundIcon = view.findViewById(R.id.message_RightSoundIcon);
            vRightSoundIcon.setVisibility(View.GONE);
            vRightStatus = view.findViewById(R.id.message_rightStatus);
            vRightVideoIv = view.findViewById(R.id.jmui_picture_iv_right);
            vRightVideoPlay = view.findViewById(R.id.message_item_video_play_right);
            jmuiMsgRight = view.findViewById(R.id.jmui_msg_right);

        }

        /**
         * Binds one message to the row: the time header first, then the play listener, then the
         * side and content views. It must run on every getView, because a recycled row still
         * carries the visibility and images of its previous message.
         */
        private void setItem(int position, Message message, boolean isGroup) {
            mMessage = message;
            mPosition = position;

            // The first row always shows a time header; for example 1700000000000 ms is formatted
            // with the device locale as month/day hour:minute.
            if (position == 0) {
                vMessageTime.setVisibility(View.VISIBLE);
                vMessageTime.setText(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(message.getCreateTime())));
            } else {

                // messageList is the same list given to the ArrayAdapter, so position - 1 is the
                // row directly above. The header appears only when the gap exceeds 10 minutes
                // (600000 ms). Example: previous 10:00, current 10:11 gives a header; current
                // 10:09 hides it. Math.abs also covers lists not sorted by time.
                Message lastMsg = messageList.get(position - 1);
                long mTimeInterval = 10 * 60 * 1000L;
                if (Math.abs(message.getCreateTime() - lastMsg.getCreateTime()) > mTimeInterval) {
                    vMessageTime.setVisibility(View.VISIBLE);
                    vMessageTime.setText(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(message.getCreateTime())));
                } else {
                    vMessageTime.setVisibility(View.GONE);
                }
            }

            // This listener, on the play button of either side, reads mMessage when clicked, not
            // when attached, so on a recycled row it acts on the message bound last. It is set
            // again on every bind.
            View.OnClickListener playListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the bound message carries FileContent, which holds for the
                    // video rows where the play button is made visible.
                    FileContent fileContent = (FileContent) mMessage.getContent();
                    String fileName = fileContent.getFileName();
                    // With a "video" extra the viewer file is named from the server id, e.g. id
                    // 12345 and extra "mp4" give "12345.mp4"; otherwise the content's own file
                    // name is kept.
                    String extra = fileContent.getStringExtra("video");
                    if (extra != null) {
                        fileName = mMessage.getServerMessageId() + "." + extra;
                    }
                    // Nothing happens unless the downloaded local file exists; a tap on a row
                    // whose video is not on disk is silently ignored.
                    String path = fileContent.getLocalPath();
                    if (path != null && new File(path).exists()) {
                        String filePath = MyApplication.FILE_DIR + fileName;
                        File file = new File(filePath);
                        // A copy already under FILE_DIR is opened directly; otherwise FileHelper
                        // copies the local file there first and the viewer is started only from
                        // its callback, once the copy is available.
                        if (file.exists() && file.isFile()) {
                            //直接查看
                            browseDocument(fileName, filePath);
                        } else {
                            // Copied into a final local because the anonymous callback can only
                            // capture effectively final variables, and fileName is reassigned
                            // above.
                            String finalFileName = fileName;
                            FileHelper.getInstance().copyFile(fileName, path, activity, new FileHelper.CopyFileCallback() {
                                @Override
                                public void copyCallback(Uri uri) {
                                    browseDocument(finalFileName, filePath);
                                }
                            });
                        }
                    }
                }
            };
            vRightVideoPlay.setOnClickListener(playListener);
            vLeftVideoPlay.setOnClickListener(playListener);

            // A message counts as the user's own when the sender's user name equals "parts"
            // followed by the stored user id; e.g. a stored id "42" matches sender "parts42". An
            // empty stored id matches only a sender named exactly "parts".
            if (("parts" + SharedPreferenceUtils.getStringValue(getContext(), "shared_prefs_userid", "")).equals(message.getFromUser().getUserName())) {
                vRight.setVisibility(View.VISIBLE);
                vLeft.setVisibility(View.GONE);

                // The own avatar comes from shared preferences, with face004 used when none is
                // stored.
                String avatar = SharedPreferenceUtils.getStringValue(getContext(), "shared_prefs_userPic", "");
                if (TextUtils.isEmpty(avatar)) {
                    vRightAvatar.setImageResource(R.mipmap.face004);
                } else {
                    vRightAvatar.setImageURI(avatar);
                }
                // All content views of this half are hidden before the switch, so only the view
                // matching the current content type ends up visible on a reused row.
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.GONE);
                jmuiMsgRight.setVisibility(View.GONE);
                vRightSoundIcon.setVisibility(View.GONE);
                vRightStatus.setVisibility(View.GONE);

                ContentType contentType = message.getContentType();
                switch (contentType) {
                    case text:
                        vRightText.setVisibility(View.VISIBLE);
                        vRightText.setText(((TextContent) message.getContent()).getText());
                        break;
                    case file:
                    case voice:
                        String extra = message.getContent().getStringExtra("video");
                        // Only file and voice messages with a non-empty "video" extra get the
                        // thumbnail container, with a thumbnail and play button.
                        if (!TextUtils.isEmpty(extra)) {
                            jmuiMsgRight.setVisibility(View.VISIBLE);
                            // This branch always sets the play listener above, which depends on
                            // the same FileContent cast; without a local path the placeholder
                            // image is shown instead of a thumbnail.
                            FileContent content = (FileContent) mMessage.getContent();
                            String path = content.getLocalPath();
                            if (path != null) {
                                // The thumbnail directory is created on demand so extractThumbnail
                                // has somewhere to write.
                                File file = new File(MyApplication.THUMB_PICTURE_DIR);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                String filePath = null;
                                // Without a server id the thumbnail name is built from local data
                                // instead. For single chats it is the target type, the peer's user
                                // id and the local message id, e.g. THUMB_PICTURE_DIR/single_7_3.
                                if (mMessage.getServerMessageId() == 0) {
                                    switch (mMessage.getTargetType()) {
                                        case single:

                                            UserInfo userInfo = (UserInfo) mMessage.getTargetInfo();
                                            filePath = file + "/" + mMessage.getTargetType() + "_" + userInfo.getUserID() + "_" + mMessage.getId();
                                            break;
                                        default:
                                            // Other target types get the not-found picture and
                                            // return from setItem at once, which also skips the
                                            // status handling below.
                                            Picasso.with(getContext()).load(R.mipmap.video_not_found).into(vRightVideoIv);
                                            return;
                                    }
                                } else {
                                    // With a server id of 12345 the thumbnail is
                                    // THUMB_PICTURE_DIR/12345.
                                    filePath = file + "/" + mMessage.getServerMessageId();
                                }
                                // The thumbnail is written to filePath and its returned path is
                                // used both to size the view and as the Picasso source.
                                String fileThumbPath = BitmapDecoder.extractThumbnail(path, filePath);
                                // Sizing runs before loading, so the view already has its target
                                // size when Picasso delivers the bitmap.
                                setPictureScale(null, mMessage, fileThumbPath, vRightVideoIv);
                                Picasso.with(getContext()).load(new File(fileThumbPath)).into(vRightVideoIv);
                            } else {
                                Picasso.with(getContext()).load(R.mipmap.video_not_found).into(vRightVideoIv);
                            }
                            // Sending or only created hides the play button; success or failure
                            // shows it at full opacity; any other status dims the thumbnail to
                            // 0.75 and hides the button.
                            switch (mMessage.getStatus()) {
                                case created:
                                    vRightVideoPlay.setVisibility(View.GONE);
                                    break;
                                case send_success:
                                    vRightVideoIv.setAlpha(1f);
                                    vRightVideoPlay.setVisibility(View.VISIBLE);
                                    break;
                                case send_fail:
                                    vRightVideoIv.setAlpha(1f);
                                    vRightVideoPlay.setVisibility(View.VISIBLE);
                                    break;
                                case send_going:
                                    vRightVideoPlay.setVisibility(View.GONE);
                                    break;
                                default:
                                    vRightVideoIv.setAlpha(0.75f);
                                    vRightVideoPlay.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        break;
                    case image:
                        vRightImage.setVisibility(View.VISIBLE);
                        ImageContent imageContent = (ImageContent) message.getContent();

                        // The image URI is set only after the original image download completes;
                        // until then the view keeps its previous contents.
                        imageContent.downloadOriginImage(message, new DownloadCompletionCallback() {
                            @Override
                            public void onComplete(int responseCode, String responseMessage, File file) {
                                // The displayed path is picked by StringUtils.getString from the
                                // remote link, the local path and then the local thumbnail path.
                                String path = StringUtils.getString(imageContent.getImg_link(), imageContent.getLocalPath());
                                path = StringUtils.getString(path, imageContent.getLocalThumbnailPath());
                                if (path != null && !path.startsWith("http")) {
                                    path = "file://" + path;
                                }
                                // A recycled row may show another message by now.
                                if (mMessage == message) {
                                    vRightImage.setImageURI(path);
                                }
                            }
                        });


                        break;
                    default:

                        break;
                }
            } else {
                // Incoming rows mirror the own-message branch, but use the chat partner's avatar
                // and also hide the unread marker.
                vLeft.setVisibility(View.VISIBLE);
                vRight.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mChatObjAvatarUrl)) {
                    vLeftAvatar.setImageResource(R.mipmap.face004);
                } else {
                    vLeftAvatar.setImageURI(mChatObjAvatarUrl);
                }
                // Reset for the same reason as the right half: a recycled row must not keep the
                // previous message's content views.
                vLeftText.setVisibility(View.GONE);
                vLeftImage.setVisibility(View.GONE);
                jmuiMsgLeft.setVisibility(View.GONE);
                vLeftSoundIcon.setVisibility(View.GONE);
                vLeftStatus.setVisibility(View.GONE);
                ivUnReadLeft.setVisibility(View.GONE);

                ContentType contentType = message.getContentType();
                switch (contentType) {
                    case text:
                        vLeftText.setVisibility(View.VISIBLE);
                        vLeftText.setText(((TextContent) message.getContent()).getText());
                        break;
                    case file:
                    case voice:
                        String extra = message.getContent().getStringExtra("video");
                        if (!TextUtils.isEmpty(extra)) {
                            jmuiMsgLeft.setVisibility(View.VISIBLE);
                            FileContent content = (FileContent) mMessage.getContent();
                            String path = content.getLocalPath();
                            if (path != null) {
                                File file = new File(MyApplication.THUMB_PICTURE_DIR);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                String filePath = null;
                                // Thumbnail naming follows the same rules as the right half, so
                                // the same message maps to the same cached file on either side.
                                if (mMessage.getServerMessageId() == 0) {
                                    switch (mMessage.getTargetType()) {
                                        case single:

                                            UserInfo userInfo = (UserInfo) mMessage.getTargetInfo();
                                            filePath = file + "/" + mMessage.getTargetType() + "_" + userInfo.getUserID() + "_" + mMessage.getId();
                                            break;
                                        // As on the right, this return ends setItem, so the
                                        // receive-status switch below does not run for such rows.
                                        default:
                                            Picasso.with(getContext()).load(R.mipmap.video_not_found).into(vLeftVideoIv);
                                            return;
                                    }
                                } else {
                                    filePath = file + "/" + mMessage.getServerMessageId();
                                }
                                String fileThumbPath = BitmapDecoder.extractThumbnail(path, filePath);
                                setPictureScale(null, mMessage, fileThumbPath, vLeftVideoIv);
                                Picasso.with(getContext()).load(new File(fileThumbPath)).into(vLeftVideoIv);
                            } else {
                                Picasso.with(getContext()).load(R.mipmap.video_not_found).into(vLeftVideoIv);
                            }
                        }
                        // This switch sits outside the video check, so it runs for every file or
                        // voice message that reaches it: the play button is shown while receiving,
                        // after a failed receive and after a successful one, and other statuses
                        // leave it as it was.
                        switch (mMessage.getStatus()) {
                            case receive_going:
                                //下载视频
                                vLeftVideoPlay.setVisibility(View.VISIBLE);
                                break;
                            case receive_fail:
                                //下载失败
                                vLeftVideoPlay.setVisibility(View.VISIBLE);
                                break;
                            case receive_success:
                                //下载成功
                                vLeftVideoPlay.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case image:
                        vLeftImage.setVisibility(View.VISIBLE);
                        ImageContent imageContent = (ImageContent) message.getContent();

                        // The completion callback checks mMessage again before setting the image,
                        // for the same recycling reason as on the right half.
                        imageContent.downloadOriginImage(message, new DownloadCompletionCallback() {
                            @Override
                            public void onComplete(int responseCode, String responseMessage, File file) {
                                String path = StringUtils.getString(imageContent.getImg_link(), imageContent.getLocalPath());
                                path = StringUtils.getString(path, imageContent.getLocalThumbnailPath());
                                if (path != null && !path.startsWith("http")) {
                                    path = "file://" + path;
                                }
                                if (mMessage == message) {
                                    vLeftImage.setImageURI(path);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        }

        /**
         * Reads only the thumbnail's dimensions and hands them to setDensity, which resizes
         * pictureIv and returns it.
         */
        private ImageView setPictureScale(String type, Message message, String fileThumbPath, ImageView pictureIv) {
            //缩放图
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixel memory. If
            // the file cannot be decoded both stay -1, which setDensity maps to its 100 by 150
            // size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileThumbPath, options);
            double picWidth = options.outWidth;
            double picHeight = options.outHeight;
            return setDensity(type, message, picWidth, picHeight, pictureIv);

        }

        /**
         * Chooses a fixed pixel size for pictureIv from the picture's dimensions; the checks run
         * in order and the first match wins. Both calls in this class pass a null type, which
         * makes the 200 by 200 branch unreachable from them.
         */
        private ImageView setDensity(String type, Message message, double picWidth, double picHeight, ImageView pictureIv) {
            double width = 300;
            double height = 450;
            if (type != null) {
                width = 200;
                height = 200;
            } else if (picWidth > 350) {
                width = 550;
                height = 250;
            } else if (picHeight > 450) {
                width = 300;
                height = 450;
            } else if ((picWidth < 50 && picWidth > 20) || (picHeight < 50 && picHeight > 20)) {
                width = 200;
                height = 300;
            } else if (picWidth < 20 || picHeight < 20) {
                width = 100;
                height = 150;
            }
            // The view must already have layout params, which it has once inflated from the row
            // layout; the values are raw pixels, not dp.
            ViewGroup.LayoutParams params = pictureIv.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;
            pictureIv.setLayoutParams(params);
            return pictureIv;
        }

        //查看文件
        private void browseDocument(String file, String path) {
            try {
                // The extension is the text after the last dot, lower-cased, e.g. "12345.MP4"
                // gives "mp4" and the MIME type for it. A name with no dot is used whole as the
                // extension. Any exception, such as no app handling the intent, is caught and
                // shown as a short toast.
                String extension = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                File file_ = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file_), mimeType);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.file_not_support_hint,
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns the status bar height in pixels, or -1 when the lookup fails.
         */
        private int getStatusHeight(Context context) {
            int statusHeight;
            int resourceId = 0;
            try {
                // The resource id is read by reflection from the platform's internal dimen class
                // and then resolved through the app's resources.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                String heightStr = clazz.getField("status_bar_height").get(object).toString();
                resourceId = Integer.parseInt(heightStr);
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
                statusHeight = -1;
            }
            return statusHeight;
        }

        /**
         * Only bubble clicks on image messages do anything; left-avatar clicks also arrive here
         * but match neither id and are ignored.
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.message_leftBubble || id == R.id.message_rightBubble) {
                // Builds a one-item preview list and starts ImagePreviewActivity with CURRENT_ITEM
                // 0, so the preview opens on that single image.
                if (mMessage.getContentType() == ContentType.image) {
                    ArrayList<ImageInfo> imageInfos = new ArrayList<>();

                    ImageContent imageContent = (ImageContent) mMessage.getContent();
                    String path = StringUtils.getString(imageContent.getImg_link(), imageContent.getLocalPath());
                    path = StringUtils.getString(path, imageContent.getLocalThumbnailPath());

                    // An empty path, or a local path whose file is gone, shows a centred toast and
                    // opens nothing.
                    if (StringUtils.isEmpty(path)) {
                        ToastUtil.show_center(getContext(), "文件不存在");
                        return;
                    }

                    if (!path.startsWith("http")) {

                        File file = new File(path);
                        if (file.exists()) {
                            path = "file://" + path;
                        } else {
                            ToastUtil.show_center(getContext(), "文件不存在");
                            return;
                        }
                    }
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setBigImageUrl(path);
                    imageInfo.setThumbnailUrl(path);
                    imageInfos.add(imageInfo);
                    // Size and window position are taken from the tapped side's image.
                    SimpleDraweeView image = id == R.id.message_leftBubble ? vLeftImage : vRightImage;
                    imageInfo.imageViewWidth = image.getWidth();
                    imageInfo.imageViewHeight = image.getHeight();
                    // The window y is shifted by the status bar height so the preview gets
                    // coordinates below the bar, e.g. y 500 with a 72 px bar gives 428. A failed
                    // lookup (-1) adds 1 instead.
                    int[] points = new int[2];
                    image.getLocationInWindow(points);
                    imageInfo.imageViewX = points[0];
                    imageInfo.imageViewY = points[1] - getStatusHeight(getContext());
                    Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", imageInfos);
                    bundle.putInt("CURRENT_ITEM", 0);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it and no other handler
         * receives it.
         */
        public boolean onLongClick(View v) {
            return true;
        }

        /**
         * Releases the adapter-wide player, forgets which message was playing, then rebinds this
         * row with its stored position and message so its views reflect the stopped state.
         */
        public void onCompletion(MediaPlayer mp) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentPlayMessage = null;
            // Rebinding reuses mPosition and mMessage, so the row must still show the message it
            // showed when playback started.
            setItem(mPosition, mMessage, false);
        }
    }

    /**
     * Same list as the adapter's backing list; setItem indexes it directly to compare each message
     * with the one above.
     */
    private List<Message> messageList;

    /**
     * Player and playing message are shared by every row, so at most one message plays at a time
     * and any holder's onCompletion clears them.
     */
    private MediaPlayer mMediaPlayer;
    private Message mCurrentPlayMessage;

    /**
     * The row layout passed to super is the one getView inflates, and the message list becomes
     * both the adapter's data and messageList.
     */
    MessageListAdapter(Activity activity, String chatUserAvatarUrl, List<Message> messageList) {
        super(activity, R.layout.item_chat_message, messageList);
        this.messageList = messageList;
        this.activity = activity;
        this.mChatObjAvatarUrl = chatUserAvatarUrl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemHolder messageHolder = null;
        // A new row inflates the layout and stores its holder in the tag; a recycled row takes its
        // holder from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, parent, false);
            messageHolder = new MessageItemHolder(convertView);
            convertView.setTag(messageHolder);
        } else {
            messageHolder = (MessageItemHolder) convertView.getTag();
        }
        // Every call rebinds fully through setItem and always passes false for isGroup.
        messageHolder.setItem(position, getItem(position), false);
        return convertView;
    }
}
