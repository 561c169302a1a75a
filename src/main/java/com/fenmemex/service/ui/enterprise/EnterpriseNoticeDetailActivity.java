/*
 * Shows one announcement whose id arrives in the "id" intent extra, loading its title, date,
 * author and content from the server. A menu toggled from the title bar offers editing, which
 * passes the loaded id, title and content to ReleaseOrUpdateNoticeActivity, and deletion after a
 * confirmation dialog. A successful delete sets EnterpriseNoticeListActivity.needRefresh and
 * closes this screen. Its own static needRefresh makes onResume reload the detail, for example
 * after an edit.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEnterpriseAnnouncementDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseNoticeDetailActivity extends BaseActivity {
    @ViewInject(R.id.textAnnouncementTitle)
    private TextView textAnnouncementTitle;
    @ViewInject(R.id.textAnnouncementDate)
    private TextView textAnnouncementDate;
    @ViewInject(R.id.textName)
    private TextView textName;
    @ViewInject(R.id.textAnnouncementContent)
    private TextView textAnnouncementContent;
    @ViewInject(R.id.relativeMoreMenu)
    private RelativeLayout relativeMoreMenu;
    private int enterpriseId;
    private int announcementId;
    /**
     * Stays null until the detail request succeeds, so the edit action does nothing before then.
     */
    private DtoEnterpriseAnnouncementDetail announcementDetail;
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_detail);
        subTag = "企业公告详情页面";
        init();
    }

    /**
     * Packs the announcement id into the "id" extra that initData reads back.
     */
    public static void start(Context context, int announcementId) {
        context.startActivity(new Intent(context, EnterpriseNoticeDetailActivity.class)
                .putExtra("id", announcementId));
    }

    @Override
    protected void initData() {
        // Cleared before the first load so a flag left over from an earlier screen does not make
        // onResume request the detail a second time.
        EnterpriseNoticeDetailActivity.needRefresh = false;
        Intent intent = getIntent();
        enterpriseId = BaseApplication.preferenceStore.getOrgId();
        announcementId = intent.getIntExtra("id", 0);
        // getIntExtra returns 0 when the extra is missing, so 0 is treated as invalid input and
        // the screen closes without making a request.
        if (announcementId == 0) {
            showShortToast("数据有误,请稍后重试");
            finish();
        } else {
            loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                // The button toggles the menu; choosing an entry or tapping viewMenu hides it
                // again.
                if (relativeMoreMenu.getVisibility() == View.VISIBLE) {
                    relativeMoreMenu.setVisibility(View.GONE);
                } else {
                    relativeMoreMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnUpdate:
                relativeMoreMenu.setVisibility(View.GONE);
                if (announcementDetail != null) {
                    ReleaseOrUpdateNoticeActivity.start(context, announcementDetail.id,
                            announcementDetail.title, announcementDetail.content);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
                }
                break;
            case R.id.btnDelete:
                relativeMoreMenu.setVisibility(View.GONE);
                DialogUtils.showMessageDialog(context, "提示", "确定删除该条公告",
                        "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                // Deletion uses the id from the intent, so it works even if the
                                // detail request has not returned yet.
                                EnterpriseApi.getInstance().deleteProclamation(enterpriseId,
                                        announcementId, new ApiRequestCallback(context) {
                                            @Override
                                            public void onSuccessResult(DtoResult dto) {
                                                showShortToast("删除成功");
                                                // Flags the list so it reloads when it resumes, then
                                                // closes this screen.
                                                EnterpriseNoticeListActivity.needRefresh = true;
                                                EnterpriseNoticeDetailActivity.this.finish();
                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                break;
            case R.id.viewMenu:
                relativeMoreMenu.setVisibility(View.GONE);
                break;
        }
    }

    private void loadDetail() {
        EnterpriseNetwork.getInstance()
                .getAnnouncementDetail(
                        announcementId,
                        new ApiRequestCallback<DtoEnterpriseAnnouncementDetail>(
                                EnterpriseNoticeDetailActivity.this) {
                            @Override
                            public void onSuccessResult(DtoResult dto) {
                                announcementDetail = (DtoEnterpriseAnnouncementDetail) dto.dataObject;
                                // The views are updated only for a non-null detail; a null data
                                // object leaves them as they were.
                                if (announcementDetail != null) {
                                    textAnnouncementTitle.setText(announcementDetail.title);
                                    textAnnouncementDate.setText(ServiceDateUtils.getDate(announcementDetail.createdate));
                                    // Concatenating with an empty string turns createby into a
                                    // String, so the CharSequence overload of setText is used.
                                    textName.setText(announcementDetail.createby + "");
                                    textAnnouncementContent.setText(announcementDetail.content);
                                }
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (EnterpriseNoticeDetailActivity.needRefresh) {
            // Clearing the flag before reloading means one edit triggers exactly one reload on the
            // next resume.
            EnterpriseNoticeDetailActivity.needRefresh = false;
            loadDetail();
        }
    }
}
