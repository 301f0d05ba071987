/*
 * Applies the two-way bridge of LoggerProxy to AntiSpamService: each service call goes to delegate
 * when set, otherwise becomes a SparseArray message for callback, and apply turns such messages
 * back into service calls on this proxy. Interface-typed arguments are wrapped in both directions:
 * a Channel2, JsonHandler, Dispatcher or EventSender is packed inside a MessageProxy,
 * JsonCallProxy, CallbackBridge or TimedCallbackProxy, and apply casts the received object to
 * Function and wraps it in the same class to restore the interface. getText and getCount return
 * their results through the message, with "" and 0 when nothing comes back.
 */
package com.lorradex.logging2;

import android.content.Context;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.bridge3.CallbackBridge;
import com.lorradex.bridge3.Channel2;
import com.lorradex.bridge3.Dispatcher;
import com.lorradex.bridge3.EventSender;
import com.lorradex.bridge3.JsonCallProxy;
import com.lorradex.bridge3.JsonHandler;
import com.lorradex.bridge3.MessageProxy;
import com.lorradex.bridge3.TimedCallbackProxy;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

@Metadata2(data = {0, 1, 1010, 45})
public class RequestProxy implements AntiSpamService , Function {
    // Direct mode; a delegate that is also a Function receives the -6 message carrying this.
    public RequestProxy(AntiSpamService delegate ) {
        this.delegate = delegate;
        SparseArray<Object> sa ;
        if( delegate != null && delegate instanceof Function ){
            sa = new SparseArray<Object>();
            sa.put(0, -6 );
            sa.put( 1, this );
            ((Function)delegate).apply(sa );
        }
    }
    // Callback mode: delegate stays null and every service call is encoded for callback, which
    // first receives the -6 message carrying this.
    public RequestProxy(Function callback ){
        this.callback= callback ;
        if( this.callback != null ){
            SparseArray<Object> sa = new SparseArray<Object>();
            sa.put(0, -6 );
            sa.put( 1, this );
            this.callback.apply(sa );
        }
    }
    // Volatile so a -4 switch is seen by other threads; each method reads it once into a local so
    // a switch between check and call cannot cause a NullPointerException.
    public volatile AntiSpamService delegate ;
    // Used by the service methods only while delegate is null; set through the -4 message.
    public volatile Function callback ;
    // Holds key 1 of a -6 message.
    public Object  host ;
    @Override
    public void init( Context context ,
            Channel2 channel  ) {
        // The delegate takes priority; with neither delegate nor callback the call has no effect.
        AntiSpamService dl = delegate; if( dl !=null ) { dl.init( context, channel ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 1 );
        a.put( 1, context );
        // A non-null channel is packed inside a MessageProxy; null is packed as null, and apply's
        // case 1 rebuilds a Channel2 the same way.
        a.put( 2, channel!=null ? new MessageProxy(channel) :channel );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void setMaxEntry( int maxEntry  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.setMaxEntry( maxEntry ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        AppUtils2.putTwo(7, a, 0, maxEntry, 1);
        if (callback != null) callback.apply(a);
    }
    @Override
    public String getText() {
        // A null text from the delegate becomes the empty string, and the callback path also ends
        // in "" for a null reply or missing callback, so getText never returns null.
        AntiSpamService dl = delegate; if( dl !=null ) {  String ret = dl.getText();return (ret != null) ? ret : "";  };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 9 );
        if (callback != null){
            Object ret = callback.apply(a);
            // A non-String reply throws ClassCastException.
            if( ret != null )return (String)ret ;
        }
        return "";
    }
    @Override
    public void onEvent( String key ,
            String event  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.onEvent( key, event ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(2, a, 0, 1, key);
        a.put( 2, event );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void reset() {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.reset(); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put( 0, 6 );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void registerJsonHandler( String type ,
            JsonHandler handler  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.registerJsonHandler( type, handler ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(12, a, 0, 1, type);
        a.put( 2, handler!=null ? new JsonCallProxy(handler) :handler );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void register( String type ,
            Dispatcher dispatcher  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.register( type, dispatcher ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(4, a, 0, 1, type);
        a.put( 2, dispatcher!=null ? new CallbackBridge(dispatcher) :dispatcher );
        if (callback != null) callback.apply(a);
    }
    @Override
    public int getCount() {
        // In callback mode a null reply or missing callback yields 0.
        AntiSpamService dl = delegate; if( dl !=null ) {  int ret = dl.getCount();return (ret != 0) ? ret : 0;  };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 8 );
        if (callback != null){
            Object ret = callback.apply(a);
            // The reply must be an Integer for the unboxing cast.
            if( ret != null )return (int)ret ;
        }
        return 0;
    }
    @Override
    public void request( String url ,
            Dispatcher dispatcher  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.request( url, dispatcher ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(5, a, 0, 1, url);
        a.put( 2, dispatcher!=null ? new CallbackBridge(dispatcher) :dispatcher );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void load( String url  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.load( url ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(13, a, 0, 1, url);
        if (callback != null) callback.apply(a);
    }
    @Override
    public void post( String value  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.post( value ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(10, a, 0, 1, value);
        if (callback != null) callback.apply(a);
    }
    @Override
    public void execute( String sql  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.execute( sql ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(11, a, 0, 1, sql);
        if (callback != null) callback.apply(a);
    }
    @Override
    public void send( String group ,
            JSONObject content ,
            boolean success ,
            long requestId ,
            EventSender sender  ) {
        AntiSpamService dl = delegate; if( dl !=null ) { dl.send( group, content, success, requestId, sender ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(3, a, 0, 1, group);
        a.put( 2, content );
        // success and requestId are autoboxed to Boolean and Long; apply's case 3 unboxes them
        // with (boolean) and (long), so key 4 must hold a Long such as 42L, as an Integer 42 would
        // throw ClassCastException.
        a.put( 3, success );
        a.put( 4, requestId );
        a.put( 5, sender!=null ? new TimedCallbackProxy(sender) :sender );
        if (callback != null) callback.apply(a);
    }
    @Override
    public Object apply( Object arg  ) {
        // As in LoggerProxy, messages are decoded only while delegate is set; otherwise every
        // message, -6 and -4 included, returns null.
        if( delegate == null ) return null;
        do{
            if( arg instanceof SparseArray ) {
                SparseArray sa = (SparseArray)arg;
                Object op = sa.get( 0 );
                if( op instanceof Integer ){
                    int opi = (int) op ;
                    switch( opi ){
                        case -6 : {
                            host = sa.get( 1 );
                            break ;
                        }
                        case -5 : {
                            // Returns the current target; delegate was checked non-null above, so
                            // this normally yields the delegate.
                            return (delegate!=null) ? delegate : (Function) callback;
                        }
                        case -4 : {
                            // switch from the direct delegate to the given callback
                            Function function = (Function) sa.get( 1 );
                            // A null function changes nothing; otherwise calls move to the
                            // callback and this proxy stops decoding incoming messages.
                            if( function != null ){
                                callback = function;
                                delegate = null;
                            }
                            break ;
                        }
                        case 1 : {
                            // The received channel must be a Function, or the cast throws; it is
                            // wrapped in MessageProxy so init receives a Channel2.
                            Object channel = sa.get(2);
                            init( ((Context) sa.get(1)) ,
                            ((Channel2) (channel != null ? new MessageProxy((Function) channel) : channel)) );
                            break ;
                        }
                        case 7 : {
                            setMaxEntry( ((int) sa.get(1)) ); break ;
                        }
                        case 9 : {
                            // getText here and getCount in case 8 are the only operations whose
                            // results go back to the sender; the other cases break to return null.
                            return getText() ;
                        }
                        case 2 : {
                            onEvent( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ); break ;
                        }
                        case 6 : {
                            reset(); break ;
                        }
                        case 12 : {
                            Object handler = sa.get(2);
                            registerJsonHandler( ((String) sa.get(1)) ,
                            ((JsonHandler) (handler != null ? new JsonCallProxy((Function) handler) : handler)) ); break ;
                        }
                        case 4 : {
                            Object dispatcher = sa.get(2);
                            register( ((String) sa.get(1)) ,
                            ((Dispatcher) (dispatcher != null ? new CallbackBridge((Function) dispatcher) : dispatcher)) ); break ;
                        }
                        case 8 : {
                            return getCount() ;
                        }
                        case 5 : {
                            Object dispatcher = sa.get(2);
                            request( ((String) sa.get(1)) ,
                            ((Dispatcher) (dispatcher != null ? new CallbackBridge((Function) dispatcher) : dispatcher)) ); break ;
                        }
                        case 13 : {
                            load( ((String) sa.get(1)) ); break ;
                        }
                        case 3 : {
                            // Key 5 holds the sender, wrapped in TimedCallbackProxy; keys 1 to 4
                            // hold group, content, success and requestId.
                            Object sender = sa.get(5);
                            send( ((String) sa.get(1)) ,
                            ((JSONObject) sa.get(2)) ,
                            ((boolean) sa.get(3)) ,
                            ((long) sa.get(4)) ,
                            ((EventSender) (sender != null ? new TimedCallbackProxy((Function) sender) : sender)) ); break ;
                        }
                        case 11 : {
                            execute( ((String) sa.get(1)) ); break ;
                        }
                        case 10 : {
                            post( ((String) sa.get(1)) ); break ;
                        }
                    }
                }
            }
            // Reached by void operations, unknown codes and malformed messages.
            return null;
        }while( false );
    }
    @Override
    public boolean equals(Object obj ) {
        if( obj == null ) return  false;
        // Equality follows the target: callback first, then delegate, else identity; obj is asked
        // to compare itself against that target.
        Object mine = (callback!=null) ? (Function)callback : ((delegate != null) ? delegate : this ) ;
        if(  mine == this ) {
            return this ==  obj ;
        }else{
            return obj.equals( mine );
        }
    }
    @Override
    public int hashCode() {
        Object mine = (callback!=null) ? (Function)callback : ((delegate != null) ? delegate : this ) ;
        // Hash comes from the same target as equals, or the identity hash when there is none.
        if( mine == this ) return super.hashCode();
        return mine.hashCode();
    }
}
