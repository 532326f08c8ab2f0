/*
 * Gson-mapped group of endpoint strings nested under "url" in the config JSON, with plain getters
 * and setters. The default JSON in ConfigManager fills every field here; its extra ping key has no
 * field and is dropped on parsing.
 */
package com.jaltato.opop.model.config;

import com.google.gson.annotations.Expose;

public class Url {

    /**
     * In the default JSON, base, latest and config are absolute URLs, while add holds a bare name
     * with no scheme or host.
     */
    @Expose
    private String base;

    /**
     * ConfigManager.fetchConfig builds its request from OpopApplication.cdnUrl rather than from
     * this value.
     */
    @Expose
    private String config;

    @Expose
    private String latest;

    @Expose
    private String add;

    @Expose
    private String share;

    @Expose
    private String privacy;

    @Expose
    private String conditions;

    @Expose
    private String contact;

    @Expose
    private String licences;

    public String getAdd() {
        return add;
    }

    public String getBase() {
        return base;
    }

    public String getConditions() {
        return conditions;
    }

    public String getConfig() {
        return config;
    }

    public String getContact() {
        return contact;
    }

    public String getLatest() {
        return latest;
    }

    public String getLicences() {
        return licences;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getShare() {
        return share;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public void setLicences(String licences) {
        this.licences = licences;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
