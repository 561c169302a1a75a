/*
 * Holds four monetary amounts for a company account as doubles. It extends no class, so it carries
 * none of the DtoResult fields the other response types here inherit.
 */
package com.fenmemex.service.dto;

public class DtoCompanyAccount {
    public double balance;
    public double payment;
    public double redPacket;
    public double depositBalance;

    @Override
    public String toString() {
        return "DtoCompanyAccount{" +
                "balance=" + balance +
                ", payment=" + payment +
                ", redPacket=" + redPacket +
                ", depositBalance=" + depositBalance +
                '}';
    }
}
