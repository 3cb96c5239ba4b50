/*
 * Builds every endpoint address once, when the class is first loaded, by appending the call name
 * to URL_Root. The "accessory.url" property must therefore be set before anything touches Common,
 * because changing it afterwards leaves all these constants unchanged.
 */
package com.velriria.accessory.constants;

/**
 * Server addresses. The root comes from the "accessory.url" system property (default
 * http://localhost:8080/); every call is a POST form to URL_Root + its name, and pictures named
 * in replies are relative paths under URL_Root.
 */
public class Common {
    public static final String URL_Root = System.getProperty("accessory.url", "http://localhost:8080/");

    /**
     * Each address is a plain string concatenation fixed at class load, so URL_Root and the
     * per-call constants always agree.
     */
    public static final String URL_login = URL_Root + "login";
    public static final String URL_parts_info = URL_Root + "parts_info";
    public static final String URL_edit_info = URL_Root + "edit_info";
    public static final String URL_upload = URL_Root + "upload";
    public static final String URL_province_list = URL_Root + "province_list";
    public static final String URL_city_list = URL_Root + "city_list";
    public static final String URL_sendcode_bymobile = URL_Root + "sendcode_bymobile";
    public static final String URL_change_pwd = URL_Root + "change_pwd";
    public static final String URL_change_phone = URL_Root + "change_phone";
    public static final String URL_question_list = URL_Root + "question_list";
    public static final String URL_question_lists = URL_Root + "question_lists";
    public static final String URL_feedback = URL_Root + "feedback";
    public static final String URL_message = URL_Root + "message";
    public static final String URL_message_list = URL_Root + "message_list";
    public static final String URL_message_info = URL_Root + "message_info";
    public static final String URL_is_binding = URL_Root + "is_binding";
    public static final String URL_binding = URL_Root + "binding";
    public static final String URL_my_waller = URL_Root + "my_waller";
    public static final String URL_cash = URL_Root + "cash";
    public static final String URL_detaileds = URL_Root + "detaileds";
    public static final String URL_order_list = URL_Root + "order_list";
    public static final String URL_order_details = URL_Root + "order_details";
    public static final String URL_send_goods = URL_Root + "send_goods";
    public static final String URL_refuse = URL_Root + "refuse";
}
