/*
 * Lists enterprises the user can apply to join, one row each with a company name, a logo and a
 * join button. Rows reuse a ViewHolder stored in the view's tag. Each bind gives the button the
 * one TagClickListener passed to the constructor and tags it with the row position as an Integer.
 * A click handler can read that tag and pass it to getEnterprise to find which enterprise was
 * chosen.
 */
package com.fenmemex.service.adapter.enterprise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.R.id;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityByPrerequisiteEnterprise;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseJoinAdapter extends BaseAdapter {

    public class ViewHolder {
        TextView companyName;
        ImageView logo;
        Button joinButton;
    }

    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before setItems swaps in the caller's list reference.
     */
    private List<EntityByPrerequisiteEnterprise> items = new ArrayList<EntityByPrerequisiteEnterprise>();
    private final Context context;
    private TagClickListener clickListener;
    public void setItems(List<EntityByPrerequisiteEnterprise> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public EntityByPrerequisiteEnterprise getEnterprise(int position) {
        // Indexes straight into the list; a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return (EntityByPrerequisiteEnterprise)items.get(position);
    }

    @Override
    public Object getItem(int i) {
        return this.getEnterprise(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            view = inflater.inflate(R.layout.list_item_enterprise_join_application, null);
            viewHolder = new ViewHolder();

            viewHolder.companyName = (TextView) view.findViewById(id.textCompanyName);
            viewHolder.logo = (ImageView) view.findViewById(id.imageLogo);
            viewHolder.joinButton = (Button) view.findViewById(id.btnApplicationJoin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        EntityByPrerequisiteEnterprise enterprise = getEnterprise(i);
        viewHolder.companyName.setText(enterprise.orgCompanyName);
        // A non-empty logoUrl is expanded to a full URL and falls back to the default drawable if
        // loading fails. An empty or null one loads the default directly, so the ImageView is
        // always given an image.
        if (!TextUtils.isEmpty(enterprise.logoUrl)) {
            Picasso.get().load(BaseApplication.getApiUrl(enterprise.logoUrl)).error(R.drawable.ic_default_70_non).into(viewHolder.logo);
        } else {
            Picasso.get().load(R.drawable.ic_default_70_non).into(viewHolder.logo);
        }
        viewHolder.joinButton.setOnClickListener(clickListener);
        // The position tag is written on every bind because a reused button would otherwise keep
        // the previous row's position.
        viewHolder.joinButton.setTag(Integer.valueOf(i));
        return view;
    }

    public EnterpriseJoinAdapter(Context context, TagClickListener mClickListener ) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = mClickListener;
        this.context  = context;
    }
}
