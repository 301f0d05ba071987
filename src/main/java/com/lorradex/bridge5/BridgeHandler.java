package com.lorradex.bridge5;

public interface BridgeHandler {
}
