package com.fenmemex.service.constants;

/**
 * 各类状态常量
 */
public class ConstantsState {

    /**
     * EventBus 消息类型
     */
    public enum EventBusMsgWhatEnum {
        haveBindPhone,
        picDownloadCompleted,
        refreshAccountMoney,
        refreshAgencyOrderCreate,
        refreshCityChange,
        refreshHomeAuthStatus,
        refreshImportantTips,
        refreshInsuredInfo,
        refreshLocationCity,
        refreshLoginInfo,
        refreshRemittanceRecord,
        refreshSwitchStatue,
        showOtherDialog,
        updateChatList,
        updateCreateEnterprise,
        updateEnterpriseInfo,
        updateRongYunUnreadMsgCount,
        updateSearchInfo,
        updateWeChatBind
    }

    /**
     * 来源app
     */
    public enum FromAppEnum {
        极速版(2);

        public final int id;

        FromAppEnum(int id) {
            this.id = id;
        }
    }

    /**
     * 汇款方式
     */
    public enum RemittanceType {
        支付宝(1), 银行卡转账(2);

        public final int id;

        RemittanceType(int id) {
            this.id = id;
        }
    }

    /**
     * 账户变更类型（371:充值 373:提现 374:退款）
     */
    public enum AccountRecordType {
        充值(371), 提现(373), 退款(374), 冻结(376), 退还(377);

        public final int id;

        AccountRecordType(int id) {
            this.id = id;
        }
    }

    /**
     * 代办业务流程状态
     */
    public enum AgencyOrderType {
        待扣费(1), 审核中(2), 已扣费(3), 缴费办理中(4), 缴费成功(5), 缴费失败(6), 停缴办理中(7),
        本月将停缴(8), 本月已停缴(9), 退费处理中(10), 已退费(11), 已关闭(12);

        public final int id;

        AgencyOrderType(int id) {
            this.id = id;
        }
    }

    /**
     * 个税代理订单状态
     */
    public enum AgencyItOrderType {
        待扣费(1), 审核中(2), 已扣费(3), 发放中(4), 发放成功(5), 发放失败(6), 已关闭(7);

        private final int value;

        AgencyItOrderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 个税申报状态
     */
    public enum AgencyItApplicationType {
        申报完成(3);

        public final int id;

        AgencyItApplicationType(int id) {
            this.id = id;
        }
    }

    /**
     * 代发工资项状态
     */
    public enum AgencySalaryItemType {
        已完成(3), 已取消(4), 已删除(5);

        public final int id;

        AgencySalaryItemType(int id) {
            this.id = id;
        }
    }

    /**
     * 托管订单状态
     */
    public enum TrusteeshipOrderType {
        办理中(1), 正常缴纳(2), 本月将停缴(3), 本月已停缴(4), 已关闭(5);

        public final int id;

        TrusteeshipOrderType(int id) {
            this.id = id;
        }
    }

    /**
     * 合同状态（0 已签署 1 待签署）
     */
    public enum ContractType {
        完成(0), 待签署(1), 签署中(2), 拒签(3), 已撤销(4), 已过期(5), 失败(6);

        public final int id;

        ContractType(int id) {
            this.id = id;
        }
    }

    /**
     * 问题状态（1 待解决 3 已解决）
     */
    public enum QuestionAuditType {
        审核成功(1), 未解决(2), 已解决(3);

        public final int id;

        QuestionAuditType(int id) {
            this.id = id;
        }
    }

    /**
     * 系统消息类型
     */
    public enum SystemMessageType {
        在线充值成功(1), 线下汇款成功(2), 社保代理订单扣费(3), 公积金代理订单扣费(4), 个税代理订单扣费(5),
        红包列表(6), 功能推广(7), 通用订单消息(8);

        public final int id;

        SystemMessageType(int id) {
            this.id = id;
        }
    }

    /**
     * 提现方式
     */
    public enum WithdrawType {
        转到余额(1), 提现到微信(2), 提现到银行卡(3);

        private final int value;

        WithdrawType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 企业业务记录类型（BZ0001 社保 BZ0002 公积金 BZ0003 个税 BZ0008/BZ0009 托管）
     */
    public enum EnterpriseBusinessRecordType {
        BZ0001, BZ0002, BZ0003, BZ0008, BZ0009, BZ0044, BZ0045, BZ0049, BZ0050, BZ0051, BZJ
    }

    /**
     * 有明细的业务代码
     */
    public enum BusinessCode {
        BZ0001, BZ0001_1, BZ0002, BZ0002_1, BZ0003, BZ0003_1, BZ0010_1, BZ0010_2, BZ0010_3, BZ0010_4, BZ0050
    }

    /**
     * 企业业务记录状态
     */
    public enum EnterpriseBusinessRecordStatus {
        ID1(1, "待处理"), ID2(2, "处理中"), ID3(3, "已完成");

        public final int statusId;
        public final String status;

        EnterpriseBusinessRecordStatus(int statusId, String status) {
            this.statusId = statusId;
            this.status = status;
        }
    }

    /**
     * 待办事项类型
     */
    public enum ScheduleType {
        SETUSERNAME, FILE
    }
}
