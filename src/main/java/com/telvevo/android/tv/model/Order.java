/*
 * Serializable order record mapped from JSON. Each Key annotation here has no name, so the Google
 * client matches each JSON key to the field name exactly. That is why the fields keep snake_case
 * names like product_id. Renaming a field stops it from being filled.
 */
package com.telvevo.android.tv.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * data model order.
 */
public class Order implements Serializable {
    private static final long serialVersionUID = -5327889959604561268L;

    @Key
    public long id;
    @Key
    public String name;
    @Key
    public long product_id;
    @Key
    public long user_id;
    @Key
    public long project_id;
    @Key
    public long payment_service_id;
    @Key
    public long quantity;
    @Key
    public long status;
    @Key
    public String status_str;
    @Key
    public String address;
    @Key
    public String description;
    @Key
    public long parent_id;
    /**
     * Read as a number, unlike the string times in Card.
     */
    @Key
    public long created_time;
    @Key
    public long updated_time;
    @Key
    public long payment_number;
    @Key
    public long period;
    @Key
    public boolean is_active;
    @Key
    public String remark;
    @Key
    public long start_time;

    @Key
    public long total_fee;
    @Key
    public String contract_urls;
    @Key
    public long refund;
    @Key
    public String refound_money;
    @Key
    public long gross;
    @Key
    public long phone_number;
}
