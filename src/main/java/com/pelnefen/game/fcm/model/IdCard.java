/*
 * Plain data holder with public fields for real-name status, birthday text and an adult flag, each
 * with a getter and a setter that only read or write it.
 */
package com.pelnefen.game.fcm.model;

import androidx.annotation.Keep;

@Keep
public class IdCard {

    public int realname_status;
    public String birthday;
    public int is_adult;

    public String getBirthday() {
        return birthday;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public int getRealname_status() {
        return realname_status;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIs_adult(int is_adult) {
        this.is_adult = is_adult;
    }

    public void setRealname_status(int realname_status) {
        this.realname_status = realname_status;
    }
}
