package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What a push or a link hands to the screen it opens, under the intent's "intentBean" extra:
 * the url names the target, such as the page to select.
 */
public class IntentDataBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
