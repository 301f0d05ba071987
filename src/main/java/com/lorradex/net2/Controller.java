/*
 * Declares count and index accessors, a label getter and a name setter.
 */
package com.lorradex.net2;

public interface Controller {

    int getCount();

    void setCount(int c);

    int getIndex();

    void setIndex(int i);

    String getLabel();

    void setName(String name);
}
