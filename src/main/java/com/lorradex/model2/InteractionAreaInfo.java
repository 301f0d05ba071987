package com.lorradex.model2;

public interface InteractionAreaInfo {
}
