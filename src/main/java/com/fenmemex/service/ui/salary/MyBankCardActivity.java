/*
 * Lists the user's bound bank cards together with an entry for opening a new card. initData reads
 * the id number, attaches the adapter to bankCards and calls loadBankCards, whose callback shows
 * or hides the list and the create-card entry. Tapping a card either starts card creation through
 * SalaryCardLauncher or opens MyBankInfoActivity for that card. The static needReload flag, set by
 * MyBankInfoActivity after a card is confirmed, makes onResume fetch the list again once.
 */
package com.fenmemex.service.ui.salary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.salary.BankCardAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.salary.EntitySalaryBankInfo;
import com.fenmemex.service.entity.salary.EntitySalaryBankList;
import com.fenmemex.service.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity {

    @Bind(R.id.listMyCard)
    MListView listMyCard;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.textCreateCard)
    TextView textCreateCard;
    @Bind(R.id.relativeCreateCard)
    RelativeLayout relativeCreateCard;

    private String idNo;
    private BankCardAdapter adapter;
    /**
     * Shared with the adapter and read by position in the item click listener, so it must hold
     * what the list shows.
     */
    List<EntitySalaryBankInfo> bankCards = new ArrayList<>();
    /**
     * Static so another activity can request a refresh; onResume consumes it by resetting it to
     * false before reloading.
     */
    public static boolean needReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        subTag = "我的银行卡页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        idNo = intent.getStringExtra("id_no");
        adapter = new BankCardAdapter(listMyCard, bankCards, R.layout.list_item_salary_bank);
        listMyCard.setAdapter(adapter);
        loadBankCards();
    }

    @Override
    protected void initListener() {
        super.initListener();
        listMyCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes bankCards directly, which holds the same elements the adapter
                // was last refreshed with.
                EntitySalaryBankInfo bankInfo = bankCards.get(position);
                // An eaccount card goes to the same card-creation flow as the open-card button;
                // every other card opens its detail screen, passing its card_id as bankId along
                // with the user's id number.
                if (TextUtils.equals("eaccount", bankInfo.type)) {
                    SalaryCardLauncher.getInstance().createCard(context);
                } else {
                    startActivity(new Intent(MyBankCardActivity.this, MyBankInfoActivity.class)
                            .putExtra("bankId", bankInfo.card_id)
                            .putExtra("id_no", idNo));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.rl_open_bank_card:
                SalaryCardLauncher.getInstance().createCard(context);
                break;
        }
    }

    /**
     * 加载银行卡列表
     */
    private void loadBankCards() {
        SalaryApi.getInstance().getCardList(context, idNo, EntitySalaryBankList.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A success with no data is handled exactly like a failure: list hidden,
                // create-card entry shown.
                if (result.dataObject == null) {
                    onFailureResult();
                } else {
                    EntitySalaryBankList cards = (EntitySalaryBankList) result.dataObject;
                    // Cleared before refilling so a reload from onResume does not duplicate cards;
                    // the adapter is refreshed even when the list ends up empty.
                    bankCards.clear();
                    if(!ListUtils.isEmpty(cards.bind_card)) {
                        tvBankCard.setVisibility(View.VISIBLE);
                        listMyCard.setVisibility(View.VISIBLE);
                        bankCards.addAll(cards.bind_card);
                    } else {
                        tvBankCard.setVisibility(View.GONE);
                        listMyCard.setVisibility(View.GONE);
                    }
                    adapter.refresh(bankCards);

                    // the create-card entry stays visible until an "eaccount" card is bound
                    boolean isCreateVisible = true;
                    // The first card of type eaccount is enough to hide the entry. With an empty
                    // bankCards the loop does nothing and the entry stays shown.
                    for (EntitySalaryBankInfo card : bankCards) {
                        if (TextUtils.equals("eaccount", card.type)) {
                            isCreateVisible = false;
                            break;
                        }
                    }

                    if (isCreateVisible) {
                        textCreateCard.setVisibility(View.VISIBLE);
                        relativeCreateCard.setVisibility(View.VISIBLE);
                    } else {
                        textCreateCard.setVisibility(View.GONE);
                        relativeCreateCard.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailureResult() {
                // Without card data there is nothing to list, so only the create-card entry is
                // shown.
                tvBankCard.setVisibility(View.GONE);
                listMyCard.setVisibility(View.GONE);
                textCreateCard.setVisibility(View.VISIBLE);
                relativeCreateCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after another screen has set the flag; clearing it first means each setting of
        // the flag triggers one reload.
        if(needReload) {
            needReload = false;
            loadBankCards();
        }
    }
}
