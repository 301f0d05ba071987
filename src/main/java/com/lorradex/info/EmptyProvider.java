/*
 * Acts as a ResultValue that holds nothing: isEmpty reports true, each list getter returns a new
 * empty LinkedList, both Info getters return a new EmptyInfo, and execute does no work.
 */
package com.lorradex.info;

import java.util.LinkedList;
import java.util.List;

import com.lorradex.result.Info;
import com.lorradex.result.Item;
import com.lorradex.result.ResultValue;
import com.lorradex.meta.Metadata2;

/**
 * 空状态提供者
 */
@Metadata2(data = {
    0, 1, 1021, 32, 
})
public class EmptyProvider extends ResultValue {
    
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
        // getInfo and getDefaultInfo each build a separate EmptyInfo per call, so two calls never
        // return the same instance.
        return new EmptyInfo();
    }
    
    @Override
    public List<Info> getRelatedInfoList() {
        return new LinkedList<>();
    }
    
    @Override
    public Info getDefaultInfo() {
        return new EmptyInfo();
    }
    
    @Override
    public void execute() {
        // 空实现
    }
}
