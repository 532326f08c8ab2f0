/*
 * Gson-mapped application settings read from the config JSON. They hold the URL set, a refresh
 * interval, an image compression factor, a background image-loading flag and a wait time.
 */
package com.jaltato.opop.model.config;

import com.google.gson.annotations.Expose;

public class Config {

    @Expose
    private Url url;

    /**
     * The fields are boxed, so a key missing from the JSON leaves null instead of zero or false.
     */
    @Expose
    private Integer refreshInterval;

    @Expose
    private Double compression;

    @Expose
    private Boolean loadImageInBackground;

    @Expose
    private Integer waitTime;

    public Double getCompression() {
        return compression;
    }

    public Boolean getLoadImageInBackground() {
        return loadImageInBackground;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public Url getUrl() {
        return url;
    }

    public Integer getWaitTime() {
        return waitTime;
    }

    public void setCompression(Double compression) {
        this.compression = compression;
    }

    public void setLoadImageInBackground(Boolean loadImageInBackground) {
        this.loadImageInBackground = loadImageInBackground;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setUrl(Url url) {
        this.url = url;
    }

    public void setWaitTime(Integer waitTime) {
        this.waitTime = waitTime;
    }
}
