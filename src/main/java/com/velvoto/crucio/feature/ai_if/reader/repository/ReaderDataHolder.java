/*
 * Mutable holder for two lists that start as empty lists, and an Integer and a String that start
 * null.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReaderDataHolder {
    public List dialogs = CollectionsKt.emptyList();
    public List choices = CollectionsKt.emptyList();
    public Integer index;

    public String token;
}
