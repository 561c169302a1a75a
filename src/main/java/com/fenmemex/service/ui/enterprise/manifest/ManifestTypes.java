/*
 * Integer codes for the manifest view mode, compared with == against incoming intent extras.
 */
package com.fenmemex.service.ui.enterprise.manifest;

public class ManifestTypes {
    public static int TYPE_HISTORY = 0;
    public static int TYPE_CURRENT = 1;
}
