package com.fenmemex.service.manager;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.account.EntityWithDrawBank;
import com.fenmemex.service.greendao.DatabaseManager;
import com.fenmemex.service.greendao.EntityWithDrawBankDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的汇款银行卡（数据库缓存，按卡号区分，新保存的排在前面）
 */
public class BankAccountService {

    private static volatile BankAccountService instance;
    private static EntityWithDrawBankDao dao;

    public static BankAccountService getInstance() {
        if (instance == null) {
            synchronized (BankAccountService.class) {
                if (instance == null) {
                    dao = DatabaseManager.getInstance(BaseApplication.instance).newSession().getEntityWithDrawBankDao();
                    instance = new BankAccountService();
                }
            }
        }
        return instance;
    }

    public List<EntityWithDrawBank> getBankList() {
        try {
            return dao.queryBuilder().orderDesc(EntityWithDrawBankDao.Properties.greendaoId).build().list();
        } catch (Exception e) {
            MLog.e("BankAccountService", "getBankList" + e.toString());
            return new ArrayList<>();
        }
    }

    /**
     * 保存一张卡，同卡号的旧记录先删除
     */
    public void saveBank(EntityWithDrawBank bank) {
        try {
            deleteBankAccount(bank.accountNumber);
            bank.setGreendaoId(null);
            dao.insert(bank);
        } catch (Exception e) {
            MLog.e("BankAccountService", "saveBank" + e.toString());
        }
    }

    public void deleteBankAccount(String accountNumber) {
        try {
            List<EntityWithDrawBank> list = dao.queryBuilder()
                    .where(EntityWithDrawBankDao.Properties.accountNumber.eq(accountNumber)).build().list();
            for (EntityWithDrawBank bank : list) {
                dao.delete(bank);
            }
        } catch (Exception e) {
            MLog.e("BankAccountService", "deleteBankAccount" + e.toString());
        }
    }
}
