/*
 * Static getters and setters over the single "wm_qy.cfg09" store, each bound to one fixed key, or
 * to a slotKey-based key for the slot cache. Each setter reads the current value and returns
 * without writing when it already matches. AdFrequencyStore.isCtExpired reads the "_ct" time, and
 * MiniProgramLauncher.getAppId reads and fills in the "_w_x" value.
 */
package com.talnobex.qy.cache;

import com.talnobex.qy.core.QYAdUtils;

/**
 * Persistent ad configuration values kept in the "wm_qy.cfg09" store.
 */
public class AdSettings {

    /**
     * Returns the store that holds the configuration values.
     */
    public static PrefStore getPrefStore() {
        return PrefStore.get(QYAdUtils.getAppContext(), "wm_qy.cfg09");
    }



    // slot_key_s_cache
    public static String getSlotCache(String slotKey) {
        // The key is slotKey plus "_s_cache", so each slot has its own entry; no setter for it
        // appears in this class.
        return getPrefStore().getString(slotKey + "_s_cache");
    }




    public static void setBk(String bk) {
        // String setters call equals on the stored value, so a null argument is never equal and
        // always reaches putString.
        if (getBk().equals(bk)) {
            return;
        }

        getPrefStore().putString("_bk", bk);
    }

    public static String getBk() {
        return getPrefStore().getString("_bk");
    }




    public static void setUserB(int b) {
        // Int setters compare with ==, so storing the value the store already returns is skipped.
        if (getUserB() == b) {
            return;
        }

        getPrefStore().putInt("c_u_b", b);
    }

    public static int getUserB() {
        return getPrefStore().getInt("c_u_b");
    }

    public static void setUserIp(int ip) {
        if (getUserIp() == ip) {
            return;
        }

        getPrefStore().putInt("c_u_i_p", ip);
    }

    public static int getUserIp() {
        return getPrefStore().getInt("c_u_i_p");
    }



    public static void setUserL(int l) {
        if (getUserL() == l) {
            return;
        }

        getPrefStore().putInt("c_u_l", l);
    }


    public static int getUserL() {
        return getPrefStore().getInt("c_u_l");
    }



    public static void setUserPs(int ps) {
        if (getUserPs() == ps) {
            return;
        }

        getPrefStore().putInt("c_u_p_s", ps);
    }



    public static int getUserPs() {
        return getPrefStore().getInt("c_u_p_s");
    }


    public static void setKw(String kw) {
        if (getKw().equals(kw)) {
            return;
        }
        getPrefStore().putString("_kw", kw);
    }

    public static String getKw() {
        return getPrefStore().getString("_kw");
    }



    public static void setSm(int sm) {
        if (sm == getSm()) {
            return;
        }
        getPrefStore().putInt("_sm", sm);
    }


    public static int getSm() {
        return getPrefStore().getInt("_sm");
    }

    public static void setDsa(String dsa) {
        if (getDsa().equals(dsa)) {
            return;
        }
        getPrefStore().putString("dsa", dsa);
    }

    public static String getDsa() {
        return getPrefStore().getString("dsa");
    }

    public static void setIs(String is) {
        if (getIs().equals(is)) {
            return;
        }
        getPrefStore().putString("_is", is);
    }


    public static String getIs() {
        return getPrefStore().getString("_is");
    }


    public static void setCi(String ci) {
        if (getCi().equals(ci)) {
            return;
        }
        getPrefStore().putString("_ci", ci);
    }


    public static String getCi() {
        return getPrefStore().getString("_ci");
    }

    public static void setSa(String sa) {
        if (getSa().equals(sa)) {
            return;
        }
        getPrefStore().putString("s_a", sa);
    }



    public static String getSa() {
        return getPrefStore().getString("s_a");
    }

    /**
     * isCtExpired treats this time as expired once more than 30 minutes have passed since it.
     */
    public static void setCt(long ct) {
        if (getCt() == ct) {
            return;
        }
        getPrefStore().putLong("_ct", ct);
    }

    public static long getCt() {
        return getPrefStore().getLong("_ct");
    }





    public static void setLu(String lu) {
        if (getLu().equals(lu)) {
            return;
        }
        getPrefStore().putString("_l_u", lu);
    }


    public static String getLu() {
        return getPrefStore().getString("_l_u");
    }





    public static void setSd(String sd) {
        if (getSd().equals(sd)) {
            return;
        }
        getPrefStore().putString("_sd", sd);
    }


    public static String getSd() {
        return getPrefStore().getString("_sd");
    }


    public static String getTd() {
        return getPrefStore().getString("_td");
    }





    public static void setTd(String td) {
        if (getTd().equals(td)) {
            return;
        }
        getPrefStore().putString("_td", td);
    }

    /**
     * MiniProgramLauncher.getAppId falls back to a default when this is empty and saves that
     * default through setWx, so later reads return it.
     */
    public static String getWx() {
        return getPrefStore().getString("_w_x");
    }


    public static void setWx(String wx) {
        if (getWx().equals(wx)) {
            return;
        }
        getPrefStore().putString("_w_x", wx);
    }






}
