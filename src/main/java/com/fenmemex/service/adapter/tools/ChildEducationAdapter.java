/*
 * Renders one editable row per child for an education deduction form, with three radio groups per
 * row: study stage, pay period and who deducts. Each EducationViewHolder's bindPosition reads the
 * entity at its position and sets every radio icon from the entity's int codes. It also installs
 * click handlers that report the row index and the chosen code to an optional
 * EducationActionListener. Only the pre-primary choice also writes the entity and refreshes the
 * list itself; the other choices just call the listener.
 */
package com.fenmemex.service.adapter.tools;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.it.EntityChildEducation;

import java.util.ArrayList;
import java.util.List;

/**
 * 子女教育
 */
public class ChildEducationAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with its argument, so the list is shared with the caller, not
     * copied. getItemCount and every bind read it live, and a null argument fails at the first
     * getItemCount.
     */
    List<EntityChildEducation> educations = new ArrayList<>();
    /**
     * Optional. While it is null, every click handler except the pre-primary one does nothing.
     */
    private EducationActionListener listener;

    public ChildEducationAdapter(List<EntityChildEducation> data) {
        educations = data;
    }

    /**
     * Only one row type exists, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEducationViewHolder(parent, viewType);
    }

    public EducationViewHolder createEducationViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the row out of the hierarchy until
        // RecyclerView adds it. The params are then replaced with LinearLayout params of full
        // width and wrapped height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_child_education, parent, false);
        //设置width属性
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        EducationViewHolder educationViewHolder = new EducationViewHolder(view);
        return educationViewHolder;
    }

    public void setListener(EducationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EducationViewHolder) holder, position);
    }

    /**
     * Delegates all binding to the holder, which reads the adapter's list by position.
     */
    public void bindViewHolder(final EducationViewHolder holder, final int position) {
        holder.bindPosition(position);
    }

    @Override
    public int getItemCount() {
        return educations.size();
    }

    /**
     * Indices are adapter positions at bind time. Type codes match those bindPosition reads: study
     * 1 is pre-primary and 2 academic; pay 1 is textMonth and 2 textYear; deduct 1 is textSelf, 2
     * textSpouse and 3 textAllHalf.
     */
    public interface EducationActionListener {
        void onRemove(int index);

        void onStudyTypeSelected(int index, int type);

        void onPayTypeSelected(int index, int type);

        void onDeductTypeSelected(int index, int type);
    }


    /**
     * A non-static inner class, so its handlers reach the adapter's list, listener and
     * notifyDataSetChanged directly.
     */
    public class EducationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textChild)
        TextView textChild;
        @Bind(R.id.textPrePrimaryEducation)
        TextView textPrePrimaryEducation;
        @Bind(R.id.textAcademicEducation)
        TextView textAcademicEducation;

        @Bind(R.id.textYear)
        TextView textYear;
        @Bind(R.id.textMonth)
        TextView textMonth;

        @Bind(R.id.textSelf)
        TextView textSelf;
        @Bind(R.id.textSpouse)
        TextView textSpouse;
        @Bind(R.id.textAllHalf)
        TextView textAllHalf;
        @Bind(R.id.imageEdit)
        ImageView imageEdit;
        @Bind(R.id.imageRemove)
        ImageView imageRemove;
        @Bind(R.id.imageCenterLine)
        ImageView imageCenterLine;

        public EducationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every handler below captures position, so a click reports the index from the last bind.
         * notifyDataSetChanged rebinds the rows, which refreshes it.
         */
        public void bindPosition(final int position) {
            final EntityChildEducation item = educations.get(position);

            // Labels are one-based: position 0 shows "子女1".
            textChild.setText("子女" + (position + 1));

            //除最后一项外显示中线
            if (position != getItemCount() - 1) {
                // With three children, rows 0 and 1 show the line and row 2 hides it. The else
                // branch matters because a recycled holder may still carry a visible line.
                imageCenterLine.setVisibility(View.VISIBLE);
            } else {
                imageCenterLine.setVisibility(View.GONE);
            }

            // Every branch sets both icons of the group because holders are recycled; setting only
            // the selected icon would leave another item's choice showing. Code 1 selects
            // pre-primary, 2 academic, and any other code, such as 0, clears both.
            switch (item.isBeforeStudy) {
                case 1:
                    textPrePrimaryEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                case 2:
                    textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textPrePrimaryEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                default:
                    textPrePrimaryEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textAcademicEducation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
            }

            // payType 1 marks textMonth and 2 marks textYear; any other value leaves both
            // unmarked.
            switch (item.payType) {
                case 1:
                    textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                case 2:
                    textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                default:
                    textMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
            }

            // deductBy 1, 2 and 3 mark textSelf, textSpouse and textAllHalf respectively; any
            // other value clears all three.
            switch (item.deductBy) {
                case 1:
                    textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textSpouse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textAllHalf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                case 2:
                    textSpouse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textAllHalf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                case 3:
                    textAllHalf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_yes, 0, 0, 0);
                    textSpouse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
                default:
                    textAllHalf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textSpouse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    textSelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_no, 0, 0, 0);
                    break;
            }
            //imageEdit 切换中线显示
            imageEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle changes only this view, not the entity, so the next bind resets
                    // the line to the last-row rule above.
                    if (imageCenterLine.getVisibility() == View.VISIBLE) {
                        imageCenterLine.setVisibility(View.GONE);
                    } else {
                        imageCenterLine.setVisibility(View.VISIBLE);
                    }
                }
            });

            imageRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not remove the item itself; the row stays until the list is
                    // changed and the adapter is notified.
                    if (listener != null) {
                        listener.onRemove(position);
                    }
                }
            });
            textPrePrimaryEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This choice alone writes its code into the entity and rebinds all rows, so
                    // the pre-primary icon updates even with no listener set.
                    educations.get(position).isBeforeStudy = 1;
                    if (listener != null) {
                        listener.onStudyTypeSelected(position, 1);
                    }
                    notifyDataSetChanged();
                }
            });

            textAcademicEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the pre-primary handler, this leaves the entity and the views
                    // untouched, so the icon changes only after the list is updated and rebound.
                    if (listener != null) {
                        listener.onStudyTypeSelected(position, 2);
                    }
                }
            });

            textMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports code 1 for textMonth; like the other non-pre-primary choices, it
                    // writes nothing locally.
                    if (listener != null) {
                        listener.onPayTypeSelected(position, 1);
                    }
                }
            });
            textYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayTypeSelected(position, 2);
                    }
                }
            });

            textSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeductTypeSelected(position, 1);
                    }
                }
            });

            textSpouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeductTypeSelected(position, 2);
                    }
                }
            });

            textAllHalf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 3 for textAllHalf, matching the third case of the deductBy switch.
                    if (listener != null) {
                        listener.onDeductTypeSelected(position, 3);
                    }
                }
            });
        }
    }
}
