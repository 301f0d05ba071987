/*
 * Presents a SettingsReader2 whose values come either from a target held directly or from a
 * Function peer that is reached through SparseArray requests. Each getter tries the target first.
 * When no target is set, the getter puts a command code in key 0 and any argument in key 1, passes
 * the request to the handler, and unboxes the reply. It falls back to an empty string, zero or
 * false when the handler is absent or answers null. apply is the receiving side of the same
 * protocol: it maps each code back to the getter with that number, so one proxy can serve as
 * another's handler. Both constructors announce the new proxy to its peer with command -6, and
 * command -4 later moves a proxy from target mode to handler mode.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

import unnamed.AppUtils2;
import app.dto.AppConfig;
import com.lorradex.ph.FunctionChannel;
import com.lorradex.ph.Listener;
import com.lorradex.ph.ListenerAdapter;
import com.lorradex.meta.Metadata2;

/**
 * Because an instance is a Function as well as a SettingsReader2, it can be handed to another
 * RemoteProxy as that proxy's handler, and the other proxy's requests then arrive at apply.
 */
@Metadata2({0,1,1817,556})
public class RemoteProxy implements SettingsReader2,Function {
    // Set only by command -6, which carries in key 1 the proxy that a peer announced from its
    // constructor; nothing else in this class reads it.
    public Object tag;
    // Volatile because command -4 can swap the handler from another thread. Each getter reads
    // target once, so a call that starts on the target also finishes on it.
    public volatile Function handler;
    // Every getter and both observer methods prefer this delegate and bypass the handler while it
    // is non-null. Command -4 clears it, and from then on apply answers nothing.
    public volatile SettingsReader2 target;
    // With no target, this sends {0:31}. A RemoteProxy peer answers case 31 by calling its own
    // getRetryCount and returning the boxed Integer, which is unboxed here. A reply of any other
    // type throws ClassCastException, and a null reply or a missing handler gives 0.
    @Override
    public int getRetryCount(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getRetryCount();
        // A fresh request is built on every call, so concurrent callers never share or overwrite
        // one SparseArray.
        SparseArray req=new SparseArray();
        req.put(0,31);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Wraps a delegate directly. If that delegate is also a Function, it is sent command -6 with
    // this proxy in key 1, the same handshake a RemoteProxy stores in tag; a plain SettingsReader2
    // gets no message. A null target fails the instanceof test and is simply stored.
    public RemoteProxy(SettingsReader2 target){
        this.target=target;
        if(target instanceof Function){
            SparseArray req=new SparseArray();
            req.put(0,-6);
            req.put(1,this);
            ((Function)target).apply(req);
        }
    }
    // Wraps a protocol peer. Since target stays null, every getter goes to the handler. With a
    // null handler the -6 handshake is skipped, and every getter returns its default.
    public RemoteProxy(Function handler){
        this.handler=handler;
        if(handler!=null){
            SparseArray req=new SparseArray();
            req.put(0,-6);
            req.put(1,this);
            // The handshake reply is discarded; a RemoteProxy peer returns null for -6 in either
            // mode.
            handler.apply(req);
        }
    }
    // Code 49 pairs with case 49 in apply. Changing the number on one side without the other makes
    // the peer answer a different getter, or null.
    @Override
    public int getBatchSize(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getBatchSize();
        SparseArray req=new SparseArray();
        req.put(0,49);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Both paths turn a null string into "", so callers of string getters never receive null; code
    // 15 is the matching case in apply.
    @Override
    public String getBrief(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getBrief();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,15);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Same shape as getBrief, using code 9. A handler reply that is not a String throws
    // ClassCastException at the cast, not at the caller.
    @Override
    public String getClassName(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getClassName();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,9);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Float replies are unboxed with floatValue, so a peer answering code 64 with a Double or
    // Integer throws ClassCastException, while null gives 0.0f.
    @Override
    public float getScale(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getScale();
        SparseArray req=new SparseArray();
        req.put(0,64);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Float)r).floatValue():0.0f;
        }else{
            return 0.0f;
        }
    }
    // Dispatches the command code in slot 0 to the matching getter; negative codes manage the proxy itself.
    @Override
    public Object apply(Object input){
        // Commands are served only while a target is set. In handler mode, including after a -4
        // swap, every request yields null, -4, -5 and -6 included.
        if(target==null)
            return null;
        // Input of any other type, or a key 0 that is not an Integer, falls through to the final
        // null.
        if( input instanceof SparseArray) {
            SparseArray req = (SparseArray) ((Object) input);
            Object cmd=req.get(0);
            if(cmd instanceof Integer)
            switch ((Integer)cmd) {
                // Handshake from a peer's constructor: stores the announcing object in tag and
                // replies null after the break.
                case -6:
                    tag=req.get(1);
                    break;
                // Results leave boxed, so int, float, long and boolean getters reach the sender as
                // Integer, Float, Long and Boolean, which is exactly what the sending getters cast
                // and unbox.
                case 1:
                    return getLabel();
                case 2:
                    return getName();
                case 3:
                    return getUrl();
                case 4:
                    return getKey();
                case 5:
                    return getSuffix();
                case 6:
                    return getRegionCode();
                case 7:
                    return getUnit();
                case 8:
                    return getItemSize();
                case 9:
                    return getClassName();
                case 10:
                    return getIcon();
                case 11:
                    return getWatermark();
                case 12:
                    return getJsonBody();
                case 13:
                    return getUploadId();
                case 14:
                    return getOwner();
                case 15:
                    return getBrief();
                case 16:
                    return getDescription();
                case 17:
                    return getVersion();
                case 18:
                    return getFavCount();
                // Codes 19, 20, 21, 23 and 42 unbox key 1 into a primitive boolean, so such a
                // request without an argument throws NullPointerException. Codes 22 and 24 to 27
                // take a Boolean and pass null through.
                case 19:
                    return toFlagValue((Boolean)req.get(1));
                case 20:
                    return formatFlag((Boolean)req.get(1));
                case 21:
                    return getUrls((Boolean)req.get(1));
                case 22:
                    return describeFlag((Boolean)req.get(1));
                case 23:
                    return createHolder((Boolean)req.get(1));
                case 24:
                    return formatName((Boolean)req.get(1));
                case 25:
                    return getUrlOrNull((Boolean)req.get(1));
                case 26:
                    return getKeyOrNull((Boolean)req.get(1));
                case 27:
                    return getSuffixOrNull((Boolean)req.get(1));
                case 28:
                    return getPayload();
                case 29:
                    return getRank();
                case 30:
                    return getMaxSize();
                case 31:
                    return getRetryCount();
                case 32:
                    return getUserData();
                case 33:
                    return getZoneTag();
                case 34:
                    return getDownloadUrl();
                case 35:
                    return getMinLabel();
                // Key 1 must hold a Long, and an Integer there throws ClassCastException;
                // findIndexByTime on the sending side boxes with Long.valueOf to match.
                case 36:
                    return findIndexByTime(((Long)req.get(1)).longValue());
                // An incoming Function observer is wrapped in ListenerAdapter before it is passed
                // on as a Listener. A null argument stays null and reaches addObserver as null.
                // The sender gets null back.
                case 37:
                    {Object arg=req.get(1);
                    addObserver((Listener) ((arg!=null? new ListenerAdapter((Function)arg):arg)));}
                    break;
                // Same wrapping as case 37, routed to setObserver instead of addObserver.
                case 38:
                    {Object arg=req.get(1);
                    setObserver((Listener) ((arg!=null? new ListenerAdapter((Function)arg):arg)));}
                    break;
                case 39:
                    return getHeader();
                case 40:
                    return isGyroEnabled();
                case 41:
                    return getElevation();
                case 42:
                    return getParamMap((Boolean)req.get(1));
                // Key 1 is unboxed as an Integer index; a Long or a missing value fails here
                // rather than in getItemText.
                case 43:
                    return getItemText(((Integer)req.get(1)).intValue());
                case 44:
                    return getZoneName();
                case 45:
                    return getQuery();
                case 46:
                    return getRefreshTime();
                case 47:
                    return isFallback();
                case 48:
                    return isPending();
                case 49:
                    return getBatchSize();
                case 50:
                    return getGravity();
                case 51:
                    return getExtraCode();
                case 52:
                    return getNodeCount();
                case 53:
                    return getSortOrder();
                case 54:
                    return getFooter();
                case 55:
                    return getPrefix();
                case 56:
                    return getUuid();
                case 57:
                    return getFilePath();
                case 58:
                    return getGeneration();
                case 59:
                    return getTrackCount();
                case 60:
                    return getDelay();
                case 61:
                    return getWidth();
                case 62:
                    return getIndex();
                case 63:
                    return getXOffset();
                case 64:
                    return getScale();
                case 65:
                    return getOpacity();
                case 66:
                    return getYOffset();
                case 67:
                    return getXmlBody();
                case 68:
                    return getNotes();
                // Returns the delegate object itself rather than a value. Target was non-null on
                // entry, so this normally yields the target.
                case -5:
                    return target!=null?target:handler;
                // Switches to handler mode. handler is written before target is cleared, so a
                // concurrent getter sees either the old target or the new handler, never a null
                // target paired with the previous handler. A null Function in key 1 leaves both
                // fields unchanged.
                case -4:
                    {
                        Function f=(Function)req.get(1);
                        if(f!=null){handler=f;target=null;}
                    }
                    break;
            }
        }
        return null;
    }

    // Code 17 pairs with case 17. For example, a target returning null and a handler returning
    // null both produce "".
    @Override
    public String getVersion(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getVersion();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,17);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 60; the target's int is returned unchanged, and the handler path falls back to 0.
    @Override
    public int getDelay(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getDelay();
        SparseArray req=new SparseArray();
        req.put(0,60);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Code 59, with the same Integer unboxing and 0 default as getRetryCount.
    @Override
    public int getTrackCount(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getTrackCount();
        SparseArray req=new SparseArray();
        req.put(0,59);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Code 58; a handler answering with a Long instead of an Integer throws ClassCastException.
    @Override
    public int getGeneration(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getGeneration();
        SparseArray req=new SparseArray();
        req.put(0,58);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Code 54; null from either source becomes "".
    @Override
    public String getFooter(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getFooter();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,54);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 41. A float reply is needed, and a missing handler or null reply gives 0.0f.
    @Override
    public float getElevation(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getElevation();
        SparseArray req=new SparseArray();
        req.put(0,41);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Float)r).floatValue():0.0f;
        }else{
            return 0.0f;
        }
    }
    // A Boolean reply is unboxed. Null or a missing handler gives false, so the caller cannot tell
    // an absent peer from a false answer. Code 47.
    @Override
    public boolean isFallback(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.isFallback();
        SparseArray req=new SparseArray();
        req.put(0,47);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Boolean)r).booleanValue():false;
        }else{
            return false;
        }
    }
    // Code 52, Integer reply, default 0.
    @Override
    public int getNodeCount(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getNodeCount();
        SparseArray req=new SparseArray();
        req.put(0,52);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Code 28; null from either source becomes "".
    @Override
    public String getPayload(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getPayload();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,28);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // The Boolean is forwarded as it is, null included, in key 1 under code 24, and case 24 passes
    // it on without unboxing.
    @Override
    public String formatName(Boolean State){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.formatName(State);
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,24);
        req.put(1,State);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 35; string result normalised to "".
    @Override
    public String getMinLabel(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getMinLabel();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,35);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 62; Integer reply, default 0.
    @Override
    public int getIndex(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getIndex();
        SparseArray req=new SparseArray();
        req.put(0,62);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Target results, null included, are returned unchanged. A handler reply for code 23 must be a
    // Function, which is wrapped in FunctionChannel to serve as the AppConfig. A null reply or a
    // missing handler gives null, not a default object.
    @Override
    public AppConfig createHolder(boolean State){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.createHolder(State);
        SparseArray req=new SparseArray();
        com.badlogic.gdx.math.d.m(23,req,0,State,1);
        if(handler!=null){
            Object r=handler.apply(req);
            return (AppConfig)(r!=null?new FunctionChannel((Function)r):r);
        }else{
            return null;
        }
    }
    // Unlike the string getters, arrays are not normalised: null from the target or the handler
    // stays null. Code 21; the reply must be a String[] or the cast throws.
    @Override
    public String[] getUrls(boolean State){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getUrls(State);
        SparseArray req=new SparseArray();
        com.badlogic.gdx.math.d.m(21,req,0,State,1);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String[])r:null;
        }else{
            return null;
        }
    }
    // Code 67; null from either source becomes "".
    @Override
    public String getXmlBody(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getXmlBody();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,67);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 51; Integer reply, default 0.
    @Override
    public int getExtraCode(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getExtraCode();
        SparseArray req=new SparseArray();
        req.put(0,51);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Code 10; null from either source becomes "".
    @Override
    public String getIcon(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getIcon();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,10);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 56; null from either source becomes "".
    @Override
    public String getUuid(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getUuid();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,56);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 22 with the Boolean, possibly null, in key 1; case 22 hands it to describeFlag without
    // unboxing.
    @Override
    public String describeFlag(Boolean State){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.describeFlag(State);
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,22);
        req.put(1,State);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 53; Integer reply, default 0.
    @Override
    public int getSortOrder(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getSortOrder();
        SparseArray req=new SparseArray();
        req.put(0,53);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Integer)r).intValue():0;
        }else{
            return 0;
        }
    }
    // Code 33; null from either source becomes "".
    @Override
    public String getZoneTag(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getZoneTag();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,33);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 48; Boolean reply, and false both for a false answer and for no answer.
    @Override
    public boolean isPending(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.isPending();
        SparseArray req=new SparseArray();
        req.put(0,48);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Boolean)r).booleanValue():false;
        }else{
            return false;
        }
    }
    // Code 42. The reply is cast to Map and null passes through, as it does from the target.
    @Override
    public Map getParamMap(boolean State){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getParamMap(State);
        SparseArray req=new SparseArray();
        com.badlogic.gdx.math.d.m(42,req,0,State,1);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(Map)r:null;
        }else{
            return null;
        }
    }
    // Code 7; null from either source becomes "".
    @Override
    public String getUnit(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getUnit();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,7);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Code 65; Float reply, default 0.0f.
    @Override
    public float getOpacity(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getOpacity();
        SparseArray req=new SparseArray();
        req.put(0,65);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?((Float)r).floatValue():0.0f;
        }else{
            return 0.0f;
        }
    }
    // Code 68, the highest command apply handles; null becomes "".
    @Override
    public String getNotes(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String r=target.getNotes();
            return r!=null?r:"";
        }
        SparseArray req=new SparseArray();
        req.put(0,68);
        if(handler!=null){
            Object r=handler.apply(req);
            return r!=null?(String)r:"";
        }else{
            return "";
        }
    }
    // Null from either source is replaced with "", so this never returns null. Code 27 with the
    // Boolean in key 1.
    @Override
    public String getSuffixOrNull(Boolean state){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getSuffixOrNull(state);
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,27);
        request.put(1,state);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Like getSuffixOrNull but with code 26; the result is "" rather than null when nothing is
    // found.
    @Override
    public String getKeyOrNull(Boolean state){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getKeyOrNull(state);
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,26);
        request.put(1,state);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 25 with the Boolean in key 1; null is replaced with "".
    @Override
    public String getUrlOrNull(Boolean state){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getUrlOrNull(state);
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,25);
        request.put(1,state);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }
    // Code 2; null from either source becomes "".
    @Override
    public String getName(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getName();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,2);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 1, the lowest positive command; null becomes "".
    @Override
    public String getLabel(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getLabel();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,1);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 43 with the index in key 1, which case 43 reads back as an Integer; null becomes "".
    @Override
    public String getItemText(int i){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getItemText(i);
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        AppUtils2.putTwo(43,request,0,i,1);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 39; null from either source becomes "".
    @Override
    public String getHeader(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getHeader();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,39);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // With no target, the Listener is wrapped in ListenerAdapter before it goes into key 1, the
    // counterpart of the wrapping in apply case 38. The reply is ignored, and without a handler
    // the call does nothing.
    @Override
    public void setObserver(Listener observer){
        SettingsReader2 target=this.target;
        if(target!=null){
            target.setObserver(observer);
            return;
        }
        SparseArray request=new SparseArray();
        request.put(0,38);
        request.put(1,observer!=null?new ListenerAdapter(observer):observer);
        if(handler!=null) handler.apply(request);
    }

    // Same as setObserver but with code 37, so the peer adds the observer instead of replacing it.
    @Override
    public void addObserver(Listener observer){
        SettingsReader2 target=this.target;
        if(target!=null){
            target.addObserver(observer);
            return;
        }
        SparseArray request=new SparseArray();
        request.put(0,37);
        request.put(1,observer!=null?new ListenerAdapter(observer):observer);
        if(handler!=null) handler.apply(request);
    }

    // Code 57; null from either source becomes "".
    @Override
    public String getFilePath(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getFilePath();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,57);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 66; Float reply, default 0.0f.
    @Override
    public float getYOffset(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getYOffset();
        SparseArray request=new SparseArray();
        request.put(0,66);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Float)result).floatValue():0.0f;
        }else{return 0.0f;}
    }

    // Code 16; null from either source becomes "".
    @Override
    public String getDescription(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getDescription();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,16);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 61; Integer reply, default 0.
    @Override
    public int getWidth(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getWidth();
        SparseArray request=new SparseArray();
        request.put(0,61);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 44; null from either source becomes "".
    @Override
    public String getZoneName(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getZoneName();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,44);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 45; null from either source becomes "".
    @Override
    public String getQuery(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getQuery();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,45);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // The long is boxed with Long.valueOf to match the Long cast in case 36. The reply is unboxed
    // as an Integer, default 0.
    @Override
    public int findIndexByTime(long j){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.findIndexByTime(j);
        SparseArray request=new SparseArray();
        request.put(0,36);
        request.put(1,Long.valueOf(j));
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 5; null from either source becomes "".
    @Override
    public String getSuffix(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getSuffix();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,5);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 46. The reply must be a Long, since an Integer would throw ClassCastException, and the
    // default is 0L.
    @Override
    public long getRefreshTime(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getRefreshTime();
        SparseArray request=new SparseArray();
        request.put(0,46);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Long)result).longValue():0L;
        }else{return 0L;}
    }

    // Code 3; null from either source becomes "".
    @Override
    public String getUrl(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getUrl();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,3);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 30; Integer reply, default 0.
    @Override
    public int getMaxSize(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getMaxSize();
        SparseArray request=new SparseArray();
        request.put(0,30);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 6; null from either source becomes "".
    @Override
    public String getRegionCode(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getRegionCode();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,6);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 18; Integer reply, default 0.
    @Override
    public int getFavCount(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getFavCount();
        SparseArray request=new SparseArray();
        request.put(0,18);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 12; null from either source becomes "".
    @Override
    public String getJsonBody(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getJsonBody();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,12);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 13; null from either source becomes "".
    @Override
    public String getUploadId(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getUploadId();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,13);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 29; Integer reply, default 0.
    @Override
    public int getRank(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getRank();
        SparseArray request=new SparseArray();
        request.put(0,29);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 40; Boolean reply, default false.
    @Override
    public boolean isGyroEnabled(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.isGyroEnabled();
        SparseArray request=new SparseArray();
        request.put(0,40);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Boolean)result).booleanValue():false;
        }else{return false;}
    }

    // Code 8; Integer reply, default 0.
    @Override
    public int getItemSize(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getItemSize();
        SparseArray request=new SparseArray();
        request.put(0,8);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Equality follows the delegate, checking handler before target (the reverse of the getters),
    // and compares as o.equals(delegate). For proxies p and q over the same handler H, p.equals(q)
    // becomes q.equals(H), which becomes H.equals(H). With neither field set, identity is used.
    @Override
    public boolean equals(Object o){
        if(o==null)
            return false;
        Object delegate=null;
        SettingsReader2 target=this.target;
        if(handler!=null){delegate=handler;}
        else if(target!=null){delegate=target;}
        else{ return super.equals(o); }
        return o.equals(delegate);
    }

    // Code 32; null from either source becomes "".
    @Override
    public String getUserData(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getUserData();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,32);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 20 with a primitive boolean, which case 20 unboxes from key 1; null becomes "".
    @Override
    public String formatFlag(boolean z){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.formatFlag(z);
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        com.badlogic.gdx.math.d.m(20,request,0,z,1);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 14; null from either source becomes "".
    @Override
    public String getOwner(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getOwner();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,14);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 11; null from either source becomes "".
    @Override
    public String getWatermark(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getWatermark();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,11);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 19; the boolean goes in key 1, and the reply is an Integer with default 0.
    @Override
    public int toFlagValue(boolean z){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.toFlagValue(z);
        SparseArray request=new SparseArray();
        com.badlogic.gdx.math.d.m(19,request,0,z,1);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 63; Float reply, default 0.0f.
    @Override
    public float getXOffset(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getXOffset();
        SparseArray request=new SparseArray();
        request.put(0,63);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Float)result).floatValue():0.0f;
        }else{return 0.0f;}
    }

    // Code 34; null from either source becomes "".
    @Override
    public String getDownloadUrl(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getDownloadUrl();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,34);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Code 50; Integer reply, default 0.
    @Override
    public int getGravity(){
        SettingsReader2 target=this.target;
        if(target!=null)
            return target.getGravity();
        SparseArray request=new SparseArray();
        request.put(0,50);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?((Integer)result).intValue():0;
        }else{return 0;}
    }

    // Code 4; null from either source becomes "".
    @Override
    public String getKey(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getKey();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,4);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

    // Hashes the same delegate that equals uses, handler first, so proxies sharing a delegate hash
    // alike and match the delegate's own hash. The identity hash is used when both fields are
    // null.
    @Override
    public int hashCode(){
        Object delegate=null;
        SettingsReader2 target=this.target;
        if(handler!=null){delegate=handler;}
        else if(target!=null){delegate=target;}
        else{ return super.hashCode(); }
        return delegate.hashCode();
    }

    // Code 55; null from either source becomes "", like every other string getter here.
    @Override
    public String getPrefix(){
        SettingsReader2 target=this.target;
        if(target!=null){
            String result=target.getPrefix();
            return result!=null?result:"";
        }
        SparseArray request=new SparseArray();
        request.put(0,55);
        if(handler!=null){
            Object result=handler.apply(request);
            return result!=null?(String)result:"";
        }else{return "";}
    }

}
