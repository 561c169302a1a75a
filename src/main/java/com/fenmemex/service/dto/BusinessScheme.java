/*
 * Plain holder for one isAvailable flag, false until assigned; it extends no other class.
 */
package com.fenmemex.service.dto;

public class BusinessScheme {
    public boolean isAvailable;
}
