package com.fenmemex.service.ui.enterprise.manifest;

/**
 * Values of a service-fee bill's "bizCodeType" that the manifest pages treat apart.
 */
public class BizCodeType {
    /** Bills without a city or month (the adapter's "other" rows, 91 and 92). */
    public static final int CITYLESS_TYPE = 91;
    public static final int CITYLESS_OTHER_TYPE = 92;
    /** Bills that are collected (托收) instead of paid. */
    public static final int COLLECTION_TYPE = 93;
    public static final int COLLECTION_TYPE_ALT = 94;
    /** While unpaid, the collection types are pending collection (待托收). */
    public static final int PENDING_COLLECTION_TYPE = COLLECTION_TYPE;
    public static final int PENDING_COLLECTION_OTHER_TYPE = COLLECTION_TYPE_ALT;
}
