/*
 * Gives a ResultBase with no results: isEmpty is true and list getters return new empty
 * LinkedLists. getInfo and getDefaultInfo go through the public createInfo and createDefaultInfo
 * methods, which each return a new EmptyInfo.
 */
package com.lorradex.info;

import com.lorradex.result.Info;
import com.lorradex.result.Item;
import com.lorradex.result.ResultBase;

import java.util.LinkedList;
import java.util.List;

import com.lorradex.meta.Metadata2;

/**
 * 信息提供者
 */
@Metadata2(data = {
    0, 1, 1021, 45, 
})
public class InfoProvider extends ResultBase {
    
    @Override
    public boolean isEmpty() {
        return true;
    }
    
    @Override
    public List<Info> getInfoList() {
        return new LinkedList<>();
    }
    
    @Override
    public List<Item> getItems() {
        return new LinkedList<>();
    }
    
    @Override
    public Info getInfo() {
        return createInfo();
    }
    
    @Override
    public List<Info> getRelatedInfoList() {
        return new LinkedList<>();
    }

    // This is the factory behind getInfo, so a subclass that overrides it changes what getInfo
    // returns without touching the getter.
    public EmptyInfo createInfo() {
        return new EmptyInfo();
    }

    // This is the factory behind getDefaultInfo; it is kept separate from createInfo so the two
    // results can be overridden on their own.
    public EmptyInfo createDefaultInfo() {
        return new EmptyInfo();
    }
    
    @Override
    public Info getDefaultInfo() {
        return createDefaultInfo();
    }
    
    @Override
    public void execute() {
        // 空实现
    }
}
