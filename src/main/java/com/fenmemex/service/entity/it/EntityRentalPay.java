package com.fenmemex.service.entity.it;

import java.io.Serializable;

/**
 * Rental or housing entry. The trailing 0 in each field comment matches the int default.
 */
public class EntityRentalPay implements Serializable {
    /**
     * Here 0 means yes and 1 means no, which is the reverse of a boolean reading.
     */
    public int isMarry;//是否有配偶 是0  否1  0
    public int deductBy;//1子女教育 2继续教育 3大病医疗 4住房贷款利息 5住房租金 6赡养老人
    public int cityLocate;//1本年首次购房 0非本年首次购房 0
    public int payType;//1转账付款 2现金付款 0
    public int rentCity;//0直辖市、省会城市、计划单列市 1其他城市 0

    @Override
    public String toString() {
        return "EntityRentalPay{" +
                "isMarry=" + isMarry +
                ", deductBy=" + deductBy +
                ", cityLocate=" + cityLocate +
                ", payType=" + payType +
                ", rentCity=" + rentCity +
                '}';
    }
}
