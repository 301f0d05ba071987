package com.velvoto.crucio.feature.role.detail;

import kotlin.jvm.functions.Function1;

public final class RoleDetailLightUpMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return RoleDetail2ViewModel$roleLightUp$1.showMessage((String) obj);
    }
}
