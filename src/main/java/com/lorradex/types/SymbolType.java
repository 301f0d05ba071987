package com.lorradex.types;

/** A node kind written as a symbol in the expression text. */
public interface SymbolType extends NodeType {
    String getSymbol();
}
