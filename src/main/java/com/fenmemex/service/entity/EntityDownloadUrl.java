/*
 * Serializable holder for an app's name, download link and version string, with forceUpdateVersion
 * kept as a separate string; toString prints all four fields.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityDownloadUrl implements Serializable {

    public String appName;
    public String downloadUrl;
    public String version;
    public String forceUpdateVersion;

    @Override
    public String toString() {
        return "EntityDownloadUrl{" +
                "appName='" + appName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", version='" + version + '\'' +
                ", forceUpdateVersion='" + forceUpdateVersion + '\'' +
                '}';
    }
}
