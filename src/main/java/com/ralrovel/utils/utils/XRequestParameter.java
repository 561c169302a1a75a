/*
 * Adds nothing to the xUtils RequestParams class it extends.
 */
package com.ralrovel.utils.utils;

import org.xutils.http.RequestParams;

public class XRequestParameter extends RequestParams {
}
