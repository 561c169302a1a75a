/*
 * Binds contract rows. convert casts to EntityContract, and bindContract shows the title and
 * status, colouring the status from the numeric Status code. It also stacks all signer names one
 * per line and writes a date line whose wording depends on whether the contract still awaits
 * signature.
 */
package com.fenmemex.service.adapter.contract;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.uniplat.EntityContract;
import com.fenmemex.service.entity.uniplat.EntityContractSignInfo;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;

import java.util.Collection;
import java.util.List;

public class ContractAdapter extends MAdapter {
    /**
     * Set once from the list view and used for the status text colour.
     */
    private Context context;

    public ContractAdapter(AbsListView listView, Collection listData, int layoutId) {
        super(listView, listData, layoutId);
        context = listView.getContext();
    }

    @Override
    public void convert(AdapterHolder holder, Object itemData, boolean isSelected, int position) {
        EntityContract item = (EntityContract) itemData;
        bindContract(holder, item, isSelected, position);
    }

    public void bindContract(AdapterHolder holder, EntityContract item, boolean isSelected, int position) {
        holder.setText(R.id.textTitle, item.Title);
        holder.setText(R.id.textStatus, item.StatusName);

        TextView textStatus = (TextView) holder.getView(R.id.textStatus);
        TextView textWorkTime = (TextView) holder.getView(R.id.textWorkTime);

        AgencyOrderStatusStyler.setContractStatusTextColor(context, item.Status, textStatus);

        List<EntityContractSignInfo> signerList = item.SignerList;
        String unit = "";
        // Signer names are joined with newlines, so signers A and B give "A\nB". An empty list
        // leaves the text empty, which also clears a recycled row. Because the test is on the text
        // built so far, a leading signer with an empty name adds nothing.
        if (!ListUtils.isEmpty(signerList)) {
            for (EntityContractSignInfo info : signerList) {
                if (TextUtils.isEmpty(unit)) {
                    unit = info.SignerName;
                } else {
                    unit += "\n" + info.SignerName;
                }
            }
        }
        holder.setText(R.id.textDispatchUnit, unit);
        // Contracts in the 待签署 (awaiting signature) state show the signing deadline. Every other
        // state shows the contract term.
        if (item.Status == ConstantsState.ContractType.待签署.id) {
            textWorkTime.setText("截止签约时间  " + item.SignEndTime);
        } else {
            // StartDate and EndDate must be non-null here because replace is called on them.
            // Dashes become dots, so a yyyy-MM-dd pair is shown as "yyyy.MM.dd-yyyy.MM.dd".
            textWorkTime.setText("合同期限  " + item.StartDate.replace("-", ".") + "-" + item.EndDate.replace("-", "."));
        }
    }
}
