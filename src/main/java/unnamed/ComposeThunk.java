package unnamed;

import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeThunk implements Function0 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public ComposeThunk(CoroutineScope scope, boolean z, ModalWideNavigationRailState modalRailState, WideNavigationRailState railState) {
        this.kind = 2;
        this.first = scope;
        this.flag = z;
        this.second = modalRailState;
        this.third = railState;
    }

    public ComposeThunk(boolean b, TextStyle x1,TextStyle x3, State animatedWeight) {
        this.kind = 1;
        this.flag = b;
        this.first = x1;
        this.second = x3;
        this.third = animatedWeight;
    }

    public ComposeThunk(MutableState expanded, String label, Function1 focusChange, boolean z) {
        this.kind = 0;
        this.first = expanded;
        this.second = label;
        this.third = focusChange;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        byte currentKind = this.kind;
        Object currentThirdArg = this.third;
        Object currentSecondArg = this.second;
        boolean currentFlag = this.flag;
        Object currentFirstArg = this.first;

        switch(currentKind) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1", "menuAnchor_2Hz36ac$lambda$1",
                        (MutableState) currentFirstArg,
                        (String) currentSecondArg,
                        (Function1) currentThirdArg,
                        currentFlag);
            case 1:
                return (androidx.compose.ui.text.TextStyle) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "AnimatedNavigationItem_j37qMnw$lambda$5$1$0", currentFlag,
                        (TextStyle) currentFirstArg,
                        (TextStyle) currentSecondArg,
                        (State) currentThirdArg);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRail_xKBSf_U$lambda$6$0", 
                        (CoroutineScope) currentFirstArg,
                        currentFlag,
                        (ModalWideNavigationRailState) currentSecondArg,
                        (WideNavigationRailState) currentThirdArg);
        }
    }
}
