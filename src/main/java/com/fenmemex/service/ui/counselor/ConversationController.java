/*
 * Drives the counselor conversation screen for a ConversationActivity, reading and writing that
 * activity's fields directly: its media player, voice animation, record state, message ids,
 * adapters and menu views. Messages arrive first through an initial fetch. A subscription to the
 * chat's change signal then schedules one reusable coalescing promise, which fetches everything
 * after lastMessageId, and loadMessages triggers that promise only once the first fetch settles.
 * Outgoing image, file and voice messages are built from local files and all pass through
 * sendMessage, which checks connectivity first. Voice notes are recorded to an AAC file between
 * startRecording and stopRecording, verified by preparing a MediaPlayer, then sent, while received
 * voice notes are downloaded if absent and played with a frame animation.
 */
package com.fenmemex.service.ui.counselor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.photoview.OnPhotoTapListener;
import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.photoview.PhotoViewAttacher;
import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.github.welveria.promise.Promise;
import com.github.welveria.xchat.model.ChatMsgs;
import com.github.welveria.xchat.model.UserChat;
import com.github.welveria.xchat.model.msg.ChatMsgType;
import com.github.welveria.xchat.model.msg.ChatTxMsg;
import com.github.welveria.xchat.model.msg.UserChatMsg;
import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.DownloadCallback;
import com.fenmemex.service.entity.EntityDomainTypes;
import com.fenmemex.service.entity.chat.ChatMessage;
import com.fenmemex.service.entity.chat.EntityChatMenu;
import com.fenmemex.service.entity.chat.EntityMetaData;
import com.fenmemex.service.manager.DomainManager;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader;
import com.fenmemex.service.utils.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no views, player or message state of its own; everything it changes lives on the activity
 * passed to the constructor, so its methods only make sense while that activity's views exist.
 */
class ConversationController {
    private static final String LOG_TAG = "UIEntityConversation";
    /**
     * Values written to activity.recordState: START once the recorder has actually started, OFF
     * when stopRecording reaches its final line.
     */
    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_START = 4;

    private ConversationActivity activity;

    ConversationController(ConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 when no recorder exists; otherwise MediaRecorder's peak amplitude since the
     * previous call, integer-divided by 600, so a peak of 3000 gives 5, anything below 600 gives
     * 0, and the 16-bit maximum 32767 gives 54.
     */
    int getVoiceLevel() {
        if (recorder == null)
            return 0;

        return recorder.getMaxAmplitude() / 600;
    }

    /**
     * Opens a full-screen dialog with a zoomable PhotoView for url, where a tap closes it and both
     * a long press and the menu button offer a single save-to-album item that closes the dialog
     * and calls saveImage with the same url and name.
     */
    void showBigImage(final Context context, final String url, final String name) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        View v = View.inflate(context, R.layout.dialog_img, null);


        final PhotoView view = (PhotoView) v.findViewById(R.id.imageBigPic);

        ImageView menuButton = (ImageView) v.findViewById(R.id.buttonBigPicMenu);
        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBarImg);
        final PhotoViewAttacher attacher = new PhotoViewAttacher(view);

        // With an empty or null url the dialog was never shown, so dismissing it has no visible
        // effect and no listeners are attached.
        if (TextUtils.isEmpty(url)) {
            dialog.dismiss();
        } else {
            // The spinner stays visible until one of the load callbacks below hides it, on success
            // or on error.
            progressBar.setVisibility(View.VISIBLE);
            attacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MLog.i(LOG_TAG, "onLongClick v = 双击");
                    DialogUtils.showItemDialog(context, "", new String[]{"保存图片到相册"}, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int idx, long l) {
                            dialog.dismiss();
                            DialogUtils.closeItemDialog();
                            saveImage(context, url, name);
                        }
                    });

                    // Returning false reports the long press as not consumed by this listener.
                    return false;
                }
            });
            attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    MLog.i(LOG_TAG, "onPhotoTap view = 单击");
                    dialog.dismiss();
                }
            });
            // The loader fills the PhotoView asynchronously; calling update() on success makes the
            // attacher recompute its scaling for the newly set drawable instead of the empty view
            // it was created on.
            BaseApplication.imageLoader.loadDrawable(view, url, new DefaultBitmapLoadCallBack() {
                @Override
                public void onSuccess(Drawable result) {
                    attacher.update();
                    progressBar.setVisibility(View.GONE); //加载进度progressBar gone
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    progressBar.setVisibility(View.GONE); //加载进度progressBar gone
                    DialogUtils.showToast(context, "图片加载失败,请稍后重试");
                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showItemDialog(context, "", new String[]{"保存图片到相册"}, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int idx, long l) {
                            dialog.dismiss();
                            DialogUtils.closeItemDialog();
                            saveImage(context, url, name);
                        }
                    });
                }
            });


            dialog.setTitle(null);
            dialog.setContentView(v);
            // The back key closes the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);

            dialog.show();
        }
    }

    /**
     * Saves only when the storage-permission check passes; when it fails, this call saves nothing
     * and shows no toast, otherwise a toast reports whether FileUtils2.savePicture returned true.
     */
    void saveImage(final Context context, final String url, final String name) {
        if (PermissionUtils.havePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 33)) {
            if (FileUtils2.savePicture(context, url, name)) {
                DialogUtils.showToast(context, "已保存到相册");
            } else {
                DialogUtils.showToast(context, "保存失败");
            }
        }
    }

    /**
     * The local path is the download dir string with audio.name appended, so a file already stored
     * there with a non-empty body plays at once, and otherwise it is downloaded under the same
     * name and played from that path.
     */
    void playVoiceMessage(com.github.welveria.xchat.message.AudioMsg audio, ImageView imageView, int sourceType) {
        String localPath = ChannelUtils.getDownloadDir() + audio.name;
        // Rejects names that resolve outside the download dir before anything is read or
        // downloaded, for example a name of "../x.aac", and shows the damaged-voice toast instead.
        if (!isInsideDir(ChannelUtils.getDownloadDir(), audio.name)) {
            DialogUtils.showToast(activity, "语音已损毁");
            return;
        }
        if (FileInfoUtils.isFileNonEmpty(localPath)) {
            startPlayback(localPath, imageView, sourceType);
        } else {
            FileDownloader.download(audio.url, ChannelUtils.getDownloadDir(), audio.name, new DownloadCallback<File>() {
                @Override
                public void onSuccess(File file) {

                    // After a download only existence is checked, not length, so a zero-byte file
                    // still goes to startPlayback.
                    if (!FileInfoUtils.fileExists(localPath)) {
                        DialogUtils.showToast(activity, "语音已损毁");
                    } else {
                        startPlayback(localPath, imageView, sourceType);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    MLog.i("PersonActivity", "onError ex = " + ex);
                    DialogUtils.showToast(activity, "暂时不能播放，请稍后重试");
                }
            });
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test, and a null dir is treated as "" and becomes the process working directory. With dir
     * "/data/dl" and name "../dl2/a.aac" the target is "/data/dl2/a.aac", the base prefix is
     * "/data/dl/", and the result is false. The trailing separator stops "/data/dl2" from passing
     * as inside "/data/dl". An empty name resolves to the base itself, "/data/dl", which lacks the
     * slash, so it also returns false; any IOException returns false.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(dir == null ? "" : dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Works as a toggle on the activity's single MediaPlayer: when anything is playing, this call
     * only stops it and puts the static icon back on the given view, without starting localPath.
     * Otherwise it starts the matching frame animation and plays the file. sourceType 0 selects
     * the receive animation and grey icon; every other value selects the send animation and white
     * icon.
     */
    public void startPlayback(String localPath, ImageView view, int sourceType) {

        try {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                if (activity.voiceAnimation != null && activity.voiceAnimation.isRunning()) {
                    activity.voiceAnimation.stop();
                    if (sourceType == 0) {
                        view.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
                    } else {
                        view.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
                    }

                }
            } else {

                if (sourceType == 0) {
                    view.setBackgroundResource(R.drawable.anim_voice_receive);
                    // The cast needs the layout's animation resource to inflate as an
                    // AnimationDrawable, and the same drawable is kept on the activity so a later
                    // call or the completion listener can stop it.
                    activity.voiceAnimation = (AnimationDrawable) view.getBackground();

                } else {
                    view.setBackgroundResource(R.drawable.anim_voice_send);
                    activity.voiceAnimation = (AnimationDrawable) view.getBackground();
                }

                // reset() brings the player back to its idle state from whatever state the last
                // clip left it in, which setDataSource requires.
                activity.mediaPlayer.reset();
                activity.mediaPlayer.setDataSource(localPath);//path为文件路径
                // prepare() is synchronous, so the file is opened and parsed on the calling thread
                // before start().
                activity.mediaPlayer.prepare();
                activity.mediaPlayer.start();
                activity.voiceAnimation.start();


                // The listener replaces any previous one on the shared player and, when the clip
                // ends, restores the static icon chosen by the same sourceType rule.
                activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        activity.voiceAnimation.stop();

                        if (sourceType == 0) {
                            view.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
                        } else {
                            view.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, including a bad data source or a background that is not an
            // AnimationDrawable, is only printed; no toast is shown.
            e.printStackTrace();
        }
    }


    /**
     * Name, size and pixel dimensions are all read from the local file at path; the long size is
     * cast to int, so lengths above 2147483647 bytes wrap around.
     */
    public void sendImageMessage(String path) {
        final com.github.welveria.converter.Msg msg = com.github.welveria.xchat.message.ImageMsg.create(FileInfoUtils.getFileName(path),
                path, (int) FileInfoUtils.getFileSize(path),
                FileInfoUtils.getImageWidth(path),
                FileInfoUtils.getImageHeight(path));
        sendMessage(msg);
    }

    /**
     * Same as the image case, without dimensions; the size narrows to int the same way.
     */
    public void sendFileMessage(String path) {
        final com.github.welveria.converter.Msg msg = com.github.welveria.xchat.message.FileMsg.create(FileInfoUtils.getFileName(path), path, (int) FileInfoUtils.getFileSize(path));
        sendMessage(msg);
    }

    /**
     * Non-null only between a successful start and the next stop or failure; startRecording
     * releases a leftover instance before making a new one.
     */
    private MediaRecorder recorder;
    /**
     * File URI of the current recording in the app cache dir; stopRecording uses it to delete,
     * verify or send the file.
     */
    private Uri recordUri;
    /**
     * Elapsed-realtime timestamp that stopRecording and sendRecording measure the recording's
     * length from.
     */
    long recordStartTime;

    void startRecording() {
        // All three permissions must be held; when the check fails nothing is shown and no
        // recorder is created.
        if (PermissionUtils.havePermission(activity, 25,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.recordPopup.setVisibility(View.VISIBLE);
            // Puts the audio manager back in normal mode before the microphone is opened.
            activity.audioManager.setMode(AudioManager.MODE_NORMAL);

            try {
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    MLog.i(LOG_TAG, "startRec activity = 我有问题哦，我重置了");
                }

                // MediaRecorder's call order is fixed: audio source before output format, format
                // before encoder and output file, prepare before start, and a wrong order throws
                // IllegalStateException, which the RuntimeException branch catches.
                recorder = new MediaRecorder();
                recorder.setAudioChannels(1);
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // Each recording gets a new cache file named by the current wall-clock
                // milliseconds plus ".aac", matching the AAC encoder in an ADTS container.
                recordUri = Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + ".aac"));
                recorder.setOutputFile(recordUri.getPath());
                recorder.prepare();
                recorder.start();
                // The state is set only after start() returns, so a failure in any earlier step
                // leaves recordState unchanged.
                activity.recordState = RECORDING_START;


            } catch (RuntimeException e) {
                MLog.i(LOG_TAG, "startRec var3 = " + e);
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                }

                recorder = null;
                activity.recordPopup.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (IOException e) {
                MLog.i(LOG_TAG, "startRec var4 = " + e);

                recorder.reset();
                recorder.release();
                recorder = null;
                e.printStackTrace();
                activity.recordPopup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With stop true the recording is kept, verified and sent; with false it is discarded and its
     * file deleted. The popup is hidden first in either case, even when no recorder exists.
     */
    void stopRecording(boolean stop) {
        activity.recordPopup.setVisibility(View.GONE);
        if (recorder != null) {
            try {
                // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured,
                // for example when it is called right after start(); the recorder is still
                // released and nulled in that branch.
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
            }

            // Without an output URI there is no file to delete or send.
            if (recordUri == null) {
                return;
            }

            if (!stop) {
                // The discard path removes the file and clears recordUri so a later stop cannot
                // send it.
                File file = new File(recordUri.getPath());
                if (file.exists()) {
                    file.delete();
                }

                recordUri = null;
            } else {
                // recordings shorter than one second are ignored
                long shiftedSeconds = (SystemClock.elapsedRealtime() - recordStartTime) / 1000L + 400L;
                // For 800 ms elapsed, 800 / 1000 is 0 and the sum is 400, so the method returns;
                // for 1500 ms it is 1 + 400 = 401 and the recording continues to the checks below.
                int shiftedSecondsInt = (int) shiftedSeconds;
                if (shiftedSecondsInt == 400) {
                    return;
                }

                File file = new File(recordUri.getPath());
                if (!file.exists()) {
                    return;
                }

                // The file is checked by preparing a throwaway MediaPlayer on its descriptor; any
                // exception from opening, setDataSource or prepare marks it as a failed recording.
                MediaPlayer player = new MediaPlayer();

                boolean isError;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    player.setDataSource(fis.getFD());
                    player.prepare();
                    isError = false;
                } catch (IllegalArgumentException e) {
                    isError = true;
                    e.printStackTrace();
                } catch (SecurityException e) {
                    isError = true;
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    isError = true;
                    e.printStackTrace();
                } catch (IOException e) {
                    isError = true;
                    e.printStackTrace();
                } finally {

                    try {
                        // stop() can throw IllegalStateException when prepare never succeeded, so
                        // it is caught here before release() and closing the stream, which both
                        // always run.
                        player.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    player.release();
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // A file that cannot be prepared shows the recording-failed toast and returns
                // without sending.
                if (isError) {
                    DialogUtils.showToast(activity, "语音录制失败");
                    return;
                }

                if (recordUri != null) {
                    // The original start time is passed so the sent duration covers the time up to
                    // the send, not just up to the stop.
                    sendRecording(recordUri, recordStartTime);
                }
            }
        }
        activity.recordState = RECORDING_OFF;
    }

    /**
     * Duration is the elapsed milliseconds since startTime at the moment of sending, cast to int:
     * a start at 10000 with the clock now at 13250 gives 3250. The byte count comes from reading
     * the URI's stream through the activity.
     */
    private void sendRecording(Uri uri, long startTime) {
        File file = FileInfoUtils.uriToFile(uri);
        String path = FileInfoUtils.getFilePath(file);
        long size = FileInfoUtils.getStreamSize(activity, uri);
        final com.github.welveria.converter.Msg msg = com.github.welveria.xchat.message.AudioMsg.create(FileInfoUtils.getFileName(file), path,
                (int) size,
                (int) (SystemClock.elapsedRealtime() - startTime));
        sendMessage(msg);
    }

    /**
     * Single exit for every outgoing message. Offline, it only shows a toast, and the message is
     * neither queued nor retried. Online, it hides the big-picture layout and passes the message
     * with the chat id and the activity's handler to the chat manager.
     */
    public void sendMessage(com.github.welveria.converter.Msg message) {
        if (HardwareStateCheck.isConnectInternet(activity)) {
            activity.bigPicLayout.setVisibility(View.GONE);
            XChatManager.getInstance().sendMessage(activity.chatId, message, activity.handler);
        } else {
            DialogUtils.showToast(activity, "网络连接不可用，请稍后重试");
        }

    }

    /**
     * Only TX-type messages can report failure, taken from the ChatTxMsg flag; every other type
     * returns false. message.msg must be non-null.
     */
    public boolean isFailed(ChatMessage message) {
        boolean isFailed = false;
        if (message.msg.msgType() == ChatMsgType.TX) {
            ChatTxMsg tx = (ChatTxMsg) message.msg;
            MLog.i("HistoryMessageAdapter", "isFailed tx = " + tx.toString());
            isFailed = tx.isFailed;
        }

        return isFailed;
    }

    public void updateChatInfo(UserChat chat) {
        // The order id comes from the chat's biz_id and business_data.
        activity.orderId = XChatManager.getInstance().getEnterpriseOrderId(chat.chat.biz_id, chat.chat.business_data);
        EntityDomainTypes entityDomainTypes = DomainManager.getInstance().queryTypeByCode(activity.adContent);

        // Title priority is the chat label, then the domain type's title, then the default consult
        // title: an empty label with a domain title "A" gives "A", and both empty gives the
        // default.
        String title = "";
        if (!TextUtils.isEmpty(chat.chat.label)) {
            title = chat.chat.label;
        } else if (entityDomainTypes != null && !TextUtils.isEmpty(entityDomainTypes.title)) {
            title = entityDomainTypes.title;
        }

        if (TextUtils.isEmpty(title)) {
            title = "在线咨询";
        }
        activity.relativeTitle.setTitleText(title);

        // The counselor panel shows only when a domain type is found for adContent and its
        // show_cs_staff flag is set.
        if (entityDomainTypes == null || !entityDomainTypes.show_cs_staff) {
            activity.relativeCounselorInfo.setVisibility(View.GONE);
        } else {
            activity.relativeCounselorInfo.setVisibility(View.VISIBLE);
            activity.relativeCounselorNameInfo.setVisibility(View.VISIBLE);
        }

        List<EntityChatMenu> menus;
        boolean hasMenu = false;
        // Menus are looked up only for a non-empty adContent, and an empty or null list leaves
        // hasMenu false and the menu views as they were.
        if (!TextUtils.isEmpty(activity.adContent) && !ListUtils.isEmpty(menus = DomainManager.getInstance().queryMenusByCode(activity.adContent))) {
            hasMenu = true;
            activity.menuItems.clear();
            activity.showEditButton.setVisibility(View.VISIBLE);
            activity.showMenuButton.setVisibility(View.GONE);
            activity.menuDivider.setVisibility(View.VISIBLE);
            int size = menus.size();
            // The grid holds at most three items: five menus give three columns with the first
            // three, two menus give two columns with both, and the column count is never 0 because
            // the list is non-empty here.
            if (size > 3) {
                activity.menuGrid.setNumColumns(3);
                activity.menuItems.add(menus.get(0));
                activity.menuItems.add(menus.get(1));
                activity.menuItems.add(menus.get(2));
            } else {
                activity.menuGrid.setNumColumns(size);
                activity.menuItems.addAll(menus);
            }

            activity.chatAdapter.setMenus(activity.menuItems);
            activity.chatAdapter.notifyDataSetChanged();

        }

        // pendingFlag comes from the domain metadata's canReply and inputLocked from the chat's
        // finish flag, both set in loadChatInfo before this runs. With pendingFlag and menus, the
        // footer, edit button, grid and divider show. With pendingFlag, no menus and a locked
        // input, only the finish tips show. Without pendingFlag, the footer carries just the grid,
        // or is hidden when there are no menus.
        if (activity.pendingFlag) {
            if (hasMenu) {
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.showEditButton.setVisibility(View.VISIBLE);
                activity.menuGrid.setVisibility(View.VISIBLE);
                activity.showMenuButton.setVisibility(View.GONE);
                activity.menuDivider.setVisibility(View.VISIBLE);
                activity.textFinishTips.setVisibility(View.GONE);
            } else if (activity.inputLocked) {
                activity.showEditButton.setVisibility(View.GONE);
                activity.showMenuButton.setVisibility(View.GONE);
                activity.menuGrid.setVisibility(View.GONE);
                activity.menuDivider.setVisibility(View.GONE);
                activity.textFinishTips.setVisibility(View.VISIBLE);
            } else {
                activity.showEditButton.setVisibility(View.GONE);
                activity.showMenuButton.setVisibility(View.GONE);
                activity.menuGrid.setVisibility(View.GONE);
                activity.menuDivider.setVisibility(View.GONE);
                activity.textFinishTips.setVisibility(View.GONE);
            }
        } else {
            if (hasMenu) {
                activity.footerLayout.setVisibility(View.VISIBLE);
                activity.showEditButton.setVisibility(View.GONE);
                activity.showMenuButton.setVisibility(View.GONE);
                activity.menuGrid.setVisibility(View.VISIBLE);
                activity.menuDivider.setVisibility(View.GONE);
                activity.textFinishTips.setVisibility(View.GONE);
            } else {
                activity.footerLayout.setVisibility(View.GONE);
            }
        }
    }

    public void loadChatInfo() {

        try {

            // The main-thread executor makes the callbacks run on the main thread, where they
            // update views. The outer catch only covers exceptions thrown while the chain is being
            // built.
            ChatHolder.chatManager.fetchChat(activity.chatId).setDefaultExecutor(com.github.welveria.mainthread.MainThreadExecutor.getExecutor())
                    .onFulfilled(new com.github.welveria.promise.functions.Consumer<UserChat>() {
                        @Override
                        public void accept(UserChat chat) {
                            // A null chat changes nothing.
                            if (chat != null) {
                                activity.adContent = chat.chat.domain_type;
                                activity.inputLocked = chat.chat.is_finish;
                                EntityMetaData metaData = DomainManager.getInstance().queryMetaDataByCode(chat.chat.domain_type);
                                // pendingFlag falls back to false when no metadata exists for the
                                // domain type, and it is assigned before updateChatInfo, which
                                // reads it together with adContent and inputLocked.
                                activity.pendingFlag = false;
                                if (metaData != null) {
                                    activity.pendingFlag = metaData.canReply;
                                }
                                updateChatInfo(chat);
                            }

                        }
                    }).onRejected(new com.github.welveria.promise.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    e.printStackTrace();
                    MLog.i("getChat", "run e = " + e);
                }
            }).onSettled(new Runnable() {
                @Override
                public void run() {
                    Log.i("Chat", "获取会话完成");
                }
            });
        } catch (Exception e) {
            MLog.e("OrderChatMessageAdapter", "setIdentity" + e.toString());
        }
    }

    void loadLatestMessages() {
        // Initial load with no id bounds and a limit of 30; because rightId is null,
        // fetchMessageList marks the chat read up to its maxMsgID and scrolls to the last row.
        loadMessages(null, null, 30);
    }

    /**
     * With a non-null rightId this acts as initial paging, and fetchMessageList keeps the visible
     * row in place instead of jumping to the end.
     */
    public void loadMessages(final Long leftId, Long rightId, Integer limit) {
        try {

            // The notification subscription is created before the first fetch completes. The
            // promise is released only after that first fetch, so incremental fetches start from a
            // known lastMessageId.
            activity.subscription = subscribeMessageNotify();
            fetchMessageList(leftId, rightId, limit, true).onSettled(new Runnable() {
                @Override
                public void run() {
                    Log.i("fetchChatMsgs", "init loadChatMsgWorker");
                    activity.promise.trigger();
                }
            });
        } catch (Exception e) {
            MLog.e("UIEntityConversation", "getMessageList" + e.toString());
        }
    }

    /**
     * The promise is created once and reused. Each change notification from the chat manager calls
     * it, and it fetches everything after lastMessageId.
     */
    private rx.Subscription subscribeMessageNotify() {
        try {
            // Created only while activity.promise is null, so later calls reuse it. Its supplier
            // reads activity.lastMessageId each time create() runs, which makes each fetch start
            // from where the previous fetch left the marker.
            if (activity.promise == null) {
                activity.promise = new com.github.welveria.promise.utils.Coalescer(new com.github.welveria.promise.utils.Coalescer.PromiseSupplier() {
                    @Override
                    public Promise create() {
                        return fetchMessageList(activity.lastMessageId, null, null, false);
                    }
                }, false);
            }
        } catch (Exception e) {
            MLog.e("UIEntityConversation", "subMsgNotify" + e.toString());
        }

        rx.Subscription subscription = null;
        try {
            // Notifications are subscribed on the io scheduler and only call schedule() on the
            // shared promise; the fetch itself delivers its results on the main thread through the
            // executor set in fetchMessageList. The method returns null when subscribing throws.
            subscription = ChatHolder.chatManager.chatSignal(activity.chatId).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Void>() {
                @Override
                public void call(Void notification) {

                    this.onNotify(notification);
                }

                public void onNotify(Void notification) {
                    activity.promise.schedule();
                }
            });
        } catch (Exception e) {
            MLog.e("UIEntityConversation", "subMsgNotify" + e.toString());
        }

        return subscription;
    }
    /**
     * Counselor contact details, copied from the application's counselorInfo by
     * updateCounselorName and left unchanged when that info is null.
     */
    public String phone;
    public String email;
    public String qq;
    public String weiXin;

    void updateCounselorName() {


        // The default name line is used when counselorInfo is missing or its trueName is empty.
        if (BaseApplication.counselorInfo == null || TextUtils.isEmpty(BaseApplication.counselorInfo.trueName)) {
            activity.textCounselorName.setText("社保顾问：悦和助理");
        } else {
            activity.textCounselorName.setText("社保顾问：" + BaseApplication.counselorInfo.trueName);
        }


        if (BaseApplication.counselorInfo != null) {

            phone = BaseApplication.counselorInfo.phone;
            email = BaseApplication.counselorInfo.email;
            qq = BaseApplication.counselorInfo.qq;
            weiXin = BaseApplication.counselorInfo.weiXin;

        }

    }

    /**
     * Fetches messages for the chat between the optional ids on the main-thread executor and
     * merges them into the adapter; the returned promise is what loadMessages attaches its settle
     * callback to and what the coalescer's supplier returns.
     */
    public Promise fetchMessageList(final Long leftId, final Long rightId, final Integer limit, final boolean initial) {
        Log.i("fetchChatMsgs", "获取消息列表开始");
        return ChatHolder.chatManager.fetchMsgs(activity.chatId, leftId, rightId, limit, initial).setDefaultExecutor(com.github.welveria.mainthread.MainThreadExecutor.getExecutor())
                .onFulfilled(new com.github.welveria.promise.functions.Consumer<ChatMsgs>() {
                    @Override
                    public void accept(ChatMsgs msgs) {
                        // A null result leaves ids, adapter and scroll position untouched.
                        if (msgs != null) {
                            List<UserChatMsg> userMgs = msgs.msgs;
                            List<ChatTxMsg> txMsg = msgs.txd;
                            // The row count before merging, taken when the list is empty or null
                            // as 0, is needed below to keep the view steady after older rows are
                            // prepended.
                            int oldSize = 0;
                            if (!ListUtils.isEmpty(activity.messageAdapter.displayMessages)) {
                                oldSize = activity.messageAdapter.displayMessages.size();
                            }
                            // oldestMessageId only moves downward and lastMessageId only moves upward.
                            // The loaded window therefore keeps widening, and lastMessageId marks
                            // where the next incremental fetch begins.
                            if (activity.oldestMessageId == null || (msgs.leftID != null && msgs.leftID < activity.oldestMessageId)) {
                                activity.oldestMessageId = msgs.leftID;
                            }

                            if (activity.lastMessageId == null || (msgs.rightID != null && msgs.rightID > activity.lastMessageId)) {
                                activity.lastMessageId = msgs.rightID;
                            }
                            List<ChatMessage> userMessages = new ArrayList<>();
                            for (UserChatMsg userMg : userMgs) {

                                // A message is SENT when its user equals the activity's userName,
                                // otherwise RECEIVED; TX messages below are always SENT.
                                ChatMessage.Type messageType = ChatMessage.Type.RECEIVED;
                                if (TextUtils.equals(userMg.msg.user, activity.userName)) {
                                    messageType = ChatMessage.Type.SENT;
                                }

                                ChatMessage userMessage = new ChatMessage(userMg.msg, messageType);
                                userMessages.add(userMessage);
                            }

                            List<ChatMessage> txMessages = new ArrayList<>();
                            for (ChatTxMsg chatTxMsg : txMsg) {
                                ChatMessage transMessage = new ChatMessage(chatTxMsg, ChatMessage.Type.SENT);
                                txMessages.add(transMessage);
                            }


                            // latestMessageId only grows and ignores a null maxMsgID.
                            if (msgs.maxMsgID != null && (activity.latestMessageId == null || msgs.maxMsgID > activity.latestMessageId)) {
                                activity.latestMessageId = msgs.maxMsgID;
                            }

                            // Initial fetches prepend only the user messages and drop the TX list.
                            // Incremental fetches hand both lists to setMessages and mark the chat
                            // read up to maxMsgID.
                            if (initial) {
                                activity.messageAdapter.prependMessages(userMessages);
                            } else {
                                activity.messageAdapter.setMessages(userMessages, txMessages);
                                ChatHolder.chatManager.setReadId(activity.chatId, msgs.maxMsgID);
                            }

                            if (initial && rightId == null) {
                                ChatHolder.chatManager.setReadId(activity.chatId, msgs.maxMsgID);
                            }
                            int newSize = activity.messageAdapter.getCount();
                            // When paging with rightId, selecting newSize - oldSize keeps the
                            // previously first row at the top: 30 rows plus 20 prepended gives 50,
                            // and selection 20 is that row. Every other fetch scrolls to the last
                            // row, but only when there is more than one.
                            if (initial && rightId != null) {
                                activity.messageListView.setSelection(newSize - oldSize);
                            } else {
                                if (newSize > 1) {
                                    activity.messageListView.setSelection(newSize - 1);
                                }
                            }

                            // Runs after the adapter has its new rows, so the status update sees
                            // the merged list.
                            activity.setMessageStatus();
                        }
                    }
                })
                .onRejected(new com.github.welveria.promise.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                })
                .onSettled(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("fetchChatMsgs", "获取消息列表完成");
                    }
                });
    }
}
