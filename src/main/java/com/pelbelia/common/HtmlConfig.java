package com.pelbelia.common;

/**
 * Pages of the backend shown in WebViewActivity.
 */
public class HtmlConfig {
    public static final String CASH_RECORD = CommonAppConfig.HOST + "/appapi/cash/record";
    public static final String AGREEMENT_ANCHOR = CommonAppConfig.HOST + "/appapi/page/agreement_anchor";
}
