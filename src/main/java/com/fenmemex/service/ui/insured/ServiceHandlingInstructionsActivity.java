/*
 * Shows handling notes for three instruction tabs, whose instructions come in a list through the
 * launch intent. initData reads that list, makes the first tab current and loads its data. A tab
 * click restyles the headers, switches currentInstruction, then either shows that tab's cached
 * descriptions or asks ServiceApi for them, each tab through its own call. Responses fill the
 * per-tab caches and redraw the tips text and the file section only if their tab is still the
 * current one. The send button copies fields of the current instruction into an order and emails
 * the notes once the address passes a format check.
 */
package com.fenmemex.service.ui.insured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.FileDescriptionAdapter;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoBaseNumAndDescribe;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.business.EntityServiceHandlingInstruction;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.dialog.SendToEmailDialog;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务办理须知
 *
 */
public class ServiceHandlingInstructionsActivity extends BaseActivity {

    @Bind(R.id.tv_tab1)
    TextView tvTab1;
    @Bind(R.id.view_tab1)
    View viewTab1;
    @Bind(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @Bind(R.id.tv_tab2)
    TextView tvTab2;
    @Bind(R.id.view_tab2)
    View viewTab2;
    @Bind(R.id.rl_tab2)
    RelativeLayout rlTab2;
    @Bind(R.id.tv_tab3)
    TextView tvTab3;
    @Bind(R.id.view_tab3)
    View viewTab3;
    @Bind(R.id.rl_tab3)
    RelativeLayout rlTab3;

    @Bind(R.id.ll_tab)
    LinearLayout llTab;

    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.textDesTag)
    TextView textDesTag;
    @Bind(R.id.viewDivider)
    View viewDivider;
    @Bind(R.id.textTips)
    TextView textTips;
    @Bind(R.id.relativeBusinessDes)
    RelativeLayout relativeBusinessDes;

    @Bind(R.id.viewDivider2)
    View viewDivider2;
    @Bind(R.id.textRelativeInfoTag)
    TextView textRelativeInfoTag;
    @Bind(R.id.listFile)
    MListView listFile;
    /**
     * Unlike its neighbours, this field carries xUtils ViewInject rather than Bind, so the
     * generated ButterKnife binder does not assign it.
     */
    @ViewInject(R.id.relativeRelativeInfoDes)
    RelativeLayout relativeInfoDesLayout;

    @Bind(R.id.textFileDes)
    TextView textFileDes;


    /**
     * These are per-tab caches of server descriptions and files. A response replaces the lists
     * outright rather than merging into them.
     */
    private List<EntityDescription> tab1Descriptions;
    private List<EntityDescription> tab2Descriptions;
    private List<EntityDescription> tab3Descriptions;
    private List<EntityFileDescription> tab1Files;
    private List<EntityFileDescription> tab2Files;
    private List<EntityFileDescription> tab3Files;

    /**
     * These are set from list indexes 0, 1 and 2. They stay null when the intent list is empty.
     */
    private EntityServiceHandlingInstruction tab1Instruction;
    private EntityServiceHandlingInstruction tab2Instruction;
    private EntityServiceHandlingInstruction tab3Instruction;

    /**
     * The selected tab's instruction. The load methods read their request parameters from it, and
     * the response callbacks compare against it by reference.
     */
    private EntityServiceHandlingInstruction currentInstruction;

    /**
     * This same list object is handed to the adapter, so it must be refilled in place, never
     * reassigned, or the list view would stop seeing updates.
     */
    private List<EntityFileDescription> currentFiles;
    private FileDescriptionAdapter relatedFileAdapter;
    /**
     * Used to prefill the email dialog. It stays an empty string when there is no user info or the
     * stored email is blank.
     */
    private String userEmail = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding searches the content
        // view for every id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_handling_instruction);
        subTag = "服务办理须知页面";
        ButterKnife.bind(this);

        init();
    }

    /**
     * The list is cast to Serializable for the extra, so the list class passed in must really
     * implement it or the cast throws. The extra key must match the one initData reads.
     */
    public static void launch(Context context,List<EntityServiceHandlingInstruction> data){
        Intent intent=new Intent(context,ServiceHandlingInstructionsActivity.class);
        intent.putExtra("serviceHandlingInstructionList", (Serializable)data);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        // This is an unchecked cast, and the result is null when the extra is absent.
        List<EntityServiceHandlingInstruction> list= (List<EntityServiceHandlingInstruction>) getIntent().getSerializableExtra("serviceHandlingInstructionList");
        tab1Descriptions =new ArrayList<>();
        tab2Descriptions =new ArrayList<>();
        tab3Descriptions =new ArrayList<>();

        tab1Files=new ArrayList<>();
        tab2Files=new ArrayList<>();
        tab3Files=new ArrayList<>();

        currentFiles=new ArrayList<>();

        loadUserEmail();

        // Precondition: a non-empty list needs at least three entries, because get(1) and get(2)
        // throw otherwise.
        if(!ListUtils.isEmpty(list)){
            tab1Instruction=list.get(0);
            tab2Instruction=list.get(1);
            tab3Instruction=list.get(2);
        }
        // With an empty list this is null, so the load below takes its early branch and shows only
        // the default texts.
        currentInstruction=tab1Instruction;
        // The adapter shares currentFiles, and updateFileSection later refills that list.
        relatedFileAdapter=new FileDescriptionAdapter(listFile,currentFiles, R.layout.list_item_related_file);
        listFile.setAdapter(relatedFileAdapter);

        loadTabData(0);
    }

    /**
     * Leaves userEmail unchanged unless a user exists and has a non-empty email.
     */
    private void loadUserEmail(){
        EntityUserInfo userInfo= UserInfoManager.getInstance().getUserInfo();
        if(userInfo!=null){
            if(!TextUtils.isEmpty(userInfo.email)){
                userEmail=userInfo.email;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case restyles the headers first, then sets currentInstruction, then shows the
        // tab. The show step must come last because setTips reads the deadline from
        // currentInstruction and the load methods build their requests from it.
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.ll_bottom:
                // Opens the upload preview for the current instruction's employee. Nothing happens
                // when no instruction is selected.
                if(currentInstruction!=null){
                    startActivity(new Intent(context, PreviewUploadFileActivity.class).putExtra("employeeId",currentInstruction.employeeId));
                }
                break;
            case R.id.rl_tab1:
                resetTabStyles();
                tvTab1.setTextColor(ContextCompat.getColor(this,R.color.green));
                viewTab1.setVisibility(View.VISIBLE);
                currentInstruction=tab1Instruction;
                showTab1();
                break;
            case R.id.rl_tab2:
                resetTabStyles();
                tvTab2.setTextColor(ContextCompat.getColor(this,R.color.green));
                viewTab2.setVisibility(View.VISIBLE);
                currentInstruction=tab2Instruction;
                showTab2();
                break;
            case R.id.rl_tab3:
                resetTabStyles();
                tvTab3.setTextColor(ContextCompat.getColor(this,R.color.green));
                viewTab3.setVisibility(View.VISIBLE);
                currentInstruction=tab3Instruction;
                showTab3();
                break;
            // Builds an order from the current instruction, then opens the email dialog.
            case R.id.btnImageRight://发送邮箱
                prepareAgencyOrder();
                break;
        }
    }

    /**
     * Puts all three headers into the unselected colour and hides their indicators, so the caller
     * only has to highlight one.
     */
    private void resetTabStyles(){
        tvTab1.setTextColor(ContextCompat.getColor(this,R.color.text_third_color));
        viewTab1.setVisibility(View.GONE);
        tvTab2.setTextColor(ContextCompat.getColor(this,R.color.text_third_color));
        viewTab2.setVisibility(View.GONE);
        tvTab3.setTextColor(ContextCompat.getColor(this,R.color.text_third_color));
        viewTab3.setVisibility(View.GONE);
    }


    /**
     * Copies five fields of the current instruction into a new order. It returns without opening
     * the dialog when no tab instruction exists.
     */
    private void prepareAgencyOrder(){
        if(currentInstruction==null){
            return;
        }
        EntityAgencyOrder order=new EntityAgencyOrder();
        order.schemeId=currentInstruction.schemeId;
        order.excuteYear=currentInstruction.excuteYear;
        order.excuteMonth=currentInstruction.excuteMonth;
        order.employeeName=currentInstruction.employeeName;
        order.toCityId=currentInstruction.toCityId;
        sendInstructionsByEmail(order);
    }

    /**
    * @Description  发送业务办理须知到邮箱
    *
    */
    public void sendInstructionsByEmail(final EntityAgencyOrder order){

        // The dialog is prefilled with userEmail. The listener reads the typed address from
        // SendToEmailDialog's static email field, and the bizCode from currentInstruction at the
        // time of the click.
        SendToEmailDialog.show(context,"发送业务办理须知到邮箱",userEmail,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address that fails the check only shows a toast and leaves the dialog open. A
                // successful send dismisses it through the static dialog field.
                if(StringUtils.isEmail(SendToEmailDialog.email)){
                    OrderApiService.getInstance().sendBizFilesToEmail( ConstantTokenType.PERSONAL_TOKEN, SendToEmailDialog.email, currentInstruction.bizCode, order, new ApiRequestCallback(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DialogUtils.showToast(context,"发送成功");
                            SendToEmailDialog.dialog.dismiss();
                        }
                    });

                }else{
                    DialogUtils.showToast(context,"请输入正确的邮箱");
                }
            }
        });

    }

    /**
     * Positions other than 0, 1 and 2 do nothing.
     */
    public void loadTabData(int position){
        if(position==0){
            loadTab1Data();
        }else if(position==1){
            loadTab2Data();
        }else if(position==2){
            loadTab3Data();
        }
    }


    /**
     * With no instruction or a schemeId of 0, nothing is requested. setTips(null) shows the
     * deadline plus the default text, and updateFileSection(null, null) hides the file area. Tab
     * 1's request also sends the source province, city, residence and target city, which tabs 2
     * and 3 do not.
     */
    public void loadTab1Data(){
        if(currentInstruction==null || currentInstruction.schemeId==0){
            setTips((List<EntityDescription>) null);
            updateFileSection((List<EntityDescription>) null,(List<EntityFileDescription>)null);
            return;
        }

        ServiceApi.getInstance().calcSiOrderBaseAndMoreByInfo(ConstantTokenType.PERSONAL_TOKEN, currentInstruction.fromProvinceId, currentInstruction.fromCityId
                , currentInstruction.registeredResidenceId, currentInstruction.toCityId, currentInstruction.schemeId, currentInstruction.excuteYear, currentInstruction.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(this) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                        DtoBaseNumAndDescribe dto= (DtoBaseNumAndDescribe) dtoResult.dataObject;
                        if(dto!=null){
                            ServiceHandlingInstructionsActivity.this.tab1Descriptions = dto.descriptions;
                            tab1Files = dto.fileList;
                            // This reference check keeps a late response from redrawing the screen
                            // after the user has moved to another tab. The cache is still filled
                            // for later use.
                            if(currentInstruction==tab1Instruction){
                                setTips(tab1Descriptions);
                                updateFileSection(tab1Descriptions, tab1Files);
                            }
                        }
                    }
                });


    }

    /**
     * Uses the same empty-instruction fallback as tab 1, but its request carries only the scheme,
     * year and month.
     */
    public void loadTab2Data(){
        if(currentInstruction==null || currentInstruction.schemeId==0){
            setTips((List<EntityDescription>) null);
            updateFileSection((List<EntityDescription>) null,(List<EntityFileDescription>)null);
            return;
        }
        // The response replaces this tab's cache. It is shown only if this tab is still the
        // selected one.
        ServiceApi.getInstance().calcAfOrderBaseAndMoreByInfo(ConstantTokenType.PERSONAL_TOKEN,currentInstruction.schemeId,currentInstruction.excuteYear,currentInstruction.excuteMonth,new ApiRequestCallback<DtoBaseNumAndDescribe>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoBaseNumAndDescribe dto= (DtoBaseNumAndDescribe) dtoResult.dataObject;
                if(dto!=null){
                    tab2Descriptions = dto.descriptions;
                    tab2Files = dto.fileList;
                    if(currentInstruction==tab2Instruction){
                        setTips(tab2Descriptions);
                        updateFileSection(tab2Descriptions, tab2Files);
                    }
                }
            }
        });
    }

    /**
     * Tab 3 follows the tab 2 pattern but calls its own endpoint. Its response is shown only when
     * tab3Instruction is current.
     */
    public void loadTab3Data(){
        if(currentInstruction==null || currentInstruction.schemeId==0){
            setTips((List<EntityDescription>) null);
            updateFileSection((List<EntityDescription>) null,(List<EntityFileDescription>)null);
            return;
        }
        ServiceApi.getInstance().calcItOrderBaseAndMoreByInfo(ConstantTokenType.PERSONAL_TOKEN, currentInstruction.schemeId, currentInstruction.excuteYear, currentInstruction.excuteMonth, new ApiRequestCallback<DtoBaseNumAndDescribe>(this) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoBaseNumAndDescribe dto= (DtoBaseNumAndDescribe) dtoResult.dataObject;
                if(dto!=null){
                    ServiceHandlingInstructionsActivity.this.tab3Descriptions = dto.descriptions;
                    tab3Files = dto.fileList;
                    if(currentInstruction==tab3Instruction){
                        setTips(tab3Descriptions);
                        updateFileSection(tab3Descriptions, tab3Files);
                    }
                }
            }
        });
    }

    /**
    * @Description  点击第一个标签：有缓存时直接显示，否则重新加载
    *
    */
    public void showTab1(){
        // The cache counts as filled only when descriptions are non-empty. A tab whose response
        // had files but no descriptions is requested again on every click.
        if(!ListUtils.isEmpty(tab1Descriptions)){
            setTips(tab1Descriptions);
            updateFileSection(tab1Descriptions,tab1Files);
            return;
        }
        loadTabData(0);
    }

    /**
     * @Description  点击第二个标签：有缓存时直接显示，否则重新加载
     *
     */
    public void showTab2(){
        if(!ListUtils.isEmpty(tab2Descriptions)){
            setTips(tab2Descriptions);
            updateFileSection(tab2Descriptions,tab2Files);
            return;
        }
        loadTabData(1);
    }

    /**
     * @Description  点击第三个标签：有缓存时直接显示，否则重新加载
     *
     */
    public void showTab3(){
        if(!ListUtils.isEmpty(tab3Descriptions)){
            setTips(tab3Descriptions);
            updateFileSection(tab3Descriptions,tab3Files);
            return;
        }
        loadTabData(2);
    }

    /**
    * @Description  set业务办理须知，付费截止日期 的数据
    *
    */
    private void setTips(List<EntityDescription> list){
        // For example, with deadline D and two needed entries named 业务办理说明 that decode to A and B,
        // tips becomes "付费截止日期：D<br>AB". The deadline prefix is added once, before the first
        // match, and later matches are appended with no separator.
        String tips="";
        String dateTips="";

        if(currentInstruction!=null){
            if(!TextUtils.isEmpty(currentInstruction.deadlineDate)){
                dateTips="付费截止日期："+currentInstruction.deadlineDate+"<br>";
            }
        }

        try{
            if(!ListUtils.isEmpty(list)){
                for (int i=0,len=list.size();i<len;i++){
                    EntityDescription description= list.get(i);
                    // Only entries flagged isNees with exactly this descName add to the tips. All
                    // others are skipped.
                    if(description.isNees){//必要的描述信息
                        // The decoded bytes become a String in the platform's default charset.
                        String des=new String(Base64.decode(description.description));
                        if(TextUtils.equals(description.descName,"业务办理说明")){
                            if(!TextUtils.isEmpty(tips)){
                                tips=tips+des;
                            }else{
                                tips=dateTips+des;
                            }
                        }
                    }
                }
            }

        }catch (Exception e){
            // If decoding throws, the loop stops, and tips keeps whatever it had built up to that
            // point.
            MLog.e("UIEntityCreateAgencyOrderResult","setTips"+ e.toString());
        }
            // With no matching entry, or a failure before the first match, the text falls back to
            // the deadline line plus the default string resource.
            if(TextUtils.isEmpty(tips)){
                tips=dateTips+getResources().getString(R.string.text_for_business_description);
            }
        // Html.fromHtml turns the <br> into a line break and drops tags, and toString discards the
        // styling before trimming.
        String allInfo= Html.fromHtml(tips).toString().trim();
        textTips.setText(allInfo);

    }

    /**
    * @Description  更新资料说明的显示信息
    *
    */
    private void updateFileSection(List<EntityDescription> descriptionList,List<EntityFileDescription> filelist){
        // The list is cleared and refilled rather than replaced, so the adapter shares the new
        // contents. A null or empty filelist leaves it empty.
        currentFiles.clear();
        if(!ListUtils.isEmpty(filelist)){
            currentFiles.addAll(filelist);
        }

        String des="";
        // When descriptionList is empty this whole block is skipped, so textFileDes keeps whatever
        // visibility and text the previous call left.
        if(!ListUtils.isEmpty(descriptionList)){
            try{
                for (int i=0,len=descriptionList.size();i<len;i++){
                    EntityDescription description=descriptionList.get(i);
                    if(description.isNees){//必要的描述信息
                        if(TextUtils.equals(description.descName,"资料说明")){
                            if(TextUtils.isEmpty(des)){
                                // Only entries flagged isNees and named 资料说明 are used. For
                                // example, decoded parts A and B give "A<br>B", and the display
                                // step turns that into "AB".
                                des=des+new String(Base64.decode(description.description));
                            }else{
                                des=des+"<br>"+new String(Base64.decode(description.description));
                            }
                        }
                    }
                }

            }catch (Exception e){
                // On a decode failure, des keeps the parts joined before the failing entry.
                MLog.e("","setTips"+ e.toString());
            }

            if(TextUtils.isEmpty(des)){
                textFileDes.setVisibility(View.GONE);
            }else{
                textFileDes.setVisibility(View.VISIBLE);
                // fromHtml turns each <br> into a newline, and replace then removes every newline,
                // so the parts run together on one line.
                String info= Html.fromHtml(des).toString().replace("\n","");
                textFileDes.setText(info);

            }
        }

        // The whole related-info area is hidden only when there is neither description text nor
        // any file. Otherwise the adapter is told that currentFiles changed.
        if(TextUtils.isEmpty(des) && ListUtils.isEmpty(filelist)){
            relativeInfoDesLayout.setVisibility(View.GONE);
        }else{
            relatedFileAdapter.notifyDataSetChanged();

            relativeInfoDesLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initListener() {
        // position indexes currentFiles, the same list the adapter draws from. Tapping a row opens
        // the download page with that file's URL and name.
        listFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //“相关资料”条目 点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityFileDescription fileDescription =currentFiles.get(position);
                DownloadAndSeeDetailActivity.launch(context,fileDescription.fileUrl,"",fileDescription.fileName,"","","", ConstantTokenType.PERSONAL_TOKEN);
            }
        });
    }
}
