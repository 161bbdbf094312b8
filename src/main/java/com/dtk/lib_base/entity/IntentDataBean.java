package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What an intent (a push or an in-app jump) carries under "intentBean": the jump type, its value
 * (a URL, a goods or a category id) and the statistics route it came by.
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
