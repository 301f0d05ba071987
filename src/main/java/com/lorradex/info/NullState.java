/*
 * Represents a ResultState that never loads or runs. isEmpty is true, and isLoaded and isRunning
 * are false. start, stop, setCompleted and setPayload keep nothing, so no order of calls changes
 * what the getters report.
 */
package com.lorradex.info;

import com.lorradex.payload.Payload;
import com.lorradex.result.Info;
import com.lorradex.result.Item;
import unnamed.ResultState;

import java.util.LinkedList;
import java.util.List;

import com.lorradex.meta.Metadata2;

/**
 * 空状态
 */
@Metadata2(data = {
    0, 1, 1021, 21, 
})
public class NullState extends ResultState {
    
    @Override
    public boolean isEmpty() {
        return true;
    }
    
    @Override
    public boolean isLoaded() {
        return false;
    }
    
    // The flag is discarded, so isLoaded still returns false after setCompleted(true).
    @Override
    public void setCompleted(boolean isCompleted) {

    }
    
    @Override
    public List<Info> getInfoList() {
        return new LinkedList<>();
    }
    
    @Override
    public List<Item> getItems() {
        return new LinkedList<>();
    }
    
    // A new EmptyInfo is returned on each call, as in getDefaultInfo.
    @Override
    public Info getInfo() {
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

    // This stays false even after start, since start records nothing.
    @Override
    public boolean isRunning() {
        return false;
    }
    
    @Override
    public void stop() {
        // 空实现
    }
    
    @Override
    public void start() {
        // 空实现
    }

    
    // The payload is not stored, so the list and Info getters keep returning empty values.
    @Override
    public void setPayload(Payload payload) {
        // 空实现
    }
}
