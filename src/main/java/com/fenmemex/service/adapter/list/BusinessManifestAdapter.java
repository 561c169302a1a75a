/*
 * Builds list rows for business manifest entries, choosing one of two row layouts from the
 * adapter-wide record type rather than from each item. The caller supplies the data with
 * setManifests and the type with setRecordType. getView then asks getItemViewType, inflates a row
 * or reuses one through its holder, and fills the name, status, period and amounts. It then hands
 * the status view to applyStatusStyle. Because the view type ignores position, all rows share one
 * layout at a time, and changing the record type switches every row.
 */
package com.fenmemex.service.adapter.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityBusinessSAIManifest;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;

import java.util.ArrayList;
import java.util.List;

public class BusinessManifestAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setManifests, which stores the caller's list reference rather than
     * building a new list.
     */
    private List<EntityBusinessSAIManifest> manifests = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Holds the name of an EnterpriseBusinessRecordType constant and drives both the row layout
     * and the status styling. While it is null, TextUtils.equals matches no constant, so rows use
     * type 0 and get no status styling.
     */
    private String recordType;

    public BusinessManifestAdapter(LayoutInflater inflater) {
        manifests = new ArrayList<>();
        this.inflater = inflater;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setManifests(List<EntityBusinessSAIManifest> manifests) {
        this.manifests = manifests;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    @Override
    public int getCount() {
        return manifests.size();
    }

    /**
     * Returns 1 only when recordType equals BZ0003, else 0, for every position. For example,
     * "BZ0001" gives 0 and the enterprise layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.equals(recordType, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
            return 1;
        }
        return 0;
    }

    /**
     * Must be 2 to match the two values from getItemViewType. ListView then keeps separate recycle
     * pools, so a reused row always carries the holder type that getView casts its tag to.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return manifests.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntityBusinessSAIManifest manifest = manifests.get(position);
        EnterpriseManifestViewHolder enterpriseViewHolder = null;
        ItManifestViewHolder itViewHolder = null;

        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.list_item_enterprise_agency_manifest, null);
                enterpriseViewHolder = new EnterpriseManifestViewHolder();
                enterpriseViewHolder.nameView = (TextView) convertView.findViewById(R.id.textName);
                enterpriseViewHolder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
                enterpriseViewHolder.timeView = (TextView) convertView.findViewById(R.id.textTime);
                enterpriseViewHolder.cityView = (TextView) convertView.findViewById(R.id.textCity);
                enterpriseViewHolder.moneyView = (TextView) convertView.findViewById(R.id.textMoney);
                convertView.setTag(enterpriseViewHolder);
            } else if (type == 1) {
                convertView = inflater.inflate(R.layout.list_item_it_agency_manifest, null);
                itViewHolder = new ItManifestViewHolder();
                itViewHolder.nameView = (TextView) convertView.findViewById(R.id.textName);
                itViewHolder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
                itViewHolder.timeView = (TextView) convertView.findViewById(R.id.textTime);
                itViewHolder.shouldPayView = (TextView) convertView.findViewById(R.id.textShouldPay);
                itViewHolder.paymentView = (TextView) convertView.findViewById(R.id.textPayment);
                convertView.setTag(itViewHolder);
            }
        } else {
            // The cast holds because ListView only passes back a convertView of the same view
            // type, so the tag was set by the matching branch above.
            if (type == 0) {
                enterpriseViewHolder = (EnterpriseManifestViewHolder) convertView.getTag();
            } else if (type == 1) {
                itViewHolder = (ItManifestViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            enterpriseViewHolder.nameView.setText(manifest.name);
            enterpriseViewHolder.statusView.setText(manifest.statusName);
            // The period is year and month joined with a hyphen exactly as stored, with no padding
            // added here.
            enterpriseViewHolder.timeView.setText(manifest.excuteYear + "-" + manifest.excuteMonth);
            enterpriseViewHolder.cityView.setText(manifest.toCity);
            // The payment is formatted by NumberUtils and suffixed with 元, the yuan sign.
            enterpriseViewHolder.moneyView.setText(NumberUtils.formatFloatNumber(manifest.payment) + "元");

            applyStatusStyle(enterpriseViewHolder.statusView, manifest);
        } else if (type == 1) {
            itViewHolder.nameView.setText(manifest.name);
            itViewHolder.statusView.setText(manifest.statusName);
            itViewHolder.timeView.setText(manifest.excuteYear + "-" + manifest.excuteMonth);
            // The IT layout shows taxable income and tax amount, each with a label and a 元 suffix,
            // where the enterprise layout shows city and one amount.
            itViewHolder.shouldPayView.setText("应纳税收入：" + NumberUtils.formatFloatNumber(manifest.income) + "元");
            itViewHolder.paymentView.setText("纳税额：" + NumberUtils.formatFloatNumber(manifest.payment) + "元");

            applyStatusStyle(itViewHolder.statusView, manifest);
        }
        return convertView;
    }


    /**
     * Record types BZ0001 to BZ0003 use agency order status colours, and BZ0008 and BZ0009 use
     * trusteeship colours. Any other type leaves the status view untouched by this method.
     */
    private void applyStatusStyle(TextView statusView, EntityBusinessSAIManifest manifest) {
        if (TextUtils.equals(recordType, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())
                || TextUtils.equals(recordType, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())
                || TextUtils.equals(recordType, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
            AgencyOrderStatusStyler.setAgencyOrderStatusBackground(manifest.status, statusView);
        } else if (TextUtils.equals(recordType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())
                || TextUtils.equals(recordType, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
            AgencyOrderStatusStyler.setTrusteeshipStatusBackground(manifest.status, statusView);
        }
    }

    /**
     * Caches the five text views of the enterprise row so findViewById runs once per inflated row.
     */
    private class EnterpriseManifestViewHolder {
        TextView nameView;
        TextView statusView;
        TextView timeView;
        TextView cityView;
        TextView moneyView;
    }

    /**
     * Holder for the IT layout, with taxable income and tax amount views in place of city and
     * money.
     */
    private class ItManifestViewHolder {
        TextView nameView;
        TextView statusView;
        TextView timeView;
        TextView shouldPayView;
        TextView paymentView;
    }
}
