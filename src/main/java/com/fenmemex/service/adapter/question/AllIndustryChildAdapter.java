/*
 * Lists the sub-industries of one industry, marks with a check image those present in a selection
 * list, and passes clicks to a listener. replaceChildren copies the children into the adapter's
 * own list, and setSelectedChildren stores the caller's selection list. Both rebind every row. The
 * visibility of each row's check image is the selection state that the click handler reads, and
 * the image is handed to the listener so it can change it directly.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.question.AllIndustryBean;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AllIndustryChildAdapter extends RecyclerView.Adapter<AllIndustryChildAdapter.AllIndustryViewHolder> {
    private Context context;
    private List<AllIndustryBean.SonListBean> children;
    private OnChildClickListener listener;
    /**
     * Stored as given, not copied. Null or empty means no child is marked.
     */
    private List<AllIndustryBean.SonListBean> selectedChildren;


    public AllIndustryChildAdapter(Context context) {
        this.context = context;
        children = new ArrayList<>();
    }

    public void replaceChildren(List<AllIndustryBean.SonListBean> list) {
        if (list != null) {
            children.clear();
            children.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedChildren(List<AllIndustryBean.SonListBean> selectedChildren) {
        this.selectedChildren = selectedChildren;
        notifyDataSetChanged();
    }

    @Override
    public AllIndustryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_all_industry, parent, false);
        return new AllIndustryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllIndustryViewHolder holder, int position) {
        holder.bindChild(position);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    class AllIndustryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_industry_name)
        TextView tvIndustryName;
        @Bind(R.id.rl_industry_item)
        RelativeLayout rlIndustryItem;

        public AllIndustryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindChild(final int position) {
            tvIndustryName.setText(children.get(position).name);

            // Posted so it runs after the current layout pass. The check is shown as soon as a
            // selected child has the same id; each miss before that hides it, so it stays hidden
            // when nothing matches. Example: with selected ids {3, 5} and child id 5, the image is
            // hidden after the first pass and shown after the second. Each selected child's id
            // must be non-null, since equals is called on it.
            ivSelect.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedChildren != null && selectedChildren.size() > 0) {
                        for (int i = 0; i < selectedChildren.size(); i++) {
                            if (selectedChildren.get(i).id.equals(children.get(position).id)) {
                                ivSelect.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                ivSelect.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ivSelect.setVisibility(View.GONE);
                    }
                }
            });
            rlIndustryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A visible check means the child is selected, so the click is reported with
                    // isSelect false; an unmarked child is reported with true. An unmarked row at
                    // position 0 in a list of more than five children shows a toast instead, and
                    // the listener is not called. For example, with eight children, a tap on an
                    // unmarked row 0 only shows the toast.
                    if (ivSelect.getVisibility() == View.VISIBLE) {
                        listener.onChildClicked(position, children.get(position),false,ivSelect);
                    } else {
                        if (position == 0 && children.size() > 5) {
                            DialogUtils.showToast(context, "最多选择5种行业");
                        } else {
                            listener.onChildClicked(position, children.get(position),true,ivSelect);
                        }
                    }
                }
            });
        }
    }

    public interface OnChildClickListener {
        void onChildClicked(int position, AllIndustryBean.SonListBean child,
                            boolean isSelect, ImageView ivSelect);
    }
}
