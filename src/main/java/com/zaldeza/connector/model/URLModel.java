package com.zaldeza.connector.model;

public class URLModel {
    private String url;

    public URLModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * ContactFragment joins these strings into the URL list it sends and stores.
     */
    @Override
    public String toString() {
        return url;
    }
}
