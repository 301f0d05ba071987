package com.lorradex.bridge2;

public interface Element {
}
