/*
 * Binds share targets, given as integer codes, to rows that show a top icon and a label. Each code
 * is mapped through ConstantShare.ShareType to a fixed drawable and that type's description. The
 * save-picture row can instead show caller-supplied text set through setCustomShare.
 */
package com.fenmemex.service.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantShare;

import java.util.Collection;

public class ShareAdapter extends MAdapter<Integer> {

    private Context context;
    /**
     * Until setCustomShare is called these are 0 and null, and the empty-text check then keeps the
     * save-picture row on its default description.
     */
    private int shareType;
    private String shareText;

    public ShareAdapter(AbsListView listView, Collection<Integer> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
        context = listView.getContext();
    }

    /**
     * Values are read only at bind time, so rows already shown change only when they are rebound.
     */
    public void setCustomShare(int shareType, String shareText){
        this.shareType = shareType;
        this.shareText = shareText;
    }

    @Override
    public void convert(AdapterHolder h, Integer item, boolean isScrolling, int position) {
        bindShare(h, item, isScrolling, position);
    }

    public void bindShare(AdapterHolder h, Integer item, boolean isScrolling, int position) {
        TextView textShare = h.getView(R.id.textShare);
        ConstantShare.ShareType type = ConstantShare.ShareType.getShareTypeByValue(item);
        // When no type matches the code, nothing is set on the row.
        if (type != null) {
            switch (type) {
                case WE_CHAT:
                    // Passing the drawable in the top slot puts the icon above the label; 0 in the
                    // other slots means no drawable there.
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_wechat, 0, 0);
                    textShare.setText(ConstantShare.ShareType.WE_CHAT.getDesc());
                    break;
                case FRIENDS_CIRCLE:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_we_chat_moments, 0, 0);
                    textShare.setText(ConstantShare.ShareType.FRIENDS_CIRCLE.getDesc());
                    break;
                case QQ:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_qq, 0, 0);
                    textShare.setText(ConstantShare.ShareType.QQ.getDesc());
                    break;
                case QQ_Zone:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_qq_zone, 0, 0);
                    textShare.setText(ConstantShare.ShareType.QQ_Zone.getDesc());
                    break;
                case Short_Message:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_message, 0, 0);
                    textShare.setText(ConstantShare.ShareType.Short_Message.getDesc());
                    break;
                case Mail:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_mail, 0, 0);
                    textShare.setText(ConstantShare.ShareType.Mail.getDesc());
                    break;
                case Copy:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_copy, 0, 0);
                    textShare.setText(ConstantShare.ShareType.Copy.getDesc());
                    break;
                case Save_Pic:
                    textShare.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_activity_save_pic, 0, 0);
                    // The custom text replaces the label only when both conditions hold: shareType
                    // equals Save_Pic's value and shareText is non-empty. For example,
                    // setCustomShare with another type's value, or with an empty text, leaves the
                    // description in place.
                    if(shareType== ConstantShare.ShareType.Save_Pic.getValue()&&!TextUtils.isEmpty(shareText)){
                        textShare.setText(shareText);
                    }else {
                        textShare.setText(ConstantShare.ShareType.Save_Pic.getDesc());
                    }
                    break;
            }
        }
    }
}
