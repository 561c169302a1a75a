/*
 * Binds chat messages that carry a file to list rows. convert casts each untyped item and hands it
 * to bindView, which fills in the time, the file name, the size and the type icon. It also shows a
 * divider under every row except the last.
 */
package com.fenmemex.service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.github.welveria.xchat.message.FileMsg;
import com.fenmemex.service.R;
import com.fenmemex.service.entity.chat.ChatMessage;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class ChatMessageAdapter extends MAdapter {


    @Override
    public void convert(AdapterHolder adapterHolder, Object o, boolean b, int i) {
        bindView(adapterHolder,(ChatMessage)o,b,i);
    }

    public ChatMessageAdapter(AbsListView listView, Collection dataSet, int layoutResourceId) {
        super(listView, dataSet, layoutResourceId);
    }

    public void bindView(AdapterHolder holder, ChatMessage chatMessage, boolean hasFocus, int position) {
        // The inner payload must be a FileMsg; any other message type throws ClassCastException,
        // so only file messages belong in this data set.
        FileMsg fileMsg = (FileMsg)chatMessage.msg.msg;

        holder.setText(R.id.textTime, ServiceDateUtils.toMinuteTime(DateUtils.longToStrDate(DateUtils.ymdhms, chatMessage.getTimestamp())));
        // TextUtils.isEmpty treats null and "" alike, so a file with no name shows its url
        // instead.
        holder.setText(R.id.textFileName, TextUtils.isEmpty(fileMsg.name)?fileMsg.url:fileMsg.name);
        ImageView im = (ImageView) holder.getView(R.id.imageViewContent);

        // Any exception while formatting the size is logged, and the row shows 0KB instead of
        // failing.
        try {
            holder.setText(R.id.textSize, FileUtils2.formatFileSize(fileMsg.size));
        }catch (Exception e){
            MLog.e("CommunicationRecordAdapter", " getView e = " + e);
            holder.setText(R.id.textSize,"0KB");
        }
        FileTypeHelper.setSmallIconWithFallback(fileMsg.url, fileMsg.name, im, true);

        // Both branches set visibility because rows are recycled; with 3 items, positions 0 and 1
        // show the divider and position 2 hides it.
        if(position!=getCount()-1){
            holder.getView(R.id.viewDivider1).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.viewDivider1).setVisibility(View.GONE);
        }
    }
}
