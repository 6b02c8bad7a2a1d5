// Replacement for the playerbase library: one definition (quality) of a video: its id, the name shown and its address.
package com.kk.taurus.playerbase.setting;

import java.io.Serializable;

public class Rate implements Serializable {
    private String definition;
    private String rateName;
    private String url;

    public Rate() {
    }

    public Rate(String definition, String rateName, String url) {
        this.definition = definition;
        this.rateName = rateName;
        this.url = url;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
