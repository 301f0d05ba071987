/*
 * Holds a device identity and a type string. When built from an identity, the type becomes "error"
 * if the identity is null, its id is empty or its id equals the fixed zero id; otherwise the type
 * stays null.
 */
package com.lorradex.device4;

import android.text.TextUtils;

import com.lorradex.identity.DeviceIdentity;
import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 1495, 45})
public class DeviceId {

    public String type;
    public DeviceIdentity identity;

    public DeviceId(  DeviceIdentity identity) {
        this.identity = identity;
        if (identity==null||TextUtils.isEmpty(identity.getId())||TextUtils.equals(identity.getId(),"00000000-0000-0000-0000-000000000000")){
            this.type = "error";
        }
    }

    public String getType() {
        return type;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }


    // Builds a type-only instance whose identity stays null.
    public DeviceId(String type) {
        this.type = type;
    }


}
